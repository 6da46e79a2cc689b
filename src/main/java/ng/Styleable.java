/*
 * Re-exports the LineChart styleable array and the indexes of its attributes from the app's R
 * class. Chart code can then read a TypedArray obtained with LineChart through these names.
 */
package ng;

import com.talrevel.stock.R;

/**
 * Styleable attributes of the mark line chart.
 */
public final class Styleable {

    /**
     * Pass this array to obtainStyledAttributes. Each index constant below selects one position in
     * the resulting TypedArray.
     */
    public static final int[] LineChart = R.styleable.LineChart;
    public static final int LineChart_XaxisColor = R.styleable.LineChart_XaxisColor;
    public static final int LineChart_XcanvasHeight = R.styleable.LineChart_XcanvasHeight;
    public static final int LineChart_XcanvasWidth = R.styleable.LineChart_XcanvasWidth;
    public static final int LineChart_XisAnim = R.styleable.LineChart_XisAnim;
    public static final int LineChart_XlineColor = R.styleable.LineChart_XlineColor;
    public static final int LineChart_XshaderEndColor = R.styleable.LineChart_XshaderEndColor;
    public static final int LineChart_XshaderStartColor = R.styleable.LineChart_XshaderStartColor;
    public static final int LineChart_XshowType = R.styleable.LineChart_XshowType;
    public static final int LineChart_XshowXcount = R.styleable.LineChart_XshowXcount;
    public static final int LineChart_XshowYcount = R.styleable.LineChart_XshowYcount;
    public static final int LineChart_XtextColor = R.styleable.LineChart_XtextColor;

    /**
     * The constructor is private so the class only carries constants and is never instantiated.
     */
    private Styleable() {
    }
}
