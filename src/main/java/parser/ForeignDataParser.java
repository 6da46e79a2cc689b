package parser;

import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;

import json2.ResponseParser3;

/**
 * The foreign trade parsers under the names some callers use; they live in ResponseParser3.
 */
public class ForeignDataParser extends ResponseParser3 {

    public static TradeForeignBasicData parse(String json) {
        return parseBasicData(json);
    }

    public static TradeForeignBasicData parseBasicInfo(String json) {
        return parseBasicData(json);
    }

    public static ForeignBuyPageData parseTradeBuyData(String json) {
        return parseBuyPageData(json);
    }
}
