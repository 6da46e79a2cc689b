package com.gallenia.libs.chart.helper;

public interface HScrollLayerSyncHelper {
}
