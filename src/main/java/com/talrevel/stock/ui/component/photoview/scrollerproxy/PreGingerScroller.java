/*
 * Adapts a plain Scroller to the ScrollerProxy interface, delegating each call to it.
 */
package com.talrevel.stock.ui.component.photoview.scrollerproxy;

import android.content.Context;
import android.widget.Scroller;

import scroll.ScrollerProxy;

public class PreGingerScroller extends ScrollerProxy {

	private final Scroller mScroller;

	public PreGingerScroller(Context context) {
		mScroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return mScroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Scroller.fling has no overscroll parameters, so overX/overY are dropped and the fling
		// stops hard at the min/max bounds.
		mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		mScroller.forceFinished(finished);
	}

	@Override
	public int getCurrX() {
		return mScroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return mScroller.getCurrY();
	}

	@Override
	public boolean isFinished() {
		return mScroller.isFinished();
	}

}
