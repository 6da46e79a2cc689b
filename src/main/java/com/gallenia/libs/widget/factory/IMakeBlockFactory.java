package com.gallenia.libs.widget.factory;

import android.os.Bundle;

/**
 * Says which Block class serves a page of a block switcher, and the data it starts with.
 */
public interface IMakeBlockFactory {

	/**
	 * The Block class of the page at that position with that view id; null for none.
	 */
	Class makeBlock(int position, int viewId);

	Bundle generateData(int position, int viewId);
}
