/*
 * Assigns HotStockView's recyclerView field from the given source view and clears it again on
 * unbind.
 */
package com.talrevel.stock.mystock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class HotStockView_ViewBinding implements Unbinder {
  private HotStockView target;

  public HotStockView_ViewBinding(HotStockView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotStockView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
