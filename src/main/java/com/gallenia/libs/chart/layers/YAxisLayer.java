package com.gallenia.libs.chart.layers;

public class YAxisLayer {
	public interface OnFormatDataListener {
	}
}
