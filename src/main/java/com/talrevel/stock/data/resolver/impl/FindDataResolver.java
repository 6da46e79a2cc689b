package com.talrevel.stock.data.resolver.impl;

import com.talrevel.stock.data.entity.FindDataResponse;

import json2.JsonParser;

/**
 * Parses the discover-page reply (request 301) into a FindDataResponse; null if it cannot be read.
 */
public class FindDataResolver {
    public static FindDataResponse parse(String json) {
        return JsonParser.parse(json, FindDataResponse.class);
    }
}
