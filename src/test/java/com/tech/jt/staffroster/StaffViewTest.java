/*
 * Runs StaffViewActivity for adding, modifying and removing staff. A fake contacts provider,
 * registered under the contacts authority, feeds both the name autocomplete and the contact
 * picker's result. open builds the launching intent from the staff list and the selected staff,
 * which is null when adding. Saves go to DataAccessUtil storage, which each test loads again to
 * check the line form. helpers type and clickAdjustRate idle after each change, so the screen's
 * posted updates run before the next check.
 */
package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.idle;
import static com.tech.jt.staffroster.Roster.press;
import static com.tech.jt.staffroster.Roster.saveStaffs;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 8 and 9: adding staff (with the device's contacts), modifying and removing them. */
@RunWith(RobolectricTestRunner.class)
public class StaffViewTest {

    /** Stands in for the device's contacts provider: contacts and their phone rows in SQLite. */
    public static class Contacts extends ContentProvider {
        /**
         * The database lives only as long as this provider and is created again in onCreate.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing a null factory to SQLiteDatabase.create gives an in-memory database.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER, display_name TEXT, lookup TEXT, has_phone_number INTEGER)");
            db.execSQL("CREATE TABLE phones (_id INTEGER, contact_id INTEGER, display_name TEXT, data1 TEXT)");
            // The third contact is marked as having no phone and has no phone row, so neither
            // lookup can reach it.
            db.execSQL("INSERT INTO contacts VALUES (1, 'Mary Ann Smith', 'm', 1), (2, 'Christopher Lee', 'c', 1), (3, 'Mark', 'k', 0)");
            db.execSQL("INSERT INTO phones VALUES (11, 1, 'Mary Ann Smith', '0400111222'), (12, 2, 'Christopher Lee', '0400333444')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Routes by the first path segment: "contacts" goes to the contacts table, and
            // anything else goes to phones.
            List<String> path = uri.getPathSegments();
            if (path.get(0).equals("contacts")) {
                return db.query("contacts", projection, selection, args, null, null, sort);
            }
            // A picked phone URI has more than two segments, as in data/phones/12. Its third
            // segment selects that phone row by _id, and the caller's selection is ignored.
            return path.size() > 2 ? db.query("phones", projection, "_id = ?", new String[]{path.get(2)}, null, null, null)
                    : db.query("phones", projection, selection, args, null, null, sort);
        }

        /**
         * The screen only queries, so the other operations do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static StaffViewActivity open(List<Staff> staffs, Staff selected) {
        Intent intent = new Intent(Roster.context(), StaffViewActivity.class);
        // Copying to ArrayList picks the Serializable overload of putExtra, which a plain List
        // type would not match.
        intent.putExtra("staffs", new ArrayList<>(staffs));
        // A null selected staff opens the screen for adding.
        intent.putExtra("selected_staff", selected);
        return start(StaffViewActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idles after setting the text so the work that the screen's text watchers post can run.
        idle();
    }

    @Test
    public void addStaffFromContactsWithRates() throws InterruptedException {
        // Registered under ContactsContract.AUTHORITY, so the screen's resolver queries reach the
        // fake provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Sunday is closed, so the per-day form has no Sunday field.
        PreferenceManager.getDefaultSharedPreferences(Roster.context()).edit().putBoolean("pref_trading_sun", false).commit();
        StaffViewActivity activity = open(Arrays.asList(staff("Ann", null, null)), null);

        // the autocomplete offers contacts with a phone and fills display name and phone
        AutoCompleteTextView name = activity.findViewById(R.id.staff_name);
        name.setText("ar");
        // Filtering runs off the main thread, so the loop polls up to 100 times at 10 ms, about
        // one second, idling the main looper each time.
        for (int i = 0; i < 100 && name.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // "ar" appears in two of the three names, but one of those contacts has no phone, so one
        // suggestion is left.
        assertEquals(1, name.getAdapter().getCount());
        name.showDropDown();
        idle();
        name.setListSelection(0);
        idle();
        name.performCompletion();
        idle();
        assertEquals("Mary Ann Smith", name.getText().toString());
        // The display name is the first word of the contact's name, and the phone comes from its
        // phone row.
        assertEquals("Mary", text(activity, R.id.staff_display_name_input));
        assertEquals("0400111222", text(activity, R.id.staff_phone_num_input));

        // the picker's phone row fills them too
        activity.findViewById(R.id.staff_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is started with ACTION_PICK. Its result points at phone row 12 under
        // Phone.CONTENT_URI.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "12")));
        idle();
        // An eleven-letter first word is cut to its first eight characters.
        assertEquals("Christop", text(activity, R.id.staff_display_name_input));
        assertEquals("0400333444", text(activity, R.id.staff_phone_num_input));

        // rate per day: the default rate goes to each open day, Sunday's field is left out
        type(activity, R.id.staff_hourly_default_rate_input, "20");
        // Switching to per-day rates hides the single rate and shows the day fields, each filled
        // with the default rate of 20.
        clickAdjustRate(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.staff_hourly_rate_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adjust_rate_layout).getVisibility());
        assertNull(activity.findViewById(R.id.staff_hourly_rate_sun_input));
        assertEquals("20", text(activity, R.id.staff_hourly_rate_mon_input));
        // The Saturday rate is rounded to two decimals when saved: 30.555 becomes 30.56.
        type(activity, R.id.staff_hourly_rate_sat_input, "30.555");

        press(activity, R.string.save_button);
        // The result carries the saved name.
        assertEquals("Christop", shadowOf(activity).getResultIntent().getStringExtra("staff_name"));
        // The new staff is second in the loaded list, after the one passed in.
        Staff saved = new DataAccessUtil(activity).loadStaffs().get(1);
        // With per-day rates on, the flat rate is stored as null. Every day is "20.00" and
        // Saturday is "30.56"; Sunday also gets the default rate even though its field is not
        // shown.
        assertEquals("Christop|0400333444|null|true|20.00|20.00|20.00|20.00|20.00|30.56|20.00|", saved.toString());
        assertEquals(activity.getString(R.string.staff_added_msg), ShadowToast.getTextOfLatestToast());
    }

    private static void clickAdjustRate(Activity activity) {
        // The adjust-rate control is taken to be the view right after the rate layout in the same
        // parent, so reordering the form breaks this helper.
        View box = activity.findViewById(R.id.staff_hourly_rate_layout);
        ViewGroup form = (ViewGroup) box.getParent();
        form.getChildAt(form.indexOfChild(box) + 1).performClick();
        idle();
    }

    @Test
    public void emptyOrTakenNameIsRefused() {
        StaffViewActivity activity = open(Arrays.asList(staff("Ann", null, null)), null);

        press(activity, R.string.save_button);
        // An empty display name is shown as an error on the field itself.
        assertEquals(activity.getString(R.string.staff_empty_display_name),
                ((EditText) activity.findViewById(R.id.staff_display_name_input)).getError().toString());

        type(activity, R.id.staff_display_name_input, "Ann");
        press(activity, R.string.save_button);
        // A name already in the passed list is refused with a toast, and the screen stays open.
        assertEquals(activity.getString(R.string.staff_already_added), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // the name counts as it is saved, without surrounding spaces
        type(activity, R.id.staff_display_name_input, "Ann ");
        press(activity, R.string.save_button);
        // "Ann " is trimmed to a name already in the list, so saving is refused again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void modifyKeepsNameThenRemove() {
        Staff ann = staff("Ann", "0400", "20");
        saveStaffs(ann, staff("Bob", null, null));
        // Opens with the stored list. The selected staff matches its stored entry because equality
        // uses the name only.
        List<Staff> staffs = new DataAccessUtil(Roster.context()).loadStaffs();
        StaffViewActivity activity = open(staffs, ann);

        // In modify mode the contact lookup is hidden and the display name is locked.
        assertEquals(View.GONE, activity.findViewById(R.id.staff_name).getVisibility());
        assertFalse(activity.findViewById(R.id.staff_display_name_input).isEnabled());
        // The rate is shown as stored, without rounding.
        assertEquals("20", text(activity, R.id.staff_hourly_default_rate_input));
        type(activity, R.id.staff_hourly_default_rate_input, "25");
        press(activity, R.string.save_button);
        // The saved rate is rounded to "25.00" and stays in the staff's place at index 0.
        assertEquals("Ann|0400|25.00|false|null|null|null|null|null|null|null|",
                new DataAccessUtil(activity).loadStaffs().get(0).toString());
        assertEquals(activity.getString(R.string.staff_updated_msg), ShadowToast.getTextOfLatestToast());

        // Reopens with the reloaded list so it holds the updated staff.
        activity = open(new DataAccessUtil(activity).loadStaffs(), ann);
        shadowOf(activity).clickMenuItem(R.id.staff_view_remove_menu_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Only the other staff is left in storage.
        assertEquals(1, new DataAccessUtil(activity).loadStaffs().size());
        assertEquals("Bob", new DataAccessUtil(activity).loadStaffs().get(0).name);
        assertEquals(activity.getString(R.string.staff_removed_msg), ShadowToast.getTextOfLatestToast());
    }
}
