package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.List;

/**
 * The optional (自选) code lists under the names the search screens use; they live in
 * OptionalStockManager.
 */
public class FavoriteManager extends OptionalStockManager {

    public static boolean isFavorite(String code, int type) {
        return containsCode(code, type);
    }

    public static boolean isAdded(String code, int type) {
        return containsCode(code, type);
    }

    public static void addFavorite(String code, int type) {
        addToList(code, type);
    }

    public static void markAdded(String code, int type) {
        addToList(code, type);
    }

    public static String getInnerCodes(int type) {
        return getListString(type);
    }

    public static String getRecentRecords(int type) {
        return getListString(type);
    }

    public static int getFavoriteCount(int type) {
        return sizeOf(type);
    }

    public static void saveFavorites(List<StockDataContext> stocks) {
        resetStocks(stocks);
    }

    public static void requestAddFavorite(SystemBasicActivity activity, int requestId, String codes, String market, int autoNum, String extra) {
        sendStockRequest(activity, requestId, codes, market, autoNum, extra);
    }

    public static void requestAdd(String code, String market, SystemBasicActivity activity, OnToggleListener listener) {
        sendStockRequest(activity, 30, code, market, 0, "");
    }
}
