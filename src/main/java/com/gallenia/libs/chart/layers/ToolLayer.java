/*
 * Draws a row of equal-width text items, highlights one as current, and turns taps into item
 * selection. prepareBeforeDraw must run before doDraw. It sets the paint size and the horizontal
 * bounds, derives each item's width from the item count and divider width, and derives the layer
 * height from font metrics. doDraw then walks the items left to right, stores each item's area in
 * its atom, fills the background in the selected or normal color, centers the label and draws a
 * divider after every item but the last. onActionDown remembers the atom under the finger, and
 * onActionUp makes it current and notifies the listener only if the release lands on that same
 * atom, so hit tests use areas written by an earlier draw.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.chart.layers.TextLayer.TextAtom;
import com.gallenia.libs.tangram.StyleDescriber;

import java.util.ArrayList;
import java.util.List;

public class ToolLayer extends ChartLayer {
	
	public interface OnItemClickListener {
		public void onItemClick(int index);
	}

	/**
	 * Items in display order; the list index is what the listener receives and what mCurrIndex is
	 * compared with.
	 */
	private List<TextLayer.TextAtom> mLstTexts = new ArrayList<TextLayer.TextAtom>();
	private float mTextHeight = 0.f;
	private float mTextSize = 18.f;
	private int mItemTextColor = Color.GRAY;
	private int mItemSelectedTextColor = Color.BLACK;
	private int mItemBgColor = Color.WHITE;
	private int mItemSelectedBgColor = Color.LTGRAY;
	private int mDividerColor = Color.GRAY;
	private int mDividerWidth = 1;
	private float mItemPaddingTop = 8;
	private float mItemPaddingBottom = 8;
	private float mPerWidth = 0;
	private float mPerHeight = 0;
	/**
	 * Index of the highlighted item; it is not checked against the list size, so a value out of
	 * range leaves every item unhighlighted.
	 */
	private int mCurrIndex = 0;
	private TextAtom mCurrAtom = null;
	private OnItemClickListener mItemClickListener = null;
	
	public ToolLayer(Context context) {
		super(context);
	}

	@Override
	public void doDraw(Canvas canvas) {
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		
		float pixel_x = mLeft + mPaddingLeft;
		// Baseline that centers the font's top-to-bottom span in the layer height; e.g. top 0,
		// bottom 40, fm.top -20 and fm.bottom 5 give (40 - 25) / 2 + 20 = 27.5, so glyphs run from
		// 7.5 to 32.5.
		float pixel_y = mTop + (mBottom - mTop - fm.bottom + fm.top) / 2 - fm.top;
		float border_spaces = getBorderWidth();
		
		for (int i = 0; i < mLstTexts.size(); i++) {
			
			TextAtom txt_atom = mLstTexts.get(i);
			
			// Set on every pass so the label x below is the item's center.
			getPaint().setTextAlign(Align.CENTER);
			
			// Areas are inset by the border width on all sides and span the layer height minus its
			// vertical padding.
			float rect_top = mTop + mPaddingTop + border_spaces;
			float rect_right = pixel_x + mPerWidth - border_spaces;
			float rect_bottom = mBottom - mPaddingBottom - border_spaces;
			
			// The atom keeps this rectangle after drawing, and the touch handlers hit-test the
			// atoms later on.
			txt_atom.mAreaRect.left = pixel_x + border_spaces;
			txt_atom.mAreaRect.top = rect_top;
			txt_atom.mAreaRect.right = rect_right;
			txt_atom.mAreaRect.bottom = rect_bottom;
			
			if (mCurrIndex == i) {
				getPaint().setColor(mItemSelectedBgColor);
				getPaint().setStyle(Style.FILL);
				canvas.drawRect(txt_atom.mAreaRect, getPaint()); 
				getPaint().setColor(mItemSelectedTextColor);
				
			} else {
				getPaint().setColor(mItemBgColor);
				getPaint().setStyle(Style.FILL);
				canvas.drawRect(txt_atom.mAreaRect, getPaint());
				getPaint().setColor(mItemTextColor);
			}
			
			canvas.drawText(txt_atom.getText(), pixel_x + mPerWidth / 2, pixel_y, getPaint());
			
			//divider line between items
			if (mDividerWidth > 0 && i != mLstTexts.size() - 1) {
				getPaint().setStrokeWidth(mDividerWidth);
				getPaint().setColor(mDividerColor);
				canvas.drawLine(pixel_x + mPerWidth + mDividerWidth / 2f, mTop + mPaddingTop, pixel_x + mPerWidth + mDividerWidth / 2f, mBottom - mPaddingBottom, getPaint());
			}
			
			// The step matches the width formula in prepareBeforeDraw: one item plus one divider
			// gap.
			pixel_x += mPerWidth + mDividerWidth;
		}
	}
	
	public int getCurrentItem() {
		return mCurrIndex;
	}

	@Override
	public boolean onActionDown(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Touches outside the layer are refused and leave mCurrAtom as it was.
		if (x < mLeft || x > mRight || y < mTop || y > mBottom) {
			return false;
		}
		
		int len = mLstTexts.size();
		for (int i=0; i<len; i++) {
			TextAtom txt_atom = mLstTexts.get(i);
			
			// With no listener set, no atom is recorded, so tapping never changes the current
			// item.
			if (txt_atom.contains(x, y) && mItemClickListener != null) {
				mCurrAtom = txt_atom;
				break;
			}
		}
		
		// Any touch inside the layer is accepted, even one that falls between items.
		return true;
	}

	@Override
	public void onActionUp(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Selection needs the release inside the layer and on the atom pressed in onActionDown;
		// sliding onto another item cancels it.
		if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
			if (mCurrAtom != null && mCurrAtom.contains(x, y)) {
				mCurrIndex = mLstTexts.indexOf(mCurrAtom);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(mCurrIndex);
				}
			}
		}
		
		// Clears the pending press and repaints only when one existed, so taps that hit no item
		// cause no redraw.
		if (mCurrAtom != null) {
			mCurrAtom = null;
			repaint();
		}
	}

	@Override
	public void onApplyStyle(StyleDescriber describer) {
		super.onApplyStyle(describer);
		
		if (describer == null) {
			return;
		}
		
		// Each attribute falls back to its current value when the style does not define it.
		mColor = describer.getAttrByColor(getContext(), "textColor", mColor);
		mTextSize = describer.getAttrBySize(getContext(), "textSize", mTextSize);
		mItemPaddingTop = describer.getAttrBySize(getContext(), "itemPaddingTop", mItemPaddingTop);
		mItemPaddingBottom = describer.getAttrBySize(getContext(), "itemPaddingBottom", mItemPaddingBottom);
		
		if (describer.hasAttr("dividerColor")) {
			setDividerColor(describer.getAttrByResource(getContext(), "dividerColor"));
		}
		
		if (describer.hasAttr("dividerWidth")) {
			setDividerWidth(describer.getAttrByResource(getContext(), "dividerWidth"));
		}
	}

	@Override
	public void rePrepareWhenDrawing(RectF layer_rect) {
	}

	@Override
	public RectF prepareBeforeDraw(RectF canvas_rect) {
		getPaint().setColor(mColor);
		getPaint().setTextSize(mTextSize);
		getPaint().setAntiAlias(true);
		getPaint().setTextAlign(Align.LEFT);
		
		mLeft = canvas_rect.left;
		mRight = canvas_rect.right;
		
		int tool_item_num = mLstTexts.size();
		if (tool_item_num > 0) {
			// The width left after padding and the dividers between items is split evenly; e.g.
			// 330 px, no padding, 3 items and 1 px dividers give (330 - 2) / 3 ≈ 109.3 px each.
			mPerWidth = (mRight - mLeft - mPaddingLeft - mPaddingRight - (tool_item_num - 1) * mDividerWidth) / tool_item_num;
		} else {
			// With no items the width is the whole inner width, which avoids a division by zero.
			mPerWidth = mRight - mLeft - mPaddingLeft - mPaddingRight;
		}
		
		//子标题的高度定义
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		// The ascent-to-descent span is rounded up, then 2 px are added.
		mTextHeight = (float)(Math.ceil(fm.descent - fm.ascent) + 2);
		
		mPerHeight = mTextHeight + mItemPaddingBottom + mItemPaddingTop;
		
		mTop = canvas_rect.top;
		// A nonzero height percent makes the layer fill the given rect; otherwise the height is
		// text plus layer and item paddings, e.g. 26 + 0 + 0 + 8 + 8 = 42 px.
		if (mHeightPercent != 0f) {
			mBottom = canvas_rect.bottom;
		} else {
			mBottom = mTop + mTextHeight + mPaddingTop + mPaddingBottom + mItemPaddingTop + mItemPaddingBottom;
		}
		
		return new RectF(mLeft, mTop, mRight, mBottom);
	}
	
	public void addText(TextLayer.TextAtom txt_atom) {
		mLstTexts.add(txt_atom);
	}
	
	public void addText(String title, int color_idx) {
		addText(new TextLayer.TextAtom(title, color_idx));
	}
	
	public void addText(int index, TextLayer.TextAtom txt_atom) {
		mLstTexts.add(index, txt_atom);
	}
	
	public void removeText(TextLayer.TextAtom txt_atom) {
		mLstTexts.remove(txt_atom);
	}
	
	public void clearTexts() {
		mLstTexts.clear();
	}
	
	public void setItemTextColor(int color) {
		mItemTextColor = color;
	}
	
	public void setItemSelectedTextColor(int color) {
		mItemSelectedTextColor = color;
	}
	
	/**
	 * No range check and no repaint; the new index shows on the next draw.
	 */
	public void setCurrentItem(int item) {
		mCurrIndex = item;
	}
	
	/**
	 * Also changes the item width, which is recomputed at the next prepareBeforeDraw.
	 */
	public void setDividerWidth(int width) {
		mDividerWidth = width;
	}
	
	public void setDividerColor(int color) {
		mDividerColor = color;
	}
	
	public void setItemBackgroundColor(int color) {
		mItemBgColor = color;
	}
	
	public void setItemSelectedBackgroundColor(int color) {
		mItemSelectedBgColor = color;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}
	
	/**
	 * Reaches the paint at the next prepareBeforeDraw.
	 */
	public void setItemTextSize(int size) {
		mTextSize = size;
	}
}
