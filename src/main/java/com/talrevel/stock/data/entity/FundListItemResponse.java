/*
 * Pairs a list of FundPositionBasic holdings with a list of FundHistoryData trade records. Both
 * lists can be replaced through setters that store the given list itself, not a copy.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund list page with its trade history.
 */
public class FundListItemResponse {
    private List<FundPositionBasic> stockList;
    private List<FundHistoryData> historyList;

    public List<FundPositionBasic> getStockList() {
        return stockList;
    }

    public void setStockList(List<FundPositionBasic> stockList) {
        this.stockList = stockList;
    }

    public List<FundHistoryData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<FundHistoryData> historyList) {
        this.historyList = historyList;
    }
}
