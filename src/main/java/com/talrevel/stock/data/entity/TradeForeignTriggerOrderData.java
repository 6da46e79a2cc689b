package com.talrevel.stock.data.entity;

public class TradeForeignTriggerOrderData {

    public static class OrdlistBean {
    }
}
