package com.talrevel.stock.data.manager;

import android.content.Context;

/**
 * The device and app figures (screen size, density, version) under another name callers use;
 * they live in DeviceInfo.
 */
public class DisplayUtil extends DeviceInfo {

    public static int dip2px(float dpVal, Context context) {
        return dpToPx(dpVal, context);
    }
}
