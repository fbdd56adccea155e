/*
 * Builds an ordered list of time labels from beginTime to lastTime in steps of 15, 30 or 60
 * minutes. Whole hours are written bare, as "9", and other times as "h:mm". Only a minute part of
 * "30" is recognised; any other minutes count as on the hour. Start choices are every label except
 * the last, and end choices are the labels after a chosen start.
 */
package com.tech.jt.staffroster;

import java.util.ArrayList;
import java.util.List;

public class TimeList {

    private final List<String> timeLists = new ArrayList<>();

    /**
     * Example: beginTime "9:30", lastTime "11", interval 30 adds "9:30", moves begin to 10, adds
     * "10" and "10:30" in the loop, then "11". An interval other than 15, 30 or 60 adds nothing in
     * the loop.
     */
    public TimeList(String beginTime, String lastTime, int interval) {
        String[] beginTimeArray = beginTime.split(":");
        int begin = Integer.valueOf(beginTimeArray[0]);
        boolean isBeginHalfHour = beginTimeArray.length > 1 && ("30".equals(beginTimeArray[1]));
        String[] lastTimeArray = lastTime.split(":");
        int last = Integer.valueOf(lastTimeArray[0]);
        boolean isLastHalfHour = lastTimeArray.length > 1 && ("30".equals(lastTimeArray[1]));

        if (isBeginHalfHour) {
            timeLists.add(begin + ":30");
            if (interval == 15) {
                timeLists.add(begin + ":45");
            }
            begin++;
        }
        for (int i = begin; i < last; i++) {
            if (interval == 15) {
                timeLists.add(String.valueOf(i));
                timeLists.add(i + ":15");
                timeLists.add(i + ":30");
                timeLists.add(i + ":45");
            }
            if (interval == 30) {
                timeLists.add(String.valueOf(i));
                timeLists.add(i + ":30");
            }
            if (interval == 60) {
                // With hourly steps from a half hour, every label stays on the half hour: 9:30,
                // 10:30 and so on.
                if (isBeginHalfHour) {
                    timeLists.add(i + ":30");
                } else {
                    timeLists.add(String.valueOf(i));
                }
            }
        }
        // In that half-hour hourly case the bare last hour is skipped, so 9:30 to 12:30 at 60
        // gives 9:30, 10:30, 11:30, 12:30.
        if (!(isBeginHalfHour && isLastHalfHour && interval == 60)) {
            timeLists.add(String.valueOf(last));
        }
        if (isLastHalfHour) {
            if (interval == 15) {
                timeLists.add(last + ":15");
            }
            timeLists.add(last + ":30");
        }
    }

    public List<String> getStartTimeList() {
        // The final label is left out, so any start offered still has at least one later end.
        return new ArrayList<>(timeLists.subList(0, timeLists.size() - 1));
    }

    public List<String> getEndTimeList(String startTime) {
        // A startTime that is not in the list gives indexOf -1, so the whole list is returned.
        int startTimeIndex = timeLists.indexOf(startTime);
        return new ArrayList<>(timeLists.subList(startTimeIndex + 1, timeLists.size()));
    }
}
