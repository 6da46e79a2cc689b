package com.talrevel.stock.data.entity;

/** A course's virtual trading: its portfolio and the trade history. */
public class CourseVirtualData {
    private CourseCombination tradeData;
    private TradeChanceStock1 historyData;

    public CourseCombination getTradeData() {
        return tradeData;
    }

    public TradeChanceStock1 getHistoryData() {
        return historyData;
    }
}
