/*
 * Binds the fragment's RecyclerView field from the source view by id and fails if it is missing.
 * unbind nulls the field and throws on a second call, because the target reference was already
 * cleared.
 */
package com.talrevel.stock.activity.main.fragment.find.find24h;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class Dynamic24HFragment_ViewBinding implements Unbinder {
  private Dynamic24HFragment target;

  public Dynamic24HFragment_ViewBinding(Dynamic24HFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Dynamic24HFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
