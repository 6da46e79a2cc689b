package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

import android.widget.TextView;

/**
 * The market-type helpers under another name callers use; they live in StockMarketUtils.
 */
public class MarketTypeHelper extends StockMarketUtils {

    /** Markets whose quotes need the device check (HK stocks and ETFs). */
    public static boolean isStrictDeviceMarket(String stockMarket) {
        return isHkOrEtfType(stockMarket);
    }

    /** Markets whose quotes are sent with the user token (US stocks and indexes). */
    public static boolean isTokenMarket(String stockMarket) {
        return isUsType(stockMarket);
    }

    /** Markets that have the long/short (DK) colouring (Shanghai / Shenzhen). */
    public static boolean isDarkColorMarket(String stockMarket) {
        return isShOrSzType(stockMarket);
    }

    public static void bindMarketTag(String stockMarket, TextView tagView, SystemBasicActivity activity) {
        setMarketTag(stockMarket, tagView, activity);
    }

    public static void bindMarketTagBackground(String stockMarket, TextView tagText, TextView tagView, SystemBasicActivity activity) {
        showMarketTag(stockMarket, tagText, tagView, activity);
    }

    /** Stock type code of a detailed market ("HK", "US", "SH", "SZ" or a market number). */
    public static int toMarketType(String detailedMarket) {
        return getStockTypeCode(toMarketCode(detailedMarket));
    }
}
