/*
 * Draws a line chart of DataPoint values: grid lines, optional value and x labels, the line with a
 * gradient fill beneath it, and colored dots and callouts for LindDataEntity items. The
 * constructors turn styled attributes into paints and compute the plot corners from the gradient
 * size attributes, not from the view's measured size. setData derives min, max, the y scale and
 * the label values. onDraw then draws the grid and labels and plots each point through
 * drawPointAt, which maps values with valueToY. When animated, each draw posts animRunnable, which
 * shows one more point and invalidates until every point is drawn.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.LindDataEntity;

import chart.DataPoint;

import java.util.ArrayList;
import java.util.List;

public class MarkLineChart extends View {

	/**
	 * Supplies defaults to initAttributes; the constructors pass a fresh Builder, so every default
	 * is 0 or false and only XML attributes set real values.
	 */
	public static class Builder {
		int gridColor;
		int labelColor;
		int pointColor;
		int gradientStartColor;
		int gradientEndColor;
		int gradientHeight;
		int gradientWidth;
		boolean animated;
		int valueLabelMode;

		Context context;

		public Builder(Context context) {
			this.context = context;
		}
	}

	/**
	 * Plot corners in pixels; y grows downward, so bottomLeft.y is greater than topLeft.y.
	 */
	private PointF bottomLeft;
	private PointF bottomRight;
	private PointF topLeft;
	/**
	 * Extends each fill slice 0.5 px to the right so that neighbouring slices overlap.
	 */
	private final float pointOffset = 0.5f;

	private Paint gridPaint, pointPaint, labelPaint, dotPaint;

	private int xLabelCount;
	private int yLabelCount;

	private float density;
	private float xStep;
	private float minValue;
	private float maxValue;
	/**
	 * Pixels per data unit; 0 when all values are equal, which puts every point on the bottom
	 * line.
	 */
	private float yScale;

	/**
	 * Canvas of the onDraw pass in progress; drawPointAt and the marker helpers draw into it, so
	 * they are only valid during onDraw.
	 */
	private Canvas currentCanvas;

	private int dataCount;

	/**
	 * Number of points shown so far when animated; setData resets it to 0.
	 */
	private int animProgress = 0;
	private long animDuration = 1500;

	boolean empty;

	private List<String> xLabels;
	private List<Float> axisValues;

	private List<? extends DataPoint> dataList;

	private boolean animated;
	private int valueLabelMode;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public MarkLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(new Builder(context), attrs);
	}

	public MarkLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(new Builder(context), attrs);
	}

	/**
	 * Quadrant numbering: 3 is upper-left, 2 upper-right, 1 lower-left, 4 lower-right. Points in
	 * the upper half get a stick pointing down and points in the lower half a stick pointing up.
	 * Points right of center put the box to the left of the stick.
	 */
	private void drawCallout(PointF p, String color, String content) {
		int quadrant = 0;
		// With topLeft.y 10 and bottomLeft.y 80 the midline is 45, so a point at y 30 counts as
		// upper.
		if (p.y < (bottomLeft.y + topLeft.y) / 2) {
			if (p.x <= (bottomLeft.x + bottomRight.x) / 2) {
				quadrant = 3;
			} else {
				quadrant = 2;
			}
		} else {
			if (p.x <= (bottomLeft.x + bottomRight.x) / 2) {
				quadrant = 1;
			} else {
				quadrant = 4;
			}
		}
		Paint calloutPaint = new Paint();

		calloutPaint.setAntiAlias(true);
		calloutPaint.setColor(Color.parseColor(color));
		calloutPaint.setStrokeWidth(1 * density);
		calloutPaint.setTextSize(9 * density);
		// The box is the text width plus 2 dp wide and 12 dp tall, and sits at the far end of a 26
		// dp stick.
		float stickHeight = 26 * density;
		float textWidth = calloutPaint.measureText(content);
		float bWidth = textWidth + 2 * density;
		float bHeight = 12 * density;

		if (quadrant == 1) {
			currentCanvas.drawLine(p.x, p.y, p.x, p.y - stickHeight, calloutPaint);
			calloutPaint.setAlpha(200);
			currentCanvas.drawRect(p.x, p.y - stickHeight, p.x + bWidth, p.y - stickHeight + bHeight, calloutPaint);
			calloutPaint.setColor(Color.WHITE);
			calloutPaint.setAlpha(255);
			// The baseline sits 3 dp below the box's middle, roughly centering the 9 dp text.
			currentCanvas.drawText(content, p.x + 1 * density, p.y - stickHeight + bHeight / 2 + 3 * density, calloutPaint);
		} else if (quadrant == 3) {
			currentCanvas.drawLine(p.x, p.y, p.x, p.y + stickHeight, calloutPaint);
			calloutPaint.setAlpha(200);
			currentCanvas.drawRect(p.x, p.y + stickHeight - bHeight, p.x + bWidth, p.y + stickHeight, calloutPaint);
			calloutPaint.setColor(Color.WHITE);
			calloutPaint.setAlpha(255);
			currentCanvas.drawText(content, p.x + 1 * density, p.y + stickHeight - bHeight / 2 + 3 * density, calloutPaint);
		} else if (quadrant == 2) {
			currentCanvas.drawLine(p.x, p.y, p.x, p.y + stickHeight, calloutPaint);
			calloutPaint.setAlpha(200);
			currentCanvas.drawRect(p.x - bWidth, p.y + stickHeight - bHeight, p.x, p.y + stickHeight, calloutPaint);
			calloutPaint.setColor(Color.WHITE);
			calloutPaint.setAlpha(255);
			currentCanvas.drawText(content, p.x - bWidth + 1 * density, p.y + stickHeight - bHeight / 2 + 3 * density, calloutPaint);
		} else {
			currentCanvas.drawLine(p.x, p.y, p.x, p.y - stickHeight, calloutPaint);
			calloutPaint.setAlpha(200);
			currentCanvas.drawRect(p.x - bWidth, p.y - stickHeight, p.x, p.y - stickHeight + bHeight, calloutPaint);
			calloutPaint.setColor(Color.WHITE);
			calloutPaint.setAlpha(255);
			currentCanvas.drawText(content, p.x - bWidth + 1 * density, p.y - stickHeight + bHeight / 2 + 3 * density, calloutPaint);
		}
	}

	private void initAttributes(Builder builder, AttributeSet attrs) {

		animated = builder.animated;
		valueLabelMode = builder.valueLabelMode;

		int gridColor = builder.gridColor;
		int labelColor = builder.labelColor;
		int pointColor = builder.pointColor;
		int gradientStartColor = builder.gradientStartColor;
		int gradientEndColor = builder.gradientEndColor;
		int gradientHeight = builder.gradientHeight;
		int gradientWidth = builder.gradientWidth;

		if (attrs != null) {
			// Styleable values are read by index position, with the Builder values as fallbacks.
			TypedArray temp = builder.context.obtainStyledAttributes(attrs, R.styleable.LineChart);
			animated = temp.getBoolean(3, animated);
			gridColor = temp.getColor(0, gridColor);
			labelColor = temp.getColor(10, labelColor);
			pointColor = temp.getColor(4, pointColor);
			gradientStartColor = temp.getColor(6, gradientStartColor);
			gradientEndColor = temp.getColor(5, gradientEndColor);
			gradientHeight = temp.getDimensionPixelSize(1, gradientHeight);
			gradientWidth = temp.getDimensionPixelSize(2, gradientWidth);
			xLabelCount = temp.getInt(8, xLabelCount);
			yLabelCount = temp.getInt(9, yLabelCount);
			valueLabelMode = temp.getInt(7, valueLabelMode);
		}

		// density converts the dp sizes below into pixels.
		density = builder.context.getResources().getDisplayMetrics().density;

		// Label Paint
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(labelColor);
		labelPaint.setStrokeWidth(5 * density);
		labelPaint.setTextSize(8 * density);

		// Grid Paint
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(0.5f * density);

		// Fill Paint
		fillPaint = new Paint();
		float baseGradientWidth = gradientWidth;
		float baseGradientHeight = gradientHeight;
		// The gradient runs vertically from gradientStartColor at y = gradientHeight up to
		// gradientEndColor at y = 0, with no horizontal change.
		LinearGradient linearGradient = new LinearGradient(baseGradientWidth, baseGradientHeight, baseGradientWidth, 0, new int[] { gradientStartColor, gradientEndColor }, null, Shader.TileMode.CLAMP);
		fillPaint.setShader(linearGradient);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setColor(pointColor);
		pointPaint.setStrokeWidth(1 * density);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(pointColor);
		dotPaint.setStyle(Paint.Style.FILL);

		bottomLeft = new PointF();
		bottomRight = new PointF();
		topLeft = new PointF();

		// The inset depends on which labels exist. With none, the plot fills the gradient area.
		// With y labels only, it keeps 10% side margins. With x labels only, it is inset by 2 dp.
		// With both, it also leaves 10% at the top and 20% at the bottom. For example, a 300×200
		// area with both label kinds gives a plot from x 30 to 270 and y 20 to 160.
		if (xLabelCount == 0 && yLabelCount == 0) {
			bottomLeft.set(0, baseGradientHeight);
			bottomRight.set(baseGradientWidth, baseGradientHeight);
			topLeft.set(0, 0);
		} else if (xLabelCount == 0 && yLabelCount > 0) {
			bottomLeft.set(0.1f * baseGradientWidth, baseGradientHeight);
			bottomRight.set(0.9f * baseGradientWidth, baseGradientHeight);
			topLeft.set(0.1f * baseGradientWidth, 0);
		} else if (xLabelCount > 0 && yLabelCount == 0) {
			bottomLeft.set(2 * density, baseGradientHeight - 2 * density);
			bottomRight.set(baseGradientWidth - 2 * density, baseGradientHeight - 2 * density);
			topLeft.set(2 * density, 2 * density);
		} else {
			bottomLeft.set(0.1f * baseGradientWidth, 0.8f * baseGradientHeight);
			bottomRight.set(0.9f * baseGradientWidth, 0.8f * baseGradientHeight);
			topLeft.set(0.1f * baseGradientWidth, 0.1f * baseGradientHeight);
		}

	}

	public MarkLineChart setData(List<? extends DataPoint> dataList) {
		if (dataList == null || dataList.size() == 0) {
			empty = true;
			dataCount = 0;
		} else {
			empty = false;
			animProgress = 0;
			this.dataList = dataList;
			dataCount = dataList.size();
			if (dataCount == 0) {
				return this;
			}
			axisValues = new ArrayList<>();
			xLabels = new ArrayList<>();
			minValue = findMin(dataList);
			maxValue = findMax(dataList);
			// Example: min 10, max 20 and a plot height of 140 give 14 px per unit.
			yScale = maxValue > minValue ? (bottomLeft.y - topLeft.y) / (maxValue - minValue) : 0;
			for (int i = 0; i < yLabelCount; i++) {
				// Evenly spaced axis values: with yLabelCount 3, min 10 and max 20, the values are
				// 10, 15 and 20.
				axisValues.add(minValue + i * (maxValue - minValue) / (yLabelCount - 1));
			}

			// xLabelCount labels are filled from evenly spaced points, the first and last included.
			// onDraw reads one label per xLabelCount.
			for (int i = 0; i < xLabelCount; i++) {
				// Integer division: with dataCount 11 and xLabelCount 3, the indices are 0, 5 and
				// 10.
				int index = xLabelCount > 1 ? i * (dataCount - 1) / (xLabelCount - 1) : 0;
				xLabels.add(dataList.get(index).xValue());
			}
		}

		return this;
	}

	/**
	 * Seeded from the first element, so the list must be non-empty; setData calls this only after
	 * checking.
	 */
	public float findMax(List<? extends DataPoint> collection) {
		float max = collection.get(0).yValue();
		for (DataPoint p : collection) {
			if (p.yValue() >= max)
				max = p.yValue();
		}
		return max;
	}

	public float findMin(List<? extends DataPoint> collection) {
		float min = collection.get(0).yValue();
		for (DataPoint p : collection) {
			if (p.yValue() <= min)
				min = p.yValue();
		}
		return min;
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (empty) {
			return;
		}
		if (dataCount == 0) {
			return;
		}

		currentCanvas = canvas;

		// Grid lines are drawn from the bottom upward, so line i lines up with axisValues.get(i).
		float dividedYLen = (bottomLeft.y - topLeft.y) / (yLabelCount - 1);
		for (int i = 0; i < yLabelCount; i++) {
			canvas.drawLine(bottomLeft.x, bottomLeft.y - i * dividedYLen, bottomRight.x, bottomRight.y - i * dividedYLen, gridPaint);
			// value labels are drawn left of the grid only in mode 1
			if (valueLabelMode == 1) {
				String valueLabel = String.format(valueFormat, axisValues.get(i)) + valueSuffix;
				float labelTextWidth = labelPaint.measureText(valueLabel);
				// The label is right-aligned 8 dp left of the plot and lowered 3 dp to sit on the
				// line's level.
				canvas.drawText(valueLabel, bottomLeft.x - labelTextWidth - 8 * density, bottomLeft.y - i * dividedYLen + 3 * density, labelPaint);
			}
		}

		float dividedXLen = (bottomRight.x - bottomLeft.x) / (xLabelCount - 1);
		for (int i = 0; i < xLabelCount; i++) {
			String xLabel = xLabels.get(i);
			// The first label is left-aligned, the last right-aligned and the others centered,
			// which keeps the end labels inside the plot width.
			if (i == 0) {
				float x = i * dividedXLen + bottomLeft.x;
				canvas.drawText(xLabel, x, bottomLeft.y + 0 * density, labelPaint);
			} else if (i == xLabelCount - 1) {
				float x = i * dividedXLen + bottomLeft.x - labelPaint.measureText(xLabel);
				canvas.drawText(xLabel, x, bottomLeft.y + 0 * density, labelPaint);
			} else {
				float x = i * dividedXLen + bottomLeft.x - labelPaint.measureText(xLabel) / 2;
				canvas.drawText(xLabel, x, bottomLeft.y + 0 * density, labelPaint);
			}
		}

		// First and last points land on the plot's left and right edges; a single point gets step
		// 0.
		xStep = dataCount > 1 ? (bottomRight.x - bottomLeft.x) / (dataCount - 1) : 0;

		if (animated) {
			// Per-point delay: with 30 points, 1500 / 30 gives 50 ms. Every frame redraws the
			// first animProgress points and schedules the next step.
			long elapsedAnimTime = animDuration / dataCount;
			int i = 0;
			for (i = 0; i < animProgress; i++) {
				drawPointAt(i);
			}
			getHandler().postDelayed(animRunnable, elapsedAnimTime);
		} else {
			for (int i = 0; i < dataCount; i++) {
				drawPointAt(i);
			}
		}

	}

	private Runnable animRunnable = new Runnable() {

		@Override
		public void run() {
			// Once every point is shown, the runnable stops invalidating, which ends the animation
			// loop.
			if (animProgress >= dataCount) {
				return;
			} else {
				animProgress++;
				invalidate();
			}
		}
	};

	Paint fillPaint;

	Path fillPath = new Path();

	/**
	 * Plots one point, the segment from the previous point, and the gradient-filled trapezoid
	 * between their x positions down to the bottom line.
	 */
	private void drawPointAt(int index) {

		if (index >= dataCount) {
			return;
		}

		DataPoint p = dataList.get(index);
		PointF pCurrent = new PointF();
		pCurrent.set(bottomLeft.x + index * xStep, valueToY(p.yValue()));
		currentCanvas.drawPoint(pCurrent.x, pCurrent.y, pointPaint);

		if (index >= 1) {
			DataPoint pPrevious = dataList.get(index - 1);
			PointF pViewPrevious = new PointF();
			pViewPrevious.set(bottomLeft.x + (index - 1) * xStep, valueToY(pPrevious.yValue()));
			currentCanvas.drawLine(pViewPrevious.x, pViewPrevious.y, pCurrent.x, pCurrent.y, pointPaint);

			Path fillPath = new Path();
			fillPath.moveTo(bottomLeft.x + (index - 1) * xStep, bottomRight.y);
			fillPath.lineTo(bottomLeft.x + (index - 1) * xStep, valueToY(pPrevious.yValue()));
			fillPath.lineTo(pCurrent.x + pointOffset, pCurrent.y);
			fillPath.lineTo(pCurrent.x + pointOffset, bottomRight.y);
			fillPath.close();

			currentCanvas.drawPath(fillPath, fillPaint);
		}

		// after the last point, draw trade dots and markers unless mode is -1
		if (index == dataCount - 1 && valueLabelMode != -1) {
			// Dots are drawn before all callouts, so callouts appear on top. When animated, they
			// appear only once the last point is reached.
			for (int i = 0; i < dataCount; i++) {
				drawTradeDot(i);
			}
			for (int i = 0; i < dataCount; i++) {
				drawStockMarker(i);
			}
		}

	}

	private void drawStockMarker(int index) {

		if (index >= dataCount) {
			return;
		}

		// The cast requires every item to be a LindDataEntity whenever valueLabelMode is not -1.
		// Stock type "0" gets a red callout, "1" and "2" a blue one, and other types none.
		LindDataEntity p = (LindDataEntity) dataList.get(index);
		PointF pCurrent = new PointF();
		pCurrent.set(bottomLeft.x + index * xStep, valueToY(p.yValue()));
		if ("0".equals(p.getStockType())) {
			drawCallout(pCurrent, "#ff424a", p.getText());
		} else if ("1".equals(p.getStockType())) {
			drawCallout(pCurrent, "#458CF5", p.getText());
		} else if ("2".equals(p.getStockType())) {
			drawCallout(pCurrent, "#458CF5", p.getText());
		}

	}

	private void drawTradeDot(int index) {
		if (index >= dataCount) {
			return;
		}
		LindDataEntity p = (LindDataEntity) dataList.get(index);
		PointF pCurrent = new PointF();
		pCurrent.set(bottomLeft.x + index * xStep, valueToY(p.yValue()));
		if ("0".equals(p.getTradeType())) {
			dotPaint.setColor(Color.parseColor("#ff424a"));
		} else if ("1".equals(p.getTradeType())) {
			dotPaint.setColor(Color.parseColor("#458CF5"));
		} else if ("2".equals(p.getTradeType())) {
			dotPaint.setColor(Color.parseColor("#ff6400"));
		} else {
			// Any other trade type draws an invisible dot.
			dotPaint.setColor(Color.TRANSPARENT);
		}
		currentCanvas.drawCircle(pCurrent.x, pCurrent.y, 2 * density, dotPaint);
	}

	/**
	 * Used only for value labels in mode 1; for example, 15.5 becomes "15.50" followed by the
	 * suffix.
	 */
	String valueSuffix = "";
	String valueFormat = "%.2f";

	/**
	 * Example: bottom 160, yScale 14, min 10 and value 15 give 160 − 70 = 90.
	 */
	private float valueToY(float value) {
		return bottomLeft.y - yScale * (value - minValue);
	}

}
