/*
 * Parses one Style element of the spreadsheet XML into borders, alignment, font, fill and number
 * format in the constructor, and afterwards acts as a mutable bean. Each Border with a known
 * Position gets its own CellBorder stored in that side's field, and unknown positions are skipped.
 * Attribute text is kept as read, except that font sizes gain a "pt" unit with a "10pt" default
 * and two named number formats become patterns. Workbook builds one per Style element and keys it
 * by getId.
 */
package com.callavel.xls;

import java.util.List;

import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Xls CellStyle - 电子表格单元格样式类
 */
public class CellStyle {
	
	/**
	 * ss:ID of the style; Workbook uses it as the map key, and Cell looks up the Style element by
	 * the same attribute.
	 */
	private String id;
	//边框样式对象
	private CellBorder topBorder;
	private CellBorder bottomBorder;
	private CellBorder leftBorder;
	private CellBorder rightBorder;
	private CellBorder diagonalLeft;
	private CellBorder diagonalRight;
	
	//对齐方式
	private String hAlign;
	private String vAlign;
	
	/**
	 * Raw VerticalText and WrapText text; null when the attribute or the Alignment element is
	 * absent.
	 */
	private String verticalText;
	private String wrapText;
	
	//字体样式
	private String fontName;
	/**
	 * Set only through setFontCharSet; the constructor does not read it.
	 */
	private String fontCharSet;
	private String fontSize;
	/**
	 * Size as read with "pt" added, so ss:Size="11" gives "11pt". It stays null when the size fell
	 * back to "10pt", which tells a default size from an explicit one.
	 */
	private String orgFontSize;//保留字体大小原始值
    /*font - color*/
    private String fontColor;
	
	private String bgColor;
	private String pattern;
	
	/**
	 * Set only by exact values: Bold, Italic and StrikeThrough must be "1" and Underline must be
	 * "Single"; any other value leaves them false.
	 */
	private boolean bold;
	private boolean italic;
	private boolean underline;
	private boolean lineThrough;
	
	/**
	 * Pattern or format name taken from NumberFormat; null when that element is missing.
	 */
	private String format;
	
	/**
	 * Reads only direct children of el, so a missing section leaves its fields null or false.
	 */
	CellStyle(Element el) {
		id = el.attributeValue(new QName("ID", Constants.NS_SS));
		
		//边框
		Element borders = el.element("Borders");
		if (borders != null) {
			List list = borders.elements();
			for (int i = 0; i < list.size(); i++) {
				Element elem = (Element) list.get(i);
				String posStr = elem.attributeValue(new QName("Position",
                        Constants.NS_SS));
				// createBorder both stores the new border in its side field and returns it, so the
				// values set below land in that field; a repeated Position replaces the earlier
				// border.
				CellBorder border = createBorder(posStr);
				if (border == null)
					continue;
				
				border.setLineStyle(elem.attributeValue(new QName("LineStyle",
                        Constants.NS_SS)));
				// A missing Weight becomes 0, and non-numeric text throws NumberFormatException.
				border.setWeight(CommonUtils.parseInt(elem
						.attributeValue(new QName("Weight", Constants.NS_SS))));
				border.setColor(elem
						.attributeValue(new QName("Color", Constants.NS_SS)));
			}
		}
		
		Element cellAlign = el.element("Alignment");
		if(cellAlign != null) {
			hAlign = cellAlign.attributeValue(new QName("Horizontal", Constants.NS_SS));
			vAlign = cellAlign.attributeValue(new QName("Vertical", Constants.NS_SS));
			verticalText = cellAlign.attributeValue(new QName("VerticalText", Constants.NS_SS));
			wrapText = cellAlign.attributeValue(new QName("WrapText", Constants.NS_SS));
		}

		Element font = el.element("Font");
		if (font != null) {
			fontName = font.attributeValue(new QName("FontName", Constants.NS_SS));
			fontSize = font.attributeValue(new QName("Size", Constants.NS_SS));
            // An explicit size gets "pt" in both fields. A Font without Size gets "10pt", and
            // without a Font element fontSize stays null.
            if(fontSize!=null)
            {
            	fontSize += "pt";
            	orgFontSize=fontSize;
            }
            else
            	fontSize="10pt";
            fontColor = font.attributeValue(new QName("Color", Constants.NS_SS));
			if ("1".equals(font.attributeValue(new QName("Bold", Constants.NS_SS)))) {
				bold = true;
			}
			if ("1".equals(font.attributeValue(new QName("Italic", Constants.NS_SS)))) {
				italic = true;
			}
			if ("Single".equals(font.attributeValue(new QName("Underline", Constants.NS_SS)))) {
				underline = true;
			}
			if ("1".equals(font.attributeValue(new QName("StrikeThrough", Constants.NS_SS)))) {
				lineThrough = true;
			}
		}
		Element interior = el.element("Interior");
		if (interior != null) {
			bgColor = interior.attributeValue(new QName("Color", Constants.NS_SS));
			pattern = interior.attributeValue(new QName("Pattern", Constants.NS_SS));
		}
		if(el.element("NumberFormat") != null) {
			format = el.element("NumberFormat").attributeValue("Format");
			// "Percent" becomes "0.00%" and "Scientific" becomes "0.00E00"; other names and custom
			// patterns pass through unchanged.
			if ("Percent".equals(format)) {
				format = "0.00%";
			} else if ("Scientific".equals(format)) {
				format = "0.00E00";
			}
		}
	}
	
