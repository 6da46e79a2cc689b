/*
 * Animates two filled white waves across the top of the view and redraws itself about every 20 ms.
 * Each onDraw lowers phase by 0.1 and traces a cosine wave and a sine wave, each one period across
 * the width. It then closes both paths down to the bottom corners and fills them, drawing the back
 * wave translucent.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动画线
 */
public class DynamicWave extends View {

	// 画质轮廓
	private Path frontPath = new Path();
	private Path backPath = new Path();

	// 画笔
	private Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint backPaint ;
	private DrawFilter mDrawFilter;

	/**
	 * Lowered by 0.1 radian per frame, which moves the crests to the right; at width 400 that is
	 * about 6.4 px per frame.
	 */
	private float phase=0;
	
	public DynamicWave(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 画笔相关设置
		frontPaint.setAntiAlias(true);
		frontPaint.setStyle(Paint.Style.FILL);
		frontPaint.setColor(0xFFFFFFFF);

		// 画笔相关属性
		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setColor(0xFFFFFFFF);
		backPaint.setAlpha(80);
		//圆滑
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(mDrawFilter);

		frontPath.reset();
		backPath.reset();

		// The waves centre 15 px below the top with amplitude 15, so they span y 0 to 30. Samples
		// fall every 20 px, so width 400 gives points at x 0, 20, ..., 400.
		int lineY = 15;

		final int viewWidth = getWidth();
		int A = 15;

		phase -= 0.1f;
		float y1, y2;
		int dx = 20;
		
		float x = 0;
		
		double wx = (2f * Math.PI) / viewWidth;
		// 开始坐标
		frontPath.moveTo(0, getHeight());
		backPath.moveTo(0, getHeight());
		while (x <= viewWidth) {
			y1 = (float) (A * Math.cos(x * wx + phase) + lineY);
			// Sine lags cosine by a quarter period, which keeps the two waves offset from each
			// other.
			y2 = (float) (A * Math.sin(x * wx + phase) + lineY);

			frontPath.lineTo(x, y1);
			backPath.lineTo(x, y2);
			// 步长
			x += dx;
		}
		//结束坐标
		frontPath.lineTo(viewWidth, getHeight());
		backPath.lineTo(viewWidth, getHeight());

		// The translucent back wave is drawn over the front one. The delayed invalidate at the end
		// schedules the next frame, so the animation keeps running while the view is being drawn.
		canvas.drawPath(frontPath, frontPaint);
		canvas.drawPath(backPath, backPaint);
        
        /*设置延时时间*/
		postInvalidateDelayed(20);
	}

}
