/*
 * Candlestick settings layered on the line-styled contract: shadow color and width, separate
 * colors and paint styles for increasing, decreasing and neutral candles, and the space between
 * bars.
 */
package app.chart.dataset;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * k线的样式
 */
public interface CandleDataSetStyle extends LineStyledDataSet<CandleEntry> {

    boolean isShadowColorSameAsCandle();

    int getShadowColor();

    float getShadowWidth();

    int getDecreasingColor();

    boolean isDecreasingFilled();

    int getIncreasingColor();

    Paint.Style getDecreasingPaintStyle();

    int getNeutralColor();

    float getBarSpace();

    Paint.Style getIncreasingPaintStyle();


}
