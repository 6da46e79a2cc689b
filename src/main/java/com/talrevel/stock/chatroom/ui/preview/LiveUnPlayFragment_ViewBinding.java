/*
 * Fills six view fields of LiveUnPlayFragment with views looked up by id under the root view
 * passed in, and sets them back to null in unbind. Construction and unbind form a pair, and each
 * binding object can be unbound once.
 */
package com.talrevel.stock.chatroom.ui.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class LiveUnPlayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private LiveUnPlayFragment fragment;

  public LiveUnPlayFragment_ViewBinding(LiveUnPlayFragment fragment, View view) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so every one of these ids must exist in the inflated layout.
    fragment.mMainRecycler = Utils.findRequiredViewAsType(view, R.id.mainRecycler, "field 'mMainRecycler'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.phoneImg = Utils.findRequiredViewAsType(view, R.id.phoneImg, "field 'phoneImg'", ImageView.class);
    fragment.getGoldStockLayout = Utils.findRequiredViewAsType(view, R.id.getGoldStockLayout, "field 'getGoldStockLayout'", FrameLayout.class);
    fragment.closeGetStockView = Utils.findRequiredViewAsType(view, R.id.closeGetStockView, "field 'closeGetStockView'", ImageView.class);
    fragment.getGoldStockView = Utils.findRequiredViewAsType(view, R.id.getGoldStockView, "field 'getGoldStockView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveUnPlayFragment fragment = this.fragment;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the binding no longer references the fragment.
    this.fragment = null;

    fragment.mMainRecycler = null;
    fragment.mRefreshLayout = null;
    fragment.phoneImg = null;
    fragment.getGoldStockLayout = null;
    fragment.closeGetStockView = null;
    fragment.getGoldStockView = null;
  }
}
