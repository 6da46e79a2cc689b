/*
 * Assigns BillboardFragment's refreshLayout and mRecyclerView fields from views found in the given
 * root, and sets them back to null on unbind.
 */
package com.talrevel.stock.chatroom.ui.strategy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BillboardFragment_ViewBinding implements Unbinder {
  private BillboardFragment target;

  public BillboardFragment_ViewBinding(BillboardFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillboardFragment target = this.target;
    // Only one unbind is allowed per binding; clearing target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
