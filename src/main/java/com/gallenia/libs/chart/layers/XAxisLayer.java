package com.gallenia.libs.chart.layers;

public class XAxisLayer {
}
