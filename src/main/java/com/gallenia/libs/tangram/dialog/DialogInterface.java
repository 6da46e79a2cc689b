package com.gallenia.libs.tangram.dialog;

import android.view.View;

import com.gallenia.libs.page.Page;

/**
 * A view or dialog that a page shows as a pop-up: dropped below an anchor, placed at a gravity
 * and offset, or covering a page.
 */
public interface DialogInterface {

	void dismiss();

	void setAnimationStyle(int animId);

	void setModal(boolean modal);

	void showCoverAt(Page page);

	void showCoverAt(Page page, int offsetX, int offsetY);

	void showDropAt(View anchor, int width, int offsetX, int offsetY);

	void showDropAt(View anchor, int width, int height, int offsetX, int offsetY);

	void showPopAt(View parent, int width, int height, int gravity, int x, int y);
}
