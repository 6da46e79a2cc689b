// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// the text drawn in a chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
