package com.teldavan.library.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small display helpers of the market pages.
 */
public class StockUtils {

    public static String safeText(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    /**
     * A change with its sign: "1.2" gives "+1.2"; text that already has a sign, or is no number,
     * stays.
     */
    public static String formatChange(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        String text = value.trim();
        if (NumberUtils.sign(text) > 0 && !text.startsWith("+")) {
            return "+" + text;
        }
        return text;
    }

    public static int getTextColor(String rate) {
        return NumberUtils.getRateColor(rate);
    }

    /**
     * Background of an index card by its rate: rise, fall or flat.
     */
    public static int getBgColor(String rate) {
        int sign = NumberUtils.sign(rate);
        if (sign > 0) {
            return NumberUtils.COLOR_RISE;
        } else if (sign < 0) {
            return NumberUtils.COLOR_FALL;
        }
        return Color.parseColor("#B3B3B3");
    }

    /**
     * The market label of a row: "HK" for the Hong Kong codes, "US" for the US codes ("7", "8"),
     * hidden otherwise.
     */
    public static void setStockTypeLabel(String market, TextView view) {
        if (view == null) {
            return;
        }
        if ("7".equals(market) || "8".equals(market)) {
            view.setVisibility(View.VISIBLE);
            view.setText("US");
        } else if ("5".equals(market) || "17".equals(market) || "18".equals(market) || "21".equals(market)) {
            view.setVisibility(View.VISIBLE);
            view.setText("HK");
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
