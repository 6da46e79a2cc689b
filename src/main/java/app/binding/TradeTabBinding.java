/*
 * Binds the trade tab layout, whose root is a ConstraintLayout, and exposes twenty-three child
 * views plus a nested MainTitleBinding for an included title layout. The single inflate overload
 * inflates without attaching, optionally adds the root to the parent, and passes it to bind. bind
 * walks the ids in a fixed order and wraps the title view in its own binding as soon as it is
 * found. It then either builds the object through the private constructor or throws a
 * NullPointerException naming the first absent id. Nothing besides these references is stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import binding.MainTitleBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class TradeTabBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout assetsLayout;

  public final ShapeLinearLayout containerLayout;

  public final DrawableTextView goHistory;

  public final DrawableTextView goSchedule;

  /**
   * Bound from the id layout, not from an id matching the field name.
   */
  public final LinearLayout contentLayout;

  /**
   * Not a view but the binding for the included title layout, so its views are reached through
   * that binding rather than directly.
   */
  public final MainTitleBinding mainTitle;

  public final NestedScrollView nestedScrollView;

  public final ShapeLinearLayout onWayAssetLayout;

  public final DrawableTextView profitDetailsBtn;

  public final SmartRefreshLayout refreshLayout;

  public final TextView riskTip;

  public final ShapeLinearLayout riskTipLayout;

  public final ImageView topBg;

  /**
   * Kept as a plain View, so no cast can fail for it whatever widget the layout uses there.
   */
  public final View topDivider;

  public final TextView totalValueTag;

  public final RecyclerView tradeTabRecyclerView;

  public final TextView tvOnwayTag;

  public final TextView tvOnwayValue;

  public final TextView tvSumAssets;

  public final TextView tvSumAssetsTitle;

  public final TextView tvTabValue1;

  public final TextView tvTabValue3;

  public final TextView tvTabValueTitle1;

  public final SuperButton tvWayValue;

  /**
   * Private; bind is its only caller and passes all twenty-three views and the built title binding
   * after their null checks succeed.
   */
  private TradeTabBinding(ConstraintLayout rootView, ConstraintLayout assetsLayout,
      ShapeLinearLayout containerLayout, DrawableTextView goHistory, DrawableTextView goSchedule,
      LinearLayout contentLayout, MainTitleBinding mainTitle, NestedScrollView nestedScrollView,
      ShapeLinearLayout onWayAssetLayout, DrawableTextView profitDetailsBtn,
      SmartRefreshLayout refreshLayout, TextView riskTip, ShapeLinearLayout riskTipLayout,
      ImageView topBg, View topDivider, TextView totalValueTag, RecyclerView tradeTabRecyclerView,
      TextView tvOnwayTag, TextView tvOnwayValue, TextView tvSumAssets, TextView tvSumAssetsTitle,
      TextView tvTabValue1, TextView tvTabValue3, TextView tvTabValueTitle1,
      SuperButton tvWayValue) {
    this.rootView = rootView;
    this.assetsLayout = assetsLayout;
    this.containerLayout = containerLayout;
    this.goHistory = goHistory;
    this.goSchedule = goSchedule;
    this.contentLayout = contentLayout;
    this.mainTitle = mainTitle;
    this.nestedScrollView = nestedScrollView;
    this.onWayAssetLayout = onWayAssetLayout;
    this.profitDetailsBtn = profitDetailsBtn;
    this.refreshLayout = refreshLayout;
    this.riskTip = riskTip;
    this.riskTipLayout = riskTipLayout;
    this.topBg = topBg;
    this.topDivider = topDivider;
    this.totalValueTag = totalValueTag;
    this.tradeTabRecyclerView = tradeTabRecyclerView;
    this.tvOnwayTag = tvOnwayTag;
    this.tvOnwayValue = tvOnwayValue;
    this.tvSumAssets = tvSumAssets;
    this.tvSumAssetsTitle = tvSumAssetsTitle;
    this.tvTabValue1 = tvTabValue1;
    this.tvTabValue3 = tvTabValue3;
    this.tvTabValueTitle1 = tvTabValueTitle1;
    this.tvWayValue = tvWayValue;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static TradeTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params and returns the
    // fragment layout's own root. Attaching happens through addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_trade_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TradeTabBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed null check leaves this block with id set to the view just tried. For example, if
    // tvSumAssets and tvWayValue are both absent, the message names tvSumAssets, because it is
    // checked earlier.
    missingId: {
      id = R.id.assetsLayout;
      ConstraintLayout assetsLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (assetsLayout == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ShapeLinearLayout containerLayout = (ShapeLinearLayout) ViewFinder.find(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.go_history;
      DrawableTextView goHistory = (DrawableTextView) ViewFinder.find(rootView, id);
      if (goHistory == null) {
        break missingId;
      }

      id = R.id.go_schedule;
      DrawableTextView goSchedule = (DrawableTextView) ViewFinder.find(rootView, id);
      if (goSchedule == null) {
        break missingId;
      }

      // The id is layout while the field is contentLayout, so a search of the XML for the field
      // name will not find this view.
      id = R.id.layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The included title is fetched as an untyped View and only null-checked here; its children
      // are handled by MainTitleBinding.bind on the next line.
      id = R.id.mainTitleLayout;
      View mainTitle = ViewFinder.find(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception raised inside it surfaces before a
      // missing nestedScrollView or any later view could be reported.
      MainTitleBinding binding_mainTitle = MainTitleBinding.bind(mainTitle);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.onWayAssetLayout;
      ShapeLinearLayout onWayAssetLayout = (ShapeLinearLayout) ViewFinder.find(rootView, id);
      if (onWayAssetLayout == null) {
        break missingId;
      }

      id = R.id.profitDetailsBtn;
      DrawableTextView profitDetailsBtn = (DrawableTextView) ViewFinder.find(rootView, id);
      if (profitDetailsBtn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.riskTip;
      TextView riskTip = (TextView) ViewFinder.find(rootView, id);
      if (riskTip == null) {
        break missingId;
      }

      id = R.id.riskTipLayout;
      ShapeLinearLayout riskTipLayout = (ShapeLinearLayout) ViewFinder.find(rootView, id);
      if (riskTipLayout == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = (ImageView) ViewFinder.find(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewFinder.find(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.totalValueTag;
      TextView totalValueTag = (TextView) ViewFinder.find(rootView, id);
      if (totalValueTag == null) {
        break missingId;
      }

      id = R.id.tradeTabRecyclerView;
      RecyclerView tradeTabRecyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (tradeTabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_onway_tag;
      TextView tvOnwayTag = (TextView) ViewFinder.find(rootView, id);
      if (tvOnwayTag == null) {
        break missingId;
      }

      id = R.id.tv_onway_value;
      TextView tvOnwayValue = (TextView) ViewFinder.find(rootView, id);
      if (tvOnwayValue == null) {
        break missingId;
      }

      id = R.id.tv_sum_assets;
      TextView tvSumAssets = (TextView) ViewFinder.find(rootView, id);
      if (tvSumAssets == null) {
        break missingId;
      }

      id = R.id.tv_sum_assets_title;
      TextView tvSumAssetsTitle = (TextView) ViewFinder.find(rootView, id);
      if (tvSumAssetsTitle == null) {
        break missingId;
      }

      id = R.id.tv_tab_value1;
      TextView tvTabValue1 = (TextView) ViewFinder.find(rootView, id);
      if (tvTabValue1 == null) {
        break missingId;
      }

      id = R.id.tv_tab_value3;
      TextView tvTabValue3 = (TextView) ViewFinder.find(rootView, id);
      if (tvTabValue3 == null) {
        break missingId;
      }

      id = R.id.tv_tab_value_title1;
      TextView tvTabValueTitle1 = (TextView) ViewFinder.find(rootView, id);
      if (tvTabValueTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_way_value;
      SuperButton tvWayValue = (SuperButton) ViewFinder.find(rootView, id);
      if (tvWayValue == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The root is cast to ConstraintLayout without a
      // check, so a layout with a different root type fails with ClassCastException.
      return new TradeTabBinding((ConstraintLayout) rootView, assetsLayout, containerLayout,
          goHistory, goSchedule, contentLayout, binding_mainTitle, nestedScrollView,
          onWayAssetLayout, profitDetailsBtn, refreshLayout, riskTip, riskTipLayout, topBg,
          topDivider, totalValueTag, tradeTabRecyclerView, tvOnwayTag, tvOnwayValue, tvSumAssets,
          tvSumAssetsTitle, tvTabValue1, tvTabValue3, tvTabValueTitle1, tvWayValue);
    }
    // id still holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
