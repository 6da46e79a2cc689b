/*
 * Draws a line chart for a primary series and a second list, secondChartData, on the same grid,
 * labelling values divided by 100. setData parses the primary series into a date-to-value map,
 * pads its range, sets the vertical scale and loads the dot and bubble images. onDraw then lays
 * out the grid, the date columns and both series from those fields. Both series go through
 * drawSeries with the same map and scale, each in its own paint. drawSeries uses the canvas stored
 * by onDraw, so it runs only inside a draw pass. Animation adds one more point per draw, with the
 * next step posted 87 ms later.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util3.StringUtils2;

public class FundLineProfitChart extends View{

	private float screenWidth,chartHeight;
	private Bitmap dotBitmap,bubbleBitmap;
	private Paint whitePaint,axisTextPaint,secondLinePaint,linePaint,gridPaint,guidePaint;
	private float density;
	private PointF originPoint,xAxisEndPoint,yAxisEndPoint;//原点、x轴结束点、y轴结束点
	/**
	 * secondChartData is drawn with secondLinePaint, but its points are looked up in the primary
	 * series' map.
	 */
	private List<FundChartData> chartData,secondChartData;
	/**
	 * Keyed by date, so a repeated date keeps the last value.
	 */
	private Map<String,Float> valueByDate;
	private int dataCount, dateCount , gridLineCount;
	private List<Float> axisValues;
	/**
	 * minValue and maxValue hold the padded range, not the data extremes.
	 */
	private float xStep,pixelsPerUnit,minValue,maxValue;
	private Canvas canvas;
	private boolean animating;
	private int animationProgress = 0;
	/**
	 * Stops advancing at dataCount; it then skips invalidate, so onDraw stops posting it.
	 */
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			if(animationProgress==dataCount){
				return;
			}
			animationProgress++;
			invalidate();
		}
	};

	public FundLineProfitChart(Context context) {
		super(context);
		screenWidth = DeviceInfo.screenWidth;
		density = DeviceInfo.displayMetrics.density;
		chartHeight = 170*density;

		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStrokeWidth(5*density);
		whitePaint.setTextSize(10*density);

		axisTextPaint = new Paint();
		axisTextPaint.setAntiAlias(true);
		axisTextPaint.setColor(getResources().getColor(R.color.color_gray_text));
		axisTextPaint.setStrokeWidth(2*density);
		axisTextPaint.setTextSize(10*density);

		secondLinePaint = new Paint();
		secondLinePaint.setAntiAlias(true);
		secondLinePaint.setColor(getResources().getColor(R.color.color_base_red));
		secondLinePaint.setStrokeWidth(1*density);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.color_banner_blue));
		linePaint.setStrokeWidth(1*density);

		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(getResources().getColor(R.color.color_main_bg));
		gridPaint.setStrokeWidth(1*density);

		guidePaint = new Paint();
		guidePaint.setAntiAlias(true);
		guidePaint.setColor(getResources().getColor(R.color.color_main_bg));
		guidePaint.setStrokeWidth(1*density);

		originPoint = new PointF();
		xAxisEndPoint = new PointF();
		yAxisEndPoint = new PointF();

		originPoint.set(screenWidth*0.19f,chartHeight*0.8f);
		xAxisEndPoint.set(screenWidth*0.9f,chartHeight*0.8f);
		yAxisEndPoint.set(screenWidth*0.19f,chartHeight*0.1f);
	}

	/**
	 * Draws entry thisPoint of the given series in its paint: a guide line, a segment from the
	 * previous entry, and at index dataCount-1 the dot, the bubble and the value. It returns at
	 * once when StringUtils2.isEmptyList holds for the series. Y positions come from valueByDate
	 * by date, not from the series' own value.
	 */
	private void drawSeries(List<FundChartData> series,int thisPoint,Paint paint){
		if(StringUtils2.isEmptyList(series))
			return;

		canvas.drawPoint(originPoint.x + xStep*thisPoint, valueToY(valueByDate.get(series.get(thisPoint).getDate())),paint);
		canvas.drawLine(originPoint.x + xStep*thisPoint, originPoint.y, originPoint.x + xStep*thisPoint, valueToY(valueByDate.get(series.get(thisPoint).getDate())),guidePaint);

		if(thisPoint>=1){
			canvas.drawLine(originPoint.x + xStep*(thisPoint-1), valueToY(valueByDate.get(series.get(thisPoint-1).getDate())), originPoint.x + xStep*thisPoint, valueToY(valueByDate.get(series.get(thisPoint).getDate())), paint);
		}

		if(thisPoint == dataCount-1) {
			canvas.drawBitmap(dotBitmap, originPoint.x + xStep * thisPoint - dotBitmap.getWidth() / 2, valueToY(valueByDate.get(series.get(thisPoint).getDate())) - dotBitmap.getHeight() / 2, paint);
			canvas.drawBitmap(bubbleBitmap, originPoint.x + xStep * thisPoint - 35 * density, valueToY(valueByDate.get(series.get(thisPoint).getDate())) - 30 * density, paint);
			// The bubble text parses the entry's own string, so it shows the raw value divided by
			// 100.
			canvas.drawText(String.format("%.4f", Float.parseFloat(series.get(thisPoint).getValue())/100), originPoint.x + thisPoint * xStep - 31 * density, valueToY(valueByDate.get(series.get(thisPoint).getDate())) - 28 * density + bubbleBitmap.getHeight()/2, whitePaint);
		}

	}

	private float valueToY(float value){
		// With pixelsPerUnit 0, every value maps to originPoint.y.
		return originPoint.y - pixelsPerUnit *(value - minValue);
	}

	/**
	 * Starts from 0, so the result is never below 0.
	 */
	public float findMax(List<FundChartData> chartData){
		float maxValue = 0;
		for (FundChartData data : chartData) {
			if(Float.parseFloat(data.getValue())>=maxValue)
				maxValue = Float.parseFloat(data.getValue());
		}
		return maxValue;
	}

	public float findMin(List<FundChartData> chartData){
		// Seeds from the first entry, so the list needs at least one entry; setData checks for
		// that before calling.
		float minValue = Float.parseFloat(chartData.get(0).getValue());
		for (FundChartData data : chartData) {
			if(Float.parseFloat(data.getValue())<=minValue)
				minValue = Float.parseFloat(data.getValue());
		}
		return minValue;
	}

	/**
	 * Pads the range by half the data span on each side, keeping the line in the middle half. For
	 * example, min 100 and max 140 give minValue 80 and maxValue 160. At density 3 the plot is
	 * 357px high, so pixelsPerUnit is 357/80 = 4.4625. If all values are equal the range is 0,
	 * so pixelsPerUnit is set to 0 and the line lies on the x axis.
	 */
	public void setData(List<FundChartData> chartData , boolean animteation){

		// Animation state is reset before the empty check, so an empty list still clears progress.
		animating = animteation;
		animationProgress = 0;
		this.chartData = chartData;

		// With no entries it returns before touching the map, scale or images and without
		// invalidating; onDraw then draws nothing.
		dataCount = chartData.size();
		if(dataCount==0){
			return;
		}

		valueByDate = new HashMap<>();
		axisValues = new ArrayList<>();
		for (FundChartData data : chartData) {
			// Entries with a blank value are left out of the map.
			if(StringUtils2.isEmpty(data.getValue())){
				continue;
			}
			valueByDate.put(data.getDate(),Float.valueOf(data.getValue()));
		}
		dateCount = dataCount;

		gridLineCount = 5;
		// findMin and findMax are recomputed for each term; with min 100 and max 140 this gives
		// 100 - 40/2 = 80.
		minValue = findMin(chartData)-(findMax(chartData)-findMin(chartData))/2;
		maxValue = findMax(chartData)+(findMax(chartData)-findMin(chartData))/2;
		pixelsPerUnit = maxValue > minValue ? (originPoint.y - yAxisEndPoint.y)/(maxValue-minValue) : 0;

		int i;
		for (i = 0; i < gridLineCount; i++) {
			// Five evenly spaced labels across the padded range; 80 to 160 gives 80, 100, 120, 140
			// and 160, shown as 0.8000 to 1.6000. The lines are drawn 30dp apart, so the top one
			// sits at 120dp against a 119dp plot height and the labels nearly match the plotted
			// values.
			axisValues.add(minValue+(maxValue-minValue)*i/(gridLineCount-1));
		}

		// Both images are decoded again from drawable resources on every call that has data.
		bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fund_chart_bubble);
		dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fund_chart_dot);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(dataCount == 0){
			return;
		}

		this.canvas = canvas;
		float yStep = 30*density;
		//绘制坐标系
		int i;
		// Axis labels show the value divided by 100 to four decimals.
		for (i = 0; i < gridLineCount; i++) {
			//画横线
			canvas.drawLine(originPoint.x, originPoint.y - yStep * i, xAxisEndPoint.x, xAxisEndPoint.y - yStep * i, gridPaint);
			//画轴文字
			canvas.drawText(String.format("%.4f", axisValues.get(i)/100),originPoint.x - 45 * density,originPoint.y - yStep * i + 3 * density, axisTextPaint);
		}

		// Spreads the points across 8/11 of the screen width minus 6dp. At 1080px and density 3
		// with 8 entries that is about (785 - 18) / 7 ≈ 109.6px. With one entry the float divisor
		// is 1.
		xStep = (DeviceInfo.screenWidth*8/11 - 6*density) / (dateCount > 1 ? dateCount - 1 : 1);

		// One vertical grid line and one date label per entry, using the xStep just computed.
		for (i = 0; i < dateCount; i++) {
			//画竖线
			canvas.drawLine(originPoint.x + xStep * i, originPoint.y, yAxisEndPoint.x + xStep * i, yAxisEndPoint.y, gridPaint);
			//画轴文字
			canvas.drawText(chartData.get(i).getDate(), originPoint.x + xStep * i -5 * density,originPoint.y + 18 * density, axisTextPaint);
		}

		// Each step draws the primary series before the second, so the second is painted on top.
		if(animating) {
			for (i = 0; i < animationProgress; i++) {
				drawSeries(chartData,i,linePaint);
				drawSeries(secondChartData,i,secondLinePaint);
			}
			getHandler().postDelayed(animationRunnable,87);
		}else{
			for (i = 0; i < dataCount; i++) {
				drawSeries(chartData,i,linePaint);
				drawSeries(secondChartData,i,secondLinePaint);
			}
		}
	}
}
