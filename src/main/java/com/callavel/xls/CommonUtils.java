package com.callavel.xls;

/**
 * Xls相关实现工具类
 */
public class CommonUtils {

	/**
	 * 从字符串值返回整数值
	 * @param str 字符串变量
	 * @return 字符串所表示的整数值
	 */
	static int parseInt(String str, int defValue) {
		// Null or empty gives defValue. Other non-integer text, including text with surrounding
		// spaces, throws NumberFormatException.
		return (str==null || "".equals(str)) ? defValue : Integer.valueOf(str);
	}
	
	/**
     * 从字符串值返回整数值
     * @param str 字符串变量
     * @return 字符串所表示的整数值
	 */
	static int parseInt(String str) {
	    return parseInt(str, 0);
	}
	
    /**
     * 从字符串值返回浮点值
     * @param str 字符串变量
     * @return 字符串所表示的浮点值
     */	
	static float parseFloat(String str, float defValue) {
	    return (str==null || "".equals(str)) ? defValue : Float.valueOf(str);
	}
}
