/*
 * Drives the schedule screen from the roster. Each test stores staff and week records through
 * Roster's helpers, starts WeekViewPagerActivity and opens ScheduleViewActivity with exactly the
 * intent the roster launched. It then works the schedule's spinners, fields and menu, hands the
 * schedule's result back through returnTo, and checks the roster's table, toast, expense and
 * stored records. The day helper finds rows by their place in the table, so the order of the
 * layout matters. Results from the staff screen are passed back to the schedule in the same way.
 */
package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.THIS_WEEK;
import static com.tech.jt.staffroster.Roster.choose;
import static com.tech.jt.staffroster.Roster.idle;
import static com.tech.jt.staffroster.Roster.page;
import static com.tech.jt.staffroster.Roster.press;
import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.rows;
import static com.tech.jt.staffroster.Roster.saveStaffs;
import static com.tech.jt.staffroster.Roster.saveWeek;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.start;
import static com.tech.jt.staffroster.Roster.startRoster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 5 to 7: adding, editing, removing and sending a staff's week on the schedule screen. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleViewTest {

    /** The start spinner, end spinner and break of a day, Monday 0, when every day trades. */
    private static TableRow day(Activity schedule, int day) {
        // Row children are 1 for start, 2 for end and 3 for the break field. The row index is the
        // day plus one.
        return (TableRow) ((TableLayout) schedule.findViewById(R.id.schedule_view_days)).getChildAt(day + 1);
    }

    private static void setPeriod(Activity schedule, int day, String start, String end) {
        // The start is set before the end, so the end is chosen from the list that follows that
        // start.
        choose((Spinner) day(schedule, day).getChildAt(1), start);
        choose((Spinner) day(schedule, day).getChildAt(2), end);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the screen's result back to the roster that started it. */
    private static void returnTo(WeekViewPagerActivity roster, Intent started, Activity schedule) {
        // Robolectric does not deliver one activity's result to another by itself. receiveResult
        // calls the roster's onActivityResult with the schedule's code and intent, and idle runs
        // the work it posts.
        ShadowActivity shadow = shadowOf(schedule);
        shadowOf(roster).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static Intent tapRow(WeekViewPagerActivity roster, int row) {
        ((TableLayout) page(roster, THIS_WEEK).getView().findViewById(R.id.data_tb)).getChildAt(row).performClick();
        return shadowOf(roster).getNextStartedActivityForResult().intent;
    }

    @Test
    public void addStaffWeekFromTheMenu() {
        saveStaffs(staff("Ann", null, "20"), staff("Bob", null, "10"));
        // One of the two staff already has a row this week.
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Bob", null, "10"), null, "8 - 9"));
        WeekViewPagerActivity roster = startRoster();
        shadowOf(roster).clickMenuItem(R.id.week_view_schedule_menu_item);
        Intent started = shadowOf(roster).getNextStartedActivityForResult().intent;
        // Starting with the roster's own intent keeps its extras, such as the week and the staff
        // list.
        ScheduleViewActivity schedule = start(ScheduleViewActivity.class, started);

        // Bob is in the week already, so only Ann is offered
        assertEquals(1, ((Spinner) schedule.findViewById(R.id.schedule_view_staff)).getCount());
        // Monday 9 to 17 with a 30 minute break is 7.5 hours, and Wednesday 9:30 to 12 is 2.5,
        // making 10.0. At a rate of 20 that is $200.00.
        setPeriod(schedule, 0, "9", "17");
        setPeriod(schedule, 2, "9:30", "12");
        ((EditText) day(schedule, 0).getChildAt(3)).setText("30");
        assertEquals("Hours: 10.0", text(schedule, R.id.schedule_view_total_hours));
        assertEquals("Expense: $200.00", text(schedule, R.id.schedule_view_total_expense));
        press(schedule, R.string.save_button);
        returnTo(roster, started, schedule);

        // The new row comes after the existing one. The last row totals each day: Monday is 1 hour
        // from the first row plus 7.5, giving 8.5.
        assertEquals(Arrays.asList("Bob|8 9||||||", "Ann|9 17||9:30 12||||", "Hours|8.5|0.0|2.5|0.0|0.0|0.0|0.0"),
                rows(page(roster, THIS_WEEK)));
        assertEquals(roster.getString(R.string.schedule_added_msg), ShadowToast.getTextOfLatestToast());
        // The week's expense adds the existing row's 1 hour at 10 to the new 200.
        assertEquals("$210.00", text(roster, R.id.week_view_expense_value));
        assertEquals(2, new DataAccessUtil(roster).getWeeklyRecordList(THIS_WEEK).size());
    }

    @Test
    public void editRowTimes() {
        saveStaffs(staff("Ann", null, "20"));
        // The stored "9:00 - 17:30" is shown as "9" and "17:30", because zero minutes are dropped
        // to match the list entries.
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, "20"), "0", "9:00 - 17:30"));
        WeekViewPagerActivity roster = startRoster();
        Intent started = tapRow(roster, 0);
        ScheduleViewActivity schedule = start(ScheduleViewActivity.class, started);

        assertEquals("9", ((Spinner) day(schedule, 0).getChildAt(1)).getSelectedItem());
        assertEquals("17:30", ((Spinner) day(schedule, 0).getChildAt(2)).getSelectedItem());
        // When an existing row is being edited, the staff spinner is disabled, so the record's
        // staff cannot change.
        assertFalse(schedule.findViewById(R.id.schedule_view_staff).isEnabled());
        setPeriod(schedule, 0, "10", "13");
        press(schedule, R.string.save_button);
        returnTo(roster, started, schedule);

        // The edited row replaces the old one instead of being added, and the toast says it was
        // updated.
        assertEquals("Ann|10 13||||||", rows(page(roster, THIS_WEEK)).get(0));
        assertEquals(roster.getString(R.string.schedule_updated_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("10 - 13", new DataAccessUtil(roster).getWeeklyRecordList(THIS_WEEK).get(0).getMon());
    }

    @Test
    public void removeRowAfterAsking() {
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, null), null, "9 - 17"));
        WeekViewPagerActivity roster = startRoster();
        Intent started = tapRow(roster, 0);
        ScheduleViewActivity schedule = start(ScheduleViewActivity.class, started);

        // Removing asks first, and the positive button confirms.
        shadowOf(schedule).clickMenuItem(R.id.schedule_view_remove_menu_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A result with no "wr" record is what tells the roster to drop the row.
        assertNull(shadowOf(schedule).getResultIntent().getSerializableExtra("wr"));
        returnTo(roster, started, schedule);

        // With no rows left, the page shows only the hint.
        assertEquals(Arrays.asList(roster.getString(R.string.no_schedule_hint)), rows(page(roster, THIS_WEEK)));
        assertEquals(roster.getString(R.string.schedule_removed_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DataAccessUtil(roster).getWeeklyRecordList(THIS_WEEK).size());
    }

    @Test
    public void sendWeekBySms() {
        saveStaffs(staff("Ann", "0400111222", null), staff("Bob", null, null));
        WeeklyRecord ann = record(THIS_WEEK, staff("Ann", "0400111222", null), null, "9 - 17");
        saveWeek(THIS_WEEK, ann, record(THIS_WEEK, staff("Bob", null, null), null, "9 - 17"));
        WeekViewPagerActivity roster = startRoster();
        ScheduleViewActivity schedule = start(ScheduleViewActivity.class, tapRow(roster, 0));

        shadowOf(schedule).clickMenuItem(R.id.schedule_view_send_menu_item);

        // The SMS goes through ACTION_SENDTO to an smsto: address made from the staff's phone,
        // with the record's SMS text as sms_body.
        Intent sms = shadowOf(schedule).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0400111222", sms.getDataString());
        assertEquals(ann.getSmsText(), sms.getStringExtra("sms_body"));

        // The second row's staff has no phone.
        schedule = start(ScheduleViewActivity.class, tapRow(roster, 1));
        shadowOf(schedule).clickMenuItem(R.id.schedule_view_send_menu_item);
        // Drains every started intent to show that none of them is an SMS. Instead a toast
        // explains why.
        for (Intent next; (next = shadowOf(schedule).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_SENDTO, next.getAction());
        }
        assertEquals(schedule.getString(R.string.schedule_no_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAndModifyStaffFromTheScreen() {
        // Nothing is stored, so the schedule has no staff to offer.
        WeekViewPagerActivity roster = startRoster();
        shadowOf(roster).clickMenuItem(R.id.week_view_schedule_menu_item);
        ScheduleViewActivity schedule = start(ScheduleViewActivity.class, shadowOf(roster).getNextStartedActivityForResult().intent);

        // no staff yet: saving is refused
        press(schedule, R.string.save_button);
        // The screen stays open after the refusal.
        assertEquals(schedule.getString(R.string.schedule_no_staff), ShadowToast.getTextOfLatestToast());
        assertFalse(schedule.isFinishing());

        shadowOf(schedule).clickMenuItem(R.id.schedule_view_add_staff_menu_item);
        // The add-staff menu starts StaffViewActivity for a result, and that result is delivered
        // back to the schedule by hand.
        Intent addStaff = shadowOf(schedule).getNextStartedActivityForResult().intent;
        StaffViewActivity staffView = start(StaffViewActivity.class, addStaff);
        ((EditText) staffView.findViewById(R.id.staff_display_name_input)).setText("Cy");
        ((EditText) staffView.findViewById(R.id.staff_hourly_default_rate_input)).setText("12");
        press(staffView, R.string.save_button);
        shadowOf(schedule).receiveResult(addStaff, shadowOf(staffView).getResultCode(), shadowOf(staffView).getResultIntent());
        idle();

        // After the add, the new staff is selected in the spinner.
        assertEquals("Cy", ((Spinner) schedule.findViewById(R.id.schedule_view_staff)).getSelectedItem());
        shadowOf(schedule).clickMenuItem(R.id.schedule_view_modify_staff_menu_item);
        // Modify opens the staff screen for the selected staff, and its result is handed back the
        // same way.
        Intent modifyStaff = shadowOf(schedule).getNextStartedActivityForResult().intent;
        staffView = start(StaffViewActivity.class, modifyStaff);
        ((EditText) staffView.findViewById(R.id.staff_hourly_default_rate_input)).setText("15");
        press(staffView, R.string.save_button);
        shadowOf(schedule).receiveResult(modifyStaff, shadowOf(staffView).getResultCode(), shadowOf(staffView).getResultIntent());
        idle();

        // Tuesday 9 to 11 is the only period.
        setPeriod(schedule, 1, "9", "11");
        press(schedule, R.string.save_button);
        // Saving puts the record in the result intent as the "wr" extra. No roster is involved in
        // this test.
        WeeklyRecord saved = (WeeklyRecord) shadowOf(schedule).getResultIntent().getSerializableExtra("wr");
        assertEquals("Cy", saved.staff.name);
        // The modified rate comes back rounded by the staff screen, and a day left untouched stays
        // null.
        assertEquals("15.00", saved.staff.rate);
        assertEquals("9 - 11", saved.getTue());
        assertNull(saved.mon);
    }
}
