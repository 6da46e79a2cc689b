package com.gallenia.libs.bar;

import android.widget.TextView;

/**
 * A text entry. Text size and colour 0 mean "not set": the bar's item text size and colour apply.
 */
public class BarMenuTextItem extends BarMenuItem {

	private int mTextSize = 0;

	private int mTextColor = 0;

	public BarMenuTextItem(int barMenuItemId, String barMenuItemName) {
		mItemId = barMenuItemId;
		setItemName(barMenuItemName);
	}

	public int getTextSize() {
		return mTextSize;
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}

	@Override
	public TextView getItemView() {
		return (TextView) mItemView;
	}
}
