package com.tech.jt.staffroster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Test data made through the app's own DataAccessUtil, and a look at what a roster page shows. */
class Roster {

    static final Date THIS_WEEK = Util.getMondayOfTheWeek(new Date());

    static Activity context() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    static Staff staff(String name, String phone, String rate) {
        Staff staff = new Staff();
        staff.name = name;
        staff.phoneNumber = phone;
        staff.rate = rate;
        return staff;
    }

    /** Periods Monday first, each "9 - 17" or null; break in minutes or null. */
    static WeeklyRecord record(Date monday, Staff staff, String breakTime, String... periods) {
        WeeklyRecord record = new WeeklyRecord();
        record.startDate = monday;
        record.staff = staff;
        WorkingPeriod[] days = new WorkingPeriod[7];
        for (int i = 0; i < periods.length; i++) {
            if (periods[i] != null) {
                String[] times = periods[i].split(" - ");
                days[i] = new WorkingPeriod(times[0], times[1], breakTime);
            }
        }
        record.mon = days[0];
        record.tue = days[1];
        record.wed = days[2];
        record.thu = days[3];
        record.fri = days[4];
        record.sat = days[5];
        record.sun = days[6];
        return record;
    }

    static void saveStaffs(Staff... staffs) {
        new DataAccessUtil(context()).saveStaffs(new ArrayList<>(Arrays.asList(staffs)));
    }

    static void saveWeek(Date monday, WeeklyRecord... records) {
        new DataAccessUtil(context()).saveWeeklySchedule(monday, new ArrayList<>(Arrays.asList(records)));
    }

    /** Starts the activity that the intent names, as the system would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Presses the button that shows the given text. */
    static void press(Activity activity, int text) {
        pressIn(activity.getWindow().getDecorView(), activity.getString(text));
        idle();
    }

    private static boolean pressIn(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Chooses the spinner's item and lets its listener run. */
    static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Sets the date in the date picker that is showing and confirms it. */
    static void pickDate(Date date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WeekViewPagerActivity startRoster() {
        WeekViewPagerActivity activity = Robolectric.buildActivity(WeekViewPagerActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The roster page that shows the week starting on monday. */
    static WeekViewFragment page(FragmentActivity activity, Date monday) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            WeekViewFragment page = (WeekViewFragment) fragment;
            if (!Util.isNotSameDay(page.selectedDate, monday)) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + monday);
    }

    /** Each row of the page's table as its cells' texts joined by "|", new lines as spaces. */
    static List<String> rows(WeekViewFragment page) {
        TableLayout table = page.getView().findViewById(R.id.data_tb);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            StringBuilder row = new StringBuilder();
            if (table.getChildAt(r) instanceof ViewGroup) {
                ViewGroup cells = (ViewGroup) table.getChildAt(r);
                for (int c = 0; c < cells.getChildCount(); c++) {
                    row.append(c == 0 ? "" : "|").append(((TextView) cells.getChildAt(c)).getText().toString().trim().replace('\n', ' '));
                }
            } else {
                row.append(((TextView) table.getChildAt(r)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
