package margin;

import android.view.ViewGroup;

/**
 * Sets one margin of a view's MarginLayoutParams (in px). The single-value forms set the start
 * margin.
 */
public class MarginUtils {

    private MarginUtils() {
    }

    public static void setTopMargin(ViewGroup.MarginLayoutParams params, int px) {
        params.topMargin = px;
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams params, int px) {
        params.setMarginStart(px);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int px) {
        params.setMarginEnd(px);
    }

    public static void setStartMargin(ViewGroup.MarginLayoutParams params, int px) {
        setMarginStart(params, px);
    }

    public static void setEndMargin(ViewGroup.MarginLayoutParams params, int px) {
        setMarginEnd(params, px);
    }

    public static void setMargin(ViewGroup.MarginLayoutParams params, int px) {
        setMarginStart(params, px);
    }

    /** The same margin at the start and the end. */
    public static void setMargins(ViewGroup.MarginLayoutParams params, int px) {
        setMarginStart(params, px);
        setMarginEnd(params, px);
    }

    public static void applyMargin(ViewGroup.MarginLayoutParams params, int px) {
        setMarginStart(params, px);
    }
}
