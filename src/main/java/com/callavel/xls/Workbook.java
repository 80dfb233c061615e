/*
 * Loads a spreadsheet XML workbook into memory. Styles are parsed first into a map keyed by style
 * id, then each Worksheet element becomes a Worksheet that receives that same map. Sheets are
 * therefore built with all styles already in place.
 */
package com.callavel.xls;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Xls Workbook - WorkBook电子表格描述类
 *
 */
public class Workbook {    
	
	private Worksheet[] worksheets;
	private HashMap<String, CellStyle> styles = new HashMap<String, CellStyle>();

	public Workbook(InputStream stream) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // External entities and external DTD loading are switched off before reading. A parser
            // that rejects a feature throws SAXException, which is ignored so that parsing still
            // goes ahead.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // 解析器不支持的特性保持默认
        }
		Document document = reader.read(stream);
        readStyles(document.getRootElement());
        readWorksheets(document.getRootElement());
	}
    
    public Workbook(Document document) throws DocumentException {
        readStyles(document.getRootElement());
        readWorksheets(document.getRootElement());        
    }
	
    /**
     * 读取样式列表
     * @param root 工作簿根结点
     */
	private void readStyles(Element root) {
		Element el = root.element("Styles");
		CellStyle entry;
		if (el != null) {
			List list = el.elements();
			for (int i = 0; i < list.size(); i++) {
				el = (Element) list.get(i);
				entry = new CellStyle(el);
				// Styles are keyed by ss:ID, so a later style with the same id replaces the
				// earlier one, and a style without an ID is stored under the null key.
				styles.put(entry.getId(), entry);
			}
		}
	}

    /**
     * 读取电子表格集合
     * @param root 工作簿根结点
     */
	private void readWorksheets(Element root) {
        List list = root.elements("Worksheet");
		// Sheets keep document order; a root without Worksheet children yields an empty array and
		// a count of 0.
		worksheets = new Worksheet[list.size()];
		for (int i = 0; i < list.size(); i++) {
			worksheets[i] = new Worksheet((Element) list.get(i), styles);
		}
	}	
	
	public int getSheetCount() {
		return worksheets.length;
	}
    
    /**
     * @return 样式集合
     */    
    public HashMap<String, CellStyle> getStyles() {
        return styles;
    }
	
	public Worksheet getSheet(int index) {
		return worksheets[index];
	}
}
