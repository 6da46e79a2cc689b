/*
 * Draws two price series as line charts on a fixed-height view, with a band of two section titles
 * and three time labels below them and, in quant mode, overlays after the last point. setData must
 * run first: it builds time-to-value maps, the padded value range, the vertical scale, the labels
 * and the bitmaps, then requests a redraw. onDraw computes the horizontal step and either draws
 * every point at once or, when animated, draws a growing prefix and reposts a runnable that
 * lengthens it by one step per frame. Prefix steps past the data go to drawSignal, which draws the
 * overlays or sends a broadcast.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.manager.DeviceInfo;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuantTrendLineChart extends View {
	Context context;
	private List<KLItemData> dataList1;
	private List<KLItemData> dataList2;
	private int dataCount;
	private int yLevelCount;
	private float minValue, maxValue;
	/**
	 * Keyed by each item's times string. Only items whose times and value are both non-empty are
	 * put, and drawing unboxes each lookup, so every plotted item needs an entry.
	 */
	private Map<String, Float> valueMap1;
	private Map<String, Float> valueMap2;
	private List<Float> yLevelValues;
	private Paint gridPaint;
	private Paint textPaint;
	private Paint path1Paint;
	private Paint path2Paint;
	private Paint axisPaint;
	private float chartWidth, chartHeight;
	/**
	 * Pixels between neighbouring points. It is set in onDraw before any drawing, and drawSignal
	 * reuses it.
	 */
	private float xStep;
	/**
	 * Pixels per value unit, chosen so that minValue maps to originPoint.y and maxValue maps to
	 * topPoint.y.
	 */
	private float yScale;

	int chartType;
	boolean isQuant;
	private String linkedTrendTitle;
	private String trendForecastTitle;
	private Bitmap redDotBitmap;
	private Bitmap buyIconBitmap;
	private Bitmap arrowBitmap;
	private Bitmap bubbleBitmap;
	private PointF originPoint;
	private PointF xAxisEnd;
	private PointF yAxisEnd;
	private PointF topPoint;
	private Paint labelPaint;
	private List<String> xLabelTexts;
	private float labelSpacing;
	private int labelCount;
	private final float PI_VALUE = 3.1415927f;
	Path path = new Path();
	/**
	 * Tangents of the two forecast angles; setData replaces these defaults.
	 */
	float slopeA = 0.15f, slopeB = 0.2f;
	private float density;

	private boolean isAnimated;
	private int animProgress = 0;
	/**
	 * Number of animation steps: the data points plus any overlay steps chosen in setData.
	 */
	private int maxDrawCount;
	/**
	 * Milliseconds between animation steps. drawSeriesPoint raises it to 500 once the overlay
	 * steps begin.
	 */
	private int animDelay;
	// Advances the animation by one step until all points are drawn
	private Runnable animRunnable = new Runnable() {
		public void run() {
			// Once the last step is reached the view is no longer invalidated, so onDraw stops
			// reposting and the animation ends.
			if (animProgress != maxDrawCount) {
				animProgress++;
				invalidate();
			} else {
				return;
			}
		}
	};

	/**
	 * Valid only during onDraw, which sets it before any helper draws.
	 */
	private Canvas drawCanvas;
	public QuantTrendLineChart(Context context, int type, boolean isQuant) {
		super(context);
		this.context = context;
		chartType = type;
		this.isQuant = isQuant;
		chartWidth = DeviceInfo.screenWidth;
		density = DeviceInfo.displayMetrics.density;
		chartHeight = 220*density;
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(5*density);
		textPaint.setTextSize(10*density);
		
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(getResources().getColor(R.color.C3));
		labelPaint.setStrokeWidth(2*density);
		labelPaint.setTextSize(10*density);

		path1Paint = new Paint();
        path1Paint.setAntiAlias(true);
        path1Paint.setColor(Color.parseColor("#3c486d"));
        path1Paint.setStrokeWidth(1*density);
        path1Paint.setStyle(Paint.Style.STROKE);

		path2Paint = new Paint();
        path2Paint.setAntiAlias(true);
        path2Paint.setColor(getResources().getColor(com.tordevik.trade.R.color.C17));
        path2Paint.setStrokeWidth(1*density);
        path2Paint.setStyle(Paint.Style.STROKE);

		axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.color_main_bg));
        axisPaint.setStrokeWidth(1*density);
        axisPaint.setStyle(Paint.Style.STROKE);

		gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.color_main_bg));
        gridPaint.setStrokeWidth(1*density);

		originPoint = new PointF();
		xAxisEnd = new PointF();
		yAxisEnd = new PointF();
		topPoint = new PointF();

		// Quant types 0 and 2 let the data span the full width. The other cases end the x axis
		// 130dp from the right edge, which leaves a 115dp forecast zone up to yAxisEnd. With
		// density 2 the origin y is 440 - 140 = 300px.
		if (isQuant && (type == 0 || type == 2)) {
			originPoint.set(15*density, chartHeight - 70*density);
			xAxisEnd.set(chartWidth - 15*density, chartHeight - 70*density);
			yAxisEnd.set(chartWidth - 15*density, chartHeight - 70*density);
			topPoint.set(15*density, 18*density);
		}else {
			originPoint.set(15*density, chartHeight - 70*density);
			xAxisEnd.set(chartWidth - 130*density, chartHeight - 70*density);
			yAxisEnd.set(chartWidth - 15*density, chartHeight - 70*density);
			topPoint.set(15*density, 18*density);
		}
	}

	private void drawSeriesPoint(Map<String, Float> valueMap, List<KLItemData> dataList, int index, Paint cPaint, int lineType) {
		// Steps past the data are used to draw the signal overlays
		if ((index) > (dataCount - 1)){
			// Only series 1 drives overlays, so each overlay step runs once per frame; step k
			// arrives as index dataCount + k.
			if (lineType == 1) {
				animDelay = 500;
				drawSignal(index - dataCount);
			}
			return;
		}else if (originPoint.x + xStep * index > yAxisEnd.x) {
			return;
		}

		float x = originPoint.x + xStep * index;
		float y = toScreenY(valueMap.get(dataList.get(index).getTimes()));
		drawCanvas.drawPoint(x, y, cPaint);
		// Each point after the first is joined to the point before it, so the series builds up
		// segment by segment.
		if (index >= 1) {
			drawCanvas.drawLine(originPoint.x + xStep * (index - 1), toScreenY(valueMap.get(dataList.get(index - 1).getTimes())), originPoint.x + xStep * index,
					toScreenY(valueMap.get(dataList.get(index).getTimes())), cPaint);
		}
	}

	/**
	 * Steps 0 to 3 arrive in order as the animation advances. Every later frame redraws all the
	 * steps already reached, because onDraw repaints from scratch. In non-quant mode only step 0
	 * is reached, and it forwards to step 3.
	 */
	private void drawSignal(int step) {
		switch (step) {
			case 0:
				if (isQuant) {
					path.reset();
					// Dashed vertical marker through the last data x, running from the top down to
					// 33dp below the x axis.
					path.moveTo(originPoint.x + xStep * (dataCount - 1), topPoint.y);
					path.lineTo(originPoint.x + xStep * (dataCount - 1), originPoint.y + 33 * density);

					path1Paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
					drawCanvas.drawPath(path, path1Paint);

				}else {
					drawSignal(3);
				}
				break;
			case 1:
				// Red dot centred on the last point of series 1, the buy or sell icon 15dp higher,
				// and the arrow below. buyIconBitmap is loaded only for chart types 1 and 2, the
				// quant types that reach this step.
				drawCanvas.drawBitmap(redDotBitmap, originPoint.x + xStep * (dataCount - 1) - redDotBitmap.getWidth() / 2, toScreenY(valueMap1.get(dataList1.get(dataCount - 1).getTimes())) - redDotBitmap.getHeight() / 2, path2Paint);
				drawCanvas.drawBitmap(buyIconBitmap, originPoint.x + xStep * (dataCount - 1) - buyIconBitmap.getWidth() / 2, toScreenY(valueMap1.get(dataList1.get(dataCount - 1).getTimes())) - buyIconBitmap.getHeight() / 2 - 15 * density, path2Paint);
				drawCanvas.drawBitmap(arrowBitmap, originPoint.x + xStep * (dataCount -1) - arrowBitmap.getWidth() / 2, toScreenY(valueMap1.get(dataList1.get(dataCount - 1).getTimes())) + arrowBitmap.getHeight() * 5 / 12 + 0 * density, path2Paint);
				break;
			case 2:
				// Dashed forecast lines from the last point, sloped by the given angles
				path.reset();
				path.moveTo(originPoint.x + xStep * (dataCount - 1), toScreenY(valueMap1.get(dataList1.get(dataCount - 1).getTimes())));
				// Screen y decreases upward, so subtracting span times tangent makes a positive
				// angle rise. For example, a 115dp span at 10 degrees rises about 20dp.
				path.lineTo((yAxisEnd.x), toScreenY(valueMap1.get(dataList1.get(dataCount - 1).getTimes())) - (yAxisEnd.x - xAxisEnd.x) * slopeA);

				path1Paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
				drawCanvas.drawPath(path, path1Paint);

				path.reset();
				path.moveTo(originPoint.x + xStep * (dataCount - 1), toScreenY(valueMap2.get(dataList2.get(dataCount - 1).getTimes())));
				path.lineTo((yAxisEnd.x), toScreenY(valueMap2.get(dataList2.get(dataCount - 1).getTimes())) - (yAxisEnd.x - xAxisEnd.x) * slopeB);

				path2Paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
				drawCanvas.drawPath(path, path2Paint);

				break;
			case 3:
				// A receiver registered for quant_detail_draw gets this broadcast on each frame
				// that reaches this step.
				Intent  intent = new Intent();
				intent.setAction("quant_detail_draw");
				context.sendBroadcast(intent);
				break;
		}
	}
	/**
	 * With minValue 9, maxValue 22 and 132dp between top and origin, yScale is about 10.15dp per
	 * unit, so the value 15.5 lands 66dp above the origin.
	 */
	private float toScreenY(float value) {
		return originPoint.y - yScale * (value - minValue);
	}

	/**
	 * Scans both whole lists, not just the first dataCount items. Empty values are skipped; any
	 * other non-numeric value throws.
	 */
	public float maxNowValue(List<KLItemData> dataList1, List<KLItemData> dataList2){
		// Starts below every finite float, so input with only empty values returns
		// -Float.MAX_VALUE.
		float maxValue = -Float.MAX_VALUE;
		for (KLItemData data :dataList1) {
			if (!StringUtils2.isEmpty(data.getNowv()) && Float.parseFloat(data.getNowv()) >= maxValue) {
				maxValue = Float.parseFloat(data.getNowv());
			}
		}
		for (KLItemData data : dataList2) {
			if (!StringUtils2.isEmpty(data.getNowv()) && Float.parseFloat(data.getNowv()) >= maxValue) {
				maxValue = Float.parseFloat(data.getNowv());
			}
		}
		return maxValue;
	}
	
	public float minNowValue(List<KLItemData> dataList1, List<KLItemData> dataList2){
		// Counterpart of maxNowValue; input with only empty values returns Float.MAX_VALUE.
		float minValue = Float.MAX_VALUE;
		for (KLItemData data :dataList1) {
			if (!StringUtils2.isEmpty(data.getNowv()) && Float.parseFloat(data.getNowv()) <= minValue) {
				minValue = Float.parseFloat(data.getNowv());
			}
		}
		for (KLItemData data : dataList2) {
			if (!StringUtils2.isEmpty(data.getNowv()) && Float.parseFloat(data.getNowv()) <= minValue) {
				minValue = Float.parseFloat(data.getNowv());
			}
		}
		return minValue;
	}

	String[] labels;
	/**
	 * Only the first dataCount items are plotted, dataCount being the shorter list's size, though
	 * every item feeds the value maps and the range. An empty list leaves dataCount at 0, so
	 * onDraw draws nothing.
	 */
	public void setData(List<KLItemData> dataList1, List<KLItemData> dataList2, int angleA, int angleB, boolean isAnimated, String[] compareTrends) {
		this.labels = compareTrends;
		this.isQuant = isQuant;
		this.isAnimated = isAnimated;
		this.animProgress = 0;
		this.dataList1 = dataList1;
		this.dataList2 = dataList2;
		this.linkedTrendTitle = "\u8054\u52a8\u8d70\u52bf";
		this.trendForecastTitle = "\u8d70\u52bf\u9884\u6d4b";

		// Converts degrees to radians and takes the tangent. An angle of 45 gives 1, so the
		// forecast line rises as far as it runs.
		slopeA = (float)Math.tan(angleA * PI_VALUE / 180);
		slopeB = (float)Math.tan(angleB * PI_VALUE / 180);
		this.dataCount = dataList1.size() < dataList2.size() ? dataList1.size() : dataList2.size();

		if (dataCount == 0) {
			return;
		}
		// Quant type 0 animates data only. Other quant types add four overlay steps (0 to 3), and
		// non-quant mode adds one, step 0, which sends the broadcast.
		if (isQuant && chartType == 0) {
			maxDrawCount = dataCount;
		}else if (isQuant){
			maxDrawCount = dataCount + 4;
		}else {
			maxDrawCount = dataCount + 1;
		}
		// Spreads the data steps over about 1.2 seconds: 60 points give 20ms each. Integer
		// division gives 0 above 1200 points.
		animDelay = 1200 / dataCount;
		
		this.valueMap1 = new HashMap<>();
		this.valueMap2 = new HashMap<>();
		this.yLevelValues = new ArrayList<>();
		this.xLabelTexts = new ArrayList<>();
		
		for (KLItemData data : dataList1) {
			if (!StringUtils2.isEmpty(data.getTimes()) && !StringUtils2.isEmpty(data.getNowv())) {
				valueMap1.put(data.getTimes(), Float.valueOf(data.getNowv()));
			}
		}
		for (KLItemData data : dataList2) {
			if (!StringUtils2.isEmpty(data.getTimes()) && !StringUtils2.isEmpty(data.getNowv())) {
				valueMap2.put(data.getTimes(), Float.valueOf(data.getNowv()));
			}
		}

		this.yLevelCount = 5;
		// Pads the raw extremes by 10% each way: values from 10 to 20 give a range of 9 to 22.
		minValue = minNowValue(dataList1, dataList2) * 0.9f;
		maxValue = maxNowValue(dataList1, dataList2) * 1.1f;
		yScale = (originPoint.y - topPoint.y) / (maxValue - minValue);
		
		for (int i = 0; i < yLevelCount; i++) {
			// Five evenly spaced levels; for a range of 9 to 22 they are 9, 12.25, 15.5, 18.75 and
			// 22.
			yLevelValues.add(minValue + i * (maxValue - minValue) / (this.yLevelCount - 1));
		}
		
		// The labels use the first, middle and last times of series 1. Characters 0-4 and 4-6 are
		// joined with a dash, plus 6-8 for the last label, so a times string shorter than 8
		// characters throws here.
		xLabelTexts.add(dataList1.get(0).getTimes().substring(0, 4) + "-" + dataList1.get(0).getTimes().substring(4, 6));
		xLabelTexts.add(dataList1.get(dataCount / 2).getTimes().substring(0, 4) + "-" + dataList1.get(dataCount / 2).getTimes().substring(4, 6));
		xLabelTexts.add(dataList1.get(dataCount - 1).getTimes().substring(0, 4) + "-" + dataList1.get(dataCount - 1).getTimes().substring(4, 6) + "-" + dataList1.get(dataCount - 1).getTimes().substring(6, 8));
		labelCount = xLabelTexts.size();

		// Chart type 1 loads the buy icon and type 2 the sell icon; other types keep any icon
		// loaded earlier.
		if (chartType == 1) {
			buyIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quantization_icon_buy);
		}else if (chartType == 2) {
			buyIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quantization_icon_sell);
		}

		redDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quantization_reddot);	
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhiyin_arrows_up);
		bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_buy);
		
		invalidate();
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (dataCount == 0) {
			return;
		}
		drawCanvas = canvas;
		
		// drawSignal leaves dash effects on both paints, so they are cleared before the solid
		// bands and series are drawn.
		path1Paint.setPathEffect(null);
		path2Paint.setPathEffect(null);
		// A 26dp stroke turns each line into a band behind a title: the left band spans the chart
		// area and the right band the forecast zone. Stroke widths return to 1dp afterwards.
		axisPaint.setStrokeWidth(26*density);
		path2Paint.setStrokeWidth(26*density);
		canvas.drawLine(originPoint.x, originPoint.y + 46*density, xAxisEnd.x, originPoint.y + 46*density, axisPaint);
		canvas.drawText(linkedTrendTitle, (xAxisEnd.x + originPoint.x - labelPaint.measureText(linkedTrendTitle)) / 2, originPoint.y + 50*density, labelPaint);
		canvas.drawLine(xAxisEnd.x, originPoint.y + 46*density, yAxisEnd.x, originPoint.y +46*density, path2Paint);
		canvas.drawText(trendForecastTitle, (xAxisEnd.x + yAxisEnd.x - textPaint.measureText(trendForecastTitle)) / 2, originPoint.y + 50*density, textPaint);

		path1Paint.setStrokeWidth(1*density);
		path2Paint.setStrokeWidth(1*density);
		axisPaint.setStrokeWidth(1*density);
		// With three labels, label k sits at origin + k*(span/2 - 28dp) + 4dp. A 300dp span puts
		// them at 4, 126 and 248dp from the origin.
		labelSpacing = (xAxisEnd.x - originPoint.x) / (labelCount - 1) - 18 * density;
		for (int i = 0; i < labelCount; i++) {
			canvas.drawText(xLabelTexts.get(labelCount - 1 - i), originPoint.x + (labelSpacing - 10 * density) * (labelCount - 1 - i) + 4 * density, originPoint.y + 18 * density, labelPaint);
		}
		// A single point gets a step of 0, so it is drawn at the origin x instead of dividing by
		// zero.
		xStep = dataCount > 1 ? (xAxisEnd.x - originPoint.x) / (dataCount - 1) : 0;

		// Animated mode redraws the first animProgress steps of both series each frame and
		// schedules the next step, and indices past the data draw overlays. Non-animated mode
		// draws only the data points and no overlays.
		if (isAnimated) {
			for (int j = 0; j < animProgress; j++){
				drawSeriesPoint(valueMap1, dataList1, j, path1Paint, 1);
				drawSeriesPoint(valueMap2, dataList2, j, path2Paint, 2);
			}
			getHandler().postDelayed(animRunnable , animDelay);
		}else {

			for (int i = 0; i < dataCount; i++){
				drawSeriesPoint(valueMap1, dataList1, i, path1Paint, 1);
				drawSeriesPoint(valueMap2, dataList2, i, path2Paint, 2);
			}
		}
	}

}
