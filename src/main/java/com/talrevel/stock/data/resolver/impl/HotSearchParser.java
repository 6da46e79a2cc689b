/*
 * Turns the hot-content reply into a HotSearchResponse through json2.JsonParser in one call.
 */
package com.talrevel.stock.data.resolver.impl;

import com.talrevel.stock.data.entity.HotSearchResponse;

import json2.JsonParser;

/**
 * Parses the search page's hot content.
 */
public class HotSearchParser {

    public static HotSearchResponse parse(String json) {
        return JsonParser.parse(json, HotSearchResponse.class);
    }
}
