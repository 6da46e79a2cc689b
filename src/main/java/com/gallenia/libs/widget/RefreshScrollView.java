/*
 * All content sits in one vertical LinearLayout, the scroll view's only direct child, and refresh
 * behaviour is handed to a RefreshHelper set after construction. Until a helper is set, touches
 * scroll normally and every refresh method does nothing, so a listener added earlier is dropped.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallenia.libs.helper.RefreshHelper;
import com.gallenia.libs.widget.scroll.IRefreshScrollAdapter;
import com.gallenia.libs.widget.scroll.OnRefreshListener;

/**
 * A scroll view with pull-to-refresh: its content goes into one vertical column
 * (addContentView), above which the refresh helper puts its header.
 */
public class RefreshScrollView extends EnhancedScrollView implements IRefreshScrollAdapter {

	private final LinearLayout mContent;

	private RefreshHelper mRefreshHelper = null;

	public RefreshScrollView(Context context) {
		this(context, null);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		// Index -1 appends the column, which is full width and as tall as its content.
		super.addView(mContent, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void addContentView(View view) {
		mContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void addContentView(View view, int index) {
		// This overload keeps the view's own layout params, or uses the column's defaults when the
		// view has none.
		mContent.addView(view, index);
	}

	public void setRefreshHelper(RefreshHelper refreshHelper) {
		mRefreshHelper = refreshHelper;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The helper sees touches only while the view is scrolled to the very top, and an event it
		// consumes never reaches the scroll view.
		if (mRefreshHelper != null && getScrollY() == 0 && mRefreshHelper.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// The call is forwarded after the view's own, so the helper also gets a call on every
		// scroll animation frame.
		if (mRefreshHelper != null) {
			mRefreshHelper.computeScroll();
		}
	}

	@Override
	public void addOnRefreshListener(OnRefreshListener listener) {
		if (mRefreshHelper != null) {
			mRefreshHelper.addOnRefreshListener(listener);
		}
	}

	@Override
	public void onRefreshFinished() {
		if (mRefreshHelper != null) {
			mRefreshHelper.onRefreshFinished();
		}
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		if (mRefreshHelper != null) {
			mRefreshHelper.setRefreshEnabled(enabled);
		}
	}

	@Override
	public void setRefreshTransformer(RefreshHelper.RefreshTransformer transformer) {
		if (mRefreshHelper != null) {
			mRefreshHelper.setRefreshTransformer(transformer);
		}
	}

	@Override
	public void updateSubTitle(String subTitle) {
		if (mRefreshHelper != null) {
			mRefreshHelper.updateSubTitle(subTitle);
		}
	}
}
