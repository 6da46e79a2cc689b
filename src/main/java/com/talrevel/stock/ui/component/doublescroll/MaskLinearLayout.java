/*
 * Gives a LinearLayout a delayed pressed background and a skin-dependent resting background,
 * driven by the touch events it dispatches. A touch-down records its point and schedules
 * clearMaskRunnable 200 ms later to paint the pressed color. Lifting, cancelling or a clearly
 * horizontal drag removes that pending runnable and resets the background. Both the runnable and
 * applySkin use the dark color only when applySkinEnabled is true and MyApplication.SKIN_MODE
 * equals 1.
 */
package com.talrevel.stock.ui.component.doublescroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.skin.Skinnable;

import com.talrevel.stock.MyApplication;

/**
 * Layout that supports "skins".
 */
public class MaskLinearLayout extends LinearLayout implements Skinnable {

    /**
     * Point of the last ACTION_DOWN; ACTION_MOVE measures how far the finger has drifted from it.
     */
    private float downX;
    private float downY;
    /**
     * False by default, so applySkin gives a transparent background until setApplySkin(true) is
     * called.
     */
    private boolean applySkinEnabled = false;

    public MaskLinearLayout(Context context) {
        this(context, null);
    }

    public MaskLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Paints the pressed color once the press has lasted 200 ms. When the dark skin applies, the
     * second setBackgroundColor replaces the #f5f5f5 set just before it.
     */
    private Runnable clearMaskRunnable = new Runnable() {
        @Override
        public void run() {
            MaskLinearLayout.this.setBackgroundColor(Color.parseColor("#f5f5f5"));
            if(MyApplication.SKIN_MODE == 1 && applySkinEnabled){
                MaskLinearLayout.this.setBackgroundColor(Color.parseColor("#1f222d"));
            }
        }
    };


    /**
     * The dark color needs both the flag and SKIN_MODE 1; every other combination yields
     * transparent.
     */
    @Override
    public void applySkin() {
        if (applySkinEnabled) {
            if (MyApplication.SKIN_MODE == 1) {
                setBackgroundColor(Color.parseColor("#1f222d"));
            } else {
                setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A tap released within 200 ms removes this callback before it runs, so a quick
                // tap never shows the pressed color.
                postDelayed(clearMaskRunnable,200);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                MaskLinearLayout.this.setBackgroundColor(Color.TRANSPARENT);
                if(MyApplication.SKIN_MODE == 1  && applySkinEnabled){
                    MaskLinearLayout.this.setBackgroundColor(Color.parseColor("#1f222d"));
                }
                removeCallbacks(clearMaskRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时取消按下的背景效果
                float endY = Math.abs(ev.getY() - downY);
                float endX = Math.abs(ev.getX() - downX);
                // Example: dx 60, dy 30 passes (60 > 50 and 60 > 30) and counts as a horizontal
                // swipe; dx 60, dy 70 keeps the pressed state.
                if(endX > 50 && (endX - endY) > 0){
                    MaskLinearLayout.this.setBackgroundColor(Color.WHITE);
                    if(MyApplication.SKIN_MODE == 1 && applySkinEnabled){
                        MaskLinearLayout.this.setBackgroundColor(Color.parseColor("#1f222d"));
                    }
                    removeCallbacks(clearMaskRunnable);
                }
                break;
        }
        // Every event is still passed to the normal dispatch, so children and click handling are
        // unaffected.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 设置是否应用皮肤生效,如果设置该选项不生效，背景色是透明色
     * @param applySkinEnabled
     */
    public void setApplySkin(boolean applySkinEnabled) {
        // Applies the flag at once, so the background updates without waiting for the next skin
        // change.
        this.applySkinEnabled = applySkinEnabled;
        applySkin();
    }

}
