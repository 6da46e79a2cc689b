package com.talrevel.stock.data.entity;

/**
 * A stock named in an AI movement record (AiStockResponse.AiData.stocks): its codes, name,
 * market and change rate.
 */
public class Stock {
    private String innercode;
    private String stockcode;
    private String stockname;
    private String market;
    private String updownrate;

    public String getInnercode() {
        return innercode;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getStockname() {
        return stockname;
    }

    public String getMarket() {
        return market;
    }

    public String getUpdownrate() {
        return updownrate;
    }
}
