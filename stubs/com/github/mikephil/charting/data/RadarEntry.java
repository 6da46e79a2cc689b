// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// an entry type that the app's data-set style classes name.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float x, float y) {
        super(x, y);
    }
}
