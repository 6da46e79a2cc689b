package com.talrevel.stock.data.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;
import json2.JsonParser;
import util3.StringUtils2;

/**
 * The user's optional (自选) codes, kept per type in memory and in preferences: 0 the watchlist,
 * 1 and 2 the foreign and fund code lists. Requests 30/31/95/96 add, delete, clear and reorder
 * the watchlist on the server (op 0..3); a change is broadcast as "ACTION_MY_STOCK_UI" with the
 * extras innerCode and isOptional.
 */
public class OptionalStockManager {
    public static final String ACTION_MY_STOCK_UI = "ACTION_MY_STOCK_UI";

    /** The watchlist rows last shown, shared by the watchlist screens. */
    public static List<StockDataContext> stockList = new ArrayList<>();

    private static final List<List<String>> lists = new ArrayList<>();

    static {
        for (int i = 0; i < 3; i++) {
            lists.add(new ArrayList<>());
        }
    }

    /** Called back with whether the code is now in the watchlist. */
    public interface OnToggleListener {
        void onToggle(boolean added);
    }

    public interface StockActionCallback {
        void onSuccess(boolean optional);

        void onFailed();

        void onComplete();
    }

    private static List<String> list(int type) {
        return lists.get(type);
    }

    public static boolean containsCode(String code, int type) {
        return code != null && list(type).contains(code);
    }

    /**
     * New codes go to the front; a code already present is not added twice.
     */
    public static void addToList(String code, int type) {
        if (StringUtils2.isEmpty(code) || list(type).contains(code)) {
            return;
        }
        list(type).add(0, code);
    }

    public static void markOptional(String code, int type) {
        addToList(code, type);
    }

    /**
     * Moves the code to the front of the list, adding it if needed, and stores the list.
     */
    public static void recordStock(String code, int type) {
        if (StringUtils2.isEmpty(code)) {
            return;
        }
        list(type).remove(code);
        list(type).add(0, code);
        if (AppNavigator.activity != null) {
            saveList(AppNavigator.activity, type);
        }
    }

    public static void removeFromList(String code, int type) {
        list(type).remove(code);
    }

    public static void clearList(int type) {
        list(type).clear();
    }

    public static int sizeOf(int type) {
        return list(type).size();
    }

    /** The codes of the list, comma-separated. */
    public static String getListString(int type) {
        return join(list(type));
    }

    public static void saveList(Context context, int type) {
        SharedPreferencesManager.putString(context, "optional_stock_list_" + type, getListString(type));
    }

    public static void loadList(Context context, int type) {
        String value = SharedPreferencesManager.getString2(context, "optional_stock_list_" + type);
        list(type).clear();
        if (!StringUtils2.isEmpty(value)) {
            for (String code : value.split(",")) {
                if (!code.isEmpty() && !list(type).contains(code)) {
                    list(type).add(code);
                }
            }
        }
    }

    /**
     * Replaces the watchlist codes with the server's, in the server's order.
     */
    public static void resetStocks(List<StockDataContext> stocks) {
        clearList(0);
        if (stocks != null) {
            for (StockDataContext stock : stocks) {
                if (!StringUtils2.isEmpty(stock.getInnerCode()) && !list(0).contains(stock.getInnerCode())) {
                    list(0).add(stock.getInnerCode());
                }
            }
        }
    }

    public static void removeStocks(List<StockDataContext> stocks) {
        for (StockDataContext stock : stocks) {
            removeFromList(stock.getInnerCode(), 0);
            stockList.remove(stock);
        }
    }

    public static void saveStockList(List<StockDataContext> stocks) {
        stockList.clear();
        if (stocks != null) {
            stockList.addAll(stocks);
        }
        resetStocks(stocks);
    }

    public static String joinInnerCodes(List<StockDataContext> stocks) {
        List<String> codes = new ArrayList<>();
        for (StockDataContext stock : stocks) {
            codes.add(stock.getInnerCode());
        }
        return join(codes);
    }

    public static String joinFundCodes(List<StockDataContext> stocks) {
        return joinInnerCodes(stocks);
    }

