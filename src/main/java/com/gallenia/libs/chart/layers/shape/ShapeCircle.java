/*
 * Draws a circle described by two opposite diagonal points, the anchor and mPointStop. Its center
 * is their midpoint and its radius is half their distance. Placing the anchor also places
 * mPointStop down and to the right by mRadius·√2 on each axis, which gives a radius of exactly
 * mRadius. Dragging either point resizes the circle about its fixed center, and dragging the whole
 * shape moves both points together. containsXY relies on the two points staying on a 45° diagonal
 * with the anchor at the upper left.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;

import com.gallenia.libs.utils.MetricsUtils;

import java.util.List;

public class ShapeCircle extends ShapeImpl {
	protected int mBorderColor = Color.GRAY;
	protected float mBorderWidth = 1f;
	protected float mRadius = 25f;
	//对角点的坐标
	protected PointF mPointStop = new PointF();
	
	public ShapeCircle(Context context) {
		super(context);
		
		// Default border width and radius are converted from dp to pixels for the screen density.
		mBorderWidth = MetricsUtils.dip2px(context, 1f);
		mRadius = MetricsUtils.dip2px(context, 25f);
	}
	
	//半径的计算： 来源于对角线坐标
	private float getRadius() {
		double line_x = Math.sqrt((mPointStop.y - mPointAnchor.y) * (mPointStop.y - mPointAnchor.y) + 
				(mPointStop.x - mPointAnchor.x) * (mPointStop.x - mPointAnchor.x));
		// E.g. points (0,0) and (35.36,35.36) are 50 apart, giving radius 25.
		return Double.valueOf(line_x / 2).floatValue();
	}

	@Override
	public boolean containsXY(float x, float y) {
		//因为保存的只有锚点的坐标，所以我们需要通过公式计算出圆形的中心点位置
		//半径的计算： 来源于对角线坐标
		float radius = getRadius();
		
		//圆形锚点右下角的坐标(菱形的顶部坐标)
		float pivot_bottom_x = Double.valueOf(mPointAnchor.x + radius / Math.sqrt(2)).floatValue();
		float pivot_bottom_y = Double.valueOf(mPointAnchor.y + radius / Math.sqrt(2)).floatValue();
		
		//计算当前坐标与圆心坐标的偏差
		float offset = Double.valueOf(Math.sqrt(Math.pow(x - pivot_bottom_x, 2) + Math.pow(y - pivot_bottom_y, 2))).floatValue();
		
		// A point counts as inside when it is within the radius plus the touch range of the
		// center.
		return offset <= radius + getTouchRange();
	}

	@Override
	public float getSelectedBottom() {
		// 除 ShapeImpl 外，该值暂时用不到
		return 0;
	}

	@Override
	public float getSelectedLeft() {
		// 除 ShapeImpl 外，该值暂时用不到
		return 0;
	}

	@Override
	public float getSelectedRight() {
		// 除 ShapeImpl 外，该值暂时用不到
		return 0;
	}

	@Override
	public float getSelectedTop() {
		// 除 ShapeImpl 外，该值暂时用不到
		return 0;
	}

	@Override
	protected void drawSelectedArea(Canvas canvas, Paint paint) {
		paint.setColor(mSelectedStrokeColor);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setStyle(Style.STROKE);
		paint.setPathEffect(mSelectedAreaEffect);
		
		float radius = getRadius();
		float center_x = (mPointAnchor.x + mPointStop.x) / 2;
		float center_y = (mPointAnchor.y + mPointStop.y) / 2;
		
		// The selection ring sits mSelectedRadius outside the circle.
		canvas.drawCircle(center_x, center_y, radius + mSelectedRadius, paint);
		paint.setPathEffect(null);
	}

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		//圆形的绘制，这里简单一些
		paint.setPathEffect(mStrokeEffect);
		
		//先画边框
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(mBorderWidth);
		paint.setColor(mBorderColor);
		
		//求圆心与半径
		float cx = (mPointAnchor.x + mPointStop.x) / 2;
		float cy = (mPointAnchor.y + mPointStop.y) / 2;
		float radius = getRadius();
		// The path effect applies only to the border and is cleared before the fill.
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setPathEffect(null);
		
		//然后画填充
		paint.setStyle(Style.FILL);
		paint.setColor(mFillColor);
		// The fill uses the same radius and is drawn after the border, so it covers the inner half
		// of the border stroke.
		canvas.drawCircle(cx, cy, radius, paint);
		
		if (isSelected()) {
			drawPoint(canvas, paint, mPointAnchor);
			drawPoint(canvas, paint, mPointStop);
		}
	}

	@Override
	protected void updatePointsList(List<PointF> pts_lst) {
		if (pts_lst.size() == 0) {
			pts_lst.add(mPointAnchor);
			pts_lst.add(mPointStop);
		}
	}
	
	@Override
	public boolean onHandleDragCheck(float x, float y) {
		
		// The anchor is checked first, so where both handles overlap the anchor wins.
		if (checkTouchXYInPoint(mPointAnchor, x, y)) {
			mCurrPoint = mPointAnchor;
			return true;
		}
		
		if (checkTouchXYInPoint(mPointStop, x, y)) {
			mCurrPoint = mPointStop;
			return true;
		}
		
		// Cleared on a miss so onHandleDragging ignores the following moves.
		mCurrPoint = null;
		return false;
	}

	@Override
	public void onHandleDragging(float x, float y) {
		if (mCurrPoint != null) {
			// x and y are offsets added to the grabbed handle's position to get where it is
			// dragged.
			float offset_x = mCurrPoint.x + x;
			float offset_y = mCurrPoint.y + y;
			
			float center_x = (mPointAnchor.x + mPointStop.x) / 2;
			float center_y = (mPointAnchor.y + mPointStop.y) / 2;
			float prev_radius = getRadius();
			
			// The distance from the center to the dragged position becomes the new radius.
			float sin_line = Double.valueOf(Math.sqrt((offset_x - center_x) * (offset_x - center_x) + 
					(offset_y - center_y) * (offset_y - center_y))).floatValue();
			// Moves that would make the diameter reach the layer height are ignored.
			if (sin_line >= (mBottom - mTop) / 2) {
				return;
			}
			
			// Both points move by the radius change over √2 on each axis, in opposite directions,
			// which keeps the center and the 45° diagonal; e.g. radius 25 dragged out to 30 shifts
			// each coordinate by 5/√2 ≈ 3.54. Both points move whichever handle is held.
			mPointStop.x += (sin_line - prev_radius) / Math.sqrt(2);
			mPointStop.y += (sin_line - prev_radius) / Math.sqrt(2);
			
			mPointAnchor.x -= (sin_line - prev_radius) / Math.sqrt(2);
			mPointAnchor.y -= (sin_line - prev_radius) / Math.sqrt(2);
		}
	}

	@Override
	public void onShapeDragging(float pivot_x, float pivot_y) {
		super.onShapeDragging(pivot_x, pivot_y);
		
		//同步移动另一个对角点
		mPointStop.x += pivot_x;
		mPointStop.y += pivot_y;
	}
	
	@Override
	protected void setAnchorX(float x) {
		// An offset of mRadius·√2 on each axis makes the diagonal 2·mRadius, so the radius equals
		// mRadius; e.g. 25 gives an offset of 35.36.
		super.setAnchorX(x);

		//注意，mPointAnchor 默认在 mPointStop的左上方
		mPointStop.x = Double.valueOf(x + mRadius * Math.sqrt(2)).floatValue();
	}
	
	@Override
	protected void setAnchorY(float y) {
		super.setAnchorY(y);
		
		//注意，mPointAnchor 默认在 mPointStop的左上方
		mPointStop.y = Double.valueOf(y + mRadius * Math.sqrt(2)).floatValue();
	}
	
	public void setBorderColor(int color) {
		mBorderColor = color;
	}
	
	public void setBorderWidth(float width) {
		mBorderWidth = width;
	}
	
	/**
	 * Used only when the anchor is next placed; an existing circle keeps its size.
	 */
	public void setRadius(float radius) {
		mRadius = radius;
	}
}
