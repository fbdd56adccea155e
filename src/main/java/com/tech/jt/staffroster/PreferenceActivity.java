package com.tech.jt.staffroster;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;

/**
 * Edits the settings SRPreference reads. The trading-hours entry shows their summary and opens
 * TradingHoursPreferenceActivity; the summary is redrawn when that screen saves.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {

    private static final int TRADING_HOURS_REQUEST_CODE = 1;

    private Preference tradingHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        addPreferencesFromResource(R.xml.preferences);
        tradingHours = findPreference("pref_trading_hours");
        tradingHours.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivityForResult(new Intent(PreferenceActivity.this,
                        TradingHoursPreferenceActivity.class), TRADING_HOURS_REQUEST_CODE);
                return true;
            }
        });
        showTradingHours();
    }

    private void showTradingHours() {
        tradingHours.setTitle(new SRPreference(this).getTradingHoursSummary());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TRADING_HOURS_REQUEST_CODE && resultCode == RESULT_OK) {
            showTradingHours();
        }
        super.onActivityResult(requestCode, resultCode, data);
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
}
