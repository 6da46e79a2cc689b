package com.talrevel.stock.data.manager;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

/**
 * Market codes to stock-type codes and market checks under the names callers use; they live in
 * StockMarketUtils. Market "16" is a plate (sector).
 */
public class MarketTypeResolver extends StockMarketUtils {

    public static int resolve(String market) {
        return getStockTypeCode(market);
    }

    public static int resolveType(String market) {
        return getStockTypeCode(market);
    }

    public static int getMarketType(String market) {
        return getStockTypeCode(market);
    }

    public static int getRequestId(String market) {
        return getStockTypeCode(market);
    }

    public static boolean isHKMarket(String market) {
        return isHkOrEtfType(market);
    }

    public static boolean isIndexMarket(String market) {
        return isIndexCode(market);
    }

    public static boolean isPlateMarket(String market) {
        return "16".equals(market);
    }

    public static void openStockDetail(StockDataContext stock) {
        openStockQuote(stock);
    }
}
