/*
 * Draws a horizontal line at the anchor's y across the whole layer, with an optional value label
 * at its left end. The listener turns the y position, which the target layer converts to a value,
 * into a string and may restyle the paint; an empty string draws no label. Selection covers the
 * full width within mSelectedRadius above and below the line. Handle dragging is turned off, so
 * only the anchor positions the line.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.gallenia.libs.chart.layers.ChartLayer;

import java.util.List;

/**
 * 直线类型的基础图形类
 */
public class ShapeBaseLine extends ShapeImpl {

	protected ShapeMarkText.OnCoordinateChangedListener mCoordinateChangedListener = null;
	
	private RectF mTextRectF = new RectF();
	
	public ShapeBaseLine(Context context) {
		super(context);
	}

	@Override
	public boolean containsXY(float x, float y) {
		// The hit box is the selected area grown by mExtraTouchRange on every side.
		float left = getSelectedLeft() - mExtraTouchRange;
		float top = getSelectedTop() - mExtraTouchRange;
		float right = getSelectedRight() + mExtraTouchRange;
		float bottom = getSelectedBottom() + mExtraTouchRange;
		
		return (x >= left && x <= right && y >= top && y <= bottom);
	}

	@Override
	public float getSelectedBottom() {
		return mPointAnchor.y + mSelectedRadius;
	}

	@Override
	public float getSelectedLeft() {
		return mLeft;
	}

	@Override
	public float getSelectedRight() {
		return mRight;
	}

	@Override
	public float getSelectedTop() {
		return mPointAnchor.y - mSelectedRadius;
	}

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		//水平线的锚点坐标，就是直接由外部传来的Y坐标
		float price_value = mTargetLayer.y2Value(mPointAnchor.y);
		// Stays empty without a listener, which hides the label and lets the line start at mLeft.
		String price_str = "";
		
		if (mCoordinateChangedListener != null) {
			price_str = mCoordinateChangedListener.onValueYChanged(price_value);
		}
		
		paint.setAntiAlias(true);
		paint.setTextSize(mTextSize);
		paint.setStyle(Style.FILL);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float text_height = (float)(Math.ceil(fm.descent - fm.ascent) + 2);
		float text_width = paint.measureText(price_str);
		mTextRectF.left = mLeft;
		// The label box is as tall as the text and centered vertically on the line.
		mTextRectF.top = mPointAnchor.y - text_height / 2;
		mTextRectF.bottom = mPointAnchor.y + text_height / 2;
		mTextRectF.right = mTextRectF.left + text_width;
		
		if (!TextUtils.isEmpty(price_str)) {
			paint.setColor(mTextColor);
			if (mCoordinateChangedListener != null) {
				// Called after the text color is set, so the listener can override it for this
				// label.
				mCoordinateChangedListener.onValueYPainted(price_value, paint);
			}
			ChartLayer.drawTextInRect(mTextRectF, price_str, mTextSize, canvas, paint);
		}
		
		//绘制线段
		if (mStrokeEffect != null) {
			paint.setStyle(Style.STROKE);
			paint.setPathEffect(mStrokeEffect);
		} else {
			paint.setStyle(Style.FILL);
		}
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		// Starts after the label width so the line does not run through the text.
		canvas.drawLine(mLeft + text_width, mPointAnchor.y, mRight, mPointAnchor.y, paint);
		// Reset so the dash effect does not carry over to later drawing with this paint.
		paint.setPathEffect(null);
	}

	@Override
	protected void updatePointsList(List<PointF> pts_lst) {
		// Adds the anchor only to an empty list, so repeated calls never duplicate it.
		if (pts_lst.size() == 0) {
			pts_lst.add(mPointAnchor);
		}
	}

	@Override
	public boolean onHandleDragCheck(float mouse_prev_x, float mouse_prev_y) {
		//水平线，不需要中心门锁处理
		return false;
	}
	
	public void setOnCoordinateChangedListener(ShapeMarkText.OnCoordinateChangedListener listener) {
		mCoordinateChangedListener = listener;
	}
}
