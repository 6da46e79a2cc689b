/*
 * Draws the parent's segment, then a filled triangular arrowhead at the stop point that points
 * away from the anchor. The direction angle comes from the two points. The triangle's base is 2 ×
 * mSelectedRadius wide across the line at the stop point, and its tip lies 3 × mSelectedRadius
 * further along the line.
 */
package com.gallenia.libs.chart.layers.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;

public class ShapeArrowLine extends ShapeSegLine {

	private Path mArrowPath = new Path();
	
	public ShapeArrowLine(Context context) {
		super(context);
	}

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		super.drawShape(canvas, paint);
		
		float y1 = mPointStop.y;
		float y2 = mPointAnchor.y;
		float x1 = mPointStop.x;
		float x2 = mPointAnchor.x;
		
		//计算点1与点2的距离
		float len = Double.valueOf(Math.sqrt((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2))).floatValue();
		//AB切点与AC的夹角　
		//cos(a) = AD / AB
		float a = Double.valueOf(Math.acos((mPointStop.x - mPointAnchor.x) / len)).floatValue();
		// acos only yields 0..π, so a stop below the anchor (larger screen y) is mapped to 2π − a
		// to keep the full direction.
		if (mPointStop.y > mPointAnchor.y) {
			a = Double.valueOf(2 * Math.PI - a).floatValue();
		}
		
		//对角线的倾斜角
		//需要注意，Android坐标系的Y轴是反向的
		//其顶点为左上角，X轴向右为正: +0, X轴向下为： +Pi/2
		
		float ax = mPointStop.x;
		// E.g. anchor (0,0) and stop (10,0) give a = 0, base corners (10, -r) and (10, r), and tip
		// (10 + 3r, 0), where r is mSelectedRadius.
		float ay = mPointStop.y;
		
		//切点EF坐标的计算
		//cos(a) = AE / AB
		//sin(a) = EB / AB
		//特别注意，坐标系是反向的，Y轴需要反转
		
		float ex = Double.valueOf(ax - mSelectedRadius * Math.sin(a)).floatValue();
		float ey = Double.valueOf(ay - mSelectedRadius * Math.cos(a)).floatValue();
		
		float fx = Double.valueOf(ax + mSelectedRadius * Math.sin(a)).floatValue();
		float fy = Double.valueOf(ay + mSelectedRadius * Math.cos(a)).floatValue();
		
		//箭头末端点的坐标计算
		float px = Double.valueOf(ax + mSelectedRadius * 3 * Math.cos(a)).floatValue();
		// The minus on sin flips the y axis, so the tip continues past the stop in the line's own
		// direction.
		float py = Double.valueOf(ay - mSelectedRadius * 3 * Math.sin(a)).floatValue();
		
		
		paint.setStrokeWidth(mStrokeWidth);
		paint.setColor(mStrokeColor);
		paint.setStyle(Style.FILL);
		// Reset each call so the path holds only this frame's triangle.
		mArrowPath.reset();
		mArrowPath.moveTo(ex, ey);
		mArrowPath.lineTo(fx, fy);
		mArrowPath.lineTo(px, py);
		mArrowPath.lineTo(ex, ey);

		canvas.drawPath(mArrowPath, paint);
		mArrowPath.close();
	}
}
