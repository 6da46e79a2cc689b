/*
 * Draws a proportion chart as coloured arcs around a white centre disc, with a legend of coloured
 * dots, labels and percentages to the right and three centred text lines inside. The constructor
 * does all the parsing: it turns the FundChartData list into parallel arrays of ratios, labels,
 * colours and stroke widths. onDraw reads those arrays on every pass, recomputes angles and
 * bounds, and draws each slice with its legend row. Sizes come from static screen metrics read
 * once from DeviceInfo when the class loads.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.manager.DeviceInfo;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FundArcChart extends View {
    private int itemCount;
    private float[] ratios;
    private String[] labels;
    private int[] colors;
    private int[] strokeWidths;
    private boolean filled;
    private RectF arcBounds;
    private int sliceGap;
    private Paint arcPaint = new Paint();
    private float centerX, centerY;
    private float radius;
    private String centerText;
    private Paint pointPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint grayPaint = new Paint();
    private Paint bottomLinePaint = new Paint();

    private static final float screenHalfWidth;
    private static final float density;

    static {
        // widthPixels / 2 is integer division done before the float assignment, so an odd width
        // such as 1081 gives 540.
        screenHalfWidth = DeviceInfo.displayMetrics.widthPixels / 2;
        density = DeviceInfo.displayMetrics.density;
    }

    /**
     * Parses every item up front, so a ratio that Float.parseFloat cannot read or a colour that
     * Color.parseColor rejects throws here rather than during drawing.
     */
    public FundArcChart(Context context, List<FundChartData> list, String typeName, boolean filled) {
        super(context);
        centerText = typeName;
        if (StringUtils2.isEmpty(typeName)) {
            centerText = "";
        } else {
            centerText = typeName;
        }
        // A null or empty list becomes one default slice with ratio 100, so itemCount is at least
        // 1 and onDraw always has a slice to draw.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(new FundChartData("100", "货币基金", "#ff8a44"));
        }
        this.itemCount = list.size();

        // Geometry is laid out on a 640-unit design width scaled by half the screen; with
        // screenHalfWidth 540 the stroke is 80*540/640 = 67 px and the bounds run from about (101,
        // 97) to (397, 392).
        int strokeWidth = (int) (80 * screenHalfWidth / 640);
        RectF arcBounds = new RectF(120 * screenHalfWidth / 640, 115 * screenHalfWidth / 640, 470 * screenHalfWidth / 640,
                465 * screenHalfWidth / 640);

        float[] ratios = new float[itemCount];
        String[] labels = new String[itemCount];
        int[] colors = new int[itemCount];
        // Holds one width per item, since onDraw reads strokeWidths[i] for every item.
        int[] strokeWidths = new int[itemCount];
        Arrays.fill(strokeWidths, strokeWidth);

        for (int i = 0; i < list.size(); i++) {
            ratios[i] = Float.parseFloat(list.get(i).getRatio());

            if (StringUtils2.isEmpty(list.get(i).getTypeName())) {
                labels[i] = "";
            } else {
                labels[i] = list.get(i).getTypeName();
            }
            colors[i] = Color.parseColor(list.get(i).getColorValue());
        }
        this.filled = filled;
        this.arcBounds = arcBounds;
        this.sliceGap = 0;
        this.ratios = ratios;
        this.colors = colors;
        this.strokeWidths = strokeWidths;
        this.labels = labels;
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemCount <= 0)
            return;
        float[] startAngles = new float[itemCount];
        float[] sweepAngles = new float[itemCount];
        float[] lineStartAngles = new float[itemCount];
        float[] lineEndAngles = new float[itemCount];
        float[] hxs = new float[itemCount];
        float[] hys = new float[itemCount];
        int[] ratios100 = new int[itemCount];

        float itemStrokeWidth = strokeWidths[0];
        float itemRadius;
        float left, top, centertotleft, righttoteltop;
        float ratiosSum = 0;

        grayPaint.setColor(Color.GRAY);
        bottomLinePaint.setColor(getResources().getColor(R.color.color_bottom_line));

        // With sliceGap fixed at 0, the full 360 degrees is shared among the slices.
        float sweepSum = 360 - itemCount * sliceGap;

        // Android measures angles clockwise from 3 o'clock, so -90 starts the first slice at 12
        // o'clock.
        startAngles[0] = -90;

        for (int i = 0; i < itemCount; i++) {
            ratiosSum += ratios[i];
        }

        for (int i = 0; i < itemCount; i++) {
            ratios100[i] = (int) (ratios[i] * 100 / ratiosSum);
        }
        for (int i = 0; i < itemCount; i++) {
            // Each sweep is the item's share of the ratio total; ratios 30 and 70 give sweeps 108
            // and 252, and the loop below then gives start angles -90 and 18.
            sweepAngles[i] = (ratios[i] / ratiosSum) * sweepSum;
        }
        for (int i = 1; i < itemCount; i++) {
            startAngles[i] = startAngles[i - 1] + sweepAngles[i - 1] + sliceGap;
        }

        // Finds the thinnest stroke so that thicker arcs can be pushed outward by half the
        // difference; widths 60 and 80 would grow the 80 arc's rect by 10 on each side. The
        // constructor fills every width with the same value, so the offsets are all 0.
        for (int i = 1; i < itemCount; i++) {
            int b = strokeWidths[i];

            if (itemStrokeWidth > b) {
                itemStrokeWidth = b;
            }
        }

        float[] additionalStrokeWidths = new float[itemCount];

        for (int i = 0; i < itemCount; i++) {
            additionalStrokeWidths[i] = (strokeWidths[i] - itemStrokeWidth) / 2;
        }

        // The names keep the mapping as written: top holds the right edge and centertotleft holds
        // the bottom, so itemRadius is half the bounds' width.
        left = arcBounds.left;
        righttoteltop = arcBounds.top;
        centertotleft = arcBounds.bottom;
        top = arcBounds.right;

        centerX = (left + top) / 2;
        centerY = (righttoteltop + centertotleft) / 2;
        itemRadius = (top - left) / 2;
        radius = itemRadius;

        for (int i = 0; i < itemCount; i++) {
            hxs[i] = (float) (this.centerX + (itemRadius + 5 * density) * Math.cos((startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
            hys[i] = (float) (this.centerY - (itemRadius + 5 * density) * Math.sin(-(startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
        }
        for (int i = 0; i < itemCount; i++) {
            lineStartAngles[i] = (float) (this.centerX + (itemRadius + 45 * density) * Math.cos((startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
            lineEndAngles[i] = (float) (this.centerY - (itemRadius + 45 * density) * Math.sin(-(startAngles[i] + sweepAngles[i] / 2) * 3.14159265359 / 180));
        }

        textPaint.setColor(Color.GRAY);
        textPaint.setStrokeWidth(1 * density);
        textPaint.setTextSize(13 * density);
        textPaint.setAntiAlias(true);

        for (int i = 0; i < itemCount; i++) {
            RectF rect;
            // Each slice sets colour, style and width on the shared arcPaint before drawing, so
            // settings from one slice never carry over to the next.
            arcPaint.setColor(colors[i]);
            // useCenter follows filled, so filled mode draws wedges and the other mode draws arcs
            // strokeWidths[i] thick.
            if (filled) {
                arcPaint.setStyle(Paint.Style.FILL);
            } else {
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeWidth(strokeWidths[i]);
            }
            arcPaint.setAntiAlias(true);
            arcPaint.setFilterBitmap(true);

            rect = new RectF();
            rect.left = this.arcBounds.left - additionalStrokeWidths[i];
            rect.top = this.arcBounds.top - additionalStrokeWidths[i];
            rect.right = this.arcBounds.right + additionalStrokeWidths[i];
            rect.bottom = this.arcBounds.bottom + additionalStrokeWidths[i];

            canvas.drawArc(rect, startAngles[i], sweepAngles[i], filled, arcPaint);

            Paint whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
            whitePaint.setStyle(Paint.Style.FILL);
            whitePaint.setAntiAlias(true);
            float centerX = rect.centerX();
            float centerY = rect.centerY();
            // The white disc is drawn after every arc and covers the middle of the chart. In fill
            // mode this turns the wedges into a ring with a hollow centre for the three text
            // lines.
            int inCircleRadius = (int) (100 * screenHalfWidth / 640);
            canvas.drawCircle(centerX, centerY, inCircleRadius, whitePaint);

            pointPaint.setColor(colors[i]);
            pointPaint.setStrokeWidth(10 * density);

            // Legend rows start (18 - itemCount) dp below the bounds' top and sit 25 dp apart;
            // with 3 items row 1 is at top + 15 dp + 25 dp. The dot is raised 4 dp so that it
            // lines up with the text baseline.
            canvas.drawPoint(screenHalfWidth + screenHalfWidth / 5, this.arcBounds.top + (18 - itemCount) * density + 25 * density * i - 4 * density, pointPaint);
            canvas.drawText(labels[i], screenHalfWidth + 1 * screenHalfWidth / 4, this.arcBounds.top + (18 - itemCount) * density + 25 * density * i, textPaint);

            float cx = textPaint.measureText("" + (int) ratios[i]);

            // Prints the raw ratio with two decimals, not its share of ratiosSum. The x position
            // is shifted left by the width of the integer part so that values of different lengths
            // end near the same point.
            canvas.drawText(String.format("%.2f", ratios[i]) + "%", screenHalfWidth + 9 * screenHalfWidth / 12 - cx, this.arcBounds.top + (18 - itemCount) * density + 25 * density * i, textPaint);
        }

        // Outside the loop these centre coordinates are the fields set from arcBounds, not the
        // loop's shadowing locals. The lines sit 15 dp apart, with centerText last.
        canvas.drawText("组合", centerX - textPaint.measureText("组合") / 2, centerY - 15 * density + 3 * density, textPaint);
        canvas.drawText("市值", centerX - textPaint.measureText("市值") / 2, centerY + 3 * density, textPaint);
        canvas.drawText(centerText, centerX - textPaint.measureText(centerText) / 2, centerY + 15 * density + 3 * density, textPaint);
    }
}
