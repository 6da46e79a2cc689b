/*
 * FrameLayout that paints a frame in arcColor over its children. The children stay visible only
 * inside a padded region whose lower edge is a cubic curve, bowed down or up by arcHeight.
 * initAttributes reads the styled attributes and sets up the paint. onLayout rebuilds the path
 * from the measured size whenever the layout changes. dispatchDraw draws the children into an
 * offscreen layer and then fills the path over them.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talrevel.stock.R;

import util3.DensityUtils;

public class ArcLayout extends FrameLayout {
    /**
     * Depth of the curve in pixels. It defaults to 10dp when the attribute is absent.
     */
    private float arcHeight;
    private Path arcPath;
    /**
     * Measured size used by createArcPath. Both values stay 0 until the first changed layout.
     */
    private int height = 0;
    private int width = 0;
    private PorterDuffXfermode xfermode;
    private Paint paint;
    /**
     * When true, the curve's ends sit arcHeight above the bottom padding and the curve sags below
     * them. When false, the ends sit on the bottom padding and the curve rises above them.
     */
    private boolean arcDownward = true;
    private int arcColor = Color.WHITE;

    public ArcLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * The measured size is stored first. The path is replaced only when both sides are positive,
     * so a zero-sized layout keeps the previous path: at first the empty one from initAttributes,
     * which draws nothing.
     */
    private void updateArcPath() {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        width = measuredWidth;
        height = measuredHeight;
        if (measuredWidth > 0 && measuredHeight > 0) {
            this.arcPath = createArcPath();
        }
    }

    /**
     * Builds one contour. It runs from the view's top-left corner to the padded top-left, down the
     * left padding edge, along a cubic curve to the right padding edge, up and back along the top,
     * and then around the full view bounds. The inner loop runs opposite to the outer rectangle.
     * Under Path's default winding fill, the inner shape is therefore left unfilled and only the
     * band around it is painted.
     */
    private Path createArcPath() {
        Path path = new Path();
        float arcHeight = getArcHeight();
        // Example with width 400, height 200, arcHeight 20 and no padding: the curve runs from
        // (0,180) to (400,180) with controls (0,180) and (200,220). It sags to about y=195 at
        // mid-width.
        if (isArcDownward()) {
            path.moveTo(0.0f, 0.0f);
            path.lineTo(getPaddingLeft(), getPaddingTop());
            path.lineTo(getPaddingLeft(), (this.height - arcHeight) - getPaddingBottom());
            float control1X = getPaddingLeft();
            float control1Y = (this.height - arcHeight) - getPaddingBottom();
            // width / 2 is integer division, so an odd width drops the half pixel before padding
            // is subtracted.
            float control2X = this.width / 2 - getPaddingRight();
            path.cubicTo(control1X, control1Y, control2X, (this.height - getPaddingBottom()) + arcHeight, this.width - getPaddingRight(), (this.height - arcHeight) - getPaddingBottom());
            path.lineTo(this.width - getPaddingRight(), getPaddingTop());
            path.lineTo(getPaddingLeft(), getPaddingTop());
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.width, 0.0f);
            path.lineTo(this.width, this.height);
            path.lineTo(0.0f, this.height);
            path.close();
        } else {
            // Same example with the curve bowed upward: the ends sit at (0,200) and (400,200) and
            // the second control is at (200,160). The curve rises to about y=185 at mid-width.
            path.moveTo(0.0f, 0.0f);
            path.lineTo(getPaddingLeft(), getPaddingTop());
            path.lineTo(getPaddingLeft(), this.height - getPaddingBottom());
            float control1X = getPaddingLeft();
            float control1Y = this.height - getPaddingBottom();
            float control2X = this.width / 2 - getPaddingRight();
            path.cubicTo(control1X, control1Y, control2X, (this.height - (arcHeight * 2.0f)) - getPaddingBottom(), this.width - getPaddingRight(), this.height - getPaddingBottom());
            path.lineTo(this.width - getPaddingRight(), getPaddingTop());
            path.lineTo(getPaddingLeft(), getPaddingTop());
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.width, 0.0f);
            path.lineTo(this.width, this.height);
            path.lineTo(0.0f, this.height);
            path.close();
        }
        return path;
    }

    /**
     * Indices 0, 1 and 2 of the ArcHeader styleable are read as colour, direction and height.
     * Direction defaults to 1 and only its lowest bit counts, so odd values bow the curve downward
     * and even values upward. The TypedArray is recycled right after reading, before any other
     * setup.
     */
    public void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ArcHeader, 0, 0);
        this.arcHeight = typedArray.getDimension(2, DensityUtils.dp2px(context, 10.0f));
        this.arcDownward = (typedArray.getInt(1, 1) & 1) == 1;
        this.arcColor = typedArray.getColor(0, this.arcColor);
        typedArray.recycle();
        // SRC_OVER is ordinary blending, so the path is simply painted over the children in
        // arcColor.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setColor(this.arcColor);
        // The path starts empty, so any draw before the first layout with a positive size paints
        // no overlay.
        this.arcPath = new Path();
    }

    public boolean isArcDownward() {
        return this.arcDownward;
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, 31);
        super.dispatchDraw(canvas);
        this.paint.setXfermode(this.xfermode);
        canvas.drawPath(this.arcPath, this.paint);
        canvas.restoreToCount(saveCount);
        this.paint.setXfermode(null);
    }

    public float getArcHeight() {
        return this.arcHeight;
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup, android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The path is rebuilt only when the layout reports a change. Otherwise the cached path and
        // size are reused.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateArcPath();
        }
    }

    public ArcLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }
}
