/*
 * Namespace and ss prefix for the spreadsheet XML attributes read in this package.
 */
package com.callavel.xls;

import org.dom4j.Namespace;

/**
 * Xls相关实现常量类
 */
public interface Constants {
	public final static String URL_SS = "urn:schemas-microsoft-com:office:spreadsheet";
	public final static Namespace NS_SS = new Namespace("ss", URL_SS);
}
