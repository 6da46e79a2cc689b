package com.talrevel.stock.data.manager;

/**
 * Market codes to stock-type codes under the names callers use; they live in StockMarketUtils.
 */
public class MarketMapper extends StockMarketUtils {

    public static int getStockType(String market) {
        return getStockTypeCode(market);
    }

    public static int toStockType(String market) {
        return getStockTypeCode(market);
    }

    public static int mapMarket(String market) {
        return getStockTypeCode(market);
    }

    public static int getMarketType(String market) {
        return getStockTypeCode(market);
    }
}
