/*
 * Draws one straight segment from mPointAnchor to mPointStop, and either end can be grabbed and
 * dragged. Setting the anchor also places the stop point mLineLength away along mLineAngle, so a
 * newly placed segment gets a default length and direction. Touch testing runs along the segment,
 * and while the shape is selected both ends are drawn as handles.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.gallenia.libs.utils.MetricsUtils;

import java.util.List;

public class ShapeSegLine extends ShapeImpl {

	/**
	 * Overwritten in the constructor with 50 dp converted to pixels.
	 */
	protected float mLineLength = 20;
	protected Path mLinePath = new Path();
	
	protected PointF mPointStop = new PointF();
	
	/**
	 * Angle in radians from the positive x axis, measured upward on screen; PI / 6 is 30 degrees.
	 */
	private double mLineAngle = Math.PI / 6;

	public ShapeSegLine(Context context) {
		super(context);
		this.mLineLength = MetricsUtils.dip2px(context, 50.0f);
	}
	
	@Override
	public boolean containsXY(float x, float y) {
		return checkTouchXYInPath(mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointStop.y, x, y);
	}
	
	@Override
	protected void drawSelectedArea(Canvas canvas, Paint paint) {
		paint.setColor(mSelectedStrokeColor);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(mSelectedAreaEffect);
		
		// The selection outline is rebuilt from both ends on each draw, so it follows dragged
		// points.
		updateLinePath(mLinePath, mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointStop.y);
		canvas.drawPath(mLinePath, paint);
		
		paint.setPathEffect(null);
		mLinePath.close();
	}

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		if (mStrokeEffect != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mStrokeEffect);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
		
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		canvas.drawLine(mPointAnchor.x, mPointAnchor.y, mPointStop.x, mPointStop.y, paint);
		paint.setPathEffect(null);
		
		if (isSelected()) {
			drawPoint(canvas, paint, mPointAnchor);
			drawPoint(canvas, paint, mPointStop);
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
		// The anchor is tested first, so when both ends overlap the anchor is grabbed.
		if (checkTouchXYInPoint(mPointAnchor, x, y)) {
			mCurrPoint = mPointAnchor;
			return true;
		}
		if (checkTouchXYInPoint(mPointStop, x, y)) {
			mCurrPoint = mPointStop;
			return true;
		}
		
		mCurrPoint = null;
		return false;
	}
	
	@Override
	public void onShapeDragging(float offsetWidth, float offsetHeight) {
		super.onShapeDragging(offsetWidth, offsetHeight);
		// The stop point moves by the same offset in both axes, so the segment keeps its length
		// and angle.
		mPointStop.x += offsetWidth;
		mPointStop.y += offsetHeight;
	}
	
	@Override
	protected void setAnchorX(float x) {
		super.setAnchorX(x);
		// With a length of 100 px and an angle of PI / 6, the stop lies about 86.6 px to the right
		// of the anchor.
		this.mPointStop.x = Double.valueOf(x + mLineLength * Math.cos(mLineAngle)).floatValue();
	}
	
	@Override
	protected void setAnchorY(float y) {
		super.setAnchorY(y);
		// The term is subtracted because screen y grows downward, so positive angles point up;
		// with 100 px and PI / 6, the stop lies 50 px above the anchor.
		this.mPointStop.y = Double.valueOf(y - mLineLength * Math.sin(mLineAngle)).floatValue();
	}
	
	public void setLineAngle(double angle) {
		this.mLineAngle = angle;
	}
	
	public void setLineLength(float length) {
		this.mLineLength = length;
	}
	
	@Override
	protected void updatePointsList(List<PointF> pointsList) {
		if (pointsList.size() == 0) {
			pointsList.add(mPointAnchor);
			pointsList.add(mPointStop);
		}
	}
}
