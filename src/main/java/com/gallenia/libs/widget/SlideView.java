/*
 * The content is the last child, because addView puts the first child added at the end and each
 * later one at index 0. A horizontal drag past the touch slop is intercepted and moves the content
 * within the drawer width. On release the content snaps fully open or closed, and open and close
 * animate that same translation.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A slide-out drawer: the first child is the main content, the others lie beneath it. Dragging
 * the content sideways (or open/close) uncovers them; direction 1 slides the content to the right
 * (drawer on the left), -1 to the left.
 */
public class SlideView extends FrameLayout {

	private int mDirection = 1;

	/**
	 * The flag is set when open or close starts, not when its animation ends.
	 */
	private boolean mIsOpened = false;

	/**
	 * The intercept and touch handlers share this gesture start, because a stolen gesture reaches
	 * onTouchEvent without its down event.
	 */
	private float mDownX;

	private float mStartTranslation;

	private boolean mDragging = false;

	private final int mTouchSlop;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDirection(int direction) {
		mDirection = direction >= 0 ? 1 : -1;
	}

	public boolean isOpened() {
		return mIsOpened;
	}

	public void open() {
		slideTo(getDrawerWidth() * mDirection);
		mIsOpened = true;
	}

	public void close() {
		slideTo(0);
		mIsOpened = false;
	}

	public void toggle() {
		if (mIsOpened) {
			close();
		} else {
			open();
		}
	}

	private View getContentView() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	/**
	 * Measured widths are used, so the width is 0 before the first measure pass.
	 */
	private int getDrawerWidth() {
		int width = 0;
		for (int i = 0; i < getChildCount() - 1; i++) {
			width = Math.max(width, getChildAt(i).getMeasuredWidth());
		}
		return width;
	}

	private void slideTo(float translation) {
		View content = getContentView();
		if (content != null) {
			content.animate().translationX(translation).setDuration(200).start();
		}
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// The main content (first child) is kept on top, so the drawers lie beneath it.
		super.addView(child, getChildCount() == 0 ? -1 : 0, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				View content = getContentView();
				mStartTranslation = content == null ? 0 : content.getTranslationX();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
					mDragging = true;
				}
				break;
			default:
				break;
		}
		// Once this is true, the rest of the gesture is taken from the children and sent to
		// onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getContentView();
		if (content == null || getChildCount() < 2) {
			return super.onTouchEvent(ev);
		}
		int max = getDrawerWidth();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mStartTranslation = content.getTranslationX();
				return true;
			case MotionEvent.ACTION_MOVE: {
				float t = mStartTranslation + ev.getX() - mDownX;
				// With max 200 and direction 1, 250 becomes 200 and -30 becomes 0; direction -1
				// keeps values between -200 and 0.
				t = mDirection > 0 ? Math.max(0, Math.min(max, t)) : Math.min(0, Math.max(-max, t));
				content.setTranslationX(t);
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				// With max 200, a translation of 120 opens the drawer and 90 closes it.
				if (Math.abs(content.getTranslationX()) > max / 2f) {
					open();
				} else {
					close();
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
}
