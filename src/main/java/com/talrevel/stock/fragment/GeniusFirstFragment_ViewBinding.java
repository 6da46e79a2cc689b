/*
 * Binds GeniusFirstFragment's list and refresh views to the inflated layout and clears them again
 * on unbind. The fragment's fields are filled in the constructor, and unbind may run once.
 */
package com.talrevel.stock.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GeniusFirstFragment_ViewBinding implements Unbinder {
  private GeniusFirstFragment target;

  public GeniusFirstFragment_ViewBinding(GeniusFirstFragment geniusFragment, View $source) {
    this.target = geniusFragment;
    // A missing view or a view of the wrong type fails here with an exception, not a null field.
    geniusFragment.dataListView = Utils.findRequiredViewAsType($source, R.id.recyclerView, "field 'dataListView'", RecyclerView.class);
    geniusFragment.refreshLayout = Utils.findRequiredViewAsType($source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GeniusFirstFragment geniusFragment = this.target;
    if (geniusFragment == null) {
      // A second unbind is rejected, because target was already cleared by the first.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clears the target first, so a repeated unbind hits the check above.
      this.target = null;
      geniusFragment.dataListView = null;
      geniusFragment.refreshLayout = null;
      return;
    }
  }
}
