package com.talrevel.stock.data.manager;

import com.tordevik.trade.data.manager.PositionManager;

/**
 * The trade direction names and colours under the names the simulated-trade lists use; they live
 * in PositionManager ("1" buy, "2" sell). Order states: "0" pending, "1" filled, "2" cancelled.
 */
public class TradeStyleHelper extends PositionManager {

    public static String getDirectionText(String type) {
        return getType(type);
    }

    public static int getBuySellColor(String type) {
        return getColorBg(type);
    }

    public static int getDirectionColor(String type) {
        return getRealColorBg(type);
    }

    public static String getOrderStatusText(String state) {
        if ("0".equals(state)) {
            return "未成交";
        } else if ("1".equals(state)) {
            return "已成交";
        } else if ("2".equals(state)) {
            return "已撤单";
        }
        return state == null ? "" : state;
    }

    public static int getBsColor(String type) {
        return getBuySellColor(type);
    }
}
