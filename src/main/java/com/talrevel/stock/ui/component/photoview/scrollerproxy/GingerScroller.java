/*
 * Adapts an OverScroller to the ScrollerProxy interface, passing fling, stop and position queries
 * straight through to it.
 */
package com.talrevel.stock.ui.component.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import scroll.ScrollerProxy;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerScroller extends ScrollerProxy {

	protected final OverScroller mScroller;
	private boolean mFirstScroll = false;

	public GingerScroller(Context context) {
		mScroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		// mFirstScroll starts false and nothing shown sets it, so normally only the single call
		// below runs.
		if (mFirstScroll) {
			mScroller.computeScrollOffset();
			mFirstScroll = false;
		}
		// Advances the animation to the current time; true means the fling is still moving and
		// getCurrX/getCurrY hold new values.
		return mScroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// The overX/overY margins let the fling run past the min/max bounds by that much before
		// springing back.
		mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
