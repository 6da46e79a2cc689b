/*
 * Turns a response body into the list of TradeChanceStock items under its "list" key, using a Gson
 * TypeToken to keep the generic element type; parseTradeChance is the same call under a second
 * name.
 */
package com.talrevel.stock.data.resolver.impl;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.TradeChanceStock;

import java.util.List;

import json2.JsonParser;

/**
 * Parses the trade-chance lists ("list").
 */
public class TradeChanceParser {

    public static List<TradeChanceStock> parse(String json) {
        return JsonParser.parseArray(json, "list", new TypeToken<List<TradeChanceStock>>() {
        }.getType());
    }

    public static List<TradeChanceStock> parseTradeChance(String json) {
        return parse(json);
    }
}
