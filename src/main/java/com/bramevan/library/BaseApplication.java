/*
 * Keeps one static Context for the whole process, set either by this Application's onCreate or by
 * initAsLib when another host supplies it. Both paths then configure LogUtils. getContext returns
 * null before either runs and after onTerminate.
 */
package com.bramevan.library;

import android.app.Application;
import android.content.Context;

import logger.LogUtils;

public class BaseApplication extends Application {

    private static Context appContext = null;

    public static Context getContext() {
        return appContext;
    }

    public static void initAsLib(Context context) {
        appContext = context;
        initLogger();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        initLogger();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (null != appContext) {
            appContext = null;
        }
    }

    private static void initLogger() {
        new LogUtils.Builder().logEnabled(true).tag("LogUtils").showThreadInfo(false).showBorder(true).methodCount(1);
    }
}
