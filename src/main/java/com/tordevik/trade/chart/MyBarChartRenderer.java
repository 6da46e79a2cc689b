/*
 * Renders bar data sets in which each bar takes one of three colors from its data set, chosen by
 * comparing two prices in the VolBarEntry attached to the entry. drawDataSet first draws optional
 * full-height shadows. It then feeds the data set into the per-set bar buffer, converts that
 * buffer to pixels and paints each on-screen bar. drawHighlighted marks a selected bar with a thin
 * vertical line across the whole view instead of the library's filled overlay.
 */
package com.tordevik.trade.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyBarChartRenderer extends com.github.mikephil.charting.renderer.BarChartRenderer {

    /**
     * Reused for every shadow so that drawing allocates nothing per bar. Left and right are set
     * per entry, and top and bottom are set after the pixel transform.
     */
    private RectF mBarShadowRectBuffer = new RectF();

    public MyBarChartRenderer(BarDataProvider chart, ChartAnimator animator,
                              ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

    }

    /**
     * Draws the bars of the given data set, colored by the price change of each entry.
     *
     * @param index   the index of the current DataSet
     */
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        // The border width is stored in dp and converted to pixels on every draw.
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();

            final float barWidth = barData.getBarWidth();
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            // Only the animated share of entries gets a shadow. With 50 entries and phaseX 0.5,
            // ceil(25.0) gives 25, and the min keeps rounding from exceeding the entry count.
            for (int i = 0, count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount()); i < count; i++) {

                BarEntry e = dataSet.getEntryForIndex(i);

                x = e.getX();

                mBarShadowRectBuffer.left = x - barWidthHalf;
                mBarShadowRectBuffer.right = x + barWidthHalf;

                trans.rectValueToPixel(mBarShadowRectBuffer);

                // A bar whose right edge is still left of the viewport is skipped. The first bar
                // starting past the right edge ends the loop, which relies on entries being in
                // ascending x order.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left))
                    break;

                // Shadows span the full content height whatever the bar's value.
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // The buffer comes from the parent, one per data set. Phases, inversion and width must be
        // set before feed so that the values it writes follow the animation and the axis
        // direction.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        // feed writes four floats per bar (left, top, right, bottom) in value space, and the next
        // call turns them into pixels in place.
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        // With one color every bar uses it and the paints are set once; otherwise the color is
        // chosen per bar below.
        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
            mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        }

        // j advances one bar at a time. Here j + 2 is the right edge and j the left edge, giving
        // the same skip-or-stop rule as for shadows.
        for (int j = 0; j < buffer.size(); j += 4) {

            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;
            mRenderPaint.setStyle(Paint.Style.FILL);
            if (!isSingleColor) {
                // color index 0: price rose, 1: price fell, 2: unchanged
                VolBarEntry volBarEntry = (VolBarEntry) dataSet.getEntryForIndex(j / 4).getData();

                if (volBarEntry.getPrePrice() < volBarEntry.getCurrentPrice()) {

                    mRenderPaint.setColor(dataSet.getColors().get(0));
                    mBarBorderPaint.setColor(dataSet.getColors().get(0));
                } else if (volBarEntry.getPrePrice() == volBarEntry.getCurrentPrice()) {
                    mRenderPaint.setColor(dataSet.getColors().get(2));
                    mBarBorderPaint.setColor(dataSet.getColors().get(2));

                } else {
                    mRenderPaint.setColor(dataSet.getColors().get(1));
                    mBarBorderPaint.setColor(dataSet.getColors().get(1));

                }
            }

            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint);

            // The border is drawn over the fill with the same rectangle, and only when the border
            // width is positive.
            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        BarData barData = mChart.getBarData();

        // A highlight is skipped when its data set is missing, its data set has highlighting off,
        // or its entry lies outside the visible x range.
        for (Highlight high : indices) {

            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;
            float x = high.getX();
            float y = high.getY();

            BarEntry e = set.getEntryForXValue(x, y);

            if (!isInBoundsX(e, set))
                continue;

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            // Uses a fixed 0.7 dp line width, independent of the data set's settings.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.7f));

            // For a stacked entry, full-bar mode spans the whole stack and otherwise only the
            // selected segment's range is used. A plain bar spans from its value down to zero.
            final boolean isStack = high.getStackIndex() >= 0 && e.isStacked();

            final float y1;
            final float y2;

            if (isStack) {

                if (mChart.isHighlightFullBarEnabled()) {

                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();

                } else {

                    Range range = e.getRanges()[high.getStackIndex()];

                    y1 = range.from;
                    y2 = range.to;
                }

            } else {
                y1 = e.getY();
                y2 = 0.f;
            }

            // These y bounds only size mBarRect, which setHighlightDrawPos uses to place the
            // marker. The line drawn below takes only the rect's center x.
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            setHighlightDrawPos(high, mBarRect);

            // draw a vertical line through the highlighted bar instead of filling it
            c.drawLine(mBarRect.centerX(), 0, mBarRect.centerX(), mChart.getHeight(), mHighlightPaint);
        }
    }
}
