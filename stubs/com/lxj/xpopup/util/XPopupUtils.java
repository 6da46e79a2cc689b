// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry serves: window size helpers.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    private XPopupUtils() {
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
