/*
 * Sends every data operation on to several LayerWrapper instances and keeps its own copy of the
 * raw records for getItem and getDataCount. Min and max are taken across all wrappers, and fixed
 * extremes set here are pushed down to each wrapper.
 */
package com.gallenia.libs.chart.adapter;

import com.gallenia.libs.tangram.adapter.IWrapper;
import com.gallenia.libs.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图层集合的包装器
 */
public class LayersWrapper implements IWrapper{
	/**
	 * 包装图层
	 *
	 */
	private LayerWrapper[] mLayerWrappers = null;
	/**
	 * 原始数据集合
	 */
	private List<Map<String, Object>> mLstData = new ArrayList<Map<String,Object>>();
	/**
	 * 系统的最小数据值
	 */
	protected float mExtMinValue = Float.MIN_VALUE;
	/**
	 * 系统的最大数据值
	 */
	protected float mExtMaxValue = Float.MAX_VALUE;
	
	public LayersWrapper(LayerWrapper... layerWrappers) {
		this.mLayerWrappers = layerWrappers;
	}
	
	@Override
	public void appendData(JSONArray jsonArr) {
		List<Map<String, Object>> dataLst = JsonParseUtils.JSONArray2MapList(jsonArr);
		appendData(dataLst);
	}
	
	@Override
	public void appendData(List<Map<String, Object>> dataLst) {
		// This list keeps every record, even ones a wrapper's comparator skips or merges, so its
		// count can differ from a wrapper's count.
		mLstData.addAll(dataLst);
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].appendData(dataLst);
		}
	}
	
	@Override
	public void setMoreData(boolean isMore) {

	}

	/**
	 * 清空图层包装器中的所有原始数据集合和图层数据集合
	 */
	@Override
	public void clearData() {
		mLstData.clear();
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].clearData();
		}
	}

	@Override
	public int getDataCount() {
		return mLstData.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return mLstData.get(position);
	}

	@Override
	public void insertData(JSONArray jsonArr) {
		List<Map<String, Object>> dataLst = JsonParseUtils.JSONArray2MapList(jsonArr);
		insertData(dataLst);		
	}
	
	@Override
	public void insertData(List<Map<String, Object>> dataLst) {
		// Adding at index 0 puts the whole batch, in its own order, ahead of the existing records.
		mLstData.addAll(0, dataLst);
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].insertData(dataLst);
		}		
		
	}

	public float getMaxValue() {
		// Starts from the first wrapper's value and returns 0 when there are no wrappers. Example:
		// wrapper maxima 5, 9 and 7 give 9.
		float max = 0;
		for (int i = 0; i < mLayerWrappers.length; i++) {
			LayerWrapper wrapper = mLayerWrappers[i];
			if(i == 0){
				max = wrapper.getMaxValue();
			}else if(max < wrapper.getMaxValue()){
				max = wrapper.getMaxValue();
			}
		}
		return max;
	}
	
	public float getMinValue() {
		// Same as getMaxValue but keeps the smallest value. Example: wrapper minima 3, -2 and 1
		// give -2.
		float min = 0;
		for (int i = 0; i < mLayerWrappers.length; i++) {
			LayerWrapper wrapper = mLayerWrappers[i];
			if(i == 0){
				min = wrapper.getMinValue();
			}else if(min > wrapper.getMinValue()){
				min = wrapper.getMinValue();
			}
		}
		return min;
	}
	
	/**
	 * 通知数据更新,内部实际为调用包含图层集合的每个图层的数据集合更新
	 */
	@Override
	public void notifyDataSetChanged() {
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].notifyDataSetChanged();
			
		}
	}
	
	/**
	 * @param max 最大值
	 */
	public void setExtMaxValue(float max) {
		mExtMaxValue = max;
		// Each wrapper stores the value and applies it at its next notifyDataSetChanged.
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].setExtMaxValue(mExtMaxValue);
		}
	}

	/**
	 * @param min 最小值
	 */
	public void setExtMinValue(float min) {
		mExtMinValue = min;
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].setExtMinValue(mExtMinValue);
		}
	}

	@Override
	public void updateData(JSONObject json) {
		
	}
	

	/**
	 * @return 最大数值
	 */
	public float getExtMaxValue() {
		return mExtMaxValue;
	}

	/**
	 * @return 最小数值
	 */
	public float getExtMinValue() {
		return mExtMinValue;
	}

	@Override
	public void updateData(JSONArray dataArr) {
		List<Map<String, Object>> dataLst = JsonParseUtils.JSONArray2MapList(dataArr);
		updateData(dataLst);
		
	}

	@Override
	public void updateData(List<Map<String, Object>> dataLst) {
		// Replaces all records. Each wrapper then saves its snapshot if it had data and rebuilds
		// from the new list.
		mLstData.clear();
		mLstData.addAll(dataLst);
		for (int i = 0; i < mLayerWrappers.length; i++) {
			mLayerWrappers[i].updateData(dataLst);
		}
	}
}
