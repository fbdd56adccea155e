/*
 * Holds one staff member's working periods for the seven days of a week, with a nullable
 * WorkingPeriod for each day off. toString writes a pipe-separated line and restore parses it
 * back, with "0" standing in for a missing day or rate. getTotalHours sums the non-null days.
 * getTotalExpense prices those hours either at a single rate or at per-day rates, and getSmsText
 * formats the worked days as a message.
 */
package com.tech.jt.staffroster;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Represents a row item in the data sheet: the working periods of one staff
 * member for a week. Also calculates total hours and expense.
 */
class WeeklyRecord implements Serializable {
    private static final long serialVersionUID = -8495086325344083039L;
	/**
	 * String.split treats its argument as a regular expression, so restore escapes this as "\\|";
	 * otherwise it would be read as alternation.
	 */
	private static final String SEPARATOR = "|";
    /**
     * Placeholder written for a null day or null rate. restore maps it back to null, so a rate
     * stored as exactly "0" also comes back as null.
     */
    private static final String EMPTY = "0";

    Date startDate;
    Staff staff;

    WorkingPeriod mon;
    WorkingPeriod tue;
    WorkingPeriod wed;
    WorkingPeriod thu;
    WorkingPeriod fri;
    WorkingPeriod sat;
    WorkingPeriod sun;

    static WeeklyRecord restore(String encoded) {
        WeeklyRecord wr = new WeeklyRecord();
        // Expected layout matches toString: 0 date, 1 name, 2 to 8 Monday to Sunday, 9 rate. The
        // trailing separator yields no extra element because split drops trailing empty strings,
        // so there are ten fields.
        String[] fields = encoded.split("\\" + SEPARATOR);

        wr.startDate = Util.parseDate(fields[0]);

        wr.staff = new Staff();
        wr.staff.name = fields[1];
        wr.staff.rate = isEmpty(fields[9]) ? null : fields[9];
        wr.mon = isEmpty(fields[2]) ? null : new WorkingPeriod(fields[2]);
        wr.tue = isEmpty(fields[3]) ? null : new WorkingPeriod(fields[3]);
        wr.wed = isEmpty(fields[4]) ? null : new WorkingPeriod(fields[4]);
        wr.thu = isEmpty(fields[5]) ? null : new WorkingPeriod(fields[5]);
        wr.fri = isEmpty(fields[6]) ? null : new WorkingPeriod(fields[6]);
        wr.sat = isEmpty(fields[7]) ? null : new WorkingPeriod(fields[7]);
        wr.sun = isEmpty(fields[8]) ? null : new WorkingPeriod(fields[8]);

        return wr;
    }

    private static boolean isEmpty(String s) {
        return EMPTY.equals(s);
    }

    /**
     * Copies references rather than cloning, so this record then shares the periods and the Staff
     * object with otherRecord. startDate is kept as it was.
     */
    void replaceWorkingPeriods(WeeklyRecord otherRecord) {
        mon = otherRecord.mon;
        tue = otherRecord.tue;
        wed = otherRecord.wed;
        thu = otherRecord.thu;
        fri = otherRecord.fri;
        sat = otherRecord.sat;
        sun = otherRecord.sun;

        staff = otherRecord.staff;
    }

    /**
     * Missing days add nothing. For example, Monday 09:00–17:30 (8.5) plus Friday 10:00–14:00 (4)
     * gives 12.5.
     */
    double getTotalHours() {
        double total = 0;

        if (mon != null) {
            total += mon.hours();
        }
        if (tue != null) {
            total += tue.hours();
        }
        if (wed != null) {
            total += wed.hours();
        }
        if (thu != null) {
            total += thu.hours();
        }
        if (fri != null) {
            total += fri.hours();
        }
        if (sat != null) {
            total += sat.hours();
        }
        if (sun != null) {
            total += sun.hours();
        }

        return total;
    }

