package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A layer that can take over a chart view's drawing: the view paints the helper's background
 * first; when doDraw says it drew, the view paints the helper's border and skips its own layers.
 */
public abstract class LayerHelper extends ChartLayer {

	public LayerHelper(Context context) {
		super(context);
	}

	public abstract boolean doDraw(Canvas canvas, RectF area, Paint paint);
}
