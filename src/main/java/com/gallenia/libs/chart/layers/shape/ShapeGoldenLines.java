/*
 * Draws a retracement grid between two placed points: a diagonal from anchor to stop, plus
 * horizontal lines at 0, 38.2, 50, 61.8 and 100 percent of their vertical span, each labelled with
 * its percent and a formatted value. The anchor and stop points are the only geometry state, and
 * hit testing, the dashed selection outline and normal drawing each recompute the same levels from
 * them. Labels turn a line's y into a value through the target layer and format it through the
 * listener, so setOnFormatDataListener must be called before the first drawShape. Setting the
 * anchor also places the stop a fixed area away, and dragging the shape moves the stop by the same
 * delta.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.chart.layers.YAxisLayer;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.List;

/**
 * 标 题: ShapeGoldenLines
 * 描 述: 斐波那契回撤线
 */

public class ShapeGoldenLines extends ShapeImpl {
    /**
     * Default offset of the stop from the anchor; the constructor replaces both values with 50 dp
     * converted by MetricsUtils.
     */
    private float mAreaWidth = 50;
    private float mAreaHeight = 50;

    /**
     * Second corner of the grid; with the anchor it bounds the diagonal and the x extent of every
     * level line.
     */
    protected PointF mPointStop = new PointF();    // 停止点
    /**
     * Reused for each selection line; every updateLinePath call rewrites it before it is drawn.
     */
    protected Path mLinePath = new Path();        // 线段
    /**
     * Reused label box; each label sets all four edges before drawing.
     */
    private RectF mTextRectF = new RectF();
    /**
     * drawShape calls this without a null check, so it must be set first.
     */
    private YAxisLayer.OnFormatDataListener mFormatDataListener = null;

    public ShapeGoldenLines(Context context) {
        super(context);

        mAreaWidth = MetricsUtils.dip2px(context, 50);
        mAreaHeight = MetricsUtils.dip2px(context, 50);
    }

