package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.THIS_WEEK;
import static com.tech.jt.staffroster.Roster.idle;
import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.saveWeek;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.startRoster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tech.jt.staffroster.util.Inventory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

/** Jobs 11 and 12: PDF export, free and premium, and a purchase that the stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    /**
     * As on a device, the public Downloads folder lies in external storage, where the FileProvider
     * looks; one folder for all tests, since the FileProvider keeps the roots it has read.
     */
    @Before
    public void downloadsInExternalStorage() {
        Path storage = Paths.get("target", "external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    @After
    public void unpaid() {
        Inventory.setOwned("premium", false);
    }

    private static AlertDialog openExport(WeekViewPagerActivity roster) {
        shadowOf(roster).clickMenuItem(R.id.week_view_export_to_menu_item);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Waits for the export thread's toast. */
    private static String exportToast() throws InterruptedException {
        for (int i = 0; i < 6000; i++) {
            idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast.contains("PDF")) {
                return toast;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no export toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StaffRoster/" + name + ".pdf");
    }

    private static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append("\f");
        }
        return text.toString();
    }

    @Test
    public void freeExportWritesTheWeekAndCountsDown() throws Exception {
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, "20"), null, "9 - 17"));
        WeekViewPagerActivity roster = startRoster();

        // without storage permission nothing is written and nothing is counted
        press(openExport(roster), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("To export pdf"));
        AlertDialog dialog = openExport(roster);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("10 times remaining."));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        File file = exported(Util.getWeekPeriodDisplayWithYear(THIS_WEEK));
        assertEquals("PDF created at " + file.getAbsolutePath(), exportToast());
        String text = pdfText(file);
        assertTrue(text, text.contains("Ann") && text.contains("9 - 17") && !text.contains("Expense"));
        assertEquals("Export (9)", openExport(roster).getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        NotificationManager notifications = (NotificationManager) roster.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.tech.jt.staffroster.fileprovider/exports/"
                + Uri.encode(file.getName()), view.getDataString());
    }

    private static void pickDate(View field, Date date) {
        field.performClick();
        Roster.pickDate(date);
    }

    @Test
    public void premiumExportsMonthOrRangeWithHoursAndExpense() throws Exception {
        Inventory.setOwned("premium", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Date lastWeek = Util.getPreviousWeek(THIS_WEEK);
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, "20"), null, "9 - 17"));
        saveWeek(lastWeek, record(lastWeek, staff("Bob", null, "10"), null, "9 - 13"));
        WeekViewPagerActivity roster = startRoster();

        AlertDialog dialog = openExport(roster);
        dialog.findViewById(R.id.export_option_range).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.export_select_dates_layout).getVisibility());
        // from after to, and to before from, are refused
        pickDate(dialog.findViewById(R.id.export_select_dates_from), Util.getNextWeek(THIS_WEEK));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot be later than"));
        pickDate(dialog.findViewById(R.id.export_select_dates_to), Util.getPreviousWeek(lastWeek));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot be earlier than"));
        pickDate(dialog.findViewById(R.id.export_select_dates_from), lastWeek);
        dialog.findViewById(R.id.export_option_display_expense).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        File range = exported(Util.formatDateDMY(lastWeek) + " - " + Util.formatDateDMY(Util.getNextDay(THIS_WEEK, 6)) + " E");
        assertEquals("PDF created at " + range.getAbsolutePath(), exportToast());
        String text = pdfText(range);
        assertTrue(text, text.contains("Bob") && text.contains("Ann") && text.contains("Total: $40.00")
                && text.contains("Total: $160.00") && !text.contains("Hours"));

        ShadowToast.reset();
        dialog = openExport(roster);
        dialog.findViewById(R.id.export_option_one_month).performClick();
        dialog.findViewById(R.id.export_option_display_hour).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        File month = exported(Util.getMonthPeriodDisplayWithYear(THIS_WEEK) + " H");
        assertEquals("PDF created at " + month.getAbsolutePath(), exportToast());
        text = pdfText(month);
        assertTrue(text, text.contains("Hours") && text.contains("8.0") && !text.contains("Expense") && !text.contains("Total"));
    }

    @Test
    public void purchaseLeavesTheAppUnpaid() {
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, null), null, "9 - 17"));
        WeekViewPagerActivity roster = startRoster();

        press(openExport(roster), DialogInterface.BUTTON_POSITIVE);

        AlertDialog dialog = openExport(roster);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Purchase premium version"));
        assertNull(shadowOf(dialog).getView());
    }
}
