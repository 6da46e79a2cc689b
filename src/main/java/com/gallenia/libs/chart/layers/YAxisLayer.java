/*
 * Labels run from mMaxValue at the top to mMinValue at the bottom over mAxisCount evenly spaced
 * steps. prepareBeforeDraw measures the widest formatted label to set mMeasureWidth, and doDraw
 * places the labels. calMinAndMaxValue returns the set range unchanged. Text comes from the format
 * listener when one is set, otherwise from a two-decimal default.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.gallenia.libs.tangram.StyleDescriber;

/**
 * The value axis of a chart: axisCount labels from the maximum at the top to the minimum at the
 * bottom, aligned left, centre or right, at least minWidth wide.
 */
public class YAxisLayer extends ChartLayer {

	/**
	 * Turns an axis or data value into the text shown for it.
	 */
	public interface OnFormatDataListener {
		String onFormatData(Paint paint, float value);
	}

	protected float mMaxValue = 0;

	protected float mMinValue = 0;

	private int mAxisCount = 5;

	private float mMinWidth = 0;

	private float mTextSize = 24;

	private int mTextColor = Color.GRAY;

	private Paint.Align mAlign = Paint.Align.RIGHT;

	private OnFormatDataListener mFormatDataListener = null;

	public YAxisLayer(Context context) {
		super(context);
		mHasBorder = false;
	}

	@Override
	public void setMaxValue(float maxValue) {
		mMaxValue = maxValue;
	}

	@Override
	public void setMinValue(float minValue) {
		mMinValue = minValue;
	}

	public float getMaxValue() {
		return mMaxValue;
	}

	public float getMinValue() {
		return mMinValue;
	}

	public void setAxisCount(int axisCount) {
		mAxisCount = axisCount;
	}

	public void setMinWidth(float minWidth) {
		mMinWidth = minWidth;
	}

	public void setAlign(Paint.Align align) {
		mAlign = align;
	}

	public void setOnFormatDataListener(OnFormatDataListener listener) {
		mFormatDataListener = listener;
	}

	private String format(float value) {
		if (mFormatDataListener != null) {
			return mFormatDataListener.onFormatData(getPaint(), value);
		}
		// The US locale keeps '.' as the decimal separator on every device, so 3.14159 becomes
		// "3.14".
		return String.format(java.util.Locale.US, "%.2f", value);
	}

	@Override
	public float[] calMinAndMaxValue() {
		return new float[] { mMinValue, mMaxValue };
	}

	@Override
	public RectF prepareBeforeDraw(RectF rect) {
		// The text size is set before measuring so the widths match what doDraw will draw.
		getPaint().setTextSize(mTextSize);
		float width = mMinWidth;
		for (int i = 0; i < mAxisCount; i++) {
			// Labels 40 and 52 wide with paddings of 4 and 4 and a mMinWidth of 0 give a width of
			// 60.
			width = Math.max(width, getPaint().measureText(format(axisValue(i))) + mPaddingLeft + mPaddingRight);
		}
		mMeasureWidth = width;
		mLeft = rect.left;
		mTop = rect.top;
		mRight = rect.right;
		mBottom = rect.bottom;
		return new RectF(mLeft, mTop, mRight, mBottom);
	}

	@Override
	public void rePrepareWhenDrawing(RectF rect) {
		mLeft = rect.left;
		mTop = rect.top;
		mRight = rect.right;
		mBottom = rect.bottom;
	}

	private float axisValue(int index) {
		// With one axis label, or none, the value is the maximum.
		if (mAxisCount <= 1) {
			return mMaxValue;
		}
		// With max 100, min 0 and 5 labels, the values are 100, 75, 50, 25 and 0.
		return mMaxValue - (mMaxValue - mMinValue) * index / (mAxisCount - 1);
	}

	@Override
	public void doDraw(Canvas canvas) {
		// A count of 0 or less draws nothing.
		if (!isShow() || mAxisCount <= 0) {
			return;
		}
		float top = mTop + mPaddingTop;
		float height = mBottom - mPaddingBottom - top;
		// The step is 0 for a single label, which then sits at the top.
		float step = mAxisCount > 1 ? height / (mAxisCount - 1) : 0;
		Paint.FontMetrics fm;
		getPaint().setTextSize(mTextSize);
		fm = getPaint().getFontMetrics();
		float textHeight = fm.bottom - fm.top;
		for (int i = 0; i < mAxisCount; i++) {
			float y = top + step * i;
			// Centres the text on y, then clamps it inside the padded area. With top 0, bottom 200
			// and a text height of 20, y=200 gives 180 and y=0 gives 0 rather than -10.
			float rectTop = Math.max(top, Math.min(y - textHeight / 2, mBottom - mPaddingBottom - textHeight));
			RectF r = new RectF(mLeft + mPaddingLeft, rectTop, mRight - mPaddingRight, rectTop + textHeight);
			drawTextInRect(r, format(axisValue(i)), mTextSize, mTextColor, mAlign, canvas, getPaint());
		}
	}

	@Override
	public void onApplyStyle(StyleDescriber s) {
		super.onApplyStyle(s);
		if (s == null) {
			return;
		}
		mTextSize = s.getAttrBySize(getContext(), "textSize", mTextSize);
		mTextColor = s.getAttrByColor(getContext(), "textColor", mTextColor);
		mAxisCount = s.getAttrByInt("axisCount", mAxisCount);
	}
}
