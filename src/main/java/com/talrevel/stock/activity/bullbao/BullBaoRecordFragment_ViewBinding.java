/*
 * Copies five views from a fragment's inflated layout into the fragment's fields, then clears them
 * again on unbind. The constructor looks up each view by id inside the given source view, and
 * unbind may run only once per binding.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BullBaoRecordFragment_ViewBinding implements Unbinder {
  private BullBaoRecordFragment target;

  public BullBaoRecordFragment_ViewBinding(BullBaoRecordFragment target, View source) {
    this.target = target;

    // A missing id makes this throw, naming the field, instead of leaving it null.
    target.mainTitleLayout = Utils.findRequiredView(source, R.id.mainTitleLayout, "field 'mainTitleLayout'");
    target.titleBackBtn = Utils.findRequiredView(source, R.id.titleBackBtn, "field 'titleBackBtn'");
    // Also casts the found view to the given class.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BullBaoRecordFragment target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop the discarded view hierarchy.
    target.mainTitleLayout = null;
    target.titleBackBtn = null;
    target.titleName = null;
    target.dataListView = null;
    target.refreshLayout = null;
  }
}
