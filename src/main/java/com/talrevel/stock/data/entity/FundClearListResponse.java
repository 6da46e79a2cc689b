package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The cleared positions of a fund account.
 */
public class FundClearListResponse {
    private List<ClearStock> clearStockList;

    public List<ClearStock> getClearStockList() {
        return clearStockList;
    }

    public void setClearStockList(List<ClearStock> clearStockList) {
        this.clearStockList = clearStockList;
    }
}
