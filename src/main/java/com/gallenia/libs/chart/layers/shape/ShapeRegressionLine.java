/*
 * Draws a least-squares regression line over the chart values between two horizontal positions,
 * chosen with two handles that move only along x. mPointAnchor and mPointEnd can cross, so
 * getStartPoint and getEndPoint return the left and right point, and the drawing and dragging code
 * works through them. drawShape maps both x values to data positions, draws vertical bound lines
 * while selected, fits the values in between, and stores mSlope and mIntercept, which subclasses
 * read after calling it. Dragging moves one handle or the whole shape horizontally, and
 * checkXConstrained turns an offset that would push a checked point out of range into 0.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.gallenia.libs.chart.layers.AtomImpl;
import com.gallenia.libs.log.Tracer;

import java.util.List;

public class ShapeRegressionLine extends ShapeImpl {

	/**
	 * Number of positions the shape spans when it is placed; a negative value leaves the end point
	 * where it is.
	 */
	private int mDefaultPeriodCount = -1;
	
	/**
	 * Slope and intercept from the last fit, in value units per position, measured from the left
	 * position as index 0.
	 */
	protected float mSlope = 0;
	protected float mIntercept = 0;
	
	/**
	 * Fitted line endpoints, stored as left/top = start and right/bottom = end rather than as a
	 * normalized rectangle.
	 */
	private RectF mRectRegLine = new RectF();
	private Path mRegLineTouchPath = new Path();

	private PointF mPointEnd = new PointF();
	
	public interface OnPeriodChangedListener {
		public float pos2X(int pos);
		public int x2Pos(float x);
		
		public int getMinOffset();
		public int getMaxOffset();
		
		public float value2Y(float value);
		
		public AtomImpl valueAtOffset(int nOffset);
	}

	protected OnPeriodChangedListener mPeriodChangedListener = null;

	public ShapeRegressionLine(Context context) {
		super(context);
	}

	/**
	 * Only while the shape is selected, draws the vertical bound at pos over the full height, a
	 * selection box mSelectedRadius wide on each side, and a circular handle at mid-height.
	 */
	private void drawBoundLine(Canvas canvas, Paint paint, int pos) {
		if (!isSelected()) return;
		float lineX = this.mTargetLayer.pos2X(pos);
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		
		if (mStrokeEffect != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mStrokeEffect);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
		
		canvas.drawLine(lineX, mTop, lineX, mBottom, paint);
		paint.setPathEffect(null);
		
		paint.setColor(mSelectedStrokeColor);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(mSelectedAreaEffect);
		canvas.drawRect(lineX - mSelectedRadius, mTop, lineX + mSelectedRadius, mBottom, paint);
		
		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setColor(mSelectedStrokeColor);
		
		canvas.drawCircle(lineX, (mTop + mBottom) / 2, mSelectedRadius, paint);
	}
	
	/**
	 * The y argument is replaced by the handle's own y, so only horizontal distance decides a hit
	 * anywhere along the vertical bound.
	 */
	private boolean isInLeftHandle(float x, float y) {
		return checkTouchXYInPoint(mPointAnchor, x, mPointAnchor.y);
	}
	
	private boolean isInRightHandle(float x, float y) {
		return checkTouchXYInPoint(mPointEnd, x, mPointEnd.y);
	}
	
	@Override
	protected float checkXConstrained(float offsetX, float minOffsetX, float maxOffsetX) {
		// With no handle grabbed the whole shape moves, so both ends are checked; with a handle
		// grabbed, only that point is checked (twice). The offset is either accepted whole or
		// replaced by 0.
		PointF samePt = (mCurrPoint == null) ? getStartPoint() : mCurrPoint;
		PointF otherPt = (mCurrPoint == null) ? getEndPoint() : mCurrPoint;

		float result = ((checkPointXConstrained(samePt, offsetX, minOffsetX, maxOffsetX) && checkPointXConstrained(otherPt, offsetX, minOffsetX, maxOffsetX)) ? offsetX : 0);
		Tracer.I("regress", "checkXConstrained offsetX:" + offsetX + " result:" + result);
		
		return result;
	}
	
	@Override
	public boolean containsXY(float x, float y) {
		Tracer.I("regress", "containsXY touchX:" + x);
		if (!isInLeftHandle(x, y) && !isInRightHandle(x, y)) {
			if (!checkTouchXYInPath(mRectRegLine.left, mRectRegLine.top, mRectRegLine.right, mRectRegLine.bottom, x, y))
				return false;
		}
		return true;
	}
	
	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		if (mTargetLayer == null) return;
		
		int startPos = this.mTargetLayer.x2Pos(getStartPoint().x);
		int endPos = this.mTargetLayer.x2Pos(getEndPoint().x);
		int periodCount = endPos - startPos + 1;
		
		Tracer.I("regress", "drawShape count:" + periodCount);
		// The start bound is drawn even when the period later turns out to be empty.
		drawBoundLine(canvas, paint, startPos);
		
		if (periodCount <= 0) return;
		
		drawBoundLine(canvas, paint, endPos);
		
		float lx, ly, lxx, lxy;
		lx = ly = lxx = lxy = (float) 0.0;
		
		AtomImpl value;
		int pos, regCnt = 0, valuesOffset = this.mTargetLayer.getStartPos();

		// The fit uses index (0 at the left position) as x and getValue() as y. The loop stops at
		// the first missing value, so regCnt can be smaller than periodCount.
		for (int index = 0; index < periodCount; index++) {
			pos = startPos + index + valuesOffset;
			value = (pos >= 0 && pos < this.mTargetLayer.getValueCount()) ? (AtomImpl)this.mTargetLayer.getValue(pos) : null;
			if (value == null) break;
			
			regCnt += 1;
			lx += index;
			ly += value.getValue();
			lxx += index * index;
			lxy += index * value.getValue();
		}
		
		if (regCnt == 0) return;
		// Least squares: slope = (n·Σxy − Σx·Σy) / (n·Σxx − (Σx)²) and intercept = (Σy − slope·Σx)
		// / n. For values 1, 3, 5: n is 3, Σx 3, Σy 9, Σxx 5, Σxy 13, so denom is 6, slope 2 and
		// intercept 1. A single value gives denom 0, so the slope is 0 and the line is flat at
		// that value.
		float denom = lxx * regCnt - lx * lx;
		this.mSlope = (denom == 0) ? 0 : (lxy * regCnt - lx * ly) / denom;
		this.mIntercept = (ly - mSlope * lx) / regCnt;
		
		//要计算的是通过位置对应的值偏移,根据偏移计算线段
		this.mRectRegLine.left = this.mTargetLayer.pos2X(startPos);
		this.mRectRegLine.top = this.mTargetLayer.value2Y(mIntercept);
		// The right end is the last position that had data, which can fall short of endPos.
		this.mRectRegLine.right = this.mTargetLayer.pos2X(startPos + regCnt - 1);
		this.mRectRegLine.bottom = this.mTargetLayer.value2Y(mIntercept + mSlope * (regCnt - 1));
		
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		
		if (mStrokeEffect != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mStrokeEffect);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
		canvas.drawLine(mRectRegLine.left, mRectRegLine.top, mRectRegLine.right, mRectRegLine.bottom, paint);
		paint.setPathEffect(null);
		
		if (isSelected()) {
			paint.setColor(mSelectedStrokeColor);
			paint.setStrokeWidth(mSelectedStrokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mSelectedAreaEffect);
			
			updateLinePath(mRegLineTouchPath, this.mRectRegLine.left, this.mRectRegLine.top, this.mRectRegLine.right, this.mRectRegLine.bottom);
			canvas.drawPath(mRegLineTouchPath, paint);
			paint.setPathEffect(null);
		}
	}
	
	/**
	 * Returns whichever point lies further right; on a tie it returns mPointEnd.
	 */
	protected PointF getEndPoint() {
		return (mPointAnchor.x <= mPointEnd.x) ? mPointEnd : mPointAnchor;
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
	
	/**
	 * Returns whichever point lies further left; on a tie it returns mPointAnchor.
	 */
	protected PointF getStartPoint() {
		return (mPointAnchor.x <= mPointEnd.x) ? mPointAnchor : mPointEnd;
	}
	
	@Override
	public boolean onHandleDragCheck(float x, float y) {
		if (isInLeftHandle(x, y)) {
			mCurrPoint = mPointAnchor;
			return true;
		}
		
		if (isInRightHandle(x, y)) {
			mCurrPoint = mPointEnd;
			return true;
		}
		mCurrPoint = null;
		return false;
	}

	@Override
	public void onHandleDragging(float offsetWidth, float offsetHeight) {
		if (mCurrPoint == null) return;
		// Only x moves; the vertical offset is ignored, just as in onShapeDragging.
		mCurrPoint.offset(offsetWidth, 0);
	}
	
	@Override
	public void onShapeDragging(float offsetWidth, float offsetHeight) {
		PointF startPt = getStartPoint(), endPt = getEndPoint();
		startPt.offset(offsetWidth, 0);
		endPt.offset(offsetWidth, 0);
	}

	@Override
	protected void setAnchorX(float x) {
		super.setAnchorX(x);
		// For example, an anchor at position 10 with a period of 20 puts the end at position 29,
		// or at getRelativeEndPos() if that is smaller, such as 25.
		if (mDefaultPeriodCount >= 0) {
			int pos = this.mTargetLayer.x2Pos(mPointAnchor.x) + mDefaultPeriodCount - 1;
			mPointEnd.x = this.mTargetLayer.pos2X((pos > this.mTargetLayer.getRelativeEndPos()) ? this.mTargetLayer.getRelativeEndPos() : pos);
		}
	}
	
	public void setOnPeriodChangedListener(OnPeriodChangedListener listener) {
		this.mPeriodChangedListener = listener;
	}
	
	public void setPeriodCount(int period) {
		this.mDefaultPeriodCount = period;
	}
	
	@Override
	protected void updatePointsList(List<PointF> pointsList) {
		// The list is filled only once and holds the same PointF objects, so later handle moves
		// show through it.
		if (pointsList.size() == 0) {
			pointsList.add(mPointAnchor);
			pointsList.add(mPointEnd);
		}
	}
}
