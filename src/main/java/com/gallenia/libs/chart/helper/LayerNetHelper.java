/*
 * Tracks the lifecycle of a network request for a chart layer and decides which subclass hook
 * draws it. The request callbacks set a current status and, on success or failure, remember the
 * outcome, then invalidate the chart view. doDraw dispatches on that status; in the finish state
 * it replays the remembered outcome's hook and falls back to onDrawFinish when that hook returns
 * false or no outcome was recorded.
 */
package com.gallenia.libs.chart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.network.INetworkHelper;

public abstract class LayerNetHelper implements INetworkHelper
{
	/*
	 * 构造函数
	 */
	public LayerNetHelper(ChartView chartView)
	{
		mChartView = chartView;
	}

	protected final int								STATUS_START	= 0;
	protected final int								STATUS_SUCCESS	= 1;
	protected final int								STATUS_FAILURE	= 2;
	protected final int								STATUS_FINISH	= 3;

	/**
	 * Holds one of the STATUS_ values and starts at STATUS_START.
	 */
	protected int									mCurrStatus		= STATUS_START;

	private final int								RESULT_SUCCESS	= 0;
	private final int								RESULT_FAILURE	= 1;
	private final int								RESULT_UNKONWN	= -1;
	/**
	 * Outlives requestFinish so the finish state can still tell success from failure; stays
	 * unknown until requestSuccess, requestFailure or decodeFailure runs.
	 */
	private int										mRequestResult	= RESULT_UNKONWN;

	private ChartView								mChartView;

	/*
	 * 辅助函数
	 */
	private void repaint()
	{
		// The constructor does not reject a null view, so with none the state still changes but
		// nothing is redrawn.
		if ( mChartView != null )
		{
			mChartView.invalidate();
		}
	}

	/*
	 * 事件处理函数
	 */
	@Override
	public void decodeFailure()
	{
		// A decode failure ends in the same state as a request failure.
		mCurrStatus = STATUS_FAILURE;
		mRequestResult = RESULT_FAILURE;
		repaint();
	}

	/*
	 * 业务函数
	 */
	/**
	 * 
	 * @param canvas
	 * @param rect
	 * @param paint
	 */
	public void doDraw(Canvas canvas, RectF rect, Paint paint)
	{
		switch ( mCurrStatus )
		{
			case STATUS_START:
				onDrawStart(canvas, rect, paint);
				break;
			case STATUS_SUCCESS:
				onDrawSuccess(canvas, rect, paint);
				break;
			case STATUS_FAILURE:
				onDrawFailure(canvas, rect, paint);
				break;
			case STATUS_FINISH:
				// Example: requestSuccess then requestFinish leaves status finish and result
				// success, so onDrawSuccess runs and, if it returns false, onDrawFinish draws
				// instead.
				if ( mRequestResult == RESULT_SUCCESS )
				{
					if ( !onDrawSuccess(canvas, rect, paint) )
					{
						onDrawFinish(canvas, rect, paint);
					}
				}
				else if ( mRequestResult == RESULT_FAILURE )
				{
					if ( !onDrawFailure(canvas, rect, paint) )
					{
						onDrawFinish(canvas, rect, paint);
					}
				}
				else
				{
					// Reached when finish arrives without a prior success or failure, for example
					// right after reset.
					onDrawFinish(canvas, rect, paint);
				}
				break;
		}
	}

	/**
	 * 返回true表示已处理， 返回false表示未处理
	 * 
	 * @param canvas
	 * @param rect
	 * @param paint
	 * @return
	 */
	protected abstract boolean onDrawFailure(Canvas canvas, RectF rect, Paint paint);

	protected abstract void onDrawFinish(Canvas canvas, RectF rect, Paint paint);

	protected abstract void onDrawStart(Canvas canvas, RectF rect, Paint paint);

	/**
	 * 返回true表示已处理， 返回false表示未处理
	 * 
	 * @param canvas
	 * @param rect
	 * @param paint
	 * @return
	 */
	protected abstract boolean onDrawSuccess(Canvas canvas, RectF rect, Paint paint);

	@Override
	public void requestFailure()
	{
		mCurrStatus = STATUS_FAILURE;
		mRequestResult = RESULT_FAILURE;
		repaint();
	}

	@Override
	public void requestFinish()
	{
		// The result is left untouched so doDraw can pick the success or failure hook.
		mCurrStatus = STATUS_FINISH;
		repaint();
	}

	@Override
	public void requestStart()
	{
		mCurrStatus = STATUS_START;
		repaint();
	}

	@Override
	public void requestSuccess()
	{
		mCurrStatus = STATUS_SUCCESS;
		mRequestResult = RESULT_SUCCESS;
		repaint();
	}

	public void reset()
	{
		// Unlike the callbacks this does not invalidate the view, so the new state shows only at
		// the next redraw.
		mCurrStatus = STATUS_START;
		mRequestResult = RESULT_UNKONWN;
	}

}
