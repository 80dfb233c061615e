/*
 * Builds one spreadsheet cell from a dom4j Cell element in the spreadsheet XML namespace and keeps
 * its position, merge spans, style id, value, type, formula and comment text. All parsing happens
 * in the constructor. It rewrites R1C1 relative references in ss:Formula into absolute $RxCy
 * tokens, then lower-cases upper-case aggregate names, and it may override the Data type from the
 * NumberFormat of the referenced Style. The comment is stored as joined Font text, and
 * getValueByComment reads it back as "name:value" lines.
 */
package com.callavel.xls;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Xls Cell - 电子表格单元格数据类
 *
 */
public class Cell {

    private Worksheet worksheet;

	/**
	 * Zero-based indexes as passed in; convertR1C1Token adds 1 when it writes the $R and C
	 * numbers.
	 */
	private int rowNum;
	private int colNum;
    /**
     * At least 1 when the merge attribute is missing: ss:MergeDown="2" gives rowSpan 3.
     */
    private int rowSpan;
    private int colSpan;
    private String styleId;	
    private String index;
    private String value;
	private String formula;
    private String comment;
	/**
	 * Type of the Data element, replaced by "DateTime" or "Number" when the cell's style has a
	 * number format; null when there is no Data.
	 */
	private String type;
    
    /**
     * 将R1C1相对引用转换为$RxCy绝对引用
     */
    private static String convertR1C1Token(String expr, int rowIndex, int colIndex) {
        String result = expr.toUpperCase();
        int tmpPos = 0;
        int rowOffset = 0;
        int colOffset = 0;
        // Tokens arrive as R[n]C[m], R[n]C or RC[m], and position 1 holds '[' only when a row
        // offset is present; for "RC[2]" tmpPos stays 0.
        if (result.charAt(1) == '[') {
            tmpPos = result.indexOf("]");
            // The row offset lies between index 2 and the first ']': for "R[-1]C" it is "-1" and
            // tmpPos is 4.
            rowOffset = Integer.valueOf(result.substring(2, tmpPos));
        }
        rowIndex += rowOffset;
        // A column bracket starts two characters after tmpPos and runs to the last character.
        // "R[1]C[2]" has '[' at 5 and offset "2". "R[-1]C" has length 6, so 4 + 2 fails the check
        // and the offset stays 0.
        if (tmpPos + 2 < result.length() && result.charAt(tmpPos + 2) == '[')
            colOffset = Integer.valueOf(result.substring(tmpPos + 2 + 1, result.length() - 1));
        colIndex += colOffset;        
        // The output is one-based, and the dollar is escaped because appendReplacement treats a
        // bare '$' as a group reference. For example, "R[-1]C[2]" at row index 4, column index 2
        // becomes "$R4C5".
        return String.format("\\$R%sC%d", rowIndex + 1, colIndex + 1);
    }
    
