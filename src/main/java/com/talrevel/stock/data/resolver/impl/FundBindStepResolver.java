package com.talrevel.stock.data.resolver.impl;

import com.talrevel.stock.data.entity.FundAvailableResponse;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundBindStepData;
import com.talrevel.stock.data.entity.FundDelegateAddResponse;
import com.talrevel.stock.data.entity.FundFeeResponse;

import json2.JsonParser;
import json2.ResponseParser;

/**
 * The fund account response parsers under the names the fund binding screens use; they live in
 * json2.ResponseParser. The cached binding input is parsed with json2.JsonParser.
 */
public class FundBindStepResolver extends ResponseParser {

    public static FundAvailableResponse parseAvailable(String responseBody) {
        return parseFundAvailableResponse(responseBody);
    }

    public static FundFeeResponse parseFeeData(String responseBody) {
        return parseFundFeeResponse(responseBody);
    }

    public static FundDelegateAddResponse parseDelegateAdd(String responseBody) {
        return parseFundDelegateAddResponse(responseBody);
    }

    public static FundBaseResponse parseResponse(String responseBody) {
        return parseFundBaseResponse(responseBody);
    }

    public static FundBindStepData parseFundBindStepData(String json) {
        return JsonParser.parse(json, FundBindStepData.class);
    }
}
