package com.talrevel.stock.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.SearchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock search history: newest first, at most {@link #MAX_SIZE} entries, one entry per stock
 * (inner code); kept as JSON in preferences.
 */
public class SearchHistoryManager {

    public static final int MAX_SIZE = 10;
    private static final String PREFS = "search_history";
    private static final String KEY = "stock_history";

    /** Puts the stock at the front (removing an older entry of the same stock). */
    public static void addHistory(SearchResponse.SearchData item, List<SearchResponse.SearchData> history) {
        if (item == null || history == null) {
            return;
        }
        String code = item.getInnercode();
        for (int i = history.size() - 1; i >= 0; i--) {
            SearchResponse.SearchData old = history.get(i);
            if (old == item || (old != null && !TextUtils.isEmpty(code) && code.equals(old.getInnercode()))) {
                history.remove(i);
            }
        }
        history.add(0, item);
        while (history.size() > MAX_SIZE) {
            history.remove(history.size() - 1);
        }
    }

    public static void saveHistory(Context context, List<SearchResponse.SearchData> history) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY, new Gson().toJson(history == null ? new ArrayList<SearchResponse.SearchData>() : history)).apply();
    }

    /** The saved history (an empty, modifiable list when there is none). */
    public static List<SearchResponse.SearchData> loadHistory(Context context) {
        List<SearchResponse.SearchData> list = null;
        if (context != null) {
            String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    list = new Gson().fromJson(json, new TypeToken<ArrayList<SearchResponse.SearchData>>() {
                    }.getType());
                } catch (Exception ignored) {
                    list = null;
                }
            }
        }
        return list == null ? new ArrayList<SearchResponse.SearchData>() : list;
    }
}
