/*
 * Draws stacked, horizontally scrolling wave bands, one per added atom, each filled from its wave
 * line down to the bottom of the layer bounds. prepareBeforeDraw stores the bounds that doDraw
 * reads, and atoms are painted in insertion order, so later ones cover earlier ones. A Handler
 * task shifts every atom's offset by its speed every 100 ms, wraps it within one period and
 * repaints; startMoving and stopMoving start and cancel that loop.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BezierLayer extends ChartLayer
{
	public static class BezierAtom
	{
		/*
		 * 成员变量
		 */
		private int		mColor			= Color.GRAY;

		/**
		 * Pixels the wave shifts per tick.
		 */
		private int		mMoveSpeed		= 20;	// 移动速度

		/**
		 * Must not be zero, because the offset is taken modulo this width and int remainder by
		 * zero throws.
		 */
		private int		mPeriodWidth	= 400;	// 周期宽度

		/**
		 * Bezier control points sit half this value above and below the baseline, so the drawn
		 * bump is lower than half of it.
		 */
		private int		mPeriodHeight	= 200;	// 波动高度

		/**
		 * The baseline sits this fraction of getHeight() above the bottom; 0.5 puts it mid-height.
		 */
		private float	mRate			= 0.5f;	// 占整个图表高度比率

		/**
		 * Current phase shift, kept below mPeriodWidth by the move task.
		 */
		private int		mTmpOffsetX		= 0;	// 行走的路径

		/*
		 * 构造函数
		 */
		public BezierAtom()
		{

		}

		public BezierAtom(int color, int moveSpeed, int pdWidth, int pdHeight, float rate)
		{
			mColor = color;
			mMoveSpeed = moveSpeed;
			mPeriodWidth = pdWidth;
			mPeriodHeight = pdHeight;
			mRate = rate;
		}

		/*
		 * 业务函数
		 */
		/**
		 * @param color
		 *            the color to set
		 */
		public void setColor(int color)
		{
			mColor = color;
		}

		/**
		 * @param moveSpeed
		 *            the moveSpeed to set
		 */
		public void setMoveSpeed(int moveSpeed)
		{
			mMoveSpeed = moveSpeed;
		}

		/**
		 * @param pdHeight
		 *            the pdHeight to set
		 */
		public void setPeriodHeight(int pdHeight)
		{
			mPeriodHeight = pdHeight;
		}

		/**
		 * @param pdWidth
		 *            the pdWidth to set
		 */
		public void setPeriodWidth(int pdWidth)
		{
			mPeriodWidth = pdWidth;
		}

		/**
		 * @param rate
		 *            the rate to set
		 */
		public void setRate(float rate)
		{
			mRate = rate;
		}
	}

	/*
	 * 成员变量
	 */
	private final int			S_REFRESHTIME	= 100;					// 10perf/second

	private List<BezierAtom>	mLstAtoms;

	/**
	 * Reused for every half-wave and reset before each one.
	 */
	private Path				mPath			= new Path();

	/*
	 * 构造函数
	 */
	public BezierLayer(Context context)
	{
		super(context);

		mLstAtoms = new ArrayList<BezierLayer.BezierAtom>();
	}

	/*
	 * 业务函数--继承自ChartLayer
	 */
	@Override
	public void doDraw(Canvas canvas)
	{
		getPaint().setAntiAlias(true);
		BezierAtom itemAt = null;
		int color;
		float cx, cy;
		for ( int i = 0; i < mLstAtoms.size(); i++ )
		{
			itemAt = mLstAtoms.get(i);
			color = itemAt.mColor;
			getPaint().setColor(color);

			// Starting up to one period left of the edge keeps the band gap-free while it scrolls.
			// Example: left 0, width 400, offset 100 gives cx = -300.
			cx = mLeft - (itemAt.mPeriodWidth - itemAt.mTmpOffsetX);
			cy = mBottom - getHeight() * itemAt.mRate;

			// Each pass fills one period as two closed shapes, a crest half then a trough half,
			// and stops once cx reaches the right edge.
			while ( cx < mRight )
			{
				// 绘制上波
				mPath.reset();
				// 起点
				mPath.moveTo(cx, cy);
				// 波峰
				mPath.cubicTo(cx, cy, cx + itemAt.mPeriodWidth / 4, cy - itemAt.mPeriodHeight / 2, cx
						+ itemAt.mPeriodWidth / 2, cy);
				// 下降至底部
				mPath.lineTo(cx + itemAt.mPeriodWidth / 2, mBottom);
				// 底部回到原点
				mPath.lineTo(cx, mBottom);
				// 回到起点
				mPath.lineTo(cx, cy);
				mPath.close();
				canvas.drawPath(mPath, getPaint());

				// 绘制下波
				mPath.reset();
				// 起点
				mPath.moveTo(cx + itemAt.mPeriodWidth / 2, cy);
				// 波谷
				mPath.cubicTo(cx + itemAt.mPeriodWidth / 2, cy, cx + itemAt.mPeriodWidth / 4 + itemAt.mPeriodWidth / 2,
						cy + itemAt.mPeriodHeight / 2, cx + itemAt.mPeriodWidth / 2 + itemAt.mPeriodWidth / 2, cy);
				// 下降至底部
				mPath.lineTo(cx + itemAt.mPeriodWidth, mBottom);
				// 底部回到原点
				mPath.lineTo(cx + itemAt.mPeriodWidth / 2, mBottom);
				// 回到起点
				mPath.lineTo(cx + itemAt.mPeriodWidth / 2, cy);
				mPath.close();
				canvas.drawPath(mPath, getPaint());

				cx += itemAt.mPeriodWidth;
			}
		}
	}

	@Override
	public RectF prepareBeforeDraw(RectF rectf)
	{
		mLeft = rectf.left;
		mRight = rectf.right;
		mTop = rectf.top;
		mBottom = rectf.bottom;

		// Claims the whole given area.
		return new RectF(mLeft, mTop, mRight, mBottom);
	}

	@Override
	public void rePrepareWhenDrawing(RectF rectf)
	{

	}

	/*
	 * 自定义函数
	 */
	public void addAtom(BezierAtom atom)
	{
		// Null atoms are ignored.
		if ( atom == null )
		{
			return;
		}

		mLstAtoms.add(atom);
	}

	/**
	 * Uses the looper of the thread that builds the layer, so the move task runs on that thread.
	 */
	public Handler		mMoveHandler	= new Handler();

	private Runnable	mMoveTask		= new Runnable()
										{

											@Override
											public void run()
											{
												BezierAtom itemAt = null;
												for ( int i = 0; i < mLstAtoms.size(); i++ )
												{
													itemAt = mLstAtoms.get(i);
													itemAt.mTmpOffsetX += itemAt.mMoveSpeed;
													// Example: offset 390, speed 20, width 400 gives 410
													// % 400 = 10, so the start point never drifts more
													// than a period.
													itemAt.mTmpOffsetX %= itemAt.mPeriodWidth;
												}

												repaint();

												// Reposts itself, so the loop continues until
												// stopMoving removes it.
												mMoveHandler.postDelayed(mMoveTask, S_REFRESHTIME);
											}
										};

	public void startMoving()
	{
		// Cancelling first keeps a second call from queuing another copy of the task and doubling
		// the speed.
		stopMoving();

		mMoveHandler.post(mMoveTask);
	}

	public void stopMoving()
	{
		mMoveHandler.removeCallbacks(mMoveTask);
	}
}
