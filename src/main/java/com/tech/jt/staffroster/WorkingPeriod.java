package com.tech.jt.staffroster;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Represents start and end time of a working period, with an optional break in minutes.
 */
class WorkingPeriod implements Serializable {
	private static final long serialVersionUID = -8128776529012600137L;
	
    final String start;
    final String end;
    String breakTime;

    WorkingPeriod(String start, String end, String breakTime) {
        this.start = start;
        this.end = end;
        this.breakTime = breakTime;
    }

    /**
     * Retrieve working period from serialized format.
     * 
     * @param encoded
     *            serialized string in the form of "10:00 - 02:00"
     */
    WorkingPeriod(String encoded) {
        // Start and end keep the spaces around the dash, which toString and hours trim. breakTime
        // stays null, so a period built from text has no break deducted.
        String[] parts = encoded.split("-");

        start = parts[0];
        end = parts[1];
    }

    @Override
    public String toString() {
        return start.trim() + " - " + end.trim();
    }
    
    String twoLines() {
    	return start.trim() + "\n" + end.trim();
    }

    /**
     * @return worked hours less the break, never negative
     */
    double hours() {
    	// Example: "09:00 - 17:30" with break "30" gives 17.5 - 9 - 0.5 = 8.0. An end earlier than
    	// the start, such as "10:00 - 02:00", gives 0.
    	double startHour = parse(start.trim());
        double endHour = parse(end.trim());
        double diff = endHour - startHour;
        
        if (breakTime != null && !TextUtils.isEmpty(breakTime)) {
        	diff -= (Double.valueOf(breakTime) / 60);
        }

        return (diff < 0 ? 0 : diff);
    }

    // only quarter-hour minutes are counted; other minutes are ignored.
    private double parse(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }

        String[] parts = time.split(":");
        if (parts.length > 0) {
            double hour = Double.valueOf(parts[0]);

            if (parts.length > 1) {
                String min = parts[1];
                if ("30".equals(min)) {
                    hour += 0.5;
                } else if ("15".equals(min)) {
                    hour += 0.25;
                } else if ("45".equals(min)) {
                    hour += 0.75;
                }
            }

            return hour;
        }

        return 0;
    }
}
