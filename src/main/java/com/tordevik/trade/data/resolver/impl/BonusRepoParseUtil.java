package com.tordevik.trade.data.resolver.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tordevik.trade.data.entity.BonusRepoData;
import com.tordevik.trade.data.entity.BonusRepoList;

/**
 * Reads the bond repo quote answers, whose keys are the entity field names (stockcode, nowpx,
 * items...). Null, empty or malformed text gives null.
 */
public class BonusRepoParseUtil {

    private static final Gson GSON = new Gson();

    public static BonusRepoData parseRepoData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, BonusRepoData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BonusRepoList parseRepoListData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, BonusRepoList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