    private static String join(List<String> codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * Sends an add (30), delete (31), clear (95) or order (96) request through the activity's
     * request cache; the activity's updateViewData gets the result under the same id.
     */
    public static void sendStockRequest(SystemBasicActivity activity, int requestId, String codes, String market, int autoNum, String extra) {
        ActivityRequestContext requestContext = new ActivityRequestContext(requestId);
        requestContext.setInnerCode(codes);
        requestContext.setStockMark(market);
        requestContext.setType(autoNum);
        activity.addRequestToRequestCache(requestContext);
    }

    public static void requestOptional(SystemBasicActivity activity, int requestId, String codes, String market, int autoNum, String extra) {
        sendStockRequest(activity, requestId, codes, market, autoNum, extra);
    }

    public static void addOptionalStock(SystemBasicActivity activity, int requestId, String codes, String market, int autoNum, String extra) {
        sendStockRequest(activity, requestId, codes, market, autoNum, extra);
    }

    /**
     * Sends the request directly and hands the raw response to the callback.
     */
    public static void sendStockRequestWithCallback(SystemBasicActivity activity, int requestId, String codes, String market, RxHttp.ResultCallback<? super String> callback) {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        params.add(new KeyValueData("code", codes));
        params.add(new KeyValueData("op", String.valueOf(op(requestId))));
        if (!StringUtils2.isEmpty(market)) {
            params.add(new KeyValueData("market", market));
        }
        activity.mDisposables.add(RxHttp.requestString(requestId, params, callback));
    }

    private static int op(int requestId) {
        switch (requestId) {
            case 31:
                return 1;
            case 95:
                return 2;
            case 96:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Adds the code when it is not in the watchlist and deletes it when it is; the local list and
     * the broadcast follow the server's answer.
     */
    public static void toggleStockWithListener(String innerCode, String market, SystemBasicActivity activity, OnToggleListener listener) {
        toggleStockOnServer(innerCode, market, activity, listener, null);
    }

    private static void toggleStockOnServer(String innerCode, String market, SystemBasicActivity activity, OnToggleListener listener, StockActionCallback callback) {
        final boolean add = !containsCode(innerCode, 0);
        sendStockRequestWithCallback(activity, add ? 30 : 31, innerCode, market, result -> {
            CommonData data = JsonParser.parseCommonData(result);
            if (data != null && data.isSuccessBoo()) {
                if (add) {
                    addToList(innerCode, 0);
                } else {
                    removeFromList(innerCode, 0);
                }
                saveList(activity, 0);
                broadcastStockChange(innerCode, add, activity);
                if (listener != null) {
                    listener.onToggle(add);
                }
            } else {
                if (data != null) {
                    com.talrevel.stock.tool.ToastTool.showToast(data.getInfo());
                }
                if (callback != null) {
                    callback.onFailed();
                }
            }
            if (callback != null) {
                callback.onComplete();
            }
        });
    }

    public static void toggleOptionalStock(String innerCode, String market, SystemBasicActivity activity, StockActionCallback callback) {
        toggleStockOnServer(innerCode, market, activity, added -> callback.onSuccess(added), callback);
    }

    /**
     * Deletes the code when isOptional, otherwise adds it; the local list follows the answer.
     */
    public static void updateStockOnServer(boolean isOptional, String code, OnToggleListener listener) {
        if (AppNavigator.activity == null) {
            return;
        }
        sendStockRequestWithCallback(AppNavigator.activity, isOptional ? 31 : 30, code, "", result -> {
            CommonData data = JsonParser.parseCommonData(result);
            if (data != null && data.isSuccessBoo()) {
                if (isOptional) {
                    removeFromList(code, 0);
                } else {
                    addToList(code, 0);
                }
                listener.onToggle(!isOptional);
            }
        });
    }

    /**
     * Sends add or delete for the code through the activity's request cache; the screen flips
     * the list and the button when the answer arrives.
     */
    public static void toggleStock(String innerCode, String market, TextView text, ImageView image, SystemBasicActivity activity) {
        sendStockRequest(activity, containsCode(innerCode, 0) ? 31 : 30, innerCode, market, 0, "");
    }

    public static void toggleOptionalStock(String innerCode, String market, int type, TextView text, SystemBasicActivity activity) {
        sendStockRequest(activity, containsCode(innerCode, type) ? 31 : 30, innerCode, market, 0, "");
    }

    public static void toggleOptional(String innerCode, String market, int type, TextView button, SystemBasicActivity activity) {
        if (containsCode(innerCode, type)) {
            removeFromList(innerCode, type);
            button.setText("+自选");
            sendStockRequest(activity, 31, innerCode, market, 0, "");
        } else {
            sendStockRequest(activity, 30, innerCode, market, 0, "");
        }
    }

    public static void broadcastStockChange(String innerCode, boolean isOptional, Context context) {
        Intent intent = new Intent(ACTION_MY_STOCK_UI);
        intent.putExtra("innerCode", innerCode);
        intent.putExtra("isOptional", isOptional);
        context.sendBroadcast(intent);
    }

    public static void updateAddButton(boolean added, TextView text, ImageView image) {
        text.setText(added ? "删自选" : "加自选");
        image.setImageResource(added ? R.drawable.market_bottom_add_selected : R.drawable.market_bottom_add);
    }

    public static void refreshButton(String innerCode, TextView text, ImageView image) {
        updateAddButton(containsCode(innerCode, 0), text, image);
    }
}
