/*
 * Holds one position-adjustment trade for display. A market, detailedMarket, stockCode and
 * innerCode identify the stock, and text fields give the date, time, type and price. Only subTitle
 * has a setter, so it is the one value a caller can replace after the record is built; the rest
 * are read-only.
 */
package com.talrevel.stock.data.entity;

/**
 * A trade of a foreign portfolio's position adjustments.
 */
public class ForeignTradeRecord {

    private String date;
    private String subTitle;
    private String stockName;
    private String market;
    private String detailedMarket;
    private String stockCode;
    private String innerCode;
    private String unitPrice;
    private String ratio;
    /**
     * type is the raw code and typeText the display text, so a caller can branch on one and show
     * the other.
     */
    private String type;
    private String typeText;
    private String timeText;

    public String getDate() {
        return date;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getStockName() {
        return stockName;
    }

    public String getMarket() {
        return market;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getRatio() {
        return ratio;
    }

    public String getType() {
        return type;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getTimeText() {
        return timeText;
    }
}
