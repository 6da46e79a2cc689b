/*
 * Looks up HSFragment's views in a source hierarchy, stores them in the fragment's fields, and
 * attaches debounced click listeners that forward taps to the fragment's navigation and sorting
 * methods. The constructor does every lookup at once. Each required lookup throws if the id is
 * absent, and each cast variant also throws if the view has the wrong type, so the layout must
 * contain every id bound here. The views that carry listeners are also kept in this class's own
 * fields so that unbind can detach those listeners. unbind then nulls every fragment field and
 * listener, and it may run only once per binding.
 */
package com.talrevel.stock.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ai.AiStockBorderView;
import com.talrevel.stock.ai.AiStockView;
import com.talrevel.stock.ui.component.CircleIndicator;
import com.talrevel.stock.ui.component.UpDownChartView;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HSFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment that receives the views. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private HSFragment target;

  /**
   * These views got click listeners in the constructor and are kept only so unbind can remove
   * them. This class's chartBorderView field is separate from the fragment field of the same name.
   */
  private View aiMoreLayoutView;

  private View aiChartView;

  private View chartBorderView;

  private View updownMoreLayoutView;

  private View updownChartView;

  private View blockMoreLayoutView;

  private View rankingMoreLayoutView;

  private View topPriceTagView;

  private View topUpdownrateTagView;

  /**
   * Each listener view is found once with findRequiredView and then cast into the fragment field,
   * so the same View object is both the field's value and the listener's host.
   */
  public HSFragment_ViewBinding(final HSFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.rankingRecyclerView, "field 'rankingRecyclerView'", RecyclerView.class);
    target.zsViewpager = Utils.findRequiredViewAsType(source, R.id.zsViewpager, "field 'zsViewpager'", ViewPager.class);
    target.rectIndicator = Utils.findRequiredViewAsType(source, R.id.rectIndicator, "field 'rectIndicator'", CircleIndicator.class);
    target.bannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.bannerRecyclerView, "field 'bannerRecyclerView'", RecyclerView.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.aiMoreTextView = Utils.findRequiredViewAsType(source, R.id.aiMoreTextView, "field 'aiMoreTextView'", TextView.class);
    target.pointTab = Utils.findRequiredViewAsType(source, R.id.pointTab, "field 'pointTab'", TabLayoutIndicatorWidthCustom.class);
    target.geniusAiLayout = Utils.findRequiredViewAsType(source, R.id.geniusAiLayout, "field 'geniusAiLayout'", ConstraintLayout.class);
    // The description string names both the field and the method, so an error about a missing view
    // reports both.
    view = Utils.findRequiredView(source, R.id.aiMoreLayout, "field 'aiMoreLayout' and method 'goAiMore'");
    target.aiMoreLayout = Utils.castView(view, R.id.aiMoreLayout, "field 'aiMoreLayout'", ConstraintLayout.class);
    aiMoreLayoutView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is processed, so
    // a quick double tap calls goAiMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAiMore();
      }
    });
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // The AI chart view, the aiMoreLayout header and chartBorderView all forward to the same
    // goAiMore call.
    view = Utils.findRequiredView(source, R.id.aiChartView, "field 'chartView' and method 'goAiMore'");
    target.chartView = Utils.castView(view, R.id.aiChartView, "field 'chartView'", AiStockView.class);
    aiChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAiMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.chartBorderView, "field 'chartBorderView' and method 'goAiMore'");
    target.chartBorderView = Utils.castView(view, R.id.chartBorderView, "field 'chartBorderView'", AiStockBorderView.class);
    chartBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAiMore();
      }
    });
    // Only the ViewStub itself is bound here; this class binds nothing that the stub inflates
    // later.
    target.viewStubEventLayout = Utils.findRequiredViewAsType(source, R.id.viewstub_event_layout, "field 'viewStubEventLayout'", ViewStub.class);
    target.upDownTab = Utils.findRequiredViewAsType(source, R.id.upDownTab, "field 'upDownTab'", TabLayoutIndicatorWidthCustom.class);
    target.updownLayout = Utils.findRequiredViewAsType(source, R.id.updownLayout, "field 'updownLayout'", LinearLayout.class);
    // Both updownMoreLayout and the updown chart view forward to goUpdownMore.
    view = Utils.findRequiredView(source, R.id.updownMoreLayout, "field 'updownMoreLayout' and method 'goUpdownMore'");
    target.updownMoreLayout = Utils.castView(view, R.id.updownMoreLayout, "field 'updownMoreLayout'", ConstraintLayout.class);
    updownMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpdownMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.updownView, "field 'updownView' and method 'goUpdownMore'");
    target.updownView = Utils.castView(view, R.id.updownView, "field 'updownView'", UpDownChartView.class);
    updownChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpdownMore();
      }
    });
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.limitUpRv = Utils.findRequiredViewAsType(source, R.id.limitUpRv, "field 'limitUpRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.blockMoreLayout, "field 'blockMoreLayout' and method 'goBlockMore'");
    target.blockMoreLayout = Utils.castView(view, R.id.blockMoreLayout, "field 'blockMoreLayout'", ConstraintLayout.class);
    blockMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBlockMore();
      }
    });
    target.blockTab = Utils.findRequiredViewAsType(source, R.id.blockTab, "field 'blockTab'", TabLayoutIndicatorWidthCustom.class);
    target.blockRecyclerView = Utils.findRequiredViewAsType(source, R.id.blockRecyclerView, "field 'blockRecyclerView'", RecyclerView.class);
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.rankingTitleTab = Utils.findRequiredViewAsType(source, R.id.rankingTitleTab, "field 'rankingTitleTab'", TabLayoutIndicatorWidthCustom.class);
    // castView requires this view to be a TextView in the layout and throws otherwise.
    view = Utils.findRequiredView(source, R.id.rankingMoreLayout, "field 'rankingMoreLayout' and method 'goRankingMore'");
    target.rankingMoreLayout = Utils.castView(view, R.id.rankingMoreLayout, "field 'rankingMoreLayout'", TextView.class);
    rankingMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRankingMore();
      }
    });
    // Both ranking header tags share rankUpdownrate. The clicked view is passed on as a TextView,
    // so the fragment can tell whether the price tag or the up/down rate tag was tapped.
    view = Utils.findRequiredView(source, R.id.top_price_tag, "field 'top_price_tag' and method 'rankUpdownrate'");
    target.top_price_tag = Utils.castView(view, R.id.top_price_tag, "field 'top_price_tag'", TextView.class);
    topPriceTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts p0, the clicked view, to TextView for parameter 0 of rankUpdownrate. If
        // the cast does not hold, it throws an exception that names both methods.
        target.rankUpdownrate(Utils.castParam(p0, "doClick", 0, "rankUpdownrate", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.top_updownrate_tag, "field 'top_updownrate_tag' and method 'rankUpdownrate'");
    target.top_updownrate_tag = Utils.castView(view, R.id.top_updownrate_tag, "field 'top_updownrate_tag'", TextView.class);
    topUpdownrateTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankUpdownrate(Utils.castParam(p0, "doClick", 0, "rankUpdownrate", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the fragment into a local before clearing this.target lets the rest of the method
    // use the fragment, while any later unbind call hits the null check.
    HSFragment target = this.target;
    // A second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no view references after unbinding.
    target.refreshLayout = null;
    target.rankingRecyclerView = null;
    target.zsViewpager = null;
    target.rectIndicator = null;
    target.bannerRecyclerView = null;
    target.divider1 = null;
    target.aiMoreTextView = null;
    target.pointTab = null;
    target.geniusAiLayout = null;
    target.aiMoreLayout = null;
    target.divider2 = null;
    target.chartView = null;
    target.chartBorderView = null;
    target.viewStubEventLayout = null;
    target.upDownTab = null;
    target.updownLayout = null;
    target.updownMoreLayout = null;
    target.updownView = null;
    target.divider3 = null;
    target.limitUpRv = null;
    target.blockMoreLayout = null;
    target.blockTab = null;
    target.blockRecyclerView = null;
    target.divider4 = null;
    target.rankingTitleTab = null;
    target.rankingMoreLayout = null;
    target.top_price_tag = null;
    target.top_updownrate_tag = null;

    // Listeners are removed before the view references are dropped, because each listener captures
    // the fragment and would otherwise keep it reachable from the views. These fields are not
    // null-checked because the constructor always assigns them.
    aiMoreLayoutView.setOnClickListener(null);
    aiMoreLayoutView = null;
    aiChartView.setOnClickListener(null);
    aiChartView = null;
    chartBorderView.setOnClickListener(null);
    chartBorderView = null;
    updownMoreLayoutView.setOnClickListener(null);
    updownMoreLayoutView = null;
    updownChartView.setOnClickListener(null);
    updownChartView = null;
    blockMoreLayoutView.setOnClickListener(null);
    blockMoreLayoutView = null;
    rankingMoreLayoutView.setOnClickListener(null);
    rankingMoreLayoutView = null;
    topPriceTagView.setOnClickListener(null);
    topPriceTagView = null;
    topUpdownrateTagView.setOnClickListener(null);
    topUpdownrateTagView = null;
  }
}
