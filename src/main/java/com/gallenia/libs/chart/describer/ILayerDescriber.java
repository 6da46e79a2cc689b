package com.gallenia.libs.chart.describer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws one data slot of a smart chart into the rectangle of that slot.
 */
public interface ILayerDescriber {

	void doDraw(int index, RectF rect, Canvas canvas, Paint paint);
}