    /**
     * 将大写的统计函数名转换为小写
     */
    private String normalizeAggregates(String expr) {
        // Upper-casing turns "sum\\(()" into "SUM\\(()" with the escapes intact; matching is
        // case-sensitive, so "Sum(" stays as written.
        Pattern pattern = Pattern.compile(com.callavel.common.Constants.REGEXPR_STAT_KEYWORD.toUpperCase());
        Matcher matcher = pattern.matcher(expr);
        StringBuffer sb =new StringBuffer();
        while(matcher.find()) {
            // Groups 1 to 5 are the five alternatives of REGEXPR_STAT_KEYWORD, as STAT_KEYWORD
            // names them from index 1. Example: "SUM($R1C1)" becomes "sum($R1C1)".
            for (int i = 1; i < com.callavel.common.Constants.STAT_KEYWORD.length; i++) {
                if(matcher.group(i) != null) {
                    // Only the name and its opening parenthesis are replaced, so the arguments are
                    // copied through by the next appendReplacement or appendTail.
                    matcher.appendReplacement(sb, matcher.group().toLowerCase());
                    break;
                }
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
    
    /**
     * Example: "R[-1]C+RC[1]" at row 2, column 0 becomes "$R2C1+$R3C2". A bare "RC" has no bracket
     * and stays unchanged.
     */
    public static String convertExpr(String expr, int rowIndex, int colIndex) {
        // The two-offset form is listed first, so "R[1]C[2]" is matched whole rather than as
        // "R[1]C" followed by "[2]".
        Pattern pattern = Pattern.compile("R\\[\\-?\\d{1,5}\\]C\\[\\-?\\d{1,5}\\]|R\\[\\-?\\d{1,5}\\]C|RC\\[\\-?\\d{1,5}\\]");
        Matcher matcher = pattern.matcher(expr);
        StringBuffer sb =new StringBuffer();
        while(matcher.find()) {
            matcher.appendReplacement(sb, convertR1C1Token(matcher.group(), rowIndex, colIndex));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
		
	Cell(Element el, Worksheet sheet, int rowIndex, int colIndex) {
        worksheet = sheet;
		rowNum = rowIndex;
		colNum = colIndex;
		// A missing or empty attribute parses as 0, which gives a span of 1; non-numeric text
		// throws NumberFormatException.
		this.rowSpan = CommonUtils.parseInt(el.attributeValue(new QName("MergeDown", Constants.NS_SS))) + 1; //默认合并1行
		this.colSpan = CommonUtils.parseInt(el.attributeValue(new QName("MergeAcross", Constants.NS_SS))) + 1; //默认合并1列
        styleId = el.attributeValue(new QName("StyleID", Constants.NS_SS));        
		index = el.attributeValue(new QName("Index", Constants.NS_SS));
		formula = el.attributeValue(new QName("Formula", Constants.NS_SS));
		if (formula != null) {
			// R1C1 conversion runs first, and aggregate names are lower-cased in the converted
			// text.
			formula = convertExpr(formula, rowIndex, colIndex);
			formula = normalizeAggregates(formula);
		}
		Element data = el.element("Data");
		if (data != null) {
			value = data.getText();
			type = data.attributeValue(new QName("Type", Constants.NS_SS));
			if (styleId != null) {
                // The XPath searches the whole owning document for an element named Style whose
                // ss:ID equals styleId, so el must belong to a document.
                Element style = (Element)el.getDocument().selectSingleNode("//*[local-name()='Style' and @*[name()='ss:ID']='" + styleId + "']");
                Element format = null;
                if (style != null)
                    format = style.element("NumberFormat");
				if (format != null) {
					String fmtStr = format.attributeValue(new QName("Format", Constants.NS_SS),
							"");
					// A format with ";@" after its first character, or "Short Date", marks a date:
					// "yyyy/m/d;@" gives "DateTime". Any other non-empty format, such as "0.00",
					// gives "Number", and an empty one keeps the Data type.
					if (fmtStr.indexOf(";@") > 0
							|| "Short Date".equals(fmtStr)) {
						type = "DateTime";
					} else if (!"".equals(fmtStr)) {
						type = "Number";
					}
				}
			}
		}
		Element comment = el.element("Comment");
		// Starts as an empty string, so getValueByComment gets a non-null value unless setComment
		// stores null.
		this.comment = "";
		if (comment != null) {
			// Text comes from the Font children of ss:Data and from Font children one level
			// deeper, in document order with nothing between the pieces.
			List list = comment.element(new QName("Data", Constants.NS_SS)).elements();
			for (int i = 0; i < list.size(); i++) {
				Element elem = (Element) list.get(i);
				if ("Font".equals(elem.getName())) {
					this.comment += elem.getText();
				} else {
					List subList = elem.elements("Font");
					for (int j = 0; j < subList.size(); j++) {
						elem = (Element) subList.get(j);
						this.comment += elem.getText();
					}
				}
			}
		}
	}

    /**
     * @return 单元格列号
     */	
    public int getColNum() {
		return colNum;
	}
	
    /**
     * @return 单元格行号
     */		
	public int getRowNum() {
		return rowNum;
	}
	
    /**
     * @return 单元格行合并长度
     */		
	public int getRowSpan() {
		return rowSpan;
	}
	
    /**
     * @return 单元格列合并长度
     */		
	public int getColSpan() {
		return colSpan;
	}
	
    /**
     * @return 单元格当前值
     */	
	public String getValue() {
		return value;
	}
	
    /**
     * @param value 设置单元格当前值
     */		
public void setValue(String value) {
		this.value = value;
	} 
	
	public void setComment(String comment) {
		this.comment = comment;
	}	
	
    /**
     * @return 单元格批注信息(自定义的对象备注信息)
     */		
	public String getComment() {
		return comment;
	}
	
    /**
     * @return 单元格公式
     */		
	public String getFormula() {
		return formula;
	}

    /**
     * @return 单元格类型
     */		
	public String getType() {
		return type;
	}
    
    /**
     * @return 单元格样式引用ID
     */        
    public String getStyleID() {
        return styleId;
    }
    
    /**
     * @return 单元格样式
     */
    public CellStyle getCellStyle() {
        // Looks styleId up in the owning sheet's styles each time, and nothing is cached here.
        return worksheet.getStyles().get(styleId);
    }
    
    /**
     * @return 单元格索引值
     */
	public String getIndex() {
		return index;
	}
	
    /**
     * @return 单元格批注中配置项值
     */	
	public String getValueByComment(String key) {
		// Returns the text after the first colon of the first line whose name equals key, ignoring
		// case and without trimming. For example, "image:bg.png\nwidth:3" with key "IMAGE" gives
		// "bg.png". The result is null for a null or one-character comment, or when no line
		// matches.
		String line;
		String name;
		String val;
		int pos;	
		if(comment != null) {
			String[] arr = comment.split("\\n");
			int len = comment.length();
			if(len > 1) {
				for(int i = 0; i < arr.length; i++) {
					line = arr[i];
					pos = line.indexOf(":");
					// pos > 0 skips lines without a colon and lines that start with one, so the
					// name is never empty.
					if (pos > 0) {
						name = line.substring(0, pos);
						val = line.substring(pos + 1, line.length());
						if (name.equalsIgnoreCase(key)) {
							return val;
						}
					}
				}
			}
		}
		return null;
	}
	
    /**
     * @return 单元格批注中配置的背景图片值
     */	
	public String getBackGround() {
		// A comment line such as "image:logo.png" yields "logo.png"; the result is null when there
		// is none.
		return getValueByComment("image");
	}
    
    /**
     * @return 单元格所在Sheet
     */	
    public Worksheet getSheet() {
        return worksheet;
    }
}
