/*
 * Base list adapter that shows a single "no data" row in place of an empty list. While isShowEmpty
 * is on and dataList is null or empty, getCount reports one row of type TYPE_EMPTY, and getView
 * inflates the empty layout for it. Otherwise, rows come from the subclass's bindView. ViewHolder
 * inflates a row once, stores itself in the row's tag and caches child views by id.
 */
package com.tordevik.trade.ui.component;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevik.trade.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

	protected List<T>							dataList;
	protected boolean							isShowEmpty;
	/**
	 * Holds one placeholder object, so its size gives the single empty row.
	 */
	protected List								emptyList	= new ArrayList<Object>();
	/**
	 * 空页面type值，跟其他不冲突即可
	 */
	public static final int						TYPE_EMPTY	= -999;

	public CommonAdapter() {
		this(null);
	}

	public CommonAdapter(List<T> dataList) {
		isShowEmpty = true;
		this.dataList = dataList;
		emptyList.add(new Object());
	}

	@Override
	public int getCount() {
		// For example, an empty list with isShowEmpty on gives 1, a null list with it off gives 0,
		// and a list of three items gives 3.
		return (dataList == null || dataList.isEmpty()) && isShowEmpty ? emptyList.size() : (dataList == null ? 0 : dataList.size());
	}

	@Override
	public T getItem(int position) {
		// Returns null in placeholder mode, even though getCount is 1 then.
		return dataList != null && !dataList.isEmpty() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (isShowEmpty && (dataList == null || dataList.isEmpty())) {
			return TYPE_EMPTY;
		}
		else {
			return super.getItemViewType(position);
		}
	}

	public List<T> getList() {
		return dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (isShowEmpty && getItemViewType(position) == TYPE_EMPTY) {
			holder = ViewHolder.get(convertView, parent, R.layout.broker_emptypartview);
			((TextView) holder.getView(R.id.emptytext)).setText("暂无数据");
		}
		else {
			holder = bindView(position, convertView, parent);
		}
		return holder.getConvertView();
	}

	public int getViewTypeCount() {
		// Reports two view types, the placeholder and data rows, while the placeholder is enabled.
		return isShowEmpty ? 2 : super.getViewTypeCount();
	}

	public boolean isShowEmpty() {
		return isShowEmpty;
	}

	public void setIsShowEmpty(boolean isShowEmpty) {
		this.isShowEmpty = isShowEmpty;
	}

	public void setList(List<T> dataList) {
		// Does not notify the list view; callers must call notifyDataSetChanged afterwards to
		// redraw.
		this.dataList = dataList;
	}

	/**
	 * 子类实现，绑定列表项视图并返回对应的ViewHolder
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return ViewHolder
	 */
	protected abstract ViewHolder bindView(int position, View convertView, ViewGroup parent);

	public static class ViewHolder {
		private final SparseArray<View>	mViews	= new SparseArray<View>();
		private View					mConvertView;

		private ViewHolder(ViewGroup parent, int resource) {
			this.mConvertView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
			this.mConvertView.setTag(this);
		}

		/**
		 * A null convertView inflates a new row using parent's layout params, without attaching
		 * it. Otherwise the holder saved in the row's tag is reused, so convertView must be a row
		 * built by this class.
		 */
		public static ViewHolder get(View convertView, ViewGroup parent, int resource) {
			if (null == convertView) {
				return new ViewHolder(parent, resource);
			}
			else {
				return (ViewHolder) convertView.getTag();
			}
		}

		public View getConvertView() {
			return this.mConvertView;
		}

		public TextView getTextView(int viewId) {
			TextView view = (TextView) this.mViews.get(viewId);
			if (null == view) {
				view = (TextView) this.mConvertView.findViewById(viewId);
				this.mViews.put(viewId, view);
			}
			return view;
		}

		public <T extends View> T getView(int viewId) {
			View view = this.mViews.get(viewId);
			if (null == view) {
				// The first lookup for an id goes through findViewById and is then cached. The
				// cast to T is unchecked, so asking for the wrong type fails at the caller.
				view = this.mConvertView.findViewById(viewId);
				this.mViews.put(viewId, view);
			}
			return (T) view;
		}
	}
}
