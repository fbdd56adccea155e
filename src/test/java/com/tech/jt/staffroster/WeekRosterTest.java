/*
 * Checks the week roster pager through Roster's helpers. Weeks are saved, the activity is started,
 * and each page's table is read as pipe-joined rows: one per staff plus a closing Hours row.
 * Swiping, the go-to and copy-to menus and the current-week item are driven through Robolectric
 * shadows, and picked dates are passed on by Roster.pickDate. Preferences are committed before
 * start so the roster reads them when it is created.
 */
package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.THIS_WEEK;
import static com.tech.jt.staffroster.Roster.idle;
import static com.tech.jt.staffroster.Roster.page;
import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.rows;
import static com.tech.jt.staffroster.Roster.saveWeek;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.startRoster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** Jobs 1 to 4: the week roster, browsing weeks, going to a date and copying a week. */
@RunWith(RobolectricTestRunner.class)
public class WeekRosterTest {

    /**
     * No base rate, but adjustRate is on with day rates of 10 on Monday and 30 on Sunday, so the
     * expense below depends on the day each shift falls.
     */
    private static Staff bob() {
        Staff bob = staff("Bob", null, null);
        bob.adjustRate = true;
        bob.monRate = "10";
        bob.sunRate = "30";
        return bob;
    }

    @Test
    public void rosterShowsPeriodsHoursExpenseAndToday() {
        saveWeek(THIS_WEEK,
                record(THIS_WEEK, staff("Ann", null, "20"), "30", "9 - 17", "9 - 13"),
                record(THIS_WEEK, bob(), null, "10 - 14", null, null, null, null, null, "8 - 12"));

        WeekViewPagerActivity activity = startRoster();
        WeekViewFragment page = page(activity, THIS_WEEK);

        // Cells keep a period's two times without the dash. Ann's days count half an hour under
        // their span (7.5 and 3.5), as the 30 passed after her staff implies. Monday's 11.5 adds
        // Bob's full 4.0.
        assertEquals(Arrays.asList("Ann|9 17|9 13|||||", "Bob|10 14||||||8 12",
                "Hours|11.5|3.5|0.0|0.0|0.0|0.0|4.0"), rows(page));
        View root = page.getView();
        assertEquals("Mon\n" + Util.getDayOfMonth(THIS_WEEK), ((TextView) root.findViewById(R.id.head_mon)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.expense_line).getVisibility());
        // Ann (7.5 + 3.5) h x 20, Bob 4 h x 10 on Monday and 4 h x 30 on Sunday
        assertEquals("$380.00", ((TextView) root.findViewById(R.id.week_view_expense_value)).getText().toString());

        // today's column (Monday is column 1) is highlighted, the others keep the border; where
        // weeks start on Sunday, a Sunday already shows the next week, so none is highlighted
        int today = Util.isSameWeek(THIS_WEEK, new Date()) ? (Util.getDayOfWeek(new Date()) + 5) % 7 + 1 : 0;
        // Only Ann's row is checked. The today formula counts Sunday as 1 and Monday as 2: Monday
        // gives (2 + 5) % 7 + 1 = 1, Sunday gives 6 % 7 + 1 = 7, and 0 matches no column.
        ViewGroup annRow = (ViewGroup) ((TableLayout) root.findViewById(R.id.data_tb)).getChildAt(0);
        int highlight = activity.getResources().getColor(R.color.highlight);
        for (int column = 1; column <= 7; column++) {
            // A column counts as highlighted only when its background is a plain color of exactly
            // the highlight color, so a border drawable fails.
            boolean highlighted = annRow.getChildAt(column).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) annRow.getChildAt(column).getBackground()).getColor() == highlight;
            assertEquals("column " + column, column == today, highlighted);
        }
    }

    @Test
    public void emptyWeekShowsHintAndClosedDaysHide() {
        // commit() writes at once, before the roster starts and reads these settings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_trading_sat", false).putBoolean("pref_week_view_show_non_trading", false).commit();
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, null), null, "9 - 17"));

        WeekViewPagerActivity activity = startRoster();

        WeekViewFragment page = page(activity, THIS_WEEK);
        assertEquals(View.GONE, page.getView().findViewById(R.id.head_sat).getVisibility());
        // With Saturday closed and hidden, each row has six day cells.
        assertEquals(Arrays.asList("Ann|9 17|||||", "Hours|8.0|0.0|0.0|0.0|0.0|0.0"), rows(page));
        // A week without records shows one row holding the no-schedule hint.
        assertEquals(Collections.singletonList(activity.getString(R.string.no_schedule_hint)),
                rows(page(activity, Util.getNextWeek(THIS_WEEK))));
    }

    @Test
    public void emptyWeekOffersNoCopyOrExport() {
        WeekViewPagerActivity activity = startRoster();
        // The menu is built by calling onCreateOptionsMenu on a RoboMenu, so the visibility
        // checked is what that call sets.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);

        assertFalse(menu.findItem(R.id.week_view_copy_to_menu_item).isVisible());
        assertFalse(menu.findItem(R.id.week_view_export_to_menu_item).isVisible());
    }

    /** Swipes the pager to the given page and lets the scroll settle. */
    private static void swipeTo(WeekViewPagerActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.week_view_pager);
        pager.setCurrentItem(position, true);
        // Runs at least once, then until the pager is back on page 1 or 100 rounds pass. Each
        // round lets 20 ms pass and calls computeScroll so the smooth scroll moves on. The two
        // swipes to page 2 below move two weeks only because the pager returns to the middle page
        // after a swipe.
        for (int i = 0; i < 100 && pager.getCurrentItem() != 1 || i == 0; i++) {
            SystemClock.sleep(20);
            pager.computeScroll();
            idle();
        }
        idle();
    }

    @Test
    public void swipingShowsPreviousAndNextWeeks() {
        Date lastWeek = Util.getPreviousWeek(THIS_WEEK);
        saveWeek(lastWeek, record(lastWeek, staff("Ann", null, null), null, "9 - 17"));
        WeekViewPagerActivity activity = startRoster();

        swipeTo(activity, 0);
        assertEquals(Util.getWeekDisplay(lastWeek), activity.getTitle().toString());
        assertEquals("Ann|9 17||||||", rows(page(activity, lastWeek)).get(0));

        swipeTo(activity, 2);
        // Last week to this week, then this week to next week.
        swipeTo(activity, 2);
        Date nextWeek = Util.getNextWeek(THIS_WEEK);
        assertEquals(Util.getWeekDisplay(nextWeek), activity.getTitle().toString());
        assertEquals(Collections.singletonList(activity.getString(R.string.no_schedule_hint)), rows(page(activity, nextWeek)));
    }

    /**
     * Clicks the menu item, then passes the date on through Roster.pickDate.
     */
    private static void pickDate(int menuItem, Date date, WeekViewPagerActivity activity) {
        shadowOf(activity).clickMenuItem(menuItem);
        Roster.pickDate(date);
    }

    @Test
    public void goToDateThenCurrentWeek() {
        Date march = Util.createDate(2025, Calendar.MARCH, 5);
        Date marchMonday = Util.getMondayOfTheWeek(march);
        saveWeek(marchMonday, record(marchMonday, staff("Ann", null, null), null, null, null, "9 - 17"));
        WeekViewPagerActivity activity = startRoster();

        // A picked day leads to the week of its Monday, where Ann's shift fills the third day
        // cell, Wednesday.
        pickDate(R.id.week_view_go_to_menu_item, march, activity);
        assertEquals(Util.getWeekDisplay(marchMonday), activity.getTitle().toString());
        assertEquals("Ann|||9 17||||", rows(page(activity, marchMonday)).get(0));

        // The current-week item brings the roster back from that week to this one.
        shadowOf(activity).clickMenuItem(R.id.week_view_current_week_menu_item);
        idle();
        assertEquals(Util.getWeekDisplay(THIS_WEEK), activity.getTitle().toString());
    }

    @Test
    public void copyWeekIntoAnotherWeek() {
        Date target = Util.getNextWeek(Util.getNextWeek(THIS_WEEK));
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, "10"), null, "9 - 17"));
        // the weeks around the target are stored too, with the old records of the target
        saveWeek(Util.getPreviousWeek(target), record(Util.getPreviousWeek(target), staff("Cy", null, null), null, "8 - 9"));
        saveWeek(target, record(target, staff("Old", null, null), null, "8 - 9"));
        WeekViewPagerActivity activity = startRoster();

        // onto the viewed week: nothing happens
        pickDate(R.id.week_view_copy_to_menu_item, Util.getNextDay(THIS_WEEK, 3), activity);
        // A day three days into the viewed week still belongs to it, so the title stays and
        // ShadowToast reports no toast.
        assertEquals(Util.getWeekDisplay(THIS_WEEK), activity.getTitle().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Copying to a day inside the target week moves the roster there and shows the copied
        // message.
        pickDate(R.id.week_view_copy_to_menu_item, Util.getNextDay(target, 2), activity);
        assertEquals(Util.getWeekDisplay(target), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.schedule_copied_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann|9 17||||||", rows(page(activity, target)).get(0));
        // One stored record for the target means Old's record was replaced, not added to.
        assertEquals(1, new DataAccessUtil(activity).getWeeklyRecordList(target).size());
    }
}
