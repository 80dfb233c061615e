/*
 * Parses a worksheet options element into optional print and page-setup settings. Each stays null
 * when the options element or its matching child is absent, so callers must check before use.
 */
package com.callavel.xls;

import org.dom4j.Element;
import org.dom4j.QName;

public class WorksheetOptions {
	Print print;
	PageSetup pageSetup;

	public WorksheetOptions(Element eno, Worksheet worksheet) {
		if (eno != null && eno.element("Print") != null) {
			print = new Print(eno.element("Print"));
		}
		if (eno != null && eno.element("PageSetup") != null) {
			pageSetup = new PageSetup(eno.element("PageSetup"));
		}
	}

	public Print getPrint() {
		return print;
	}

	public PageSetup getPageSetup() {
		return pageSetup;
	}

	public class PageSetup {
		String header;
		String footer;
		String layout;
		String colCount;

		/**
		 * Header and footer take the Data attribute and layout takes Orientation; any missing
		 * child leaves its field null.
		 */
		PageSetup(Element element) {
			if (element.element("Header") != null) {
				header = element.element("Header").attributeValue("Data");
			}
			if (element.element("Footer") != null) {
				footer = element.element("Footer").attributeValue("Data");
			}
			if (element.element("Layout") != null) {
				layout = element.element("Layout").attributeValue("Orientation");
			}
		}

		public String getHeader() {
			return header;
		}

		public String getFooter() {
			return footer;
		}

		public String getLayout() {
			return layout;
		}

		public String getColCount() {
			return colCount;
		}
	}

	/**
	 * Fields keep their initial values unless the constructor finds the matching element or
	 * attribute.
	 */
	public class Print {
		int fitHeight;
		int validPrinterInfo;
		String paperSize;
		String scale;
		String horizontalResolution = "300";
		String verticalResolution = "300";

		/**
		 * A missing FitHeight leaves 0; non-numeric FitHeight or ValidPrinterInfo text throws
		 * NumberFormatException.
		 */
		Print(Element element) {
			if (element.element("FitHeight") != null) {
				fitHeight = Integer.valueOf(element.elementText("FitHeight"));
			}
			if (element.attributeValue(new QName("ValidPrinterInfo",
					Constants.NS_SS)) != null) {
				validPrinterInfo = Integer.valueOf(element.attributeValue(new QName(
						"ValidPrinterInfo", Constants.NS_SS)));
			}
			// With no paper-size element the size defaults to A4, while a code other than the four
			// listed leaves paperSize null.
			if (element.element("PaperSizeIndex") != null) {
				if ("8".equals(element.element("PaperSizeIndex").getText())) {
					paperSize = "A3";
				} else if ("66".equals(element.element("PaperSizeIndex").getText())) {
					paperSize = "A2";
				} else if ("11".equals(element.element("PaperSizeIndex").getText())) {
					paperSize = "A5";
				} else if ("9".equals(element.element("PaperSizeIndex").getText())) {
					paperSize = "A4";
				}
			} else {
				paperSize = "A4";
			}
			// Scale is null when its element is absent; both resolutions keep "300" unless their
			// element is present.
			scale = element.elementText("Scale");
			Element enoHRes = element.element("HorizontalResolution");
			if (enoHRes != null)
				horizontalResolution = enoHRes.getText();
			Element enoVRes = element.element("VerticalResolution");
			if (enoVRes != null)
				verticalResolution = enoVRes.getText();
		}

		public String getPageSize() {
			return paperSize;
		}
	}
}
