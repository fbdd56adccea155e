/*
 * Shows one week of the roster as a table with a column per weekday and a row per staff member,
 * built from a list of WeeklyRecord plus the date the week was chosen by. onResume reads the
 * preferences into the trading-day and total flags, then initView rebuilds the weekday header
 * first and the data rows second, because cell font sizes depend on how many header cells are
 * visible. Tapping a row opens ScheduleViewActivity for that staff member. Its result either drops
 * or updates the record, saves the whole week and redraws only the data rows. The date and the
 * record list survive recreation through the saved instance state.
 */
package com.tech.jt.staffroster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Show weekly schedule, support following functions:
 * 1. show the weekday header with the day of month on one or two lines.
 * 2. toggle the data text to show either single or double lines.
 * 3. highlight the current day.
 * 4. add new lines to reveal total hours and total expense.
 * 5. leverage fragment to save/restore view state.
 */
public class WeekViewFragment extends Fragment {

    private static final String LOG_TAG = "WeekViewFragment";
    private static final String VIEWING_WEEK_STATE = "viewingWeekState";
    /**
     * Result extra key that carries a staff name back from ScheduleViewActivity; onActivityResult
     * treats its presence as a delete and its absence as an update.
     */
    static final String EXTRA_STAFF_TO_DELETE = "staffName";
    /**
     * Sent with startActivityForResult from a row click and checked in onActivityResult, so only
     * that activity's result changes the week.
     */
    private static final int SCHEDULE_PERIOD_REQUEST_CODE = 0x1;

    /**
     * Set by newInstance or refresh and restored in onCreate; initWeekHeader derives every column
     * date from it, and it is also the key the week is saved under.
     */
    Date selectedDate;
    /**
     * Every data row, the hours row and the expense total read this list; onActivityResult edits
     * it in place before saving.
     */
    List<WeeklyRecord> viewingWeek;
    private DataAccessUtil dataAccessUtil;

    // view resource
    private ViewGroup rootView;
    private TableLayout dataTable;
    private TableRow headerRow;
    private TextView headerTextView;
    private SRPreference preference;
    private int currentDayOfWeek;
    private boolean viewingCurrentWeek = false;
    private boolean showTotalExpense;
    private boolean showTotalHoursPerDay;
    private boolean showNonTradingDays;
    private boolean isMonTrading;
    private boolean isTueTrading;
    private boolean isWedTrading;
    private boolean isThuTrading;
    private boolean isFriTrading;
    private boolean isSatTrading;
    private boolean isSunTrading;

