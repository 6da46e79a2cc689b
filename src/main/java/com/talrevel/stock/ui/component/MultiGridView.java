package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows (for use inside scrolling lists). A touch on its blank
 * area goes to the invalid-position listener, which says whether it consumes it.
 */
public class MultiGridView extends GridView {

    /** A touch that hit no item; return true to consume it. */
    public interface OnInvalidPositionListener {
        boolean onInvalidPosition(int motionPosition);
    }

    private OnInvalidPositionListener invalidPositionListener;

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchInvalidPositionListener(OnInvalidPositionListener listener) {
        this.invalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (invalidPositionListener != null && isEnabled()) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position == INVALID_POSITION) {
                return invalidPositionListener.onInvalidPosition(position);
            }
        }
        return super.onTouchEvent(ev);
    }
}
