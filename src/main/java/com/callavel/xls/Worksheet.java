/*
 * Loads one worksheet of a spreadsheet XML document into fixed-size grids of cells, rows and
 * columns. It then answers layout questions about row heights, column widths and merged areas.
 * readTable must fill the cell grid before buildMergedRegions scans it. Height and width lookups
 * check merged regions first, then per-row or per-column values, then the sheet defaults. A
 * row-part list set from outside changes which rows report the thin 0.75 height.
 */
package com.callavel.xls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.QName;

public class Worksheet {
	private Cell[][] cells;
	private Row[] rows;
	private Column[] columns;
	private WorksheetOptions options;
	private String name;
	private int rowCount;
	private int colCount;
	private float defWidth;
	private float defHeight;

	private boolean displayFormulas = false;
	private HashMap<String, CellStyle> styles;
	private List<MergedRegion> mergedRegions;
	private Element table;

	private List<Integer> rowParts;

	Worksheet(Element eno, HashMap<String, CellStyle> styles) {
		this.styles = styles;
		name = eno.attributeValue(new QName("Name", Constants.NS_SS));

		table = eno.element("Table");
		// Both counts get one extra slot, so the grids hold a trailing row and column past the
		// expanded range, which getRowHeight and getColWidth size at 0.75. A missing or
		// non-numeric count throws NumberFormatException.
		rowCount = Integer.valueOf(table.attributeValue(new QName(
				"ExpandedRowCount", Constants.NS_SS))) + 1;
		colCount = Integer.valueOf(table.attributeValue(new QName(
				"ExpandedColumnCount", Constants.NS_SS))) + 1;
		String szDef = table.attributeValue(new QName("DefaultColumnWidth",
				Constants.NS_SS));
		defWidth = Float.valueOf(szDef == null ? "54" : szDef);
		szDef = table.attributeValue(new QName("DefaultRowHeight",
				Constants.NS_SS));
		defHeight = Float.valueOf(szDef == null ? "14" : szDef);

		readTable(table);
		readOptions(eno.element("WorksheetOptions"));
		mergedRegions = buildMergedRegions(cells);
		displayFormulas = eno
				.selectSingleNode("child::node()[name()='WorksheetOptions']/child::node()[name()='DisplayFormulas']") != null;
	}

	private void readOptions(Element eno) {
		options = new WorksheetOptions(eno, this);
	}

	/**
	 * Each non-null cell spanning more than one row or column yields one inclusive region; a cell
	 * at row 2, column 1 with row span 2 and column span 3 covers rows 2–3 and columns 1–3.
	 */
	private List<MergedRegion> buildMergedRegions(Cell[][] cells) {
		List<MergedRegion> regions = new ArrayList<MergedRegion>();
		for (int i = 0; i < rowCount; ++i) {
			for (int j = 0; j < colCount; ++j) {
				if (cells[i][j] == null)
					continue;

				if (cells[i][j].getRowSpan() > 1
						|| cells[i][j].getColSpan() > 1) {
					regions.add(new MergedRegion(cells[i][j].getRowNum(),
							cells[i][j].getRowNum() + cells[i][j].getRowSpan()
									- 1, cells[i][j].getColNum(),
							cells[i][j].getColNum() + cells[i][j].getColSpan()
									- 1));
				}
			}
		}
		return regions;
	}

	private void readTable(Element eno) {
		@SuppressWarnings("unchecked")
		List<Element> enoRows = eno.elements("Row");
		@SuppressWarnings("unchecked")
		List<Element> enoCols = eno.elements("Column");

		cells = new Cell[rowCount][colCount];
		rows = new Row[rowCount];
		columns = new Column[colCount];

		// Starting at -1 puts an element without ss:Index one past the previous one, the first at
		// 0; ss:Index is 1-based, hence the minus one. An index past the expanded count throws
		// ArrayIndexOutOfBoundsException.
		int r = -1;
		for (Element enoRow : enoRows) {
			String szIdx = enoRow.attributeValue(new QName("Index",
					Constants.NS_SS));
			if (szIdx != null)
				r = Integer.valueOf(szIdx) - 1;
			else
				r++;
			rows[r] = new Row(enoRow, this);

			int c = -1;
			@SuppressWarnings("unchecked")
			List<Element> enoCells = enoRow.elements();
			for (Element enoCell : enoCells) {
				szIdx = enoCell.attributeValue(new QName("Index",
						Constants.NS_SS));
				if (szIdx != null)
					c = Integer.valueOf(szIdx) - 1;
				else
					c++;

				cells[r][c] = new Cell(enoCell, this, r, c);
				// Skipping the rest of the span places the next unindexed cell after the merged
				// block: a cell at column 1 with column span 3 leaves c at 3, so the next cell
				// goes to column 4.
				c += cells[r][c].getColSpan() - 1;
			}
		}

		// Columns use the same carry-forward indexing; a Span of n copies the definition to the n
		// columns after c and moves c past them, so Index 2 with Span 2 fills columns 1, 2 and 3.
		for (int c = -1, m = 0; m < enoCols.size(); ++m) {
			Element enoCol = enoCols.get(m);
			String szIdx = enoCol.attributeValue(new QName("Index",
					Constants.NS_SS));
			String szSpan = enoCol.attributeValue(new QName("Span",
					Constants.NS_SS));
			if (szIdx != null)
				c = Integer.valueOf(szIdx) - 1;
			else
				c++;
			columns[c] = new Column(enoCol, this);
			if (szSpan != null) {
				for (int i = 1; i <= Integer.valueOf(szSpan); i++) {
					columns[c + i] = new Column(enoCol, this);
				}
				c += Integer.valueOf(szSpan);
			}
		}
	}

