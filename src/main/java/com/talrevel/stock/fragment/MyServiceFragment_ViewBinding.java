/*
 * Binds five of MyServiceFragment's views by id into its fields when constructed: an empty-state
 * LinearLayout, the LRecyclerView, an error TextView and two FrameLayouts. Every lookup is
 * required, so a layout that lacks any of these ids, or holds a view of another type, fails here
 * with an exception. unbind clears this.target first and then all five fields, and calling it
 * again throws. No listeners are attached, so nothing else needs to be detached.
 */
package com.talrevel.stock.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;

public class MyServiceFragment_ViewBinding implements Unbinder {
  private MyServiceFragment target;

  public MyServiceFragment_ViewBinding(MyServiceFragment target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'mErrorText'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", FrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mRecyclerView = null;
    target.mErrorText = null;
    target.mLayout = null;
    target.mLoadingLayout = null;
  }
}
