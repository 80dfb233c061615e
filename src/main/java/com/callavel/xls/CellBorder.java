/*
 * Mutable holder for one border side's line style, weight and color, filled by CellStyle from a
 * Border element; a missing weight is stored as 0.
 */
package com.callavel.xls;

/**
 * Xls CellBorder - 电子表格单元格边框样式描述类
 */
public class CellBorder {    

    private String lineStyle;
    private int weight;
    private String color;

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public String getLineStyle() {
        return lineStyle;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }   
}
