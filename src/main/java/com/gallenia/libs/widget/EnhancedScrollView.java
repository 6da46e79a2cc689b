/*
 * A ScrollView that passes each vertical scroll offset to registered listeners and detects when
 * scrolling has come to rest. Lifting a finger, or a smoothScrollTo call, starts a polling loop on
 * a shared Handler. Each poll compares the current offset with mLastY and either reposts itself
 * after 50 ms or, once the offset is unchanged, calls onScrollStopped on every listener. Other
 * touch actions cancel pending polls. Scroll-to-view and smooth scroll requests are posted to the
 * same handler, so positions are read when the runnable runs, not at call time.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.gallenia.libs.widget.scroll.IScrollAdapter;
import com.gallenia.libs.widget.scroll.OnVerticalScrollListener;

import java.util.ArrayList;

public class EnhancedScrollView extends ScrollView implements IScrollAdapter {
    /**
     * Offset recorded at the previous poll. A poll that reads the same offset treats scrolling as
     * stopped.
     */
    private int mLastY = 0;
    /**
     * Message code that tags poll messages, so removeMessages cancels only those and handleMessage
     * ignores any other message.
     */
    private int mTouchEventId = -9983761;
    /**
     * Listeners are kept in registration order. Duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    private ArrayList<OnVerticalScrollListener> mOnScrollListeners = new ArrayList<OnVerticalScrollListener>();

    private Runnable mScrollTask = new Runnable() {

        @Override
        public void run() {
            for (OnVerticalScrollListener listener : mOnScrollListeners) {
                listener.onScrollChanged(getScrollY(), 0);
            }

            invalidate();
        }
    };

    // Polls the scroll position every 50 ms until it stops changing, then notifies listeners.
    private Handler mScrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == mTouchEventId) {
                // Example: release at offset 300. The first poll reads 420, reposts and stores
                // 420. The next poll also reads 420, so listeners get onScrollStopped and the loop
                // ends.
                if (mLastY == getScrollY()) {
                    for (OnVerticalScrollListener listener : mOnScrollListeners) {
                        listener.onScrollStopped();
                    }
                } else {
                    mScrollHandler
                            .sendMessageDelayed(mScrollHandler.obtainMessage(mTouchEventId, EnhancedScrollView.this),
                                    50);

                    mLastY = getScrollY();
                }
            }
        }
    };

    public EnhancedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EnhancedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhancedScrollView(Context context) {
        super(context);
    }

    @Override
    public void addOnVerticalScrollListener(OnVerticalScrollListener scrollListnener) {
        // A null listener is dropped, so the notification loops never call through null.
        if (scrollListnener == null) {
            return;
        }

        mOnScrollListeners.add(scrollListnener);
    }

    @Override
    public boolean isVisiable(View view) {

        // A view that is not shown counts as invisible whatever its position.
        if (!view.isShown()) {
            return false;
        }

        float currentY = getScrollY();

        // Checks overlap with the viewport from scrollY to scrollY plus height. Example: scrollY
        // 100 and height 500 give 100 to 600, so a view spanning 550 to 700 is visible, but one
        // spanning 0 to 100 is not, since its bottom is not above 100.
        return view.getBottom() > currentY && view.getTop() < (currentY + getMeasuredHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnVerticalScrollListener listener : mOnScrollListeners) {
            // Listeners get the new top offset; the second argument is always 0 here.
            listener.onScrollChanged(t, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP starts polling, so movement that continues after the finger lifts is
        // tracked until it settles.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mLastY = getScrollY();
            mScrollHandler.sendMessageDelayed(mScrollHandler.obtainMessage(mTouchEventId, EnhancedScrollView.this), 50);
        } else {
            // Down, move and cancel events drop pending polls, so no stop is reported while the
            // user is still touching.
            mScrollHandler.removeMessages(mTouchEventId);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void resetScroll() {
        scrollTo(0, 0);
    }


    @Override
    public void scrollTo(final View view) {
        // getTop is relative to the view's parent, so the target is the content offset only when
        // the view is a direct child of the scrolled content.
        mScrollHandler.post(new Runnable() {
            @Override
            public void run() {
                int y = view.getTop();
                if (y != getScrollY()) {
                    scrollTo(getScrollX(), y);
                }
            }
        });


    }

    @Override
    public void scrollToBottom() {
        fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void scrollToTop() {
        fullScroll(View.FOCUS_UP);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (OutOfMemoryError error) {
            // If the superclass throws OutOfMemoryError, over-scroll is set to never instead.
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void smoothScrollTo(final View view) {
        mScrollHandler.post(new Runnable() {
            @Override
            public void run() {
                int y = view.getTop();
                if (y != getScrollY()) {
                    // Restarts polling from the current offset, so listeners get onScrollStopped
                    // once the animation settles.
                    mScrollHandler.removeMessages(mTouchEventId);
                    mLastY = getScrollY();
                    mScrollHandler.sendMessageDelayed(mScrollHandler.obtainMessage(mTouchEventId, this), 50);
                    smoothScrollTo(getScrollX(), y);
                }
            }
        });

    }

    public void smoothScrollTo(final int y) {
        mScrollHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing happens when already at y, so no poll starts and no stop is reported.
                if (y != getScrollY()) {
                    mScrollHandler.removeMessages(mTouchEventId);
                    mLastY = getScrollY();
                    mScrollHandler.sendMessageDelayed(mScrollHandler.obtainMessage(mTouchEventId, this), 50);
                    smoothScrollTo(getScrollX(), y);
                }
            }
        });

    }
}
