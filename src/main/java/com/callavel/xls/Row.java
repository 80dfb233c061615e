/*
 * Holds one row's height and auto-fit flag, read once from a Row element, with the owning sheet's
 * default height used when Height is missing.
 */
package com.callavel.xls;

import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Xls Row - 电子表格行描述类
 */
public class Row {

    private Worksheet sheet;
	private boolean autoFitHeight;
	private float height;
	
	public Row(Element el, Worksheet sheet) {
        this.sheet = sheet;
		// True only for the exact text "0"; a missing attribute or "1" leaves it false.
		autoFitHeight = "0".equals(el.attributeValue(new QName(
				"AutoFitHeight", Constants.NS_SS)));
		// A missing or empty Height uses sheet.getDefHeight(), and non-numeric text throws
		// NumberFormatException.
		height = CommonUtils.parseFloat(el.attributeValue(new QName("Height",
                Constants.NS_SS)), sheet.getDefHeight());
	}

    /**
     * @param autoFitHeight 设置行是否自适应行高
     */
    public void setAutoFitHeight(boolean autoFitHeight) {
		this.autoFitHeight = autoFitHeight;
	}

    /**
     * @return 单元格行是否自适应行高
     */
	public boolean isAutoFitHeight() {
		return autoFitHeight;
	}

    /**
     * @param height 设置行高度
     */
    public void setHeight(float height) {
		this.height = height;
	}

    /**
     * @return 单元格行高
     */
	public float getHeight() {
		return height;
	}
    
    /**
     * @return 单元格所在Sheet
     */    
    public Worksheet getSheet() {
        return sheet;
    }	
}
