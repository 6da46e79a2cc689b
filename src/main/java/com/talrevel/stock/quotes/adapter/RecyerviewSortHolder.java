/*
 * Builds a vertical list of sort options for a menu holder and reports the chosen option to a
 * listener. createView inflates the layout, creates the MenuSortAdapter and routes item clicks to
 * onItemClicked. createView must therefore run before setSortList, which writes into that adapter.
 * On a click, the item at the clicked position is looked up, passed to the listener if one is set,
 * and the selection mark then moves to that row.
 */
package com.talrevel.stock.quotes.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.USHotETFDetailData;
import com.talrevel.stock.ui.component.complexmenu.holder.BaseWidgetHolder;

import java.util.List;

public class RecyerviewSortHolder extends BaseWidgetHolder<List<USHotETFDetailData.OptionlistBean.ListsBean>> {

    private MenuSortAdapter adapter;

    private OnSortInfoSelectedListener sortInfoListener;


    public RecyerviewSortHolder(Context context) {
        super(context);
    }

    /**
     * The item is read through the adapter field, not the parameter of the same name, so it comes
     * back already typed as a ListsBean.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        USHotETFDetailData.OptionlistBean.ListsBean item = this.adapter.getItem(position);
        if (null != sortInfoListener) {
            sortInfoListener.onSortInfoSelected(item);
        }
        this.adapter.setSelectedPosition(position);
    }

    @Override
    public View createView() {
        View mRootView = View.inflate(context, R.layout.layout_holder_sort_recylerview, null);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recycler_view);
        adapter = new MenuSortAdapter();
        adapter.setOnItemClickListener((adapter, view, position) ->
                onItemClicked(adapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return mRootView;
    }

    /**
     * setNewData replaces the rows, but MenuSortAdapter's selectedPosition is not reset, so the
     * mark stays on the same index in the new list.
     */
    public void setSortList(List<USHotETFDetailData.OptionlistBean.ListsBean> data) {
        adapter.setNewData(data);
    }

    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener) {
        sortInfoListener = listener;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(USHotETFDetailData.OptionlistBean.ListsBean sortInfo);
    }

}
