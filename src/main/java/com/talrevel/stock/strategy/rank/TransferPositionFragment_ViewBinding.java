package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;

/**
 * Copies the six screen views from the inflated layout into the fragment's fields when
 * onCreateView binds it, and nulls them when onDestroyView unbinds. Any lookup throws if its id is
 * missing or the view has another type.
 */
public class TransferPositionFragment_ViewBinding implements Unbinder {
  private TransferPositionFragment target;

  public TransferPositionFragment_ViewBinding(TransferPositionFragment target, View source) {
    this.target = target;

    // This view must be an LRecyclerView, because the fragment calls its refresh, footer and
    // load-more methods. A plain RecyclerView under this id fails the type check here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'mErrorText'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", FrameLayout.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'mProgressBar2'", ProgressBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TransferPositionFragment target = this.target;
    // Target is already null after a first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mErrorText = null;
    target.mLayout = null;
    target.mProgressBar2 = null;
    target.mLoadingLayout = null;
  }
}
