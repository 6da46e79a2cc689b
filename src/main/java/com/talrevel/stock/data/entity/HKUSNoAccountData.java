package com.talrevel.stock.data.entity;

public class HKUSNoAccountData {

    public static class ItemlistBean {
    }
}
