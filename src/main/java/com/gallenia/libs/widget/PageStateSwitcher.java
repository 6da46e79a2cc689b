package com.gallenia.libs.widget;

import android.content.Context;

import com.gallenia.libs.page.Page;

/**
 * A switcher of pages made on demand by its factory, one per position from 0 on; pages swiped out
 * of reach are dropped and keep only their saved state.
 */
public class PageStateSwitcher extends PageHostSwitcher {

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

	public PageStateSwitcher(Context context) {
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
		return mPageFactory == null ? null : mPageFactory.createPage(position);
	}
}
