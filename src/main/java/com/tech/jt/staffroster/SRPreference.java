/*
 * Gives typed access to the activity's default SharedPreferences. Reads are grouped into week-view
 * flags, schedule-view settings and one TradingHours object per weekday. Every getter reads the
 * preference at call time, so it reflects the latest saved value, and it falls back to a fixed
 * default when the key is absent. TradingHours builds its start and end keys from a base key and
 * maps each stored value to a label through a pair of resource arrays. getTradingHoursSummary
 * joins the seven day summaries in order, Monday first.
 */
package com.tech.jt.staffroster;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * A helper to abstract the access of shared preference defined in xml.
 */

class SRPreference {

  private final SharedPreferences pref;
  final Activity callingActivity;
  final WeekView weekView;
  final ScheduleView scheduleView;

  final TradingHours mon;
  final TradingHours tue;
  final TradingHours wed;
  final TradingHours thu;
  final TradingHours fri;
  final TradingHours sat;
  final TradingHours sun;

  SRPreference(@NonNull Activity callingActivity) {
    this.callingActivity = callingActivity;
    this.pref = PreferenceManager.getDefaultSharedPreferences(callingActivity);
    this.weekView = new WeekView();
    this.scheduleView = new ScheduleView();
    // Each base key is the on/off flag for that day; for example, "pref_trading_mon" gets its
    // start time from "pref_trading_mon_start_span".
    mon = new TradingHours("pref_trading_mon", callingActivity.getString(R.string.mon_l));
    tue = new TradingHours("pref_trading_tue", callingActivity.getString(R.string.tue_l));
    wed = new TradingHours("pref_trading_wed", callingActivity.getString(R.string.wed_l));
    thu = new TradingHours("pref_trading_thu", callingActivity.getString(R.string.thu_l));
    fri = new TradingHours("pref_trading_fri", callingActivity.getString(R.string.fri_l));
    sat = new TradingHours("pref_trading_sat", callingActivity.getString(R.string.sat_l));
    sun = new TradingHours("pref_trading_sun", callingActivity.getString(R.string.sun_l));
  }

  @NonNull
  String getTradingHoursSummary() {
    // Every day summary ends in a newline, so the result has one line per day, with Monday on the
    // first line.
    return mon.getSummary() + tue.getSummary() + wed.getSummary() + thu.getSummary() + fri.getSummary() + sat.getSummary() + sun.getSummary();
  }

  class WeekView {
    boolean isShowNonTradingDays() {
      return pref.getBoolean("pref_week_view_show_non_trading", true);
    }

    boolean isShowTotalHours() {
      return pref.getBoolean("pref_week_view_show_day_hours", true);
    }

    boolean isShowTotalExpense() {
      return pref.getBoolean("pref_week_view_show_total_expense", true);
    }
  }

  class ScheduleView {
    boolean isShowTotalHours() {
      return pref.getBoolean("pref_schedule_view_show_total_hours", true);
    }

    boolean isShowTotalExpense() {
      return pref.getBoolean("pref_schedule_view_show_expense", true);
    }

    int getMinTimeSpan() {
      String minTimeSpan = pref.getString("pref_min_time_span", "30");
      // The setting is kept as text, so it is parsed here: the default "30" gives 30, and a stored
      // value that is not an integer makes Integer.valueOf throw NumberFormatException.
      return Integer.valueOf(minTimeSpan);
    }

    String getDefaultBreakTime() {
      // Returned as text without parsing; callers must convert it themselves.
      return pref.getString("pref_default_break_time", "0");
    }
  }

  class TradingHours {
    private final String key;
    private final String title;

    TradingHours(String key, String title) {
      this.key = key;
      this.title = title;
    }

    boolean isTrading() {
      // A day with no saved flag counts as trading.
      return pref.getBoolean(key, true);
    }

    boolean isNotTrading() {
      return !isTrading();
    }

    String getStartTime() {
      return pref.getString(key + "_start_span", "8");
    }

    String getStartTimeDescription() {
      List<String> values = Arrays.asList(callingActivity.getResources().getStringArray(R.array.pref_trading_start_span_values));
      // The stored value is looked up in the values array, and its position selects the label at
      // the same position in the label array, so the two arrays must be kept in the same order.
      int index = values.indexOf(getStartTime());
      // A stored value that is not in the array (index -1) falls back to the first label.
      index = index < 0 ? 0 : index;
      return callingActivity.getResources().getStringArray(R.array.pref_trading_start_span)[index];
    }

    String getEndTime() {
      return pref.getString(key + "_end_span", "20");
    }

    String getEndTimeDescription() {
      List<String> values = Arrays.asList(callingActivity.getResources().getStringArray(R.array.pref_trading_end_span_values));
      // The index is used as found, so the stored end value must appear in the values array; -1
      // would make the array access throw ArrayIndexOutOfBoundsException.
      int index = values.indexOf(getEndTime());
      return callingActivity.getResources().getStringArray(R.array.pref_trading_end_span)[index];
    }

    String getSummary() {
      // Trading days pad the title to 4 characters, left-aligned, then right-align the start label
      // in 10 and the end label in 8. Closed days pad the title to 7 characters and follow it with
      // the "closed" string.
      return isTrading() ? String.format("%-4s %10s - %8s\n", title, getStartTimeDescription(), getEndTimeDescription()) : String.format("%-7s %s\n", title, callingActivity.getString(R.string.closed));
    }

    public String getKey() {
      return key;
    }
  }
}
