/*
 * Keeps the data layers and axis layers of one ChartView. On notifyChartSetChanged it recomputes a
 * shared vertical range for them, then asks the view to re-lay out and redraw. The packTo
 * overloads replace the data of a configured layer. The pack* methods are hooks a subclass
 * overrides to extend the range and set grid-line and axis-label counts; their defaults return
 * sentinels meaning "leave unchanged". configLayers must be called before notifyChartSetChanged,
 * because the range pass walks mMainLayers without a null check.
 */
package com.gallenia.libs.tangram.adapter;

import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.chart.layers.ColumnarLayer;
import com.gallenia.libs.chart.layers.LineLayer;
import com.gallenia.libs.chart.layers.XAxisLayer;
import com.gallenia.libs.chart.layers.YAxisLayer;

import java.util.List;

public class ChartAbstractPacker {
	
	private ChartView mChartView = null;
	/**
	 * Layers that share one y range; the LineLayer and ColumnarLayer packTo overloads find their
	 * target here by tag.
	 */
	private ChartLayer[] mMainLayers = null;
	/** 纵坐标标尺层 */
	private YAxisLayer mYAxisLayer = null;
	/** 横坐标标尺层 */
	private XAxisLayer mXAxisLayer = null;
	
	public ChartAbstractPacker(ChartView view){
		mChartView = view;
	}
	public void configLayers(ChartLayer... layers) {
		mMainLayers = layers;
	}
	
	public void configYAxisLayer(YAxisLayer yAxisLayer) {
		mYAxisLayer = yAxisLayer;
	}
	
	public void configXAxisLayer(XAxisLayer xAxisLayer) {
		mXAxisLayer = xAxisLayer;
	}
	
	private void excutePack(){
		// Flag so grid lines are set on only the first non-ignored layer.
		int grid = 1;
		int calculateNum = 0;
		int count;
		// 纵坐标最大值，取各显示中的数据层最大值中最大的，可被子类修改
		float maxValue = 0;
		// 纵坐标最小值，取各显示中的数据层最小值中最小的，可被子类修改
		float minValue = 0;
		for(count = 0; count < mMainLayers.length ; count++){
			ChartLayer layer = mMainLayers[count];
			if(layer.isIgnore()){
				continue;
			}
			float[] value = layer.calMinAndMaxValue();
			// Hidden layers and layers reporting no range are left out of the range but still
			// receive it in the second pass. If no layer qualifies, min and max stay 0.
			if(value == null || !layer.isShow()){
				continue;
			}
			// The first counted layer seeds the range and later ones widen it. For example, [2,10]
			// followed by [-3,5] gives min -3 and max 10.
			if(calculateNum == 0){
				minValue = value[0];
				maxValue = value[1];
			}else{
				if(minValue > value[0]){
					minValue = value[0];
				}
				if(maxValue < value[1]){
					maxValue = value[1];
				}
			}
			
			calculateNum ++;
		}
		// 坐标间距
		float ySpace = packYSpace(maxValue,minValue);
		// 重新取纵坐标扩展最大最小值
		float packMaxExtValue = packMaxExtValue(maxValue,minValue,ySpace);
		float packMinExtValue = packMinExtValue(maxValue,minValue,ySpace);
		// Float.MAX_VALUE and Float.MIN_VALUE are the keep-as-is sentinels. Float.MIN_VALUE is the
		// smallest positive float, not the most negative, so a hook cannot choose exactly that
		// value as the minimum.
		if(packMaxExtValue != Float.MAX_VALUE){
			maxValue = packMaxExtValue;
		}
		if(packMinExtValue != Float.MIN_VALUE){
			minValue = packMinExtValue;
		}
		// Every non-ignored layer, shown or not, gets the same extended range, so all of them plot
		// on one scale.
		for(count = 0; count < mMainLayers.length ; count++){
			ChartLayer layer = mMainLayers[count];
			if(layer.isIgnore()){
				continue;
			}
			if(grid == 1){
				grid = 0;
				//  纵坐标网络图线
				int packHGridNum = packHGridNum(maxValue,minValue,ySpace);
				if(packHGridNum != -1){
					layer.showHGrid(packHGridNum);
				}
				// 横坐标网络线
				int packVGridNum = packVGridNum();
				if(packVGridNum != -1){
					layer.showVGrid(packVGridNum);
				}
			}
			// 重新设置纵坐标扩展最大最小值
			layer.setExtMaxValue(maxValue);
			layer.setExtMinValue(minValue);
		}
		
		if(mYAxisLayer != null){
			mYAxisLayer.setMaxValue(maxValue);
			mYAxisLayer.setMinValue(minValue);
			// The axis-count hook receives the extended range; a result of -1 leaves the axis
			// layer's own count.
			int yAxisCount = packYAxisCount(maxValue,minValue,ySpace);
			if(yAxisCount != -1){
				mYAxisLayer.setAxisCount(yAxisCount);
			}
		}
	}
	
