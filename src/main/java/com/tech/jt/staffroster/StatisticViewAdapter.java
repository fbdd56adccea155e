/*
 * Binds each WeeklyStatistic to a row with four text fields: the week range with its year, the
 * staff count, the total hours and the expense as currency. Row taps are passed, with the row's
 * current adapter position, to one optional listener. The list is held by reference and not
 * copied, so the owner must notify the adapter after changing it.
 */
package com.tech.jt.staffroster;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

class StatisticViewAdapter extends RecyclerView.Adapter<StatisticViewAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; changes made by the caller show up on the next
     * bind.
     */
    private final List<WeeklyStatistic> statistics;
    private OnItemClickListener clickListener;

    StatisticViewAdapter(List<WeeklyStatistic> statistics) {
        this.statistics = statistics;
    }

    void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistic_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeeklyStatistic statistic = statistics.get(position);
        // Shows the start date through six days later, with the year taken from the end date.
        holder.week.setText(Util.getWeekPeriodDisplayWithYear(statistic.startDate));
        holder.noOfStaff.setText(String.valueOf(statistic.noOfStaffs));
        holder.totalHours.setText(String.valueOf(statistic.totalHours));
        // A null expense is shown as zero in the default locale's currency.
        holder.totalExpense.setText(Util.getCurrencyDisplay(statistic.totalExpense));
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    /**
     * The position can be -1 when the tapped holder is no longer bound, so implementations check
     * it.
     */
    interface OnItemClickListener {
        void onClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView week;
        final TextView noOfStaff;
        final TextView totalHours;
        final TextView totalExpense;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, so the position is read when the tap happens
            // rather than captured at bind time.
            itemView.setOnClickListener(this);
            week = itemView.findViewById(R.id.stat_week);
            noOfStaff = itemView.findViewById(R.id.stat_no_of_staff);
            totalHours = itemView.findViewById(R.id.stat_hours);
            totalExpense = itemView.findViewById(R.id.stat_expense);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until setClickListener has been called.
            if (clickListener != null) {
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }
}
