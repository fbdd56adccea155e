/*
 * Summarises one week's records. The staff count is the number of records, and total hours and
 * expense are sums of each record's getTotalHours and getTotalExpense with that record's own
 * staff. An empty list gives zeros.
 */
package com.tech.jt.staffroster;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

class WeeklyStatistic {
    
    final Date startDate;
    int noOfStaffs;
    double totalHours;
    BigDecimal totalExpense;

    WeeklyStatistic(Date startDate, List<WeeklyRecord> records) {
        this.startDate = startDate;

        noOfStaffs = 0;
        totalHours = 0;
        totalExpense = BigDecimal.ZERO;

        for (WeeklyRecord record : records) {
            noOfStaffs++;

            totalHours += record.getTotalHours();
            totalExpense = totalExpense.add(record.getTotalExpense(record.staff));
        }
    }

}
