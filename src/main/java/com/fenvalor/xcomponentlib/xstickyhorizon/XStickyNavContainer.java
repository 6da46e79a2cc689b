/*
 * Takes over a leftward drag once its first child can scroll no further to the right, then slides
 * all children by half the drag. On release past the threshold it calls the listener.
 * onInterceptTouchEvent watches the gesture until it claims it by returning true, and after that
 * onTouchEvent receives the events. The two methods share downX, the dragging flag and pulled. An
 * ACTION_DOWN resets them for each gesture, and UP or CANCEL sets everything back.
 */
package com.fenvalor.xcomponentlib.xstickyhorizon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a horizontally scrolling child (its first child). When that child is already at its right
 * end and the user keeps dragging left, the content follows the finger; releasing after a drag of
 * more than 60dp calls the OnStartActivity listener ("pull for more").
 */
public class XStickyNavContainer extends LinearLayout {

    public interface OnStartActivity {
        void onStart();
    }

    private OnStartActivity onStartActivity;
    private final int touchSlop;
    private final float threshold;
    private float downX;
    private float pulled;
    private boolean dragging;

    public XStickyNavContainer(Context context) {
        this(context, null);
    }

    public XStickyNavContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XStickyNavContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform's minimum distance, in pixels, before a movement counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, for example 120px at density 2.
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnStartActivity(OnStartActivity onStartActivity) {
        this.onStartActivity = onStartActivity;
    }

    private boolean contentAtEnd() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child it counts as at the end; canScrollHorizontally(1) asks whether the child
        // can still scroll towards its right end.
        return content == null || !content.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts undragged from the finger's position.
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // downX minus the current x is positive when the finger moves left, and the drag
                // is claimed only beyond the slop.
                if (downX - ev.getX() > touchSlop && contentAtEnd()) {
                    dragging = true;
                    // Restarts the measure here so the slop distance is not counted in pulled.
                    downX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so moving back to the right of the start point leaves the content
                // in place.
                pulled = Math.max(0, downX - ev.getX());
                // Half the finger's distance, so the content lags behind as it is pulled.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(-pulled / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift counts, and CANCEL resets without calling the listener. For example,
                // at density 2 a 150px pull is past 120px and fires, while the content shows a
                // 75px shift.
                boolean start = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > threshold;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(0);
                }
                // Cleared so the next gesture starts from nothing.
                pulled = 0;
                dragging = false;
                if (start && onStartActivity != null) {
                    onStartActivity.onStart();
                }
                return true;
            default:
                // Other actions are consumed so this view keeps receiving the rest of the gesture.
                return true;
        }
    }
}
