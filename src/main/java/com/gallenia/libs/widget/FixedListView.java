/*
 * A list view whose rows keep a fixed left column while their right part and a bound header scroll
 * sideways together by one shared offset. Touches go through a GestureDetector from
 * dispatchTouchEvent. Horizontal drags move rows and header by a clamped step in the detector's
 * onScroll. Horizontal flings start an OverScroller whose positions computeScroll feeds to
 * scrollHorizontalTo. Each layout runs calcParams, which measures the left column and the header's
 * total and visible widths to get the largest offset. Rows recycled by vertical scrolling are
 * realigned in onScroll, and listeners get the largest and current offset after each move.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.gallenia.libs.widget.scroll.OnHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class FixedListView extends RefreshListView {
	/** 初始状态 */
	private static final int TOUCH_STATE_REST = 0;
	/** 正在滚动 */
	private static final int TOUCH_STATE_SCROLLING = 1;
	private ViewGroup mFixedHeader;
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Shared horizontal offset in pixels, applied with scrollTo to every row's scrolling part and
	 * to the header.
	 */
	private int mOffset = 0;
	private GestureDetector mGesture;
	/**
	 * Set when the latest drag step was mostly horizontal and cleared when it was mostly vertical;
	 * onFling acts only while it is set, so only a horizontal drag can end in a horizontal fling.
	 */
	private boolean mFlag = false;
	private OverScroller mScroller = null;
	//左侧列宽度
	private int mLeftWidth = 0;
	//右侧列实际总宽度
	private int mRightWidth = 0;
	//最大可滚动宽度
	private int mMaxHScrollOffset = 0;
	//右侧可见宽度
	private int mRightVisiableWidth = 0;
	/**
	 * Distance the finger must move sideways, and more than it moves vertically, before
	 * onInterceptTouchEvent takes over the gesture.
	 */
	private int mTouchSlop;
	private int mTouchState = TOUCH_STATE_REST; // 手指滑动状态
	private VelocityTracker mVelocityTracker;
	//滑动敏感系数
	private float mXScrollSensitiveRate = 1f;
	
	private boolean mSupportXScroll = true;
	
	/**
	 * Zero means no id is set: rows then use child 1 as the scrolling part and child 0's width as
	 * the left column.
	 */
	private int mScrollItemId = 0;
	
	public FixedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private List<OnHorizontalScrollListener> mLstHorizontalScrollListeners = new ArrayList<OnHorizontalScrollListener>();
	public void addOnHorizontalScrollListener(OnHorizontalScrollListener listener) {
		// Null is ignored; adding the same listener twice makes it notified twice, in insertion
		// order.
		if (listener == null) return;
		mLstHorizontalScrollListeners.add(listener);
	}
	
	/**
	 * If the first child is the refresh head, footer or header view and a second child exists, the
	 * second child is measured instead.
	 */
	private void calcParams() {
		if (this.getChildCount() > 0) {
			View child = getChildAt(0);
			if (child == mRefreshHeadView || child == getFooterView() || child == getHeaderView()) {
				if (getChildCount() > 1) {
					child = getChildAt(1);
				}
			}
			// With an id that is found, the fixed width is that view's left edge in its parent, so
			// everything before the scrolling part counts as fixed.
			if(mScrollItemId != 0){
				View innerChild = child.findViewById(mScrollItemId);
				if(innerChild != null){
					mLeftWidth = innerChild.getLeft();
				}else{
					mLeftWidth = ((ViewGroup)child).getChildAt(0).getMeasuredWidth();
				}
			}else{
				mLeftWidth = ((ViewGroup)child).getChildAt(0).getMeasuredWidth();
			}
			mRightWidth = 0;
			if(mFixedHeader != null){
				mRightVisiableWidth = mFixedHeader.getMeasuredWidth();
				if(mFixedHeader instanceof LinearLayout){
					LinearLayout llHeader = (LinearLayout)mFixedHeader;
					if(llHeader.getOrientation() == LinearLayout.VERTICAL){
						// For a vertical LinearLayout only the first child's width is counted.
						View vHeader = mFixedHeader.getChildAt(0);//垂直线性结构，取0代表取所有
						mRightWidth += vHeader.getMeasuredWidth();
					}else{
						for(int i = 0; i < mFixedHeader.getChildCount(); i++){
							View vHeader = mFixedHeader.getChildAt(i);
							if(vHeader.getVisibility() != View.GONE){
								mRightWidth += vHeader.getMeasuredWidth();
							}
						}
					}
				}else if(mFixedHeader instanceof HorizontalScrollView){
					HorizontalScrollView hsv = (HorizontalScrollView)mFixedHeader;
					ViewGroup hanger = (ViewGroup)hsv.getChildAt(0);
					for(int i = 0; i < hanger.getChildCount(); i++){
						View vHeader = hanger.getChildAt(i);
						if(vHeader.getVisibility() != View.GONE){
							mRightWidth += vHeader.getMeasuredWidth();
						}
					}
				}else{
					for(int i = 0; i < mFixedHeader.getChildCount(); i++){
						View vHeader = mFixedHeader.getChildAt(i);
						if(vHeader.getVisibility() != View.GONE){
							mRightWidth += vHeader.getMeasuredWidth();
						}
					}
				}
				
				// Example: content 900 wide, visible 600, so the largest offset is 300. The offset
				// is reset to 0 and reapplied only when this value changes, so repeated layouts
				// with the same widths keep the current position. Narrower content gives a
				// negative value, which turns horizontal scrolling off.
				if(mMaxHScrollOffset != (mRightWidth - mRightVisiableWidth)){
					mOffset = 0;
					mMaxHScrollOffset = mRightWidth - mRightVisiableWidth;
					this.doScrollHeaderAndItems();
				}
			}
		}
	}
	
	private void doScrollHeaderAndItems(){
		scrollHorizontalTo(mOffset);
	}
	
	public void bindFixedHeader(ViewGroup header) {
		mFixedHeader = header;
	}
	
	@Override
	public void computeScroll() {
		// Positions outside 0..largest offset are skipped rather than clamped, so the views stay
		// where they were for that frame.
		if (mScroller.computeScrollOffset()) {
			int currX = mScroller.getCurrX();
			if(currX >= 0 && currX <= mMaxHScrollOffset){
				mOffset = currX;
				doScrollHeaderAndItems();
			}
		}
		super.computeScroll();
	}
	
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		private int verticalMinDistance = 20;
		private int minVelocity = 0;

		 @Override
		 public boolean onDown(MotionEvent e) {
			 // Reports a consumed down only in inner-scroll mode and only while gestures are being
			 // fed, letting dispatchTouchEvent see the detector take the gesture.
			 return (FixedListView.this.isSupportInnerScroll() ? mNeedDispatch : false);
		 }

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (mFlag) {
				if( !FixedListView.this.isRelease2Refresh() && !FixedListView.this.isPull2Refresh()){
					// Both pull-to-refresh states block the fling so it cannot compete with the
					// refresh drag.
					if ((Math.abs(velocityX) > Math.abs(velocityY)) ){
						int curXOffset = mOffset;
						// Velocity is negated because a leftward swipe (negative velocity) must
						// raise the offset. Example: velocityX -2000 flings from the current
						// offset at +2000 px/s, bounded to 0..max(0, largest offset).
						mScroller.fling(curXOffset, 0, (int) -velocityX, 0, 0,
								Math.max(0, mMaxHScrollOffset), 0, 0);
						FixedListView.this.invalidate();
						return true;
					}
				}
			}
			return false;
		}

		private void adjustScrollerFlingDuration() {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			float mDisXabs = Math.abs(distanceX);
			float mDisYabs = Math.abs(distanceY);
			boolean scroll = true;
			if (mDisXabs > mDisYabs) {
				int curPos = mFixedHeader.getScrollX();
				mIsScrollHorizonally = true;
				mFlag = true;
				synchronized (FixedListView.this) {
					// distanceX is the previous x minus the current x, so moving the finger left
					// gives a positive step that reveals more of the right side.
					int dx = (int)(distanceX * mXScrollSensitiveRate);
					if (curPos + dx < 0) dx = -curPos;
					// Example: header at 250, visible 600, total 900, step 80: 250+80+600 ≥ 900,
					// so the step becomes 900-600-250 = 50 and the offset ends at 300.
					if (curPos + dx + mRightVisiableWidth >= mRightWidth) {
						dx = mRightWidth - mRightVisiableWidth - curPos;
					}
					mOffset += dx;
					int count = getChildCount();
					for(int i = 0; i < count; i++){
						ViewGroup vg = (ViewGroup)getChildAt(i);
						if (vg == mRefreshHeadView || vg == getFooterView() || vg == getHeaderView()) continue;
						View sv = getScrollItemView(vg);
						if(sv != null){
							if(sv.getScrollX() != mOffset){
								sv.scrollTo(mOffset, 0);
							}
						}
					}
					// Rows are set to the absolute offset but the header moves by the clamped
					// step, so both stay equal only while the header's scroll matches the offset.
					mFixedHeader.scrollBy(dx, 0);
					for (int ind = 0; ind < mLstHorizontalScrollListeners.size(); ind++) {
						mLstHorizontalScrollListeners.get(ind).onScrollChanged(mMaxHScrollOffset, mOffset);
					}
				}
			} else {
				scroll = false;
				mFlag = false;
			}
			return scroll;

		}
	};
	public FixedListView(Context context) {
		super(context);
		init();
	}

	public int getHeadScrollX(){
		return mFixedHeader.getScrollX();
	}
	
	/**
	 * Called by every constructor; the detector, slop and scroller all need the context.
	 */
	public void init() {
		mGesture = new GestureDetector(this.getContext(), mOnGesture);
		mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
		mScroller = new OverScroller(this.getContext(), new DecelerateInterpolator(0.5f));
	}
	
	public boolean isSupportXScroll() {
		// False until calcParams finds header content wider than its visible width.
		return this.mSupportXScroll && this.mMaxHScrollOffset > 0;
	}
	
	private boolean mNeedDispatch = true;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(isSupportInnerScroll()){
			if(ev.getAction() == MotionEvent.ACTION_DOWN){
				float x = ev.getX();
				float y = ev.getY();
				// A down inside the fixed column or above the header view's bottom stops gesture
				// feeding until up or cancel, leaving those areas to the normal list handling.
				if(x >= 0 && x <= mLeftWidth){
					mNeedDispatch = false;
					requestDisallowInterceptTouchEvent(false);
				}else{
					View header = getHeaderView();
					if((header != null) && (y >= 0.0f) && (y <= (header.getTop() + (header.getMeasuredHeight())))){
						mNeedDispatch = false;
						requestDisallowInterceptTouchEvent(false);
					}
				}
			}else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
				mNeedDispatch = true;
			}
			// Once the detector takes the gesture, the down still reaches children, but each later
			// event reaches them only as a cancel so rows drop pressed state while this view
			// scrolls sideways.
			if(mNeedDispatch && isSupportXScroll() && mGesture.onTouchEvent(ev)){
				requestDisallowInterceptTouchEvent(true);
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					return super.dispatchTouchEvent(ev);
				}else{
					// A copy is changed so the caller's event keeps its action; the copy is
					// recycled right after use.
					MotionEvent e = MotionEvent.obtain(ev);
					e.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(e);
					e.recycle();
					return true;
				}
			}
		} else {
			if (isSupportXScroll() && mGesture.onTouchEvent(ev)) {
				requestDisallowInterceptTouchEvent(true);
				MotionEvent e = MotionEvent.obtain(ev);
				e.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(e);
				e.recycle();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isSupportXScroll()) return super.onInterceptTouchEvent(ev);
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        /*
         * Shortcut the most recurring case: the user is in the dragging
         * state and he is moving his finger.  We want to intercept this
         * motion.
         */
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        int xDiff;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Locally do absolute value. mLastMotionX is set to the x value
                // of the down event.
                xDiff = (int) Math.abs(mLastMotionX - x);
                final int yDiff = (int) Math.abs(mLastMotionY - y);
                // Example: x moved 20, y moved 5, slop 8: 20 > 5 and 20 > 8, so the drag is
                // claimed as horizontal.
                if (xDiff > yDiff && xDiff > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Remember location of down touch
                mLastMotionX = x;
                mLastMotionY = y;
                if (!this.mScroller.isFinished()) {
            	    this.mScroller.abortAnimation();
                }
                // abortAnimation leaves the scroller finished, so a down always returns the state
                // to rest here.
                mTouchState = this.mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag.
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Widths are only measured after layout, so the limits are recomputed on each pass.
		calcParams();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Rows reused during vertical scrolling can carry another position's scroll, so every
		// visible row is realigned to the shared offset.
		int count = getChildCount();
		for(int i = 0; i < count; i++){
			ViewGroup vg = (ViewGroup)getChildAt(i);
			if (vg == mRefreshHeadView || vg == getFooterView() || vg == getHeaderView()) continue;
			View sv = getScrollItemView(vg);
			if(sv != null){
				if(sv.getScrollX() != mOffset){
					sv.scrollTo(mOffset, 0);
				}
			}
		}
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}
	
	/**
	 * Falls back to child 1 when no id is set or it is not found; returns null if the row has
	 * fewer than two children.
	 */
	private View getScrollItemView(ViewGroup container){
		View item = null;
		if(mScrollItemId != 0){
			item = container.findViewById(mScrollItemId);
		}
		if(item == null){
			item = container.getChildAt(1);
		}
		return item;
	}
	
	/**
	 * Binds the new header, resets the offset and recomputes widths from the current layout.
	 */
	public void rebuildHeader(ViewGroup header){
		bindFixedHeader(header);
		mOffset = 0;
		calcParams();
	}
	
	/**
	 * Sets absolute positions for rows and header without clamping; callers keep the offset in
	 * range.
	 */
	protected void scrollHorizontalTo(int offset) {
		mOffset = offset;
		int count = getChildCount();
		for(int i = 0; i < count; i++){
			ViewGroup vg = (ViewGroup)getChildAt(i);
			if (vg == mRefreshHeadView || vg == getFooterView() || vg == getHeaderView()) continue;
			View sv = getScrollItemView(vg);
			if(sv != null){
				if(sv.getScrollX() != mOffset){
					sv.scrollTo(mOffset, 0);
				}
			}
		}
		mFixedHeader.scrollTo(mOffset, 0);
		for (int ind = 0; ind < mLstHorizontalScrollListeners.size(); ind++) {
			mLstHorizontalScrollListeners.get(ind).onScrollChanged(mMaxHScrollOffset, mOffset);
		}

		invalidate();
	}
	
	/**
	 * Set by the detector's onScroll on a horizontal step and cleared on each down.
	 */
	private boolean mIsScrollHorizonally = false;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	     if (mVelocityTracker == null) {
	            mVelocityTracker = VelocityTracker.obtain();
	        }
	        mVelocityTracker.addMovement(ev);
	        final int action = ev.getAction();
	        final float x = ev.getX();
	        final float y = ev.getY();
	        switch (action) {
	            case MotionEvent.ACTION_DOWN:
	                /*
	                 * If being flinged and user touches, stop the fling. isFinished
	                 * will be false if being flinged.
	                 */
	            	if (!this.mScroller.isFinished()) {
	            		this.mScroller.abortAnimation();
	                }

	                // Remember where the motion event started
	                mLastMotionX = x;
	                mLastMotionY = y;
	                mIsScrollHorizonally = false;
	                break;
	            case MotionEvent.ACTION_MOVE:
	            	mLastMotionX = x;
	            	mLastMotionY = y;
	                break;
	            case MotionEvent.ACTION_CANCEL:
	            	mTouchState = TOUCH_STATE_REST;
	                break;
	            case MotionEvent.ACTION_UP:

	                int velocityX = (int) (mLastMotionX - x);
	            	int velocityY = (int) (mLastMotionY - y);
	            	if (Math.abs(velocityX) > Math.abs(velocityY)){
	            		// Compute the current velocity.
		                final VelocityTracker velocityTracker = mVelocityTracker;
		                velocityTracker.computeCurrentVelocity(1000);
		                //计算水平方向速度
		                velocityTracker.getXVelocity();
		                
	            	}
	            	
	                

	                if (mVelocityTracker != null) {
	                    mVelocityTracker.recycle();
	                    mVelocityTracker = null;
	                }
	                mTouchState = TOUCH_STATE_REST;
	                break;
	        }
	        
	        // A gesture with any horizontal step clears the inherited isRecored flag before the
	        // list handles the event.
	        if(mIsScrollHorizonally){
	        	isRecored = false;
	        }
	    return super.onTouchEvent(ev);
	}

	/**
	 * 设置滑动敏感系数
	 * @param rate
	 */
	public void setXScrollSensitiveRate(final float rate){
		// Multiplies each drag step; 2f moves content twice the finger distance. Flings use raw
		// velocity and are not scaled.
		this.mXScrollSensitiveRate = rate;
	}
	
	/**
	 * False turns off all horizontal handling even when the content is wider than the view.
	 */
	public void setSupportXScroll(boolean supportXScroll) {
		this.mSupportXScroll = supportXScroll;
	}

	public void setScrollItemId(final int itemId){
		this.mScrollItemId = itemId;
	}

	public FixedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

}
