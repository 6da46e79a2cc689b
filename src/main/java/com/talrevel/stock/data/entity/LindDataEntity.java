/*
 * Binds a dated price record and serves it as a chart point, with xValue returning Date and yValue
 * parsing Price into a float.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import chart.DataPoint;

public class LindDataEntity  implements DataPoint {

    /**
     * Gson reads either the capitalized or the lowercase key into this field and writes the
     * capitalized one; LogDay and Price have no annotation and bind by field name only.
     */
    @SerializedName(value = "Date", alternate = {"date"})
    private  String Date;
    private  String LogDay;
    private  String Price;
    @SerializedName(value = "StockType", alternate = {"stockType"})
    private  String StockType;
    @SerializedName(value = "Text", alternate = {"text"})
    private  String Text;
    @SerializedName(value = "TradeType", alternate = {"tradeType"})
    private  String TradeType;

    public  String getDate() {
        return Date;
    }
    public  void setDate(String Date) {
        this.Date = Date;
    }
    public  String getLogDay() {
        return LogDay;
    }
    public  void setLogDay(String LogDay) {
        this.LogDay = LogDay;
    }
    public  String getPrice() {
        return Price;
    }
    public  void setPrice(String Price) {
        this.Price = Price;
    }
    public  String getStockType() {
        return StockType;
    }
    public  void setStockType(String StockType) {
        this.StockType = StockType;
    }
    public  String getText() {
        return Text;
    }
    public  void setText(String Text) {
        this.Text = Text;
    }
    public  String getTradeType() {
        return TradeType;
    }
    public  void setTradeType(String TradeType) {
        this.TradeType = TradeType;
    }

    /**
     * A Price of "12.50" yields 12.5f; a null Price throws NullPointerException and non-numeric
     * text throws NumberFormatException.
     */
    @Override
    public float yValue() {
        return Float.parseFloat(getPrice());
    }

    @Override
    public String xValue() {
        return getDate();
    }

    /**
     * Returns 0 for every instance, whatever the fields hold.
     */
    public int flagValue() {
        return 0;
    }
}
