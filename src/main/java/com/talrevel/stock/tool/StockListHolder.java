package com.talrevel.stock.tool;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the watchlist a detail page was opened from, so it can step to the next stock.
 */
public class StockListHolder {

    private static final StockListHolder INSTANCE = new StockListHolder();

    public List<StockDataContext> stockList = new ArrayList<>();

    public static StockListHolder getInstance() {
        return INSTANCE;
    }
}
