/*
 * Holds two FundCompoundData lists for a fund portfolio's adjustments, dataList and tradingList.
 * Each setter stores the given list itself, so later changes to that list show through here.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.FundCompoundData;
import java.util.List;

/**
 * The adjustment records of a fund portfolio.
 */
public class FundAdjustPositionResponse {
    private List<FundCompoundData> dataList;
    private List<FundCompoundData> tradingList;

    public List<FundCompoundData> getDataList() {
        return dataList;
    }

    public void setDataList(List<FundCompoundData> dataList) {
        this.dataList = dataList;
    }

    public List<FundCompoundData> getTradingList() {
        return tradingList;
    }

    public void setTradingList(List<FundCompoundData> tradingList) {
        this.tradingList = tradingList;
    }
}
