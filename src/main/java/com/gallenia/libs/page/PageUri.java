package com.gallenia.libs.page;

import android.content.Context;

import com.gallenia.libs.tangram.TangramPage;
import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.parser.PageConfigParser;
import com.gallenia.libs.tangram.v2.TangramV2Page;
import com.gallenia.libs.tangram.v3.TangramV3Page;

/**
 * Makes a page from a page XML (Tangram root): version 2 and lower give a TangramV2Page, later
 * versions a TangramV3Page, set up with the XML's page, script and dialog describers.
 */
public class PageUri {

	private PageUri() {
	}

	public static TangramPage parseFromXml(Context context, int resId) {
		PageConfigParser parser = PageConfigParser.getInstance();
		parser.parseFromXml(context, resId);
		return create(parser, String.valueOf(resId));
	}

	public static TangramPage parseFromRaw(Context context, int rawId) {
		PageConfigParser parser = PageConfigParser.getInstance();
		parser.parseFromRaw(context, rawId);
		return create(parser, String.valueOf(rawId));
	}

	private static TangramPage create(PageConfigParser parser, String name) {
		ViewDescriber describer = parser.getPageDescriber(name);
		TangramPage page;
		if (describer != null && describer.getVersion() <= TangramV2Page.VERSION) {
			page = new TangramV2Page();
		} else {
			page = new TangramV3Page();
		}
		page.setPageDescriber(describer);
		page.setScriptDescriber(parser.getScriptDescriber(name));
		page.setDialogDescriber(parser.getDialogDescriber(name));
		return page;
	}
}
