/*
 * Draws the axis labels across the padded width at evenly spaced points. The first label is
 * left-aligned on the left edge, the last is right-aligned on the right edge, and the ones between
 * are centred. A single label is centred in the middle. Labels come from addValue and are removed
 * with clear.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.gallenia.libs.tangram.StyleDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The category axis of a chart: its labels spread evenly from left to right, the first aligned
 * left and the last right.
 */
public class XAxisLayer extends ChartLayer {

	private final List<String> mValues = new ArrayList<String>();

	private float mTextSize = 24;

	private int mTextColor = Color.GRAY;

	public XAxisLayer(Context context) {
		super(context);
		mHasBorder = false;
	}

	public void addValue(String value) {
		mValues.add(value);
	}

	@Override
	public void clear() {
		mValues.clear();
	}

	@Override
	public RectF prepareBeforeDraw(RectF rect) {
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

	@Override
	public void doDraw(Canvas canvas) {
		int count = mValues.size();
		// A hidden layer or an empty list draws nothing.
		if (!isShow() || count == 0) {
			return;
		}
		float left = mLeft + mPaddingLeft;
		float width = mRight - mPaddingRight - left;
		float top = mTop + mPaddingTop;
		float bottom = mBottom - mPaddingBottom;
		// part is half the width of each label's box around its point x.
		float part = width / count;
		for (int i = 0; i < count; i++) {
			Paint.Align align = Paint.Align.CENTER;
			if (count > 1 && i == 0) {
				align = Paint.Align.LEFT;
			} else if (count > 1 && i == count - 1) {
				align = Paint.Align.RIGHT;
			}
			// With width 300 and 4 labels, x is left+0, 100, 200 and 300, and part is 75, so the
			// middle boxes are 150 wide.
			float x = count > 1 ? left + width * i / (count - 1) : left + width / 2;
			RectF r = new RectF(x - part, top, x + part, bottom);
			// The edge boxes are cut at x, so their text grows inward and stays inside the padded
			// area.
			if (align == Paint.Align.LEFT) {
				r.left = x;
			} else if (align == Paint.Align.RIGHT) {
				r.right = x;
			}
			drawTextInRect(r, mValues.get(i), mTextSize, mTextColor, align, canvas, getPaint());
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
	}
}
