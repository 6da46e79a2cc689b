package com.gallenia.libs.bar;

import android.view.View;

import com.gallenia.libs.guide.flag.AbstractViewFlag;
import com.gallenia.libs.guide.flag.view.FlagViewImpl;

/**
 * One menu entry of a bar. The bar creates the entry's view and stores it in mItemView.
 * Background colour and resource 0 mean "not set"; an item width of 0 lets the bar decide.
 */
public class BarMenuItem {

	protected int mItemId = 0;

	protected View mItemView = null;

	private String mItemName = null;

	private String mItemPosition = null;

	private boolean mSelectable = true;

	private AbstractViewFlag mItemFlag = null;

	private float mItemWidth = 0;

	private int mItemBackgroundColor = 0;

	private int mItemBackgroundResource = 0;

	public int getItemId() {
		return mItemId;
	}

	public View getItemView() {
		return mItemView;
	}

	public String getItemName() {
		return mItemName;
	}

	public void setItemName(String itemName) {
		mItemName = itemName;
	}

	/**
	 * "left", "center" or "right" in a title bar.
	 */
	public String getItemPosition() {
		return mItemPosition;
	}

	public void setItemPosition(String itemPosition) {
		mItemPosition = itemPosition;
	}

	public boolean isSelectable() {
		return mSelectable;
	}

	public void setSelectable(boolean selectable) {
		mSelectable = selectable;
	}

	public AbstractViewFlag getItemFlag() {
		return mItemFlag;
	}

	public void setItemFlag(AbstractViewFlag itemFlag) {
		mItemFlag = itemFlag;
	}

	/**
	 * Redraws the hint flag of the item's view, after its stored value changed.
	 */
	public void updateItemFlag() {
		if (mItemView instanceof FlagViewImpl) {
			((FlagViewImpl) mItemView).updateFlag();
		}
	}

	public float getItemWidth() {
		return mItemWidth;
	}

	public void setItemWidth(float itemWidth) {
		mItemWidth = itemWidth;
	}

	public int getItemBackgroundColor() {
		return mItemBackgroundColor;
	}

	public void setItemBackgroundColor(int color) {
		mItemBackgroundColor = color;
	}

	public int getItemBackgroundResource() {
		return mItemBackgroundResource;
	}

	public void setItemBackgroundResource(int resId) {
		mItemBackgroundResource = resId;
	}
}
