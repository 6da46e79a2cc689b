/*
 * Gives typed access to the views of the layout R.layout.activity_fundtrade_position_list: a
 * RecyclerView, a NestedScrollView, a refresh container, a nested title binding, and the text and
 * image views around them. Either inflate overload ends in bind, which can also be called on an
 * existing root. bind looks up each child in a fixed order and throws, naming the first missing
 * one. Only when every child is found does it build the instance through the private constructor.
 */
package app.binding;

import binding.MainTitleBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FundTradePositionListBinding {
  /**
   * Private and exposed through getRoot; bind casts the received root to ConstraintLayout before
   * it is stored here.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed as ShapeConstraintLayout rather than a plain ConstraintLayout, so the view under
   * bottomLayout in this layout must be that class or the cast in bind fails.
   */
  public final ShapeConstraintLayout bottomLayout;

  public final View divider1;

  public final View divider2;

  public final RecyclerView fundRecyclerView;

  public final DrawableTextView goHistory;

  public final TextView listTitle;

  /**
   * A nested binding built from the container found under mainTitleLayout, rather than a view; the
   * title's own views are reached through it.
   */
  public final MainTitleBinding mainTitle;

  public final NestedScrollView nestedScrollView;

  public final DrawableTextView profitDetailsBtn;

  public final SmartRefreshLayout refreshLayout;

  public final TextView sortByTextView;

  public final TextView tag1;

  public final TextView tag2;

  public final TextView tag3;

  public final ImageView topBg;

  public final ConstraintLayout topLayout;

  public final TextView totalSumTag;

  public final TextView tvTotalSum;

  public final TextView value1;

  public final TextView value2;

  public final TextView value3;

  /**
   * Private, so bind is the only path to an instance. Argument order must match the call at the
   * end of bind, since many parameters share TextView or View types and a swap would compile
   * silently.
   */
  private FundTradePositionListBinding(ConstraintLayout rootView,
      ShapeConstraintLayout bottomLayout, View divider1, View divider2,
      RecyclerView fundRecyclerView, DrawableTextView goHistory,
      TextView listTitle, MainTitleBinding mainTitle,
      NestedScrollView nestedScrollView, DrawableTextView profitDetailsBtn,
      SmartRefreshLayout refreshLayout, TextView sortByTextView,
      TextView tag1, TextView tag2, TextView tag3,
      ImageView topBg, ConstraintLayout topLayout, TextView totalSumTag,
      TextView tvTotalSum, TextView value1, TextView value2,
      TextView value3) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.fundRecyclerView = fundRecyclerView;
    this.goHistory = goHistory;
    this.listTitle = listTitle;
    this.mainTitle = mainTitle;
    this.nestedScrollView = nestedScrollView;
    this.profitDetailsBtn = profitDetailsBtn;
    this.refreshLayout = refreshLayout;
    this.sortByTextView = sortByTextView;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.topBg = topBg;
    this.topLayout = topLayout;
    this.totalSumTag = totalSumTag;
    this.tvTotalSum = tvTotalSum;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no parent layout parameters and the caller must
   * place it.
   */
  public static FundTradePositionListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FundTradePositionListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout root that bind needs
    // rather than the parent. The parent, if given, still supplies layout parameters, and
    // attachToParent true requires it to be non-null for addView.
    View root = inflater.inflate(R.layout.activity_fundtrade_position_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FundTradePositionListBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any missing view breaks out of this block to the throw below, skipping the return. Lookups
    // run in the order written, so only the first absent view is reported. For example, if
    // bottomLayout is found but divdier1 is not, id holds R.id.divdier1 at the break and the
    // message names divdier1.
    missingId: {
      id = R.id.bottomLayout;
      ShapeConstraintLayout bottomLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      // The divider1 field is filled from the view with id divdier1, and divider2 from divdier2,
      // so the field names and the layout ids differ here. Both lookups keep the plain View type
      // with no cast.
      id = R.id.divdier1;
      View divider1 = ViewFinder.find(rootView, R.id.divdier1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divdier2;
      View divider2 = ViewFinder.find(rootView, R.id.divdier2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fundRecyclerView;
      RecyclerView fundRecyclerView = (RecyclerView) ViewFinder.find(rootView, R.id.fundRecyclerView);
      if (fundRecyclerView == null) {
        break missingId;
      }

      id = R.id.go_history;
      DrawableTextView goHistory = (DrawableTextView) ViewFinder.find(rootView, R.id.go_history);
      if (goHistory == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = (TextView) ViewFinder.find(rootView, R.id.listTitle);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.mainTitleLayout;
      // The title container is null-checked here as a plain View before it is handed on, so
      // MainTitleBinding.bind never gets null from this method.
      View mainTitleLayout = ViewFinder.find(rootView, R.id.mainTitleLayout);
      if (mainTitleLayout == null) {
        break missingId;
      }
      // The result is not null-checked. An exception from MainTitleBinding.bind propagates out
      // before the remaining lookups, such as nestedScrollView, are tried.
      MainTitleBinding mainTitle = MainTitleBinding.bind(mainTitleLayout);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profitDetailsBtn;
      DrawableTextView profitDetailsBtn = (DrawableTextView) ViewFinder.find(rootView, R.id.profitDetailsBtn);
      if (profitDetailsBtn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sortByTextView;
      TextView sortByTextView = (TextView) ViewFinder.find(rootView, R.id.sortByTextView);
      if (sortByTextView == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = (TextView) ViewFinder.find(rootView, R.id.tag1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = (TextView) ViewFinder.find(rootView, R.id.tag2);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = (TextView) ViewFinder.find(rootView, R.id.tag3);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = (ImageView) ViewFinder.find(rootView, R.id.topBg);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.topLayout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.totalSumTag;
      TextView totalSumTag = (TextView) ViewFinder.find(rootView, R.id.totalSumTag);
      if (totalSumTag == null) {
        break missingId;
      }

      id = R.id.tv_total_sum;
      TextView tvTotalSum = (TextView) ViewFinder.find(rootView, R.id.tv_total_sum);
      if (tvTotalSum == null) {
        break missingId;
      }

      id = R.id.value1;
      TextView value1 = (TextView) ViewFinder.find(rootView, R.id.value1);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = (TextView) ViewFinder.find(rootView, R.id.value2);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView value3 = (TextView) ViewFinder.find(rootView, R.id.value3);
      if (value3 == null) {
        break missingId;
      }

      // Reached only when all twenty-one children were found. The root cast throws
      // ClassCastException if the top-level view is not a ConstraintLayout.
      return new FundTradePositionListBinding((ConstraintLayout) rootView, bottomLayout, divider1,
          divider2, fundRecyclerView, goHistory, listTitle, mainTitle, nestedScrollView,
          profitDetailsBtn, refreshLayout, sortByTextView, tag1, tag2, tag3, topBg, topLayout,
          totalSumTag, tvTotalSum, value1, value2, value3);
    }
    // Turns the numeric id of the first missing view into its full resource name, resolved through
    // the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
