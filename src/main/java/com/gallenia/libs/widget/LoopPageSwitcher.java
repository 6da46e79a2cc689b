package com.gallenia.libs.widget;

import android.content.Context;

import com.gallenia.libs.page.Page;

/**
 * A switcher that can be swiped either way without end: its factory makes the page of each
 * position, counted from the page it starts on (0; the ones before it are negative).
 */
public class LoopPageSwitcher extends PageHostSwitcher {

	private static final int START = Integer.MAX_VALUE / 2;

	/**
	 * Makes the page of a position.
	 */
	public interface IPageFactory {
		Page createPage(int position);
	}

	/**
	 * Told of each page the switcher makes.
	 */
	public interface OnPageCreatedListener {
		void onPageCreated(int position, Page page);
	}

	private IPageFactory mPageFactory = null;

	private OnPageCreatedListener mPageCreatedListener = null;

	public LoopPageSwitcher(Context context) {
		super(context);
	}

	public void setPageFactory(IPageFactory factory) {
		mPageFactory = factory;
	}

	public OnPageCreatedListener getPageCreatedListener() {
		return mPageCreatedListener;
	}

	public void setOnPageCreatedListener(OnPageCreatedListener listener) {
		mPageCreatedListener = listener;
	}

	@Override
	protected int getPageCount() {
		return mPageFactory == null ? 0 : Integer.MAX_VALUE;
	}

	@Override
	protected Page getPage(int position) {
		return mPageFactory == null ? null : mPageFactory.createPage(position - START);
	}

	@Override
	protected int getStartPosition() {
		return START;
	}
}
