/*
 * Data holder for one derivative ranking row. Every market field stays a string as received, and
 * item_type, returned by getItemType, lets a multi-type adapter pick the row's layout.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the HK derivatives (warrant/CBBC) ranking.
 */
public class DerivativeRankStockEntity implements MultiItemEntity {
    /**
     * Defaults to 0 until setItem_type runs. 0 is also the type StockUserHeaderEntity reports for
     * headers, so an unset row is typed like a header.
     */
    private int item_type;
    private String stockName;
    private String stockCode;
    private String innerCode;
    private String market;
    private String nowPx;
    private String upDownRate;
    /**
     * isETF and direction are strings, not booleans or enums, so compare them as text.
     */
    private String isETF;
    private String direction;
    private String text;

    /**
     * Returns the same field as getItemType, so the two can't disagree.
     */
    public int getItem_type() {
        return item_type;
    }

    /** 2 (HK) or 5 (others), set by the page that lists the ranking. */
    @Override
    public int getItemType() {
        return item_type;
    }

    /**
     * Call this before the row reaches an adapter, e.g. setItem_type(2) for an HK row; nothing
     * else in this class sets it.
     */
    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNowPx() {
        return nowPx;
    }

    public void setNowPx(String nowPx) {
        this.nowPx = nowPx;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public String getIsETF() {
        return isETF;
    }

    public void setIsETF(String isETF) {
        this.isETF = isETF;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
