/*
 * Measures an image so that, when the parent fixes its width, its height follows the drawable's
 * width-to-height ratio. Otherwise, for example with no drawable or an intrinsic size of 0 or
 * less, ImageView measures as usual.
 */
package com.fenvalor.xcomponentlib.ximageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that keeps its picture's aspect ratio: with an exact width its height follows the
 * drawable's shape.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Needs an EXACTLY width and a positive intrinsic size on both axes, which also avoids
        // dividing by zero.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && drawable != null
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 1080 with a 400x300 drawable gives 1080 * 300 / 400 = 810; the
            // integer division truncates, and the height spec is not consulted.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
