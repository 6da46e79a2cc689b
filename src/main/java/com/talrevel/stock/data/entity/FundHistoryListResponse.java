package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The trade history of a fund account.
 */
public class FundHistoryListResponse {
    private List<FundHistoryData> historyList;

    public List<FundHistoryData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<FundHistoryData> historyList) {
        this.historyList = historyList;
    }
}
