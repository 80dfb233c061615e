/*
 * Tests the library's jobs through new Workbook(...): opening, styles, cells, formulas, comments,
 * merged regions, geometry and print setup. Most tests read the shared sample workbook loaded once
 * before the class runs. Others build a one-sheet workbook from a string with the sheet(...)
 * helper. The sample's layout is known only through what the asserts pin down.
 */
package com.callavel.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the library, through new Workbook(...) on example/sample.xml or on small workbooks.
 */
public class WorkbookTest {

	/**
	 * Read once by openSample; the tests only query book and sheet, never change them, so test
	 * order does not matter.
	 */
	private static final String SAMPLE = "example/sample.xml";
	private static Workbook book;
	private static Worksheet sheet;

	@BeforeClass
	public static void openSample() throws Exception {
		try (InputStream in = new FileInputStream(SAMPLE)) {
			book = new Workbook(in);
		}
		sheet = book.getSheet(0);
	}

	/** A workbook of one sheet with the given Table attributes, Table body and options body (null: no options). */
	private static Worksheet sheet(String tableAttrs, String table, String options) throws DocumentException {
		// Style 'd' gives cells a Short Date format, and the Table always declares three columns
		// and three rows before tableAttrs are added.
		String xml = "<Workbook xmlns='urn:schemas-microsoft-com:office:spreadsheet'"
				+ " xmlns:ss='urn:schemas-microsoft-com:office:spreadsheet'>"
				+ "<Styles><Style ss:ID='d'><NumberFormat ss:Format='Short Date'/></Style></Styles>"
				+ "<Worksheet ss:Name='S'><Table ss:ExpandedColumnCount='3' ss:ExpandedRowCount='3' "
				+ tableAttrs + ">" + table + "</Table>"
				+ (options == null ? "" : "<WorksheetOptions xmlns='urn:schemas-microsoft-com:office:excel'>" + options
				+ "</WorksheetOptions>") + "</Worksheet></Workbook>";
		return new Workbook(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getSheet(0);
	}

	// Job 1: open from a stream

	@Test
	public void opensStreamWithSheetsInDocumentOrder() {
		assertEquals(2, book.getSheetCount());
		assertEquals("Report", book.getSheet(0).getName());
		assertEquals("Empty", book.getSheet(1).getName());
	}

	@Test(expected = DocumentException.class)
	public void malformedXmlThrowsDocumentException() throws Exception {
		// The Worksheet element is never closed, so the XML is malformed.
		new Workbook(new ByteArrayInputStream("<Workbook><Worksheet></Workbook>".getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void externalEntityIsNotLoaded() throws Exception {
		File secret = File.createTempFile("secret", ".txt");
		secret.deleteOnExit();
		Files.write(secret.toPath(), "SECRET".getBytes(StandardCharsets.UTF_8));
		// The DOCTYPE declares an entity read from a temp file holding "SECRET", and the cell text
		// refers to it as &x;.
		String xml = "<?xml version='1.0'?><!DOCTYPE Workbook [<!ENTITY x SYSTEM '" + secret.toURI() + "'>]>"
				+ "<Workbook xmlns='urn:schemas-microsoft-com:office:spreadsheet'"
				+ " xmlns:ss='urn:schemas-microsoft-com:office:spreadsheet'><Worksheet ss:Name='S'>"
				+ "<Table ss:ExpandedColumnCount='1' ss:ExpandedRowCount='1'><Row><Cell><Data ss:Type='String'>a&x;</Data>"
				+ "</Cell></Row></Table><WorksheetOptions/></Worksheet></Workbook>";
		Workbook wb = new Workbook(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		// The cell reads "a" alone, so the entity's file contents never reach the cell value.
		assertEquals("a", wb.getSheet(0).getCell(0, 0).getValue());
	}

	// Job 2: open from a parsed Document

	@Test
	public void opensParsedDocument() throws Exception {
		Workbook wb = new Workbook(new SAXReader().read(new File(SAMPLE)));
		assertEquals(2, wb.getSheetCount());
		assertEquals("Report", wb.getSheet(0).getName());
		// Both ways of opening must yield the same style IDs.
		assertEquals(book.getStyles().keySet(), wb.getStyles().keySet());
		assertEquals("DateTime", wb.getSheet(0).getCell(1, 2).getType());
	}

	// Job 3: styles

	@Test
	public void readsStyle() {
		CellStyle s = sheet.getCell(0, 0).getCellStyle();
		// Cells share the style instance stored in the workbook's style map rather than getting a
		// copy.
		assertSame(book.getStyles().get("s1"), s);
		assertEquals("Continuous", s.getTopBorder().getLineStyle());
		assertEquals(2, s.getTopBorder().getWeight());
		assertEquals("#000000", s.getTopBorder().getColor());
		assertEquals("Double", s.getBottomBorder().getLineStyle());
		assertEquals("Center", s.getHAlign());
		assertEquals("Center", s.getVAlign());
		assertEquals("1", s.getWrapText());
		assertEquals("Arial", s.getFontName());
		assertEquals("14pt", s.getFontSize());
		assertEquals("#FF0000", s.getFontColor());
		assertTrue(s.getBold() && s.getItalic() && s.getUnderline() && s.getLineThrough());
		assertEquals("#FFFF00", s.getBgColor());
		assertEquals("Solid", s.getPattern());
		assertEquals("yyyy/m/d;@", book.getStyles().get("s2").getFormat());
	}

	@Test
	public void unknownBorderPositionIsSkipped() {
		CellStyle s = book.getStyles().get("s1");
		// Style s1 sets only top and bottom borders, so the left, right and diagonal positions
		// come back null.
		assertNull(s.getLeftBorder());
		assertNull(s.getRightBorder());
		assertNull(s.getDiagonalLeft());
		assertNull(s.getDiagonalRight());
	}

	@Test
	public void fontSizeDefaultsTo10ptAndNamedFormatsBecomePatterns() {
		assertEquals("10pt", book.getStyles().get("Default").getFontSize());
		// Only the Default style gains the 10pt size; s2 gets no size and stays null.
		assertNull(book.getStyles().get("s2").getFontSize());
		// Named formats on s3 and s4 come back as these pattern strings.
		assertEquals("0.00%", book.getStyles().get("s3").getFormat());
		assertEquals("0.00E00", book.getStyles().get("s4").getFormat());
	}

	// Job 4: cells

	@Test
	public void placesCellsByIndexAndSpan() {
		assertEquals("Title", sheet.getCell(0, 0).getValue());
		assertEquals("String", sheet.getCell(0, 0).getType());
		assertEquals("Date", sheet.getCell(0, 2).getValue());
		// (0,1) lies inside the merged region headed by (0,0), so it holds no cell of its own;
		// (2,0) is in an empty row.
		assertNull(sheet.getCell(0, 1));
		assertEquals("46000", sheet.getCell(1, 2).getValue());
		assertEquals("1", sheet.getCell(3, 0).getValue());
		assertNull(sheet.getCell(2, 0));
	}

	@Test
	public void numberFormatOverridesDataType() throws Exception {
		assertEquals("DateTime", sheet.getCell(1, 2).getType());
		assertEquals("Number", sheet.getCell(1, 3).getType());
		// Style 'd' carries a date format, so even String data is reported as DateTime.
		Worksheet ws = sheet("", "<Row><Cell ss:StyleID='d'><Data ss:Type='String'>1</Data></Cell></Row>", "");
		assertEquals("DateTime", ws.getCell(0, 0).getType());
	}

	// Job 5: formulas

	@Test
	public void formulaBecomesSummaryOfAbsoluteCell() {
		String formula = sheet.getCell(3, 1).getFormula();
		// The formula's cell reference comes back in absolute form with a leading $, which both
		// library patterns match.
		assertEquals("=sum($R2C3)", formula);
		assertTrue(com.callavel.common.Constants.PN_SUMMARY.matcher(formula).find());
		assertTrue(com.callavel.common.Constants.PN_CELL.matcher(formula).find());
	}

	@Test
	public void convertsEachRelativeReferenceForm() {
		// With base (4, 0), R[-1] gives R4 and C[2] gives C3, so the base counts from zero and the
		// output from one; a bare C or R keeps the base, giving C1 and R5.
		assertEquals("$R4C3+$R4C1+$R5C3", Cell.convertExpr("R[-1]C[2]+R[-1]C+RC[2]", 4, 0));
		// Absolute references and a bare RC with no offset pass through unchanged.
		assertEquals("R1C1+RC", Cell.convertExpr("R1C1+RC", 4, 0));
	}

	// Job 6: comments

	@Test
	public void readsCommentEntries() {
		Cell cell = sheet.getCell(3, 0);
		// Each comment line is a key:value entry, and lookup by key ignores case: "TOTAL" finds
		// "Total".
		assertEquals("image:bg.png\nTotal:yes", cell.getComment());
		assertEquals("yes", cell.getValueByComment("TOTAL"));
		assertEquals("bg.png", cell.getBackGround());
		assertNull(cell.getValueByComment("missing"));
		assertEquals("", sheet.getCell(0, 0).getComment());
	}

	// Job 7: merged regions

	@Test
	public void readsMergedRegion() {
		assertEquals(1, sheet.getMergedRegions().size());
		// The region headed by (0,0) spans rows 0–1 and columns 0–1, so (1,1) maps back to the
		// head cell.
		assertSame(sheet.getCell(0, 0), sheet.getMasterCell(1, 1));
		assertNull(sheet.getMasterCell(0, 2));
		assertTrue(sheet.isIncludeMergerRow(1));
		assertFalse(sheet.isIncludeMergerRow(3));
		// 160 is columns 0 and 1 at 80 each; 45 is row 0's 30 plus a further 15.
		assertEquals(160f, sheet.getCellWidth(1, 1), 0f);
		assertEquals(45f, sheet.getCellHeight(0, 0), 0f);
		// Cells outside any region take their own column width or row height: 100 for column 2, 15
		// for row 2, 60 for column 3.
		assertEquals(100f, sheet.getCellWidth(0, 2), 0f);
		assertEquals(15f, sheet.getCellHeight(2, 0), 0f);
		assertEquals(60f, sheet.getCellWidth(2, 3), 0f);
	}

	// Job 8: sheet geometry

	@Test
	public void readsSheetGeometry() {
		assertEquals(6, sheet.getRowCount());
		assertEquals(5, sheet.getColCount());
		assertEquals(5, sheet.getColCount(0, sheet.getRowCount()));
		assertEquals(30f, sheet.getRowHeight(0), 0f);
		assertEquals(15f, sheet.getRowHeight(2), 0f);
		// The last row and column come out 0.75 thin.
		assertEquals(0.75f, sheet.getRowHeight(5), 0f);
		assertEquals(80f, sheet.getColWidth(0), 0f);
		assertEquals(80f, sheet.getColWidth(1), 0f);
		assertEquals(100f, sheet.getColWidth(2), 0f);
		assertEquals(60f, sheet.getColWidth(3), 0f);
		assertEquals(0.75f, sheet.getColWidth(4), 0f);
		assertTrue(sheet.isEmptyRow(2));
		assertFalse(sheet.isEmptyRow(3));
		// Column 3 counts as empty even though its width is 60.
		assertTrue(sheet.isEmptyCol(3));
		assertFalse(sheet.isEmptyCol(1));
	}

	@Test
	public void columnWithoutWidthTakesDefaultColumnWidth() throws Exception {
		Worksheet ws = sheet("ss:DefaultColumnWidth='60' ss:DefaultRowHeight='15'", "<Column ss:StyleID='d'/>", "");
		// A Column without a width takes the table's DefaultColumnWidth of 60.
		assertEquals(60f, ws.getColWidth(0), 0f);
		ws = sheet("", "<Column/><Row/>", "");
		// Without default attributes, widths come out 54 and heights 14, for both declared and
		// undeclared columns and rows.
		assertEquals(54f, ws.getColWidth(0), 0f);
		assertEquals(54f, ws.getColWidth(1), 0f);
		assertEquals(14f, ws.getRowHeight(0), 0f);
		assertEquals(14f, ws.getRowHeight(1), 0f);
	}

	@Test
	public void displayFormulasDoublesWidths() throws Exception {
		Worksheet ws = sheet("", "<Column ss:Width='30'/>", "<DisplayFormulas/>");
		// DisplayFormulas doubles every width: the declared 30 becomes 60, and the default 54
		// becomes 108.
		assertEquals(60f, ws.getColWidth(0), 0f);
		assertEquals(108f, ws.getColWidth(1), 0f);
	}

	@Test
	public void innerRowPartBoundariesAreThin() throws Exception {
		Worksheet ws = sheet("", "<Row ss:Height='20'/><Row ss:Height='20'/><Row ss:Height='20'/>", "");
		// Given parts 1, 2 and 3, row 1 reads 0.75 instead of its 20, while rows 0 and 2 keep 20.
		ws.setRowParts(Arrays.asList(1, 2, 3));
		assertEquals(20f, ws.getRowHeight(0), 0f);
		assertEquals(0.75f, ws.getRowHeight(1), 0f);
		assertEquals(20f, ws.getRowHeight(2), 0f);
	}

	// Job 9: print and page setup

	@Test
	public void readsPrintAndPageSetup() throws Exception {
		WorksheetOptions options = sheet.getWorksheetOptions();
		assertEquals("A3", options.getPrint().getPageSize());
		assertEquals("&CReport", options.getPageSetup().getHeader());
		assertEquals("&P", options.getPageSetup().getFooter());
		assertEquals("Landscape", options.getPageSetup().getLayout());
		// With no WorksheetOptions element, the options object still exists but its print and
		// page-setup parts are null.
		options = sheet("", "", null).getWorksheetOptions();
		assertNull(options.getPrint());
		assertNull(options.getPageSetup());
	}

	@Test
	public void mapsPaperSizeIndexWithA4Default() throws Exception {
		// Each pair is a PaperSizeIndex value and the page size it must give.
		String[][] cases = { { "66", "A2" }, { "11", "A5" }, { "9", "A4" } };
		for (String[] c : cases) {
			Worksheet ws = sheet("", "", "<Print><PaperSizeIndex>" + c[0] + "</PaperSizeIndex></Print>");
			assertEquals(c[1], ws.getWorksheetOptions().getPrint().getPageSize());
		}
		// A Print element with no PaperSizeIndex defaults to A4.
		assertEquals("A4", sheet("", "", "<Print/>").getWorksheetOptions().getPrint().getPageSize());
	}
}
