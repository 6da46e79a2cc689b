/*
 * Turns raw map records into typed values for an IAdapterLayer and keeps the raw maps in step with
 * the values the layer receives. Subclasses convert the records and fold values into a min and a
 * max. An optional IDataComparator decides where an appended or prepended batch starts to overlap
 * existing data; items it reports as equal go to renewData instead of being added. Appends,
 * inserts and full updates regenerate the layer's snapshot range. notifyDataSetChanged recomputes
 * min and max, widened by any fixed extremes, and then starts the layer animation.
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
 * 图层包装器：对图层的数据项进行包装
 * @param <T> 图层数据类型
 */
public abstract class LayerWrapper<T> implements IWrapper{
	/**
	 * 图层对象
	 */
	private IAdapterLayer<T> mAdapterLayer = null;
	/**
	 * 数据原始项列表
	 */
	private List<Map<String, Object>> mLstData = new ArrayList<Map<String,Object>>();
	/**
	 * 系统的最小数据值
	 */
	protected float mExtMinValue = -Float.MAX_VALUE;
	/**
	 * 系统最大数据值
	 */
	protected float mExtMaxValue = Float.MAX_VALUE;
	/**
	 * 数据比较器。为空则缺省处理为不存在重复项目。
	 */
	private IDataComparator<T> mDataComparator = null;
	
	/**
	 * 基准值，默认为0
	 */
	private float mBaseValue = 0;
	
	public LayerWrapper(IAdapterLayer<T> layer) {
		mAdapterLayer = layer;
	}

	/**
	 * 将传入的数据项集合追加到原有的图层数据集合中。
	 * @param dataLst 数据项集合
	 */
	private void doAppendData(List<Map<String, Object>> dataLst){
		// preData stays the layer's last value for the whole loop. Items are skipped, or passed to
		// renewData on 0, until the comparator returns 1. From then on every remaining item is
		// appended without further comparison.
		T preData = mAdapterLayer.getLastValue();
		boolean reachEnd = false;
		for(int i=0; i < dataLst.size(); i++){
			Map<String, Object> item = dataLst.get(i);
			T data = transferData(item);
			if(!reachEnd){
				if(mDataComparator != null){
					int flag = mDataComparator.compare(preData, data);
					if(flag == 1){//比较结果为1，从此项起追加数据
						reachEnd = true;
					}else if(flag == 0){// 等于上一项，则更新数据
						renewData(preData, item);
					}
				}else{
					// Without a comparator every item is appended.
					reachEnd = true;
				}
			}
			
			if(reachEnd){
				mAdapterLayer.addValue(data);
				mLstData.add(item);
			}
		}
	}
	
	/**
	 * 比较最小数据，返回最小数据
	 * @param data 数据
	 * @param prevMinData 之前的最小数据
	 * @return 最小数据
	 */
	public abstract float compareMinData(T data, float prevMinData);
	
	/**
	 * 比较最大数据，返回最大数据
	 * @param data 数据
	 * @param prevMaxData 之前的最大数据
	 * @return 最大数据
	 */
	public abstract float compareMaxData(T data, float prevMaxData);
	
	@Override
	public void appendData(JSONArray dataArr) {
		List<Map<String, Object>> dataLst = JsonParseUtils.JSONArray2MapList(dataArr);
		appendData(dataLst);
	}
	
	
	@Override
	public void appendData(List<Map<String, Object>> dataLst) {
		int startPos = mAdapterLayer.getEndPos();
		mAdapterLayer.getValueCount();
		doAppendData(dataLst);
		mAdapterLayer.getValueCount();
		int endPos = mAdapterLayer.getEndPos();
		int count = endPos - startPos;
		if(count > 0){
			// Only the new positions get a snapshot. Example: if the end position moves from 9 to
			// 12, positions 10 to 12 are generated.
			mAdapterLayer.generateSnapshot(startPos + 1, endPos);
			mAdapterLayer.calcSnapshot();
		}
	}

	/**
	 * 清空数据项。
	 */
	@Override
	public void clearData() {
		mLstData.clear();
		mAdapterLayer.clear();
	}

	/**
	 * 计算图层的最小数据值和最大数据值
	 */
	private void calMinAndMaxValue(){
		int startPos = mAdapterLayer.getStartPos();
		int endPos = mAdapterLayer.getEndPos();
		//计算最值
		float minData = Float.MAX_VALUE;
		float maxData = -Float.MAX_VALUE;
		// A negative start position means the layer has no values, so min stays Float.MAX_VALUE
		// and max stays -Float.MAX_VALUE.
		if(startPos >= 0){
			T data = null;
			for(int i= startPos; i <= endPos; i++){
				data = mAdapterLayer.getValue(i);
				minData = compareMinData(data, minData);
				maxData = compareMaxData(data, maxData);
			}
		}
		
		//如果有指定固定极值，则以指定的为准
		if(mExtMinValue != -Float.MAX_VALUE && mExtMinValue < minData){
			minData = mExtMinValue;
		}
		if(mExtMaxValue != Float.MAX_VALUE && mExtMaxValue > maxData){
			maxData = mExtMaxValue;
		}
		
		mAdapterLayer.setMaxValue(maxData);
		mAdapterLayer.setMinValue(minData);
		mAdapterLayer.setExtMaxValue(mExtMaxValue);
		mAdapterLayer.setExtMinValue(mExtMinValue);
	}
	
