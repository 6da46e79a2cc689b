/*
 * Scroll container for a page with a top section, a tab bar and a ViewPager below it. It sizes the
 * pager to fill the viewport under the tab bar and, through nested scrolling, scrolls itself until
 * the tab bar reaches the top before the pager content scrolls. Each measure pass resizes the
 * pager and recomputes stickyOffset, which the nested-scroll and fling handlers compare against
 * getScrollY(). When a MarketStickyHeader is set, its height is kept as top padding in portrait,
 * dropped in landscape, and subtracted from the pager height.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.detail.MarketStickyHeader;

public class StickyTabScrollView extends NestedScrollView {
	private final String tag = "AdjustScrollView..";
	/**
	 * Scroll distance at which the tab bar reaches the top: the larger of topLayout's height and
	 * bottomView's top, recomputed on every measure.
	 */
	private int stickyOffset;
	private View bottomView;
	private ViewPager bottomPager;
	private View topLayout;
	private MarketStickyHeader stickyHeader;

	/**
	 * A new header changes padding and pager height only from the next measure or configuration
	 * change.
	 */
	public void setStickyMarketHeader(MarketStickyHeader header){
		this.stickyHeader = header;
	}

	public StickyTabScrollView(Context context) {
		this(context, null);
	}

	public StickyTabScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public StickyTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (stickyHeader != null){
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setPadding(getPaddingLeft(),0,getPaddingRight(),getPaddingBottom());
			}else{
				// Portrait reserves the header's current measured height as top padding so content
				// starts below it; landscape removes that padding.
				this.setPadding(getPaddingLeft(),stickyHeader.getMeasuredHeight(),getPaddingRight(),getPaddingBottom());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ev.getAction();
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		// Throws while inflating if no child with id bottomPager exists or it is not a ViewPager.
		// topLayout and bottomView stay null if their ids are absent.
		super.onFinishInflate();
		topLayout = findViewById(R.id.topLayout);
		bottomView = findViewById(R.id.bottomView);
		View pager = findViewById(R.id.bottomPager);
		if (pager instanceof ViewPager) {
			bottomPager = (ViewPager) pager;
		} else {
			throw new RuntimeException("id bottomPager should used by ViewPager !");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		adjustPagerHeight();
	}


	/**
	 * Runs after super.onMeasure so the sizes it reads are current; topLayout and bottomView must
	 * exist because their sizes are read unconditionally. Example: a 2000 px view, a 120 px tab
	 * bar and a 150 px header give the pager 1730 px, so tab bar plus pager fill exactly one
	 * screen.
	 */
	private void adjustPagerHeight() {
		ViewGroup.LayoutParams layoutParams = bottomPager.getLayoutParams();
		if (stickyHeader != null) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setPadding(getPaddingLeft(),0,getPaddingRight(),getPaddingBottom());
			}else{
				this.setPadding(getPaddingLeft(),stickyHeader.getMeasuredHeight(),getPaddingRight(),getPaddingBottom());
			}
			layoutParams.height = getMeasuredHeight() - bottomView.getMeasuredHeight() - stickyHeader.getMeasuredHeight();
		} else {
			layoutParams.height = getMeasuredHeight() - bottomView.getMeasuredHeight();
		}

		bottomPager.setLayoutParams(layoutParams);
		stickyOffset = Math.max(topLayout.getMeasuredHeight(), bottomView.getTop());
	}

	@Override
	public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
		// Negative velocity moves content toward its start: the parent takes the fling only once
		// the child is at its top, so the header is revealed after the list.
		if( velocityY < 0 ){
			if (target.canScrollVertically(-1)) {
				return false;
			}
			fling((int) velocityY);
			invalidate();
			return true;
		} else {
			// Positive velocity: once scrolled to stickyOffset the header is hidden and the fling
			// goes to the child; before that this view flings and consumes it whole.
			if (getScrollY() >= stickyOffset) {
				return false;
			}
			fling((int) velocityY);
			invalidate();
			return true;
		}

	}


	@Override
	public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
		// Scrolling up while the header is still partly visible, or down while the child is
		// already at its top, is taken entirely by this view through consumed[1]; in landscape
		// nothing is consumed here.
		boolean hideTop = dy > 0 && getScrollY() < stickyOffset;
		boolean canScrollUp = target.canScrollVertically(-1);
		boolean showTop = dy < 0 && getScrollY() >= 0 && !canScrollUp;
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if (hideTop || showTop) {
				scrollBy(0, dy);
				consumed[1] = dy;
			}
		}
	}

	@Override
	public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}


}
