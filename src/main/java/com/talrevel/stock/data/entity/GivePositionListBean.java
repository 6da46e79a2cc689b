/*
 * A flat, getter-only gift-position row. It repeats the fields of GivePositionData.DataBean, but
 * its price field is named nowprice instead of nowv and it adds expectGiveTime. The two classes
 * are therefore not interchangeable, and code moving data between them must copy these fields by
 * hand.
 */
package com.talrevel.stock.data.entity;

/**
 * A gift position of the HK/US trade page.
 */
public class GivePositionListBean {

    private String stockName;
    private String symbol;
    private String innerCode;
    private String detailedMarket;
    private String nowprice;
    private String quantity;
    private String marketValue;
    private String expectGiveTime;
    private String beforetradingstatus;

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

    public String getNowprice() {
        return nowprice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getExpectGiveTime() {
        return expectGiveTime;
    }

    public String getBeforetradingstatus() {
        return beforetradingstatus;
    }
}
