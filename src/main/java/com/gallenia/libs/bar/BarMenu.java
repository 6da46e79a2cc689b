/*
 * Holds a bar's entries in one list, in the order they were added.
 */
package com.gallenia.libs.bar;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered items of a bar.
 */
public class BarMenu {

	private final List<BarMenuItem> mItems = new ArrayList<BarMenuItem>();

	public void addItem(BarMenuItem item) {
		mItems.add(item);
	}

	public BarMenuItem getItem(int index) {
		return mItems.get(index);
	}

	public int getItemCount() {
		return mItems.size();
	}

	/**
	 * Returns the backing list itself, so edits made through it change this menu.
	 */
	public List<BarMenuItem> getItems() {
		return mItems;
	}

	public void clear() {
		mItems.clear();
	}
}
