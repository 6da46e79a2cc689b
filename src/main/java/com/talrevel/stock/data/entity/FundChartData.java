/*
 * Serves as a mutable point or slice for fund charts, with a setter for every field and two ways
 * to construct it.
 */
package com.talrevel.stock.data.entity;

/**
 * One slice or point of a fund chart (asset ratios, value lines).
 */
public class FundChartData {
    private String date;
    private String value;
    private String typeName;
    private String colorValue;
    private String formatRatio;
    private String ratio;

    /**
     * Leaves every field null, for callers that fill the point through setters.
     */
    public FundChartData() {
    }

    /** One slice of an asset chart: its ratio, type name and colour ("#rrggbb"). */
    public FundChartData(String ratio, String typeName, String colorValue) {
        // Only these three fields are set; date, value and formatRatio stay null, so a slice built
        // this way has no date or value of its own.
        this.ratio = ratio;
        this.typeName = typeName;
        this.colorValue = colorValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getFormatRatio() {
        return formatRatio;
    }

    public void setFormatRatio(String formatRatio) {
        this.formatRatio = formatRatio;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
