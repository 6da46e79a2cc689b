package com.hz.hkus.entity;

/**
 * A stock a user could earn on.
 */
public class StockUserCanEarnEntity {
    private String market;
    private String profit;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
