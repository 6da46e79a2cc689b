package com.gallenia.libs.tangram.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.helper.DataRenderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单原子控件，可以创建和管理一个原子视图（包含文本框、标签等控件）
 */
public class FormItem extends LinearLayout {

	/**
	 * Views found by tag for getValue and setValue are kept here. Only found views are stored, so
	 * a missing tag is searched again on each call. Entries are never removed, even if the view
	 * leaves the layout.
	 */
	private Map<String, View> mMapViews = new HashMap<String, View>();
	//字体颜色
	private int mTextColor = 0xFF888888;
	//数据填充辅助类
	private DataRenderHelper mRenderHelper = new DataRenderHelper();

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context对象
	 */
	public FormItem(Context context) {
		super(context);
		//默认采用垂直布局
		setOrientation(VERTICAL);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context对象
	 * @param attrs
	 *            AttributeSet
	 */
	public FormItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context对象
	 * @param attrs
	 *            AttributeSet
	 * @param defStyle
	 *            style
	 */
	public FormItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
	}

	/**
	 * 聚焦指定标签对应的控件
	 * 
	 * @param tag
	 *            目标标签
	 */
	public void focusView(String tag) {
		View v = getView(tag);
		if (v != null) {
			v.requestFocus();
		}
	}

	/**
	 * 聚焦指定id的控件
	 * 
	 * @param id
	 *            目标id
	 */
	public void focusView(int id) {
		View v = getView(id);
		if (v != null) {
			v.requestFocus();
		}
	}

