/*
 * Assigns AiRecordFragment's recyclerView and refreshLayout fields from views in the given source
 * layout, failing if either id is missing or has the wrong type. On unbind it nulls both fields
 * again.
 */
package com.talrevel.stock.ai;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AiRecordFragment_ViewBinding implements Unbinder {
  private AiRecordFragment target;

  public AiRecordFragment_ViewBinding(AiRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiRecordFragment target = this.target;
    // Because target is nulled below, a second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
