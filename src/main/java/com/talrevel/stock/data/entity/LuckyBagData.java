package com.talrevel.stock.data.entity;

public class LuckyBagData {

    public static class LuckyBag {
    }

    public static class User {
    }
}
