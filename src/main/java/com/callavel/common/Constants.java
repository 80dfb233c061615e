/*
 * Shared constants for report and spreadsheet processing. They cover XML namespace URIs with dom4j
 * Namespace objects that bind a fixed prefix to each, regular expressions for aggregate calls,
 * $RxCy cell references, PRxCy repeat markers, group and select keywords and dataset prefixes, and
 * compiled Patterns. All fields are static and built when the class loads, so each Pattern is
 * compiled once and shared. STAT_KEYWORD leaves index 0 empty so its names line up with capture
 * groups 1 to 5 of REGEXPR_STAT_KEYWORD, which Cell.normalizeAggregates relies on. URL_CALLAVEL
 * and URL_NS hold the same URI, so NS_CALLAVEL and NS_NS are two prefixes for one namespace.
 */
package com.callavel.common;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.dom4j.Namespace;

/**
 * 常量类
 */
public class Constants {

    /*-----常用字符串信息------*/
    /**文件路径分隔符*/
    public static final String SEPARATOR = System.getProperty("file.separator");
    
    /*-----几个常用的URL地址----*/
    /**XSL地址*/
    public static final String URL_XSL = "http://www.w3.org/1999/XSL/Transform";
    /**XSL_FO地址*/
    public static final String URL_XSLFO = "http://www.w3.org/1999/XSL/Format";
    /**RDF地址*/
    public static final String URL_RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**XHTML地址*/
    public static final String URL_XHTML = "http://www.w3.org/1999/xhtml";
    /**XForms地址*/
    public static final String URL_XFORMS = "http://www.w3.org/2002/xforms";
    /**XSD地址*/
    public static final String URL_XSD = "http://www.w3.org/2001/XMLSchema";
    /**XLB地址*/
    public static final String URL_XLB = "http://www.w3.org/ns/xbl";
    /**XMLSI地址*/
    public static final String URL_XMLSI = "http://www.w3.org/2001/XMLSchema-instance";
    /**XMLEV地址*/
    public static final String URL_EV = "http://www.w3.org/2001/xml-events";    
    /**P地址*/
    public static final String URL_P = "http://www.orbeon.com/oxf/pipeline";
    /**XXFORMS地址*/
    public static final String URL_XXFORMS = "http://orbeon.org/oxf/xml/xforms";
    /**OXF地址*/
    public static final String URL_OXF = "http://www.orbeon.com/oxf/processors";
    /**F地址*/
    public static final String URL_F = "http://orbeon.org/oxf/xml/formatting";
    /**XREPORT地址*/
    public static final String URL_XREPORT = "http://www.callavel.com/x5/xreport";
    /**RDL地址*/
    public static final String URL_RDL = "http://www.callavel.com/RDL";
    /**JUSTEP地址*/
    public static final String URL_CALLAVEL = "http://www.callavel.com/x5#";
    /**NS地址*/
    public static final String URL_NS = "http://www.callavel.com/x5#";
    
    
    /*----几个常用的Namespace----*/
    /**XSL命名空间*/
    public static final Namespace NS_XSL = new Namespace("xsl", Constants.URL_XSL);
    /**RDF命名空间*/
    public static final Namespace NS_RDF = new Namespace("rdf", Constants.URL_RDF);
    /**XHTML命名空间*/
    public static final Namespace NS_XHTML = new Namespace("xhtml", Constants.URL_XHTML);
    /**XForms命名空间*/
    public static final Namespace NS_XFORMS = new Namespace("xforms", Constants.URL_XFORMS);
    /**XSD命名空间*/
    public static final Namespace NS_XSD = new Namespace("xsd", Constants.URL_XSD);
    /**XLB命名空间*/
    public static final Namespace NS_XLB = new Namespace("xbl", Constants.URL_XLB);
    /**XMLSI命名空间*/
    public static final Namespace NS_XMLSI = new Namespace("xsi",Constants.URL_XMLSI);
    /**EV命名空间*/
    public static final Namespace NS_EV = new Namespace("ev", Constants.URL_EV);
    /**P命名空间*/
    public static final Namespace NS_P= new Namespace("p", Constants.URL_P);
    /**XXFORMS命名空间*/
    public static final Namespace NS_XXFORMS = new Namespace("xxforms", Constants.URL_XXFORMS);
    /**OXF命名空间*/
    public static final Namespace NS_OXF = new Namespace("oxf", Constants.URL_OXF);
    /**F命名空间*/
    public static final Namespace NS_F = new Namespace("f", Constants.URL_F);
    /**XREPORT命名空间*/
    public static final Namespace NS_XREPORT = new Namespace("xreport", Constants.URL_XREPORT);
    /**RDL命名空间*/
    public static final Namespace NS_RDL = new Namespace("rdl", Constants.URL_RDL);
    /**JUSTEP命名空间*/
    public static final Namespace NS_CALLAVEL = new Namespace("callavel", Constants.URL_CALLAVEL);
    /**NS命名空间*/
    public static final Namespace NS_NS = new Namespace("ns", Constants.URL_NS);
    /*----几个常用的默认值----*/
    public static final String DEFAULT_VALUE = "";
    
