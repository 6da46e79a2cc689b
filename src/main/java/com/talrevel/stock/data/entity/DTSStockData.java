package com.talrevel.stock.data.entity;

public class DTSStockData extends TradeStock {

    public DTSStockData() {
        setItemType(4);
    }

    public static class ArrayLossBean {
    }
}
