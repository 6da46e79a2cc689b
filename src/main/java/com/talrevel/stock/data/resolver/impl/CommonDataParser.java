package com.talrevel.stock.data.resolver.impl;

/**
 * The JSON helpers under another name callers use; they live in json2.JsonParser.
 */
public class CommonDataParser extends json2.JsonParser {
}
