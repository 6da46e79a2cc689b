package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.resolver.impl.StockDataContext;
import java.util.List;

/**
 * Top risers (list1) and fallers (list0) of a board.
 */
public class StockListRankingData {
    private List<StockDataContext> list1;
    private List<StockDataContext> list0;

    public List<StockDataContext> getList1() {
        return list1;
    }

    public List<StockDataContext> getList0() {
        return list0;
    }
}
