/*
 * Carries one foreign order for a trade-record list, with its executions nested in detailsList as
 * ForeignRecordDetailsData rows. Every field is read-only except showDate, the one flag a caller
 * can change after the order is built. Prices, quantities and fill figures stay Strings, so any
 * arithmetic on them needs parsing first.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A foreign (HK/US) order of the trade records; showDate marks the first row of a date.
 */
public class ForeignTradeHistoryData {

    private String orderNo;
    private String stockName;
    private String symbol;
    private String innerCode;
    private String detailedMarket;
    private String bsType;
    private String bsName;
    private String price;
    private String execPrice;
    private String quantity;
    private String filled;
    private String filledamount;
    private String orderStatus;
    private String statusName;
    private String orderDate;
    private String orderDateTime;
    private String orderTime;
    private String note;
    private String isdlp;
    /**
     * The boolean field is named isShort and so is its getter, isShort(), the JavaBean form for a
     * boolean property.
     */
    private boolean isShort;
    /**
     * Stays null unless assigned, so readers should check it before iterating the executions.
     */
    private List<ForeignRecordDetailsData> detailsList;
    /**
     * Initialised to true, so every order shows its date until setShowDate(false) is called on it.
     */
    private boolean showDate = true;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getBsType() {
        return bsType;
    }

    public String getBsName() {
        return bsName;
    }

    public String getPrice() {
        return price;
    }

    public String getExecPrice() {
        return execPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getFilled() {
        return filled;
    }

    public String getFilledamount() {
        return filledamount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getNote() {
        return note;
    }

    public String getIsdlp() {
        return isdlp;
    }

    public boolean isShort() {
        return isShort;
    }

    public List<ForeignRecordDetailsData> getDetailsList() {
        return detailsList;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }
}
