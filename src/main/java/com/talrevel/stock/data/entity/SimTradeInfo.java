package com.talrevel.stock.data.entity;

/**
 * The simulated-trade order panel: available funds and the most one can buy or sell.
 */
public class SimTradeInfo {

    private String innerCode;
    private String avaliable;
    private String maxBuy;
    private String maxSell;

    public String getInnerCode() {
        return innerCode;
    }

    public String getAvaliable() {
        return avaliable;
    }

    public String getMaxBuy() {
        return maxBuy;
    }

    public String getMaxSell() {
        return maxSell;
    }
}
