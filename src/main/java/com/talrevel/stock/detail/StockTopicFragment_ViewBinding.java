/*
 * Binds seven views of a stock topic screen into a StockTopicFragment by resource id and clears
 * them again. No click listeners are attached, so unbind only has to null the fragment fields.
 */
package com.talrevel.stock.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.StockFastReplyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StockTopicFragment_ViewBinding implements Unbinder {
    private StockTopicFragment target;

    /**
     * source must contain every listed id with the matching view type. Otherwise the lookup throws
     * IllegalStateException, and fields bound before it stay set.
     */
    public StockTopicFragment_ViewBinding(StockTopicFragment target, View source) {
        this.target = target;

        target.stockFastReplyView = Utils.findRequiredViewAsType(source, R.id.fastReplyLayout, "field 'stockFastReplyView'", StockFastReplyView.class);
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
        target.stockTopicBtn = Utils.findRequiredViewAsType(source, R.id.stockTopicBtn, "field 'stockTopicBtn'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mRecyclerView'", RecyclerView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.stickyMarketHeader = Utils.findRequiredViewAsType(source, R.id.stickyMarketHeader, "field 'stickyMarketHeader'", MarketStickyHeader.class);
    }

    /**
     * A second call throws because target is cleared on the first. Each of the seven fields the
     * constructor set is then nulled, so the fragment drops its references to the released views.
     */
    @Override
    public void unbind() {
        StockTopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.stockFastReplyView = null;
            target.btnLayout = null;
            target.stockTopicBtn = null;
            target.refreshLayout = null;
            target.mRecyclerView = null;
            target.rootLayout = null;
            target.stickyMarketHeader = null;
        }
    }
}
