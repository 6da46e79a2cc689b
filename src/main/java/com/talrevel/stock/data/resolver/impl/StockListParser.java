package com.talrevel.stock.data.resolver.impl;

import java.util.List;

import json2.StockJsonParser;

/**
 * The stock list parsers under another name callers use; they live in json2.StockJsonParser.
 */
public class StockListParser extends StockJsonParser {

    public static List<StockDataContext> parse(int tag, String result) {
        return parseStockList(tag, result);
    }
}
