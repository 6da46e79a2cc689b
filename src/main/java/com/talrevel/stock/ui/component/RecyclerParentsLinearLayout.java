/*
 * Watches touches on their way to its children and reports wide horizontal drags to a listener.
 * ACTION_DOWN records the start point. Each later ACTION_MOVE whose horizontal distance from that
 * point exceeds 300 pixels calls the listener and consumes the event, so the children do not get
 * that move.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class RecyclerParentsLinearLayout extends LinearLayout {
    public RecyclerParentsLinearLayout(Context context) {
        super(context);
    }

    public RecyclerParentsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerParentsLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float downX = 0;
    float downY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // For example, down at x=500 and a move to x=150 gives a distance of 350, which is
                // over 300. Since downX is greater, onScroll(350, true) is called, with true
                // meaning the finger moved left.
                if (Math.abs(downX - ev.getX()) > 300) {
                    if (scrollListener != null) {
                        if (downX > ev.getX()) {
                            scrollListener.onScroll(Math.abs(downX - ev.getX()), true);
                        } else {
                            scrollListener.onScroll(Math.abs(downX - ev.getX()), false);
                        }
                    }
                    // The move is consumed even when no listener is set. Every further move beyond
                    // the threshold fires again.
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    private OnScrollHorizontalListener scrollListener;
    public interface OnScrollHorizontalListener {
        void onScroll(float x, boolean isLeft);
    }
    public void setOnScrollHorizontalListener(OnScrollHorizontalListener listener) {
        scrollListener = listener;
    }
}
