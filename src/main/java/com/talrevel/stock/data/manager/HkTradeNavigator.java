package com.talrevel.stock.data.manager;

import com.talrevel.stock.fragment.trade.HKTradeActivity;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * The HK/US trade screens under another name callers use; they live in ForeignTradeManager.
 */
public class HkTradeNavigator extends ForeignTradeManager {

    public static void openForeignAccountIfReady(SystemBasicActivity activity, boolean flag) {
        openOpenAccountWeb(activity, flag);
    }

    /** The HK trade page. */
    public static void openTrade(SystemBasicActivity activity) {
        if (activity != null) {
            activity.moveNextActivity(HKTradeActivity.class, null);
        }
    }
}
