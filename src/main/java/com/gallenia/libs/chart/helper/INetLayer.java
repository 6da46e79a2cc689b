package com.gallenia.libs.chart.helper;

/**
 * A chart layer that loads its data over the network through a LayerNetHelper.
 */
public interface INetLayer {

	void setNetHelper(LayerNetHelper helper);
}
