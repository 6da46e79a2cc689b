package com.gallenia.libs.chart.adapter;

public interface IAdapterLayer {
}
