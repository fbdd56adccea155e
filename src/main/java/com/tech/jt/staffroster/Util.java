/*
 * Static helpers for dates, display text and numbers. Date arithmetic uses a fresh Calendar in the
 * default time zone, set to Monday-first weeks where week boundaries matter. Text formatting uses
 * shared SimpleDateFormat fields in the default locale. formatDate and parseDate share one
 * yyyy-MM-dd pattern, so their strings round-trip.
 */
package com.tech.jt.staffroster;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {

    public static final String STAFF_FILE_NAME = "SB-Staffs";
    private static final String FILE_PREFIX = "SB";

    /**
     * The pattern used for dates passed between activities through formatDate and parseDate.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat monthAndYear = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat dMMM = new SimpleDateFormat("d MMM", Locale.getDefault());
    private static final SimpleDateFormat dMMMyyyy = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());

    public static String formatDate(Date date) {
        return df.format(date);
    }
    public static String formatDateDMY(Date date) {
        return dMMMyyyy.format(date);
    }

    /**
     * An unparseable string yields the current moment instead of null.
     */
    public static Date parseDate(String date) {
        try {
            return df.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Uses the default locale's first day of week, unlike the Monday-first helpers below.
     */
    private static int getWeekNo(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static String getFileName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from zero, hence the +1. March gives "-3", with no zero padding.
        return FILE_PREFIX + "-" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    public static String getWeekPeriodDisplayWithYear(Date startDate) {
        Date endDate = getNextDay(startDate, 6);
        // The year comes from the end date, so a week that crosses new year shows the later year.
        return getPeriodDisplay(startDate, endDate) + " " + getYear(endDate);
    }

    public static String getWeekPeriodDisplay(Date startDate) {
        Date endDate = getNextDay(startDate, 6);
        return getPeriodDisplay(startDate, endDate);
    }

    public static String getMonthPeriodDisplayWithYear(Date date) {
        return monthAndYear.format(date);
    }

    private static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static String getWeekDisplay(Date date) {
        String monthYear = monthAndYear.format(date);
        // Gives the month and year followed by ", wk" and the week number.
        return monthYear + ", wk" + getWeekNo(date);
    }

    /**
     * DAY_OF_WEEK moves within the calendar's current week, which starts on Monday here whatever
     * the locale, so a Sunday yields the Monday before it.
     */
    public static Date getMondayOfTheWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        // Clearing the time makes every date in a week map to the same instant, its Monday at
        // midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        return calendar.getTime();
    }

    public static Date getNextWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over into the next month or year, and it counts calendar
        // days, so the time of day stays the same across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 7);

        return calendar.getTime();
    }

    public static Date getPreviousWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -7);

        return calendar.getTime();
    }

    public static Date getNextDay(Date date) {
        return getNextDay(date, 1);
    }

    public static Date getNextDay(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offset);

        return calendar.getTime();
    }

    public static Date getStartOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the day changes; the time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime();
    }

    public static Date getEndOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives 28 to 31, depending on the month and on leap years.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        return calendar.getTime();
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getPeriodDisplay(Date fromDate, Date toDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(fromDate);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(toDate);
        int fromMonth = fromCalendar.get(Calendar.MONTH);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int fromDayOfMonth = fromCalendar.get(Calendar.DAY_OF_MONTH);
        // Within one month the start is shortened to its day number, giving "3 - 9 Mar" in an
        // English locale; across months both ends show the month, as in "28 Feb - 6 Mar".
        if (fromMonth == toMonth) {
            return fromDayOfMonth + " - " + dMMM.format(toDate);
        }
        return dMMM.format(fromDate) + " - " + dMMM.format(toDate);
    }

    /**
     * Weeks start on Monday here, so a Sunday counts with the preceding Monday. Each date is
     * compared by its week's Monday, so a week across new year is one week.
     */
    public static boolean isSameWeek(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.setTime(date1);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int year1 = calendar1.get(Calendar.YEAR);
        int mondayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);

        // The same calendar is reused, keeping its Monday-first setting for the second date.
        calendar1.setTime(date2);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int year2 = calendar1.get(Calendar.YEAR);
        int mondayOfYear2 = calendar1.get(Calendar.DAY_OF_YEAR);
        return year1 == year2 && mondayOfYear1 == mondayOfYear2;
    }

    public static boolean isNotSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);

        // Compares year and day of year only, so the time of day is ignored.
        return calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)
                || calendar1.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);

        // Setting the first day of week does not renumber DAY_OF_WEEK: Sunday is still 1 and
        // Monday 2.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static Date createDate(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        // The time fields keep the current time of day; only the date part is set.
        calendar.set(year, month, date); // Note Month start from 0

        return calendar.getTime();
    }

    public static boolean equals(String first, String second) {
        // Both strings are trimmed before comparing. Two nulls are equal, and one null is never
        // equal to a string.
        return first == null && second == null
                || first != null && second != null && first.trim().equals(second.trim());
    }

    public static String removeZeroMinutes(String time) {
        if(time != null) {
            String[] times = time.split(":");
            if (times.length > 1) {
                String min = times[1];
                // "9:00" and "9:0" become "9", while "9:30" is returned unchanged.
                if ("0".equals(min) || "00".equals(min)) {
                    return times[0];
                }
            }
        }
        return time;
    }

    public static String parseAndRound(String raw) {
        if (raw != null) {
            try {
                // Rounds half up to two places, so "12.345" gives "12.35" and "7" gives "7.00". A
                // non-numeric string gives null.
                return new BigDecimal(raw).setScale(2, RoundingMode.HALF_UP).toString();
            } catch (NumberFormatException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String getCurrencyDisplay(BigDecimal expense) {
        if (expense == null) {
            expense = BigDecimal.ZERO;
        }
        // The amount is converted to double before formatting, so it carries only double
        // precision.
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).format(expense.doubleValue());
    }
}
