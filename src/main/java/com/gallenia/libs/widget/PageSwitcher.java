package com.gallenia.libs.widget;

import android.content.Context;

import com.gallenia.libs.page.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * A switcher of the pages added to it, swiped through in order. It starts on the page whose id is
 * the default page id, else on the first. Its lazy-load settings are the defaults of its pages.
 */
public class PageSwitcher extends PageHostSwitcher {

	private final List<Page> mPages = new ArrayList<Page>();

	private int mDefaultPageId = -1;

	private boolean mSupportLazyLoad = false;

	private int mLazyLoadViewLayoutId = 0;

	public PageSwitcher(Context context) {
		super(context);
	}

	public void addPage(Page page) {
		mPages.add(page);
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}

	public void setDefaultPageId(int pageId) {
		mDefaultPageId = pageId;
	}

	public boolean isSupportLazyLoad() {
		return mSupportLazyLoad;
	}

	public void setSupportLazyLoad(boolean supportLazyLoad) {
		mSupportLazyLoad = supportLazyLoad;
	}

	public void setLazyLoadView(int layoutId) {
		mLazyLoadViewLayoutId = layoutId;
	}

	@Override
	protected int getPageCount() {
		return mPages.size();
	}

	@Override
	protected Page getPage(int position) {
		return position >= 0 && position < mPages.size() ? mPages.get(position) : null;
	}

	@Override
	protected int getStartPosition() {
		for (int i = 0; i < mPages.size(); i++) {
			if (mDefaultPageId != -1 && mPages.get(i).getPageId() == mDefaultPageId) {
				return i;
			}
		}
		return 0;
	}
}
