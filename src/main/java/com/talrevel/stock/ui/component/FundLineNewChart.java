/*
 * Draws a single-series line chart on a fixed grid. setData parses each value string, records it
 * by date, and derives five evenly spaced axis values and a pixel scale. onDraw then paints grid
 * lines, axis labels and the series from those fields. The geometry is fixed in the constructor
 * from the screen width and density, with the origin at 19% of the width and 80% of a 170dp
 * height. drawDataPoint uses the canvas stored by onDraw, so it works only during a draw pass.
 * With animation on, each draw shows one more point and posts the next step 87 ms later until all
 * points are shown.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FundChartData;

import java.util.ArrayList;
import java.util.HashMap;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.util.List;
import java.util.Map;

public class FundLineNewChart extends View{

	private float screenWidth,chartHeight;
	private Bitmap dotBitmap,bubbleBitmap;
	private Paint whitePaint,axisTextPaint,linePaint,gridPaint,guidePaint;
	private float density;
	private PointF originPoint,xAxisEndPoint,yAxisEndPoint;//原点、x轴结束点、y轴结束点
	private List<FundChartData> chartData;
	/**
	 * Values are looked up by date, so if two entries share a date the later one wins and both
	 * points are drawn at its value.
	 */
	private Map<String,Float> valueByDate;
	private int dataCount, dateCount , gridLineCount;
	private List<Float> axisValues;
	/**
	 * xStep is set in onDraw; pixelsPerUnit and minValue come from setData and together drive
	 * valueToY.
	 */
	private float xStep,pixelsPerUnit,minValue;
	private Canvas canvas;
	private boolean animating;
	private int animationProgress = 0;
	/**
	 * Posted by onDraw during animation. Once animationProgress equals dataCount it returns
	 * without invalidating, so no further draw pass posts it again.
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

	public FundLineNewChart(Context context) {
		super(context);
		screenWidth = DeviceInfo.screenWidth;
		density = DeviceInfo.displayMetrics.density;
		// Height in pixels for 170dp; the axis points below are fractions of it and of the screen
		// width.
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

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.fund_operate_blue));
		linePaint.setStrokeWidth(2*density);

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

		// At 1080px wide and density 3 this gives origin (205.2, 408), x axis end (972, 408) and y
		// axis end (205.2, 51).
		originPoint.set(screenWidth*0.19f,chartHeight*0.8f);
		xAxisEndPoint.set(screenWidth*0.9f,chartHeight*0.8f);
		yAxisEndPoint.set(screenWidth*0.19f,chartHeight*0.1f);
	}

	/**
	 * Sets the points to draw (value strings in thousandths, as onDraw divides them by 1000) and
	 * derives the grid: five lines 30dp apart from the lowest to the highest value. With animate
	 * the points appear one by one.
	 */
	public void setData(List<FundChartData> data, boolean animate) {
		chartData = data;
		// A null list counts as empty; the map and axis list are still replaced, so earlier points
		// are not reused.
		dataCount = data == null ? 0 : data.size();
		dateCount = dataCount;
		valueByDate = new HashMap<>();
		axisValues = new ArrayList<>();
		if (dataCount == 0) {
			invalidate();
			return;
		}
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (FundChartData item : data) {
			float value = Float.parseFloat(item.getValue());
			valueByDate.put(item.getDate(), value);
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		gridLineCount = 5;
		// Four intervals for five lines, so values 1000 to 1400 give step 100 and axis values
		// 1000, 1100, 1200, 1300 and 1400.
		float step = (max - min) / (gridLineCount - 1);
		// For a flat series at 1000 the step becomes max(1, 1) = 1, so the labels read 1.0000 to
		// 1.0040.
		if (step == 0) {
			// A flat series still gets a visible scale around its value.
			step = Math.max(1f, Math.abs(max) * 0.001f);
		}
		minValue = min;
		for (int i = 0; i < gridLineCount; i++) {
			axisValues.add(min + step * i);
		}
		// One step maps to one 30dp grid gap. At density 3 with step 100 this is 0.9px per unit,
		// so value 1200 lands 180px, two grid lines, above the origin.
		pixelsPerUnit = 30 * density / step;
		// The dot and bubble images are drawn once in the line color and reused by later calls.
		if (dotBitmap == null) {
			int dot = (int) (8 * density);
			dotBitmap = Bitmap.createBitmap(dot, dot, Bitmap.Config.ARGB_8888);
			new Canvas(dotBitmap).drawCircle(dot / 2f, dot / 2f, dot / 2f, linePaint);
			bubbleBitmap = Bitmap.createBitmap((int) (70 * density), (int) (20 * density), Bitmap.Config.ARGB_8888);
			new Canvas(bubbleBitmap).drawRoundRect(new RectF(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight()),
					4 * density, 4 * density, linePaint);
		}
		// Restarting from 0 makes the next draw show no points and grow from there.
		animating = animate;
		animationProgress = 0;
		invalidate();
	}

	/**
	 * Draws entry thisPoint at xStep spacing: a guide line from the x axis up to it, a segment
	 * from the previous entry, and for the last entry a dot, a bubble and its value divided by
	 * 1000.
	 */
	private void drawDataPoint(int thisPoint){

		canvas.drawPoint(originPoint.x + xStep*thisPoint, valueToY(valueByDate.get(chartData.get(thisPoint).getDate())),linePaint);
		canvas.drawLine(originPoint.x + xStep*thisPoint, originPoint.y, originPoint.x + xStep*thisPoint, valueToY(valueByDate.get(chartData.get(thisPoint).getDate())),guidePaint);

		if(thisPoint>=1){
			canvas.drawLine(originPoint.x + xStep*(thisPoint-1), valueToY(valueByDate.get(chartData.get(thisPoint-1).getDate())), originPoint.x + xStep*thisPoint, valueToY(valueByDate.get(chartData.get(thisPoint).getDate())), linePaint);
		}

		if(thisPoint == dataCount-1) {
			// Integer halves of the bitmap size center the dot on the point.
			canvas.drawBitmap(dotBitmap, originPoint.x + xStep * thisPoint - dotBitmap.getWidth() / 2, valueToY(valueByDate.get(chartData.get(thisPoint).getDate())) - dotBitmap.getHeight() / 2, linePaint);
			canvas.drawBitmap(bubbleBitmap, originPoint.x + xStep * thisPoint - 35 * density, valueToY(valueByDate.get(chartData.get(thisPoint).getDate())) - 30 * density, linePaint);
			// The text starts 4dp inside the bubble, which spans 30dp to 10dp above the point;
			// with a 20dp bubble the baseline sits 18dp above the point.
			canvas.drawText(String.format("%.4f", Float.parseFloat(chartData.get(thisPoint).getValue())/1000), originPoint.x + thisPoint * xStep - 31 * density, valueToY(valueByDate.get(chartData.get(thisPoint).getDate())) - 28 * density + bubbleBitmap.getHeight()/2, whitePaint);
		}
	}

	/**
	 * Larger values sit higher on screen, and minValue lies on the x axis.
	 */
	private float valueToY(float value){
		return originPoint.y - pixelsPerUnit *(value - minValue);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if(dataCount == 0){
			return;
		}

		this.canvas = canvas;
		// Matches the 30dp gap that pixelsPerUnit is scaled to, so each label lines up with the
		// value it names.
		float yStep = 30*density;
		//绘制坐标系
		int i;
		// Labels show each axis value divided by 1000 to four decimals.
		for (i = 0; i < gridLineCount; i++) {
			//画横线
			canvas.drawLine(originPoint.x, originPoint.y - yStep * i, xAxisEndPoint.x, xAxisEndPoint.y - yStep * i, gridPaint);
			//画轴文字
			canvas.drawText(String.format("%.4f", axisValues.get(i)/1000),originPoint.x - 45 * density,originPoint.y - yStep * i + 3 * density, axisTextPaint);
		}

		xStep=42*density;
		//屏幕小于720时修改间隔
		if(DeviceInfo.screenWidth<720){
			xStep=37*density;
		}

		// One vertical line and one date label per entry, with the label 5dp left of the line.
		for (i = 0; i < dateCount; i++) {
			//画竖线
			canvas.drawLine(originPoint.x + xStep * i, originPoint.y, yAxisEndPoint.x + xStep * i, yAxisEndPoint.y, gridPaint);
			//画轴文字
			canvas.drawText(chartData.get(i).getDate(), originPoint.x + xStep * i -5 * density,originPoint.y + 18 * density, axisTextPaint);
		}

		// Only the first animationProgress points are drawn, and a new step is posted on every
		// animated draw.
		if(animating) {
			for (i = 0; i < animationProgress; i++) {
				drawDataPoint(i);
			}
			getHandler().postDelayed(animationRunnable,87);
		}else{
			for (i = 0; i < dataCount; i++) {
				drawDataPoint(i);
			}
		}
	}

}
