/*
 * LinearLayout that hands each touch event to an optional listener before normal dispatch. When
 * the listener returns true, the event counts as consumed and no child view receives it.
 */
package com.talrevel.stock.keybord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Description:一个LinearLayout 可以使用OnDispatchTouchEventListener拦截触摸事件。
 */
public class DispatchLinearLayout extends LinearLayout {
    private OnDispatchTouchEventListener listener;

    public interface OnDispatchTouchEventListener {
        boolean onDispatchTouchEvent(MotionEvent event);
    }

    public DispatchLinearLayout(Context context) {
        super(context);
    }

    public DispatchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener, or a listener that returns false, the normal LinearLayout dispatch
        // runs unchanged.
        if (listener == null || !listener.onDispatchTouchEvent(ev) ) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.listener = listener;
    }

}
