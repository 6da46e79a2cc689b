package com.gallenia.libs.bar;

import android.widget.TextView;

/**
 * A text entry with an icon drawn at one side of the text ("left", "top", "right" or "bottom").
 */
public class BarMenuIconItem extends BarMenuTextItem {

	private String mIconPosition;

	private int mIcon;

	private int mIconPadding = 0;

	public BarMenuIconItem(int barMenuItemId, String iconPosition, String barMenuItemName, int icon) {
		super(barMenuItemId, barMenuItemName);
		mIconPosition = iconPosition;
		mIcon = icon;
	}

	public String getIconPosition() {
		return mIconPosition;
	}

	public int getIcon() {
		return mIcon;
	}

	public int getIconPadding() {
		return mIconPadding;
	}

	public void setIconPadding(int iconPadding) {
		mIconPadding = iconPadding;
	}

	@Override
	public TextView getItemView() {
		return (TextView) mItemView;
	}
}
