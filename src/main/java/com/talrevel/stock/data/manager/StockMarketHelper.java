package com.talrevel.stock.data.manager;

import market.MarketRules;

/**
 * Market-dependent choices of the quote key/value rows (StockHelper.getKeyValue).
 */
public final class StockMarketHelper {

    private StockMarketHelper() {
    }

    /**
     * Whether "流通值" shows totalfloatshareval instead of circulation: Hong Kong quotes carry their
     * float value there, other markets in circulation.
     */
    public static boolean usesTotalFloatShareValue(String market) {
        return MarketRules.isHkMarket(market);
    }
}
