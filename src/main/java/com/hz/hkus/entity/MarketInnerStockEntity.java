package com.hz.hkus.entity;

import java.util.List;

/**
 * One type block of a market page: its type and its stocks.
 */
public class MarketInnerStockEntity {
    private int type;
    private List<MarketStock> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MarketStock> getList() {
        return list;
    }

    public void setList(List<MarketStock> list) {
        this.list = list;
    }
}
