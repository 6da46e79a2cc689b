/*
 * Static broker helpers: shared login-related fields, request-type codes used when building
 * request contexts, and per-broker preference reads. A trade-time type is stored per broker in
 * preferences, and getTradeTime(int) turns it into a minute-count string.
 */
package com.tordevik.trade.data.manager;

import android.content.Context;

/**
 * 券商相关的工具
 */
public class BrokerTools {


    /**
     * Request-type codes; TradeManager tags its login request context with MAIN_TRANCE.
     */
    public static final int MAIN_TRANCE = 1;
    public static final int SEARCH_TRANCE = 2;
    public static final int MAIN_HQ = 6;
    public static final int SEARCH_HQ = 8;
    public static final int FOLLOW = 3;
    public static final int FOLLOW_HQ = 7;

    public static final int OTHER_ACCOUNT = 4;
    public static final int OTHER_POSITION = 5;

    public static String brokerCode;
    /**
     * TradeManager passes this when it reopens login after a session timeout; it starts empty, not
     * null.
     */
    public static String userId = "";

    public static void logoutTrade() {
    }

    public static boolean isLoginTrade() {

        return false;
    }

    public static boolean isRegTrade(Context context, String brokerCode) {
        // Reads the "is_registered" flag stored under this broker code.
        return BrokerSharedPreferencesManager.readBooleanData(context, "is_registered", brokerCode);
    }


    //获取用户手机号
    public static String getUserMobile(Context context, String brokerCode) {
        return BrokerSharedPreferencesManager.readStringData(context, "user_mobile", brokerCode);
    }

    /**
     * 根据类型获取对应的交易时间（1 -> 15，2 -> 1440，其它 -> 0）
     */
    public static String getTradeTime(int time) {
        String tt = "0";
        switch (time) {
            case 1:
                tt = "15";
                break;
            case 2:
                tt = "1440";
                break;
        }
        return tt;
    }

    /**
     * 已登录时保存当前券商的交易时间类型
     */
    public static void saveTradeTime(Context context, int time) {
        // When not logged in, the call does nothing and no value is written.
        if (BrokerManager.isLogin())
            BrokerSharedPreferencesManager.saveInitData(context, "broker_trade_time", time, BrokerManager.getCurrentBrokerInfo().getBrokerID());
    }

    /**
     * 根据券商ID获取保存的交易时间类型对应的时间
     */
    public static String getTradeTime(Context context, String brokerCode) {
        // With nothing saved, the type defaults to 2, so this yields "1440".
        int time = readTradeTime(context, brokerCode);
        return BrokerTools.getTradeTime(time);
    }

    /**
     * 根据券商ID读取保存的交易时间类型，默认为2
     */
    public static int readTradeTime(Context context, String brokerCode) {
        // The preferences file name is "broker_trade_time" followed by the broker code, so each
        // broker keeps its own "init" value.
        return context.getSharedPreferences("broker_trade_time" + brokerCode, Context.MODE_PRIVATE).getInt("init", 2);
    }

}
