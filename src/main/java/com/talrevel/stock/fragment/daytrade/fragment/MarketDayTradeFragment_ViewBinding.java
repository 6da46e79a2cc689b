/*
 * Binds MarketDayTradeFragment's views with ButterKnife. The constructor finds each view by id
 * under the given root and stores it in a fragment field. It also attaches a debounced click to
 * the back icon that calls onBackClick. unbind reverses this by nulling every field and removing
 * the listener, so the fragment no longer holds the views. The constructor must run before the
 * fragment touches these fields, and unbind may be called only once per binding.
 */
package com.talrevel.stock.fragment.daytrade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NestedObservableScrollView;
import com.talrevel.stock.ui.component.countdown.CountdownView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketDayTradeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind nulls it; that null is how a second unbind is detected.
   */
  private MarketDayTradeFragment target;

  /**
   * Stored only so unbind can remove the listener set on the back icon.
   */
  private View backView;

  /**
   * All lookups search under source. A required view that is missing, or has a different type,
   * fails here in the constructor instead of later when the field is used.
   */
  public MarketDayTradeFragment_ViewBinding(final MarketDayTradeFragment target, View source) {
    this.target = target;

    // The quoted strings name the field only for the error message raised when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
    target.moreColumnNews = Utils.findRequiredViewAsType(source, R.id.more_column_news, "field 'moreColumnNews'", RelativeLayout.class);
    target.recyclerColumnNews = Utils.findRequiredViewAsType(source, R.id.recycler_column_news, "field 'recyclerColumnNews'", RecyclerView.class);
    target.tabHk = Utils.findRequiredViewAsType(source, R.id.tab_hk, "field 'tabHk'", TextView.class);
    target.tabUs = Utils.findRequiredViewAsType(source, R.id.tab_us, "field 'tabUs'", TextView.class);
    target.stockNameLable = Utils.findRequiredViewAsType(source, R.id.stock_name_lable, "field 'stockNameLable'", TextView.class);
    target.stockMaxIncomeRateLable = Utils.findRequiredViewAsType(source, R.id.stock_max_income_rate_lable, "field 'stockMaxIncomeRateLable'", TextView.class);
    target.stockTodayDate = Utils.findRequiredViewAsType(source, R.id.stock_today_date, "field 'stockTodayDate'", TextView.class);
    target.stockTodayRight = Utils.findRequiredViewAsType(source, R.id.stock_today_right, "field 'stockTodayRight'", TextView.class);
    target.stockRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_stock, "field 'stockRecyclerView'", RecyclerView.class);
    target.stockNameLableLayout = Utils.findRequiredViewAsType(source, R.id.stock_name_lable_layout, "field 'stockNameLableLayout'", LinearLayout.class);
    target.stockMaxIncomeRateLableLayout = Utils.findRequiredViewAsType(source, R.id.stock_max_income_rate_lable_layout, "field 'stockMaxIncomeRateLableLayout'", LinearLayout.class);
    target.stockTodayDateLayout = Utils.findRequiredViewAsType(source, R.id.stock_today_date_layout, "field 'stockTodayDateLayout'", LinearLayout.class);
    target.stockTodayRightLayout = Utils.findRequiredViewAsType(source, R.id.stock_today_right_layout, "field 'stockTodayRightLayout'", LinearLayout.class);
    target.openingTypeImage = Utils.findRequiredViewAsType(source, R.id.opening_type_image, "field 'openingTypeImage'", ImageView.class);
    target.openingPreText = Utils.findRequiredViewAsType(source, R.id.opening_pre_text, "field 'openingPreText'", TextView.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countDownView'", CountdownView.class);
    target.floatView = Utils.findRequiredViewAsType(source, R.id.float_view, "field 'floatView'", RelativeLayout.class);
    target.opentimeText = Utils.findRequiredViewAsType(source, R.id.opentime_text, "field 'opentimeText'", TextView.class);
    target.articelTitle = Utils.findRequiredViewAsType(source, R.id.articel_title, "field 'articelTitle'", TextView.class);
    target.moreArticelBtn = Utils.findRequiredViewAsType(source, R.id.more_articel_btn, "field 'moreArticelBtn'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedObservableScrollView.class);
    target.tab_50_btn = Utils.findRequiredViewAsType(source, R.id.tab_50_btn, "field 'tab_50_btn'", RelativeLayout.class);
    target.tab_25_btn = Utils.findRequiredViewAsType(source, R.id.tab_25_btn, "field 'tab_25_btn'", RelativeLayout.class);
    target.tab_50_text = Utils.findRequiredViewAsType(source, R.id.tab_50_text, "field 'tab_50_text'", TextView.class);
    target.tab_25_text = Utils.findRequiredViewAsType(source, R.id.tab_25_text, "field 'tab_25_text'", TextView.class);
    // findRequiredView returns a plain View, so these fields get no type check or cast.
    target.tab_50_view = Utils.findRequiredView(source, R.id.tab_50_view, "field 'tab_50_view'");
    target.tab_25_view = Utils.findRequiredView(source, R.id.tab_25_view, "field 'tab_25_view'");
    target.geniusTitleCenterTxt = Utils.findRequiredViewAsType(source, R.id.geniusTitleCenterTxt, "field 'geniusTitleCenterTxt'", TextView.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", ImageView.class);
    target.statusBarInsert = Utils.findRequiredView(source, R.id.statusBarInsert, "field 'statusBarInsert'");
    // The back icon is not stored on the fragment; the string names the target method for the
    // lookup's error message.
    View view = Utils.findRequiredView(source, R.id.iv_day_trade_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first, so a rapid double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the nulling below still
    // has it to work on.
    MarketDayTradeFragment target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment does not keep a destroyed view tree
    // alive.
    target.recyclerView = null;
    target.smartRefresh = null;
    target.contentView = null;
    target.columnTitle = null;
    target.moreColumnNews = null;
    target.recyclerColumnNews = null;
    target.tabHk = null;
    target.tabUs = null;
    target.stockNameLable = null;
    target.stockMaxIncomeRateLable = null;
    target.stockTodayDate = null;
    target.stockTodayRight = null;
    target.stockRecyclerView = null;
    target.stockNameLableLayout = null;
    target.stockMaxIncomeRateLableLayout = null;
    target.stockTodayDateLayout = null;
    target.stockTodayRightLayout = null;
    target.openingTypeImage = null;
    target.openingPreText = null;
    target.countDownView = null;
    target.floatView = null;
    target.opentimeText = null;
    target.articelTitle = null;
    target.moreArticelBtn = null;
    target.scrollView = null;
    target.tab_50_btn = null;
    target.tab_25_btn = null;
    target.tab_50_text = null;
    target.tab_25_text = null;
    target.tab_50_view = null;
    target.tab_25_view = null;
    target.geniusTitleCenterTxt = null;
    target.search_btn = null;
    target.statusBarInsert = null;

    // Removing the listener drops the back icon's reference to the anonymous listener, which holds
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
