// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a point or offset in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A point at (x, y) (the library pools these; this stand-in makes a new one). */
    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
