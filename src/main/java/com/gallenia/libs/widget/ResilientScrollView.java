/*
 * A scroll view with a chosen child that stretches in height when the user keeps pulling up at the
 * bottom, then springs back to zero on release. The child is the view set by id, or by default the
 * last child of the first child. That view and its measured height are captured once after the
 * first layout. updateResilient grows the view's height and scrolls by the same amount so the
 * content follows, and computeScroll replays OverScroller steps. Gestures that are mostly
 * horizontal are handed to the base class.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class ResilientScrollView extends EnhancedScrollView {

    /**
     * Finger movement is divided by this: 12px up adds 10px of stretch. Fractions are dropped when
     * added to the int height.
     */
    private static final float OFFSET_RADIO = 1.2f;
    
    private static final int SCROLL_DURATION = 400;
    
    private View mResilientView = null;
    
    private int mResilientViewId = 0;
    
    private int mResilientHeight = 0;
	
	/**累计的滑动距离及上次的触摸位置*/  
    private float xDistance, yDistance, xLast, yLast;

    private int lastY;

    private OverScroller mScroller = null;
    
    private int mCurrResilientHeight = 0;
    
    public ResilientScrollView(Context context) {
        super(context);
        init(context);
    }

    public ResilientScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResilientScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        // 布局完成后再获取回弹视图及其高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                // An id set by setResilientViewId before the first layout takes precedence; the
                // default path requires the first child to be a ViewGroup.
                if (mResilientViewId != 0) {
                    mResilientView = findViewById(mResilientViewId);
                }
                else if (getChildCount() > 0) {
                    ViewGroup vg = (ViewGroup) getChildAt(0);
                    if (vg.getChildCount() > 0) {
                        mResilientView = vg.getChildAt(vg.getChildCount() - 1);
                    }
                }
                
                if (mResilientView != null) {
                    mResilientHeight = mResilientView.getMeasuredHeight();
                    // updateResilient(0) sets the view's height to the current stretch of 0,
                    // collapsing it; the measured height is kept as the stretch limit.
                    updateResilient(0);
                }
                // Runs only once, so later layout changes do not re-read the view or its height.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        
        mScroller = new OverScroller(getContext());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
    
    private boolean isScroll2Bottom() {
    	// True once the content's bottom edge is within the visible area.
    	return getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight();
    }
    
    private void resetResilient() {
        if (mCurrResilientHeight == 0) return;
        
        // Animates the stretch from its current value to 0 over 400ms.
        mScroller.startScroll(0, mCurrResilientHeight, 0, 0 - mCurrResilientHeight, SCROLL_DURATION);
        invalidate();
    }
    
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The stretch is set directly, and updateResilient(0) then applies it as the height
            // without scrolling.
            mCurrResilientHeight = mScroller.getCurrY();
            updateResilient(0);
            postInvalidate();
        }
        super.computeScroll();
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
        if (mResilientView == null) {
            return super.onTouchEvent(ev);
        }
        
	    int action = ev.getAction();
	    switch (action) {
	    case MotionEvent.ACTION_DOWN:
	        lastY = (int) ev.getY();
	        yDistance = xDistance = 0f;
	        xLast = ev.getX();
	        yLast = ev.getY();
	        
	        break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();  
            final float curY = ev.getY();  
            
            // Distances are summed since the down event, so one sideways jitter does not flip the
            // direction.
            xDistance += Math.abs(curX - xLast);  
            yDistance += Math.abs(curY - yLast);  
            xLast = curX;  
            yLast = curY;  
            
            if(xDistance > yDistance){
            	return super.onTouchEvent(ev); 
            }
            
            int deltaY = (int) (ev.getY() - lastY);
            lastY = (int) ev.getY();
            
            /*已滑到底部且尚未回弹时，上拉拉伸回弹视图*/  
            if (isScroll2Bottom() && mCurrResilientHeight == 0) {
                if(deltaY < 0){  
                    int delta = -deltaY;
                    if (delta > mResilientHeight) delta = mResilientHeight;
                    updateResilient(delta / OFFSET_RADIO);
                    return true;  
                }
            }
            else if (mCurrResilientHeight > 0 && mCurrResilientHeight < mResilientHeight && deltaY < 0) {
                int delta = -deltaY;
                if (delta > (mResilientHeight - mCurrResilientHeight)) delta = mResilientHeight - mCurrResilientHeight;
                updateResilient(delta / OFFSET_RADIO);
                return true;  
            }
            break;
        case MotionEvent.ACTION_UP:
        default:
            // Up and any other action, including cancel, start the spring-back.
            resetResilient();
            break;
	    }
		return super.onTouchEvent(ev);
	}
    
    public void setResilientViewId(int viewId) {
        this.mResilientViewId = viewId;
    }
    
    public void updateResilient(float delta) {
        mCurrResilientHeight += delta;
        
        // The view's parent must be a LinearLayout for this cast.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mResilientView.getLayoutParams();
        lp.height = mCurrResilientHeight;
        mResilientView.requestLayout();
        scrollBy(0, (int) delta);
    }
}
