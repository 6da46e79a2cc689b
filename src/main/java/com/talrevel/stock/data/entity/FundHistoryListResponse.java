/*
 * Wraps the history as FundCompoundData rows, unlike FundListItemResponse, whose history uses
 * FundHistoryData. The setter stores the given list itself.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.FundCompoundData;

import java.util.List;

/**
 * The trade history of a fund account.
 */
public class FundHistoryListResponse {
    private List<FundCompoundData> historyList;

    public List<FundCompoundData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<FundCompoundData> historyList) {
        this.historyList = historyList;
    }
}
