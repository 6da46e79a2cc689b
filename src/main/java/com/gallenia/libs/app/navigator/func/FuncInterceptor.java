package com.gallenia.libs.app.navigator.func;

import android.os.Bundle;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageContext;

/**
 * Looks at each function before the navigator opens its page.
 */
public interface FuncInterceptor {

	/**
	 * The page to open for a function the table does not have; null to open none.
	 */
	Page funcNotFound(PageContext context, String funcId, Bundle arguments);

	/**
	 * True to keep the function's page from opening (for example to log in first).
	 */
	boolean intercept(PageContext context, FuncModel funcModel, Bundle arguments);
}
