/*
 * Draws a dashed fan of three rays from the anchor out to the right edge mRight. One ray passes
 * through the stop point, and the other two aim at one third and two thirds of the anchor-to-stop
 * rise. containsXY, drawSelectedArea and drawShape each rebuild the same three end points from
 * mPointAnchor, mPointStop and mRight, so a change to this geometry has to be made in all three.
 * Handle drags are limited so that the stop stays to the right of the anchor.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;

/**
 * 速度线
 */
public class ShapeSpeedStopLine extends ShapeSegLine {

    /**
     * Dash pattern of 5 units on and 5 off with phase 1, used only for the rays stroked in
     * drawShape.
     */
    protected PathEffect mLineEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);

    public ShapeSpeedStopLine(Context context) {
        super(context);
    }

    @Override
    public boolean containsXY(float x, float y) {
        // k is the run and h the rise toward the stop; h is positive when the stop is higher on
        // screen, because y grows downward. A zero run has no slope, so only the base hit test
        // applies.
        float k = mPointStop.x - mPointAnchor.x;
        float h = mPointAnchor.y - mPointStop.y;
        if (k == 0){
            return super.containsXY(x, y);
        }
        // angle1 is the slope angle of the full anchor-to-stop line, while angle2 and angle3 aim
        // at points at the stop's x that rise only one third and two thirds of h.
        float angle1 = Double.valueOf(Math.atan(h/k)).floatValue();
        //1/3处的角度
        float angle2 = Double.valueOf(calcAngleBetween(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + k, mPointAnchor.y - (h)/3F)).floatValue();
        float angle3 = Double.valueOf(calcAngleBetween(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + k, mPointAnchor.y - (h)*2F/3F)).floatValue();
        //终点(基于端点的相对值)
        float deltaY1 = Double.valueOf(Math.tan(angle2) * (mRight - mPointAnchor.x)).floatValue();
        // A touch on any ray counts as a hit, and checking stops at the first match before falling
        // back to the base test.
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y - deltaY1, x, y)){
            return true;
        }
        float deltaY2 = Double.valueOf(Math.tan(angle3) * (mRight - mPointAnchor.x)).floatValue();
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y - deltaY2, x, y)){
            return true;
        }
        // Each ray keeps its slope and has its end moved to x = mRight. Example: anchor (100,200)
        // and stop (200,140) give k=100, h=60 and tan(angle1)=0.6, so with mRight=400 the full ray
        // ends at y = 200 - 0.6*300 = 20.
        float deltaY3 = Double.valueOf(Math.tan(angle1) * (mRight - mPointAnchor.x)).floatValue();
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y - deltaY3, x, y)){
            return true;
        }

        return super.containsXY(x, y);
    }

    @Override
    protected void drawSelectedArea(Canvas canvas, Paint paint) {
        // Same geometry as containsXY; when the segment is vertical there are no rays, so no
        // selection outline is drawn here.
        float k = mPointStop.x - mPointAnchor.x;
        float h = mPointAnchor.y - mPointStop.y;
        if (k == 0){
            return;//无需处理
        }
        float angle1 = Double.valueOf(Math.atan(h/k)).floatValue();
        //1/3处的角度
        float angle2 = Double.valueOf(calcAngleBetween(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + k, mPointAnchor.y - (h)/3F)).floatValue();
        float angle3 = Double.valueOf(calcAngleBetween(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + k, mPointAnchor.y - (h)*2F/3F)).floatValue();
        // The selection stroke settings apply to all three rays, and the path effect is cleared at
        // the end so later drawing with this shared paint is not dashed.
        paint.setColor(mSelectedStrokeColor);
        paint.setStrokeWidth(mSelectedStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mSelectedAreaEffect);
        //终点(基于端点的相对值)
        float deltaY1 = Double.valueOf(Math.tan(angle2) * (mRight - mPointAnchor.x)).floatValue();
        // mLinePath is reused for every ray and drawn right after it is set, so each drawPath must
        // come before the next updateLinePath call.
        updateLinePath(mLinePath, mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y - deltaY1);
        canvas.drawPath(mLinePath, paint);
        float deltaY2 = Double.valueOf(Math.tan(angle3) * (mRight - mPointAnchor.x)).floatValue();
        updateLinePath(mLinePath, mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y - deltaY2);
        canvas.drawPath(mLinePath, paint);
        float deltaY3 = Double.valueOf(Math.tan(angle1) * (mRight - mPointAnchor.x)).floatValue();
        updateLinePath(mLinePath, mPointAnchor.x, mPointAnchor.y, mRight, mPointAnchor.y - deltaY3);
        canvas.drawPath(mLinePath, paint);
        paint.setPathEffect(null);
        mLinePath.close();
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        // The base shape is drawn first and the rays go on top of it; a vertical segment skips the
        // rays.
        super.drawShape(canvas, paint);
        float k = mPointStop.x - mPointAnchor.x;
        float h = mPointAnchor.y - mPointStop.y;
        if (k == 0){
            return;//无需处理
        }
        float angle1 = Double.valueOf(Math.atan(h/k)).floatValue();
        //1/3处的角度
        float angle2 = Double.valueOf(calcAngleBetween(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + k, mPointAnchor.y - (h)/3F)).floatValue();
        float angle3 = Double.valueOf(calcAngleBetween(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + k, mPointAnchor.y - (h)*2F/3F)).floatValue();
        //绘制线条
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mLineEffect);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mStrokeColor);
        // All three rays go into one path as separate subpaths, each started with moveTo, and are
        // stroked in a single drawPath call.
        mLinePath.reset();
        float deltaY1 = Double.valueOf(Math.tan(angle2) * (mRight - mPointAnchor.x)).floatValue();
        mLinePath.moveTo(mPointAnchor.x, mPointAnchor.y);
        mLinePath.lineTo(mRight, mPointAnchor.y - deltaY1);
        float deltaY2 = Double.valueOf(Math.tan(angle3) * (mRight - mPointAnchor.x)).floatValue();
        mLinePath.moveTo(mPointAnchor.x, mPointAnchor.y);
        mLinePath.lineTo(mRight, mPointAnchor.y - deltaY2);
        float deltaY3 = Double.valueOf(Math.tan(angle1) * (mRight - mPointAnchor.x)).floatValue();
        // The full-slope ray starts at the stop point rather than the anchor. The stop lies on
        // that line, so the ray carries on past it to mRight.
        mLinePath.moveTo(mPointStop.x, mPointStop.y);
        mLinePath.lineTo(mRight, mPointAnchor.y - deltaY3);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();
        paint.setPathEffect(null);
    }

    @Override
    public void onHandleDragging(float dx, float dy) {
        // Rejects a handle move that would put the anchor at or right of the stop, or the stop at
        // or left of the anchor, so handle drags cannot bring k to zero. Example: with anchor.x
        // 100 and stop.x 200, a dx of 100 on the anchor gives 200 >= 200, so the move is dropped.
        if (mCurrPoint == mPointAnchor){
            if (mCurrPoint.x + dx >= mPointStop.x) return;
        }else if (mCurrPoint == mPointStop){
            if (mCurrPoint.x + dx <= mPointAnchor.x) return;
        }
        super.onHandleDragging(dx, dy);
    }

}
