/*
 * Pairs K-line data and its marks, held in QuantTacticsKline, with a separate list of KLItemData
 * bars on top of FundBaseResponse. Both stay null until set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 量化策略个股 K 线
 */
public class QuantTacticsKLineResponse extends FundBaseResponse {
    private QuantTacticsKline data; // K线及标记点
    private List<KLItemData> bars; // K线柱

    public QuantTacticsKline getData() {
        return data;
    }

    public void setData(QuantTacticsKline data) {
        this.data = data;
    }

    public List<KLItemData> getBars() {
        return bars;
    }

    public void setBars(List<KLItemData> bars) {
        this.bars = bars;
    }
}
