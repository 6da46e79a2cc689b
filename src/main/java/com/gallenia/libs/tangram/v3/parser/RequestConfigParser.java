package com.gallenia.libs.tangram.v3.parser;

import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.tangram.parser.IConfigParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a request config: one Request element per request a page makes.
 * <pre>
 * &lt;Requests&gt;
 *     &lt;Request id="news" url="https://host/news" method="get" type="text" cacheType="1"
 *              mode="page" pageNoKey="page" pageSizeKey="size" pageSize="20" firstPageNo="1"
 *              nextUrl="" prevUrl="" alias="" loadInterval="0" debug="false" fakeData=""/&gt;
 * &lt;/Requests&gt;
 * </pre>
 * type is "text", "image" or "binary"; mode "page" pages by number, "link" by next/previous
 * URLs; without mode the request loads once.
 */
public class RequestConfigParser extends IConfigParser {

	/**
	 * The settings of one request.
	 */
	public static class RequestItem {
		private final Map<String, String> mAttrs = new HashMap<String, String>();

		private String attr(String name) {
			return mAttrs.get(name);
		}

		private int intAttr(String name, int defValue) {
			String value = mAttrs.get(name);
			if (value == null) {
				return defValue;
			}
			try {
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return defValue;
			}
		}

		public String getUrl() {
			return attr("url");
		}

		public String getNextUrl() {
			return attr("nextUrl");
		}

		public String getPrevUrl() {
			return attr("prevUrl");
		}

		/**
		 * HttpModel.POST for method "post", else HttpModel.GET.
		 */
		public int getMethod() {
			return "post".equalsIgnoreCase(attr("method")) ? HttpModel.POST : HttpModel.GET;
		}

		public String getType() {
			String type = attr("type");
			return type == null ? "text" : type;
		}

		public int getCacheType() {
			return intAttr("cacheType", 0);
		}

		public String getAlias() {
			return attr("alias");
		}

		public boolean isPageMode() {
			return "page".equals(attr("mode"));
		}

		public boolean isLinkMode() {
			return "link".equals(attr("mode"));
		}

		public String getPageNoKey() {
			return attr("pageNoKey");
		}

		public String getPageSizeKey() {
			return attr("pageSizeKey");
		}

		public boolean hasPageSize() {
			return attr("pageSize") != null;
		}

		public int getPageSize() {
			return intAttr("pageSize", 0);
		}

		public boolean hasFirstPageNo() {
			return attr("firstPageNo") != null;
		}

		public int getFistPageNo() {
			return intAttr("firstPageNo", 0);
		}

		/**
		 * Milliseconds within which a reload after a success is skipped.
		 */
		public long getLoadInterval() {
			return intAttr("loadInterval", 0);
		}

		public boolean isDebug() {
			return "true".equals(attr("debug"));
		}

		public String getFakeData() {
			return attr("fakeData");
		}
	}

	private static RequestConfigParser sInstance;

	private final Map<String, Map<String, RequestItem>> mMapConfigs = new HashMap<String, Map<String, RequestItem>>();

	private RequestConfigParser() {
	}

	public static synchronized RequestConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new RequestConfigParser();
		}
		return sInstance;
	}

	/**
	 * The request of that id in the config read under that name; null when there is none.
	 */
	public RequestItem getDataItem(String configName, String requestId) {
		Map<String, RequestItem> items = mMapConfigs.get(configName);
		return items == null ? null : items.get(requestId);
	}

	@Override
	protected void excuteParse(String name, XmlPullParser parser) {
		if (mMapConfigs.containsKey(name)) {
			return;
		}
		final Map<String, RequestItem> items = new HashMap<String, RequestItem>();
		walk(parser, new ElementVisitor() {
			@Override
			public void onStartTag(XmlPullParser p) {
				if (!"Request".equals(p.getName())) {
					return;
				}
				RequestItem item = new RequestItem();
				for (int i = 0; i < p.getAttributeCount(); i++) {
					item.mAttrs.put(p.getAttributeName(i), p.getAttributeValue(i));
				}
				items.put(item.attr("id"), item);
			}

			@Override
			public void onEndTag(XmlPullParser p) {
			}
		});
		mMapConfigs.put(name, items);
	}
}
