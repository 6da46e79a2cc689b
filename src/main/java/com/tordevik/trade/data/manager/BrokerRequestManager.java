package com.tordevik.trade.data.manager;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicActivity;

/**
 * Queues common broker requests on the screen that is in front (set by SystemBasicActivity on
 * create and resume).
 */
public class BrokerRequestManager {

    private static SystemBasicActivity activity;

    public static void setActivity(SystemBasicActivity activity) {
        BrokerRequestManager.activity = activity;
    }

    /**
     * A one-off request with no parameters besides the tokens.
     */
    public static void requestCommon(int requestID) {
        if (activity == null) {
            return;
        }
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(requestID);
        context.setNeedRefresh(false);
        activity.addRequestToRequestCache(context);
    }

    /**
     * Today's deals (17): empty dates ask for the current day.
     */
    public static void requestTodayDealData(SystemBasicActivity activity) {
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(17);
        context.setStartDate("");
        context.setEndDate("");
        context.setNeedRefresh(false);
        activity.addRequestToRequestCache(context);
    }

    /**
     * Quotes (32) of comma-separated codes with market prefix, e.g. "sh600000,sz000001".
     */
    public static void requestRealTimeQuotes(SystemBasicActivity activity, String codes) {
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(32);
        context.setStockCode(codes);
        context.setNeedRefresh(false);
        activity.addRequestToRequestCache(context);
    }
}
