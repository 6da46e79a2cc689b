/*
 * A RelativeLayout that scrolls its own content by finger drags and shares each drag with a
 * nested-scrolling parent through NestedScrollingChildHelper. onMeasure captures the height the
 * parent first allowed, then measures the content with no height limit. scrollTo keeps the offset
 * between 0 and content height minus that captured height. onTouchEvent starts a vertical nested
 * scroll on each move, lets the parent consume part of the delta first, scrolls by the rest, and
 * stops the nested scroll on up or cancel. The dispatch and query methods only delegate to the
 * helper.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class NestedScrollChild extends RelativeLayout implements androidx.core.view.NestedScrollingChild {
    /**
     * The height the view had under its parent's measure spec. It stays zero until the second
     * measure pass records it and is never reset afterwards.
     */
    private int savedHeight;
    /**
     * Reused output buffers for dispatchNestedPreScroll: index 1 receives the vertical distance
     * the parent consumed and the view's vertical shift in the window.
     */
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];
    private final int[] unusedOffset = new int[2];

    private float lastTouchY;

    private String mask = "11111";

    private int consumedOffset;

    private androidx.core.view.NestedScrollingChildHelper childHelper;
    public NestedScrollChild(Context context) {
        this(context,null);
    }

    public NestedScrollChild(Context context, AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public NestedScrollChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new androidx.core.view.NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public boolean dispatchNestedFling(float velocityX,
                                        float velocityY,
                                        boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX,velocityY,consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX,
                                               float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX,velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx,
                                                int dy,
                                                int[] consumed,
                                                int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx,dy,consumed,offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed,
                                             int dyConsumed,
                                             int dxUnconsumed,
                                             int dyUnconsumed,
                                             int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,offsetInWindow);
    }


    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    protected void onMeasure(int widthMeasureSpec,
                              int heightMeasureSpec) {
        // 首次记录可见高度，之后按不限高度测量内容
        if(savedHeight<=0){
            // getMeasuredHeight still holds the previous pass's result, so on the first pass it is
            // 0 and savedHeight stays 0. For example, if the parent allows 800, pass two records
            // 800, and from pass three on the content is measured unbounded, say at 2000.
            savedHeight = getMeasuredHeight();
        }else{
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                lastTouchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float y = event.getY();
                // Positive when the finger moves up: last 500 and now 470 gives 30, which scrolls
                // the content up by 30.
                int dyDelta=(int) (lastTouchY-y);
                // Called on every move; the helper returns true while a parent is already
                // accepting the scroll.
                if(startNestedScroll(View.SCROLL_AXIS_VERTICAL)){
                    if(dispatchNestedPreScroll(0,dyDelta,consumed,offsetInWindow)){
                        // The parent's shift of this view in the window accumulates here; only the
                        // delta left after the parent's share is scrolled.
                        consumedOffset += offsetInWindow[1];
                        // If the parent consumes 20 of a 30 delta, the view scrolls by the
                        // remaining 10.
                        scrollBy(0,dyDelta-consumed[1]);
                        Log.e("wwwconsume"," offset:"+consumedOffset);
                    }else {
                        scrollBy(0,dyDelta);
                    }
                }else {
                    scrollBy(0,dyDelta);
                }
                Log.e("wwww",dyDelta+"     startY:"+lastTouchY+"   y:"+y+"  top:"+getTop());
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                stopNestedScroll();
                break;
            }
        }


        // Returning true for every action keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    public void scrollTo(int x,
                          int y) {
        // 滚动范围限制在内容高度与可见高度之差以内
        int max = getMeasuredHeight()-savedHeight-0;
        if(y>max){
            y=max;
        }
        if(y<0){
            y=0;
        }
        super.scrollTo(x,y);
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // childHelper is assigned only after super() returns, so any call made during the
        // superclass constructor finds it null and is ignored.
        if (this.childHelper == null) return;
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return this.childHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }
}
