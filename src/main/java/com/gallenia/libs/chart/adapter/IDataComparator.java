package com.gallenia.libs.chart.adapter;

public class IDataComparator {
}
