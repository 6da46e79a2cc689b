package com.gallenia.libs.page;

import android.content.Context;

/**
 * What can start pages: a module or a page. Pages go into a container view (0: the caller's
 * own container); a page started for a result reports back to its caller.
 */
public interface PageContext {

	Context getContext();

	void startPage(PageIntent intent);

	void startPage(int containerId, PageIntent intent);

	void startPageForResult(PageIntent intent, int requestCode);

	void startPageForResult(int containerId, PageIntent intent, int requestCode);

	void startPages(PageIntent... intents);

	void startPages(int containerId, PageIntent... intents);
}
