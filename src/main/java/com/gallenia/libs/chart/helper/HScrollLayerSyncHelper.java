package com.gallenia.libs.chart.helper;

import com.gallenia.libs.chart.layers.HScrollLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps horizontally scrolling layers in step: when one scrolls, the others are told its start
 * position and refresh state.
 */
public class HScrollLayerSyncHelper {

	/**
	 * A layer that follows the scrolling of the others.
	 */
	public interface HScrollLayerObserver {
		void onScrollUpdate(int startPos, int direction, int leftState, float lastLeftOverScrollOffset);
	}

	private final List<HScrollLayer> mLayers = new ArrayList<HScrollLayer>();

	public void addToSyncList(HScrollLayer layer) {
		if (!mLayers.contains(layer)) {
			mLayers.add(layer);
		}
	}

	public void syncScroll(HScrollLayer source, int startPos, int direction, int leftState, float offset) {
		for (HScrollLayer layer : mLayers) {
			if (layer != source) {
				layer.onScrollUpdate(startPos, direction, leftState, offset);
			}
		}
	}
}
