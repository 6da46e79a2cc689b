/*
 * Draws a text label inside a rounded border box whose top-left corner is the anchor point.
 * drawShape measures the text with the current paint and caches its width and height. The hit
 * test, the selection bounds and the drag constraints all read those cached values, so they
 * reflect the last draw and are zero before the first one. The shape has a single point and offers
 * no drag handles.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.List;

/**
 * 文本
 */

public class ShapeText extends ShapeImpl {

    protected int mBorderColor = 0xFF888888;
    protected float mBorderWidth = 1;
    protected float mBorderRadius = 0;
    protected String mText = "";
    protected float mPaddingLeft = 0;
    protected float mPaddingTop = 0;
    protected float mPaddingRight = 0;
    protected float mPaddingBottom = 0;
    protected float mTextWidth = 0F;
    protected float mTextHeight = 0F;

    public ShapeText(Context context) {
        super(context);
        // The border width defaults to 1 dp converted to pixels, replacing the field's initial
        // value.
        mBorderWidth = MetricsUtils.dip2px(context, 1);
    }

    public void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
    }

    public void setBorderRadius(float borderRadius) {
        this.mBorderRadius = borderRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
    }

    @Override
    protected float checkXConstrained(float x, float left, float right) {
        PointF pt = mPointAnchor;
        // mTextWidth comes from the last drawShape and is 0 before the first draw. The box grows
        // right from the anchor, so only the right limit is pulled in. The result is 0 when the
        // anchor would leave the narrowed range.
        return checkPointXConstrained(pt, x, left, right-mTextWidth-mPaddingLeft-mPaddingRight) ? x : 0F;
    }

    @Override
    protected float checkYConstrained(float y, float top, float bottom) {
        PointF pt = mPointAnchor;
        // The box grows down from the anchor, so only the bottom limit is pulled in, by the text
        // height and top and bottom padding.
        return checkPointYConstrained(pt, y, top, bottom-mTextHeight-mPaddingTop-mPaddingBottom) ? y : 0F;
    }

    @Override
    public boolean containsXY(float x, float y) {
        // The hit area is the selection bounds widened on every side by mExtraTouchRange.
        float left = getSelectedLeft() - mExtraTouchRange;
        float top = getSelectedTop() - mExtraTouchRange;
        float right = getSelectedRight() + mExtraTouchRange;
        float bottom = getSelectedBottom() + mExtraTouchRange;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * 绘制文字
     */
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        // The text size must be on the paint before measureText and getFontMetrics run, because
        // both depend on it.
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //文字的宽度和高度
        if (!TextUtils.isEmpty(mText)) {
            mTextWidth = paint.measureText(mText);//文字的长度
        } else {
            mTextWidth = 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is the font's ascent-to-descent span rounded up, plus 2. Example: ascent -28.3
        // and descent 7.4 give ceil(35.7) + 2 = 38.
        mTextHeight = Double.valueOf(Math.ceil(fm.descent - fm.ascent)+2).floatValue();
        //绘制背景
        paint.setStrokeWidth(mBorderWidth);
        paint.setColor(mBorderColor);
        paint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + mPaddingLeft + mPaddingRight + mTextWidth, mPointAnchor.y + mTextHeight + mPaddingTop + mPaddingBottom);
        canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, paint);
        //文字绘制
        if (!TextUtils.isEmpty(mText)) {
            ChartLayer.drawTextInRect(rect, mText, mTextSize, mTextColor, canvas, paint);
        }
        //选中时绘制点
        if (isSelected()) {
            drawPoint(canvas, paint, mPointAnchor);
        }
    }

    public String getText() {
        return mText;
    }

    @Override
    public float getSelectedBottom() {
        // Each selection bound is the box edge pushed out by mSelectedRadius, using the cached
        // text size.
        return mPointAnchor.y + mTextHeight + mPaddingTop + mPaddingBottom + mSelectedRadius;
    }

    @Override
    public float getSelectedLeft() {
        return mPointAnchor.x - mSelectedRadius;
    }

    @Override
    public float getSelectedRight() {
        return mPointAnchor.x + mPaddingLeft + mPaddingRight + mTextWidth + mSelectedRadius;
    }

    @Override
    public float getSelectedTop() {
        return mPointAnchor.y - mSelectedRadius;
    }

    @Override
    public boolean onHandleDragCheck(float x, float y) {
        // No point is ever picked as a handle, so handle dragging has nothing to move, and
        // onHandleDragging is left empty to match.
        return false;
    }

    @Override
    public void onHandleDragging(float dx, float dy) {

    }

    public void setText(String text) {
        // New text is only measured at the next drawShape; until then the bounds and constraints
        // still use the old width.
        this.mText = text;
    }

    /**
     * 设置文字四周的间距
     */
    public void setTextPaddings(float left, float top, float right, float bottom) {
        // Padding enters the box size for drawing, selection bounds and drag constraints alike.
        this.mPaddingLeft = left;
        this.mPaddingTop = top;
        this.mPaddingRight = right;
        this.mPaddingBottom = bottom;
    }

    @Override
    protected void updatePointsList(List<PointF> pointsList) {
        // The anchor is added only when the list is empty, so repeated calls never add it twice.
        if (pointsList.size() == 0) {
            pointsList.add(mPointAnchor);
        }
    }
}
