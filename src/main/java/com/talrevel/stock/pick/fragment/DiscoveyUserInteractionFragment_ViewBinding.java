/*
 * Assigns DiscoveyUserInteractionFragment's two view fields from views found by id in its root,
 * and clears them on unbind.
 */
package com.talrevel.stock.pick.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoveyUserInteractionFragment_ViewBinding implements Unbinder {
    private DiscoveyUserInteractionFragment target;

    public DiscoveyUserInteractionFragment_ViewBinding(DiscoveyUserInteractionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not of the requested class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DiscoveyUserInteractionFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views.
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
