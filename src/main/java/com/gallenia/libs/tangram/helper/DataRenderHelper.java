/*
 * Copies values from a string-keyed map into views found by tag, choosing how to set each view
 * from its widget type, then runs any filters over the same map; the JSON overloads first turn the
 * object into such a map. TextView and EditText get text, styled by sibling entries named key +
 * "_color", "_size" and "_type". An ImageView takes a resource id, a Bitmap or, with autoload on,
 * a path handed to ImageLoader, and a Spinner gets entries from a JSON array string. An optional
 * listener rewrites text before it is set, and the IDataRender overloads bypass views and pass
 * each key and string value to a callback.
 */
package com.gallenia.libs.tangram.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallenia.libs.cache.ImageLoader;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.filter.Filter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据渲染辅助类
 */
public class DataRenderHelper {

	/**
	 * Needed only by the ImageLoader path; it stays null when the no-argument constructor is used.
	 */
	private Context mContext = null;

	private OnDataRenderListener mRenderListener = null;

	/**
	 * Placeholder drawable ids keyed by data tag, used while a string image path for that tag is
	 * loaded.
	 */
	private Map<String, Integer> mMapAutoloadDefaultImageResource = new HashMap<String, Integer>();

	private ImageLoader.Options mAutoloadImageOptions = null;

