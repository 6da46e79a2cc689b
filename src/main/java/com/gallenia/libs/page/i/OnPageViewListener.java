package com.gallenia.libs.page.i;

import android.os.Bundle;
import android.view.KeyEvent;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;

/**
 * A view that a page registers (switchers, block managers) to hand on the page's lifecycle,
 * results, data, new intents and keys.
 */
public interface OnPageViewListener {

	void registToModule(Module module);

	void registToPage(Page page);

	boolean isVisible();

	boolean setCurrentPage(int page);

	void onViewResume();

	void onViewPause();

	void onViewDestroy();

	void onViewResult(int requestCode, int resultCode, Bundle data);

	void dispatchData(Bundle data);

	void dispatchNewIntent(PageIntent intent);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);
}