	private float defaultColWidth() {
		return defWidth;
	}

	public Cell getCell(int row, int col) {
		return cells[row][col];
	}

	public WorksheetOptions getWorksheetOptions() {
		return options;
	}

	/**
	 * Returns the top-left cell of the first covering region, which is the cell itself when it is
	 * that corner, or null when the position is not merged.
	 */
	public Cell getMasterCell(int row, int col) {
		for (MergedRegion region : mergedRegions)
			if (region.contains(row, col)) {
				return cells[region.getFirstRow()][region.getFirstCol()];
			}

		return null;
	}

	/**
	 * Sums the heights of every row the covering region spans; with no covering region, or spanned
	 * heights totalling zero, the row's own height is used. getCellWidth does the same across
	 * columns.
	 */
	public float getCellHeight(int row, int col) {
		float h = 0.0f;
		for (MergedRegion region : mergedRegions)
			if (region.contains(row, col)) {
				Cell master = cells[region.getFirstRow()][region.getFirstCol()];
				for (int i = 0; i < master.getRowSpan(); ++i) {
					h += getRowHeight(master.getRowNum() + i);
				}
			}
		if (h > 0)
			return h;

		return getRowHeight(row);
	}

	public float getCellWidth(int row, int col) {
		float w = 0.0f;
		for (MergedRegion region : mergedRegions)
			if (region.contains(row, col)) {
				Cell master = cells[region.getFirstRow()][region.getFirstCol()];
				for (int i = 0; i < master.getColSpan(); ++i) {
					w += getColWidth(master.getColNum() + i);
				}
			}
		if (w > 0)
			return w;

		return getColWidth(col);
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColCount() {
		return colCount;
	}

	/**
	 * For rows minRow up to the smaller of maxRow and rowCount, adds the first cell index found,
	 * minus one, to the grid width; with colCount 6 and a first index of "3" the estimate is 8,
	 * capped at 6. An empty range yields min(1, colCount).
	 */
	public int getColCount(int minRow, int maxRow) {
		int maxIdx = 0;// 记录索引
		int len = Math.min(maxRow, rowCount);
		for (int i = minRow; i < len; i++) {
			Cell[] cells = this.cells[i];
			String index = null;
			if (cells != null) {
				for (Cell cell : cells) {
					if (cell != null && cell.getIndex() != null) {
						index = cell.getIndex();
						break;
					}
				}
			}
			int tempIdx = 0;
			if (index != null && !"".equals(index)) {
				tempIdx = Integer.valueOf(index) - 1;// 只取首个索引
			}
			int idxMax = cells.length + tempIdx;
			maxIdx = Math.max(idxMax, maxIdx);
		}
		return Math.min(maxIdx + 1, colCount); // 索引+1对应实际列数
	}

	public float getDefWidht() {
		return defWidth;
	}

	public List<MergedRegion> getMergedRegions() {
		return mergedRegions;
	}

	public float getDefHeight() {
		return defHeight;
	}

	public String getName() {
		return name;
	}

	public HashMap<String, CellStyle> getStyles() {
		return styles;
	}

	/**
	 * The trailing column always measures 0.75 and is never doubled; columns without a Column
	 * element use the sheet default.
	 */
	public float getColWidth(int col) {
		if (col == (colCount - 1)) {
			return 0.75f;
		}
		float width;
		if (isEmptyCol(col)) {
			width = defaultColWidth();
		} else {
			width = columns[col].getWidth();
		}
		if (displayFormulas) { // 展现公式时，单元格宽度将乘2
			return width * 2.0f;
		}
		return width;
	}

	/**
	 * Entries of rowParts other than its first and last are 1-based row numbers whose rows shrink
	 * to 0.75; with rowParts [0, 10, 20], row 9 matches 10. Rows readTable never filled, including
	 * out-of-range ones, get the default height.
	 */
	public float getRowHeight(int row) {
		boolean partBoundary = false;
		if (rowParts != null) {
			int len = rowParts.size();
			for (int i = 1; i < (len - 1); i++) {
				if (rowParts.get(i) == (row + 1)) {
					partBoundary = true;
					break;
				}
			}
		}
		if (row == (rowCount - 1) || partBoundary) {
			return 0.75F;
		}
		if (isEmptyRow(row))
			return defHeight;

		return rows[row].getHeight();
	}

	public void setRowParts(List<Integer> rowParts) {
		this.rowParts = rowParts;
	}

	public List<Integer> getRowParts() {
		return rowParts;
	}

	public boolean isEmptyRow(int row) {
		return (row < 0 || row >= rows.length) || rows[row] == null;
	}

	public boolean isEmptyCol(int col) {
		return (col < 0 || col >= columns.length) || columns[col] == null;
	}

	/**
	 * True when any column of the row lies inside a merged region, including a region's corner
	 * cell.
	 */
	public boolean isIncludeMergerRow(int row) {
		for (int col = 0; col < colCount; col++) {
			if (getMasterCell(row, col) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 参数从0开始
	 * 
	 */
	private class MergedRegion {
		int firstRow;
		int lastRow;
		int firstCol;
		int lastCol;

		MergedRegion(int fr, int lr, int fc, int lc) {
			firstRow = fr;
			lastRow = lr;
			firstCol = fc;
			lastCol = lc;
		}

		/**
		 * All four bounds are inclusive, matching the minus one applied to each span in
		 * buildMergedRegions.
		 */
		public Boolean contains(int row, int col) {
			return (row >= firstRow) && (row <= lastRow) && (col >= firstCol)
					&& (col <= lastCol);
		}

		public int getFirstRow() {
			return firstRow;
		}

		public int getFirstCol() {
			return firstCol;
		}
	}
}
