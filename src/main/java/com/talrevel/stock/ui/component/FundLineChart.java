/*
 * Draws a value-over-time line chart with a padded vertical axis, date labels and a highlighted
 * bubble on the last point. setViewData filters items without a date or value into a date-to-value
 * map. It then computes an axis range padded by half the data range on each side, builds five grid
 * labels, decodes the two bitmaps and calls invalidate. onDraw draws grid rows and columns, then
 * points, guide lines and segments. Values on screen are shown divided by 1000 with four decimals.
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

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundLineChart extends View {

	private float width = DeviceInfo.screenWidth;
	private float density = DeviceInfo.displayMetrics.density;
	private float height = 170 * density;

	private float axisMin;
	private float axisMax;

	private Paint whitePaint = new Paint(); // 白色画笔
	private Paint textPaint; // 坐标轴文字
	private Paint linePaint; // 数据线画笔
	private Paint gridPaint; // 网格线画笔
	private Paint guidePaint; // 辅助线画笔
	private PointF originPoint; // 原点
	private PointF xEndPoint; // x轴
	private PointF yEndPoint; // y轴

	private int columnCount; // 列数
	private int rowCount; // 行数

	private float scale; // 比例尺 = (y轴高度) / ( maxValue - minValue )

	private Map<String, Float> valuesByDate;
	private List<Float> gridValues; // 网格的值
	private int dataCount;
	private List<FundChartData> data;

	private Bitmap bubbleBitmap;
	private Bitmap dotBitmap;

	public FundLineChart(Context context) {
		super(context);

		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStrokeWidth(5 * density);
		whitePaint.setTextSize(10 * density);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.color_gray_text));
		textPaint.setStrokeWidth(2 * density);
		textPaint.setTextSize(10 * density);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.fund_operate_blue)); // 填充色
		linePaint.setStrokeWidth(2 * density);

		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(getResources().getColor(R.color.color_main_bg));
		gridPaint.setStrokeWidth(1 * density);

		guidePaint = new Paint();
		guidePaint.setAntiAlias(true);
		guidePaint.setColor(getResources().getColor(R.color.color_main_bg));
		guidePaint.setStrokeWidth(1 * density);

		originPoint = new PointF();
		xEndPoint = new PointF();
		yEndPoint = new PointF();

		// The left margin is 19% of the width, which leaves room for the wider four-decimal labels
		// drawn 45 dp left of the axis.
		originPoint.set(0.19f * width, 0.80f * height);
		xEndPoint.set(0.90f * width, 0.80f * height);
		yEndPoint.set(0.19f * width, 0.10f * height);

	}

	/**
	 * Measures from axisMin rather than 0, so the padded minimum sits on the x axis and the padded
	 * maximum sits on yEndPoint.
	 */
	private float valueToY(float value) {
		return originPoint.y - scale * (value - axisMin);
	}

	/**
	 * Skips empty values and starts at 0, so it never returns less than 0.
	 */
	public float findMaxValue(List<FundChartData> data) {
		float maxValue = 0;
		for (FundChartData item : data) {
			if (StringUtils2.isEmpty(item.getValue())) {
				continue;
			}
			if (Float.parseFloat(item.getValue()) >= maxValue) {
				maxValue = Float.parseFloat(item.getValue());
			}
		}
		return maxValue;
	}

	/**
	 * 获取最小值
	 */
	public float findMinValue(List<FundChartData> data) {
		// Items with an empty value are ignored.
		float minValue = Float.MAX_VALUE;
		for (FundChartData item : data) {
			if (StringUtils2.isEmpty(item.getValue())) {
				continue;
			}
			if (Float.parseFloat(item.getValue()) <= minValue) {
				minValue = Float.parseFloat(item.getValue());
			}
		}
		// When every value is empty this returns Float.MAX_VALUE.
		return minValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// dataCount is 0 until setViewData receives a non-empty list, which is also when the
		// bitmaps are decoded; the last-point drawing below relies on that.
		if (dataCount == 0) {
			return;
		}
		float verticalGap = 30 * density; // 每一格高度
		float horizonGap = 0; // 每一格宽度
		// Narrower screens get 37 dp columns, and others 42 dp.
		if (DeviceInfo.screenWidth < 720) {
			horizonGap = 37 * density;
		} else {
			horizonGap = 42 * density;
		}

		// 添加网格线和 y坐标
		for (int i = 0; i < rowCount; i++) {
			canvas.drawLine(originPoint.x, originPoint.y - i * verticalGap, xEndPoint.x,
					xEndPoint.y - i * verticalGap, gridPaint);

			// The label value is divided by 1000; a grid value of 1234.5 prints as 1.2345.
			String text = String.format("%.4f", gridValues.get(i) / 1000);
			canvas.drawText(text, originPoint.x - 45 * density, originPoint.y - i * verticalGap + 3
					* density, textPaint);
		}

		// 添加网格线和 x坐标
		for (int i = 0; i < columnCount; i++) {
			// Reads data.get(i) for each column; columnCount never exceeds the data size.
			canvas.drawLine(originPoint.x + i * horizonGap, originPoint.y, yEndPoint.x + i
					* horizonGap, yEndPoint.y, gridPaint);
			canvas.drawText(data.get(i).getDate(), originPoint.x + i * horizonGap - 5 * density,
					originPoint.y + 18 * density, textPaint);

		}

		// 使用原点坐标绘制折线并填充
		for (int i = 0; i < dataCount; i++) {
			// Items left out of the map because of an empty date or value leave a gap with no
			// point or guide line.
			if (valuesByDate.get(data.get(i).getDate()) == null) {
				continue;
			}
			canvas.drawPoint(originPoint.x + i * horizonGap,
					valueToY(valuesByDate.get(data.get(i).getDate())), linePaint);
			canvas.drawLine(originPoint.x + i * horizonGap, originPoint.y, originPoint.x + i
					* horizonGap, valueToY(valuesByDate.get(data.get(i).getDate())), guidePaint);
			// A segment is drawn only when the previous item also has a value, so a gap breaks the
			// line instead of bridging it.
			if (i >= 1 && valuesByDate.get(data.get(i - 1).getDate()) != null) {
				canvas.drawLine(originPoint.x + (i - 1) * horizonGap, valueToY(valuesByDate
						.get(data.get(i - 1).getDate())), originPoint.x + i * horizonGap,
						valueToY(valuesByDate.get(data.get(i).getDate())), linePaint);
			}
			// The last item gets a dot centred on the point and a bubble raised 30 dp. The bubble
			// shows the value divided by 1000 in white. A last item without a value is skipped by
			// the check above, so no bubble appears.
			if (i == dataCount - 1) {
				canvas.drawBitmap(dotBitmap, originPoint.x + i * horizonGap - dotBitmap.getWidth()
						/ 2, valueToY(valuesByDate.get(data.get(i).getDate()))
						- dotBitmap.getHeight() / 2, linePaint);
				canvas.drawBitmap(bubbleBitmap, originPoint.x + i * horizonGap - 35 * density,
						valueToY(valuesByDate.get(data.get(i).getDate())) - 30 * density, linePaint);
				canvas.drawText(
						String.format("%.4f", Float.parseFloat(data.get(i).getValue()) / 1000),
						originPoint.x + i * horizonGap - 31 * density,
						valueToY(valuesByDate.get(data.get(i).getDate())) - 28 * density
								+ bubbleBitmap.getHeight() / 2, whitePaint);

			}
		}

	}

	/**
	 * 设置显示的数据
	 */
	public void setViewData(List<FundChartData> data) {
		this.data = data;
		this.dataCount = data.size();
		// An empty list returns before the maps, axis and bitmaps are rebuilt, and onDraw then
		// draws nothing.
		if (dataCount == 0) {
			return;
		}
		valuesByDate = new HashMap<String, Float>();
		gridValues = new ArrayList<Float>();
		for (FundChartData item : data) {
			if (StringUtils2.isEmpty(item.getDate()) || StringUtils2.isEmpty(item.getValue())) {
				continue;
			}
			valuesByDate.put(item.getDate(), Float.valueOf(item.getValue()));
		}

		// Caps the columns at seven and at the item count, so the column loop in onDraw can read
		// data.get(i) for every column.
		this.columnCount = Math.min(7, dataCount);
		this.rowCount = 5;
		// e.g. min 2 and max 4 give range 2, axis 1..5, and scale 119dp / 4. Equal values use
		// the value itself as the range, and at least 1.
		float range = findMaxValue(data) - findMinValue(data);
		if (range == 0) {
			range = Math.max(1, Math.abs(findMinValue(data)));
		}
		// The axis is padded by half the range on each side, so the data fills the middle half of
		// the height.
		axisMin = findMinValue(data) - range / 2;
		axisMax = findMaxValue(data) + range / 2;
		scale = (originPoint.y - yEndPoint.y) / (axisMax - axisMin);

		// 减1因为是格子，格子比定点少一个
		float gap = (axisMax - axisMin) / (this.rowCount - 1);
		// Five evenly spaced labels run from axisMin to axisMax; for the axis 1..5 they are 1, 2,
		// 3, 4 and 5.
		for (int i = 0; i < rowCount; i++) {
			gridValues.add(axisMin + i * gap);
		}
		// The bitmaps are decoded again on every non-empty call.
		bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fund_chart_bubble);
		dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fund_chart_dot);
		invalidate();
	}
}
