package com.tordevik.trade.activity.baisc;

/** Builds broker request contexts. */
public class BrokerSystemRequestContext {

    private BrokerSystemRequestContext() {
    }

    /** A context for one stock: its inner code, code, name and market. */
    public static BrokerRequestContext getCommonRequst(int requestID, String innerCode, String stockCode, String stockName, String stockMark) {
        BrokerRequestContext context = new BrokerRequestContext(requestID);
        context.setInnerCode(innerCode);
        context.setStockCode(stockCode);
        context.setStockName(stockName);
        context.setStockMark(stockMark);
        return context;
    }
}
