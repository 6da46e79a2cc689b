/*
 * Draws a value label tied to an anchor point: the anchor's y is turned into a chart value through
 * the target layer, the coordinate listener turns that value into text, and the text is placed in
 * a bordered box beside the anchor, joined to it by a short bridge line. drawShape stores the
 * measured text width and height in fields that the getSelected* bounds reuse, so hit-testing in
 * containsXY follows the most recent draw; before the first draw both sizes are zero.
 * mBridgeGravity picks the side: Gravity.RIGHT puts the box right of the anchor, and any other
 * value puts it on the left.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.List;

/**
 * 文字标注线
 * 
 */
public class ShapeMarkText extends ShapeImpl {

    /**
     * Callback that turns a y value into label text, and can restyle the paint just before that
     * text is drawn.
     */
    public interface OnCoordinateChangedListener {
        /** 显示的坐标文本改变 **/
        String onValueYChanged(float valueY);

        /** 显示坐标画笔改变 **/
        void onValueYPainted(float valueY, Paint paint);
    }

    /** 文本边框颜色 **/
    protected int mBorderColor = Color.GRAY;

    /** 边框线粗度 **/
    protected float mBorderWidth = 1;

    /** 文本边框弧角，默认直角无弧度 **/
    protected float mBorderRadius = 0;

    /** 文本左右填充 **/
    protected float mPaddingLeft = 0;

    /** 文本顶底填充 **/
    protected float mPaddingTop = 0;

    /**
     * The right and bottom paddings follow the same layout as the left and top ones;
     * setTextPaddings stores all four as given, with no unit conversion.
     */
    protected float mPaddingRight = 0;

    protected float mPaddingBottom = 0;

    /** 文本宽高 **/
    protected float mTextWidth = 0;

    /**
     * Width and height hold the values measured in the most recent drawShape call; the selection
     * bounds read them between draws.
     */
    protected float mTextHeight = 0;

    /** 延长线长度 **/
    private float mBridgeLength = 10;

    /** 延长线与标注线对齐位置 Gravity.LEFT|Gravity.RIGHT **/
    private int mBridgeGravity = Gravity.LEFT;

    /** 文字示意范围 **/
    private RectF mTextRectF = new RectF();

    /** 坐标数值变化监听 **/
    protected OnCoordinateChangedListener mCoordinateChangedListener = null;

    public ShapeMarkText(Context context) {
        super(context);

        // The default bridge length and border width are dp values converted to pixels here;
        // setBridgeLength and setBorderWidth later store their arguments unchanged.
        mBridgeLength = MetricsUtils.dip2px(context, mBridgeLength);
        mBorderWidth = MetricsUtils.dip2px(context, mBorderWidth);
    }

