package com.talrevel.stock.ui.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

/**
 * The name the chat-room and note lists use for {@link BaseListAdapter}: one "empty" row
 * (view type -999) while there is no data and the empty view is on, item rows from
 * {@link #getItemView}. A row that yields no holder is shown as an empty, zero-height view.
 */
public abstract class EmptyAwareAdapter<T> extends BaseListAdapter<T> {

    public EmptyAwareAdapter() {
        super();
    }

    public EmptyAwareAdapter(List<T> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (showEmptyView && getItemViewType(position) == -999) {
            holder = getEmptyView(position, convertView, parent);
        } else {
            holder = getItemView(position, convertView, parent);
        }
        if (holder == null) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return v;
        }
        return holder.getRootView();
    }
}
