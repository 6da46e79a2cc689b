package com.talrevel.stock.data.entity;

public class PlayHKUSHotStock {

    public static class IndexlistBean {
    }

    public static class ListsBean {
    }
}
