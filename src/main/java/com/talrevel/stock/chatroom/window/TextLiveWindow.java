/*
 * A draggable overlay for a text live session. It inflates a layout with an image, a text view and
 * a close button. One touch listener on the root and on every child drags the window up and down,
 * and turns a touch that barely moved into a click on the touched view. The close button hides the
 * window, and the other views open the live room held by FloatWindowManager. setParams must be
 * called with the params used to add the view before any drag.
 */
package com.talrevel.stock.chatroom.window;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import java.lang.reflect.Field;

import util3.StringUtils2;

public class TextLiveWindow extends LinearLayout {

    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View closeView;
    private TextView textView;
    private ImageView imageView;
    /**
     * The down position is used for tap detection, the offset is the finger's position inside the
     * window, and rawX/rawY is the latest finger position. All y values have the status bar height
     * subtracted.
     */
    private float downRawX, downRawY, touchOffsetX, touchOffsetY, rawX, rawY;
    /**
     * Returns true for every event so that it receives the whole gesture. Because it consumes
     * everything, the system never delivers clicks itself, so a tap is detected here and forwarded
     * with callOnClick.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Adds the child's left and top so the offset is measured from the window's
                    // corner even when a child was touched. For example, a touch at y=10 inside a
                    // child whose top is 40 gives an offset of 50.
                    touchOffsetX = event.getX() + view.getLeft();
                    touchOffsetY = event.getY() + view.getTop();

                    downRawX = event.getRawX();
                    // Subtracting the status bar puts the raw screen y in the same frame as
                    // layoutParams.y.
                    downRawY = event.getRawY() - getStatusBarHeight();

                    rawX = event.getRawX();
                    rawY = event.getRawY() - getStatusBarHeight();

                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d("window", "onTouchEvent: MotionEvent.ACTION_MOVE");
                    rawX = event.getRawX();
                    rawY = event.getRawY() - getStatusBarHeight();
                    updatePosition();

                    break;
                case MotionEvent.ACTION_UP:
                    Log.d("window", "onTouchEvent: MotionEvent.ACTION_UP");
                    // A tap is a release within the touch slop of the down point on both axes.
                    // Anything larger counts as a drag and produces no click.
                    if (Math.abs(downRawX - rawX) < ViewConfiguration.getTouchSlop()
                            && Math.abs(downRawY - rawY) < ViewConfiguration.getTouchSlop()) {
                        view.callOnClick();
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * 0 means not yet looked up. A failed lookup leaves it at 0, so the lookup is retried on each
     * call and the status bar is treated as 0 px.
     */
    private int statusBarHeightCache;

    /**
     * Reads the platform's internal dimen id for the status bar through reflection, then converts
     * it to pixels once and caches it.
     */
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

    private void updatePosition() {
        // Only y changes, so this window moves vertically and keeps its starting x. For example,
        // rawY 800 with offset 50 moves the window to y=750.
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(TextLiveWindow.this, layoutParams);
    }

    public void setImgUrl(String imgUrl) {
        StringUtils2.loadImage(imgUrl, imageView, 0);
    }

    /**
     * Sets click handlers on the text and image that open whatever live id FloatWindowManager
     * currently holds.
     */
    public void setLiveId(String liveId) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.openLiveRoom(v.getContext());
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.openLiveRoom(v.getContext());
            }
        });
    }

    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public TextLiveWindow(final Context context) {
        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.chat_window_text, this);

        closeView = findViewById(R.id.closeImg);
        textView = (TextView) findViewById(com.talrevel.stock.R.id.text);
        imageView = (ImageView) findViewById(R.id.img);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context so removing the window does not depend on an
                // activity.
                FloatWindowManager.hideTextWindow(getContext().getApplicationContext());
            }
        });

        closeView.setOnTouchListener(touchListener);
        textView.setOnTouchListener(touchListener);
        imageView.setOnTouchListener(touchListener);

        // The root gets the same listener, so touches on empty areas between children also drag
        // the window or open the room.
        setOnTouchListener(touchListener);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.openLiveRoom(v.getContext());
            }
        });
    }


}
