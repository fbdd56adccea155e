/*
 * Shows a staff schedule one week at a time in a three-page ViewPager, where the middle page is
 * the viewed week and the outer pages hold the weeks before and after it. When a swipe settles,
 * the fragments' contents shift one slot and the pager jumps back to the middle without animation,
 * so browsing can continue in either direction. The shared state is selectedDate, the Monday of
 * the viewed week. Menu actions, dialogs and results from child activities read or change it, then
 * call refreshAllPages to reload all three pages. The menu can also copy a week to another week,
 * open schedule, statistic and settings screens, and export a date range to PDF, with premium
 * checks and free-use counters kept in private preferences.
 */
package com.tech.jt.staffroster;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.tech.jt.staffroster.PdfUtil.addWeek;
import static com.tech.jt.staffroster.Util.createDate;
import static com.tech.jt.staffroster.Util.formatDate;
import static com.tech.jt.staffroster.Util.formatDateDMY;
import static com.tech.jt.staffroster.Util.getEndOfMonth;
import static com.tech.jt.staffroster.Util.getMondayOfTheWeek;
import static com.tech.jt.staffroster.Util.getMonthPeriodDisplayWithYear;
import static com.tech.jt.staffroster.Util.getNextDay;
import static com.tech.jt.staffroster.Util.getNextWeek;
import static com.tech.jt.staffroster.Util.getPreviousWeek;
import static com.tech.jt.staffroster.Util.getStartOfMonth;
import static com.tech.jt.staffroster.Util.getWeekDisplay;
import static com.tech.jt.staffroster.Util.getWeekPeriodDisplayWithYear;
import static com.tech.jt.staffroster.Util.isNotSameDay;
import static com.tech.jt.staffroster.Util.parseDate;

/**
 * Registers itself as the pager's page change listener, so the pager's own events drive the
 * recycling of the three week pages.
 */
