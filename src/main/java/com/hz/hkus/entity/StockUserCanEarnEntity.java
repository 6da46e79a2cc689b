package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A stock a user could earn on.
 */
public class StockUserCanEarnEntity implements MultiItemEntity {
    private String market;
    private String profit;
    /** 1 when the stock can also be shorted (StockUserEntity.canShort). */
    private int canShort;

    public StockUserCanEarnEntity() {
    }

    public StockUserCanEarnEntity(String market, String profit, int canShort) {
        this.market = market;
        this.profit = profit;
        this.canShort = canShort;
    }

    public int getCanShort() {
        return canShort;
    }

    /** Row type 7 of StockDetailBottomOfUserAdapter (the can-earn row with its trade buttons). */
    @Override
    public int getItemType() {
        return 7;
    }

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
