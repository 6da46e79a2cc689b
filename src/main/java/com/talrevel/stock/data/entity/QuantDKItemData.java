package com.talrevel.stock.data.entity;

/** A DK signal or range of a stock: its type (D, K, +), name, text, sign date and date range (yyyyMMdd). */
public class QuantDKItemData {
    private String type;
    private String name;
    private String text;
    private String signdate;
    private String startdate;
    private String enddate;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getSigndate() {
        return signdate;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }
}