public class WeekViewPagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request codes let onActivityResult tell apart the results of the schedule, billing and
     * statistic activities.
     */
    private static final int SETTINGS_REQUEST_CODE = 10;
    private static final int SCHEDULE_PERIOD_REQUEST_CODE = 1;
    private static final int BILLING_REQUEST_CODE = 20;
    private static final int STATISTIC_REQUEST_CODE = 30;
    /**
     * A fixed notification id, so each new export notification replaces the previous one rather
     * than adding another.
     */
    private static final int NOTIFICATION_ID_EXPORT_SCHEDULE = 201;

    private static final String LOG_TAG = "WeekViewPagerActivity";
    /**
     * Index of the viewed week in the three-slot page array; slot 0 is the previous week and slot
     * 2 the next.
     */
    private static final int MIDDLE_PAGE = 1;
    /**
     * Starting free-use allowances, returned when the matching preference key has never been
     * written.
     */
    private static final int FREE_PDF_EXPORT_COUNT = 10;
    private static final int FREE_STATISTIC_VIEW_COUNT = 20;

    /**
     * Bundle key for the viewed Monday. It is stored as a string via formatDate and read back with
     * parseDate.
     */
    static final String SELECTED_DATE_STATE = "selectedDate";
    /**
     * Intent extra keys. EXTRA_WEEK_START_DATE is both sent to child activities and read back from
     * the statistic activity's result.
     */
    static final String EXTRA_WEEK_START_DATE = "weekStartDate";
    static final String EXTRA_WEEKLY_RECORD = "wr";
    static final String EXTRA_VIEWING_WEEK_RECORDS = "viewingWeekRecords";
    static final String EXTRA_PREMIUM_VERSION = "premium";

    /**
     * The same three fragment objects stay in place for the activity's life; only their week and
     * records are replaced as the user browses.
     */
    private final WeekViewFragment[] weekViews = new WeekViewFragment[3];
    /**
     * Always set to a Monday, through getMondayOfTheWeek or from a middle fragment, because week
     * loading and the title are keyed on it.
     */
    private Date selectedDate;
    private ViewPager pager;
    /**
     * Position last reported by onPageSelected; onPageScrollStateChanged compares it with
     * MIDDLE_PAGE to tell which way the user swiped.
     */
    private int focusedPage = MIDDLE_PAGE;

    private DataAccessUtil dataAccessUtil;
    private SRBillingUtil billingUtil;

    /**
     * Kept after the premium export dialog is built, so the date pickers and createPdf can later
     * read its radio group, check boxes and date labels.
     */
    private View pdfExportView;
    /**
     * Stays null until onCreateOptionsMenu runs; refreshMenu checks for that before touching
     * items.
     */
    private Menu menu;
    /**
     * Export range used by createPdf. The dialogs and pickers keep from no later than to.
     */
    private Date pdfExportFromDate;
    private Date pdfExportToDate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.week_view_pager);

        // Defaults to the current week; a saved date below overrides it.
        selectedDate = getMondayOfTheWeek(new Date());
        dataAccessUtil = new DataAccessUtil(this);

        if (savedInstanceState != null) {
            final String strSelectedDate = savedInstanceState.getString(SELECTED_DATE_STATE);
            if (strSelectedDate != null) {
                selectedDate = parseDate(strSelectedDate);
            }

            // in case of recreation
            final List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // On recreation the fragment manager already holds the restored fragments. They are
            // reused instead of new ones, with the first listed fragment taken as the middle page,
            // the second as the previous week and the third as the next.
            weekViews[0] = (WeekViewFragment) fragments.get(1);
            weekViews[MIDDLE_PAGE] = (WeekViewFragment) fragments.get(0);
            weekViews[2] = (WeekViewFragment) fragments.get(2);

        } else {
            // On a fresh start, each of the three fragments is created with its week's records
            // loaded from dataAccessUtil.
            final Date prevWeek = getPreviousWeek(selectedDate);
            weekViews[0] = WeekViewFragment.newInstance(prevWeek, getWeeklyRecordList(
                    prevWeek));
            weekViews[MIDDLE_PAGE] = WeekViewFragment.newInstance(selectedDate,
                    getWeeklyRecordList(selectedDate));
            final Date nextWeek = getNextWeek(selectedDate);
            weekViews[2] = WeekViewFragment.newInstance(nextWeek, getWeeklyRecordList(
                    nextWeek));
        }

        pager = findViewById(R.id.week_view_pager);
        pager.addOnPageChangeListener(this);
        // The adapter receives the same array, so any later change to a slot's fragment is what
        // the pager shows.
        pager.setAdapter(new WeekViewPagerAdapter(getSupportFragmentManager(),
                weekViews));
        // Starts on the middle page so there is a neighbouring page to swipe to on either side.
        pager.setCurrentItem(MIDDLE_PAGE);
        pager.setPageMargin(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // billingUtil is only created in onResume, so it is still null if the activity is
        // destroyed before it ever resumed.
        if (billingUtil != null) {
            billingUtil.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the date is saved; the records are reloaded from dataAccessUtil on demand.
        outState.putString(SELECTED_DATE_STATE, formatDate(selectedDate));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.week_view_menu, menu);
        this.menu = menu;
        refreshMenu();
        return true;
    }

    /**
     * Copy and export only make sense for a week that has records, so both items are hidden while
     * the viewed week's list is empty. This runs when the menu is created, on resume and whenever
     * the middle page becomes current.
     */
    private void refreshMenu() {
        if (menu != null) {
            if (getViewingWeek().isEmpty()) {
                menu.findItem(R.id.week_view_copy_to_menu_item).setVisible(false);
                menu.findItem(R.id.week_view_export_to_menu_item).setVisible(false);
            } else {
                menu.findItem(R.id.week_view_copy_to_menu_item).setVisible(true);
                menu.findItem(R.id.week_view_export_to_menu_item).setVisible(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new billing helper is created on each resume; the menu's premium checks and purchases
        // go through the latest one.
        billingUtil = new SRBillingUtil(this);

        refreshMenu();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.week_view_go_to_menu_item:
                // The go-to picker opens on today's date.
                final Calendar calendar = Calendar.getInstance();

                final DatePickerDialog goToDatePickerDialog =
                        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
                                // Any picked day is reduced to its Monday. For example, picking
                                // the Wednesday of the viewed week gives the same Monday, so
                                // nothing reloads.
                                final Date date = createDate(year, month, dayOfMonth);
                                final Date monday = getMondayOfTheWeek(date);

                                if (isNotSameDay(monday, selectedDate)) {
                                    selectedDate = monday;
                                    refreshAllPages();
                                }
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));

                goToDatePickerDialog.setTitle("View schedule on");
                goToDatePickerDialog.show();
                return true;

            case R.id.week_view_current_week_menu_item:
                selectedDate = getMondayOfTheWeek(new Date());
                refreshAllPages();
                return true;

            // The copy picker opens on next week's Monday, the Monday of the week containing today
            // plus one week.
            case R.id.week_view_copy_to_menu_item:
                final Calendar copyCalendar = Calendar.getInstance();
                copyCalendar.setTime(getMondayOfTheWeek(getNextWeek(new Date())));

                final DatePickerDialog copyDatePickerDialog =
                        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(final DatePicker view,
                                                  final int year,
                                                  final int month,
                                                  final int dayOfMonth) {
                                final Date date = createDate(year, month, dayOfMonth);
                                final Date monday = getMondayOfTheWeek(date);

                                // Copying onto the viewed week itself is ignored.
                                if (isNotSameDay(monday, selectedDate)) {
                                    // Each viewed record is turned into a new WeeklyRecord dated
                                    // at the target Monday, with the source record's working
                                    // periods copied in. The whole list is then saved as the
                                    // target week's schedule.
                                    final List<WeeklyRecord> weeklyRecordList = new ArrayList<>();

                                    for (final WeeklyRecord record : getViewingWeek()) {
                                        final WeeklyRecord weeklyRecord = new WeeklyRecord();
                                        weeklyRecord.startDate = monday;
                                        weeklyRecord.replaceWorkingPeriods(record);
                                        weeklyRecordList.add(weeklyRecord);
                                    }

                                    // Only a successful save moves the view to the target week and
                                    // shows the confirmation; a failed save leaves the view
                                    // unchanged with no message.
                                    if (dataAccessUtil.saveWeeklySchedule(monday, weeklyRecordList)) {
                                        selectedDate = monday;
                                        refreshAllPages();
                                        Toast.makeText(getApplicationContext(), R.string.schedule_copied_msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, copyCalendar.get(Calendar.YEAR), copyCalendar.get(Calendar.MONTH),
                                copyCalendar.get(Calendar.DAY_OF_MONTH));

                copyDatePickerDialog.setTitle("Copy current schedule into");
                copyDatePickerDialog.show();
                return true;

            case R.id.week_view_schedule_menu_item:
                startScheduleViewActivity();
                return true;

            case R.id.week_view_statistic_menu_item:
                if (billingUtil.isPremiumUser()) {
                    startStatisticActivity();

                } else {
                    final SharedPreferences settings = getPreferences(MODE_PRIVATE);
                    // Counts down from FREE_STATISTIC_VIEW_COUNT, with the stored value written
                    // only by the View button below.
                    final int remainingViewCount = settings.getInt("statistic_view_remaining_count", FREE_STATISTIC_VIEW_COUNT);

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    String statisticDialogSubtitle = "This is a premium feature, free to use for " + FREE_STATISTIC_VIEW_COUNT + " times. \n\n";

                    // Message by count: 5 gives "5 times remaining.", 1 gives "Last one.", and 0
                    // or less gives the used-up text.
                    if (remainingViewCount > 1) {
                        statisticDialogSubtitle += remainingViewCount + " times remaining.";
                    } else if (remainingViewCount == 1) {
                        statisticDialogSubtitle += "Last one.";
                    } else {
                        statisticDialogSubtitle += "You've used up all your free view allowance, please purchase.";
                    }

                    statisticDialogSubtitle += "\n\n";
                    statisticDialogSubtitle += "Purchase premium version to get\n";
                    statisticDialogSubtitle += "- Unlimited statistic view\n";
                    statisticDialogSubtitle += "- Unlimited PDF export\n";
                    statisticDialogSubtitle += "- Export options\n";
                    statisticDialogSubtitle += "  * One week\n";
                    statisticDialogSubtitle += "  * One month\n";
                    statisticDialogSubtitle += "  * Custom date range\n";
                    statisticDialogSubtitle += "  * Display hours | expense\n";
                    statisticDialogSubtitle += "- Unlimited schedule sending";

                    alertDialogBuilder.setTitle(R.string.statistic_item_title)
                            .setMessage(statisticDialogSubtitle)
                            .setPositiveButton(R.string.purchase_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    billingUtil.purchasePremium(BILLING_REQUEST_CODE);
                                }
                            })
                            .setNegativeButton(R.string.cancel_button, null);

                    // The View button, labelled for example "View (3)", appears only while views
                    // remain. Cancelling or purchasing does not use one up.
                    if (remainingViewCount > 0) {
                        alertDialogBuilder.setNeutralButton(
                                getString(R.string.view_button) + " (" + remainingViewCount + ")",
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Writes the count captured when the dialog was built, minus one,
                                // before opening the statistic screen.
                                settings.edit().putInt("statistic_view_remaining_count", remainingViewCount - 1).apply();
                                startStatisticActivity();
                            }
                        });
                    }

                    alertDialogBuilder.create().show();
                }
                return true;

            case R.id.week_view_export_to_menu_item:
                if (billingUtil.isPremiumUser()) {
                    // The premium dialog keeps its inflated view in pdfExportView, because
                    // createPdf(true) reads the chosen options from it after the button is
                    // pressed.
                    pdfExportView = getLayoutInflater().inflate(R.layout.pdf_export_dialog, null);
                    configExportOptionDialog(pdfExportView);

                    final AlertDialog.Builder exportOptionDialogBuilder = new AlertDialog.Builder(this);
                    exportOptionDialogBuilder.setTitle(R.string.export_to_item_title)
                            .setView(pdfExportView)
                            .setPositiveButton(R.string.export_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    createPdf(true);
                                }
                            })
                            .setNegativeButton(R.string.cancel_button, null);

                    exportOptionDialogBuilder.create().show();

                } else {
                    final SharedPreferences settings = getPreferences(MODE_PRIVATE);
                    // Unlike the statistic counter, this one is decremented in createPdf only
                    // after a PDF has been written, so failed exports cost nothing.
                    final int remainingExportCount = settings.getInt("pdf_export_remaining_count", FREE_PDF_EXPORT_COUNT);

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    String exportDialogSubtitle = "This is a premium feature, free to use for " + FREE_PDF_EXPORT_COUNT + " times. \n\n";

                    if (remainingExportCount > 1) {
                        exportDialogSubtitle += remainingExportCount + " times remaining.";
                    } else if (remainingExportCount == 1) {
                        exportDialogSubtitle += "Last one.";
                    } else {
                        exportDialogSubtitle += "You've used up all your free export allowance, please purchase.";
                    }

                    exportDialogSubtitle += "\n\n";
                    exportDialogSubtitle += "Purchase premium version to get\n";
                    exportDialogSubtitle += "- Unlimited PDF export\n";
                    exportDialogSubtitle += "- Export options\n";
                    exportDialogSubtitle += "  * One week\n";
                    exportDialogSubtitle += "  * One month\n";
                    exportDialogSubtitle += "  * Custom date range\n";
                    exportDialogSubtitle += "  * Display hours | expense\n";
                    exportDialogSubtitle += "- Unlimited statistic view\n";
                    exportDialogSubtitle += "- Unlimited schedule sending";

                    alertDialogBuilder.setTitle(R.string.export_to_item_title)
                            .setMessage(exportDialogSubtitle)
                            .setPositiveButton(R.string.purchase_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    billingUtil.purchasePremium(BILLING_REQUEST_CODE);
                                }
                            })
                            .setNegativeButton(R.string.cancel_button, null);

                    if (remainingExportCount > 0) {
                        alertDialogBuilder.setNeutralButton(
                                getString(R.string.export_button) + " (" + remainingExportCount + ")",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // A free export ignores the dialog options and always
                                        // produces the week-named file with no hours or expense
                                        // columns.
                                        createPdf(false);
                                    }
                                });
                    }

                    // The free export range is the viewed week, from Monday to the Sunday six days
                    // later. It is set here because createPdf reads these fields.
                    pdfExportFromDate = selectedDate;
                    pdfExportToDate = getNextDay(pdfExportFromDate, 6);

                    alertDialogBuilder.create().show();
                }
                return true;

            case R.id.week_view_settings_menu_item:
                startPreferenceActivity();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startScheduleViewActivity() {
        // The week's records go along with the start date; the activity's result comes back under
        // SCHEDULE_PERIOD_REQUEST_CODE carrying one WeeklyRecord.
        final Intent intent = new Intent(this, ScheduleViewActivity.class);
        intent.putExtra(EXTRA_WEEK_START_DATE, formatDate(selectedDate));
        intent.putExtra(EXTRA_VIEWING_WEEK_RECORDS, (Serializable) getViewingWeek());
        startActivityForResult(intent, SCHEDULE_PERIOD_REQUEST_CODE);
    }

    private void startPreferenceActivity() {
        final Intent intent = new Intent(this, PreferenceActivity.class);
        // Passes the current premium status so the settings screen can act on it.
        intent.putExtra(EXTRA_PREMIUM_VERSION, billingUtil.isPremiumUser());
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    private void startStatisticActivity() {
        // Its result can carry a different week start date, which onActivityResult jumps to.
        final Intent intent = new Intent(getApplication(), StatisticActivity.class);
        intent.putExtra(EXTRA_WEEK_START_DATE, formatDate(selectedDate));
        startActivityForResult(intent, STATISTIC_REQUEST_CODE);
    }

    /**
     * Resets the range to the viewed week each time the dialog is built, so a range from an
     * earlier dialog is not carried over.
     */
    private void configExportOptionDialog(final View dialogView) {
        pdfExportFromDate = selectedDate;
        pdfExportToDate = getNextDay(pdfExportFromDate, 6);

        addListenerOnExportOption(dialogView);

        final RadioButton oneWeekButton = dialogView.findViewById(R.id.export_option_one_week);
        // Labels show the concrete period each option covers, both computed from selectedDate.
        oneWeekButton.setText(getString(R.string.one_week) + " (" + getWeekPeriodDisplayWithYear(selectedDate) + ")");
        final RadioButton oneMonthButton = dialogView.findViewById(R.id.export_option_one_month);
        oneMonthButton.setText(getString(R.string.one_month) + " (" + getMonthPeriodDisplayWithYear(selectedDate) + ")");

        final TextView exportFromDateTextView = dialogView.findViewById(R.id.export_select_dates_from);
        exportFromDateTextView.setText(formatDateDMY(pdfExportFromDate));
        final TextView exportToDateTextView = dialogView.findViewById(R.id.export_select_dates_to);
        exportToDateTextView.setText(formatDateDMY(pdfExportToDate));
    }

    private void addListenerOnExportOption(final View dialogView) {
        final RadioGroup radioGroup = dialogView.findViewById(R.id.export_options);
        // The week option gives Monday to Sunday of the viewed week, and the month option gives
        // the first to last day of the month containing selectedDate. The range option shows the
        // date fields and starts them from the viewed week.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                final View customRangeLayout = dialogView.findViewById(R.id.export_select_dates_layout);

                switch (checkedId) {
                    case R.id.export_option_one_week:
                        pdfExportFromDate = selectedDate;
                        pdfExportToDate = getNextDay(pdfExportFromDate, 6);
                        break;

                    case R.id.export_option_one_month:
                        pdfExportFromDate = getStartOfMonth(selectedDate);
                        pdfExportToDate = getEndOfMonth(selectedDate);
                        break;

                    default:
                        break;
                }

                if (R.id.export_option_range == checkedId) {
                    customRangeLayout.setVisibility(View.VISIBLE);
                    pdfExportFromDate = selectedDate;
                    pdfExportToDate = getNextDay(pdfExportFromDate, 6);

                } else {
                    // INVISIBLE hides the date fields but keeps their space, so the dialog does
                    // not change size when options are switched.
                    customRangeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Opens on the current start date and updates both pdfExportFromDate and its label in the
     * export dialog.
     */
    public void pickPdfExportFromDate(final View view) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(pdfExportFromDate);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
                        // This local shadows the activity's selectedDate field, so the viewed week
                        // is not changed by picking an export date.
                        final Date selectedDate = createDate(year, month, day);

                        // The upper limit set on the picker below already blocks later dates; this
                        // check rejects any that still arrive, with a message naming the limit.
                        if (selectedDate.after(pdfExportToDate)) {
                            Toast.makeText(getApplicationContext(), "Cannot be later than " + formatDateDMY(pdfExportToDate),
                                    Toast.LENGTH_LONG).show();

                        } else {
                            pdfExportFromDate = selectedDate;
                            final TextView dateFromTextView = pdfExportView.findViewById(R.id.export_select_dates_from);
                            dateFromTextView.setText(formatDateDMY(pdfExportFromDate));
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Limits the start to the current end date so the range cannot be reversed.
        datePickerDialog.getDatePicker().setMaxDate(pdfExportToDate.getTime());
        datePickerDialog.setTitle("Export from");
        datePickerDialog.show();
    }

    /**
     * Mirror of pickPdfExportFromDate for the end date, with the picker's minimum set to the start
     * date.
     */
    public void pickPdfExportToDate(final View view) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(pdfExportToDate);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
                        final Date selectedDate = createDate(year, month, day);

                        if (selectedDate.before(pdfExportFromDate)) {
                            Toast.makeText(getApplicationContext(), "Cannot be earlier than " + formatDateDMY(pdfExportFromDate),
                                    Toast.LENGTH_LONG).show();

                        } else {
                            pdfExportToDate = selectedDate;
                            final TextView dateToTextView = pdfExportView.findViewById(R.id.export_select_dates_to);
                            dateToTextView.setText(formatDateDMY(pdfExportToDate));
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(pdfExportFromDate.getTime());
        datePickerDialog.setTitle("Export to");
        datePickerDialog.show();
    }

    private void createPdf(final boolean premiumUserRequest) {
        // Without storage permission it only asks for it and stops. The export does not resume by
        // itself, so the user has to choose export again once permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "To export pdf, please grant the app permission for storage ",
                    Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
            return;
        }

        // Folder creation and PDF writing run on a new thread; every toast from it is posted back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File downloads = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);

                // The public Downloads folder is created if missing; if that fails the export
                // stops with a message.
                if (!downloads.exists() && !downloads.mkdir()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Creating downloads folder failed",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                // PDFs go into a StaffRoster subfolder of Downloads, created on first use.
                final File pdfExportFolder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "StaffRoster");

                if (!pdfExportFolder.exists() && !pdfExportFolder.mkdir()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Creating PDF folder failed",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                // The file name defaults to the viewed week's period. Premium requests switch it
                // to the month period or to "from - to" for a custom range, then append " H" and "
                // E" for the checked columns, giving for example "<from> - <to> H E.pdf".
                String fileName = getWeekPeriodDisplayWithYear(selectedDate);
                boolean displayHour = false;
                boolean displayExpense = false;

                if (premiumUserRequest) {
                    final RadioGroup radioGroup = pdfExportView.findViewById(R.id.export_options);
                    final int checkedOptionId = radioGroup.getCheckedRadioButtonId();

                    if (checkedOptionId == R.id.export_option_one_month) {
                        fileName = getMonthPeriodDisplayWithYear(selectedDate);
                    } else if (checkedOptionId == R.id.export_option_range) {
                        fileName = formatDateDMY(pdfExportFromDate) + " - " + formatDateDMY(pdfExportToDate);
                    }

                    final CheckBox displayHourCheckBox = pdfExportView.findViewById(R.id.export_option_display_hour);
                    displayHour = displayHourCheckBox.isChecked();
                    if (displayHour) {
                        fileName += " H";
                    }

                    final CheckBox displayExpenseCheckBox = pdfExportView.findViewById(R.id.export_option_display_expense);
                    displayExpense = displayExpenseCheckBox.isChecked();
                    if (displayExpense) {
                        fileName += " E";
                    }
                }

                // An export with the same name overwrites the earlier file, since FileOutputStream
                // truncates an existing file.
                final File outputFile = new File(pdfExportFolder, fileName + ".pdf");

                // try-with-resources closes the stream even when writing fails.
                try (OutputStream fos = new FileOutputStream(outputFile)) {
                    // A4 turned to landscape, giving room for a week's columns across the page.
                    Document document = new Document(PageSize.A4.rotate());
                    PdfWriter.getInstance(document, fos);

                    document.open();

                    // Walks week by week from the Monday on or before the start date while that
                    // Monday is strictly before the end date. With a
                    // Wednesday-to-the-following-Sunday range, two Mondays are included; a range
                    // ending on a Monday leaves that final week out. Weeks with no records add no
                    // page.
                    Date monday = getMondayOfTheWeek(pdfExportFromDate);
                    while (monday.before(pdfExportToDate)) {
                        final List<WeeklyRecord> weeklyRecordList = getWeeklyRecordList(monday);
                        if (!weeklyRecordList.isEmpty()) {
                            addWeek(document, monday, weeklyRecordList, displayHour, displayExpense);
                            // Each week that is added starts its own page.
                            document.newPage();
                        }
                        monday = getNextWeek(monday);
                    }

                    document.close();

                    // The notification is shown only after the document has been closed.
                    showExportPdfNotification(outputFile);

                    // Free exports use up one count only here, after a successful write; the value
                    // is re-read from preferences at this point.
                    if (!premiumUserRequest) {
                        final SharedPreferences settings = getPreferences(MODE_PRIVATE);
                        final int remainingExportCount = settings.getInt("pdf_export_remaining_count", FREE_PDF_EXPORT_COUNT);

                        settings.edit().putInt("pdf_export_remaining_count", remainingExportCount - 1).apply();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "PDF created at " + outputFile.getAbsolutePath(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Creating PDF failed, " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Tapping the notification opens the file in a PDF viewer through a FileProvider content URI.
     * The authority string has to match the provider declared for the app, and the read grant lets
     * the viewer open the URI.
     */
    private void showExportPdfNotification(File file) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                WeekViewPagerActivity.this, "SR_CH_ID")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Staff Roster schedule pdf created")
                .setContentText("Touch to view");

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        final Uri uri = FileProvider.getUriForFile(this, "com.tech.jt.staffroster.fileprovider", file);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // FLAG_UPDATE_CURRENT makes the reused request code 0 carry the newest file's URI rather
        // than an older export's.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        final NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later need a channel before notifying; creating a channel that already
        // exists changes nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final String channelName = "StaffRoster";
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            final NotificationChannel mChannel = new NotificationChannel("SR_CH_ID", channelName, importance);
            manager.createNotificationChannel(mChannel);
        }

        manager.notify(NOTIFICATION_ID_EXPORT_SCHEDULE, builder.build());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (SCHEDULE_PERIOD_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // The returned record holds one staff member's periods. It is matched by staff name
            // against the viewed week and either appended or merged into the existing record.
            final WeeklyRecord newWr = (WeeklyRecord) data.getSerializableExtra(EXTRA_WEEKLY_RECORD);

            final String staffName = newWr.staff.name;
            final WeeklyRecord currentWr = dataAccessUtil.findRecord(staffName, getViewingWeek());
            final boolean newStaff = currentWr == null;

            if (newStaff) {
                getViewingWeek().add(newWr);
            } else {
                currentWr.replaceWorkingPeriods(newWr);
            }

            // The whole viewed week is saved. Only on success is the middle page redrawn and a
            // message chosen by whether the staff member was new.
            if (dataAccessUtil.saveWeeklySchedule(selectedDate, getViewingWeek())) {
                weekViews[MIDDLE_PAGE].initView();
                if (newStaff) {
                    Toast.makeText(this, R.string.schedule_added_msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.schedule_updated_msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Billing results are forwarded whatever the result code, so the helper sees cancellations
        // too.
        if (BILLING_REQUEST_CODE == requestCode) {
            billingUtil.handleActivityResult(requestCode, resultCode, data);
        }

        if (STATISTIC_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            final Bundle extras = data.getExtras();
            // The statistic screen can return a different week, which becomes the viewed week.
            selectedDate = parseDate(extras.getString(EXTRA_WEEK_START_DATE));
            refreshAllPages();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Outer fragments first get the new date, because refreshToPreviousWeek and refreshToNextWeek
     * derive their week from the fragment's own selectedDate.
     */
    private void refreshAllPages() {
        weekViews[0].selectedDate = selectedDate;
        refreshToPreviousWeek(weekViews[0]);
        weekViews[MIDDLE_PAGE].refresh(selectedDate,
                getWeeklyRecordList(selectedDate));
        weekViews[2].selectedDate = selectedDate;
        refreshToNextWeek(weekViews[2]);
        // onPageSelected is called directly so the title and menu update even when the pager was
        // already on the middle page.
        pager.setCurrentItem(MIDDLE_PAGE, false);
        onPageSelected(MIDDLE_PAGE);
    }

    /**
     * Loads the week before the fragment's current week, so the fragment must already hold the new
     * middle week. After a backward swipe, slot 0 still holds week W-1, which has just moved to
     * the middle, and this gives W-2.
     */
    private void refreshToPreviousWeek(final WeekViewFragment wvf) {
        final Date prevWeek = getPreviousWeek(wvf.selectedDate);
        wvf.refresh(prevWeek, getWeeklyRecordList(prevWeek));
    }

    private void refreshToNextWeek(final WeekViewFragment wvf) {
        final Date nextWeek = getNextWeek(wvf.selectedDate);
        wvf.refresh(nextWeek, getWeeklyRecordList(nextWeek));
    }

    private List<WeeklyRecord> getWeeklyRecordList(final Date givenDate) {
        return dataAccessUtil.getWeeklyRecordList(givenDate);
    }

    /**
     * Returns the middle fragment's own list, not a copy made here; adding to it, as
     * onActivityResult does, changes what that fragment holds.
     */
    private List<WeeklyRecord> getViewingWeek() {
        return weekViews[MIDDLE_PAGE].viewingWeek;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // empty
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Recycling waits until the swipe has fully settled.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // After swiping back from week W to slot 0, slot 2 takes W, the middle takes W-1 and
            // slot 0 loads W-2. Each slot is copied before its source is overwritten, so the order
            // of these three calls matters.
            if (focusedPage < MIDDLE_PAGE) {
                // user is browsing into previous week
                weekViews[2].refresh(weekViews[MIDDLE_PAGE]);
                weekViews[MIDDLE_PAGE].refresh(weekViews[0]);
                refreshToPreviousWeek(weekViews[0]);
            } else if (focusedPage > MIDDLE_PAGE) {
                // user is browsing into next week
                weekViews[0].refresh(weekViews[MIDDLE_PAGE]);
                weekViews[MIDDLE_PAGE].refresh(weekViews[2]);
                refreshToNextWeek(weekViews[2]);
            }

            // The jump back to the middle is not animated, so the user sees no movement. When the
            // page changes, the pager reports it through onPageSelected, which sets the new
            // selectedDate and title. An abandoned swipe leaves focusedPage at the middle and
            // skips the shift.
            pager.setCurrentItem(MIDDLE_PAGE, false);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // Only the middle page updates the viewed week, title and menu; outer positions are held
        // just until the scroll settles.
        focusedPage = position;
        if (focusedPage == MIDDLE_PAGE) {
            selectedDate = weekViews[MIDDLE_PAGE].selectedDate;
            setTitle(getWeekDisplay(selectedDate));
            refreshMenu();
        }
    }

    /**
     * Serves the fixed fragment array. FragmentPagerAdapter calls getItem only when no fragment
     * for that position is already in the fragment manager, which is why onCreate fills the array
     * from restored fragments after recreation.
     */
    private class WeekViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Refers to the activity's own three-slot array, so slot changes made by the activity are
         * what getItem returns.
         */
        final Fragment[] weekViews;

        WeekViewPagerAdapter(final FragmentManager fm, final Fragment[] weekViews) {
            super(fm);
            this.weekViews = weekViews;
        }

        @Override
        public Fragment getItem(final int position) {
            return weekViews[position];
        }

        @Override
        public int getCount() {
            // Always 3, one page for each slot.
            return weekViews.length;
        }
    }
}
