package com.talrevel.stock.stockwatching;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.OutTouchFrameLayout;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

/**
 * Connects BottomChartFragment's annotated fields and click handler to views in the inflated
 * layout, and clears them again on unbind. The constructor looks up each required view by id and
 * type and routes debounced clicks on the collapse icon to onViewClicked. unbind nulls the
 * target's fields, detaches the click listener and may run only once.
 */
public class BottomChartFragment_ViewBinding implements Unbinder {
  private BottomChartFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View collopseIconView;

  public BottomChartFragment_ViewBinding(final BottomChartFragment target, View source) {
    this.target = target;

    View view;
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.topTabLayout, "field 'topTabLayout'", TabSegment.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", OutTouchFrameLayout.class);
    target.oneZSViewpager = Utils.findRequiredViewAsType(source, R.id.oneZSViewpager, "field 'oneZSViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.collopseIcon, "method 'onViewClicked'");
    collopseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BottomChartFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTabLayout = null;
    target.rootLayout = null;
    target.oneZSViewpager = null;

    collopseIconView.setOnClickListener(null);
    collopseIconView = null;
  }
}
