/*
 * Opens the red-packet page for the given activity with the type in the request context, but
 * returns first whenever UserSession.checkLoginOrBind reports true for that activity.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.RedPacketsActivity1;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * 红包页面导航助手。
 */
public class RedPacketNavigator {
    public static void openRedPackets(SystemBasicActivity mContext, int type) {
        if (UserSession.checkLoginOrBind(mContext)) return;
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setType(type);
        mContext.moveNextActivity(RedPacketsActivity1.class, ro);
    }
}
