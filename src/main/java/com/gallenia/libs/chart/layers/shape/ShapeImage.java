/*
 * Places a bitmap on the chart with its top-left corner at the anchor point, as a shape that can
 * be moved whole but not resized. setBitmap stores the image and caches its size, and the
 * selection bounds, hit test and drag limits all derive from that size. The drag limits read the
 * bitmap directly, so setBitmap must come before any drag. Drawing is skipped until a bitmap is
 * set.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.List;

/**
 * 功能: ShapeImage
 */

public class ShapeImage extends ShapeImpl {
    private Bitmap mBmpImage = null;
    /**
     * Cached by setBitmap; until then both sizes are 0, so the bounds shrink to the anchor plus
     * the selection radius.
     */
    private int mBmpWidth = 0;
    private int mBmpHeight = 0;

    public ShapeImage(Context context) {
        super(context);
    }

    @Override
    protected float checkXConstrained(float dx, float l, float r) {
        // Requires setBitmap to have been called first, because mBmpImage is dereferenced here.
        // Only the right bound is reduced, by the full bitmap width. Returning 0 cancels the move on this
        // axis.
        if (checkPointXConstrained(mPointAnchor, dx, l, r - mBmpImage.getWidth())) {
            return dx;
        }

        return 0;
    }

    @Override
    protected float checkYConstrained(float dy, float t, float b) {
        // Keeps the whole image height above the bottom bound, as the X check does with the width.
        if (checkPointYConstrained(mPointAnchor, dy, t, b - mBmpImage.getHeight())) {
            return dy;
        }

        return 0;
    }

    @Override
    public boolean containsXY(float x, float y) {
        // The hit box is the bitmap rectangle grown by the selection radius and then by
        // mExtraTouchRange; e.g. anchor (10,20), a 100x50 bitmap, radius 8 and range 12 accept x
        // from -10 to 130 and y from 0 to 90.
        float minX = getSelectedLeft() - mExtraTouchRange;
        float minY = getSelectedTop() - mExtraTouchRange;
        float maxX = getSelectedRight() + mExtraTouchRange;
        float maxY = getSelectedBottom() + mExtraTouchRange;

        // 检查是否在区域内
        return (x >= minX && x <= maxX && y >= minY && y <= maxY);
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (mBmpImage == null) {
            return;
        }

        // 设置画笔
        paint.setStyle(Paint.Style.FILL);
        // Full opacity, so any alpha left on the shared paint does not fade the image.
        paint.setAlpha(255);

        // 画图片
        canvas.drawBitmap(mBmpImage, mPointAnchor.x, mPointAnchor.y, paint);

        // 显示被选中
        if (isSelected()) {
            // Only the anchor handle is drawn, since the image has no resize handle.
            drawPoint(canvas, paint, mPointAnchor);
        }
    }

    @Override
    public int getAvailHeight() {
        return mBmpHeight;
    }

    @Override
    public float getAvailWidth() {
        return mBmpWidth;
    }

    public int getImageHeight() {
        return mBmpHeight;
    }

    public int getImageWidth() {
        return mBmpWidth;
    }

    @Override
    public float getSelectedBottom() {
        return mPointAnchor.y + mBmpHeight + mSelectedRadius;
    }

    @Override
    public float getSelectedLeft() {
        return mPointAnchor.x - mSelectedRadius;
    }

    @Override
    public float getSelectedRight() {
        return mPointAnchor.x + mBmpWidth + mSelectedRadius;
    }

    @Override
    public float getSelectedTop() {
        return mPointAnchor.y - mSelectedRadius;
    }

    @Override
    public boolean onHandleDragCheck(float x, float y) {
        // No handle ever matches, and with onHandleDragging empty, the image can only be moved
        // whole.
        return false;
    }

    @Override
    public void onHandleDragging(float dx, float dy) {
    }

    public void setBitmap(Bitmap bmp) {
        // bmp must be non-null, since both of its dimensions are read here.
        mBmpImage = bmp;
        mBmpWidth = bmp.getWidth();
        mBmpHeight = mBmpImage.getHeight();
    }

    @Override
    protected void updatePointsList(List<PointF> points) {
        // Registers only the anchor, and only into an empty list.
        if (points.size() == 0) {
            points.add(mPointAnchor);
        }
    }

}
