/*
 * Draws a simple line chart: horizontal grid rows labelled with values, vertical grid columns
 * labelled with dates, and data points joined by lines over gradient-filled vertical bars.
 * setViewData stores the list, maps each date to its value, and derives the vertical scale and the
 * grid labels from the largest value, with 0 as the baseline. It then calls invalidate, and onDraw
 * reads the shared fields. Until setViewData runs, every count is 0, so onDraw draws nothing.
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
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundAxisChart extends View {

    /**
     * Width follows the screen while the height is fixed at 170 dp. The axis points below are
     * fractions of these two values.
     */
    private float width = DeviceInfo.screenWidth;
    private float density = DeviceInfo.displayMetrics.density;
    private float height = 170 * density;

    private Paint whitePaint = new Paint(); // 白色画笔
    private Paint textPaint; // 坐标轴文字
    private Paint linePaint; // 数据线画笔
    private Paint gridPaint; // 网格线画笔
    private Paint gradientPaint; // 渐变色画笔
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

    public FundAxisChart(Context context) {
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
        linePaint.setColor(getResources().getColor(R.color.color_finacial_main)); // 填充色
        linePaint.setStrokeWidth(3 * density);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.color_main_bg));
        gridPaint.setStrokeWidth(1 * density);

        gradientPaint = new Paint();
        gradientPaint.setShader(new LinearGradient(0, 0, 40, 60, new int[]{getResources().getColor(R.color.color_finacial_demand_begin), getResources().getColor(R.color.color_finacial_demand_end)},
                null, Shader.TileMode.REPEAT));
        gradientPaint.setStrokeWidth(2 * density);

        originPoint = new PointF();
        xEndPoint = new PointF();
        yEndPoint = new PointF();

        // The plot area spans 10% to 90% of the width and 10% to 80% of the height, so the y axis
        // is 0.7 * 170 = 119 dp tall.
        originPoint.set(0.10f * width, 0.80f * height);
        xEndPoint.set(0.90f * width, 0.80f * height);
        yEndPoint.set(0.10f * width, 0.10f * height);
    }

    /**
     * Value 0 maps to the x axis and the maximum maps to yEndPoint; with max 50 the scale is 2.38
     * dp per unit, so 25 sits 59.5 dp above the origin.
     */
    private float valueToY(float value) {
        return originPoint.y - scale * value;
    }

    /**
     * Starts at 0, so a list with only negative values returns 0. A value that Float.parseFloat
     * cannot read throws.
     */
    public float findMaxValue(List<FundChartData> data) {
        float maxValue = 0;
        for (FundChartData item : data) {

            if (Float.parseFloat(item.getValue()) >= maxValue) {
                maxValue = Float.parseFloat(item.getValue());
            }
        }
        return maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float verticalGap = 30 * density; // 每一格高度
        float horizonGap = 48 * density; // 每一格宽度

        // 添加网格线和 y坐标
        for (int i = 0; i < rowCount; i++) {
            // Rows are a fixed 30 dp apart, so the five lines reach 120 dp above the origin, while
            // the data scale spans 119 dp.
            canvas.drawLine(originPoint.x, originPoint.y - i * verticalGap, xEndPoint.x,
                    xEndPoint.y - i * verticalGap, gridPaint);

            String text = "" + String.valueOf(gridValues.get(i));

            canvas.drawText(text, originPoint.x - 25 * density, originPoint.y - i * verticalGap,
                    textPaint);
        }

        // 添加网格线和 x坐标
        for (int i = 0; i < columnCount; i++) {
            // Always draws seven columns 48 dp apart, but only labels the first dataCount of them
            // with dates.
            canvas.drawLine(originPoint.x + i * horizonGap, originPoint.y, yEndPoint.x + i
                    * horizonGap, yEndPoint.y, gridPaint);
            if (i < dataCount) {
                canvas.drawText(data.get(i).getDate(), originPoint.x + i * horizonGap, originPoint.y + 15
                        * density, textPaint);
            }

        }

        // 使用原点坐标绘制折线并填充
        for (int i = 0; i < dataCount; i++) {
            // Each point's y comes from the date map, so two items with the same date both plot
            // the value stored last for that date.
            canvas.drawPoint(originPoint.x + i * horizonGap,
                    valueToY(valuesByDate.get(data.get(i).getDate())), linePaint);
            if (i >= 1) {
                canvas.drawLine(originPoint.x + (i - 1) * horizonGap, valueToY(valuesByDate
                        .get(data.get(i - 1).getDate())), originPoint.x + i * horizonGap,
                        valueToY(valuesByDate.get(data.get(i).getDate())), linePaint);
            }
            // The gradient bar runs from the x axis up to the point. The shader's 40x60 px
            // gradient repeats along it.
            canvas.drawLine(originPoint.x + i * horizonGap, originPoint.y, originPoint.x + i
                    * horizonGap, valueToY(valuesByDate.get(data.get(i).getDate())), gradientPaint);
        }

        for (int i = 0; i < 100; i++) {
        }
    }

    /**
     * Replaces all data-derived state and recomputes it, so calling it again fully redraws the
     * chart with the new list.
     */
    public void setViewData(List<FundChartData> data) {
        this.data = data;
        this.dataCount = data.size();
        valuesByDate = new HashMap<String, Float>();
        gridValues = new ArrayList<Float>();
        for (FundChartData item : data) {
            valuesByDate.put(item.getDate(), Float.valueOf(item.getValue()));
        }

        this.columnCount = 7;
        this.rowCount = 5;
        float maxValue = findMaxValue(data);
        float minValue = 0;
        // If every value is 0 or below, maxValue is 0 and scale is set to 0.
        scale = maxValue > minValue ? (originPoint.y - yEndPoint.y) / (maxValue - minValue) : 0;

        // 减1因为是格子，格子比定点少一个
        float gap = (maxValue - minValue) / (this.rowCount - 1);
        // Five labels evenly split 0..max; with max 40 the labels are 0, 10, 20, 30 and 40.
        for (int i = 0; i < rowCount; i++) {
            gridValues.add(minValue + i * gap);
        }
        invalidate();
    }
}
