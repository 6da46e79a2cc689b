package com.gallenia.libs.chart.layers;

/**
 * One data point of a chart layer: its value, the range it spans (high and low) and an optional
 * tag of the caller's.
 */
public abstract class AtomImpl {

	protected Object mTag = null;

	public abstract float getValue();

	public abstract float getMaxValue();

	public abstract float getMinValue();

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}
}
