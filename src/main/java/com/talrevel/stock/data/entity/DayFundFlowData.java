package com.talrevel.stock.data.entity;

/** One day of a stock's net fund flow: the date text and the net inflow (negative for outflow) as text. */
public class DayFundFlowData {
    private String date;
    private String value;

    public DayFundFlowData() {
    }

    public DayFundFlowData(String date, String value) {
        this.date = date;
        this.value = value;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The value as a number (units like "万" and thousands separators ignored); 0 when not a number. */
    public float getValueFloat() {
        if (value == null) return 0f;
        String v = value.replace(",", "").replaceAll("[^0-9.+\\-eE]", "");
        try {
            return v.isEmpty() ? 0f : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
