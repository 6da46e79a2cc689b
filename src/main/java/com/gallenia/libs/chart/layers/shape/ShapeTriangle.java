/*
 * Draws a right triangle with its right angle at the anchor: point A sits mSideLength to the right
 * of it and point B mSideLength below it. setAnchorX and setAnchorY place A and B relative to the
 * anchor, and whole-shape drags move all three points by the same delta. A handle drag works on
 * whichever vertex onHandleDragCheck stored in mCurrPoint. mTrianglePath is shared scratch space
 * that hit testing, selection drawing and shape drawing each rebuild from scratch.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.gallenia.libs.utils.MetricsUtils;

import java.util.List;

/**
 * 三角形
 */
public class ShapeTriangle extends ShapeImpl {

    /**
     * The constructor replaces this with 40 dp converted to pixels.
     */
    private float mSideLength = 20F ;//边长
    private PointF mPointA = new PointF();//顶点1 点A在锚点右侧空间
    private PointF mPointB = new PointF();//顶点2 点b在锚点下方空间
    protected int mBorderColor = 0xFF888888;
    protected float mBorderWidth = 1;
    /**
     * Scratch path, reset at the start of every use.
     */
    private Path mTrianglePath = new Path();

    public ShapeTriangle(Context context) {
        super(context);
        mSideLength = MetricsUtils.dip2px(context, 40);
        mBorderWidth = MetricsUtils.dip2px(context, 1);
    }

