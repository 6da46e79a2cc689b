/*
 * Draws a clickable text view on a rounded background made from a fill, an outline and a pressed
 * fill colour. Each setter stores its colour and calls update(), and setters return this so calls
 * can be chained. update() builds a fresh state list of two GradientDrawable shapes, one for
 * pressed and one for the default state. Both shapes share the fixed corner radius and the thin
 * outline. The constructors never call update(), so the background stays as inflated until a
 * setter or update() runs.
 */
package com.fenvalor.xbuttonlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button on a rounded shape: fill, outline and pressed fill colours; each setter redraws
 * the background.
 */
public class XButton extends AppCompatTextView {

    private int solidColor = Color.TRANSPARENT;
    private int pressedColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private final float radius;
    private final int strokeWidth;

    public XButton(Context context) {
        this(context, null);
    }

    public XButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp in pixels, for example 9px at density 3.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Kept at least 1px: at density 1, 0.5dp truncates to 0 and is raised to 1.
        strokeWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        // Centres the text only when the XML did not give android:gravity, so a layout's own
        // gravity is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
    }

    public XButton setSolidColor(int color) {
        solidColor = color;
        update();
        return this;
    }

    public XButton setPressedColor(int color) {
        pressedColor = color;
        update();
        return this;
    }

    public XButton setStrokeColor(int color) {
        strokeColor = color;
        update();
        return this;
    }

    private GradientDrawable shape(int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radius);
        // A colour of 0 (transparent) means no outline, so the outline cannot be set to fully
        // transparent.
        if (strokeColor != Color.TRANSPARENT) d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /** Redraws the background from the colours set. */
    public void update() {
        StateListDrawable states = new StateListDrawable();
        // With no pressed colour set, the pressed shape uses the fill colour and pressing shows no
        // change.
        int pressed = pressedColor != Color.TRANSPARENT ? pressedColor : solidColor;
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        // The empty state set matches every state and the first matching entry wins, so it has to
        // be added after the pressed entry.
        states.addState(new int[]{}, shape(solidColor));
        setBackground(states);
    }
}
