package com.gallenia.libs.app.navigator.func;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageContext;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.PageUri;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's function table, read once from the XML resource named func_config:
 * <pre>
 * &lt;Funcs&gt;
 *     &lt;Func id="news" class="com.example.NewsPage"/&gt;
 *     &lt;Func id="about" source="@xml/page_about"/&gt;
 * &lt;/Funcs&gt;
 * </pre>
 */
public class FuncFactory {

	public static final String CONFIG_NAME = "func_config";

	private static FuncFactory sInstance;

	private Map<String, FuncModel> mFuncs = null;

	private FuncFactory() {
	}

	public static synchronized FuncFactory getInstance() {
		if (sInstance == null) {
			sInstance = new FuncFactory();
		}
		return sInstance;
	}

	/**
	 * The function of that id; null when the table does not have it.
	 */
	public FuncModel getFuncModel(Context context, String funcId) {
		loadFuncs(context);
		return mFuncs.get(funcId);
	}

	/**
	 * An intent that opens the function's page with the arguments; null when the function or
	 * its page cannot be found.
	 */
	public PageIntent generatePageIntent(Context context, PageContext from, String funcId, Bundle arguments) {
		FuncModel model = getFuncModel(context, funcId);
		if (model == null) {
			return null;
		}
		Page page = null;
		if (model.getPageClass() != null) {
			try {
				page = (Page) Class.forName(model.getPageClass()).newInstance();
			} catch (Exception e) {
				Tracer.printStackTrace(e);
			}
		} else if (model.getPageSource() != 0) {
			page = PageUri.parseFromXml(context, model.getPageSource());
		}
		if (page == null) {
			return null;
		}
		PageIntent intent = new PageIntent(from, page);
		intent.setArguments(arguments);
		return intent;
	}

	private synchronized void loadFuncs(Context context) {
		if (mFuncs != null) {
			return;
		}
		mFuncs = new HashMap<String, FuncModel>();
		int resId = context.getResources().getIdentifier(CONFIG_NAME, "xml", context.getPackageName());
		if (resId == 0) {
			return;
		}
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "Func".equals(parser.getName())) {
					String id = parser.getAttributeValue(null, "id");
					int source = parser.getAttributeResourceValue(null, "source", 0);
					mFuncs.put(id, new FuncModel(id, parser.getAttributeValue(null, "class"), source));
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		} finally {
			parser.close();
		}
	}
}
