/*
 * Manages two overlay windows drawn over other apps: a video window that plays a live stream and a
 * text window that shows an image and text for a live id. It keeps at most one instance of each in
 * static fields, along with the live id that taps should open. The video path runs through
 * LiveWindowService: startLiveService starts the service, the service logs into the room and then
 * calls showVideoWindow. closeVideoWindow sends the service a stop request and removes the
 * overlay. openLiveRoom navigates to the live page and then removes both windows.
 */
package com.talrevel.stock.chatroom.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class FloatWindowManager {

    /**
     * Null means no video overlay is attached. It is set only in showVideoWindow and cleared only
     * in hideVideoWindow, so the null check decides whether a new view must be added.
     */
    private static VideoLiveWindow videoWindow;
    private static TextLiveWindow textWindow;
    /**
     * Written by showTextWindow and startLiveService. While it is null or empty, openLiveRoom
     * returns without doing anything, so taps on either window have no effect.
     */
    private static String liveId;

    /**
     * Builds and attaches the window only on the first call. Later calls reuse the attached window
     * and only start playback of the given stream into it.
     */
    static void showVideoWindow(final Context context, ZegoLiveRoom zegoLiveRoom, String roomId, String streamId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        if (videoWindow == null) {
            videoWindow = new VideoLiveWindow(context);
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            // From API 26, overlays drawn over other apps must use TYPE_APPLICATION_OVERLAY. Older
            // releases use TYPE_SYSTEM_ALERT.
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            layoutParams.format = PixelFormat.TRANSLUCENT;
            // NOT_TOUCH_MODAL passes touches outside the small window to whatever is behind it.
            // NOT_FOCUSABLE stops the overlay from taking key focus away from the foreground app.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.x = screenWidth;
            // Places the window a fixed number of dp above the bottom edge. For example, with a
            // 1920 px screen and density 2.0, y = 1920 - 181*2 = 1558.
            layoutParams.y = (int) (screenHeight - 181 * context.getResources().getDisplayMetrics().density);

            windowManager.addView(videoWindow, layoutParams);
            // The window keeps this same params object and changes its x and y while being
            // dragged, so it must be set before the first touch move.
            videoWindow.setParams(layoutParams);

            FloatWindowManager.videoWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLiveRoom(context);
                }
            });
        }

        // Runs on every call. If the service calls this again for another stream, that stream is
        // bound to the existing TextureView.
        videoWindow.startPlaying(zegoLiveRoom, streamId);
    }

    /**
     * Does nothing when no text window exists. Clearing the field makes the next showTextWindow
     * add a fresh view.
     */
    public static void hideTextWindow(Context context) {
        if (textWindow == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(textWindow);
        textWindow = null;
    }

    /**
     * Sends type 1 to the service so it leaves the room and stops itself. startService returns
     * before that runs, so hideVideoWindow here removes the view first, and the service's own
     * hideVideoWindow call then finds null and returns.
     */
    public static void closeVideoWindow(Context context) {
        if (videoWindow == null) {
            return;
        }
        Intent intent = new Intent(context, LiveWindowService.class);
        intent.putExtra("type", 1);
        context.startService(intent);

        hideVideoWindow(context);
    }

    public static boolean isFloatEnabled(Context context) {
        // Returns true when the preference has never been written.
        return context.getSharedPreferences("float_window", Context.MODE_PRIVATE).getBoolean("isUserFloat", true);
    }

    /**
     * Opens the live page from WebPageLauncher.activity when that activity is non-null, otherwise
     * from the given context on a new task. It then closes both windows, and closing the video
     * window also stops the service.
     */
    public static void openLiveRoom(Context context) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        SystemBasicActivity activity = WebPageLauncher.activity;
        if (activity != null) {
            LiveManager.moveToTextLive(activity, liveId);
        }else {
            LiveManager.moveToTextLiveOnNewTask(context, liveId);
        }
        FloatWindowManager.hideAllWindows(context);
    }

    /**
     * The live id is stored before the window is created, and the image is refreshed on every
     * call, including when the window already exists.
     */
    public static void showTextWindow(final Context context, String liveId, String imgUrl) {
        FloatWindowManager.liveId = liveId;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        if (textWindow == null) {
            textWindow = new TextLiveWindow(context);
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.x = screenWidth;
            // Works like the video window but sits 126 dp above the bottom. For example, 1920 -
            // 126*2 = 1668 at density 2.0.
            layoutParams.y = (int) (screenHeight - 126 * context.getResources().getDisplayMetrics().density);

            windowManager.addView(textWindow, layoutParams);
            textWindow.setParams(layoutParams);
        }

        textWindow.setLiveId(liveId);
        textWindow.setImgUrl(imgUrl);
    }

    /**
     * The intent carries no "type" extra, so the service reads the default 0 and takes its
     * login-and-play path.
     */
    public static void startLiveService(Context context, String liveId, String channel, String streamId) {

        FloatWindowManager.liveId = liveId;
        Intent intent = new Intent(context, LiveWindowService.class);
        intent.putExtra("channel", channel);
        intent.putExtra("streamId", streamId);
        intent.putExtra("liveId", liveId);

        context.startService(intent);

    }

    /**
     * Text first, then video. The video step also stops LiveWindowService.
     */
    public static void hideAllWindows(Context context) {
        hideTextWindow(context);
        closeVideoWindow(context);
    }

    /**
     * Package-private. It is called by closeVideoWindow and by the service's type 1 path,
     * whichever runs first; the other call then finds null and returns.
     */
    static void hideVideoWindow(Context context) {
        if (videoWindow == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(videoWindow);
        videoWindow = null;
    }

    public static void setFloatEnabled(Context context, boolean enabled) {
        // commit() writes to disk synchronously, unlike apply().
        context.getSharedPreferences("float_window", Context.MODE_PRIVATE).edit().putBoolean("isUserFloat", enabled).commit();
    }

    /**
     * The service calls this once playback reports its start state. It does nothing if no video
     * window exists.
     */
    static void setVideoVisible(boolean visible) {
        if (videoWindow == null) {
            return;
        }
        if (visible) {
            videoWindow.showVideo();
        }else {
            videoWindow.hideVideo();
        }
    }

    public static boolean hasVideoWindow() {
        return videoWindow!=null;
    }
}
