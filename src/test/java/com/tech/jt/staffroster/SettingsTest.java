/*
 * Exercises PreferenceActivity and TradingHoursPreferenceActivity against the default shared
 * preferences. One test turns off the display of closed days and checks that the roster hides
 * Sunday once it resumes. The other edits trading hours through the summary entry, checks the
 * stored 24-hour values and the refreshed summary title, and shows that Cancel stores nothing. tap
 * clicks a settings entry by its key through the list adapter, the way a user would pick it from
 * the list.
 */
package com.tech.jt.staffroster;

import static com.tech.jt.staffroster.Roster.THIS_WEEK;
import static com.tech.jt.staffroster.Roster.choose;
import static com.tech.jt.staffroster.Roster.idle;
import static com.tech.jt.staffroster.Roster.page;
import static com.tech.jt.staffroster.Roster.press;
import static com.tech.jt.staffroster.Roster.record;
import static com.tech.jt.staffroster.Roster.saveWeek;
import static com.tech.jt.staffroster.Roster.staff;
import static com.tech.jt.staffroster.Roster.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 13 and 14: the settings screen and the trading hours it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Taps the settings entry with the given key, as in the settings list. */
    private static void tap(PreferenceActivity settings, String key) {
        // Walks the adapter's items and clicks the first entry whose key matches, passing a null
        // view.
        ListAdapter items = settings.getListView().getAdapter();
        for (int position = 0; position < items.getCount(); position++) {
            if (key.equals(((Preference) items.getItem(position)).getKey())) {
                settings.getListView().performItemClick(null, position, position);
                idle();
                return;
            }
        }
        // If no entry has the key, the test fails with the key as its message.
        throw new AssertionError(key);
    }

    private static SharedPreferences preferences() {
        // This is the same store that the app's screens read.
        return PreferenceManager.getDefaultSharedPreferences(Roster.context());
    }

    @Test
    public void hidingNonTradingDaysChangesTheRoster() {
        // Sunday is closed before the roster is built.
        preferences().edit().putBoolean("pref_trading_sun", false).commit();
        saveWeek(THIS_WEEK, record(THIS_WEEK, staff("Ann", null, null), null, "9 - 17"));
        // The controller is kept so the roster can be paused and resumed around the settings
        // screen.
        ActivityController<WeekViewPagerActivity> controller = Robolectric.buildActivity(WeekViewPagerActivity.class).setup();
        WeekViewPagerActivity roster = controller.get();
        idle();
        // While closed days are still shown, the closed Sunday keeps its column.
        assertEquals(View.VISIBLE, page(roster, THIS_WEEK).getView().findViewById(R.id.head_sun).getVisibility());

        shadowOf(roster).clickMenuItem(R.id.week_view_settings_menu_item);
        // The roster pauses while settings are open. Resuming it later runs the path that takes up
        // changed settings.
        controller.pause();
        PreferenceActivity settings = start(PreferenceActivity.class, shadowOf(roster).getNextStartedActivityForResult().intent);
        // Clicking a switch entry flips it and stores the new value at once.
        tap(settings, "pref_week_view_show_non_trading");
        assertFalse(preferences().getBoolean("pref_week_view_show_non_trading", true));
        // The home (up) item finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        controller.resume();
        idle();

        // Only the closed Sunday is hidden; Saturday, which still trades, stays.
        assertEquals(View.GONE, page(roster, THIS_WEEK).getView().findViewById(R.id.head_sun).getVisibility());
        assertEquals(View.VISIBLE, page(roster, THIS_WEEK).getView().findViewById(R.id.head_sat).getVisibility());
    }

    @Test
    public void tradingHoursSavedFromTheSummary() {
        // Started directly with an empty intent; no roster is needed to reach the summary.
        PreferenceActivity settings = start(PreferenceActivity.class, new Intent());
        Preference summary = settings.findPreference("pref_trading_hours");
        // The summary entry's title is the trading-hours summary, here with the default 8 AM to 8
        // PM.
        assertTrue(summary.getTitle().toString().startsWith("Mon     8:00 AM -  8:00 PM\nTue "));

        tap(settings, "pref_trading_hours");
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        TradingHoursPreferenceActivity hours = start(TradingHoursPreferenceActivity.class, started);
        Spinner monStart = hours.findViewById(R.id.mon_th_start);
        Spinner monEnd = hours.findViewById(R.id.mon_th_end);
        // The spinners show 12-hour labels, while the store keeps 24-hour text.
        assertEquals("8:00 AM", monStart.getSelectedItem());
        assertEquals("8:00 PM", monEnd.getSelectedItem());
        choose(monStart, "10:00 AM");
        // the end choices start after the chosen start; the chosen end stays
        assertEquals("10:30 AM", monEnd.getItemAtPosition(0));
        assertEquals("8:00 PM", monEnd.getSelectedItem());
        choose(monEnd, "6:30 PM");
        ((Switch) hours.findViewById(R.id.sun_th_switch)).setChecked(false);
        assertEquals(View.INVISIBLE, hours.findViewById(R.id.sun_th_start).getVisibility());
        press(hours, R.string.save_button);
        // The result is delivered so the settings screen rebuilds the summary title.
        shadowOf(settings).receiveResult(started, shadowOf(hours).getResultCode(), shadowOf(hours).getResultIntent());
        idle();

        // The labels are stored as 24-hour text with zero minutes dropped: 10:00 AM becomes "10"
        // and 6:30 PM becomes "18:30".
        assertEquals("10", preferences().getString("pref_trading_mon_start_span", null));
        assertEquals("18:30", preferences().getString("pref_trading_mon_end_span", null));
        String title = summary.getTitle().toString();
        // The title is passed as the message, so a failure shows the whole summary.
        assertTrue(title, title.startsWith("Mon    10:00 AM -  6:30 PM\n") && title.endsWith("Sun     Closed\n"));

        // Cancel leaves the stored hours
        hours = start(TradingHoursPreferenceActivity.class, started);
        // Changes the start and then cancels: the screen finishes and the stored start is still
        // "10".
        choose((Spinner) hours.findViewById(R.id.mon_th_start), "7:00 AM");
        press(hours, R.string.cancel_button);
        assertTrue(hours.isFinishing());
        assertEquals("10", preferences().getString("pref_trading_mon_start_span", null));
    }
}
