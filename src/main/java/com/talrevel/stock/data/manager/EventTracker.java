package com.talrevel.stock.data.manager;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Event reporting and the sign-in and BullBao pages under the names callers use; the pages live in
 * NavigationHelper. Events with a context go to the analytics SDK; the others are dropped, as
 * NavigationHelper.noOp does.
 */
public class EventTracker extends NavigationHelper {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void track(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void track(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void trackEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void track(String eventId, String value) {
        noOp(eventId, value);
    }

    public static void trackEvent(String eventId, String value) {
        noOp(eventId, value);
    }

    public static void openWebPage(String title, String url) {
        openWebPageWithTitle(title, url);
    }

    public static void openSignPage(FragmentActivity activity, int typeSign) {
        showSignDialog(activity, typeSign);
    }

    public static void openBullBaoPage() {
        openBullBaoHome();
    }
}
