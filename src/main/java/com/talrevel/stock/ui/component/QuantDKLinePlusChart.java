/*
 * Instances come only from Builder, which fixes the background type. setData swaps in the day
 * list, the legend names and the legend flag, then redraws. Each onDraw works out the price range
 * over all days and spaces the days evenly across the width. It draws the shaded ranges, candles,
 * signal marks and resistance lines day by day from left to right, then the legend.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.talrevel.stock.data.entity.KLItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The DK K-line of a stock: one candle per day (red up, green down), the day ranges that carry a
 * DK range name shaded, and the signals marked on their candles (signFlag 1 = D, -1 = K, 2 = +;
 * a resistance candle also gets a dashed line across at its high). The third flag of setData
 * adds the legend of the signal types given in the name list.
 */
public class QuantDKLinePlusChart extends View {

    private final float density;
    private final int chartType;
    private final Paint candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Never null: setData replaces a null argument with an empty list.
     */
    private List<KLItemData> data = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private boolean showLegend;

    private QuantDKLinePlusChart(Context context, int chartType) {
        super(context);
        this.chartType = chartType;
        density = context.getResources().getDisplayMetrics().density;
        areaPaint.setColor(Color.parseColor("#1A4A90E2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        candlePaint.setStrokeWidth(density);
        markPaint.setStrokeWidth(density);
    }

    /**
     * Shows the candles. animated is accepted for callers that animate; this chart draws at once.
     */
    public void setData(List<KLItemData> list, boolean animated, boolean showLegend, List<String> names) {
        this.data = list == null ? new ArrayList<KLItemData>() : list;
        this.names = names == null ? new ArrayList<String>() : names;
        this.showLegend = showLegend;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(chartType == 1 ? Color.WHITE : Color.parseColor("#F9FBFD"));
        if (data.isEmpty()) {
            return;
        }
        // The legend flag reserves 16dp at the top instead of 6dp so the legend text does not
        // overlap the candles.
        float top = (showLegend ? 16 : 6) * density;
        float bottom = getHeight() - 6 * density;
        // Highs and lows that fail to parse count as 0, and that value takes part in min and max.
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        for (KLItemData item : data) {
            max = Math.max(max, parse(item.getHighp()));
            min = Math.min(min, parse(item.getLowp()));
        }
        // When every price is equal the span would be 0, so 1 is used to avoid dividing by zero.
        float range = max - min <= 0 ? 1 : max - min;
        // Each day gets an equal slot. A 600px width with 100 days gives 6px slots and 3.6px
        // bodies, never under 1px.
        float step = (float) getWidth() / data.size();
        float body = Math.max(1, step * 0.6f);

        for (int i = 0; i < data.size(); i++) {
            KLItemData item = data.get(i);
            float x = step * i + step / 2;
            if (item.getAreaType() != null && !item.getAreaType().isEmpty()) {
                canvas.drawRect(step * i, top, step * (i + 1), bottom, areaPaint);
            }
            float open = parse(item.getOpenp());
            float close = parse(item.getNowv());
            // Maps a price into the band between top and bottom. With min 10, max 20, top 16 and
            // bottom 216, a price of 15 lands at 216 - 0.5 * 200 = 116.
            float yHigh = bottom - (parse(item.getHighp()) - min) / range * (bottom - top);
            float yLow = bottom - (parse(item.getLowp()) - min) / range * (bottom - top);
            float yOpen = bottom - (open - min) / range * (bottom - top);
            float yClose = bottom - (close - min) / range * (bottom - top);
            candlePaint.setColor(close >= open ? Color.parseColor("#E93030") : Color.parseColor("#1DBF60"));
            canvas.drawLine(x, yHigh, x, yLow, candlePaint);
            // The body is at least one dp tall, so a day whose open equals its close still shows a
            // visible bar.
            canvas.drawRect(x - body / 2, Math.min(yOpen, yClose), x + body / 2, Math.max(Math.max(yOpen, yClose), Math.min(yOpen, yClose) + density), candlePaint);

            // Any other signFlag value draws no mark.
            String mark = item.getSignFlag() == 1 ? "D" : item.getSignFlag() == -1 ? "K" : item.getSignFlag() == 2 ? "+" : null;
            if (mark != null) {
                markPaint.setColor(item.getSignFlag() == -1 ? Color.parseColor("#1DBF60") : Color.parseColor("#E93030"));
                // The mark sits just below the low. The circle is centred 6dp under it, and the
                // text baseline at 9.5dp puts the letter inside the circle.
                canvas.drawCircle(x, yLow + 6 * density, 5 * density, markPaint);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(mark, x - textPaint.measureText(mark) / 2, yLow + 9.5f * density, textPaint);
            }
            if (item.isResistance()) {
                markPaint.setColor(Color.parseColor("#A584E8"));
                // A dashed line, 3dp dashes every 6dp, from the candle's centre to the right edge,
                // clipped at the width.
                for (float dx = x; dx < getWidth(); dx += 6 * density) {
                    canvas.drawLine(dx, yHigh, Math.min(dx + 3 * density, getWidth()), yHigh, markPaint);
                }
            }
        }
        if (showLegend && !names.isEmpty()) {
            // The grey colour is restored because the signal marks left the text paint white.
            textPaint.setColor(Color.parseColor("#666666"));
            canvas.drawText(android.text.TextUtils.join("  ", names), 4 * density, 11 * density, textPaint);
        }
    }

    /**
     * Any bad input, null included since Float.parseFloat throws for it, gives 0.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        private int chartType;

        public Builder(Context context) {
            this.context = context;
        }

        /** 0 draws on the light blue-grey card background, 1 on white. */
        public Builder setChartType(int chartType) {
            this.chartType = chartType;
            return this;
        }

        public QuantDKLinePlusChart build() {
            return new QuantDKLinePlusChart(context, chartType);
        }
    }
}