    /**
     * Assigns the fields directly rather than through an arguments bundle; after recreation they
     * come back only from the state written in onSaveInstanceState.
     */
    static WeekViewFragment newInstance(Date selectedDate, List<WeeklyRecord> viewingWeek) {
        WeekViewFragment wvf = new WeekViewFragment();
        wvf.selectedDate = selectedDate;
        wvf.viewingWeek = viewingWeek;

        return wvf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Created here so that findRecord and the save in onActivityResult have it before any view
        // work happens.
        dataAccessUtil = new DataAccessUtil(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onResume, which runs after onCreate, so it has to exist before the first resume.
        preference = new SRPreference(getActivity());

        if (savedInstanceState != null) {
            String selectedDateString = savedInstanceState.getString("selectedDate");
            if (selectedDateString != null) {
                selectedDate = Util.parseDate(selectedDateString);
            }
            // Unchecked cast; it relies on onSaveInstanceState having stored the same list under
            // this key.
            viewingWeek = (List<WeeklyRecord>) savedInstanceState.getSerializable(VIEWING_WEEK_STATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that every later findViewById lookup in this class goes through this one
        // inflated tree.
        rootView = (ViewGroup) inflater.inflate(R.layout.week_view, container, false);

        View mainLayout = rootView.findViewById(R.id.main);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.background));

        headerRow = rootView.findViewById(R.id.header_row);
        headerTextView = rootView.findViewById(R.id.header_text);
        dataTable = rootView.findViewById(R.id.data_tb);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preferences are reloaded on every resume, so changes made on another screen take effect
        // when the user returns. These flags must be set before initView, because header
        // visibility and row cells both depend on them.
        showNonTradingDays = preference.weekView.isShowNonTradingDays();
        showTotalHoursPerDay = preference.weekView.isShowTotalHours();
        showTotalExpense = preference.weekView.isShowTotalExpense();
        isMonTrading = preference.mon.isTrading();
        isTueTrading = preference.tue.isTrading();
        isWedTrading = preference.wed.isTrading();
        isThuTrading = preference.thu.isTrading();
        isFriTrading = preference.fri.isTrading();
        isSatTrading = preference.sat.isTrading();
        isSunTrading = preference.sun.isTrading();

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("selectedDate", Util.formatDate(selectedDate));
        // The cast requires the list implementation to be serializable; the elements are, since
        // WeeklyRecord implements Serializable.
        outState.putSerializable(VIEWING_WEEK_STATE, (Serializable) viewingWeek);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCHEDULE_PERIOD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String staffName = data.getStringExtra(EXTRA_STAFF_TO_DELETE);
            boolean isDelete = staffName != null; // if delete, the staff name is passed back.
            
            // if weekly schedule was removed, clear from view. Otherwise update the record and save.
            if (isDelete) {
                // Removing through the iterator avoids the exception that a for-each loop would
                // throw. Every record whose staff name matches is dropped, not just the first one.
                Iterator<WeeklyRecord> iterator = viewingWeek.iterator();
                while (iterator.hasNext()) {
                    WeeklyRecord wr = iterator.next();
                    if (Util.equals(wr.staff.name, staffName)) {
                        iterator.remove();
                    }
                }
            } else {
                // The extra "wr" holds the edited record. The match is made by staff name, and if
                // no record matches, the list stays as it was but is still saved below.
                WeeklyRecord workingPeriodChange = (WeeklyRecord) data.getSerializableExtra("wr");
                WeeklyRecord wr = findRecord(workingPeriodChange.staff.name);

                if (wr != null) {
                    wr.replaceWorkingPeriods(workingPeriodChange);
                }
            }

            // The whole week is written back, and the table and toast are refreshed only if the
            // save reports success. The header is not rebuilt because the dates and visible
            // columns have not changed.
            if (dataAccessUtil.saveWeeklySchedule(selectedDate, viewingWeek)) {
                initDataTable();

                // notify user
                if (isDelete) {
                    Toast.makeText(getActivity(), R.string.schedule_removed_msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.schedule_updated_msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs onCreateView to have run already, because initView reaches the views through rootView.
     */
    public void refresh(Date selectedDate, List<WeeklyRecord> viewingWeek) {
        this.selectedDate = selectedDate;
        this.viewingWeek = viewingWeek;

        initView();
    }

    public void refresh(WeekViewFragment data) {
        refresh(data.selectedDate, data.viewingWeek);
    }

    public void initView() {
        Date currentDate = new Date();
        // These two values let addDataRow highlight today's column only when the displayed week
        // contains today.
        currentDayOfWeek = Util.getDayOfWeek(currentDate);
        viewingCurrentWeek = Util.isSameWeek(selectedDate, currentDate);
        // Must run before initDataTable: the header cells' visibility set here is what
        // createTextView counts to choose a font size.
        initWeekHeader(); // header of weekdays
        initDataTable(); // data rows
    }

    private void initWeekHeader() {
        // Walks from Monday to Sunday one day at a time. A day is shown when non-trading days are
        // on or that day trades, and otherwise set to GONE. addDataRow and addTotalHoursDataRow
        // skip exactly the same days, which keeps data cells under their headers.
        Date monDate = Util.getMondayOfTheWeek(selectedDate);
        if (showNonTradingDays || isMonTrading) {
            setupHeader(R.id.head_mon, monDate);
        } else {
            removeView(R.id.head_mon);
        }

        Date tueDate = Util.getNextDay(monDate);
        if (showNonTradingDays || isTueTrading) {
            setupHeader(R.id.head_tue, tueDate);
        } else {
            removeView(R.id.head_tue);
        }

        Date wedDate = Util.getNextDay(tueDate);
        if (showNonTradingDays || isWedTrading) {
            setupHeader(R.id.head_wed, wedDate);
        } else {
            removeView(R.id.head_wed);
        }

        Date thuDate = Util.getNextDay(wedDate);
        if (showNonTradingDays || isThuTrading) {
            setupHeader(R.id.head_thu, thuDate);
        } else {
            removeView(R.id.head_thu);
        }

        Date friDate = Util.getNextDay(thuDate);
        if (showNonTradingDays || isFriTrading) {
            setupHeader(R.id.head_fri, friDate);
        } else {
            removeView(R.id.head_fri);
        }

        Date satDate = Util.getNextDay(friDate);
        if (showNonTradingDays || isSatTrading) {
            setupHeader(R.id.head_sat, satDate);
        } else {
            removeView(R.id.head_sat);
        }

        Date sunDate = Util.getNextDay(satDate);
        if (showNonTradingDays || isSunTrading) {
            setupHeader(R.id.head_sun, sunDate);
        } else {
            removeView(R.id.head_sun);
        }
    }

    private void initDataTable() {
        // Clearing first means repeated calls from onResume, refresh or onActivityResult replace
        // the rows instead of stacking them.
        dataTable.removeAllViews(); // reset data table

        // Hidden up front so the expense line is left visible only when the total is computed
        // below and never shows with an empty week.
        removeView(R.id.expense_line); // hide total expense line

        if (viewingWeek.size() > 0) {
            // Computed once so every row in this pass uses the same layout.
            boolean twoLines = displayTwoLines();

            // add staff to column.
            for (WeeklyRecord wr : viewingWeek) {
                addDataRow(wr, twoLines);
            }

            // add one more line to show total hours.
            if (showTotalHoursPerDay) {
                addTotalHoursDataRow();
            }

            // add one more line to show total expense.
            if (showTotalExpense) {
                setViewVisible(R.id.expense_line);
                BigDecimal totalExpense = BigDecimal.ZERO;
                for (WeeklyRecord wr : viewingWeek) {
                    // Each record is costed with its own staff's rates; an empty or unpriced
                    // record adds zero.
                    BigDecimal expense = wr.getTotalExpense(wr.staff);
                    totalExpense = totalExpense.add(expense);
                }
                TextView view = rootView.findViewById(R.id.week_view_expense_value);
                view.setText(Util.getCurrencyDisplay(totalExpense));
            }
        } else {
            // no data yet.
            TextView promptTV = new TextView(getActivity());
            // An empty week gets a single centred hint in place of the rows; the hours row and
            // expense line are not shown.
            promptTV.setPadding(0, 200, 0, 0);
            promptTV.setText(R.string.no_schedule_hint);
            promptTV.setGravity(Gravity.CENTER);
            promptTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            dataTable.addView(promptTV);
        }
    }

    private void setupHeader(int textViewId, Date day) {
        TextView text = rootView.findViewById(textViewId);
        text.setVisibility(View.VISIBLE); // make the cell visible

        // Keeps only the first three characters, so it works both on the layout's initial label
        // and on a label already set by an earlier pass. For example, "Mon 14" becomes "Mon" and
        // then "Mon\n21" or "Mon 21". A label shorter than three characters would throw.
        String weekday = text.getText().toString().substring(0, 3);
        if (displayTwoLines()) {
            weekday += "\n";
        } else {
            weekday += " ";
        }
        text.setText(weekday + Util.getDayOfMonth(day));
    }

    private WeeklyRecord findRecord(String staffName) {
        return dataAccessUtil.findRecord(staffName, viewingWeek);
    }

    /**
     * The row takes the layout of the header row, so the width of the columns
     * is bound to the weekday header.
     */
    private void addDataRow(WeeklyRecord wr, boolean twoLines) {
        TableRow row = new TableRow(getActivity());
        // Reusing the header row's layout params keeps data rows the same width as the header row.
        row.setLayoutParams(headerRow.getLayoutParams());

        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TableRow tableRow = (TableRow) v;

                TextView firstCell = (TextView) tableRow.getChildAt(0);
                // The staff name is read back from the first cell's displayed text, so lookup
                // depends on that text matching a record's staff name.
                String staffName = firstCell.getText().toString();

                WeeklyRecord wr = findRecord(staffName);

                Intent intent = new Intent(getActivity(), ScheduleViewActivity.class);
                // Passes the week's date and the tapped record; the result comes back to
                // onActivityResult under SCHEDULE_PERIOD_REQUEST_CODE.
                intent.putExtra("weekStartDate", Util.formatDate(selectedDate));
                intent.putExtra("wr", wr);
                WeekViewFragment.this.startActivityForResult(intent, SCHEDULE_PERIOD_REQUEST_CODE);
            }
        });

        // staff and schedule cells
        // In two-line mode the corner cell gets a newline, so it is as tall as the two-line
        // weekday headers.
        headerTextView.setText((twoLines?"\n":""));
        row.addView(createTextView((twoLines ? wr.staff.name + "\n" : wr.staff.name), Gravity.START, false));
        if (showNonTradingDays || isMonTrading) {
            // Today's cell is highlighted only when the shown week is the current one and this
            // column's Calendar day constant equals currentDayOfWeek.
            row.addView(createTextView(wr.mon, twoLines, viewingCurrentWeek && Calendar.MONDAY == currentDayOfWeek));
        }
        if (showNonTradingDays || isTueTrading) {
            row.addView(createTextView(wr.tue, twoLines, viewingCurrentWeek && Calendar.TUESDAY == currentDayOfWeek));
        }
        if (showNonTradingDays || isWedTrading) {
            row.addView(createTextView(wr.wed, twoLines, viewingCurrentWeek && Calendar.WEDNESDAY == currentDayOfWeek));
        }
        if (showNonTradingDays || isThuTrading) {
            row.addView(createTextView(wr.thu, twoLines, viewingCurrentWeek && Calendar.THURSDAY == currentDayOfWeek));
        }
        if (showNonTradingDays || isFriTrading) {
            row.addView(createTextView(wr.fri, twoLines, viewingCurrentWeek && Calendar.FRIDAY == currentDayOfWeek));
        }
        if (showNonTradingDays || isSatTrading) {
            row.addView(createTextView(wr.sat, twoLines, viewingCurrentWeek && Calendar.SATURDAY == currentDayOfWeek));
        }
        if (showNonTradingDays || isSunTrading) {
            row.addView(createTextView(wr.sun, twoLines, viewingCurrentWeek && Calendar.SUNDAY == currentDayOfWeek));
        }
        
        dataTable.addView(row);
    }

    private void addTotalHoursDataRow() {
        // Each day's sum skips staff with no period that day. String.valueOf prints doubles with a
        // decimal point, so 8 hours shows as "8.0" and 7.5 as "7.5".
        double monTotalHours = 0;
        double tueTotalHours = 0;
        double wedTotalHours = 0;
        double thuTotalHours = 0;
        double friTotalHours = 0;
        double satTotalHours = 0;
        double sunTotalHours = 0;

        for (WeeklyRecord wr : viewingWeek) {
            if (wr.mon != null) {
                monTotalHours += wr.mon.hours();
            }
            if (wr.tue != null) {
                tueTotalHours += wr.tue.hours();
            }
            if (wr.wed != null) {
                wedTotalHours += wr.wed.hours();
            }
            if (wr.thu != null) {
                thuTotalHours += wr.thu.hours();
            }
            if (wr.fri != null) {
                friTotalHours += wr.fri.hours();
            }
            if (wr.sat != null) {
                satTotalHours += wr.sat.hours();
            }
            if (wr.sun != null) {
                sunTotalHours += wr.sun.hours();
            }
        }

        TableRow row = new TableRow(getActivity());
        row.setLayoutParams(headerRow.getLayoutParams());

        // row header cell
        row.addView(createTextView("Hours", Typeface.ITALIC));

        // row data cells
        if (showNonTradingDays || isMonTrading) {
            row.addView(createTextView(String.valueOf(monTotalHours), Typeface.ITALIC));
        }
        if (showNonTradingDays || isTueTrading) {
            row.addView(createTextView(String.valueOf(tueTotalHours), Typeface.ITALIC));
        }
        if (showNonTradingDays || isWedTrading) {
            row.addView(createTextView(String.valueOf(wedTotalHours), Typeface.ITALIC));
        }
        if (showNonTradingDays || isThuTrading) {
            row.addView(createTextView(String.valueOf(thuTotalHours), Typeface.ITALIC));
        }
        if (showNonTradingDays || isFriTrading) {
            row.addView(createTextView(String.valueOf(friTotalHours), Typeface.ITALIC));
        }
        if (showNonTradingDays || isSatTrading) {
            row.addView(createTextView(String.valueOf(satTotalHours), Typeface.ITALIC));
        }
        if (showNonTradingDays || isSunTrading) {
            row.addView(createTextView(String.valueOf(sunTotalHours), Typeface.ITALIC));
        }

        dataTable.addView(row);
    }

    /**
     * With no period, the cell text is blank, or a single newline in two-line mode so it is as
     * tall as its neighbours. For example, a 09:00–17:30 period shows as "09:00 - 17:30" on one
     * line or "09:00\n17:30" on two.
     */
    private View createTextView(WorkingPeriod workingPeriod, boolean twoLines, boolean isCurrentDay) {
        return createTextView((workingPeriod != null)
                                    ? (twoLines ? workingPeriod.twoLines() : workingPeriod.toString()) 
                                    : (twoLines ? "\n":""),
                              isCurrentDay);
    }

    private View createTextView(String text, boolean isCurrentDay) {
        return createTextView(text, Gravity.END, isCurrentDay);
    }

    private View createTextView(String text, int style) {
        return createTextView(text, Gravity.END, style, false);
    }

    private View createTextView(String text, int gravity, boolean isCurrentDay) {
        return createTextView(text, gravity, Typeface.NORMAL, isCurrentDay);
    }

    /**
     * Every overload ends here; gravity, style and highlighting are the only things the callers
     * vary.
     */
    private View createTextView(String text, int gravity, int style, boolean isCurrentDay) {
        TextView txtView = new TextView(getActivity());
        txtView.setText(text);
        txtView.setTypeface(null, style);
        txtView.setGravity(gravity);

        // setup text size
        int screenWidth = getScreenWidth();
        int textSize = 16;

        // larger font size for less columns.
        if (getVisibleChildCount(headerRow) <= 6) {
            textSize = 18;
        }
        // smaller font when all columns are shown on one line on a narrow screen.
        if (getVisibleChildCount(headerRow) >= 7 && !displayTwoLines()
            && screenWidth < 700) {
            textSize = 13;
        }

        // wide screens always use the largest font.
        textSize = (screenWidth > 900 ? 20 : textSize);

        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        txtView.setBackgroundResource(R.drawable.week_view_drawable); // border only
        // Copies the header text view's layout params so each cell keeps that view's width.
        txtView.setLayoutParams(headerTextView.getLayoutParams()); // same width as the header
        if (isCurrentDay) {
            // Replaces the bordered drawable with a flat highlight colour for today's cells.
            txtView.setBackgroundColor(getResources().getColor(R.color.highlight));
        }

        return txtView;
    }

    private boolean displayTwoLines() {
        // screenWidthDp is in density-independent pixels, so below 620dp the weekday labels and
        // periods wrap onto two lines.
        return getScreenWidth() < 620;
    }

    private int getScreenWidth() {
        return this.getResources().getConfiguration().screenWidthDp;
    }

    private void setViewVisible(int id) {
        View view = rootView.findViewById(id);
        view.setVisibility(View.VISIBLE);
    }

    private void removeView(int id) {
        View view = rootView.findViewById(id);
        // GONE hides the view and frees its space while keeping it in the tree, so setupHeader can
        // show it again on a later pass.
        view.setVisibility(View.GONE);
    }

    private int getVisibleChildCount(ViewGroup vg) {
        int visibleCount = 0;
        for (int i = 0; i < vg.getChildCount(); i++) {
            int visibility = vg.getChildAt(i).getVisibility();
            // Both INVISIBLE and GONE children are left out of the count.
            if (visibility == View.VISIBLE) {
                visibleCount++;
            }
        }
        return visibleCount;
    }

}
