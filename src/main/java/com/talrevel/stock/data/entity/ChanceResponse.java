package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The trade-chance list (request 305): traders' latest trades.
 */
public class ChanceResponse {

    private List<TradeChanceStock1> tradeData;

    public List<TradeChanceStock1> getTradeData() {
        return tradeData;
    }
}
