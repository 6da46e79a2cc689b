package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.entity.kotlinData.Stock;

import java.util.List;

/** Reply of request 32: the user's watchlist stocks kept on the server. */
public class MystockData {
    private List<Stock> list;

    public List<Stock> getList() {
        return list;
    }
}
