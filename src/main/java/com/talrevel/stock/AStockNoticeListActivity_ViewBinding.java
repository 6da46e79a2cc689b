/*
 * Fills the notice list activity's refresh layout and RecyclerView fields from a root view and
 * clears them on unbind; a second unbind throws because the target is nulled the first time.
 */
package com.talrevel.stock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AStockNoticeListActivity_ViewBinding implements Unbinder {
    private AStockNoticeListActivity target;

    public AStockNoticeListActivity_ViewBinding(AStockNoticeListActivity target, View source) {
        this.target = target;

        // Required lookups throw if the ID is missing or the view has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source,
                R.id.refreshLayout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AStockNoticeListActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.refreshLayout = null;
        t.recyclerView = null;
    }
}
