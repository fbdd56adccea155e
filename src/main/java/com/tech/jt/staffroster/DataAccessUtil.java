package com.tech.jt.staffroster;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes rosters and staff in app-private files. Weeks whose start dates give the same
 * Util.getFileName share one file, cached in monthlySchedule.
 */
class DataAccessUtil {
  private static final String LOG_TAG = "DataAccessUtil";

  private final Activity callingActivity;
  private Map<Date, List<WeeklyRecord>> monthlySchedule = new HashMap<>();

  DataAccessUtil(Activity activity) {
    this.callingActivity = activity;
  }

  /**
   * A null startDate returns true and writes nothing. The whole file is rewritten: stored weeks
   * are read back, this week's list replaces any stored one, then all are written. If the file
   * fails to load, nothing is written and false is returned, so the other weeks are kept.
   */
  boolean saveWeeklySchedule(Date startDate, List<WeeklyRecord> scheduleList) {
    if (startDate == null) return true;

    String fileName = Util.getFileName(startDate) + ".json";
    Map<Date, List<WeeklyRecord>> monthlyScheduleMap = findMonthlyScheduleMap(startDate);
    if (monthlyScheduleMap == null) {
      Toast.makeText(callingActivity, R.string.save_schedule_failed, Toast.LENGTH_LONG).show();
      return false;
    }
    monthlyScheduleMap.put(startDate, scheduleList);

    // convert into a list and write to file
    List<WeeklyRecord> list = new ArrayList<>();
    for (List<WeeklyRecord> records : monthlyScheduleMap.values()) {
      list.addAll(records);
    }
    try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
        callingActivity.openFileOutput(fileName, Context.MODE_PRIVATE)))) {
      writer.write(new Gson().toJson(list));
    } catch (Exception ex) {
      Toast.makeText(callingActivity, R.string.save_schedule_failed, Toast.LENGTH_LONG).show();
      return false;
    }
    // the cached week would otherwise still show what the file held before
    monthlySchedule.put(startDate, scheduleList);
    return true;
  }

  /**
   * Loads every record in startDate's file, grouped by each record's own startDate. The JSON file
   * is preferred. The extensionless file, one record per line, is read only when no JSON file
   * exists. Any exception returns null, since the file holds records that could not be read.
   */
  private Map<Date, List<WeeklyRecord>> findMonthlyScheduleMap(Date startDate) {
    Map<Date, List<WeeklyRecord>> scheduleMap = new HashMap<>();

    if (startDate == null) return scheduleMap;

    String monthlyFileName = Util.getFileName(startDate);
    String fileName = monthlyFileName + ".json";
    List<WeeklyRecord> records = new ArrayList<>();
    BufferedReader reader = null;
    try {
      File file = callingActivity.getFileStreamPath(fileName);
      if(file.exists()) {
        reader = new BufferedReader(new FileReader(file));
        TypeToken<List<WeeklyRecord>> type = new TypeToken<List<WeeklyRecord>>() {};
        records = new Gson().fromJson(reader, type.getType());
      }
      else {
        // try to load data the old way
        file = callingActivity.getFileStreamPath(monthlyFileName);
        if (file.exists()) {
          reader = new BufferedReader(new FileReader(file));
          String textLine;
          while ((textLine = reader.readLine()) != null) {
            records.add(WeeklyRecord.restore(textLine));
          }
        }
      }

      // re-organize
      if (records != null) {
        for (WeeklyRecord record : records) {
          Date date = record.startDate;
          List<WeeklyRecord> list = scheduleMap.get(date);
          if (list == null) {
            list = new ArrayList<>();
            list.add(record);
            scheduleMap.put(date, list);
          }
          else {
            list.add(record);
          }
        }
      }
    } catch (Exception e) {
      return null;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          // silently ignore
        }
      }
    }

    return scheduleMap;
  }

  /**
   * A null list returns true without touching the file. The whole list replaces SB-Staffs.json.
   */
  boolean saveStaffs(List<Staff> staffs) {
    if (staffs == null) return true;

    try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
        callingActivity.openFileOutput(Util.STAFF_FILE_NAME + ".json", Context.MODE_PRIVATE)))) {

      // serialization
      writer.write(new Gson().toJson(staffs));
    } catch (Exception ex) {
      Toast.makeText(callingActivity, R.string.save_staff_failed, Toast.LENGTH_LONG).show();
      return false;
    }
    return true;
  }

  /**
   * Prefers SB-Staffs.json. Otherwise it reads the extensionless SB-Staffs file, one Staff per
   * line. If neither file exists, openFileInput throws and the list stays empty. A read error
   * keeps the records parsed so far.
   */
  List<Staff> loadStaffs() {
    List<Staff> staffs = new ArrayList<>();
    String fileName = Util.STAFF_FILE_NAME + ".json";
    BufferedReader reader = null;
    try {
      File file = callingActivity.getFileStreamPath(fileName);
      if (!file.exists()) {
        fileName = Util.STAFF_FILE_NAME;
        reader = new BufferedReader(new InputStreamReader(
            callingActivity.openFileInput(fileName)));
        String textLine;
        while ((textLine = reader.readLine()) != null) {
          staffs.add(Staff.restore(textLine));
        }
      }
      else {
        reader = new BufferedReader(new FileReader(file));
        staffs = new Gson().fromJson(reader, new TypeToken<List<Staff>>(){}.getType());
        if (staffs == null) staffs = new ArrayList<>(); // an empty file gives null
      }
    } catch (Exception e) {
      // swallow
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ex) {
          //swallow
        }
      }
    }

    Collections.sort(staffs);

    return staffs;
  }

  /**
   * Returns the first record whose staff name matches, or null for null input or no match.
   */
  WeeklyRecord findRecord(String staffName, final List<WeeklyRecord> records) {
    if (staffName == null || records == null) return null;

    for (WeeklyRecord record : records) {
      if (Util.equals(record.staff.name, staffName)) {
        return record;
      }
    }
    return null;
  }

  /**
   * On a cache miss the whole cache is replaced by the map for this week's file, or emptied if
   * that file can't be read. The result is never null. An unknown week gets a new list that is
   * not cached, so it persists only through saveWeeklySchedule.
   */
  List<WeeklyRecord> getWeeklyRecordList(Date currentWeek) {
    List<WeeklyRecord> list = monthlySchedule.get(currentWeek);
    if (list == null) {
      monthlySchedule = findMonthlyScheduleMap(currentWeek);
      if (monthlySchedule == null) monthlySchedule = new HashMap<>();
      list = monthlySchedule.get(currentWeek);
    }
    if (list == null) {
      list = new ArrayList<>();
    }
    return list;
  }
}
