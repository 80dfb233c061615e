/*
 * Reads an XML spreadsheet from the path in args[0] and prints what each sheet holds. For every
 * sheet it prints the page size and header/footer/layout, then all row heights and column widths,
 * then each present cell's value, type, formula, span, comment and style. Merged regions are
 * printed at the cell that heads them. The workbook is built in full before any sheet is queried.
 */
import java.io.FileInputStream;
import java.io.InputStream;

import com.callavel.xls.Cell;
import com.callavel.xls.CellStyle;
import com.callavel.xls.Workbook;
import com.callavel.xls.Worksheet;
import com.callavel.xls.WorksheetOptions;

/**
 * Prints what the library reads from the workbook file named on the command line.
 */
public class ReadWorkbook {

    public static void main(String[] args) throws Exception {
        Workbook book;
        // The stream closes as soon as the constructor returns, so all output below comes from
        // what the Workbook read up front.
        try (InputStream in = new FileInputStream(args[0])) {
            book = new Workbook(in);
        }
        for (int i = 0; i < book.getSheetCount(); i++) {
            Worksheet sheet = book.getSheet(i);
            WorksheetOptions options = sheet.getWorksheetOptions();
            // getPrint is null for a sheet without Print options, and the page size then prints as
            // the word null.
            System.out.println("Sheet " + sheet.getName() + ", page size "
                    + (options.getPrint() == null ? null : options.getPrint().getPageSize()));
            WorksheetOptions.PageSetup setup = options.getPageSetup();
            if (setup != null) {
                System.out.println("  header " + setup.getHeader() + ", footer " + setup.getFooter()
                        + ", layout " + setup.getLayout());
            }
            for (int r = 0; r < sheet.getRowCount(); r++) {
                System.out.println("  row " + r + " height " + sheet.getRowHeight(r));
            }
            for (int c = 0; c < sheet.getColCount(); c++) {
                System.out.println("  column " + c + " width " + sheet.getColWidth(c));
            }
            for (int r = 0; r < sheet.getRowCount(); r++) {
                for (int c = 0; c < sheet.getColCount(); c++) {
                    // Positions holding no cell of their own come back null and are skipped.
                    Cell cell = sheet.getCell(r, c);
                    if (cell == null) {
                        continue;
                    }
                    CellStyle style = cell.getCellStyle();
                    // Newlines in the comment become '|' so each cell stays on one output line; a
                    // cell without a comment gives an empty string.
                    System.out.println("  cell (" + r + ", " + c + ") value " + cell.getValue()
                            + ", type " + cell.getType() + ", formula " + cell.getFormula()
                            + ", spans " + cell.getRowSpan() + "x" + cell.getColSpan()
                            + ", comment " + cell.getComment().replace('\n', '|')
                            + (style == null ? "" : ", font " + style.getFontName() + " "
                                    + style.getFontSize() + ", format " + style.getFormat()));
                    // Identity test: getMasterCell is null outside merged regions, so a region is
                    // reported once, at the cell that is its own master.
                    if (sheet.getMasterCell(r, c) == cell) {
                        System.out.println("  merged region from (" + r + ", " + c + "): "
                                + sheet.getCellWidth(r, c) + " wide, "
                                + sheet.getCellHeight(r, c) + " high");
                    }
                }
            }
        }
    }
}