    BigDecimal getTotalExpense(Staff staff) {
        BigDecimal total = BigDecimal.ZERO;

        // Flat mode multiplies total hours by staff.rate, e.g. 12.5 × "20" = 250.0. It returns
        // zero when there are no hours or no rate. new BigDecimal(double) uses the double's exact
        // binary value, so fractional hours that are not binary-exact carry long scales.
        if (!staff.adjustRate) {
            double hours = getTotalHours();
            String rateValue = staff.rate;
            if (hours > 0 && rateValue != null) { // avoid NPE
                BigDecimal rate = new BigDecimal(rateValue);
                return new BigDecimal(hours).multiply(rate);
            }
        } else {
            // Per-day mode prices each worked day at that day's rate. A day with no rate is
            // skipped, so it adds nothing instead of failing. A rate string that is not numeric
            // throws NumberFormatException.
            if (mon != null && staff.monRate != null) {
                BigDecimal rate = new BigDecimal(staff.monRate);
                total = total.add(new BigDecimal(mon.hours()).multiply(rate));
            }
            if (tue != null && staff.tueRate != null) {
                BigDecimal rate = new BigDecimal(staff.tueRate);
                total = total.add(new BigDecimal(tue.hours()).multiply(rate));
            }
            if (wed != null && staff.wedRate != null) {
                BigDecimal rate = new BigDecimal(staff.wedRate);
                total = total.add(new BigDecimal(wed.hours()).multiply(rate));
            }
            if (thu != null && staff.thuRate != null) {
                BigDecimal rate = new BigDecimal(staff.thuRate);
                total = total.add(new BigDecimal(thu.hours()).multiply(rate));
            }
            if (fri != null && staff.friRate != null) {
                BigDecimal rate = new BigDecimal(staff.friRate);
                total = total.add(new BigDecimal(fri.hours()).multiply(rate));
            }
            if (sat != null && staff.satRate != null) {
                BigDecimal rate = new BigDecimal(staff.satRate);
                total = total.add(new BigDecimal(sat.hours()).multiply(rate));
            }
            if (sun != null && staff.sunRate != null) {
                BigDecimal rate = new BigDecimal(staff.sunRate);
                total = total.add(new BigDecimal(sun.hours()).multiply(rate));
            }
        }

        return total;
    }

    @Override
    public String toString() {
        // Produces the line that restore reads, e.g. "<date>|Bob|09:00 - 17:00|0|0|0|0|0|0|25|",
        // with a separator after every field, the last one included.
        StringBuilder builder = new StringBuilder();
        builder.append(Util.formatDate(startDate));
        builder.append(SEPARATOR);
        builder.append(staff.name);
        builder.append(SEPARATOR);

        builder.append(mon != null ? mon.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(tue != null ? tue.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(wed != null ? wed.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(thu != null ? thu.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(fri != null ? fri.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(sat != null ? sat.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(sun != null ? sun.toString() : EMPTY);
        builder.append(SEPARATOR);

        builder.append(staff.rate != null ? staff.rate : EMPTY);
        builder.append(SEPARATOR);

        return builder.toString();
    }

    public String getMon() {
        return getWorkingPeriodAsString(mon);
    }

    public String getTue() {
        return getWorkingPeriodAsString(tue);
    }

    public String getWed() {
        return getWorkingPeriodAsString(wed);
    }

    public String getThu() {
        return getWorkingPeriodAsString(thu);
    }

    public String getFri() {
        return getWorkingPeriodAsString(fri);
    }

    public String getSat() {
        return getWorkingPeriodAsString(sat);
    }

    public String getSun() {
        return getWorkingPeriodAsString(sun);
    }

    private String getWorkingPeriodAsString(WorkingPeriod wp) {
        // Empty string rather than EMPTY, because these getters feed display text, not the stored
        // encoding.
        return wp != null ? wp.toString() : "";
    }

    String getSmsText() {

        // Lists only the days actually worked, one per line after the week heading, e.g. "Mon
        // 09:00 - 17:00".
        StringBuilder text = new StringBuilder("Schedule for ");
        text.append(Util.getWeekPeriodDisplay(startDate));
        text.append("\n");

        if (mon != null) {
            text.append("Mon ");
            text.append(getMon());
            text.append("\n");
        }
        if (tue != null) {
            text.append("Tue ");
            text.append(getTue());
            text.append("\n");
        }
        if (wed != null) {
            text.append("Wed ");
            text.append(getWed());
            text.append("\n");
        }
        if (thu != null) {
            text.append("Thu ");
            text.append(getThu());
            text.append("\n");
        }
        if (fri != null) {
            text.append("Fri ");
            text.append(getFri());
            text.append("\n");
        }
        if (sat != null) {
            text.append("Sat ");
            text.append(getSat());
            text.append("\n");
        }
        if (sun != null) {
            text.append("Sun ");
            text.append(getSun());
            text.append("\n");
        }

        return text.toString();
    }

}
