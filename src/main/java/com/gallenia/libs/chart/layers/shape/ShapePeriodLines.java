/*
 * Draws vertical period lines at the anchor's item position plus each Fibonacci number, mapped
 * through the target layer, with each line's number shown at the top of the layer. containsXY and
 * drawShape convert the anchor x to a position in the same way, so hit-testing matches the drawn
 * lines; only x is tested, within the touch range. Without a target layer nothing is drawn and
 * nothing is hit. Selection is drawn here as a dashed box around each line plus a circle at the
 * anchor, and the getSelected* bounds all return zero.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;

import com.gallenia.libs.chart.adapter.IAdapterLayer;
import com.gallenia.libs.chart.layers.ChartLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期线描绘图，描绘菲波那切周期线
 *
 */
public class ShapePeriodLines extends ShapeImpl {

    /** 周期线 **/
    private List<Integer> mLstPeriods = new ArrayList<Integer>();

    /** 最大显示线 **/
    private int mPeriodLineCount = 20;

    /** 文字示意范围 **/
    private RectF mTextRectF = new RectF();

    public ShapePeriodLines(Context context) {
        super(context);

        // Fibonacci 周期线
        mLstPeriods.add(1);
        mLstPeriods.add(2);
        // Builds 20 periods, 1, 2, 3, 5, 8, ... up to 10946; mPeriodLineCount is read only here,
        // so changing it later does not change the list.
        for (int i = 2; i < mPeriodLineCount; i++) {
            int pre1 = mLstPeriods.get(i - 1);
            int pre2 = mLstPeriods.get(i - 2);
            mLstPeriods.add(pre1 + pre2);
        }
    }

    @Override
    public boolean containsXY(float x, float y) {
        // 逐线检测
        IAdapterLayer targetLayer = mTargetLayer;
        if (targetLayer == null) {
            return false;
        }
        // For example, an anchor at position 40 gives lines at positions 41, 42, 43, 45, 48, and
        // so on.
        int offset = targetLayer.x2Pos(mPointAnchor.x);
        for (int i = 0; i < mLstPeriods.size(); i++) {
            int period = mLstPeriods.get(i);
            float xPos = mTargetLayer.pos2X(offset + period);
            // Any y value passes; the touch range from getTouchRange is applied on both sides of
            // each line.
            if (x >= xPos - getTouchRange() && x <= xPos + getTouchRange()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Left empty so the base selected area is not drawn; the per-line selection boxes in drawShape
     * take its place.
     */
    @Override
    protected void drawSelectedArea(Canvas canvas, Paint paint) {
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        IAdapterLayer targetLayer = mTargetLayer;
        if (targetLayer == null) {
            return;
        }
        int offset = targetLayer.x2Pos(mPointAnchor.x);

        for (int i = 0; i < mLstPeriods.size(); i++) {
            // 设置描边样式
            if (mStrokeEffect != null) {
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(mStrokeEffect);
            } else {
                paint.setStyle(Style.FILL);
            }
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mStrokeColor);

            int period = mLstPeriods.get(i);
            float xPos = mTargetLayer.pos2X(offset + period);
            // Each line spans the full layer height, from mTop to mBottom.
            canvas.drawLine(xPos, mTop, xPos, mBottom, paint);
            paint.setPathEffect(null);
            // 绘制文本
            String textValue = String.valueOf(period);
            paint.setColor(mTextColor);
            paint.setAntiAlias(true);
            paint.setTextSize(mTextSize);
            FontMetrics fm = paint.getFontMetrics();
            float mTextHeight = (float) Math.ceil(fm.descent - fm.ascent) + 2;
            float mTextWidth = paint.measureText(textValue);
            // The label rectangle starts at the line's x and the top of the layer and is sized to
            // the text, so each number sits just right of its line.
            mTextRectF.left = xPos;
            mTextRectF.top = mTop;
            mTextRectF.right = xPos + mTextWidth;
            mTextRectF.bottom = mTop + mTextHeight;
            ChartLayer.drawTextInRect(mTextRectF, textValue, mTextSize, mTextColor, canvas, paint);
            if (isSelected()) {
                paint.setColor(mSelectedStrokeColor);
                paint.setStrokeWidth(mSelectedStrokeWidth);
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(mSelectedAreaEffect);
                // The selection box is 2 * mSelectedRadius wide and centred on the line.
                canvas.drawRect(xPos - mSelectedRadius, mTop, xPos + mSelectedRadius, mBottom, paint);
                paint.setPathEffect(null);
            }
        }

        // 选中中锚点位置
        if (isSelected()) {
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(mSelectedStrokeWidth);
            paint.setColor(mSelectedStrokeColor);
            canvas.drawCircle(mPointAnchor.x, (mTop + mBottom) / 2f, mSelectedRadius, paint);
        }
    }

    @Override
    public float getSelectedBottom() {
        // The bounds are all zero; containsXY here does not use them.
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
        return false;
    }

    @Override
    public void onHandleDragging(float x, float y) {
    }

    @Override
    protected void updatePointsList(List<PointF> ller) {
        if (ller.size() == 0) {
            ller.add(mPointAnchor);
        }
    }

}
