/*
 * Base for ListView adapters that hold a mutable list of items and, while that list is null or
 * empty, show a single placeholder row built from a shared empty layout. Subclasses supply only
 * the data row through getItemView. getCount, getItemViewType, getViewTypeCount and getView
 * together send position 0 to the placeholder in empty mode. ViewHolder inflates a layout once,
 * stores itself in the root view's tag and caches child lookups, so recycled rows skip
 * findViewById. Every data change except setData with auto notify on needs the caller to call
 * notifyDataSetChanged.
 */
package com.talrevel.stock.ui.component;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {


    protected List<T> dataList;
    /**
     * The constructors add one dummy object, so the size of this list gives the one-row count
     * reported in empty mode.
     */
    protected List placeholderList = new ArrayList();
    protected boolean showEmptyView = true;

    public BaseListAdapter() {
        this(null);
    }

    /**
     * Keeps the passed list by reference, and null is allowed. It then seeds the placeholder list.
     */
    public BaseListAdapter(List<T> dataList) {
        super();
        this.dataList = dataList;
        placeholderList.add(new Object());
    }

    /**
     * Creates a list lazily when none is held, then appends to it. A null argument throws from
     * addAll. The adapter is not notified.
     */
    public void addData(List<T> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.addAll(dataList);
    }

    protected abstract ViewHolder getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Builds the placeholder row. It reuses the tagged holder when convertView is given and sets
     * the empty message on the emptyText view.
     */
    protected ViewHolder getEmptyView(int position, View convertView, ViewGroup parent) {
        ViewHolder emptyHolder = ViewHolder.get(convertView, parent, R.layout.common_empty_view);
        TextView emptyText = emptyHolder.getView(R.id.emptyText);
        emptyText.setText("暂无数据");
        return emptyHolder;
    }

    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    public List<T> getData() {
        return dataList;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    private boolean autoNotify;

    /**
     * With auto notify on, setData notifies the adapter itself; it is off by default.
     */
    public void setAutoNotify(boolean autoNotify) {
        this.autoNotify = autoNotify;
    }

    /**
     * Only swaps the reference. Unless auto notify is on, callers must notify the adapter
     * themselves.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        if (autoNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // 无数据且显示空视图时，用占位列表显示一个空视图
        if (showEmptyView && (dataList == null || dataList.isEmpty())) {
            return placeholderList.size();
        }
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null in empty mode. Otherwise the position must lie inside the list, because get
        // throws for an out-of-range index.
        return dataList != null && !dataList.isEmpty()? dataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmptyView) {
            if (dataList == null || dataList.isEmpty()) {
                // -999 marks the placeholder row, and getView checks for this value rather than
                // the list state.
                return -999;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Both conditions must hold. With showEmptyView off, an empty list gives a count of 0, so
        // no row is requested at all.
        if (showEmptyView && getItemViewType(position) == -999) {
            holder = getEmptyView(position, convertView, parent);
        } else {
            holder = getItemView(position, convertView, parent);
        }
        return holder.getRootView();
    }

    @Override
    public int getViewTypeCount() {
        // Reports two types whenever showEmptyView is on, even while data is present.
        if (showEmptyView) {
            return 2;
        }
        return super.getViewTypeCount();
    }


    /**
     * One instance per inflated row. The root's tag points back to it, which is how get recovers
     * it from a recycled convertView.
     */
    public static class ViewHolder {

        private View itemView;

        private final SparseArray<View> views = new SparseArray<>();

        private ViewHolder(ViewGroup parent, int layoutId) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            itemView.setTag(this);
        }

        /**
         * Assumes a non-null convertView was inflated through this class with the same layout;
         * otherwise the tag cast fails or returns a holder for another layout.
         */
        public static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
            if (convertView == null) {
                return new ViewHolder(parent, layoutId);
            } else {
                return (ViewHolder) convertView.getTag();
            }
        }

        public static ViewHolder getViewHolder(View convertView, ViewGroup parent, int layoutId) {
            return get(convertView, parent, layoutId);
        }

        public View getRootView() {
            return itemView;
        }

        public TextView getTextView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (TextView) view;
        }

        public <T extends View> T getView2(int viewId) {
            return getView(viewId);
        }

        /**
         * Looks up a child once and caches it by id. A missing id caches null and is searched
         * again on the next call. The cast is unchecked, so a wrong type fails at the caller's
         * assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }


}
