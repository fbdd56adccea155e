package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.THIS_WEEK;
import static com.tech.jt.staffroster.Roster.page;
import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.rows;
import static com.tech.jt.staffroster.Roster.saveStaffs;
import static com.tech.jt.staffroster.Roster.saveWeek;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.startRoster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Job 15 and the rules of DataAccessUtil: JSON files per month, the older line files still read. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private static void writeFile(Activity activity, String name, String text) throws Exception {
        try (FileOutputStream out = activity.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void olderLineFilesAreStillRead() throws Exception {
        Activity context = Roster.context();
        writeFile(context, "SB-Staffs", staff("Zoe", "0400", "12.5") + "\n" + staff("Ann", null, null) + "\n");
        writeFile(context, Util.getFileName(THIS_WEEK),
                record(THIS_WEEK, staff("Zoe", null, "12.5"), null, "9 - 17", null, "10 - 12") + "\n");

        List<Staff> staffs = new DataAccessUtil(context).loadStaffs();
        assertEquals("[Ann|0|null|false|null|null|null|null|null|null|null|, Zoe|0400|12.5|false|null|null|null|null|null|null|null|]",
                staffs.toString());
        WeekViewPagerActivity roster = startRoster();
        assertEquals("Zoe|9 17||10 12||||", rows(page(roster, THIS_WEEK)).get(0));
        assertEquals("$125.00", ((TextView) roster.findViewById(R.id.week_view_expense_value)).getText().toString());
    }

    @Test
    public void savedWeeksComeBackGroupedAndJsonIsPreferred() throws Exception {
        Date first = Util.getMondayOfTheWeek(Util.createDate(2025, Calendar.MARCH, 5));
        Date second = Util.getNextWeek(first);
        saveWeek(first, record(first, staff("Ann", null, null), null, "9 - 17"));
        saveWeek(second, record(second, staff("Bob", null, null), null, "9 - 17"),
                record(second, staff("Cy", null, null), null, "9 - 17"));
        saveStaffs(staff("Zoe", null, null), staff("Ann", null, null));
        // an older line file beside the JSON one is not read
        Activity context = Roster.context();
        writeFile(context, "SB-2025-3", record(first, staff("Old", null, null), null, "9 - 17") + "\n");
        writeFile(context, "SB-Staffs", staff("Old", null, null) + "\n");

        // a new instance, as after the app is started again
        DataAccessUtil data = new DataAccessUtil(context);
        assertTrue(context.getFileStreamPath("SB-2025-3.json").exists());
        assertEquals("Ann", data.getWeeklyRecordList(first).get(0).staff.name);
        assertEquals(1, data.getWeeklyRecordList(first).size());
        assertEquals(2, data.getWeeklyRecordList(second).size());
        assertEquals("Cy", data.findRecord("Cy", data.getWeeklyRecordList(second)).staff.name);
        assertEquals(0, data.getWeeklyRecordList(Util.getNextWeek(second)).size());
        assertEquals("Ann", data.loadStaffs().get(0).name);
        assertEquals(2, data.loadStaffs().size());
    }

    @Test
    public void unreadableFilesAreNotOverwritten() throws Exception {
        Activity context = Roster.context();
        Date first = Util.getMondayOfTheWeek(Util.createDate(2025, Calendar.MARCH, 5));
        String stored = record(first, staff("Ann", null, null), null, "9 - 17") + "\nnot a record\n";
        writeFile(context, "SB-2025-3", stored);
        writeFile(context, "SB-Staffs.json", "");

        DataAccessUtil data = new DataAccessUtil(context);
        assertEquals(0, data.loadStaffs().size());
        assertEquals(0, data.getWeeklyRecordList(first).size());
        // a save in that month would drop the weeks that could not be read
        Date second = Util.getNextWeek(first);
        assertFalse(data.saveWeeklySchedule(second, Arrays.asList(record(second, staff("Bob", null, null), null, "9 - 17"))));
        assertFalse(context.getFileStreamPath("SB-2025-3.json").exists());
        assertEquals(context.getString(R.string.save_schedule_failed), ShadowToast.getTextOfLatestToast());
    }
}