    /**西文统计关键字正则表达式*/
    public static final String REGEXPR_STAT_KEYWORD = "sum\\(()|avg\\(()|count\\(()|max\\(()|min\\(()";
    /**统计函数完整表达式*/
    public static final String REGEXPR_STAT_FULL = "sum\\((.*)\\)|avg\\((.*)\\)|count\\((.*)\\)|max\\((.*)\\)|min\\((.*)\\)";
    /**单元格统计表达式(\\,TRUE)?*/
    public static final String REGEXPR_STAT_CELL = "sum\\((\\$R\\d{1,3}C\\d{1,5})(\\,TRUE)?\\)|avg\\((\\$R\\d{1,3}C\\d{1,5})(\\,TRUE)?\\)|count\\((\\$R\\d{1,3}C\\d{1,5})(\\,TRUE)?\\)|max\\((\\$R\\d{1,3}C\\d{1,5})(\\,TRUE)?\\)|min\\((\\$R\\d{1,3}C\\d{1,5})(\\,TRUE)?\\)";
    /**单元格$RxxCyy*/
    public static final String REGEXPR_CELL = "\\$R\\d{1,3}C\\d{1,5}";
    /**重复PRxxCyy*/
    public static final String REGEXPR_REPEAT = "PR\\d{1,3}C\\d{1,5}";
    /**分组*/
    public static final String REGEXPR_GROUP = "^[a-zA-Z_]\\w+\\.\\bgroup\\b|^\\bgroup\\b|^[a-zA-Z_]\\w+\\.\\bgroupv\\b|^\\bgroupv\\b";
    /**分组横向*/
    public static final String REGEXPR_GROUPH = "^[a-zA-Z_]\\w+\\.\\bgrouph\\b|^\\bgrouph\\b";
    /**选择*/
    public static final String REGEXPR_SELECT = "^[a-zA-Z_]\\w+\\.\\bselect\\b|^\\bselect\\b|^[a-zA-Z_]\\w+\\.\\bselectv\\b|^\\bselectv\\b";
    /**选择横向*/
    public static final String REGEXPR_SELECTH = "^[a-zA-Z_]\\w+\\.\\bselecth\\b|^\\bselecth\\b";
    /**重复的参数字段*/
    public static final String REGEXPR_REPEAT_FIELD = "\\([ ]*(\\w+\\.?\\w+)[ ]*\\,|\\([ ]*(\\w+\\.?\\w+)[ ]*\\)";
    /**数据集名称前缀*/
    public static final String REGEXPR_DATASET = "(\\b\\w+\\b)\\.";
    
    /**特殊显示分组*/
    public static final Pattern PN_SPECIAL_GROUP = Pattern.compile("(\\[\\$[^-\\]]*-[0-9A-Z]+\\])");
    /**AM_PM格式模式*/
    public static final Pattern PN_AMPM = Pattern.compile("((A|P)[M/P]*)", Pattern.CASE_INSENSITIVE);
    /**DDD*格式模式*/
    public static final Pattern PN_DAYS_AS_TEXT = Pattern.compile("([d]{3,})", Pattern.CASE_INSENSITIVE);
    
    /**$RmCn*/
    public static final Pattern PN_CELL=Pattern.compile(Constants.REGEXPR_CELL);
    /**sum(,)等*/
    public static final Pattern PN_SUMMARY=Pattern.compile(Constants.REGEXPR_STAT_CELL);
    /**
     * Matches a dollar sign followed by word characters, such as "$total"; a cell reference like
     * "$R3C4" matches too. The repeated group (\w)+ keeps only its last character, so group(1) on
     * "$total" is "l" and the full name must come from group().
     */
    public static final Pattern PN_VARIABLE=Pattern.compile("\\$(\\w)+");
    /**PRmCn*/
    public static final Pattern PN_REPEAT=Pattern.compile(Constants.REGEXPR_REPEAT);
    
    //---stat type---
    /**统计求和*/
    public static final int STAT_SUM=0x1;
    /**统计平均数*/
    public static final int STAT_AVG=0x3;
    /**统计记数*/
    public static final int STAT_COUNT=0x5;
    /**统计最大值*/
    public static final int STAT_MAX=0x7;
    /**统计最小值*/
    public static final int STAT_MIN=0x9;
    /**统计函数名称*/
    public final static String[] STAT_KEYWORD={"","sum","avg","count","max","min"};

    /**默认数字格式#.#####*/
    public static DecimalFormat FMT_DEF_NUMBER = new DecimalFormat("#.#####");	
    
}
