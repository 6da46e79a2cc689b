package com.talrevel.stock.data.resolver.impl;

import java.util.List;
import java.util.Map;

import json2.StockJsonParser;

/**
 * The quote list parsers under another name callers use; they live in json2.StockJsonParser.
 */
public class StockDataParser extends StockJsonParser {

    public static List<StockDataContext> parse(int tag, String result) {
        return parseStockList(tag, result);
    }

    public static Map<String, List<StockDataContext>> parseRankingMap(int tag, String result) {
        return parseIndexMap(tag, result);
    }

    public static List<StockDataContext> parseWarrantList(int tag, String result) {
        return parseStockSimpleList(tag, result);
    }
}
