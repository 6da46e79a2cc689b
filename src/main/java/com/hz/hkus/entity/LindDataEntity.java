/*
 * One chart point. xValue returns the date string and yValue parses Price into a float, so a chart
 * working through DataPoint never reads the fields directly.
 */
package com.hz.hkus.entity;

import com.google.gson.annotations.SerializedName;

import chart.DataPoint;

/**
 * 走势图entity
 */

public class LindDataEntity implements DataPoint {

    /**
     * Either "Date" or "date" in the JSON fills this field. LogDay and Price have no alternate
     * spelling, so their keys must match exactly.
     */
    @SerializedName(value = "Date", alternate = "date")
    private String Date;
    private String LogDay;
    private String Price;
    @SerializedName(value = "TradeType", alternate = "tradeType")
    private String TradeType;
    /**
     * Holds "1" when the JSON has neither spelling of the key.
     */
    @SerializedName(value = "StockType", alternate = "stockType")
    private String StockType = "1";

    @SerializedName(value = "Text", alternate = "text")
    private String Text;

    /**
     * Returns 0 for every point, whatever the fields hold.
     */
    public int flagValue() {
        return 0;
    }

    public String getDate() {
        return Date;
    }

    public String getLogDay() {
        return LogDay;
    }

    public String getPrice() {
        return Price;
    }

    public String getStockType() {
        return StockType;
    }

    public String getText() {
        return Text;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setLogDay(String LogDay) {
        this.LogDay = LogDay;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setStockType(String StockType) {
        this.StockType = StockType;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setTradeType(String TradeType) {
        this.TradeType = TradeType;
    }

    @Override
    public String xValue() {
        return getDate();
    }

    /**
     * Float.parseFloat throws NumberFormatException for text that is not a number and
     * NullPointerException when Price is null. For example, "12.35" gives 12.35f.
     */
    @Override
    public float yValue() {
        return Float.parseFloat(getPrice());
    }
}
