/*
 * Holds a fund account's cleared positions as one list, read and replaced whole through its getter
 * and setter.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.FundCompoundData;

import java.util.List;

/**
 * The cleared positions of a fund account.
 */
public class FundClearListResponse {
    private List<FundCompoundData> clearStockList;

    public List<FundCompoundData> getClearStockList() {
        return clearStockList;
    }

    /**
     * Stores the given list itself without copying, so later changes to that list show through
     * getClearStockList.
     */
    public void setClearStockList(List<FundCompoundData> clearStockList) {
        this.clearStockList = clearStockList;
    }
}
