/*
 * Horizontal scroll view that passes each scroll change on to at most one listener, set through
 * setOnHorizontalScrollListener.
 */
package com.gallenia.libs.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports its scrolling to one listener.
 */
public class ObserveredHorizontalScrollView extends HorizontalScrollView {

	private OnHorizontalScrollListener mListener = null;

	public ObserveredHorizontalScrollView(Context context) {
		super(context);
	}

	public ObserveredHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHorizontalScrollListener(OnHorizontalScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			// Hands over the old offset before the new one and leaves out the vertical offsets.
			mListener.onScrollChanged(oldl, l);
		}
	}
}
