package com.gallenia.libs.chart.layers;

import android.content.Context;

import com.gallenia.libs.chart.adapter.IAdapterLayer;

/**
 * A stack of layers led by its data layer (the first child holding data points): positions and
 * counts are those of the data layer, so a scrolling parent can move all the stacked layers
 * together.
 */
public class StickLayer<T> extends StackLayer {

	public StickLayer(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	private IAdapterLayer<T> getDataLayer() {
		for (ChartLayer layer : mLstLayers) {
			if (layer instanceof IAdapterLayer) {
				return (IAdapterLayer<T>) layer;
			}
		}
		return null;
	}

	public int getValueCount() {
		IAdapterLayer<T> layer = getDataLayer();
		return layer == null ? 0 : layer.getValueCount();
	}

	public int getEndPos() {
		IAdapterLayer<T> layer = getDataLayer();
		return layer == null ? 0 : layer.getEndPos();
	}

	@Override
	public float getMeasureWidth() {
		IAdapterLayer<T> layer = getDataLayer();
		return layer instanceof ChartLayer ? ((ChartLayer) layer).getMeasureWidth() : super.getMeasureWidth();
	}

	@Override
	public float getColumnWidth() {
		IAdapterLayer<T> layer = getDataLayer();
		return layer instanceof ChartLayer ? ((ChartLayer) layer).getColumnWidth() : super.getColumnWidth();
	}

	@Override
	public float getSpace() {
		IAdapterLayer<T> layer = getDataLayer();
		return layer instanceof ChartLayer ? ((ChartLayer) layer).getSpace() : super.getSpace();
	}

	@Override
	public int getStartPos() {
		IAdapterLayer<T> layer = getDataLayer();
		return layer == null ? super.getStartPos() : layer.getStartPos();
	}
}