	/**
	 * 纵坐标最大扩展值（默认返回Float.MAX_VALUE，即不做处理）
	 * @param maxValue 统计得到的最大值
	 * @param minValue 统计得到的最小值
	 * @param ySpace 设置后算出的纵坐标间距
	 * @return
	 */
	public float packMaxExtValue(float maxValue , float minValue, float ySpace){
		return Float.MAX_VALUE;
	}
	/**
	 * 纵坐标最小扩展值（默认返回Float.MIN_VALUE，即不做处理）
	 * @param maxValue 统计得到的最大值
	 * @param minValue 统计得到的最小值
	 * @param ySpace 设置后算出的纵坐标间距
	 * @return 
	 */
	public float packMinExtValue(float maxValue , float minValue, float ySpace){
		return Float.MIN_VALUE;
	}
	
	/**
	 * 纵坐标间距（默认不做处理）
	 * @param maxValue 统计得到的最大值
	 * @param minValue 统计得到的最小值
	 * @return 纵坐标间距
	 */
	public float packYSpace(float maxValue , float minValue){
		return -1f;
	}
	
	/**
	 * 打包纵坐标网格线数量（默认不做处理）
	 * @param maxValue 重新设置后的最大值
	 * @param minValue 重新设置后的最小值
	 * @param ySpace 设置后算出的纵坐标间距
	 * @return 网格线数量
	 */
	public int packHGridNum(float maxValue , float minValue, float ySpace) {
		return -1;
	}
	
	/**
	 * 打包横坐标网络线|网络列（默认则不做处理）
	 * @return 网格线数量
	 */
	public int packVGridNum(){
		return -1;
	}
	
	/**
	 * 打包纵坐标标尺数量（默认不做处理）
	 * @param maxValue 重新设置后的最大值
	 * @param minValue
	 * @param ySpace 纵坐标线间距
	 * @return 标尺数量
	 */
	public int packYAxisCount(float maxValue , float minValue, float ySpace){
		return -1;
	}
	
	/**
	 * 循环遍历图表中的图层集合，如果其中图层的标识与指定的线图层（LineLayer）的标识相等，则清除所有数据并根据传入的集合添加数据到此图层中
	 * @param targetLayer 需要更新数据集合的线图层（LineLayer），仅用于辨别操作哪一个图层
	 * @param atomList 数据集合
	 */
	public void packTo(LineLayer targetLayer, List<LineLayer.LineAtom> atomList){
		if(mMainLayers == null){
			return;
		}
		
		for(int count=0; count < mMainLayers.length; count++){
			// Only the first layer with an equal tag is refilled. It is cast to LineLayer, so a
			// layer of another class with that tag throws ClassCastException. Nothing is redrawn
			// until notifyChartSetChanged.
			if(targetLayer.getTag().equals(mMainLayers[count].getTag())){
				mMainLayers[count].clear();
				for(int index=0; index<atomList.size(); index++){
					((LineLayer)mMainLayers[count]).addValue(atomList.get(index));
				}
				break;
			}
		}
	}
	
	/**
	 * 循环遍历图表中的图层集合，如果其中图层的标识与指定的柱状图层（ColumnarLayer）的标识相等，则清除所有数据并根据传入的集合添加数据到此图层中
	 * @param targetLayer 需要更新数据集合的柱状图层（ColumnarLayer），仅用于辨别操作哪一个图层
	 * @param atomList 数据集合
	 */
	public void packTo(ColumnarLayer targetLayer, List<ColumnarLayer.ColumnarAtom> atomList){
		if(mMainLayers == null){
			return;
		}
		
		for(int count=0; count < mMainLayers.length; count++){
			if(targetLayer.getTag().equals(mMainLayers[count].getTag())){
				mMainLayers[count].clear();
				for(int index=0; index<atomList.size(); index++){
					((ColumnarLayer)mMainLayers[count]).addValue(atomList.get(index));
				}
				break;
			}
		}
	}
	
	/**
	 * 清除已配置的横坐标标尺层的所有数据，并根据传入的集合添加数据
	 * @param targetLayer 未使用，始终操作已配置的横坐标标尺层
	 * @param atomList 数据集合
	 */
	public void packTo(XAxisLayer targetLayer, List<String> atomList){
		if(mXAxisLayer == null){
			return;
		}
		
		mXAxisLayer.clear();
		for(int index=0; index<atomList.size(); index++){
			mXAxisLayer.addValue(atomList.get(index));
		}
	}

	public void notifyChartSetChanged(){
		// Ranges are packed before forceAdjustLayers so the layers adjust to the new extended
		// values; invalidate then schedules the redraw.
		excutePack();
		mChartView.forceAdjustLayers();
		mChartView.invalidate();
	}
}
