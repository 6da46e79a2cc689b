/*
 * Looks up the refresh layout and the RecyclerView of BullBaoCouponActivity in its content view
 * and stores them in the activity's fields; unbind nulls both fields.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BullBaoCouponActivity_ViewBinding implements Unbinder {
  private BullBaoCouponActivity target;

  public BullBaoCouponActivity_ViewBinding(BullBaoCouponActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BullBaoCouponActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.dataListView = null;
  }
}
