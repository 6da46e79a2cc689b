/*
 * Connects MyStockIndexViewDialog's ButterKnife fields and click handlers to views in its content
 * layout. Each required view is found by id and cast to its field type, failing if it is missing.
 * The close icon and content background both call onClickClose, and the search icon calls
 * searchStock, each through ButterKnife's DebouncingOnClickListener. The three clicked views are
 * kept in fields so unbind can remove their listeners after nulling the target's fields. unbind
 * works once and throws on a second call.
 */
package com.talrevel.stock.mystock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class MyStockIndexViewDialog_ViewBinding implements Unbinder {
  private MyStockIndexViewDialog target;

  private View closeView;
  private View contentView;
  private View searchView;

  public MyStockIndexViewDialog_ViewBinding(final MyStockIndexViewDialog target, View source) {
    this.target = target;

    target.indexRecyclerView = Utils.findRequiredViewAsType(source, R.id.indexRecyclerView, "field 'indexRecyclerView'", RecyclerView.class);
    View view;
    // The view is assigned inside the call so the same reference is cast for the field and also
    // kept to attach the listener.
    target.iv_close = Utils.castView(view=Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClickClose'"), R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.contentBg = Utils.castView(view=Utils.findRequiredView(source, R.id.contentBg, "field 'contentBg' and method 'onClickClose'"), R.id.contentBg, "field 'contentBg'", LinearLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.search = Utils.castView(view=Utils.findRequiredView(source, R.id.search, "field 'search' and method 'searchStock'"), R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchStock();
      }
    });
    target.userTabIcon = Utils.findRequiredViewAsType(source, R.id.userTabIcon, "field 'userTabIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyStockIndexViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexRecyclerView = null;
    target.iv_close = null;
    target.contentBg = null;
    target.search = null;
    target.userTabIcon = null;

    // Removing the listeners drops their references to the dialog, so the views no longer call
    // into it.
    closeView.setOnClickListener(null);
    closeView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