	/**
	 * 构造函数
	 */
	public DataRenderHelper() {
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            当前运行上下文环境
	 */
	public DataRenderHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Off by default, so a String value bound to an ImageView is ignored until enabled.
	 */
	private boolean mIsAutoloadImageEnabled = false;

	/**
	 * 将源数据渲染至目标控件，支持TextView、EditText、ImageView和Spinner
	 * 
	 * @param key
	 *            数据标签
	 * @param data
	 *            数据值
	 * @param view
	 *            目标控件
	 * @param container
	 *            数据源容器
	 */
	private void doRender(String key, Object data, View view, Map<String, Object> container) {
		Object val = data;
		// EditText extends TextView, so both take this branch; the nested check adds the
		// EditText-only input type.
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			if (mRenderListener != null) {
				// The listener gets the String.valueOf form, so a null value arrives as "null".
				textView.setText(mRenderListener.onDataRendering(key, String.valueOf(val)));
			} else {
				textView.setText(String.valueOf(val));
			}

			String tmp;
			// 设置可能的字体颜色
			tmp = key + "_color";
			// The style entries live in the same map and are themselves iterated by renderTo, so
			// "title_color" is also rendered into a view tagged "title_color" if one exists. The
			// value must be a decimal int, e.g. "-16777216" for opaque black; anything else throws
			// NumberFormatException.
			if (container.containsKey(tmp)) {
				textView.setTextColor(Integer.parseInt(String.valueOf(container.get(tmp))));
			}

			// 设置字体大小
			tmp = key + "_size";
			if (container.containsKey(tmp)) {
				// TextView.setTextSize(float) treats the number as scaled pixels, so "14" means
				// 14sp.
				textView.setTextSize(Float.parseFloat(String.valueOf(container.get(tmp))));
			}

			// 设置EditText输入类型
			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				tmp = key + "_type";
				if (container.containsKey(tmp)) {
					// Parsed as a decimal int and passed to setInputType unchanged.
					editText.setInputType(Integer.parseInt(String.valueOf(container.get(tmp))));
				}
			}
		} else if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			// An Integer is taken as a drawable resource id, not as a number to display.
			if (val instanceof Integer) {
				imageView.setImageResource((Integer) val);
			} else if (val instanceof Bitmap) {
				imageView.setImageBitmap((Bitmap) val);
			} else if (val instanceof String) {
				String imagePath = (String) val;

				if (mIsAutoloadImageEnabled) {
					// Context is checked only here, so a helper built without one fails at the
					// first string image render rather than at construction.
					if (mContext == null) {
						throw new IllegalArgumentException(
								"Context not found! You should call DataRenderHelper(Context) to create DataRenderHelper!");
					}

					// 拥有默认图片资源
					if (mMapAutoloadDefaultImageResource.containsKey(key)) {
						int imageId = mMapAutoloadDefaultImageResource.get(key);
						ImageLoader.getInstance(mContext).loadToImageView(imageView, imagePath,
								imageId, mAutoloadImageOptions);
					} else {
						ImageLoader.getInstance(mContext).loadToImageView(imageView, imagePath,
								mAutoloadImageOptions);
					}
				}
			}
		}  else if (view instanceof Spinner) {
			// 若为枚举下拉选项，则使用JSONArray形式的值进行初始化
			Spinner spinner = (Spinner) view;
			// For example "[\"A\",\"B\"]" yields a two-entry adapter.
			String str = String.valueOf(val);
			try {
				JSONArray arr = new JSONArray(str);
				int size = arr.length();

				String[] enums = new String[size];
				for (int i = 0; i < size; i++) {
					enums[i] = arr.getString(i);
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
						android.R.layout.simple_spinner_item, enums);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 填充数据项
				spinner.setAdapter(adapter);
			} catch (JSONException e) {
				// A value that is not a JSON array is logged and the spinner keeps its previous
				// adapter.
				Tracer.printStackTrace(e);
			}
		}
	}

	/**
	 * 增加默认图片资源
	 * 
	 * @param dataTag
	 *            数据标签
	 * @param defaultImageId
	 *            默认图片资源id
	 */
	public void addAutoloadDefaultImageResource(String dataTag, int defaultImageId) {
		mMapAutoloadDefaultImageResource.put(dataTag, defaultImageId);
	}

	/**
	 * 返回是否启用自动加载图片功能
	 * 
	 * @return 若启用返回{@code true}，否则返回{@code false}
	 */
	public boolean isAutoloadImageEnabled() {
		return mIsAutoloadImageEnabled;
	}

	/**
	 * 将JSON格式数据集合填充至指定页面
	 * 
	 * @param data
	 *            JSON格式数据集合
	 * @param page
	 *            目标页面
	 */
	public void renderTo(JSONObject data, Page page) {
		if (data != null && page != null) {
			Iterator<String> iter = data.keys();
			String key;
			Map<String, Object> mapData = new HashMap<String, Object>();
			while (iter.hasNext()) {
				key = iter.next();
				try {
					// getString flattens every value to text, so on a Page an ImageView never
					// receives an Integer resource id.
					mapData.put(key, data.getString(key));
				} catch (JSONException e) {
					Tracer.printStackTrace(e);
				}
			}
			renderTo(mapData, page);
		}
	}

	/**
	 * 将JSON格式数据集合填充至指定视图元素
	 * 
	 * @param data
	 *            JSON格式数据集合
	 * @param view
	 *            目标视图
	 */
	public void renderTo(JSONObject data, View view) {
		if (data != null && view != null) {
			Iterator<String> iter = data.keys();
			String key;
			Map<String, Object> mapData = new HashMap<String, Object>();
			while (iter.hasNext()) {
				key = iter.next();
				try {
					// Unlike the Page overload, get keeps JSON types, so an int here can reach an
					// ImageView as a resource id.
					mapData.put(key, data.get(key));
				} catch (JSONException e) {
					Tracer.printStackTrace(e);
				}
			}
			renderTo(mapData, view);
		}
	}

	/**
	 * 将JSON格式数据集合填充至指定IDataRender对象
	 * 
	 * @param data
	 *            JSON格式数据集合
	 * @param render
	 *            数据填充对象
	 */
	public void renderTo(JSONObject data, IDataRender render) {
		if (data != null && render != null) {
			Iterator<String> iter = data.keys();
			String key;
			while (iter.hasNext()) {
				key = iter.next();
				try {
					// Each value reaches the callback as its JSON string form.
					render.onRendering(key, data.getString(key));
				} catch (JSONException e) {
					Tracer.printStackTrace(e);
				}
			}
		}
	}

	/**
	 * 将数据容器中的数据展示至视图元素集，不使用额外过滤器
	 * 
	 * @param items
	 *            数据容器
	 * @param view
	 *            视图对象
	 */
	public void renderTo(Map<String, Object> items, View view) {
		// An empty filter array makes the filter loop a no-op.
		renderTo(items, view, new Filter[0]);
	}

	/**
	 * 将数据容器中的数据展示至视图元素集
	 * 
	 * @param items
	 *            数据容器
	 * @param view
	 *            视图对象，此对象的TAG中的所有子对象均为渲染元素对象
	 * @param filters
	 *            额外过滤器集合
	 */
	public void renderTo(Map<String, Object> items, View view, Filter... filters) {
		if (items != null && view != null) {
			String key;
			for (Map.Entry<String, Object> item : items.entrySet()) {
				key = item.getKey();
				// 根据标签查找目标控件
				View v = view.findViewWithTag(key);
				// v is null when no view carries the tag; every instanceof check then fails and
				// the entry is skipped.
				doRender(key, item.getValue(), v, items);
			}

			// Filters run only after every entry is rendered, and each receives the whole map
			// including style entries.
			for (Filter f : filters) {
				f.doFilter(items);
			}
		}
	}

	/**
	 * 设置是否可用自动加载图片功能。<br />
	 * 启用后，对ImageView控件的字符串值视为图片地址并自动加载；若指定了该标签的预存图片资源，则使用该资源作为默认图片
	 * 
	 * @param enable
	 *            是否启用
	 */
	public void setAutoloadImageEnabled(boolean enable) {
		this.mIsAutoloadImageEnabled = enable;
	}

	/**
	 * 设置图片自动加载参数选项
	 * 
	 * @param options
	 *            参数对象
	 */
	public void setAutoloadImageOptions(ImageLoader.Options options) {
		this.mAutoloadImageOptions = options;
	}

	/**
	 * 设置数据渲染监听器，若值为非{@code null}，则在渲染时使用事件回调方式对渲染值进行自定义处理。
	 * 
	 * @param listener
	 *            渲染事件监听器
	 */
	public void setOnRenderListener(OnDataRenderListener listener) {
		this.mRenderListener = listener;
	}

	/**
	 * 将数据容器中的数据展示至Page元素集，不使用额外过滤器
	 * 
	 * @param items
	 *            数据容器
	 * @param page
	 *            Page对象
	 */
	public void renderTo(Map<String, Object> items, Page page) {
		renderTo(items, page, new Filter[0]);
	}

	/**
	 * 将数据容器中的数据展示至Page元素集
	 * 
	 * @param items
	 *            数据容器
	 * @param page
	 *            Page对象，此对象的View中的所有需要渲染的元素对象
	 * @param filters
	 *            额外过滤器集合
	 */
	public void renderTo(Map<String, Object> items, Page page, Filter... filters) {
		if (items != null && page != null) {
			String key;
			for (Map.Entry<String, Object> item : items.entrySet()) {
				key = item.getKey();
				// 根据标签查找目标控件
				View v = page.findViewByTag(key);
				// A tag the Page cannot resolve gives null, which doRender skips.
				doRender(key, item.getValue(), v, items);
			}

			for (Filter f : filters) {
				f.doFilter(items);
			}
		}
	}

	/**
	 * 将数据容器中的数据回调至IDataRender对象实例
	 * 
	 * @param items
	 *            数据容器
	 * @param render
	 *            数据填充对象
	 */
	public void renderTo(Map<String, Object> items, IDataRender render) {
		if (items != null && render != null) {
			for (Map.Entry<String, Object> item : items.entrySet()) {
				// String.valueOf turns a null map value into "null" rather than skipping the key.
				render.onRendering(item.getKey(), String.valueOf(item.getValue()));
			}
		}
	}

}
