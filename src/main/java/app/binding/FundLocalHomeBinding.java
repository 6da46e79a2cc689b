/*
 * Gives typed access to the views of the layout R.layout.activityfund_local_home, including a
 * title section that is wrapped in its own MainTitleBinding. A caller inflates through either
 * overload, both of which end in bind, or passes an existing root to bind. bind looks up each
 * required child in a fixed order, hands the title container to MainTitleBinding.bind, and throws
 * at the first absent view, naming it. One child is looked up with an id from another module's R
 * class instead of the app's. Only a complete set of views reaches the private constructor.
 */
package app.binding;

import binding.MainTitleBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FundLocalHomeBinding {
  /**
   * Held privately and returned by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomLayout;

  public final TextView cashInfo;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. It wraps the
   * container found under mainTitleLayout, and the title's own views are reached through it.
   */
  public final MainTitleBinding mainTitle;

  public final TextView profitTag;

  public final TextView profitValue;

  public final SmartRefreshLayout refreshLayout;

  public final TextView sevenDayRate;

  public final TextView sevenDayTag;

  public final ImageView shadow1;

  public final ImageView shadow2;

  public final TextView tenThousandProfit;

  public final TextView tenThousandTag;

  public final TextView tips;

  public final TextView tips1;

  public final ImageView topBg;

  public final TextView totalAssetValue;

  public final TextView totalProfit;

  public final TextView totalProfitTag;

  public final SuperButton transferIn;

  public final SuperButton transferOut;

  public final TextView tvSumAssetsTitle;

  /**
   * Private, so only bind creates instances. The argument order must match the call at the end of
   * bind: most parameters are TextViews, so a swapped pair would compile and bind the wrong views
   * to the wrong fields.
   */
  private FundLocalHomeBinding(ConstraintLayout rootView,
      ConstraintLayout bottomLayout, TextView cashInfo,
      MainTitleBinding mainTitle, TextView profitTag,
      TextView profitValue, SmartRefreshLayout refreshLayout,
      TextView sevenDayRate, TextView sevenDayTag, ImageView shadow1,
      ImageView shadow2, TextView tenThousandProfit,
      TextView tenThousandTag, TextView tips, TextView tips1,
      ImageView topBg, TextView totalAssetValue, TextView totalProfit,
      TextView totalProfitTag, SuperButton transferIn,
      SuperButton transferOut, TextView tvSumAssetsTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cashInfo = cashInfo;
    this.mainTitle = mainTitle;
    this.profitTag = profitTag;
    this.profitValue = profitValue;
    this.refreshLayout = refreshLayout;
    this.sevenDayRate = sevenDayRate;
    this.sevenDayTag = sevenDayTag;
    this.shadow1 = shadow1;
    this.shadow2 = shadow2;
    this.tenThousandProfit = tenThousandProfit;
    this.tenThousandTag = tenThousandTag;
    this.tips = tips;
    this.tips1 = tips1;
    this.topBg = topBg;
    this.totalAssetValue = totalAssetValue;
    this.totalProfit = totalProfit;
    this.totalProfitTag = totalProfitTag;
    this.transferIn = transferIn;
    this.transferOut = transferOut;
    this.tvSumAssetsTitle = tvSumAssetsTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and must be
   * placed by the caller.
   */
  public static FundLocalHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FundLocalHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true inflate would return the parent
    // instead of the layout root that bind expects. The parent still supplies layout parameters
    // for the root, and a true attachToParent needs that parent to be non-null for addView below.
    View root = inflater.inflate(R.layout.activityfund_local_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FundLocalHomeBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw after it, skipping the return. Because
    // lookups run in the order written, the first absent view in this order is the one named. For
    // example, if bottomLayout and cash_info are found but mainTitleLayout is not, id holds
    // R.id.mainTitleLayout when the break happens.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cash_info;
      TextView cashInfo = (TextView) ViewFinder.find(rootView, R.id.cash_info);
      if (cashInfo == null) {
        break missingId;
      }

      id = R.id.mainTitleLayout;
      // The title container is fetched as a plain View and null-checked here, so
      // MainTitleBinding.bind is never called with null from this method.
      View mainTitleLayout = ViewFinder.find(rootView, R.id.mainTitleLayout);
      if (mainTitleLayout == null) {
        break missingId;
      }
      // The result is not null-checked. Any exception from MainTitleBinding.bind propagates out of
      // this method before the remaining lookups run, so a failure in the title section is
      // reported ahead of any later missing view.
      MainTitleBinding mainTitle = MainTitleBinding.bind(mainTitleLayout);

      id = R.id.profitTag;
      TextView profitTag = (TextView) ViewFinder.find(rootView, R.id.profitTag);
      if (profitTag == null) {
        break missingId;
      }

      id = R.id.profitValue;
      TextView profitValue = (TextView) ViewFinder.find(rootView, R.id.profitValue);
      if (profitValue == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sevenDayRate;
      TextView sevenDayRate = (TextView) ViewFinder.find(rootView, R.id.sevenDayRate);
      if (sevenDayRate == null) {
        break missingId;
      }

      id = R.id.sevenDayTag;
      TextView sevenDayTag = (TextView) ViewFinder.find(rootView, R.id.sevenDayTag);
      if (sevenDayTag == null) {
        break missingId;
      }

      id = R.id.shadow1;
      ImageView shadow1 = (ImageView) ViewFinder.find(rootView, R.id.shadow1);
      if (shadow1 == null) {
        break missingId;
      }

      id = R.id.shadow2;
      ImageView shadow2 = (ImageView) ViewFinder.find(rootView, R.id.shadow2);
      if (shadow2 == null) {
        break missingId;
      }

      id = R.id.tenThousandProfit;
      TextView tenThousandProfit = (TextView) ViewFinder.find(rootView, R.id.tenThousandProfit);
      if (tenThousandProfit == null) {
        break missingId;
      }

      id = R.id.tenThousandTag;
      TextView tenThousandTag = (TextView) ViewFinder.find(rootView, R.id.tenThousandTag);
      if (tenThousandTag == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) ViewFinder.find(rootView, R.id.tips);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = (TextView) ViewFinder.find(rootView, R.id.tips1);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = (ImageView) ViewFinder.find(rootView, R.id.top_bg);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.totalAssetValue;
      TextView totalAssetValue = (TextView) ViewFinder.find(rootView, R.id.totalAssetValue);
      if (totalAssetValue == null) {
        break missingId;
      }

      // This id comes from com.tordevik.trade.R rather than the app's R, so the layout must
      // reference that module's totalProfit id for the lookup to succeed.
      id = com.tordevik.trade.R.id.totalProfit;
      // Because id was set to that module's value, a failure here is named by looking that value
      // up in the root view's resources.
      TextView totalProfit = (TextView) ViewFinder.find(rootView, com.tordevik.trade.R.id.totalProfit);
      if (totalProfit == null) {
        break missingId;
      }

      id = R.id.totalProfitTag;
      TextView totalProfitTag = (TextView) ViewFinder.find(rootView, R.id.totalProfitTag);
      if (totalProfitTag == null) {
        break missingId;
      }

      id = R.id.transferIn;
      SuperButton transferIn = (SuperButton) ViewFinder.find(rootView, R.id.transferIn);
      if (transferIn == null) {
        break missingId;
      }

      id = R.id.transferOut;
      SuperButton transferOut = (SuperButton) ViewFinder.find(rootView, R.id.transferOut);
      if (transferOut == null) {
        break missingId;
      }

      id = R.id.tv_sum_assets_title;
      TextView tvSumAssetsTitle = (TextView) ViewFinder.find(rootView, R.id.tv_sum_assets_title);
      if (tvSumAssetsTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // layout's top-level view is not a ConstraintLayout.
      return new FundLocalHomeBinding((ConstraintLayout) rootView, bottomLayout, cashInfo, mainTitle,
          profitTag, profitValue, refreshLayout, sevenDayRate, sevenDayTag, shadow1, shadow2,
          tenThousandProfit, tenThousandTag, tips, tips1, topBg, totalAssetValue, totalProfit,
          totalProfitTag, transferIn, transferOut, tvSumAssetsTitle);
    }
    // Resolves the numeric id of the first missing view to its full resource name so that the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here is caught, so a caller gets either a fully bound instance or this exception,
    // never partial fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
