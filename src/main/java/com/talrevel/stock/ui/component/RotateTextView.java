/*
 * Draws ordinary TextView content turned 45 degrees counter-clockwise about the view's centre, by
 * rotating the canvas before the normal text drawing runs.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 *Description:旋转的textview
 */
public class RotateTextView extends TextView{
    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation must come before super.onDraw so the text is painted into the rotated
        // canvas.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
