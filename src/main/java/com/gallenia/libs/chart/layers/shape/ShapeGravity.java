package com.gallenia.libs.chart.layers.shape;

public class ShapeGravity {
}
