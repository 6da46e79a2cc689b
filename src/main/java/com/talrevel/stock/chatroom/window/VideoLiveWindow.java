/*
 * A draggable floating video overlay. It holds a TextureView that the live-room SDK renders into,
 * and FloatWindowManager shows or hides that view once playback state is known. Dragging anywhere
 * on the frame moves the window on both axes by rewriting the shared layout params, and a touch
 * that barely moved opens the live room. The close button goes through
 * FloatWindowManager.closeVideoWindow, which also stops the service's session. setParams must be
 * called before the first drag.
 */
package com.talrevel.stock.chatroom.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrevel.stock.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.lang.reflect.Field;

public class VideoLiveWindow extends FrameLayout {

    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private TextureView textureView;
    private float downRawX, downRawY, touchOffsetX, touchOffsetY, rawX, rawY;
    /**
     * The overridden setOnClickListener stores listeners here only, and getOnClickListener returns
     * this field.
     */
    public OnClickListener clickListener;
    private int statusBarHeightCache;

    private void updatePosition() {
        // Keeps the finger at the same spot inside the window. For example, rawX 500 with a touch
        // offset of 30 gives x=470.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private int getStatusBarHeight() {
        if (statusBarHeightCache == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeightCache = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeightCache;
    }

    void hideVideo() {
        textureView.setVisibility(GONE);
    }

    /**
     * Binds the stream to this window's TextureView and then sets the SDK view mode for that
     * stream.
     */
    public void startPlaying(ZegoLiveRoom zegoLiveRoom, String streamId) {
        zegoLiveRoom.startPlayingStream(streamId, textureView);
        zegoLiveRoom.setViewMode(1, streamId);
    }

    void showVideo() {
        textureView.setVisibility(VISIBLE);
    }

    public OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * Handles gestures on the frame itself, so getX/getY are already relative to the window.
     * Touches consumed by the close button never reach here. Returning true keeps MOVE and UP
     * coming for the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();

                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();

                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(downRawX - rawX) < ViewConfiguration.getTouchSlop()
                        && Math.abs(downRawY - rawY) < ViewConfiguration.getTouchSlop()) {
                    // A tap calls FloatWindowManager directly rather than any stored listener.
                    FloatWindowManager.openLiveRoom(getContext());
                }
                break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public VideoLiveWindow(final Context context) {
        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.chat_window_video, this);
        textureView = (TextureView) findViewById(R.id.textureView);

        findViewById(R.id.closeImg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through closeVideoWindow so the service also leaves the room, instead of
                // only removing the view.
                FloatWindowManager.closeVideoWindow(getContext().getApplicationContext());
            }
        });
    }
}