    @Override
    public boolean containsXY(float x, float y) {
        // Levels sit at 0, 38.2, 50, 61.8 and 100 percent of the vertical span, measured from the
        // stop line toward the anchor line. Example: anchor.y 300 and stop.y 100 give height 200, so
        // the lines fall at y 100, 176.4, 200, 223.6 and 300.
        float height = mPointAnchor.y - mPointStop.y;
        float offset382 = height * 0.382f;
        float offset500 = height * 0.5f;
        float offset618 = height * 0.618f;

        // The diagonal is tried first, then each level line from the stop's y to the anchor's y;
        // the first hit returns true.
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointStop.y, x, y)) {
            return true;
        }
        if (checkTouchXYInPath(mPointAnchor.x, mPointStop.y, mPointStop.x, mPointStop.y, x, y)) {
            return true;
        }
        if (checkTouchXYInPath(mPointAnchor.x, mPointStop.y + offset382, mPointStop.x, mPointStop.y + offset382, x, y)) {
            return true;
        }
        if (checkTouchXYInPath(mPointAnchor.x, mPointStop.y + offset500, mPointStop.x, mPointStop.y + offset500, x, y)) {
            return true;
        }
        if (checkTouchXYInPath(mPointAnchor.x, mPointStop.y + offset618, mPointStop.x, mPointStop.y + offset618, x, y)) {
            return true;
        }
        if (checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointAnchor.y, x, y)) {
            return true;
        }

        return false;
    }

    @Override
    protected void drawSelectedArea(Canvas canvas, Paint paint) {
        paint.setColor(mSelectedStrokeColor);        // 线段颜色
        paint.setStrokeWidth(mSelectedStrokeWidth);    // 线段宽度
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(mSelectedAreaEffect);

        // When the stop lies below the anchor, height is negative and the levels are laid out
        // upward from the stop instead.
        float height = mPointAnchor.y - mPointStop.y;
        float offset382 = height * 0.382f;
        float offset500 = height * 0.5f;
        float offset618 = height * 0.618f;

        // One shared path is rebuilt and drawn six times, once per line, using the selection dash.
        updateLinePath(mLinePath, mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointStop.y);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        updateLinePath(mLinePath, mPointAnchor.x, mPointStop.y, mPointStop.x, mPointStop.y);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        updateLinePath(mLinePath, mPointAnchor.x, mPointStop.y + offset382, mPointStop.x, mPointStop.y + offset382);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        updateLinePath(mLinePath, mPointAnchor.x, mPointStop.y + offset500, mPointStop.x, mPointStop.y + offset500);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        updateLinePath(mLinePath, mPointAnchor.x, mPointStop.y + offset618, mPointStop.x, mPointStop.y + offset618);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        updateLinePath(mLinePath, mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointAnchor.y);
        canvas.drawPath(mLinePath, paint);
        mLinePath.close();

        // Clears the dash for later users of the shared paint.
        paint.setPathEffect(null);
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        float cx0 = mPointStop.x;
        float cx1 = mPointAnchor.x;
        float height = mPointAnchor.y - mPointStop.y;
        float offset382 = height * 0.382f;
        float offset500 = height * 0.5f;
        float offset618 = height * 0.618f;

        // 绘画线段
        if (mStrokeEffect != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(mStrokeEffect);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mStrokeColor);

        // Diagonal first, then the five level lines, each running from anchor.x to stop.x at a
        // fixed y.
        canvas.drawLine(mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointStop.y, paint);
        canvas.drawLine(mPointAnchor.x, mPointStop.y, mPointStop.x, mPointStop.y, paint);
        canvas.drawLine(mPointAnchor.x, mPointStop.y + offset382, mPointStop.x, mPointStop.y + offset382, paint);
        canvas.drawLine(mPointAnchor.x, mPointStop.y + offset500, mPointStop.x, mPointStop.y + offset500, paint);
        canvas.drawLine(mPointAnchor.x, mPointStop.y + offset618, mPointStop.x, mPointStop.y + offset618, paint);
        canvas.drawLine(mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointAnchor.y, paint);
        // Cleared before the labels so text is not drawn with the line pattern.
        paint.setPathEffect(null);

        // 绘画文字
        paint.setColor(mTextColor);
        paint.setAntiAlias(true);
        paint.setTextSize(mTextSize);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Text line height rounded up plus 2 px of padding; e.g. ascent -11.2 and descent 2.9 give
        // ceil(14.1) + 2 = 17.
        float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);

        // The 0% label hangs below its line: its box starts at the stop's y and grows down, and
        // the value shown is read at that top edge, which is the line itself.
        mTextRectF.left = mPointAnchor.x;
        mTextRectF.top = mPointStop.y;
        mTextRectF.right = mPointStop.x;
        mTextRectF.bottom = mTextRectF.top + textHeight;
        // The listener formats the value mTargetLayer.y2Value returns for the line's y, and the
        // result follows the percent text.
        ChartLayer.drawTextInRect(mTextRectF, "0.0%  " + mFormatDataListener.onFormatData(paint, mTargetLayer.y2Value(mTextRectF.top)), mTextSize, mTextColor, Paint.Align.LEFT, canvas, paint);

        mTextRectF.left = mPointAnchor.x;
        // The other labels sit above their lines: each box's bottom is the line's y, and the value
        // is read at that bottom edge.
        mTextRectF.bottom = mPointStop.y + offset382;
        mTextRectF.right = mPointStop.x;
        mTextRectF.top = mPointStop.y + offset382 - textHeight;
        ChartLayer.drawTextInRect(mTextRectF, "38.2%  " + mFormatDataListener.onFormatData(paint, mTargetLayer.y2Value(mTextRectF.bottom)), mTextSize, mTextColor, Paint.Align.LEFT, canvas, paint);

        mTextRectF.left = mPointAnchor.x;
        mTextRectF.bottom = mPointStop.y + offset500;
        mTextRectF.right = mPointStop.x;
        mTextRectF.top = mPointStop.y + offset500 - textHeight;
        ChartLayer.drawTextInRect(mTextRectF, "50.0%  " + mFormatDataListener.onFormatData(paint, mTargetLayer.y2Value(mTextRectF.bottom)), mTextSize, mTextColor, Paint.Align.LEFT, canvas, paint);

        mTextRectF.left = mPointAnchor.x;
        mTextRectF.bottom = mPointStop.y + offset618;
        mTextRectF.right = mPointStop.x;
        mTextRectF.top = mPointStop.y + offset618 - textHeight;
        ChartLayer.drawTextInRect(mTextRectF, "61.8%  " + mFormatDataListener.onFormatData(paint, mTargetLayer.y2Value(mTextRectF.bottom)), mTextSize, mTextColor, Paint.Align.LEFT, canvas, paint);

        mTextRectF.left = mPointAnchor.x;
        // The 100% label's box ends at the anchor's y.
        mTextRectF.bottom = mPointAnchor.y;
        mTextRectF.right = mPointStop.x;
        mTextRectF.top = mTextRectF.bottom - textHeight;
        ChartLayer.drawTextInRect(mTextRectF, "100.0%  " + mFormatDataListener.onFormatData(paint, mTargetLayer.y2Value(mTextRectF.bottom)), mTextSize, mTextColor, Paint.Align.LEFT, canvas, paint);

        // 显示被选中
        if (isSelected()) {
            // Handles are drawn only at the two corner points, not on the level lines.
            drawPoint(canvas, paint, mPointAnchor);
            drawPoint(canvas, paint, mPointStop);
        }
    }

    @Override
    public float getSelectedBottom() {
        // Selection bounds are not tracked for this shape; every edge reports 0.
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
        // The anchor is checked before the stop, so when the two handles overlap, the anchor is
        // picked; mCurrPoint records the corner a handle drag will move, or null if there is none.
        if (checkTouchXYInPoint(mPointAnchor, x, y)) {
            mCurrPoint = mPointAnchor;
            return true;
        } else if (checkTouchXYInPoint(mPointStop, x, y)) {
            mCurrPoint = mPointStop;
            return true;
        } else {
            mCurrPoint = null;
            return false;
        }
    }

    @Override
    public void onShapeDragging(float dx, float dy) {
        // After the base class's handling, the stop gets the same delta, so it keeps its place
        // relative to the drag.
        super.onShapeDragging(dx, dy);

        mPointStop.x += dx;
        mPointStop.y += dy;
    }

    @Override
    protected void setAnchorX(float x) {
        super.setAnchorX(x);
        // The stop is placed mAreaWidth to the right of the new anchor; e.g. anchor x 100 with
        // width 150 puts the stop at x 250.
        mPointStop.x = x + mAreaWidth;
    }

    @Override
    protected void setAnchorY(float y) {
        super.setAnchorY(y);
        // The stop goes mAreaHeight above the anchor (smaller y), so the 0% line starts at the
        // top; e.g. anchor y 400 with height 150 gives stop y 250.
        mPointStop.y = y - mAreaHeight;
    }

    /**
     * Takes effect only at the next setAnchorY; the current stop point is not moved.
     */
    public void setAreaHeight(float height) {
        mAreaHeight = height;
    }

    /**
     * Takes effect only at the next setAnchorX; the current stop point is not moved.
     */
    public void setAreaWidth(float width) {
        mAreaWidth = width;
    }

    public void setOnFormatDataListener(YAxisLayer.OnFormatDataListener listener) {
        mFormatDataListener = listener;
    }

    @Override
    protected void updatePointsList(List<PointF> points) {
        // Adds the anchor and stop objects themselves, and only into an empty list, so repeated
        // calls add no duplicates and the entries follow later moves.
        if (points.size() == 0) {
            points.add(mPointAnchor);
            points.add(mPointStop);
        }
    }
}
