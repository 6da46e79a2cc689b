/*
 * Draws daily profit as a line chart. It draws horizontal grid lines with value labels and
 * vertical grid lines with dates. Each entry gets a dot, a segment joining it to the previous dot,
 * and a gradient bar rising from the baseline. setViewData fills earningList, profitByDate, the
 * label values and yScale, and onDraw reads them. Layout comes from the device screen width and a
 * fixed 170dp height, not from the view's measured size.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FinancialEarningData;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 需求利率
 */
public class FinancialDemandInterestRate extends View {

	// 初始宽高
	private float screenWidth = DeviceInfo.screenWidth;
	/**
	 * Plot height in pixels; on a density-2 screen this is 340 px.
	 */
	private float chartHeight = 170 * DeviceInfo.displayMetrics.density;

	private float density = DeviceInfo.displayMetrics.density;

	// 总数据分为个日期、X点个数
	private int xLabelCount;
	/**
	 * The number of dots drawn, equal to the size of the last list passed in. Like xLabelCount and
	 * yLabelCount it stays 0 until setViewData runs, so onDraw draws nothing before then.
	 */
	private int pointCount;

	// 日期(X)坐标
	private List<FinancialEarningData> earningList;
	// 日收益(Y)坐标
	private Map<String, Float> profitByDate;
	/**
	 * Label values for the horizontal grid lines, evenly spaced from 0 to the largest daily
	 * profit.
	 */
	private List<Float> yLabelValues;
	private int yLabelCount;
	/**
	 * Pixels per profit unit, set in setViewData.
	 */
	private float yScale;

	// 原点坐标、最大X值点、最大Y值点
	private PointF originPoint;
	private PointF bottomRightPoint;
	private PointF topLeftPoint;

	// 画笔
	private Paint highlightPaint = new Paint();// 重点颜色画笔
	private Paint textPaint;// 字体画笔
	private Paint accentPaint;// 主色调画笔
	private Paint gridPaint;// 网格画笔
	private Paint gradientPaint;// 渐变色画笔