    @Override
    public boolean containsXY(float x, float y) {
        //内部路径
        mTrianglePath.reset();
        mTrianglePath.moveTo(mPointAnchor.x, mPointAnchor.y);
        mTrianglePath.lineTo(mPointA.x, mPointA.y);
        mTrianglePath.lineTo(mPointB.x, mPointB.y);
        mTrianglePath.lineTo(mPointAnchor.x, mPointAnchor.y);
        // A touch inside the filled interior counts first; otherwise the three edge tests catch
        // touches near the border.
        if (checkTouchXYInRegion(mTrianglePath, x, y)) return true;
        //三条边
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mPointA.x, mPointA.y, x, y)) return true;
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mPointB.x, mPointB.y, x, y)) return true;
        if (checkTouchXYInPath(mPointB.x, mPointB.y, mPointA.x, mPointA.y, x, y)) return true;
        return false;
    }

    @Override
    protected void drawSelectedArea(Canvas canvas, Paint paint) {
        // Draws an outline at distance r around the vertices: for each vertex there are two points
        // on the lines to its two neighbours, each r from that vertex.
        paint.setColor(mSelectedStrokeColor);
        paint.setStrokeWidth(mSelectedStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mSelectedAreaEffect);
        //绘制半径的路径
        float r = mSelectedRadius;
        double angleA0 = calcAngleBetween(mPointAnchor, mPointA);
        // A half turn is added whenever the other vertex lies left of the one being offset. The
        // same rule is repeated for all six points so that every offset is taken the same way
        // relative to its neighbour.
        if (mPointA.x < mPointAnchor.x) angleA0 += Math.PI;
        float pointA0X = Double.valueOf(mPointAnchor.x - r * Math.cos(angleA0)).floatValue();
        float pointA0Y = Double.valueOf(mPointAnchor.y - r * Math.sin(angleA0)).floatValue();
        double angleB0 = calcAngleBetween(mPointAnchor, mPointB);
        if (mPointB.x < mPointAnchor.x)  angleB0 += Math.PI;
        float pointB0X = Double.valueOf(mPointAnchor.x - r * Math.cos(angleB0)).floatValue();
        float pointB0Y = Double.valueOf(mPointAnchor.y - r * Math.sin(angleB0)).floatValue();
        double angleA1 = calcAngleBetween(mPointA, mPointAnchor);
        if (mPointAnchor.x < mPointA.x)  angleA1 += Math.PI;
        float pointA1X = Double.valueOf(mPointA.x - r * Math.cos(angleA1)).floatValue();
        float pointA1Y = Double.valueOf(mPointA.y - r * Math.sin(angleA1)).floatValue();
        double angleA2 = calcAngleBetween(mPointA, mPointB);
        if (mPointB.x < mPointA.x)  angleA2 += Math.PI;
        float pointA2X = Double.valueOf(mPointA.x - r * Math.cos(angleA2)).floatValue();
        float pointA2Y = Double.valueOf(mPointA.y - r * Math.sin(angleA2)).floatValue();
        double angleB1 = calcAngleBetween(mPointB, mPointAnchor);
        if (mPointAnchor.x < mPointB.x)  angleB1 += Math.PI;
        float pointB1X = Double.valueOf(mPointB.x - r * Math.cos(angleB1)).floatValue();
        float pointB1Y = Double.valueOf(mPointB.y - r * Math.sin(angleB1)).floatValue();
        double angleB2 = calcAngleBetween(mPointB, mPointA);
        if (mPointA.x < mPointB.x)  angleB2 += Math.PI;
        float pointB2X = Double.valueOf(mPointB.x - r * Math.cos(angleB2)).floatValue();
        float pointB2Y = Double.valueOf(mPointB.y - r * Math.sin(angleB2)).floatValue();

        // The points are joined as B0, A2, A1, B1, B2, A0 and back to B0. This keeps the two
        // points near each vertex consecutive, while the longer links between vertices run beside
        // the sides.
        mTrianglePath.reset();
        mTrianglePath.moveTo(pointB0X, pointB0Y);
        mTrianglePath.lineTo(pointA2X, pointA2Y);
        mTrianglePath.lineTo(pointA1X, pointA1Y);
        mTrianglePath.lineTo(pointB1X, pointB1Y);
        mTrianglePath.lineTo(pointB2X, pointB2Y);
        mTrianglePath.lineTo(pointA0X, pointA0Y);
        mTrianglePath.lineTo(pointB0X, pointB0Y);
        canvas.drawPath(mTrianglePath, paint);
        mTrianglePath.close();
        // Clearing the path effect keeps the selection dashing out of later drawing with this
        // shared paint.
        paint.setPathEffect(null);

    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        mTrianglePath.reset();
        mTrianglePath.moveTo(mPointAnchor.x, mPointAnchor.y);
        mTrianglePath.lineTo(mPointA.x, mPointA.y);
        mTrianglePath.lineTo(mPointB.x, mPointB.y);
        mTrianglePath.lineTo(mPointAnchor.x, mPointAnchor.y);
        //三角形绘制
        paint.setPathEffect(mStrokeEffect);
        paint.setStrokeWidth(mBorderWidth);
        paint.setColor(mBorderColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mTrianglePath, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mFillColor);
        canvas.drawPath(mTrianglePath, paint);
        mTrianglePath.close();
        //选中时绘制点
        if (isSelected()) {
            // A selected triangle shows all three vertices as points.
            drawPoint(canvas, paint, mPointAnchor);
            drawPoint(canvas, paint, mPointA);
            drawPoint(canvas, paint, mPointB);
        }
    }

    @Override
    public float getSelectedBottom() {
        return 0;
    }

    @Override
    public float getSelectedLeft() {
        return 0;
    }

    @Override
    public float getSelectedRight() {
        return 0;
    }

    @Override
    public float getSelectedTop() {
        return 0;
    }

    @Override
    public boolean onHandleDragCheck(float x, float y) {
        // Vertices are tested in the order A, B, anchor, so where touch areas overlap A wins; a
        // miss clears mCurrPoint.
        if (checkTouchXYInPoint(mPointA, x, y)) {
            mCurrPoint = mPointA;
            return true;
        } else if (checkTouchXYInPoint(mPointB, x, y)) {
            mCurrPoint = mPointB;
            return true;
        } else if (checkTouchXYInPoint(mPointAnchor, x, y)) {
            mCurrPoint = mPointAnchor;
            return true;
        }
        mCurrPoint = null;
        return false;
    }

    @Override
    public void onShapeDragging(float dx, float dy) {
        // A and B get the same delta as the base drag, so the triangle keeps its size and shape.
        super.onShapeDragging(dx, dy);
        mPointA.x += dx;
        mPointA.y += dy;
        mPointB.x += dx;
        mPointB.y += dy;
    }

    @Override
    protected void setAnchorX(float x) {
        super.setAnchorX(x);
        // A and B are recomputed from the new anchor, overwriting whatever positions they held
        // before: A shares the anchor's y and B its x.
        mPointA.x = x + mSideLength;
        mPointB.x = x;
    }

    @Override
    protected void setAnchorY(float y) {
        super.setAnchorY(y);
        mPointA.y = y;
        mPointB.y = y + mSideLength;
    }

    public void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
    }

    public void setSideLength(float sideLength) {
        // A new length takes effect only when setAnchorX or setAnchorY next places A and B.
        this.mSideLength = sideLength;
    }

    @Override
    protected void updatePointsList(List<PointF> pointsList) {
        // All three points are added once, and only into an empty list, in the order anchor, A, B.
        if (pointsList.size() == 0) {
            pointsList.add(mPointAnchor);
            pointsList.add(mPointA);
            pointsList.add(mPointB);
        }
    }
}
