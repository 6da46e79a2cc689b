/*
 * Binds BottomChartFragment's fields to views of its inflated layout. The constructor looks up
 * each view by id, casts it and writes it into the matching field, and unbind sets those fields
 * back to null. Every lookup is required, so a missing id or wrong type fails at bind time with
 * the field name in the message. The collapse icon also gets a click listener that forwards to
 * onViewClicked, and the view is kept so that unbind can remove that listener.
 */
package com.talrevel.stock.detail.bottom_chart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.ui.component.OutTouchFrameLayout;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

public class BottomChartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private BottomChartFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View collopseIconView;

  public BottomChartFragment_ViewBinding(final BottomChartFragment target, View source) {
    this.target = target;

    View view;
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.topTabLayout, "field 'topTabLayout'", TabSegment.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", OutTouchFrameLayout.class);
    target.waterLineView = Utils.findRequiredViewAsType(source, R.id.waterLineView, "field 'waterLineView'", WaterLineView.class);
    target.timeImageView = Utils.findRequiredViewAsType(source, R.id.timeImageView, "field 'timeImageView'", TimeImageView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", FrameLayout.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
    target.zsName = Utils.findRequiredViewAsType(source, R.id.zsName, "field 'zsName'", TextView.class);
    // Field names differ from ids for the header views: zsPrice fills newPriceView, updownPrice
    // fills updownView and updownRate fills updownRateView.
    target.newPriceView = Utils.findRequiredViewAsType(source, R.id.zsPrice, "field 'newPriceView'", TextView.class);
    target.updownView = Utils.findRequiredViewAsType(source, R.id.updownPrice, "field 'updownView'", TextView.class);
    target.updownRateView = Utils.findRequiredViewAsType(source, R.id.updownRate, "field 'updownRateView'", TextView.class);
    target.row1 = Utils.findRequiredViewAsType(source, R.id.row1, "field 'row1'", TextView.class);
    target.row2 = Utils.findRequiredViewAsType(source, R.id.row2, "field 'row2'", TextView.class);
    target.row3 = Utils.findRequiredViewAsType(source, R.id.row3, "field 'row3'", TextView.class);
    target.row4 = Utils.findRequiredViewAsType(source, R.id.row4, "field 'row4'", TextView.class);
    target.row5 = Utils.findRequiredViewAsType(source, R.id.row5, "field 'row5'", TextView.class);
    // Found as a plain View first so that the same reference serves both the cast field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.collopseIcon, "field 'collopseIcon' and method 'onViewClicked'");
    target.collopseIcon = Utils.castView(view, R.id.collopseIcon, "field 'collopseIcon'", ImageButton.class);
    collopseIconView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.row1Title = Utils.findRequiredViewAsType(source, R.id.row1Title, "field 'row1Title'", TextView.class);
    target.row2Title = Utils.findRequiredViewAsType(source, R.id.row2Title, "field 'row2Title'", TextView.class);
    target.row3Title = Utils.findRequiredViewAsType(source, R.id.row3Title, "field 'row3Title'", TextView.class);
    target.row4Title = Utils.findRequiredViewAsType(source, R.id.row4Title, "field 'row4Title'", TextView.class);
    target.row5Title = Utils.findRequiredViewAsType(source, R.id.row5Title, "field 'row5Title'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomChartFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches the views sees null; clearQuoteViews and
    // updateQuoteView check the header views for that.
    target.topTabLayout = null;
    target.rootLayout = null;
    target.waterLineView = null;
    target.timeImageView = null;
    target.chartView = null;
    target.indexView = null;
    target.zsName = null;
    target.newPriceView = null;
    target.updownView = null;
    target.updownRateView = null;
    target.row1 = null;
    target.row2 = null;
    target.row3 = null;
    target.row4 = null;
    target.row5 = null;
    target.collopseIcon = null;
    target.row1Title = null;
    target.row2Title = null;
    target.row3Title = null;
    target.row4Title = null;
    target.row5Title = null;

    // Removes the listener so that the view no longer refers back to the fragment.
    collopseIconView.setOnClickListener(null);
    collopseIconView = null;
  }
}
