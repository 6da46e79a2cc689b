/*
 * Wires the ButterKnife-annotated fields of MyStockHeaderView to views found in the inflated
 * header layout, and clears them again on unbind. The constructor looks up each id inside source
 * and casts it to the field's type. findRequiredViewAsType throws if an id is missing, so the
 * layout must contain all seven views. unbind can run once: it drops its target reference first,
 * so a second call throws IllegalStateException.
 */
package com.talrevel.stock.mystock;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class MyStockHeaderView_ViewBinding implements Unbinder {
  private MyStockHeaderView target;

  public MyStockHeaderView_ViewBinding(MyStockHeaderView target, View source) {
    this.target = target;

    target.showIndexLayout = Utils.findRequiredViewAsType(source, R.id.showIndexLayout, "field 'showIndexLayout'", ConstraintLayout.class);
    target.indexDataLayout = Utils.findRequiredViewAsType(source, R.id.indexDataLayout, "field 'indexDataLayout'", ConstraintLayout.class);
    target.indexDataLayout1 = Utils.findRequiredViewAsType(source, R.id.indexDataLayout1, "field 'indexDataLayout1'", ConstraintLayout.class);
    target.tv_index_name = Utils.findRequiredViewAsType(source, R.id.tv_index_name, "field 'tv_index_name'", TextView.class);
    target.tv_index_value = Utils.findRequiredViewAsType(source, R.id.tv_index_value, "field 'tv_index_value'", TextView.class);
    target.tv_index_updown_rate = Utils.findRequiredViewAsType(source, R.id.tv_index_updown_rate, "field 'tv_index_updown_rate'", TextView.class);
    target.headerRecyclerView = Utils.findRequiredViewAsType(source, R.id.headerRecyclerView, "field 'headerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyStockHeaderView target = this.target;
    // The target reference doubles as the bound flag. Nulling it before the fields means a repeat
    // call fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showIndexLayout = null;
    target.indexDataLayout = null;
    target.indexDataLayout1 = null;
    target.tv_index_name = null;
    target.tv_index_value = null;
    target.tv_index_updown_rate = null;
    target.headerRecyclerView = null;
  }
}
