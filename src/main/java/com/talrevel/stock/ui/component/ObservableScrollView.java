/*
 * Extends ScrollView so that each scroll offset change reaches two optional observers: the
 * ScrollViewListener gets the view with the old and new offsets, and the FullScrollListener gets
 * only the new vertical offset. Both are set by plain setters, and either can be left null.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll position changes to a ScrollViewListener. */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    /** Told the new vertical offset on every scroll change. */
    public interface FullScrollListener {
        void onFullScroll(int scrollY);
    }

    private FullScrollListener fullScrollListener;

    public void setFullScrollListener(FullScrollListener listener) {
        this.fullScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first so its own scroll handling is finished before the listeners
        // are told; the ScrollViewListener is always called before the FullScrollListener.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        if (fullScrollListener != null) fullScrollListener.onFullScroll(y);
    }
}
