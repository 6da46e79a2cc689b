// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** An opaque colour from a "#rrggbb" text; the alpha of an "#aarrggbb" text is dropped. */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }
}
