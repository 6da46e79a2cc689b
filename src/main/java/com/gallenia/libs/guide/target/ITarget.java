package com.gallenia.libs.guide.target;

import android.graphics.Point;

/**
 * What a guide points at: the centre of the target on screen and its size.
 */
public interface ITarget {

	Point getPoint();

	int getTargetWidth();

	int getTargetHeight();
}
