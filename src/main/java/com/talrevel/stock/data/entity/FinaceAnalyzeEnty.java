/*
 * Holds one dated figure for a stock: a record date, a price, and shareholding and short-selling
 * ratios kept as text. Its getters turn the ratios into floats and reformat the date unless the
 * entry is flagged with isHSStock.
 */
package com.talrevel.stock.data.entity;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FinaceAnalyzeEnty {
    /**
     * Sets only the date, the shareholding ratio, the price and the flag. Market, Symbol and
     * ShortSellingRatio stay null until their setters run.
     */
    public FinaceAnalyzeEnty(String recordDate, String shareholdingRatio, float stockPrice, boolean isHSStock) {
        this.RecordDate = recordDate;
        this.ShareholdingRatio = shareholdingRatio;
        this.StockPrice = stockPrice;
        this.isHSStock = isHSStock;
    }

    private float StockPrice ;
    private String RecordDate;
    private String Market;
    private String Symbol;
    private String ShareholdingRatio;//持股比例

    private String ShortSellingRatio;

    //是否港股
    private boolean isHSStock;

    public String getMarket() {
        return Market;
    }

    public void setMarket(String market) {
        Market = market;
    }

    /**
     * For flagged entries the stored text comes back unchanged. Otherwise the value is parsed as
     * year/month/day with slashes and rewritten as month/day, which drops the year. Text that does
     * not match the pattern prints a stack trace and yields an empty string.
     */
    public String getRecordDate() {
        try {
            if (isHSStock) return RecordDate;
            DateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            return new SimpleDateFormat("MM/dd", Locale.CHINA).format(simpleDateFormat1.parse(RecordDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    /**
     * Null or empty text gives 0. Any other text goes to Float.parseFloat, which throws
     * NumberFormatException on non-numeric input, and nothing here catches it.
     */
    public float getShareholdingRatio() {
        return TextUtils.isEmpty(ShareholdingRatio) ? 0.00f : Float.parseFloat(ShareholdingRatio);
    }

    public void setShareholdingRatio(String shareholdingRatio) {
        ShareholdingRatio = shareholdingRatio;
    }

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {
        Symbol = symbol;
    }

    /**
     * Converts the stored text the same way as getShareholdingRatio, with the same 0 default and
     * the same exception on non-numeric input.
     */
    public float getShortSellingRatio() {
        return TextUtils.isEmpty(ShortSellingRatio) ? 0.00f : Float.parseFloat(ShortSellingRatio);
    }

    public void setShortSellingRatio(String shortSellingRatio) {
        ShortSellingRatio = shortSellingRatio;
    }

    public float getStockPrice() {
        return StockPrice;
    }

    public void setStockPrice(float stockPrice) {
        StockPrice = stockPrice;
    }
}
