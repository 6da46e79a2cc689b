/*
 * Holds where a shape is placed: one layer tag for each side it aligns to, plus an x/y offset.
 * Every tag starts null and both offsets start at zero. Each setter returns the same instance, so
 * the settings can be chained.
 */
package com.gallenia.libs.chart.layers.shape;

/**
 * Where a shape is placed on a chart: aligned to sides of layers (by their tags) and moved by an
 * offset.
 */
public class ShapeGravity {

	private String mAlignLeftOfLayer = null;
	private String mAlignTopOfLayer = null;
	private String mAlignRightOfLayer = null;
	private String mAlignBottomOfLayer = null;
	private float mOffsetX = 0;
	private float mOffsetY = 0;

	public String getAlignLeftOfLayer() {
		return mAlignLeftOfLayer;
	}

	/**
	 * Returns this, so calls chain, e.g. new ShapeGravity().setAlignLeftOfLayer(tag).setOffset(0,
	 * 8).
	 */
	public ShapeGravity setAlignLeftOfLayer(String tag) {
		mAlignLeftOfLayer = tag;
		return this;
	}

	public String getAlignTopOfLayer() {
		return mAlignTopOfLayer;
	}

	public ShapeGravity setAlignTopOfLayer(String tag) {
		mAlignTopOfLayer = tag;
		return this;
	}

	public String getAlignRightOfLayer() {
		return mAlignRightOfLayer;
	}

	public ShapeGravity setAlignRightOfLayer(String tag) {
		mAlignRightOfLayer = tag;
		return this;
	}

	public String getAlignBottomOfLayer() {
		return mAlignBottomOfLayer;
	}

	public ShapeGravity setAlignBottomOfLayer(String tag) {
		mAlignBottomOfLayer = tag;
		return this;
	}

	public float getOffsetX() {
		return mOffsetX;
	}

	public float getOffsetY() {
		return mOffsetY;
	}

	/**
	 * Both offsets are always set together; neither has a setter of its own.
	 */
	public ShapeGravity setOffset(float offsetX, float offsetY) {
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		return this;
	}
}
