package com.gallenia.libs.chart.adapter;


/**
 * A chart layer fed with data points: values by position, the conversions between positions and
 * values and screen coordinates (positions relative to the first visible one), and the snapshot
 * of its range that is kept while data is appended.
 */
public interface IAdapterLayer<T> {

	void addValue(T value);

	void addValue(int index, T value);

	T getValue(int index);

	T getFirstValue();

	T getLastValue();

	int getValueCount();

	int getStartPos();

	int getEndPos();

	int getRelativeStartPos();

	int getRelativeEndPos();

	float getMaxValue();

	float getMinValue();

	void setMaxValue(float maxValue);

	void setMinValue(float minValue);

	void setExtMaxValue(float extMaxValue);

	void setExtMinValue(float extMinValue);

	float pos2X(int pos);

	int x2Pos(float x);

	float value2Y(float value);

	float y2Value(float y);

	void generateSnapshot(int start, int end);

	void calcSnapshot();

	void saveSnapshot();

	void releseSnapshot();

	void clear();

	void startAnimation();

	String getTag();
}