	/**
	 * 获取标签对应的控件。当前支持TextView、EditText和Spinner控件
	 * 
	 * @param tag
	 *            标签
	 * @return 返回此控件对应的值，若不属于上述控件，则返回{@code null}值
	 */
	public Object getValue(String tag) {
		// 优化查找效率，缓存已查找到的控件
		View v;
		if (mMapViews.containsKey(tag)) {
			v = mMapViews.get(tag);
		} else {
			v = findViewWithTag(tag);
			if (v != null) {
				mMapViews.put(tag, v);
			}
		}

		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		} else if (v instanceof EditText) {
			return ((EditText) v).getText().toString();
		} else if (v instanceof Spinner) {
			// For a Spinner the value is the selected position as an Integer, not the item text.
			// Spinner reports -1 when nothing is selected.
			return ((Spinner) v).getSelectedItemPosition();
		}
		return null;
	}

	/**
	 * 获取指定标签对应的控件
	 * 
	 * @param tag
	 *            目标控件标签
	 * @return 返回指定标签对应的控件视图
	 */
	public View getView(String tag) {
		// This lookup neither reads nor fills the cache used by getValue and setValue.
		return findViewWithTag(tag);
	}

	/**
	 * 获取指定id对应的控件视图
	 * 
	 * @param id
	 *            目标控件id
	 * @return 返回指定id对应的控件视图
	 */
	public View getView(int id) {
		return this.findViewById(id);
	}

	/**
	 * 对视图控件进行数据填充，根据KEY在布局中搜索相应的控件，若找到此控件，则将其放置于此控件，若未找到，则无变化
	 * 
	 * @param data
	 *            数据集合
	 */
	public void render(Map<String, Object> data) {
		mRenderHelper.renderTo(data, this);
	}

	/**
	 * 将JSON字符串中的数据填充至相关控件
	 * 
	 * @param data
	 *            数据JSON字符串
	 */
	public void render(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			mRenderHelper.renderTo(obj, this);
		} catch (JSONException e) {
			Tracer.printStackTrace(e);
		}
	}

	/**
	 * 将JSON对象中的数据填充至相关控件
	 * 
	 * @param data
	 *            数据对象实例
	 */
	public void render(JSONObject data) {
		mRenderHelper.renderTo(data, this);
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param color
	 *            字体颜色色值
	 * @param tags
	 *            如果需要针对指定tag-value进行设置颜色
	 */
	public void setTextColor(int color, String... tags) {
		// The color is stored first because Spinner adapters built by setValue read mTextColor
		// whenever they draw. With no tags, only the stored color changes.
		mTextColor = color;
		setTextColor(this, color, tags);
	}

	/**
	 * 普遍数组进行数据设置。主要用于处理将数字选择项或枚举/特殊数组形象的表单。
	 * 
	 * @param tag
	 *            目标标签
	 * @param vals
	 *            源字符串数组。位置坐标为0-based索引
	 */
	public void setValue(String tag, String[] vals) {
		if (vals == null) {
			return;
		}

		// 优化查找效率，缓存已查找到的控件
		View v;
		if (mMapViews.containsKey(tag)) {
			v = mMapViews.get(tag);
		} else {
			v = findViewWithTag(tag);
			if (v != null) {
				mMapViews.put(tag, v);
			}
		}

		if (v instanceof Spinner) {
			Spinner spinner = (Spinner) v;
			// The adapter reads mTextColor each time it builds a view instead of copying it. A
			// later setTextColor therefore takes effect once the adapter is notified.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
					android.R.layout.simple_spinner_item, vals) {

				// override this method to solve color setting cannot be changed when select
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Only the closed Spinner's item view is recolored. Drop-down rows come from
					// getDropDownView, which is not overridden.
					View view = super.getView(position, convertView, parent);
					if (view instanceof TextView) {
						((TextView) view).setTextColor(mTextColor);
					}
					return view;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);

		}
	}

	/**
	 * 对数组对象进行数据设置。主要用于处理列表选择项或枚举/特殊项目形象的表单。
	 * 
	 * @param tag
	 *            目标标签
	 * @param vals
	 *            数组对象。位置坐标为0-based索引
	 */
	public void setValue(String tag, List<? extends IObject2String> vals) {
		if (vals == null) {
			return;
		}

		// 优化查找效率，缓存已查找到的控件
		View v;
		if (mMapViews.containsKey(tag)) {
			v = mMapViews.get(tag);
		} else {
			v = findViewWithTag(tag);
			if (v != null) {
				mMapViews.put(tag, v);
			}
		}

		if (v instanceof Spinner) {
			Spinner spinner = (Spinner) v;
			// Each item is converted once through toFormatString, so a Spinner position equals the
			// index in vals.
			String[] lstString = new String[vals.size()];
			for (int i = 0; i < vals.size(); i++) {
				lstString[i] = vals.get(i).toFormatString();
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
					android.R.layout.simple_spinner_item, lstString) {
				// override this method to solve color setting cannot be changed when select
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					if (view instanceof TextView) {
						((TextView) view).setTextColor(mTextColor);
					}
					return view;
				}
			};
			//设置下拉项对应的视图
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);

		}
	}

	/**
	 * 对控件中的TextView和EditText控件进行赋值操作，此控件会在内部自动将int类型变量强制转换为String格式化；若为Spinner则设置选中项
	 * 
	 * @param tag
	 *            标签
	 * @param val
	 *            值
	 */
	public void setValue(String tag, int val) {
		// 优化查找效率，缓存已查找到的控件
		View v;
		if (mMapViews.containsKey(tag)) {
			v = mMapViews.get(tag);
		} else {
			v = findViewWithTag(tag);
			if (v != null) {
				mMapViews.put(tag, v);
			}
		}

		// For a Spinner, val is the item position to select, not text to show.
		if (v instanceof TextView) {
			((TextView) v).setText(String.valueOf(val));
		} else if (v instanceof EditText) {
			((EditText) v).setText(String.valueOf(val));
		} else if (v instanceof Spinner) {
			((Spinner) v).setSelection(val);
		}
	}

	/**
	 * 对控件中的TextView和EditText控件进行赋值操作
	 * 
	 * @param tag
	 *            标签
	 * @param val
	 *            值
	 */
	public void setValue(String tag, String val) {
		// 优化查找效率，缓存已查找到的控件
		View v;
		if (mMapViews.containsKey(tag)) {
			v = mMapViews.get(tag);
		} else {
			v = findViewWithTag(tag);
			if (v != null) {
				mMapViews.put(tag, v);
			}
		}

		// Unlike the int overload, this one leaves Spinners untouched.
		if (v instanceof TextView) {
			((TextView) v).setText(val);
		} else if (v instanceof EditText) {
			((EditText) v).setText(val);
		}
	}

	/**
	 * 设置TextView字体颜色，对Spinner则刷新其适配器
	 * 
	 * @param parent
	 *            父类ViewGroup
	 * @param color
	 *            字体颜色色值
	 * @param tags
	 *            如果需要针对指定tag-value进行设置颜色
	 */
	public void setTextColor(ViewGroup parent, int color, String... tags) {
		View v;
		// Only views named in tags change. Text views get color at once, while Spinners are only
		// refreshed so their adapters reapply mTextColor, not color. Calling this overload
		// directly with another color therefore leaves Spinner text as it was.
		if (tags != null) {
			for (int i = 0; i < tags.length; i++) {
				v = parent.findViewWithTag(tags[i]);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(color);
				} else if (v instanceof Spinner) {
					ArrayAdapter<?> adapter = (ArrayAdapter<?>) ((Spinner) v).getAdapter();
					if (adapter != null) {
						// solve cannot reset color for item when it was selected
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
