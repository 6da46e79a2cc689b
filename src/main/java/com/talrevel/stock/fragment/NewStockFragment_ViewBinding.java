/*
 * Binds NewStockFragment's recyclerView field. The constructor finds the required view by
 * R.id.recyclerView in source and stores it on the fragment. unbind clears that field and the
 * fragment reference, and a second call throws IllegalStateException.
 */
package com.talrevel.stock.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class NewStockFragment_ViewBinding implements Unbinder {
  private NewStockFragment fragment;

  public NewStockFragment_ViewBinding(NewStockFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewStockFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
  }
}
