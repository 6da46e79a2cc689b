/*
 * Converts dp and sp to whole pixels using the view's display metrics, and measures a string's
 * width and half line height at a given text size.
 */
package ui.measure;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import util3.StringUtils2;

public class DimensionUtils {
    public static int dpToPx(int dp, View view) {
        Resources resources = view.getResources();
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The cast truncates: 3dp at density 1.5 is 4.5 and gives 4.
        return (int) TypedValue.applyDimension(unit, dp, displayMetrics);
    }

    public static float[] measureTextBounds(String text, float width, Paint paint) {
        if (StringUtils2.isEmpty(text)) {
            return new float[]{0.0f, 0.0f};
        }
        // Uses width as the paint's text size and leaves the paint changed. The result is [advance
        // width, half of descent minus ascent]; empty text returns zeros without touching the
        // paint.
        paint.setTextSize(width);
        float bounds = paint.measureText(text);
        float center = paint.descent() - paint.ascent();
        return new float[]{bounds, center / 2.0f};
    }

    public static int spToPx(int sp, View view) {
        Resources resources = view.getResources();
        int unit = TypedValue.COMPLEX_UNIT_SP;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, sp, displayMetrics);
    }

}
