/*
 * Binds the push-setting row holder's single Switch by id and nulls it on unbind. A second unbind
 * throws IllegalStateException because target is already cleared.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class TransferPositionFragment$PushHolder_ViewBinding implements Unbinder {
  private TransferPositionFragment.PushHolder target;

  public TransferPositionFragment$PushHolder_ViewBinding(TransferPositionFragment.PushHolder target,
      View source) {
    this.target = target;

    // Throws if switchBtn is missing from the row or is not a Switch.
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'mSwitchBtn'", Switch.class);
  }

  @Override
  public void unbind() {
    TransferPositionFragment.PushHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
  }
}
