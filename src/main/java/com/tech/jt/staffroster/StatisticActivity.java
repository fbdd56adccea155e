/*
 * Shows weekly totals as a scrolling list with the newest week at the top. The list starts at the
 * week given in the "weekStartDate" extra and grows by up to six weeks whenever the user reaches
 * either end. The activity owns the LinkedList and the adapter holds the same reference, so every
 * change to the list is followed by notifyDataSetChanged. Tapping a row returns that week's start
 * date in the result and finishes the activity.
 */
package com.tech.jt.staffroster;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import java.util.Date;
import java.util.LinkedList;

public class StatisticActivity extends Activity {
    /**
     * Weeks added per batch. A top batch can add fewer, because it stops at the first week that
     * has not started yet.
     */
    private static final int LOAD_BATCH_COUNT = 6;
    /**
     * Kept newest first, so index 0 is the top row and each index equals the adapter position.
     * After onCreate the list is never empty, which getFirst and getLast rely on.
     */
    private final LinkedList<WeeklyStatistic> statistics = new LinkedList<>();
    private DataAccessUtil dataAccessUtil;
    private StatisticViewAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistic_view);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        dataAccessUtil = new DataAccessUtil(this);

        // Expects a yyyy-MM-dd string in the "weekStartDate" extra. An unparseable value falls
        // back to the current moment through Util.parseDate.
        Date mondayOfWeekDate = Util.parseDate(getIntent().getExtras().getString("weekStartDate"));
        statistics.add(new WeeklyStatistic(mondayOfWeekDate, dataAccessUtil.getWeeklyRecordList(mondayOfWeekDate)));
        // Seeds the list with the requested week, then appends six earlier weeks, so the list
        // opens with seven rows.
        loadBottomBatch();

        adapter = new StatisticViewAdapter(statistics);
        adapter.setClickListener(new StatisticViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(final View view, int position) {
                // getAdapterPosition gives -1 once a holder is no longer bound, so such taps are
                // ignored.
                if (position >= 0) {
                    WeeklyStatistic statistic = statistics.get(position);
                    // The launching intent is reused as the result, so its other extras go back to
                    // the caller and only "weekStartDate" is replaced.
                    final Intent result = getIntent();
                    result.putExtra("weekStartDate", Util.formatDate(statistic.startDate));
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the top edge, newer weeks are prepended. If three are added, the row that was
                // at index 0 moves to index 3, and scrolling to position 3 keeps it in view rather
                // than jumping.
                if (!recyclerView.canScrollVertically(-1)) {
                    int updatePos = statistics.size();
                    loadTopBatch();
                    int moreCnt = statistics.size() - updatePos;
                    // Once the current week is reached, loadTopBatch adds nothing, so the refresh
                    // and scroll are skipped.
                    if (moreCnt > 0) {
                        adapter.notifyDataSetChanged();
                        layoutManager.scrollToPositionWithOffset(moreCnt, 0);
                    }
                } else if (!recyclerView.canScrollVertically(1)) {
                    // At the bottom edge, six older weeks are always appended; there is no lower
                    // limit.
                    loadBottomBatch();
                    adapter.notifyDataSetChanged();
                    layoutManager.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    /**
     * Steps forward one week at a time from the newest entry and prepends each week that began
     * before now. It stops at the first week that has not begun, so starting from this week's
     * Monday adds nothing.
     */
    private void loadTopBatch() {
        Date lastDate = statistics.getFirst().startDate;
        for (int i = 1; i <= LOAD_BATCH_COUNT; i++) {
            lastDate = Util.getNextWeek(lastDate);
            if (lastDate.before(new Date())) {
                statistics.addFirst(new WeeklyStatistic(lastDate, dataAccessUtil.getWeeklyRecordList(lastDate)));
            } else {
                break;
            }
        }
    }

    /**
     * Steps back one week at a time from the oldest entry and appends all six weeks
     * unconditionally.
     */
    private void loadBottomBatch() {
        Date lastDate = statistics.getLast().startDate;
        for (int i = 1; i <= LOAD_BATCH_COUNT; i++) {
            lastDate = Util.getPreviousWeek(lastDate);
            statistics.addLast(new WeeklyStatistic(lastDate, dataAccessUtil.getWeeklyRecordList(lastDate)));
        }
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
