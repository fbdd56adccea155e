/*
 * Runs the statistics screen end to end. Weeks are saved through Roster's helpers, and the
 * roster's statistics menu opens a dialog that counts free views down. Its neutral button starts
 * StatisticActivity for a result. That activity is then built by hand from the captured intent,
 * and its rows are read as pipe-joined text. Its result is handed back with receiveResult, because
 * Robolectric only records a started activity and delivers no result between activities built
 * separately.
 */
package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.THIS_WEEK;
import static com.tech.jt.staffroster.Roster.idle;
import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.saveWeek;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.start;
import static com.tech.jt.staffroster.Roster.startRoster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/** Job 10: statistics, free views counted, more weeks at the ends, a tap jumps the roster. */
@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    /**
     * Joins the week, staff count, hours and expense cells of one row with "|".
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * scroll there first.
     */
    private static String row(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.stat_week)).getText() + "|"
                + ((TextView) item.findViewById(R.id.stat_no_of_staff)).getText() + "|"
                + ((TextView) item.findViewById(R.id.stat_hours)).getText() + "|"
                + ((TextView) item.findViewById(R.id.stat_expense)).getText();
    }

    /**
     * Returns the newest dialog Robolectric has seen, which would be an older one if the click
     * showed none.
     */
    private static AlertDialog openStatistics(WeekViewPagerActivity roster) {
        shadowOf(roster).clickMenuItem(R.id.week_view_statistic_menu_item);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void freeViewsThenWeeksThenJump() {
        Date lastWeek = Util.getPreviousWeek(THIS_WEEK);
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, "20"), null, "9 - 17"),
                record(THIS_WEEK, staff("Bob", null, "10"), null, "9 - 13"));
        saveWeek(lastWeek, record(lastWeek, staff("Ann", null, "20"), null, "9 - 17"));
        WeekViewPagerActivity roster = startRoster();

        AlertDialog dialog = openStatistics(roster);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("20 times remaining."));
        assertEquals("View (20)", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Each view spends one: the click starts the statistics activity for a result, and
        // reopening the dialog then shows 19.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent started = shadowOf(roster).getNextStartedActivityForResult().intent;
        assertEquals("View (19)", openStatistics(roster).getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        StatisticActivity statistics = start(StatisticActivity.class, started);
        RecyclerView list = statistics.findViewById(R.id.my_recycler_view);
        // This week: Ann's 9 - 17 is 8 h at 20 and Bob's 9 - 13 is 4 h at 10, so 2 staff, 12.0 h
        // and 160 + 40 = $200.00. Last week has only Ann's 8 h x 20 = $160.00.
        assertEquals(Util.getWeekPeriodDisplayWithYear(THIS_WEEK) + "|2|12.0|$200.00", row(list, 0));
        assertEquals(Util.getWeekPeriodDisplayWithYear(lastWeek) + "|1|8.0|$160.00", row(list, 1));
        // Seven rows at first, this week on top and last week below it.
        assertEquals(7, list.getAdapter().getItemCount());

        // the end of the list loads six earlier weeks
        list.scrollToPosition(6);
        idle();
        assertEquals(13, list.getAdapter().getItemCount());

        // Position 1 is scrolled into view so its holder exists before the click. The click sets
        // the result that receiveResult passes to the roster, which then shows last week.
        list.scrollToPosition(1);
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(roster).receiveResult(started, shadowOf(statistics).getResultCode(), shadowOf(statistics).getResultIntent());
        idle();
        assertEquals(Util.getWeekDisplay(lastWeek), roster.getTitle().toString());
    }

    @Test
    public void olderWeekLoadsNewerWeeksAtTheTop() {
        Date threeWeeksAgo = Util.getPreviousWeek(Util.getPreviousWeek(Util.getPreviousWeek(THIS_WEEK)));
        Intent intent = new Intent(Roster.context(), StatisticActivity.class)
                .putExtra("weekStartDate", Util.formatDate(threeWeeksAgo));

        RecyclerView list = start(StatisticActivity.class, intent).findViewById(R.id.my_recycler_view);

        // the weeks that have begun, up to this week (on a Sunday where weeks start on Sunday,
        // the week shown as this week has not begun yet)
        Date newest = THIS_WEEK.before(new Date()) ? THIS_WEEK : Util.getPreviousWeek(THIS_WEEK);
        // 10 is the three weeks newer than threeWeeksAgo plus seven from threeWeeksAgo back, the
        // same seven counted from this week in the first test. It drops to 9 when this week is
        // left out.
        assertEquals(newest == THIS_WEEK ? 10 : 9, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        idle();
        // The newest week has no records, so its row shows 0 staff and 0.0 hours.
        assertTrue(row(list, 0).startsWith(Util.getWeekPeriodDisplayWithYear(newest) + "|0|0.0|"));
    }
}
