/*
 * Attaches SubNewStockFragment's four view fields to the views with matching IDs in the inflated
 * layout and clears them on unbind. Each lookup in the constructor throws if the ID is missing or
 * the view has another type, so the layout must hold all four. unbind runs only once: it drops the
 * target before clearing the fields, and a second call throws IllegalStateException.
 */
package com.talrevel.stock.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubNewStockFragment_ViewBinding implements Unbinder {
  private SubNewStockFragment target;

  public SubNewStockFragment_ViewBinding(SubNewStockFragment target, View source) {
    this.target = target;

    target.stickHeader = Utils.findRequiredViewAsType(source, R.id.stickHeader, "field 'stickHeader'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.subTitle3 = Utils.findRequiredViewAsType(source, R.id.subTitle3, "field 'subTitle3'", TextView.class);
  }

  @Override
  public void unbind() {
    SubNewStockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickHeader = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.subTitle3 = null;
  }
}
