/*
 * Extends ViewPager with an optional page indicator. A listener records the current page index,
 * scroll fraction and pixel offset, and a rectangle one page wide is placed at index plus fraction
 * times the measured width. After each draw, that state is handed to an IndicatorTransformer to
 * paint. The rectangle is recomputed both on scroll callbacks and before every frame, so it
 * follows size changes. Separately, the pager can set its own height to the tallest child plus
 * vertical padding.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AbstractPageSwitcher extends ViewPager {
	private boolean mIsSwitchable = true;
	protected OnPageSwitchListener mPageSwitchListener = null;
	/**
	 * Holds listeners registered through addOnPageSwitchListener; null is ignored and duplicates
	 * are kept.
	 */
	protected List<OnPageSwitchListener> mLstPageSwitchListeners = new ArrayList<OnPageSwitchListener>();
	private boolean mIsAdjustContent = false;

	private OnPageSwitchListener mPageIndicatorListener = null;
	private Rect mIndicatorRange = new Rect();
	private IndicatorTransformer mIndicatorTransformer = null;

	private int mCurrIndex = 0;
	private float mCurrRate = 0.0f;
	private int mCurrOffset = 0;



	/**
	 * 页面Indicator，当页面滑动时，将对应指针的位移、坐标、回调输出出来</br>
	 */
	public interface IndicatorTransformer {
		/**
		 * 当Indicator指针发生变化时，指针重绘</br>
		 * @param count 标签页总数目
		 * @param canvas 绘制画布
		 * @param indicatorRt 当前指针
		 */
		public void transformIndicator(int count, Canvas canvas, Rect indicatorRt, int currIndex,
									   float currRate,  int currOffset);
	}

	public AbstractPageSwitcher(Context context) {
		super(context);
	}

	public AbstractPageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwitchable(boolean isSwitchable) {
		mIsSwitchable = isSwitchable;
	}

	public boolean isSwitchable() {
		return mIsSwitchable;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public boolean isAdjustContent() {
		return mIsAdjustContent;
	}

	public void setAdjustContent(boolean isAdjustContent) {
		mIsAdjustContent = isAdjustContent;
	}

	public void addOnPageSwitchListener(OnPageSwitchListener listener){
		if(listener == null){
			return;
		}

		mLstPageSwitchListeners.add(listener);
	}

	@Deprecated
	public void setOnPageSwitchListener(OnPageSwitchListener listener) {
		mPageSwitchListener = listener;
	}

	/**
	 * 设置指针
	 */
	public void setIndicateTransformer(IndicatorTransformer transformer) {
		mIndicatorTransformer = transformer;
		// Taken before the listener is created, so the indicator listener and the pre-draw hook
		// are added only once; later calls only swap the transformer.
		final boolean isFirstCall = mPageIndicatorListener == null;
		if (mPageIndicatorListener == null) {
			mPageIndicatorListener = new OnPageSwitchListener() {
				@Override
				public void onPageSelected(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

					mCurrIndex = arg0;
					mCurrRate = arg1;
					mCurrOffset = arg2;

					final int width = getMeasuredWidth();
					// With index 1, fraction 0.5 and width 400, left is 600 and the range spans
					// 600 to 1000 in content coordinates.
					int left = (int)(arg0 * width + arg1 * width);

					mIndicatorRange.set(left, 0, left + width, getMeasuredHeight());
					// postInvalidate rather than invalidate, so the redraw request also works when
					// made off the UI thread.
					postInvalidate();
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			};

			addOnPageSwitchListener(mPageIndicatorListener);
		}

		// ViewGroups are flagged not to draw by default, which would skip draw and with it the
		// transformer call.
		setWillNotDraw(false);

		// Recomputes the range from the stored index and rate before every frame, so a new
		// measured size is applied without a scroll. It is added on the first call only.
		if (isFirstCall) {
		this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				final int width = getMeasuredWidth();
				final int height = getMeasuredHeight();

				int left = (int)(mCurrIndex * width + mCurrRate * width);

				mIndicatorRange.set(left, 0, left + width, height);

				return true;
			}
		});
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mIndicatorTransformer != null) {
			final PagerAdapter adapter = this.getAdapter();
			// Skipped when there is no adapter or there are zero pages, so the transformer always
			// gets a count of at least one.
			if (adapter != null && adapter.getCount() > 0) {
				mIndicatorTransformer.transformIndicator(
				        adapter.getCount(), // 设置页卡总数量，方便Indicator计算
				        canvas,
				        mIndicatorRange,
				        mCurrIndex,
				        mCurrRate,
				        mCurrOffset);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mIsAdjustContent) {

			int maxHeight = 0;
			int vMargin = 0;

			for (int i = 0; i < getChildCount(); i++) {
				final View view = this.getChildAt(i);
				// Each child gets the pager's width spec but an unbounded height, so it reports
				// its natural height.
				final int measureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);

				view.measure(widthMeasureSpec, measureSpec);

				final int height = view.getMeasuredHeight();
				if (height > maxHeight) {
					maxHeight = height;
				}
			}

			vMargin = getPaddingTop() + getPaddingBottom();
			// Children of 120 and 200 with padding of 8 and 8 give an exact height of 216; with no
			// children, only the padding remains.
			int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight + vMargin,
					MeasureSpec.EXACTLY);

			super.onMeasure(widthMeasureSpec, heightSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