    @Override
    public boolean containsXY(float x, float y) {
        // 锚点检测
        if (checkTouchXYInPoint(mPointAnchor, x, y)) {
            return true;
        }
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
        // mTargetLayer must already be set, as ShapePainter does before adding the shape, or this
        // dereference throws.
        float value = mTargetLayer.y2Value(mPointAnchor.y);
        // With no listener the text stays empty, its width is 0, and only an empty border box and
        // the bridge are drawn.
        String textValue = "";
        if (mCoordinateChangedListener != null) {
            textValue = mCoordinateChangedListener.onValueYChanged(value);
        }

        paint.setAntiAlias(true);
        // 计算文本宽高
        paint.setTextSize(mTextSize);
        paint.setStyle(Style.FILL);
        // 字体高
        FontMetrics fm = paint.getFontMetrics();
        // Height is the font's ascent-to-descent span rounded up plus 2 px; for example, ascent
        // -11.1 and descent 2.9 give ceil(14.0) + 2 = 16.
        mTextHeight = (float) Math.ceil(fm.descent - fm.ascent) + 2;
        // 文本宽
        mTextWidth = TextUtils.isEmpty(textValue) ? 0 : paint.measureText(textValue);
        // 延长线起点
        float textLine1 = mPointAnchor.x, textLine2 = mPointAnchor.x;
        // 绘制边框
        paint.setStrokeWidth(mBorderWidth);
        paint.setColor(mBorderColor);
        paint.setStyle(Style.STROKE);
        // The box is centred vertically on the anchor y and extended by the top and bottom
        // paddings.
        mTextRectF.top = mPointAnchor.y - mPaddingTop - mTextHeight / 2;
        mTextRectF.bottom = mPointAnchor.y + mPaddingBottom + mTextHeight / 2;
        // On the right side the box starts one bridge length past the anchor, and its width is
        // both paddings plus the text width.
        if (mBridgeGravity == Gravity.RIGHT) {
            // 绘制延长线
            mTextRectF.left = mPointAnchor.x + mBridgeLength;
            mTextRectF.right = mTextRectF.left + mPaddingLeft + mPaddingRight + mTextWidth;
            canvas.drawLine(mPointAnchor.x, mPointAnchor.y, mPointAnchor.x + mBridgeLength, mPointAnchor.y, paint);
        } else {
            // 绘制延长线
            mTextRectF.right = textLine2 = textLine1 - mBridgeLength;
            mTextRectF.left = textLine2 - mPaddingLeft - mPaddingRight - mTextWidth;
            textLine1 = textLine2;
        }
        // 绘制边框
        canvas.drawRoundRect(mTextRectF, mBorderRadius, mBorderRadius, paint);
        // In the right-side case textLine1 is still the anchor x, so this segment covers the one
        // drawn above; in the left-side case it joins the box edge to the anchor.
        canvas.drawLine(textLine1, mPointAnchor.y, textLine1 + mBridgeLength, mPointAnchor.y, paint);
        if (!TextUtils.isEmpty(textValue)) {
            // 绘制文本
            paint.setColor(mTextColor);
            // The listener runs after mTextColor is applied, so any paint changes it makes win
            // over the default text colour.
            if (mCoordinateChangedListener != null) {
                mCoordinateChangedListener.onValueYPainted(value, paint);
            }
            ChartLayer.drawTextInRect(mTextRectF, textValue, mTextSize, canvas, paint);
        }
        // 选中中锚点位置
        if (isSelected()) {
            drawPoint(canvas, paint, mPointAnchor);
        }
    }

    /**
     * The selection bounds repeat the box layout from drawShape and add mSelectedRadius as a
     * margin.
     */
    @Override
    public float getSelectedBottom() {
        return mPointAnchor.y + mTextHeight / 2 + mPaddingBottom + mSelectedRadius;
    }

    @Override
    public float getSelectedLeft() {
        if (mBridgeGravity == Gravity.RIGHT) {
            return mPointAnchor.x + mBridgeLength - mSelectedRadius;
        } else {
            return mPointAnchor.x - mBridgeLength - mPaddingLeft - mPaddingRight - mTextWidth - mSelectedRadius;
        }
    }

    @Override
    public float getSelectedRight() {
        if (mBridgeGravity == Gravity.RIGHT) {
            return mPointAnchor.x + mBridgeLength + mPaddingLeft + mTextWidth + mPaddingRight + mSelectedRadius;
        } else {
            return mPointAnchor.x - mBridgeLength + mSelectedRadius;
        }
    }

    @Override
    public float getSelectedTop() {
        return mPointAnchor.y - mTextHeight / 2 - mPaddingTop - mSelectedRadius;
    }

    /**
     * Returning false means no handle on this shape can start a drag.
     */
    @Override
    public boolean onHandleDragCheck(float x, float y) {
        return false;
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /**
     * 设置边框角度
     */
    public void setBorderRadius(float radius) {
        mBorderRadius = radius;
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    /** 设置延长线与标注线对齐位置 Gravity.LEFT|Gravity.RIGHT **/
    public void setBridgeGravity(int gravity) {
        mBridgeGravity = gravity;
    }

    /**
     * 设置延长线长度
     */
    public void setBridgeLength(float pixel) {
        mBridgeLength = pixel;
    }

    /** 设置坐标数值变化监听 **/
    public void setOnCoordinateChangedListener(OnCoordinateChangedListener listener) {
        mCoordinateChangedListener = listener;
    }

    /**
     * 设置填充
     */
    public void setTextPaddings(float left, float top, float right, float bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    @Override
    protected void updatePointsList(List<PointF> ller) {
        // The anchor is the only stored point, and it is added only to an empty list, so repeated
        // calls never duplicate it.
        if (ller.size() == 0) {
            ller.add(mPointAnchor);
        }
    }
}
