/*
 * Builds and posts push notifications in one shared notification group and keeps a group summary
 * in step with how many are shown. getInstance keeps the first Context it receives, and the show
 * and summary methods build notifications with it, while posting and cancelling go through the
 * application's NotificationManager. Each show method reads push settings for sound and vibration,
 * attaches a broadcast intent carrying the message for NotificationClickReceiver, and posts it
 * unless the type is "8" or "9". On API 23 and above it then refreshes the summary, which is
 * posted under id 1 when more than one other notification is active and cancelled otherwise.
 */
package com.talrevel.stock.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.PushSettings;

import app.ui2.AppLog;

import java.util.Random;

public class CustomNotificationManager {
    private static CustomNotificationManager instance = null;
    private static Context context;
    /**
     * Group key used by every posted notification and by the summary, so the system bundles them
     * together.
     */
    private static String groupId = DeviceInfo.packageName;
    /**
     * Id reserved for the group summary; clearMessageTypeNotification also cancels this id.
     */
    private static final int NOTIFICATION_GROUP_SUMMARY_ID = 1;

    /**
     * The Context is stored only on the first call; later calls keep the earlier Context even if a
     * different one is passed.
     */
    public synchronized static CustomNotificationManager getInstance(Context con) {
        if (null == instance) {
            instance = new CustomNotificationManager();
            context = con;
        }
        return instance;
    }

    /**
     * Counts non-summary notifications. If the summary (id 1) is active, it is excluded: 4 active
     * including it gives 3. If it is not active, every active notification is counted.
     */
    private int getNumberOfNotifications() {
        // getActiveNotifications exists from API 23, and the show methods only reach this through
        // their API 23 check.
        StatusBarNotification[] notifications = MyApplication.instance.getNotificationManager().getActiveNotifications();
        for (StatusBarNotification notification : notifications) {
            if (notification.getId() == NOTIFICATION_GROUP_SUMMARY_ID) {
                return notifications.length - 1;
            }
        }

        return notifications.length;
    }
    /**
     * Cancels by id alone, so only a notification posted without a tag under that id is removed.
     */
    public void cancelNotification(int notificationId) {
        NotificationManager notificationManager = MyApplication.instance.getNotificationManager();
        notificationManager.cancel(notificationId);
    }

    /**
     * Cancels the fixed ids 1 to 9, which includes the group summary id 1; notifications posted
     * under any other id stay.
     */
    public void clearMessageTypeNotification() {
        cancelNotification(1);
        cancelNotification(2);
        cancelNotification(3);

        cancelNotification(4);
        cancelNotification(5);
        cancelNotification(6);
        cancelNotification(7);
        cancelNotification(8);
        cancelNotification(9);
    }

    /**
     * Builds a PendingIntent request code by appending a random number from 0 to 9999 to the type:
     * type "3" with a draw of 42 gives "342", parsed to 342. A null or empty type gives 999.
     * parseInt throws NumberFormatException for a non-numeric type or when the joined digits
     * exceed int range.
     */
    public int getNotificationId(String type) {
        int id = 999;
        if (type == null || type.equals(""))
            return id;
        else {
            return Integer.parseInt(type + new Random().nextInt(10000));
        }

    }

    /**
     * thisId is the id passed to notify, so reusing an id replaces the earlier notification;
     * source is stored on the message before it is bundled.
     */
    public void showNotification(int thisId, String title, String message,
                                 NotificationMessage notification , int source) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context , NotificationHelper.PRIMARY_CHANNEL);
        builder.setTicker(message);
        builder.setSmallIcon(R.mipmap.ic_launcher); //设置通知图标
        builder.setContentTitle(title);
        builder.setContentText( message);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        // Settings are read on each call before the sound and vibration flags below are checked.
        PushSettings.readSettings(context);
        if (PushSettings.soundEnabled)
        {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        }
        // setDefaults replaces the earlier value rather than adding to it, so this call rebuilds
        // the full set and re-adds sound when it is on; with both off no defaults are set.
        if (PushSettings.shakeEnabled)
        {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS
                    | (PushSettings.soundEnabled ? Notification.DEFAULT_SOUND : 0));
        }
        builder.setGroup(groupId);

        Intent intent = new Intent(MyApplication.instance, NotificationClickReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification.setSource(source);
        // Types "8" and "9" are not posted at all, yet the summary is still refreshed below;
        // getType must not be null here.
        if (!notification.getType().equals("8")&&!notification.getType().equals("9"))
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("notificationMessage", notification);
            intent.putExtras(bundle);

            NotificationManager notificationManager = MyApplication.instance.getNotificationManager();

            // The request code comes from getNotificationId and normally differs per call, so
            // FLAG_UPDATE_CURRENT does not overwrite another pending click's extras; calls with an
            // empty type all share 999 and the latest extras win.
            builder.setContentIntent(PendingIntent.getBroadcast(context, getNotificationId(
                    notification.getType()), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            notificationManager.notify(thisId, builder.build());
        }

        // Counting active notifications needs API 23, so the summary is only refreshed from that
        // level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateNotificationSummary();
        }


    }



    /**
     * Same flow as showNotification; only the small icon differs, looked up as a drawable with the
     * launcher icon's entry name in the app package, and getIdentifier returns 0 if no such
     * drawable exists.
     */
    public void showSmallIconNotification(int thisId, String title, String message,
                                          NotificationMessage notification , int source) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context , NotificationHelper.PRIMARY_CHANNEL);
        builder.setTicker(message);
        Resources resources = context.getResources();
        builder.setSmallIcon(resources.getIdentifier(resources.getResourceEntryName(R.mipmap.ic_launcher), "drawable",
                DeviceInfo.packageName)); //设置通知图标
        builder.setContentTitle(title);
        builder.setContentText( message);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        PushSettings.readSettings(context);
        if (PushSettings.soundEnabled)
        {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        }
        if (PushSettings.shakeEnabled)
        {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS
                    | (PushSettings.soundEnabled ? Notification.DEFAULT_SOUND : 0));
        }
        builder.setGroup(groupId);

        Intent intent = new Intent(MyApplication.instance, NotificationClickReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification.setSource(source);
        if (!notification.getType().equals("8")&&!notification.getType().equals("9"))
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("notificationMessage", notification);
            intent.putExtras(bundle);

            NotificationManager notificationManager = MyApplication.instance.getNotificationManager();

            builder.setContentIntent(PendingIntent.getBroadcast(context, getNotificationId(
                    notification.getType()), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            notificationManager.notify(thisId, builder.build());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateNotificationSummary();
        }


    }


    public void updateNotificationSummary() {
        int numberOfNotifications = getNumberOfNotifications();
        AppLog.logDebugTagged("numberOfNotifications" ,"numberOfNotifications:"+numberOfNotifications);
        // With 2 notifications active besides the summary the count is 2 and the summary is posted
        // again under id 1, replacing the earlier one; with 1 or 0 it is cancelled so a lone
        // notification stands alone.
        if (numberOfNotifications > 1) {
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context ,  NotificationHelper.PRIMARY_CHANNEL)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(new NotificationCompat.InboxStyle().setSummaryText("Example Wealth"))
                    .setGroup(groupId)
                    .setGroupSummary(true);
            Notification summaryNotification = summaryBuilder.build();
            MyApplication.instance.getNotificationManager().notify(NOTIFICATION_GROUP_SUMMARY_ID, summaryNotification);
        } else {
            MyApplication.instance.getNotificationManager().cancel(NOTIFICATION_GROUP_SUMMARY_ID);
        }
    }
}
