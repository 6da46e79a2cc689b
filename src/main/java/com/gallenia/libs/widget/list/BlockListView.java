package com.gallenia.libs.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.adapter.CommonAdapter;
import com.gallenia.libs.widget.OptimizedListView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A list shown in blocks: each new value of a row's group (CommonAdapter.TYPE_GROUP) starts a
 * block, set off from the one above by a gap.
 */
public class BlockListView extends OptimizedListView {

	private int mBlockSpace;

	private final Map<View, Integer> mBasePaddings = new WeakHashMap<View, Integer>();

	/**
	 * The rows of a block list; the first row of every block but the first gets the gap above it.
	 */
	public class BlockAdapter extends CommonAdapter {

		public BlockAdapter(Page page, List<Map<String, Object>> lstData, List<AdapterItem> listItemIds) {
			super(page, lstData, listItemIds);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			int top = isBlockStart(position) ? mBlockSpace : 0;
			Integer basePadding = mBasePaddings.get(view);
			if (basePadding == null) {
				basePadding = view.getPaddingTop();
				mBasePaddings.put(view, basePadding);
			}
			view.setPadding(view.getPaddingLeft(), basePadding + top, view.getPaddingRight(), view.getPaddingBottom());
			return view;
		}

		private boolean isBlockStart(int position) {
			List<Map<String, Object>> data = getData();
			if (position <= 0 || data == null || position >= data.size()) {
				return false;
			}
			Object group = data.get(position).get(TYPE_GROUP);
			Object previous = data.get(position - 1).get(TYPE_GROUP);
			return group == null ? previous != null : !group.equals(previous);
		}
	}

	public BlockListView(Context context) {
		super(context);
		init();
	}

	public BlockListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mBlockSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
	}
}
