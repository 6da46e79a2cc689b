package com.gallenia.libs.chart.adapter;

/**
 * Compares an incoming data point with the last one a layer holds: 1 when it comes after it (and
 * is appended), 0 when it is the same point (which is updated), anything else to drop it.
 */
public interface IDataComparator<T> {

	int compare(T last, T incoming);
}
