package com.talrevel.stock.data.manager;

import android.content.Context;

import util3.StringUtils2;

public class VivoEventReporter {
    /**
     * 判断当前渠道是否为vivo
     */
    private static boolean isVivoDevice() {
        // An empty channel counts as not vivo; otherwise the match is exact and case-sensitive, so
        // "VIVO" is false.
        if (StringUtils2.isEmpty(DeviceInfo.channel)) {
            return false;
        }

        return "vivo".equals(DeviceInfo.channel);
    }

    /**
     * vivo事件上报入口，目前仅执行渠道判断
     *
     * @param context Context
     * @param eventId 事件ID
     */
    public static void reportVivoEvent(Context context, String eventId) {
        isVivoDevice();
    }

    /**
     * vivo自定义事件上报入口，目前仅执行渠道判断
     *
     * @param context Context
     * @param eventId 事件ID
     * @param value   自定义埋点值
     */
    public static void reportVivoEventWithValue(Context context, String eventId, String value) {
        isVivoDevice();
    }
}
