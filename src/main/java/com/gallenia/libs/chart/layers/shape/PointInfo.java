package com.gallenia.libs.chart.layers.shape;

import android.graphics.PointF;

import com.gallenia.libs.chart.adapter.IAdapterLayer;

/**
 * A point of a shape in data terms (data position and value), so the shape follows the data
 * when the chart scrolls or rescales.
 */
public class PointInfo {

	public int mPos = 0;

	public float mValue = 0;

	/**
	 * Takes the data position and value under the screen point.
	 */
	public void updateFromPoint(PointF point, IAdapterLayer layer) {
		if (point == null || layer == null) {
			return;
		}
		mPos = layer.x2Pos(point.x) + layer.getStartPos();
		mValue = layer.y2Value(point.y);
	}

	/**
	 * Moves the screen point onto the data position and value; true when it moved.
	 */
	public boolean updateToPoint(PointF point, IAdapterLayer layer) {
		if (point == null || layer == null) {
			return false;
		}
		float x = layer.pos2X(mPos - layer.getStartPos());
		float y = layer.value2Y(mValue);
		if (x == point.x && y == point.y) {
			return false;
		}
		point.set(x, y);
		return true;
	}
}
