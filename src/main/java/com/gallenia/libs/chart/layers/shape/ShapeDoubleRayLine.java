/*
 * Draws a straight line through the anchor and stop points and extends it as dashed rays out to
 * the left and right edges of the layer, on top of the segment the base class draws. The hit test,
 * the selection outline and the drawing each recompute the same slope from the two points and
 * share the inherited path. When both points share an x, the rays are skipped and only the base
 * segment remains.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;

/**
 * 双射线
 */

public class ShapeDoubleRayLine extends ShapeSegLine {
    /**
     * Dash pattern used only while the two rays are drawn; it is cleared again at the end of
     * drawShape.
     */
    protected PathEffect mLineEffect = null; // 线效

    public ShapeDoubleRayLine(Context context) {
        super(context);

        // Intervals of 5 on and 5 off, repeated, with the pattern shifted by 1 pixel at the start.
        mLineEffect = new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1);
    }

    @Override
    public boolean containsXY(float x, float y) {
        // h is the x span and w the upward y span, since screen y grows downward; tan(atan(w / h))
        // below gives back the slope w / h.
        float h = mPointStop.x - mPointAnchor.x;
        float w = mPointAnchor.y - mPointStop.y;

        // A vertical line has no finite slope, so only the base segment is tested.
        if (h == 0) {
            return super.containsXY(x, y);
        }

        // Example: anchor (100,200) and stop (200,150) give slope 0.5; with mRight 400 the right
        // end is at y 150 - 0.5 * 200 = 50, and with mLeft 0 the left end is at y 200 + 0.5 * 100
        // = 250.
        double angle = (float) Math.atan(w / h);
        float hMax = mRight;
        float wMax = mPointStop.y - (float) (Math.tan(angle) * (mRight - mPointStop.x));

        float hMin = mLeft;
        float wMin = mPointAnchor.y + (float) (Math.tan(angle) * (mPointAnchor.x - mLeft));

        // Tests the whole edge-to-edge line first, then falls back to the base segment test.
        if (checkTouchXYInPath(hMin, wMin, hMax, wMax, x, y)) {
            return true;
        }

        return super.containsXY(x, y);
    }

    @Override
    protected void drawSelectedArea(Canvas canvas, Paint paint) {
        float h = mPointStop.x - mPointAnchor.x;
        float w = mPointAnchor.y - mPointStop.y;

        // Vertical lines get no selection outline here.
        if (h == 0) {
            return;
        }

        double angle = (float) Math.atan(w / h);

        paint.setColor(mSelectedStrokeColor);        // 线段颜色
        paint.setStrokeWidth(mSelectedStrokeWidth);    // 线段宽度
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mSelectedAreaEffect);

        float hMax = mRight;
        float wMax = mPointStop.y - (float) (Math.tan(angle) * (mRight - mPointStop.x));

        float hMin = mLeft;
        float wMin = mPointAnchor.y + (float) (Math.tan(angle) * (mPointAnchor.x - mLeft));

        updateLinePath(mLinePath, hMin, wMin, hMax, wMax);
        canvas.drawPath(mLinePath, paint);
        paint.setPathEffect(null);
        mLinePath.close();
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        super.drawShape(canvas, paint);

        float h = mPointStop.x - mPointAnchor.x;
        float w = mPointAnchor.y - mPointStop.y;

        if (h == 0) {
            return;
        }

        // 绘画
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mLineEffect);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mStrokeColor);
        // Clears earlier contents of the shared path before the two rays are added.
        mLinePath.reset();

        double deg = (float) Math.atan(w / h);

        // Right ray: from the stop point to x = mRight, with y reduced by slope times the
        // horizontal distance.
        w = (float) (Math.tan(deg) * (mRight - mPointStop.x));
        h = mRight;
        mLinePath.moveTo(mPointStop.x, mPointStop.y);
        mLinePath.lineTo(h, mPointStop.y - w);

        // Left ray: from the anchor to x = mLeft, with y raised by slope times the distance, which
        // continues the same line the other way.
        w = (float) (Math.tan(deg) * (mPointAnchor.x - mLeft));
        h = mLeft;
        mLinePath.moveTo(mPointAnchor.x, mPointAnchor.y);
        mLinePath.lineTo(h, mPointAnchor.y + w);

        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        // Clears the dash so later drawing with this shared paint is solid.
        paint.setPathEffect(null);
    }

}
