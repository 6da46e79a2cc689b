/*
 * Draws a regression channel: the inherited regression line plus two parallel borders. One border
 * passes through the bar whose high lies furthest above the fitted line, and the other through the
 * bar whose low lies furthest below it. drawShape first lets the base class fit and draw the line,
 * which sets mSlope and mIntercept, then scans the same period and calls drawLineThroughPos for
 * each border. Each border's screen endpoints are kept in its own RectF, and containsXY uses these
 * so that a touch on either border, or on the base line, selects the shape.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.gallenia.libs.chart.layers.AtomImpl;

public class ShapeRegressionArea extends ShapeRegressionLine {

	/**
	 * Endpoints of the upper border, stored as left/top = start point and right/bottom = end
	 * point; this is not a normalized rectangle, so top can exceed bottom.
	 */
	private RectF mRectUpLine = new RectF();
	private RectF mRectDownLine = new RectF();

	private Path mTouchPath = new Path();

	public ShapeRegressionArea(Context context) {
		super(context);
	}

	/**
	 * Draws a line with slope mSlope that passes through value offset at position pos and spans
	 * from the shape's start position to its end position. At posStart the value is offset +
	 * mSlope * (posStart - pos); for example, pos 5, offset 12, slope 0.5 and posStart 2 give
	 * 10.5. The rect argument receives the endpoints for hit testing.
	 */
	private void drawLineThroughPos(Canvas canvas, Paint paint, int pos, float offset, RectF rect) {
		
		int posStart = this.mTargetLayer.x2Pos(getStartPoint().x), posEnd = this.mTargetLayer.x2Pos(getEndPoint().x);
		
		float lineStartX = this.mTargetLayer.pos2X(posStart), lineStartY = this.mTargetLayer.value2Y(offset + mSlope * (posStart - pos));
		float lineEndX = this.mTargetLayer.pos2X(posEnd), lineEndY = this.mTargetLayer.value2Y(offset + mSlope * (posEnd - pos));
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		
		if (mStrokeEffect != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mStrokeEffect);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
		canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
		paint.setPathEffect(null);
		
		//绘制选中时的图形方框
		if (isSelected()) {
			
			// The endpoints are refreshed only while the shape is selected, so hit testing on this
			// border uses the coordinates from the last selected draw.
			rect.set(lineStartX, lineStartY, lineEndX, lineEndY);
			updateLinePath(mTouchPath, lineStartX, lineStartY, lineEndX, lineEndY);

			paint.setColor(mSelectedStrokeColor);
			paint.setStrokeWidth(mSelectedStrokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mSelectedAreaEffect);
			
			canvas.drawPath(mTouchPath, paint);
			paint.setPathEffect(null);
		}
	}

	@Override
	public boolean containsXY(float x, float y) {
		if (!super.containsXY(x, y)) {
			if (!checkTouchXYInPath(mRectDownLine.left, mRectDownLine.top, mRectDownLine.right, mRectDownLine.bottom, x, y)) {
				if (!checkTouchXYInPath(mRectUpLine.left, mRectUpLine.top, mRectUpLine.right, mRectUpLine.bottom, x, y))
					return false;
			}
		}
		return true;
	}

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		super.drawShape(canvas, paint);
		
		if (mTargetLayer == null) return;
		AtomImpl value;
		int posUpFind = -1, posLowFind = -1, pos = 0;

		int startPos = this.mTargetLayer.x2Pos(getStartPoint().x);
		int periodCount = this.mTargetLayer.x2Pos(getEndPoint().x) - startPos + 1;
		if (periodCount <= 0) return;
		
		int valuesOffset = this.mTargetLayer.getStartPos();
		float offsetReged = 0;
		float maxUpOffset = -Float.MAX_VALUE;
		float maxDownOffset = Float.MAX_VALUE;
		
		// offsetReged is the fitted value at index, using the same index origin as the base fit (0
		// at the left position); the scan stops at the first position without data.
		for (int index = 0; index < periodCount; index++) {
			pos = startPos + index;
			value = ((pos + valuesOffset >= 0 && pos + valuesOffset < this.mTargetLayer.getValueCount()) ? (AtomImpl) this.mTargetLayer.getValue(pos + valuesOffset) : null);
			if (value == null) break;
			
			offsetReged = mSlope * index + mIntercept;
			// The strict comparisons keep the earliest position on ties, and the ±MAX_VALUE
			// starting values make the first value always win.
			if (value.getMaxValue() - offsetReged > maxUpOffset) {
				posUpFind = pos;
				maxUpOffset = value.getMaxValue() - offsetReged;
			}
			
			if (value.getMinValue() - offsetReged < maxDownOffset) {
				posLowFind = pos;
				maxDownOffset = value.getMinValue() - offsetReged;
			}
		}
		
		// A value of -1 means no data was found in the period, so that border is not drawn.
		if (posLowFind != -1) {
			drawLineThroughPos(canvas, paint, posLowFind, ((AtomImpl) this.mTargetLayer.getValue(posLowFind + valuesOffset)).getMinValue(), mRectDownLine);
		}
		if (posUpFind != -1) {
			drawLineThroughPos(canvas, paint, posUpFind, ((AtomImpl) this.mTargetLayer.getValue(valuesOffset + posUpFind)).getMaxValue(), mRectUpLine);
		}
	}
}
