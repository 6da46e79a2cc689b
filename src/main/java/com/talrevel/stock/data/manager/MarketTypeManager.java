package com.talrevel.stock.data.manager;

import android.widget.TextView;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.SearchResponse;

/**
 * The search screens' market helpers under the names they use; the market rules live in
 * StockMarketUtils. Searched stocks are remembered in OptionalStockManager's list 1, which the
 * search page asks quotes for.
 */
public class MarketTypeManager extends StockMarketUtils {
    /** The "name(code)" of the stock picked on a search page. */
    public static String selectedStockText;

    public static int getStockType(String market) {
        return getStockTypeCode(market);
    }

    public static int getMarketType(String market) {
        return getStockTypeCode(market);
    }

    public static void setMarketLabel(String market, TextView tagView, SystemBasicActivity activity) {
        setMarketTag(market, tagView, activity);
    }

    public static void setNameText(String name, TextView textView, int limit) {
        setAdaptiveTextWithLimit(name, textView, limit);
    }

    public static void setStockName(String name, TextView textView, int limit) {
        setAdaptiveTextWithLimit(name, textView, limit);
    }

    public static void saveRecentStock(SearchResponse.SearchData stock) {
        OptionalStockManager.recordStock(stock.getInnercode(), 1);
    }

    public static void setCurrentStock(SearchResponse.SearchData stock) {
        OptionalStockManager.recordStock(stock.getInnercode(), 1);
    }

    public static void openSearchResult(SearchResponse.SearchData stock) {
        AppNavigator.openFundOrStock(getStockTypeCode(stock.getMarket()), stock.getInnercode(), stock.getStockcode(),
                stock.getStockname(), stock.getMarket());
    }
}
