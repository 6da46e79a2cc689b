/*
 * Draws a polyline that starts at mPointAnchor and runs through the joint points in
 * mLstJointPoints in order, with segment i ending at joint i. addPoint adds joints one at a time
 * until mMaxSegLinesCount of them exist. Hit testing, the selection outline, handle grabbing and
 * whole-shape dragging all walk the same sequence of anchor then joints, and updatePointsList
 * exposes that sequence as a single list.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeSegLines extends ShapeImpl {
	
	/**
	 * Cap on the number of joint points, and so on segments; only addPoint checks it, so lowering
	 * the cap keeps joints that already exist.
	 */
	private int mMaxSegLinesCount = 3;
	
	private List<PointF> mLstJointPoints = new ArrayList<PointF>();
	private Path mSegLinesPath = new Path();
	
	public ShapeSegLines(Context context) {
		super(context);
	}
	
	/**
	 * Ignores the point when the cap is reached or when it lands on the anchor or on any existing
	 * joint handle, so a tap on a handle adds no duplicate. Otherwise it appends the point and
	 * saves the points data.
	 */
	public void addPoint(float x, float y) {
		
		if (mLstJointPoints.size() >= mMaxSegLinesCount) return;
		
		if (checkTouchXYInPoint(mPointAnchor, x, y)) return;
		
		for (int index = 0; index < mLstJointPoints.size(); index++) {
			if (checkTouchXYInPoint(mLstJointPoints.get(index), x, y)) return;
		}
		
		mLstJointPoints.add(new PointF(x, y));
		savePointsData();
	}
	
	@Override
	public boolean containsXY(float x, float y) {
		PointF pointStart, pointEnd;
		
		// With no joints there is no segment, so nothing can be hit.
		for (int index = 0; index < mLstJointPoints.size(); index++) {
			pointEnd = mLstJointPoints.get(index);
			pointStart = (index == 0) ? mPointAnchor : mLstJointPoints.get(index - 1);
			if (checkTouchXYInPath(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y, x, y))
				return true;
		}
		
		return false;
	}
	
	@Override
	protected void drawSelectedArea(Canvas canvas, Paint paint) {
		PointF pointStart, pointEnd;
		
		paint.setColor(mSelectedStrokeColor);
		paint.setStrokeWidth(mSelectedStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(mSelectedAreaEffect);
		
		// Each segment gets its own outline, rebuilt from its two ends.
		for (int index = 0; index < mLstJointPoints.size(); index++) {
			pointEnd = mLstJointPoints.get(index);
			pointStart = (index == 0) ? mPointAnchor : mLstJointPoints.get(index - 1);
			
			updateLinePath(mSegLinesPath, pointStart.x, pointStart.y, pointEnd.x, pointEnd.y);
			canvas.drawPath(mSegLinesPath, paint);
			mSegLinesPath.close();
		}
		
		paint.setPathEffect(null);
	}
	
	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		
		PointF point;
		
		// With no joints the path holds only a move, so nothing visible is drawn.
		mSegLinesPath.reset();
		mSegLinesPath.moveTo(mPointAnchor.x, mPointAnchor.y);
		for (int index = 0; index < mLstJointPoints.size(); index++) {
			point = mLstJointPoints.get(index);
			mSegLinesPath.lineTo(point.x, point.y);
		}
		
		paint.setPathEffect(mStrokeEffect);
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		paint.setStyle(Paint.Style.STROKE);
		
		canvas.drawPath(mSegLinesPath, paint);
		paint.setPathEffect(null);
		mSegLinesPath.close();
		
		if (isSelected()) {
			drawPoint(canvas, paint, mPointAnchor);
			for (int index = 0; index < mLstJointPoints.size(); index++) {
				drawPoint(canvas, paint, mLstJointPoints.get(index));
			}
		}
	}
	
	public int getMaxSegLinesCount() {
		return mMaxSegLinesCount;
	}
	
	public int getSegLinesCount() {
		return mLstJointPoints.size();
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
	public void loadPointsData(List<PointInfo> pointsList) {
		// The first entry belongs to the anchor, so one empty joint is created for each remaining
		// entry; 4 entries give 3 joints, and an empty list gives -1 and no joints. The joints are
		// created before the base class load so that the joint list has the size the loaded data
		// needs.
		int pointsCount = pointsList.size() - 1;
		mLstJointPoints.clear();
		for (int index = 0; index < pointsCount; index++) {
			mLstJointPoints.add(new PointF());
		}
		super.loadPointsData(pointsList);
	}
	
	@Override
	public boolean onHandleDragCheck(float x, float y) {
		if (checkTouchXYInPoint(mPointAnchor, x, y)) {
			mCurrPoint = mPointAnchor;
			return true;
		}
		
		PointF point;
		// The first point hit wins, with the anchor tested before the joints in order.
		for (int index = 0; index < mLstJointPoints.size(); index++) {
			point = mLstJointPoints.get(index);
			if (checkTouchXYInPoint(point, x, y)) {
				mCurrPoint = point;
				return true;
			}
		}
		
		mCurrPoint = null;
		return false;
	}
	
	@Override
	public void onShapeDragging(float offsetWidth, float offsetHeight) {
		super.onShapeDragging(offsetWidth, offsetHeight);
		PointF point;
		for (int index = 0; index < mLstJointPoints.size(); index++) {
			point = mLstJointPoints.get(index);
			point.x += offsetWidth;
			point.y += offsetHeight;
		}
	}
	
	public void setMaxSegLinesCount(int count) {
		this.mMaxSegLinesCount = count;
	}
	
	@Override
	protected void updatePointsList(List<PointF> pointsList) {
		// The list is rebuilt only when its length differs from the anchor plus the joints, as
		// after addPoint or loadPointsData, and it holds the same PointF objects.
		if (pointsList.size() != mLstJointPoints.size() + 1) {
			pointsList.clear();
			pointsList.add(mPointAnchor);
			pointsList.addAll(mLstJointPoints);
		}
	}
}
