/*
 * Draws a horizontal ray from the anchor to the layer's right edge, mRight, with a handle at the
 * anchor while selected. The hit area is the ray's own box: from mSelectedRadius left of the
 * anchor to mRight, mSelectedRadius above and below, and grown by mExtraTouchRange.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;

import java.util.List;

/**
 * 射线图形
 *
 */
public class ShapeRayLine extends ShapeImpl {
    public ShapeRayLine(Context context) {
        super(context);
    }

    @Override
    public boolean containsXY(float x, float y) {
        // 宽度范围检测
        float mMinX = getSelectedLeft() - mExtraTouchRange;
        float mMinY = getSelectedTop() - mExtraTouchRange;
        float mMaxX = getSelectedRight() + mExtraTouchRange;
        float mMaxY = getSelectedBottom() + mExtraTouchRange;
        if (x >= mMinX && x <= mMaxX) {
            if (y >= mMinY && y <= mMaxY) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mStrokeColor);
        paint.setStyle(Style.FILL);
        canvas.drawLine(mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y, paint);
        // 选中中锚点位置
        if (isSelected()) {
            drawPoint(canvas, paint, mPointAnchor);
        }
    }

    @Override
    public float getSelectedBottom() {
        return mPointAnchor.y + mSelectedRadius;
    }

    @Override
    public float getSelectedLeft() {
        return mPointAnchor.x - mSelectedRadius;
    }

    @Override
    public float getSelectedRight() {
        // No radius margin is added on the right, so the hit area ends at mRight plus the touch
        // range.
        return mRight;
    }

    @Override
    public float getSelectedTop() {
        return mPointAnchor.y - mSelectedRadius;
    }

    @Override
    public boolean onHandleDragCheck(float x, float y) {
        return false;
    }

    @Override
    public void onHandleDragging(float x, float y) {
    }

    @Override
    protected void updatePointsList(List<PointF> ller) {
        // The anchor is the only point, and it is added only to an empty list.
        if (ller.size() == 0) {
            ller.add(mPointAnchor);
        }
    }

}
