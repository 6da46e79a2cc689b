package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The hot stocks list.
 */
public class HotStockData {
    private List<Stock> data;

    public List<Stock> getData() {
        return data;
    }

    public void setData(List<Stock> data) {
        this.data = data;
    }

    public static class Stock {
    }
}
