/*
 * Writes one week of the roster into an iText document. It adds a title line with the week's
 * dates, then a table with one row per staff record, and optionally an overall expense total.
 * addWeek calls addHeaderRow once and addScheduleRow once per record, passing both the same two
 * flags. That way every row has as many cells as the header has columns.
 */
package com.tech.jt.staffroster;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.draw.VerticalPositionMark;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

class PdfUtil {
  static void addWeek(Document document, Date startWeek, List<WeeklyRecord> weeklyScheduleList,
                      boolean showHours, boolean showCost) throws DocumentException {
    Paragraph header = new Paragraph("Roster", FontFactory.getFont(FontFactory.TIMES_ROMAN, 28, Font.BOLD));
    // The VerticalPositionMark pushes the text after it to the right edge, so "Roster" sits on the
    // left and the week period on the right.
    header.add(new Chunk(new VerticalPositionMark()));
    header.add(Util.getWeekPeriodDisplayWithYear(startWeek));
    document.add(header);

    // The name column plus seven day columns gives 8, and each flag adds one. For example, both
    // flags on gives 10 columns.
    int columnCount = 8;
    if (showHours) columnCount += 1;
    if (showCost) columnCount += 1;

    PdfPTable table = new PdfPTable(columnCount);
    table.setSpacingBefore(20f);
    table.setWidthPercentage(100);
    table.getDefaultCell().setPadding(8);
    addHeaderRow(table, showHours, showCost);
    // The total adds up, record by record, the same getTotalExpense value that each row prints in
    // its Expense cell.
    BigDecimal totalExpense = BigDecimal.ZERO;
    for (WeeklyRecord record : weeklyScheduleList) {
      addScheduleRow(table, record, showHours, showCost);
      if (showCost) {
        totalExpense = totalExpense.add(record.getTotalExpense(record.staff));
      }
    }

    document.add(table);

    if (showCost) {
      Paragraph total = new Paragraph();
      total.add(new Chunk(new VerticalPositionMark()));
      total.add("Total: " + Util.getCurrencyDisplay(totalExpense));
      document.add(total);
    }
  }

  private static void addHeaderRow(PdfPTable table, boolean showHours, boolean showCost) {
    // The first row is marked as a header, so iText repeats it when the table breaks across pages.
    table.setHeaderRows(1);
    table.addCell("");
    Font font = FontFactory.getFont(FontFactory.TIMES_ROMAN, 16.0f, Font.BOLD);
    // These default-cell settings stay on the table, so they also apply to every cell that
    // addScheduleRow adds later.
    table.getDefaultCell().setUseAscender(true);
    table.getDefaultCell().setUseDescender(true);
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    table.addCell(new Phrase("Mon", font));
    table.addCell(new Phrase("Tue", font));
    table.addCell(new Phrase("Wed", font));
    table.addCell(new Phrase("Thu", font));
    table.addCell(new Phrase("Fri", font));
    table.addCell(new Phrase("Sat", font));
    table.addCell(new Phrase("Sun", font));
    if(showHours)
      table.addCell(new Phrase("Hours", font));
    if(showCost)
      table.addCell(new Phrase("Expense", font));
  }

  private static void addScheduleRow(PdfPTable table, WeeklyRecord record,
                                     boolean showHours, boolean showCost) {
    // The default cell is shared by all cells, so alignment is switched here: the name is left
    // aligned, then center is restored for the remaining cells.
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
    table.addCell(record.staff.name);
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    table.addCell(record.getMon());
    table.addCell(record.getTue());
    table.addCell(record.getWed());
    table.addCell(record.getThu());
    table.addCell(record.getFri());
    table.addCell(record.getSat());
    table.addCell(record.getSun());
    if(showHours)
      table.addCell(String.valueOf(record.getTotalHours()));
    if(showCost)
      table.addCell(Util.getCurrencyDisplay(record.getTotalExpense(record.staff)));
  }
}
