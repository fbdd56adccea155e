/*
 * Checks the roster's calculation and formatting rules directly, without opening any screen: hours
 * of a working period, start and end time lists, weekly record totals, text and line form, staff
 * line form and identity, week dates, text helpers, trading-hour preferences and weekly
 * statistics. Records and staff are built through the static helpers record and staff from Roster.
 * Every record uses one shared Monday, so all the totals and texts fall in one known week. The
 * preference test writes to the default shared preferences after creating SRPreference, which
 * shows that its getters read the stored values each time they are called.
 */
package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.staff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A Monday. The dates test maps the Wednesday and the Sunday of the same week back to it, so
     * every record built on it starts its week on this day.
     */
    private static final Date MARCH_3 = Util.createDate(2025, Calendar.MARCH, 3);

    /**
     * Splits on the exact " - " separator. A period written without it makes times[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static double hours(String period, String breakTime) {
        String[] times = period.split(" - ");
        return new WorkingPeriod(times[0], times[1], breakTime).hours();
    }

    @Test
    public void workingPeriodHours() {
        // A null break means no break: 9:15 to 17:45 is 8.5 hours.
        assertEquals(8.5, hours("9:15 - 17:45", null), 0);
        // The break is in minutes: 8 hours minus 30 minutes gives 7.5.
        assertEquals(7.5, hours("9 - 17", "30"), 0);
        // An empty break counts as no break, the same as null.
        assertEquals(8.0, hours("9 - 17", ""), 0);
        // An end earlier than the start gives 0, not a negative total or an overnight one.
        assertEquals(0.0, hours("10:00 - 02:00", null), 0);
        // Fifteen minutes less a 30 minute break would be -0.25 hours, and the result stops at 0.
        assertEquals(0.0, hours("9 - 9:15", "30"), 0);
        // only quarter hours count
        assertEquals(1.0, hours("9:10 - 10", null), 0);
        // The one-string constructor parses the stored "start - end" form, and toString gives it
        // back unchanged. twoLines splits it into start and end for display, and 9:30 to 17 is 7.5
        // hours.
        WorkingPeriod stored = new WorkingPeriod("9:30 - 17");
        assertEquals("9:30 - 17", stored.toString());
        assertEquals("9:30\n17", stored.twoLines());
        assertEquals(7.5, stored.hours(), 0);
    }

    @Test
    public void timeListSteps() {
        // Half-hour steps from 9:30 to 11. The start list leaves out the last time, because a
        // shift cannot begin at close. The end list for "10" begins one step after that start.
        TimeList halfHours = new TimeList("9:30", "11", 30);
        assertEquals(Arrays.asList("9:30", "10", "10:30"), halfHours.getStartTimeList());
        assertEquals(Arrays.asList("10:30", "11"), halfHours.getEndTimeList("10"));
        // an unknown start offers every time
        assertEquals(Arrays.asList("9:30", "10", "10:30", "11"), halfHours.getEndTimeList("8"));
        // Quarter steps from a whole hour: whole hours are written without ":00".
        assertEquals(Arrays.asList("9", "9:15", "9:30", "9:45", "10", "10:15", "10:30"),
                new TimeList("9", "10:30", 15).getEndTimeList("8"));
        assertEquals(Arrays.asList("9:30", "9:45", "10", "10:15", "10:30", "10:45", "11"),
                new TimeList("9:30", "11", 15).getEndTimeList("8"));
        // Hour steps from a whole hour end exactly on the closing time.
        assertEquals(Arrays.asList("9", "10", "11", "12"), new TimeList("9", "12", 60).getEndTimeList("8"));
        // Hour steps from a half hour keep the half hour all the way through.
        assertEquals(Arrays.asList("9:30", "10:30", "11:30"), new TimeList("9:30", "11:30", 60).getEndTimeList("8"));
        // Where the range is not a whole number of steps, 11:30 is added after 11, so the closing
        // time is always offered.
        assertEquals(Arrays.asList("9", "10", "11", "11:30"), new TimeList("9", "11:30", 60).getEndTimeList("8"));
    }

    @Test
    public void weeklyRecordTotalsSmsAndLineForm() {
        // After the date and staff, record takes the break and then one period per day from
        // Monday. A flat rate of 25.50 for 7.5 hours gives 191.25. compareTo ignores scale, so
        // 191.25 and 191.250 are equal here.
        WeeklyRecord flat = record(MARCH_3, staff("Ann", null, "25.50"), null, "9 - 16:30");
        assertEquals(0, new BigDecimal("191.25").compareTo(flat.getTotalExpense(flat.staff)));
        // The rate comes from the staff passed in, not from the record's own staff, and a null
        // rate gives zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(flat.getTotalExpense(staff("Ann", null, null))));

        Staff perDay = staff("Bob", null, "99");
        // With adjustRate set, the per-day rates are used and the flat rate of 99 is not.
        perDay.adjustRate = true;
        perDay.monRate = "10";
        perDay.wedRate = "20";
        // A 60 minute break comes off each day: 8-1, 8-1 and 3-1 give 7 + 7 + 2 = 16 hours.
        WeeklyRecord days = record(MARCH_3, perDay, "60", "9 - 17", "9 - 17", "9 - 12");
        assertEquals(7 + 7 + 2, days.getTotalHours(), 0);
        // Tuesday has no rate and adds nothing; the flat rate is not used
        assertEquals(0, new BigDecimal("110").compareTo(days.getTotalExpense(perDay)));

        // The SMS starts with the week's display period, then has one line for each day that has a
        // period, starting from Monday.
        assertEquals("Schedule for 3 - 9 Mar\nMon 9 - 17\nTue 9 - 17\nWed 9 - 12\n", days.getSmsText());

        // The break is null, so the periods fall on Tuesday and Sunday only.
        WeeklyRecord line = record(MARCH_3, staff("Cy", null, "12.5"), null, null, "9 - 17", null, null, null, null, "8:30 - 12");
        // The line form is date|name|Monday to Sunday|rate|. There is no break field, and an empty
        // day is written as "0".
        assertEquals("2025-03-03|Cy|0|9 - 17|0|0|0|0|8:30 - 12|12.5|", line.toString());
        WeeklyRecord restored = WeeklyRecord.restore(line.toString());
        // Restoring and writing again gives the same line, and each "0" day reads back as null.
        assertEquals(line.toString(), restored.toString());
        assertNull(restored.mon);
        // A rate stored as "0" restores as null.
        assertNull(WeeklyRecord.restore("2025-03-03|Cy|0|0|0|0|0|0|9 - 10|0|").staff.rate);
    }

    @Test
    public void staffLineFormRoundingAndIdentity() {
        // The line is name|phone|rate|adjust flag|Monday to Sunday rates|. A "0" phone reads back
        // as null, and the rate is kept as written. The adjust flag and the per-day rates come
        // back off and null even though the text holds values for them.
        Staff restored = Staff.restore("Ann|0|12.5|true|1|2|3|4|5|6|7|");
        assertEquals("Ann", restored.name);
        assertNull(restored.phoneNumber);
        assertEquals("12.5", restored.rate);
        assertFalse(restored.adjustRate);
        assertNull(restored.monRate);
        // Unlike WeeklyRecord, a null here is written as the text "null", and a "0" rate is
        // written as it stands.
        assertEquals("Bob|0400|0|false|null|null|null|null|null|null|null|", staff("Bob", "0400", "0").toString());
        // Both a "0" rate and a null rate restore as null.
        assertNull(Staff.restore(staff("Bob", "0400", "0").toString()).rate);
        assertNull(Staff.restore(staff("Bob", "0400", null).toString()).rate);

        Staff rates = staff("Ann", null, "2.345");
        rates.monRate = "5";
        rates.tueRate = "abc";
        // Rounds each rate to two decimals: 2.345 becomes 2.35 and 5 becomes 5.00. Text that is
        // not a number, such as "abc", becomes null, and null stays null.
        rates.roundAllRates();
        assertEquals(Arrays.asList("2.35", "5.00", null, null),
                Arrays.asList(rates.rate, rates.monRate, rates.tueRate, rates.wedRate));

        // Equality and hashCode use only the name: two staff with different phones and rates are
        // equal.
        assertEquals(staff("Ann", "1", "1"), staff("Ann", "2", "2"));
        assertEquals(staff("Ann", "1", "1").hashCode(), staff("Ann", "2", "2").hashCode());
        assertFalse(staff("Ann", null, null).equals(staff("Bob", null, null)));
        java.util.List<Staff> sorted = Arrays.asList(staff("Zoe", null, null), staff("Ann", null, null));
        // The natural order is by name, so the sort puts the name beginning with A first.
        Collections.sort(sorted);
        assertEquals("Ann", sorted.get(0).name);
    }

    @Test
    public void dates() {
        Date wednesday = Util.createDate(2025, Calendar.MARCH, 5);
        assertEquals("2025-03-03", Util.formatDate(Util.getMondayOfTheWeek(wednesday)));
        // The Monday returned carries no leftover milliseconds, so comparing it with a created
        // date works.
        assertEquals(0, Util.getMondayOfTheWeek(wednesday).getTime() % 1000);
        Date sunday = Util.createDate(2025, Calendar.MARCH, 9);
        // weeks start on Monday even where the locale starts them on Sunday
        assertEquals("2025-03-03", Util.formatDate(Util.getMondayOfTheWeek(sunday)));
        // Weeks are compared by their Monday, so a Wednesday and the Sunday after it share a week
        // even when a new year starts between them. A Sunday and the following Thursday do not.
        assertTrue(Util.isSameWeek(Util.createDate(2025, Calendar.DECEMBER, 31), Util.createDate(2026, Calendar.JANUARY, 4)));
        assertFalse(Util.isSameWeek(Util.createDate(2025, Calendar.DECEMBER, 28), Util.createDate(2026, Calendar.JANUARY, 1)));
        assertTrue(Util.isSameWeek(MARCH_3, sunday));
        // The Sunday closes the week, and the next day starts a new one.
        assertFalse(Util.isSameWeek(MARCH_3, Util.getNextDay(sunday)));
        // The same weekday one year earlier is a different week, so the year counts.
        assertFalse(Util.isSameWeek(MARCH_3, Util.createDate(2024, Calendar.MARCH, 4)));
        // Parsing the formatted date gives back the same day.
        assertFalse(Util.isNotSameDay(MARCH_3, Util.parseDate("2025-03-03")));
        assertTrue(Util.isNotSameDay(MARCH_3, Util.createDate(2024, Calendar.MARCH, 3)));

        // The display is "day - day month". When the week spans two months, each side carries its
        // own month.
        assertEquals("3 - 9 Mar", Util.getWeekPeriodDisplay(MARCH_3));
        assertEquals("31 Mar - 6 Apr", Util.getWeekPeriodDisplay(Util.createDate(2025, Calendar.MARCH, 31)));
        // The year form adds only the year of the week's last day.
        assertEquals("29 Dec - 4 Jan 2026", Util.getWeekPeriodDisplayWithYear(Util.createDate(2025, Calendar.DECEMBER, 29)));
        // File names are "SB-year-month" with a month counted from 1, so the last month is 12.
        assertEquals("SB-2025-3", Util.getFileName(MARCH_3));
        assertEquals("SB-2025-12", Util.getFileName(Util.createDate(2025, Calendar.DECEMBER, 31)));
        assertEquals("2025-03-31", Util.formatDate(Util.getEndOfMonth(MARCH_3)));
        // The last day of the month follows the calendar, including a leap February.
        assertEquals("2024-02-29", Util.formatDate(Util.getEndOfMonth(Util.createDate(2024, Calendar.FEBRUARY, 10))));
    }

    @Test
    public void textRules() {
        assertEquals("9", Util.removeZeroMinutes("9:00"));
        // Both ":00" and ":0" are dropped, other minutes are kept, and null passes through.
        assertEquals("9", Util.removeZeroMinutes("9:0"));
        assertEquals("9:30", Util.removeZeroMinutes("9:30"));
        assertNull(Util.removeZeroMinutes(null));
        // Rounds to two decimal places, pads whole numbers to two places, and returns null for
        // text that is not a number or for null.
        assertEquals("2.35", Util.parseAndRound("2.345"));
        assertEquals("5.00", Util.parseAndRound("5"));
        assertNull(Util.parseAndRound("x"));
        assertNull(Util.parseAndRound(null));
        // A null amount shows as zero dollars.
        assertEquals("$0.00", Util.getCurrencyDisplay(null));
        // Both sides are trimmed before comparing. Two nulls are equal, and a null never equals
        // text.
        assertTrue(Util.equals(" a", "a "));
        assertTrue(Util.equals(null, null));
        assertFalse(Util.equals("a", null));
    }

    @Test
    public void tradingHoursSummaryAndDefaults() {
        SRPreference preference = new SRPreference(Roster.context());
        // These defaults hold before anything is stored.
        assertTrue(preference.weekView.isShowNonTradingDays() && preference.weekView.isShowTotalHours()
                && preference.weekView.isShowTotalExpense() && preference.scheduleView.isShowTotalHours()
                && preference.scheduleView.isShowTotalExpense());
        assertEquals(30, preference.scheduleView.getMinTimeSpan());
        // Minimum time span defaults to 30 minutes and the break to "0".
        assertEquals("0", preference.scheduleView.getDefaultBreakTime());
        assertTrue(preference.tue.isTrading());
        // A summary line is the day padded to a fixed width, then 12-hour times right-aligned ("
        // 8:00 AM"), then a newline.
        assertEquals("Tue     8:00 AM -  8:00 PM\n", preference.tue.getSummary());

        // commit writes at once, so the next reads see the values. Times are stored as 24-hour
        // text such as "23" or "9:30".
        PreferenceManager.getDefaultSharedPreferences(Roster.context()).edit()
                .putString("pref_trading_mon_start_span", "9:30").putString("pref_trading_mon_end_span", "23")
                .putString("pref_trading_wed_start_span", "4").putBoolean("pref_trading_sun", false)
                .putString("pref_min_time_span", "15").commit();
        // The stored "23" is shown as 11:00 PM.
        assertEquals("Mon     9:30 AM - 11:00 PM\n", preference.mon.getSummary());
        // a start that the list does not hold shows its first label
        assertEquals("6:00 AM", preference.wed.getStartTimeDescription());
        // Turning a day's switch off marks it as not trading, and its summary then reads Closed.
        assertTrue(preference.sun.isNotTrading());
        assertEquals("Sun     Closed\n", preference.sun.getSummary());
        // The object created before the write still reads the new span, so values are not held
        // from construction.
        assertEquals(15, preference.scheduleView.getMinTimeSpan());
        // The full summary puts the days one after another, starting from Monday.
        assertTrue(preference.getTradingHoursSummary().startsWith("Mon     9:30 AM - 11:00 PM\nTue "));
    }

    @Test
    public void weeklyStatistic() {
        // Hours are 8 at 10 plus 2 at 20: 10 hours and 80 + 40 = 120.
        WeeklyStatistic statistic = new WeeklyStatistic(MARCH_3, Arrays.asList(
                record(MARCH_3, staff("Ann", null, "10"), null, "9 - 17"),
                record(MARCH_3, staff("Bob", null, "20"), null, null, "9 - 11")));
        assertEquals(2, statistic.noOfStaffs);
        assertEquals(10.0, statistic.totalHours, 0);
        assertEquals(0, new BigDecimal("120").compareTo(statistic.totalExpense));
        // An empty list counts no staff.
        assertEquals(0, new WeeklyStatistic(MARCH_3, Collections.<WeeklyRecord>emptyList()).noOfStaffs);
    }
}
