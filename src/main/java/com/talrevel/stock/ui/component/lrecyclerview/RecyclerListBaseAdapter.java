package com.talrevel.stock.ui.component.lrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over mDataList. Subclasses create and bind the rows; the list methods change
 * the data and refresh the rows.
 */
public abstract class RecyclerListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();

    public RecyclerListBaseAdapter() {
    }

    public RecyclerListBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** Binds nothing itself; subclasses bind their rows (and may call this first). */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public List<T> getmDataList() {
        return mDataList;
    }

    /** Replaces the rows with a copy of list. */
    public void setDataList(Collection<? extends T> list) {
        mDataList.clear();
        if (list != null) mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> list) {
        if (list == null) return;
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void add(T item) {
        mDataList.add(item);
        notifyItemInserted(mDataList.size() - 1);
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public void remove(int position) {
        if (position < 0 || position >= mDataList.size()) return;
        mDataList.remove(position);
        notifyItemRemoved(position);
        if (position != mDataList.size()) notifyItemRangeChanged(position, mDataList.size() - position);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
