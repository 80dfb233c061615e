package com.callavel.xls;

import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Xls Column - 电子表格列描述类
 */

public class Column {
	
    private Worksheet sheet;
	private float width;
	private boolean autoFitHeight;
	
	/**
	 * autoFitHeight is true only when ss:AutoFitHeight is exactly "0". A missing or empty Width
	 * takes sheet.getDefWidht(); non-numeric text throws NumberFormatException.
	 */
	public Column(Element el, Worksheet sheet) {
        this.sheet = sheet;
		autoFitHeight = "0"
				.equals(el.attributeValue(new QName("AutoFitHeight", Constants.NS_SS)));
		width = CommonUtils.parseFloat(el.attributeValue(new QName("Width",
                Constants.NS_SS)), sheet.getDefWidht());		
	}

    /**
     * @param width 设置列宽度
     */
    public void setWidth(int width) {
		this.width = width;
	}

    /**
     * @return 单元格列宽
     */
	public float getWidth() {
		return width;
	}

    /**
     * @param autoFitHeight 设置列是否自适应列高
     */
    public void setAutoFitHeight(boolean autoFitHeight) {
		this.autoFitHeight = autoFitHeight;
	}

    /**
     * @return 单元格列是否自适应列高
     */
	public boolean isAutoFitHeight() {
		return autoFitHeight;
	}
    
    /**
     * @return 单元格所在Sheet
     */    
    public Worksheet getSheet() {
        return sheet;
    }	
}
