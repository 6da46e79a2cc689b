package com.talrevel.stock.data.resolver.impl;

import com.talrevel.stock.data.entity.FundRecentResponse;
import com.talrevel.stock.data.entity.SearchResponse;

import json2.ResponseParser;

/**
 * The search response parsers under another name callers use; they live in json2.ResponseParser.
 */
public class SearchResponseParser extends ResponseParser {

    public static SearchResponse parseSearch(String responseBody) {
        return parseSearchResponse(responseBody);
    }

    public static FundRecentResponse parseFundRecent(String responseBody) {
        return parseFundRecentResponse(responseBody);
    }
}
