/*
 * A settings screen with one switch and a pair of start/end spinners for each weekday. It loads
 * from SRPreference and writes to the default SharedPreferences. Spinners show display strings
 * from the span arrays, while stored values come from the parallel values arrays, matched by
 * index. Choosing a start time narrows the end spinner to the end entries from the same index
 * onward. onSave stores every day and returns RESULT_OK; onCancel closes without storing anything.
 */
package com.tech.jt.staffroster;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradingHoursPreferenceActivity extends SRBaseActivity {

    /**
     * Both maps are keyed by the same Switch objects and filled Monday to Sunday, so iterating
     * either one visits the days in that order.
     */
    private Map<Switch, Spinner[]> dayHourMap = new LinkedHashMap<>();
    private Map<Switch, SRPreference.TradingHours> dayPreferenceMap = new LinkedHashMap<>();
    private SRPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.trading_hours_setting_view);

        // Created before initView, which reads the per-day TradingHours fields from it.
        preference = new SRPreference(this);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //Up button has been pressed
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        Switch mon = findViewById(R.id.mon_th_switch);
        dayHourMap.put(mon, new Spinner[]{findViewById(R.id.mon_th_start), findViewById(R.id.mon_th_end)});
        dayPreferenceMap.put(mon, preference.mon);
        Switch tue = findViewById(R.id.tue_th_switch);
        dayHourMap.put(tue, new Spinner[]{findViewById(R.id.tue_th_start), findViewById(R.id.tue_th_end)});
        dayPreferenceMap.put(tue, preference.tue);
        Switch wed = findViewById(R.id.wed_th_switch);
        dayHourMap.put(wed, new Spinner[]{findViewById(R.id.wed_th_start), findViewById(R.id.wed_th_end)});
        dayPreferenceMap.put(wed, preference.wed);
        Switch thu = findViewById(R.id.thu_th_switch);
        dayHourMap.put(thu, new Spinner[]{findViewById(R.id.thu_th_start), findViewById(R.id.thu_th_end)});
        dayPreferenceMap.put(thu, preference.thu);
        Switch fri = findViewById(R.id.fri_th_switch);
        dayHourMap.put(fri, new Spinner[]{findViewById(R.id.fri_th_start), findViewById(R.id.fri_th_end)});
        dayPreferenceMap.put(fri, preference.fri);
        Switch sat = findViewById(R.id.sat_th_switch);
        dayHourMap.put(sat, new Spinner[]{findViewById(R.id.sat_th_start), findViewById(R.id.sat_th_end)});
        dayPreferenceMap.put(sat, preference.sat);
        Switch sun = findViewById(R.id.sun_th_switch);
        dayHourMap.put(sun, new Spinner[]{findViewById(R.id.sun_th_start), findViewById(R.id.sun_th_end)});
        dayPreferenceMap.put(sun, preference.sun);

        for (Map.Entry<Switch, Spinner[]> dayHour : dayHourMap.entrySet()) {
            initDayFromPreference(dayPreferenceMap.get(dayHour.getKey()),
                    dayHour.getKey(), dayHour.getValue()[0], dayHour.getValue()[1]);
        }
    }

    private void initDayFromPreference(final SRPreference.TradingHours tradingHours,
                                       final Switch daySwitch,
                                       Spinner startTime,
                                       Spinner endTime) {
        daySwitch.setChecked(tradingHours.isTrading());
        startTime.setVisibility(daySwitch.isChecked()? View.VISIBLE : View.INVISIBLE);
        endTime.setVisibility(daySwitch.isChecked()? View.VISIBLE : View.INVISIBLE);
        // Adapters are set before populateValue, since setSelection needs items to select. The
        // start listener is attached first, so it also runs for the initial selection.
        initSpinnerPair(startTime, endTime);

        // The stored value is found in the values array and the same index is selected among the
        // display strings. An unknown value selects the first entry.
        populateValue(startTime, tradingHours.getStartTime(), R.array.pref_trading_start_span_values);
        populateValue(endTime, tradingHours.getEndTime(), R.array.pref_trading_end_span_values);

        daySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The spinners are read back from dayHourMap by switch, which gives the same pair
                // that was passed in.
                Spinner[] spans = dayHourMap.get(daySwitch);
                boolean show = daySwitch.isChecked();
                if (spans[0] != null) {
                    spans[0].setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
                if (spans[1] != null) {
                    spans[1].setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    private void initSpinnerPair(Spinner startSpinner, Spinner endSpinner) {
        ArrayAdapter<String> startAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.pref_trading_start_span));
        startSpinner.setAdapter(startAdapter);
        startSpinner.setOnItemSelectedListener(createStartTimeSelectListener(endSpinner));

        ArrayAdapter<String> endAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.pref_trading_end_span))));
        endSpinner.setAdapter(endAdapter);
    }

    private void populateValue(Spinner spinner, String value, int resource) {
        List<String> values = Arrays.asList(getResources().getStringArray(resource));
        int index = values.indexOf(value);
        spinner.setSelection(index < 0 ? 0 : index);
    }

    private AdapterView.OnItemSelectedListener createStartTimeSelectListener(final Spinner endSpinner) {
        // Read once per listener. Each selection is sliced from this full array, not from the end
        // spinner's current, possibly narrowed, contents.
        final String[] allEndValue = getResources().getStringArray(R.array.pref_trading_end_span);
        final int size = allEndValue.length;
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedEndTime = (String) endSpinner.getSelectedItem();
                // Treats index i of the end array as the earliest end allowed for start index i.
                // Picking the third start (position 2) leaves end entries from index 2 onward.
                List<String> choices = Arrays.asList(allEndValue).subList(position, size);
                // The cast holds because initSpinnerPair gave this spinner an ArrayAdapter of
                // strings.
                ArrayAdapter<String> adapter = (ArrayAdapter<String>)endSpinner.getAdapter();
                adapter.clear();
                adapter.addAll(choices);
                // The previous end selection is found again by its text, so it is kept when it is
                // still among the choices; otherwise the first choice is picked.
                int index = choices.indexOf(selectedEndTime);
                index = index < 0 ? 0 : index;
                endSpinner.setSelection(index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
    }

    public void onSave(View view) {
        // Each key is the day's getKey() value, storing the trading flag, plus that key with
        // "_start_span" and "_end_span" for the times.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        List<String> startDisplayPool = Arrays.asList(getResources().getStringArray(R.array.pref_trading_start_span));
        String[] startValues = getResources().getStringArray(R.array.pref_trading_start_span_values);
        List<String> endDisplayPool = Arrays.asList(getResources().getStringArray(R.array.pref_trading_end_span));
        String[] endValues = getResources().getStringArray(R.array.pref_trading_end_span_values);

        for (Map.Entry<Switch, Spinner[]> dayHour : dayHourMap.entrySet()) {
            Switch daySwitch = dayHour.getKey();
            SRPreference.TradingHours tradingHours = dayPreferenceMap.get(daySwitch);
            String keyPrefix = tradingHours.getKey();
            editor.putBoolean(keyPrefix, daySwitch.isChecked());

            // Display text is mapped back to its stored value by index. When it is not found, the
            // key is left untouched and keeps its old value.
            int index = startDisplayPool.indexOf(dayHour.getValue()[0].getSelectedItem());
            if (index >= 0) {
                editor.putString(keyPrefix + "_start_span", startValues[index]);
            }
            index = endDisplayPool.indexOf(dayHour.getValue()[1].getSelectedItem());
            if (index >= 0) {
                editor.putString(keyPrefix + "_end_span", endValues[index]);
            }
        }
        // commit writes synchronously, so the values are stored before the result reaches the
        // caller.
        editor.commit();
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void onCancel(View view) {
        finish();
    }
}
