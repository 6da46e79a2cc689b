package com.gallenia.libs.chart.layers;

public class AtomImpl {
}