	@Override
	public int getDataCount() {
		return mLstData.size();
	}

	/**
	 * @return  mExtMaxValue
	 */
	public float getExtMaxValue() {
		return mExtMaxValue;
	}

	/**
	 * @return mExtMinValue
	 */
	public float getExtMinValue() {
		return mExtMinValue;
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return mLstData.get(position);
	}

	public float getMaxValue() {
		return mAdapterLayer.getMaxValue();
	}

	public float getMinValue() {
		return mAdapterLayer.getMinValue();
	}

	@Override
	public void insertData(JSONArray dataArr) {
		List<Map<String, Object>> dataLst = JsonParseUtils.JSONArray2MapList(dataArr);
		insertData(dataLst);
	}

	@Override
	public void insertData(List<Map<String, Object>> dataLst) {
		T preData = mAdapterLayer.getFirstValue();
		boolean reachEnd = false;
		int count = 0;
		// Walks the batch backwards so each prepend at index 0 keeps the batch's original order.
		// Here insertion starts at the first item the comparator reports as -1.
		for(int i= dataLst.size() -1; i >= 0 ; i--){
			Map<String, Object> item = dataLst.get(i);
			T data = transferData(item);
			if(!reachEnd){
				if(mDataComparator != null){
					int flag = mDataComparator.compare(preData, data);
					if(flag == -1){//比较结果为-1，从此项起插入数据
						reachEnd = true;
					}else if(flag == 0){// 等于上一项，则更新数据
						renewData(preData, item);
					}
				}else{
					reachEnd = true;
				}
			}
			
			if(reachEnd){
				mAdapterLayer.addValue(0, data);
				mLstData.add(0, item);
				count ++;
			}
		}
		
		int endPos = mAdapterLayer.getEndPos();
		int startPos = mAdapterLayer.getStartPos();
		
		// Example: 3 prepended items with end position 20 give generateSnapshot(startPos, 3).
		int generateCount = Math.min(count, endPos);
		mAdapterLayer.generateSnapshot(startPos, generateCount);
		mAdapterLayer.calcSnapshot();
	}

	/**
	 * 通知图层包装器数据更新了。
	 */
	@Override
	public void notifyDataSetChanged() {
		calMinAndMaxValue();
		mAdapterLayer.startAnimation(); 
	}

	/**
	 * Hook for items the comparator reports as equal; it does nothing unless a subclass overrides
	 * it.
	 */
	public void renewData(T oldData, Map<String, Object> dataItem){
		
	}
	
	public void setBaseValue(float baseValue) {
		mBaseValue = baseValue;
	}

	public void setDataComparator(IDataComparator<T> dataComparator) {
		this.mDataComparator = dataComparator;
	}
	
	@Override
	public void setMoreData(boolean isMore) {	
	}
	
	public void setExtMaxValue(float max) {
		mExtMaxValue = max;
	}
	
	public void setExtMinValue(float min) {
		mExtMinValue = min;
	}

	/**
	 * 将原始数据项进行转换成实际的数据。
	 * @param data 原始数据项
	 * @return 实际数据
	 */
	public abstract T transferData(Map<String, Object> data);
	
	@Override
	public void updateData(JSONObject data) {

	}

	@Override
	public void updateData(JSONArray dataArr) {
		List<Map<String, Object>> dataLst = JsonParseUtils.JSONArray2MapList(dataArr);
		updateData(dataLst);
	}
	
	
	@Override
	public void updateData(List<Map<String, Object>> dataLst) {
		int count = getDataCount();
		if(count > 0){
			// The old values are saved only when there were some, before clearData empties the
			// layer.
			mAdapterLayer.saveSnapshot();
		}
		clearData();
		doAppendData(dataLst);
		//首次添加数据时才需要计算数值，并增加快照
		if(count == 0){
			int startPos = mAdapterLayer.getStartPos();
			int endPos = mAdapterLayer.getEndPos();
			if(startPos >= 0 && endPos >= startPos){
				calMinAndMaxValue();
				mAdapterLayer.generateSnapshot(startPos, endPos);
			}
		}
		// Runs whether or not this was the first load.
		mAdapterLayer.calcSnapshot();
	}
}