    /**
     * 边框创建工厂方法
     * @param position 样式标识
     * @return 对应的边框样式
     */
	private CellBorder createBorder(String position) {
		// Returns null for an unknown or missing Position so the caller skips that element.
		CellBorder ret = new CellBorder();
		if ("Top".equals(position)) {
			topBorder = ret;
		} else if ("Bottom".equals(position)) {
			bottomBorder = ret;
		} else if ("Left".equals(position)) {
			leftBorder = ret;
		} else if ("Right".equals(position)) {
			rightBorder = ret;
		} else if ("DiagonalLeft".equals(position)) {
			diagonalLeft = ret;
		} else if ("DiagonalRight".equals(position)) {
			diagonalRight = ret;
		} else {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * @param id 设置单元格样式ID
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @return 单元格样式ID
	 */	
	public String getId() {
		return id;
	}
	
	/**
	 * @param topBorder 设置单元格上边框样式
	 */
	public void setTopBorder(CellBorder topBorder) {
		this.topBorder = topBorder;
	}
	
	/**
	 * @return 单元格上边框样式
	 */	
	public CellBorder getTopBorder() {
		return topBorder;
	}
	
	/**
	 * @param bottomBorder 设置单元格下边框样式
	 */
	public void setBottomBorder(CellBorder bottomBorder) {
		this.bottomBorder = bottomBorder;
	}
	
	/**
	 * @return 单元格下边框样式
	 */	
	public CellBorder getBottomBorder() {
		return bottomBorder;
	}	

	/**
	 * @param leftBorder 设置单元格左边框样式
	 */
	public void setLeftBorder(CellBorder leftBorder) {
		this.leftBorder = leftBorder;
	}
	
	/**
	 * @return 单元格左边框样式
	 */	
	public CellBorder getLeftBorder() {
		return leftBorder;
	}	
	
	/**
	 * @param rightBorder 设置单元格右边框样式
	 */
	public void setRightBorder(CellBorder rightBorder) {
		this.rightBorder = rightBorder;
	}
	
	/**
	 * @return 单元格右边框样式
	 */	
	public CellBorder getRightBorder() {
		return rightBorder;
	}		
	
    /**
     * @param diagonalLeft 设置单元格左斜边框样式
     */
	public void setDiagonalLeft(CellBorder diagonalLeft) {
		this.diagonalLeft = diagonalLeft;
	}
	
    /**
     * @return 单元格左斜边框样式
     */	
	public CellBorder getDiagonalLeft() {
		return diagonalLeft;
	}  

    /**
     * @param diagonalRight 设置单元格右斜边框样式
     */
	public void setDiagonalRight(CellBorder diagonalRight) {
		this.diagonalRight = diagonalRight;
	}
	
    /**
     * @return 单元格右斜边框样式
     */	
	public CellBorder getDiagonalRight() {
		return diagonalRight;
	}      
	
    /**
     * @param fontName 设置单元格字体
     */
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	
    /**
     * @return 单元格字体
     */	
	public String getFontName() {
		return fontName;
	}

    /**
     * @param fontCharSet 设置单元格字符集
     */
	public void setFontCharSet(String fontCharSet) {
		this.fontCharSet = fontCharSet;
	}	
	
    /**
     * @return 单元格字符集
     */	
	public String getFontCharSet() {
		return fontCharSet;
	}

    /**
     * @param fontSize 设置单元格字体大小
     */
	public void setFontSize(String fontSize) {
		// Stored as given: no "pt" is added and orgFontSize is unchanged.
		this.fontSize = fontSize;
	}
	
    /**
     * @return 单元格字体大小
     */	
	public String getFontSize() {
		return fontSize;
	}    
	
    /**
     * @return 单元格原始字体大小
     */		
	public String getOrgFontSize() {
		return orgFontSize;
	}
	
    /**
     * @param bgColor 设置单元格背景
     */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	
    /**
     * @return 单元格背景
     */	
	public String getBgColor() {
		return bgColor;
	}		

    /**
     * @param pattern 设置单元格样式
     */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
    /**
     * @return 单元格样式
     */	
	public String getPattern() {
		return pattern;
	}	
	
    /**
     * @param fontColor 设置单元格字体颜色
     */
    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }   
    
    /**
     * @return 单元格字体颜色
     */ 
    public String getFontColor() {
        return fontColor;
    } 	
	
    /**
     * @param hAlign 设置单元格横向对齐方式
     */
	public void setHAlign(String hAlign) {
		this.hAlign = hAlign;
	}
	
    /**
     * @return 单元格横向对齐方式
     */	
	public String getHAlign() {
		return hAlign;
	}
	
    /**
     * @param vAlign 设置单元格纵向对齐方式
     */
	public void setVAlign(String vAlign) {
		this.vAlign = vAlign;
	}
	
    /**
     * @return 单元格纵向对齐方式
     */	
	public String getVAlign() {
		return vAlign;
	}
    
    /**
     * @param verticalText 设置单元格文本排列方向
     */
	public void setVerticalText(String verticalText) {
		this.verticalText = verticalText;
	}
	
    /**
     * @return 单元格文本排列方向
     */	
	public String getVerticalText() {
		return verticalText;
	}
	
    /**
     * @param wrapText 设置单元格文本换行方式
     */
	public void setWrapText(String wrapText) {
		this.wrapText = wrapText;
	}
	
    /**
     * @return 单元格文本换行方式
     */	
	public String getWrapText() {
		return wrapText;
	}    
    

    /**
     * @param bold 设置单元格加粗
     */
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	
    /**
     * @return 单元格是否加粗
     */	
	public boolean getBold() {
		return bold;
	}

    /**
     * @param italic 设置单元格斜体
     */
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	
    /**
     * @return 单元格是否斜体
     */	
	public boolean getItalic() {
		return italic;
	}	    
    
    /**
     * @param underline 设置单元格下划线
     */
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
	
    /**
     * @return 单元格是否有下划线
     */	
	public boolean getUnderline() {
		return underline;
	}
	
    /**
     * @return 单元格是否删除线
     */	
	public boolean getLineThrough() {
		return lineThrough;
	}    
	
    /**
     * @param format 设置单元格数值格式
     */
	public void setFormat(String format) {
		this.format = format;
	}
	
    /**
     * @return 单元格数值格式
     */	
	public String getFormat() {
		return format;
	}  
}
