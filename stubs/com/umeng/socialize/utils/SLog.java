// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// its log.
package com.umeng.socialize.utils;

import android.util.Log;

public final class SLog {

    private SLog() {
    }

    public static void error(Throwable t) {
        Log.e("umengsocial", String.valueOf(t), t);
    }
}
