/*
 * Assigns ServiceMenuActivity.mRecyclerView from the source view's recyclerView id when
 * constructed, and clears it in unbind. Unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.talrevel.stock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;

public class ServiceMenuActivity_ViewBinding implements Unbinder {
  private ServiceMenuActivity target;

  public ServiceMenuActivity_ViewBinding(ServiceMenuActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
