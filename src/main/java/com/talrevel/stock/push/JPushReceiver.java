/*
 * Receives JPush SDK callbacks, mostly passing each one to the superclass and logging it. When the
 * user opens a pushed notification, its extras go through PushManager.specialStr, are URL-decoded,
 * parsed into a NotificationMessage with source 4 and handed to PushManager.clickNotification. On
 * registration the returned id is stored in DeviceInfo.sessionToken.
 */
package com.talrevel.stock.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talrevel.stock.data.manager.DeviceInfo;

import java.net.URLDecoder;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, cn.jpush.android.api.CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Log.i("jpush", cmdMessage.toString());
        Log.i("jpush", "执行：onCommandResult");
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

    @Override
    public void onMessage(Context context, cn.jpush.android.api.CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.i("JPushInterface", customMessage.toString());
        Log.i("jpush", "执行：onMessage");

    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        Log.i("jpush", "执行：onMultiActionClicked");
    }

    @Override
    public void onNotifyMessageArrived(Context context, cn.jpush.android.api.NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.i("jpush", "收到极光消息：" + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageDismiss(Context context, cn.jpush.android.api.NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        Log.i("jpush", "执行：onNotifyMessageDismiss");
    }

    @Override
    public void onNotifyMessageOpened(Context context, cn.jpush.android.api.NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.i("jpush", "点击了：" + notificationMessage.toString());
        NotificationMessage myMessage = new NotificationMessage();
        String json = PushManager.specialStr(notificationMessage.notificationExtras);
        // URLDecoder.decode without a charset uses the platform default encoding, and a malformed
        // percent escape makes it throw IllegalArgumentException.
        PushManager.parseJson(URLDecoder.decode(json), myMessage);
        // Source is fixed at 4 on this path, whereas the show methods in CustomNotificationManager
        // take it from their caller.
        myMessage.setSource(4);
        Log.i("jpush", "点击了：" + myMessage.getFundName());
        PushManager.clickNotification(myMessage,context);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.i("jpush", "id:====" + s);
        // The registration id overwrites any earlier sessionToken value.
        DeviceInfo.sessionToken = s;

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
