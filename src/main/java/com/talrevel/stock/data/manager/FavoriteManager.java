package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import android.view.View;
import android.widget.ImageView;

import com.talrevel.stock.data.entity.SearchResponse;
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

    /** The search result a row's add button carries as its tag (null when there is none). */
    private static SearchResponse.SearchData stockOf(ImageView button) {
        Object tag = button == null ? null : button.getTag();
        return tag instanceof SearchResponse.SearchData ? (SearchResponse.SearchData) tag : null;
    }

    /**
     * The add button of a search row was tapped: asks the server to add its stock (request 30);
     * the answer arrives at the screen, which then calls markAdded / onAddSuccess.
     */
    public static void addFavorite(ImageView button, int type, View clickedView, SystemBasicActivity activity) {
        SearchResponse.SearchData stock = stockOf(button);
        if (stock == null || activity == null) {
            return;
        }
        sendStockRequest(activity, 30, stock.getInnercode(), stock.getMarket(), 0, "");
    }

    /** The add succeeded: the button's stock joins the local list. */
    public static void markAdded(ImageView button, int type) {
        SearchResponse.SearchData stock = stockOf(button);
        if (stock != null) {
            addToList(stock.getInnercode(), type);
        }
    }

    public static void onAddSuccess(ImageView button, int type) {
        markAdded(button, type);
    }
}
