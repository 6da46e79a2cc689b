/*
 * Finds four required views of MyStockEditActivity by id and stores them in its fields. unbind
 * clears those fields and releases the activity.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

public class MyStockEditActivity_ViewBinding implements Unbinder {
  private MyStockEditActivity target;

  /**
   * findRequiredViewAsType fails if an id is missing or its view has the wrong type; the quoted
   * field name is used in that error message.
   */
  public MyStockEditActivity_ViewBinding(MyStockEditActivity target, View source) {
    this.target = target;

    target.editStockSortTab = Utils.findRequiredViewAsType(source, R.id.editStockSortTab, "field 'editStockSortTab'", TabLayoutIndicatorWidthCustom.class);
    target.editStockLayout = Utils.findRequiredViewAsType(source, R.id.editStockLayout, "field 'editStockLayout'", LinearLayout.class);
    target.sortStockTitleLayout = Utils.findRequiredViewAsType(source, R.id.sortStockTitleLayout, "field 'sortStockTitleLayout'", LinearLayout.class);
    target.titleEditRecyclerView = Utils.findRequiredViewAsType(source, R.id.titleEditRecyclerView, "field 'titleEditRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyStockEditActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editStockSortTab = null;
    target.editStockLayout = null;
    target.sortStockTitleLayout = null;
    target.titleEditRecyclerView = null;
  }
}
