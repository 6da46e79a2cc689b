package com.talrevel.stock.data.entity;

/**
 * A slice of the asset ratio chart of a foreign portfolio.
 */
public class ForeignChartData {

    private String typeName;
    private String ratio;

    public String getTypeName() {
        return typeName;
    }

    public String getRatio() {
        return ratio;
    }
}
