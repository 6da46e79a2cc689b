/*
 * Lays out a row of texts inside the layer's padded bounds and reports taps on them. doDraw
 * measures each text at its own size or the layer's size, records its rect, draws an optional
 * background fill and the text, then moves x on by the text's width plus the gap. Taps can only
 * hit a text after a draw, because the touch handlers test the rects that the draw recorded. A
 * press picks the first text under the finger, and the listener fires only if the release is still
 * inside that same text. onApplyStyle may replace the whole list from a data resource.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.parser.DataConfigParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of texts (a chart legend, for example), each in its own colour, laid out left to right
 * with a gap between them. Tapping a text tells the text click listener. The texts come from
 * addText or from the style's data resource, one per item, "text" or "text,#colour".
 */
public class TextLayer extends ChartLayer {

	/**
	 * One text of a text layer; mAreaRect is where it was last drawn (for touches), mInnerAreaRect
	 * the text itself.
	 */
	public static class TextAtom {

		public RectF mAreaRect = new RectF();

		public RectF mInnerAreaRect = new RectF();

		private String mText = "";

		private int mTextColor = Color.GRAY;

		private float mTextSize = 0;

		private boolean mTextBold = true;

		private int mBgColor = Color.TRANSPARENT;

		public TextAtom() {
		}

		public TextAtom(String text, int textColor) {
			mText = text;
			mTextColor = textColor;
		}

		public boolean contains(float x, float y) {
			return mAreaRect.contains(x, y);
		}

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			mText = text;
		}

		public int getTextColor() {
			return mTextColor;
		}

		public void setTextColor(int textColor) {
			mTextColor = textColor;
		}

		/**
		 * 0 means the layer's text size.
		 */
		public float getTextSize() {
			return mTextSize;
		}

		public void setTextSize(float textSize) {
			mTextSize = textSize;
		}

		public boolean isTextBold() {
			return mTextBold;
		}

		public void setTextBold(boolean textBold) {
			mTextBold = textBold;
		}

		public int getBgColor() {
			return mBgColor;
		}

		public void setBgColor(int bgColor) {
			mBgColor = bgColor;
		}
	}

	/**
	 * Told when a text of the layer is tapped.
	 */
	public interface OnTextClickListener {
		void onTextClick(TextAtom atom);
	}

	/**
	 * Draw order and hit-test order: index 0 is the leftmost text and is checked first on a press.
	 */
	private final List<TextAtom> mLstTexts = new ArrayList<TextAtom>();

	/**
	 * Layer-wide text size, used for any text whose own size is 0; the style's textSize may
	 * replace it.
	 */
	private float mTextSize = 24;

	/**
	 * Horizontal gap added after each text's measured width.
	 */
	private float mTextSpace = 16;

	private OnTextClickListener mTextClickListener = null;

	/**
	 * The text pressed on ACTION_DOWN, held until ACTION_UP; null when the press started off every
	 * text.
	 */
	private TextAtom mCurrAtom = null;

	public TextLayer(Context context) {
		super(context);
		mHasBorder = false;
	}

	public void addText(TextAtom atom) {
		mLstTexts.add(atom);
	}

	@Override
	public void clear() {
		mLstTexts.clear();
	}

	public void setOnTextClickListener(OnTextClickListener listener) {
		mTextClickListener = listener;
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
		if (!isShow()) {
			return;
		}
		Paint paint = getPaint();
		// x is never compared with mRight, so the row does not wrap.
		float x = mLeft + mPaddingLeft;
		float top = mTop + mPaddingTop;
		float bottom = mBottom - mPaddingBottom;
		for (TextAtom atom : mLstTexts) {
			// With a text size of 0 and a layer size of 24, the text is measured and drawn at 24.
			float size = atom.getTextSize() == 0 ? mTextSize : atom.getTextSize();
			// The size must be set before measureText so the measured width matches the drawn
			// text.
			paint.setTextSize(size);
			float width = paint.measureText(atom.getText());
			// Both rects get the same bounds: the measured width across the padded height of the
			// layer.
			atom.mAreaRect.set(x, top, x + width, bottom);
			atom.mInnerAreaRect.set(atom.mAreaRect);
			// Transparent is the default background and means nothing is filled.
			if (atom.getBgColor() != Color.TRANSPARENT) {
				paint.setColor(atom.getBgColor());
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(atom.mAreaRect, paint);
			}
			paint.setFakeBoldText(atom.isTextBold());
			drawTextInRect(atom.mAreaRect, atom.getText(), size, atom.getTextColor(), Paint.Align.LEFT, canvas, paint);
			// Resets fake bold so it does not carry over to the next text on the shared paint.
			paint.setFakeBoldText(false);
			// With x=10, width 40 and gap 16, the next text starts at 66.
			x += width + mTextSpace;
		}
	}

	@Override
	public boolean onActionDown(MotionEvent e) {
		// Cleared first, so a press outside every text leaves nothing pending for the release.
		mCurrAtom = null;
		for (TextAtom atom : mLstTexts) {
			if (atom.contains(e.getX(), e.getY())) {
				mCurrAtom = atom;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onActionUp(MotionEvent e) {
		// The listener fires only when the finger lifts inside the text it went down on, so
		// dragging off the text drops the click.
		if (mCurrAtom != null && mCurrAtom.contains(e.getX(), e.getY()) && mTextClickListener != null) {
			mTextClickListener.onTextClick(mCurrAtom);
		}
		// Cleared whether or not a click fired, so the next gesture starts fresh.
		mCurrAtom = null;
	}

	@Override
	public void onApplyStyle(StyleDescriber s) {
		super.onApplyStyle(s);
		if (s == null) {
			return;
		}
		mTextSize = s.getAttrBySize(getContext(), "textSize", mTextSize);
		mTextSpace = s.getAttrBySize(getContext(), "textSpace", mTextSpace);
		int dataId = s.getAttrByResource(getContext(), "data");
		// A data id of 0 leaves the list as it is. Any other id drops all current texts, including
		// those added with addText.
		if (dataId != 0) {
			mLstTexts.clear();
			DataConfigParser.getInstance().parseFromXml(getContext(), dataId);
			List<DataConfigParser.DataItem> items = DataConfigParser.getInstance().getDataList(String.valueOf(dataId));
			if (items != null) {
				for (DataConfigParser.DataItem item : items) {
					// For "Sales,#FF0000" the text is "Sales" and the colour is parsed from the
					// trimmed second part. For "Total" the colour stays gray, and a bad colour
					// also falls back to gray. The text part is not trimmed, and anything after a
					// second comma is ignored.
					String[] parts = item.getValue().split(",");
					int color = Color.GRAY;
					if (parts.length > 1) {
						try {
							color = Color.parseColor(parts[1].trim());
						} catch (IllegalArgumentException e) {
							color = Color.GRAY;
						}
					}
					addText(new TextAtom(parts[0], color));
				}
			}
		}
	}
}
