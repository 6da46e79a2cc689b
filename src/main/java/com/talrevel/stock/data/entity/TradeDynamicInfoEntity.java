package com.talrevel.stock.data.entity;

/**
 * One latest trade of a strategy on the discover home: strategy, buy/sell ("买"/"卖"), stock,
 * its change rate and whether the user follows the strategy (issubscribe 0 = not yet).
 */
public class TradeDynamicInfoEntity {

    private String stragegyname;
    private String tradetype;
    private String stockname;
    private String updownrate;
    private int issubscribe;

    public String getStragegyname() {
        return stragegyname;
    }

    public String getTradetype() {
        return tradetype;
    }

    public String getStockname() {
        return stockname;
    }

    public String getUpdownrate() {
        return updownrate;
    }

    public int getIssubscribe() {
        return issubscribe;
    }
}
