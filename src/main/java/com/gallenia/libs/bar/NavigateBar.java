/*
 * Puts the bar's item views into one horizontal row that init creates and adds to the bar. Each
 * item is given layout params with zero base width and a weight of 1, and notifyBarSetChanged
 * empties the row and refills it from the menu, in menu order.
 */
package com.gallenia.libs.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Navigation bar: its items share the width in one row, and the current item (the page shown by
 * the switcher it is bound to) is highlighted.
 */
public class NavigateBar extends Bar {

	private LinearLayout mContent = null;

	public NavigateBar(Context context) {
		super(context);
		init();
	}

	public NavigateBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.HORIZONTAL);
		mContent.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mContent);
	}

	@Override
	public void addMenuItemNow(BarMenuItem item, int index) {
		// Zero width with weight 1 splits the row's spare width evenly: three items in a 300-pixel
		// row, with no margins, get 100 pixels each.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(mItemMarginLeft, mItemMarginTop, mItemMarginRight, mItemMarginBottom);
		View view;
		if (item instanceof BarMenuTextItem) {
			view = createTextItem((BarMenuTextItem) item, index, params);
		} else if (item instanceof BarMenuRefreshItem) {
			view = createRefreshItem((BarMenuRefreshItem) item, index, params);
		} else if (item instanceof BarMenuImgItem) {
			view = createImageItem((BarMenuImgItem) item, index, params);
		} else if (item instanceof BarMenuCustomItem) {
			view = createCustomItem((BarMenuCustomItem) item, index, params);
		} else {
			// Items of any other type add no view to the row.
			return;
		}
		mContent.addView(view);
	}

	/**
	 * Highlights the item of the page that the bound switcher shows.
	 */
	@Override
	public void setCurrentItem(int index) {
		super.setCurrentItem(index);
	}

	@Override
	public void notifyBarSetChanged() {
		super.notifyBarSetChanged();
		// Emptying the row first keeps a rebuild from adding every view a second time.
		mContent.removeAllViews();
		List<BarMenuItem> items = getBarMenu().getItems();
		for (int i = 0; i < items.size(); i++) {
			// The menu index is passed along so each created view knows its position in the menu.
			addMenuItemNow(items.get(i), i);
		}
	}
}
