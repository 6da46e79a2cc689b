package com.gallenia.libs.guide.target;

import android.graphics.Point;

/**
 * A spot drawn on a canvas (a chart point, say) as a guide target: a centre in window
 * coordinates and a size.
 */
public class CanvasTarget implements ITarget {

	private final Point mPoint;

	private final int mWidth;

	private final int mHeight;

	public CanvasTarget(Point point, int width, int height) {
		mPoint = point;
		mWidth = width;
		mHeight = height;
	}

	@Override
	public Point getPoint() {
		return mPoint;
	}

	@Override
	public int getTargetWidth() {
		return mWidth;
	}

	@Override
	public int getTargetHeight() {
		return mHeight;
	}
}