	public FinancialDemandInterestRate(Context context) {
		super(context);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(Color.WHITE);
		highlightPaint.setStrokeWidth(5 * density);
		highlightPaint.setTextSize(10 * density);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.color_gray_text));
		textPaint.setStrokeWidth(2 * density);
		textPaint.setTextSize(10 * density);

		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint
				.setColor(getResources().getColor(R.color.color_finacial_main));
		accentPaint.setStrokeWidth(3 * density);

		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(getResources().getColor(R.color.color_main_bg));
		gridPaint.setStrokeWidth(1 * density);

		gradientPaint = new Paint();
		Shader shader = new LinearGradient(0, 0, 40, 60, new int[] {
				getResources().getColor(R.color.color_finacial_demand_begin),
				getResources().getColor(R.color.color_finacial_demand_end) },
				null, Shader.TileMode.REPEAT);
		gradientPaint.setShader(shader);
		gradientPaint.setStrokeWidth(2 * density);

		originPoint = new PointF();
		bottomRightPoint = new PointF();
		topLeftPoint = new PointF();

		// 初始化重要点坐标
		originPoint.set(0.1f * screenWidth, 0.8f * chartHeight);
		// The baseline sits at 80% of the chart height and the top of the plot at 10%, so values
		// use 70% of 170dp, which is 119dp.
		bottomRightPoint.set(0.9f * screenWidth, 0.8f * chartHeight);
		topLeftPoint.set(0.1f * screenWidth, 0.1f * chartHeight);

	}

	/**
	 * 数值到纵坐标的映射
	 */
	private float valueToY(float value) {
		// Y grows downward, so larger values give smaller y. With density 2, origin.y is 272 and
		// the span is 238 px; a max of 4.76 gives yScale 50, so value 2 maps to y 172.
		return originPoint.y - value * yScale;
	}

	/**
	 * Starts at 0, so an empty list or all-negative profits return 0. A dayprofit string that is
	 * not numeric throws NumberFormatException.
	 */
	public float maxDayProfit(List<FinancialEarningData> earningDatas) {

		float maxDayProfit = 0;
		for (FinancialEarningData earningData : earningDatas) {
			if (Float.parseFloat(earningData.getDayprofit()) >= maxDayProfit) {
				maxDayProfit = Float.parseFloat(earningData.getDayprofit());
			}
		}
		return maxDayProfit;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制Y轴的线和文字
		float yInterval = 30 * density;
		// Each label line sits 30dp above the one below. With five labels the top line is 120dp
		// above the baseline.
		for (int i = 0; i < yLabelCount; i++) {
			canvas.drawLine(originPoint.x, originPoint.y - yInterval * i,
					bottomRightPoint.x, bottomRightPoint.y - i * yInterval,
					gridPaint);
			// Label text is the Float's string form, such as "0.5", drawn 25dp left of the y axis.
			canvas.drawText("" + yLabelValues.get(i), originPoint.x - 25
					* density, originPoint.y - i * yInterval, textPaint);
		}

		// 绘制X轴的线和文字
		float xInterval = 48 * density;
				// The last vertical line sits 6 x 48dp = 288dp right of the origin. Dates are drawn
				// only for the entries earningList holds.
				for (int i = 0; i < xLabelCount; i++) {           
					canvas.drawLine(originPoint.x + i * xInterval, originPoint.y, topLeftPoint.x + i * xInterval, topLeftPoint.y, gridPaint);

					if (i < earningList.size()) {
						canvas.drawText(earningList.get(i).getDate(), originPoint.x + i
								* xInterval, originPoint.y + 15 * density, textPaint);
					}
					
		}
		// Each value is looked up by date in profitByDate. If two entries share a date, both dots
		// use the profit of the later entry.
		for (int i = 0; i < pointCount; i++) {
			canvas.drawPoint(originPoint.x + i * xInterval,
					valueToY(profitByDate.get(earningList.get(i).getDate())),
					accentPaint);
			if (i >= 1) {
				canvas.drawLine(originPoint.x + (i - 1) * xInterval,
						valueToY(profitByDate.get(earningList.get(i - 1)
								.getDate())), originPoint.x + i * xInterval,
						valueToY(profitByDate
								.get(earningList.get(i).getDate())),
						accentPaint);
			}
			// A vertical bar from the baseline up to the dot. The shader is anchored at the view
			// origin with REPEAT, so the gradient tiles across the view rather than stretching per
			// bar.
			canvas.drawLine(originPoint.x + i * xInterval, originPoint.y,
					originPoint.x + i * xInterval, valueToY(profitByDate
							.get(earningList.get(i).getDate())), gradientPaint);

		}

		for (int i = 0; i < 100; i++) {

		}


	}

	// 外部设置数据
	public void setViewData(List<FinancialEarningData> dayEarnings) {

		this.earningList = dayEarnings;
		// Dots follow list order, with entry i placed i × 48dp right of the origin.
		pointCount = dayEarnings.size();
		profitByDate = new HashMap<String, Float>();
		yLabelValues = new ArrayList<Float>();

		// 对外部数据进行关联化处理
		for (FinancialEarningData earnings : dayEarnings) {
			// Keyed by date string, so a duplicate date overwrites the earlier value.
			profitByDate.put(earnings.getDate(),
					Float.valueOf(earnings.getDayprofit()));
		}
		// Seven vertical grid lines and five label lines are fixed, whatever the list size.
		xLabelCount = 7;
		yLabelCount = 5;
		// 根据数据计算点坐标
		float maxYValue = this.maxDayProfit(dayEarnings);
		float minYValue = 0;
		// The scale maps the largest profit onto the 70% span. If the max is 0 or less, yScale is
		// 0 and every dot sits on the baseline.
		yScale = maxYValue > minYValue ? (originPoint.y - topLeftPoint.y) / (maxYValue - minYValue) : 0;
		for (int i = 0; i < yLabelCount; i++) {
			// Values are evenly spaced over four steps; a max of 2.0 gives 0.0, 0.5, 1.0, 1.5 and
			// 2.0.
			yLabelValues.add(Float.valueOf(minYValue + i
					* (maxYValue - minYValue) / (yLabelCount - 1)));
		}

		// 通知UI更新
		this.invalidate();
	}
}
