package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The trade records of a foreign simulated account.
 */
public class ForeignAdjustPositionResponse {
    private List<ForeignTradeRecord> data;

    public List<ForeignTradeRecord> getData() {
        return data;
    }

    public void setData(List<ForeignTradeRecord> data) {
        this.data = data;
    }
}
