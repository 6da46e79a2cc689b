package com.gallenia.libs.chart.describer;

public class ILayerDescriber {
}
