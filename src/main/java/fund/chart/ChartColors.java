/*
 * Holds two color ints, parsed once when the class loads, for subclasses and this package.
 */
package fund.chart;

import android.graphics.Color;

public class ChartColors {
    protected static final int colorTextDark = Color.parseColor("#12141C");

    protected static final int colorBorderLight = Color.parseColor("#E7EAED");
}
