/*
 * Reads and writes the trade module's integer settings through SharedPreferencesManager under
 * fixed string keys; each method is a single getInt2 or putInt2 call.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;

/**
 * 交易模块共享偏好设置
 */
public class TradePreferences {

    /**
     * Written by setLocalBrokerType; this class has no matching getter.
     */
    public static final String TRADE_LOCAL_BROKER_TYPE = "trade_local_broker_type";

    public static final String TRADE_LAST_SIMULATE_TYPE = "trade_last_simulate_type";
    public static final String TRADE_LAST_TYPE = "trade_last_type";

    /**
     * A value of 0 means the note guide has not been shown, and markNoteGuideShown stores 1.
     */
    public static final String NOTE_GUIDE_FLAG = "note_guide_flag";

    /**
     * 判断笔记引导是否尚未显示
     */
    public static boolean isNoteGuideNotShown(Context context) {
        // Only 0 counts as not shown, so any other stored value, not just 1, reads as already
        // shown.
        return SharedPreferencesManager.getInt2(context, NOTE_GUIDE_FLAG) == 0;
    }

    /**
     * 设置本地券商类型
     */
    public static void setLocalBrokerType(Context context, int brokerType) {
        SharedPreferencesManager.putInt2(context, TRADE_LOCAL_BROKER_TYPE, brokerType);
    }

    /**
     * 标记笔记引导已经显示
     */
    public static void markNoteGuideShown(Context context) {
        SharedPreferencesManager.putInt2(context, NOTE_GUIDE_FLAG, 1);
    }

    /**
     * 获取上次的模拟盘类型
     */
    public static int getLastSimulateType(Context context) {
        return SharedPreferencesManager.getInt2(context, TRADE_LAST_SIMULATE_TYPE);
    }

    /**
     * 获取上次的交易类型
     */
    public static int getLastTradeType(Context context) {
        return SharedPreferencesManager.getInt2(context, TRADE_LAST_TYPE);
    }

    /**
     * 设置上次的模拟盘类型
     */
    public static void setLastSimulateType(Context context, int type) {
        SharedPreferencesManager.putInt2(context, TRADE_LAST_SIMULATE_TYPE, type);
    }

    /**
     * 设置上次的交易类型
     */
    public static void setLastType(Context context, int type) {
        // Writes the key read by getLastTradeType, so the two form a pair despite the different
        // names.
        SharedPreferencesManager.putInt2(context, TRADE_LAST_TYPE, type);
    }


}
