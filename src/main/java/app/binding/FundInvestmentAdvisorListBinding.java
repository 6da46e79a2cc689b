/*
 * Holds typed references to the views of a screen layout with a tab bar, a refreshable nested
 * scroll area and a list. Callers either inflate the layout, which then binds it, or bind an
 * existing root. getRoot exposes the root LinearLayout, for example to set as content. bind checks
 * six ids in order and throws as soon as one is not found, so a returned binding never has a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeButton;
import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FundInvestmentAdvisorListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton goMyInvestmentBtn;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView topImg;

  private FundInvestmentAdvisorListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton goMyInvestmentBtn, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull ImageView topImg) {
    this.rootView = rootView;
    this.goMyInvestmentBtn = goMyInvestmentBtn;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.topImg = topImg;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Same object that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FundInvestmentAdvisorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundInvestmentAdvisorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in only for layout params; attaching is deferred to the next step, so bind
    // runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_fund_investment_advidor_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundInvestmentAdvisorListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before its lookup, so a null lookup breaks out with that id still
    // set.
    missingId: {
      id = R.id.goMyInvestmentBtn;
      ShapeButton goMyInvestmentBtn = (ShapeButton) ViewFinder.findView(rootView, R.id.goMyInvestmentBtn);
      if (goMyInvestmentBtn == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(rootView, R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findView(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topImg;
      ImageView topImg = (ImageView) ViewFinder.findView(rootView, R.id.topImg);
      if (topImg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all lookups
      // have succeeded.
      return new FundInvestmentAdvisorListBinding((LinearLayout) rootView, goMyInvestmentBtn,
          nestedScrollView, recyclerView, refreshLayout, tabLayout, topImg);
    }
    // Example: if recyclerView is absent, goMyInvestmentBtn and nestedScrollView pass, the break
    // leaves id at R.id.recyclerView, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
