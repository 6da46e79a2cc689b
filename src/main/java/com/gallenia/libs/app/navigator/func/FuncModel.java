package com.gallenia.libs.app.navigator.func;

/**
 * One function of the app's function table: its id and the page that serves it, given as a
 * page class or as a page XML resource.
 */
public class FuncModel {

	private final String mFuncId;

	private final String mPageClass;

	private final int mPageSource;

	public FuncModel(String funcId, String pageClass, int pageSource) {
		mFuncId = funcId;
		mPageClass = pageClass;
		mPageSource = pageSource;
	}

	public String getFuncId() {
		return mFuncId;
	}

	public String getPageClass() {
		return mPageClass;
	}

	public int getPageSource() {
		return mPageSource;
	}
}
