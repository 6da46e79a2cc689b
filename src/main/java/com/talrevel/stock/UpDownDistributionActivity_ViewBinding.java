/*
 * Connects UpDownDistributionActivity's bound fields and click method to the views of a layout.
 * The constructor looks up each id under source, checks its type and stores it in the target, then
 * wires the back button and the distribution area to onViewClicked. unbind reverses this by
 * nulling every field and detaching both listeners, and can run only once.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.UpADownTraceView;
import com.talrevel.stock.ui.component.UpDownChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UpDownDistributionActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected and rejected.
   */
  private UpDownDistributionActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View titleBackView;

  private View upDownsDisView;

  public UpDownDistributionActivity_ViewBinding(UpDownDistributionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.titleBack, "field 'titleBack'", ImageButton.class);
    titleBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so rapid taps do not finish or navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType combines the lookup with a type check and fails with the field name
    // if the view has another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.upDownChartView = Utils.findRequiredViewAsType(source, R.id.upDownChartView, "field 'upDownChartView'", UpDownChartView.class);
    target.upTraceNum = Utils.findRequiredViewAsType(source, R.id.upTraceNum, "field 'upTraceNum'", TextView.class);
    target.downsTraceNum = Utils.findRequiredViewAsType(source, R.id.downsTraceNum, "field 'downsTraceNum'", TextView.class);
    target.noOneUpTraceLimitNum = Utils.findRequiredViewAsType(source, R.id.noOneUpTraceLimitNum, "field 'noOneUpTraceLimitNum'", TextView.class);
    target.upADownTraceView = Utils.findRequiredViewAsType(source, R.id.upADownTraceView, "field 'upADownTraceView'", UpADownTraceView.class);
    target.noOneUpLimitNum = Utils.findRequiredViewAsType(source, R.id.noOneUpLimitNum, "field 'noOneUpLimitNum'", TextView.class);
    target.up5Num = Utils.findRequiredViewAsType(source, R.id.up5Num, "field 'up5Num'", TextView.class);
    target.downs5Num = Utils.findRequiredViewAsType(source, R.id.downs5Num, "field 'downs5Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upADownsDis, "field 'upADownsDis' and method 'onViewClicked'");
    target.upADownsDis = Utils.castView(view, R.id.upADownsDis, "field 'upADownsDis'", RelativeLayout.class);
    upDownsDisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshTimeTitle = Utils.findRequiredViewAsType(source, R.id.timeTitle, "field 'refreshTimeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // activity.
    UpDownDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.toolbar = null;
    target.upDownChartView = null;
    target.upTraceNum = null;
    target.downsTraceNum = null;
    target.noOneUpTraceLimitNum = null;
    target.upADownTraceView = null;
    target.noOneUpLimitNum = null;
    target.up5Num = null;
    target.downs5Num = null;
    target.upADownsDis = null;
    target.refreshLayout = null;
    target.refreshTimeTitle = null;

    // The listeners are removed so these views no longer call into the activity after unbinding.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    upDownsDisView.setOnClickListener(null);
    upDownsDisView = null;
  }
}
