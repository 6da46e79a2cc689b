package com.talrevel.stock.data.manager;

import com.google.gson.JsonElement;

import util3.StringUtils2;

/**
 * Reads the "action" a response answers, so a screen that shares one request id for several
 * queries can tell the answers apart; null when the body has none.
 */
public class ResponseIdParser {

    public static String parseRequestId(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement root = com.google.gson.JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement action = root.getAsJsonObject().get("action");
            return action == null || action.isJsonNull() ? null : action.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getRequestId(String json) {
        return parseRequestId(json);
    }

    public static String parseId(String json) {
        return parseRequestId(json);
    }
}
