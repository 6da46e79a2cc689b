/*
 * Binds the tree of the fragment_fundasset layout. inflate creates that tree and hands it to bind,
 * which resolves three children by id and returns an instance that also carries a nested
 * FundPositionBinding for the included position block. Lookups run in a fixed order, and the first
 * absent id ends binding with an exception naming it. getRoot returns the root LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFundAssetBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FundPositionBinding fundAssetLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentFundAssetBinding(@NonNull LinearLayout rootLayout,
      @NonNull FundPositionBinding fundAssetLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.fundAssetLayout = fundAssetLayout;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFundAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so parent only supplies layout parameters. When
    // attachToParent is true the root is added afterwards, which means parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_fundasset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundAssetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fundAssetLayout;
      View fundAssetLayout = app.core.ViewFinder.findRequiredView(rootView, id);
      if (fundAssetLayout == null) {
        break missingId;
      }
      // The included layout's root is bound at once, so any failure inside it arises before
      // nestedScrollView and refreshLayout are looked up.
      FundPositionBinding binding_fundAssetLayout = FundPositionBinding.bind(fundAssetLayout);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) app.core.ViewFinder.findRequiredView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type surfaces as a
      // ClassCastException rather than as a missing-id error.
      return new FragmentFundAssetBinding((LinearLayout) rootView, binding_fundAssetLayout,
          nestedScrollView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
