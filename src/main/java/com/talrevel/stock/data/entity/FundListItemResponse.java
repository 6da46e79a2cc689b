package com.talrevel.stock.data.entity;

import com.talrevel.stock.FundCompoundData;
import java.util.List;

/**
 * A fund list page with its trade history.
 */
public class FundListItemResponse {
    private List<FundCompoundData> stockList;
    private List<FundHistoryData> historyList;

    public List<FundCompoundData> getStockList() {
        return stockList;
    }

    public void setStockList(List<FundCompoundData> stockList) {
        this.stockList = stockList;
    }

    public List<FundHistoryData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<FundHistoryData> historyList) {
        this.historyList = historyList;
    }
}
