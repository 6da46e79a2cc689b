package com.talrevel.stock.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.talrevel.stock.R;

/**
 * Registers the two channels and builds notifications that post to them.
 */
public class NotificationHelper extends ContextWrapper {
    public static final String PRIMARY_CHANNEL = "ngw_push_default";
    public static final String SECONDARY_CHANNEL = "second";

    private NotificationManager manager;

    /**
     * Registers notification channels, which can be used later by individual notifications.
     *
     * @param context The application context
     */
    @TargetApi(Build.VERSION_CODES.O)
    public NotificationHelper(Context context) {
        super(context);
        // Channels exist only from API 26; below that the constructor just wraps the context.
        // Re-creating an existing channel id does not change its importance or lock screen
        // visibility, so edits here only reach fresh installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            NotificationChannel androidChannel = new NotificationChannel(PRIMARY_CHANNEL,
                    "常规推送", NotificationManager.IMPORTANCE_DEFAULT);

            // Private: the content is hidden on a secure lock screen.
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(androidChannel);

            // create second channel
            NotificationChannel secondChannel = new NotificationChannel(SECONDARY_CHANNEL,
                    "常规推送", NotificationManager.IMPORTANCE_HIGH);

            // Public: the full content shows on the lock screen, and high importance allows
            // heads-up display.
            secondChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(secondChannel);
        }
    }

    /**
     * Get a notification of type 1
     *
     * Provide the builder rather than the notification it's self as useful for making notification
     * changes.
     *
     * @param title the title of the notification
     * @param body the body text for the notification
     * @return the builder as it keeps a reference to the notification
     */
    public Notification.Builder getNotification1(String title, String body) {
        return newBuilder(PRIMARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);
    }

    /**
     * Send a notification.
     *
     * @param id The ID of the notification
     * @param notification The notification object
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Get a notification of type 2
     *
     * Provide the builder rather than the notification it's self as useful for making notification
     * changes.
     *
     * @param title the title of the notification
     * @param body the body text for the notification
     * @return the builder as it keeps a reference to the notification
     */
    public Notification.Builder getNotification2(String title, String body) {
        return newBuilder(SECONDARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);
    }

    /**
     * Looked up lazily and cached for the helper's lifetime.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private int getSmallIcon() {
        return R.drawable.status_icon;
    }

    private Notification.Builder newBuilder(String channel) {
        // Notification.Builder(Context, String) requires API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(getApplicationContext(), channel);
        }
        return new Notification.Builder(getApplicationContext());
    }
}
