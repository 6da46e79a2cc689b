package com.gallenia.libs.guide.target;

import android.graphics.Point;
import android.view.View;

/**
 * A view as a guide target: the centre of the view in window coordinates and its size.
 */
public class ViewTarget implements ITarget {

	private final View mView;

	public ViewTarget(View view) {
		mView = view;
	}

	@Override
	public Point getPoint() {
		int[] location = new int[2];
		mView.getLocationInWindow(location);
		return new Point(location[0] + mView.getWidth() / 2, location[1] + mView.getHeight() / 2);
	}

	@Override
	public int getTargetWidth() {
		return mView.getWidth();
	}

	@Override
	public int getTargetHeight() {
		return mView.getHeight();
	}
}
