/*
 * Gathers the views of the activity_fund_search layout into one object with typed public final
 * fields: the search field, the history section, the hot-item strip and the result list. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves eleven children by
 * ID and builds the instance only when all are present. The root is cast to LinearLayout and
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class FundSearchBinding {
  /**
   * Set only from bind's cast of the inflated root; a root that is not a LinearLayout fails that
   * cast with ClassCastException after the eleven lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final RecyclerView historyListView;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final HorizontalScrollView hotFundsLayout;

  @NonNull
  public final LinearLayout hotItemLayout;

  @NonNull
  public final TextView moreHistoryBtn;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView searchResultListView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  private FundSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ConstraintLayout historyLayout, @NonNull RecyclerView historyListView,
      @NonNull TextView historyTitle, @NonNull HorizontalScrollView hotFundsLayout,
      @NonNull LinearLayout hotItemLayout, @NonNull TextView moreHistoryBtn,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView searchResultListView,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.historyLayout = historyLayout;
    this.historyListView = historyListView;
    this.historyTitle = historyTitle;
    this.hotFundsLayout = hotFundsLayout;
    this.hotItemLayout = hotItemLayout;
    this.moreHistoryBtn = moreHistoryBtn;
    this.nestedScrollView = nestedScrollView;
    this.searchResultListView = searchResultListView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and inflated without a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root, not parent; the optional
    // attach happens below.
    View root = inflater.inflate(R.layout.activity_fund_search, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was absent;
    // for a layout whose only gap is moreHistoryBtn, six checks pass, the seventh breaks, and the
    // message names id/moreHistoryBtn.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // This ID comes from the com.tordevik.trade R class, not the app's own, so the layout must use
      // that same ID for this lookup to succeed.
      id = com.tordevik.trade.R.id.historyLayout;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.historyListView;
      RecyclerView historyListView = ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.hotFundsLayout;
      HorizontalScrollView hotFundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotFundsLayout == null) {
        break missingId;
      }

      id = R.id.hotItemLayout;
      LinearLayout hotItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotItemLayout == null) {
        break missingId;
      }

      id = R.id.moreHistoryBtn;
      TextView moreHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreHistoryBtn == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.searchResultListView;
      RecyclerView searchResultListView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultListView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // findChildViewById is generic, so a view under this ID that is not the AppCompat SearchView
      // fails here with ClassCastException rather than being reported as missing.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      ConstraintLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      return new FundSearchBinding((LinearLayout) rootView, cancelBtn, historyLayout, historyListView,
          historyTitle, hotFundsLayout, hotItemLayout, moreHistoryBtn, nestedScrollView,
          searchResultListView, searchView, searchViewLayout);
    }
    // getResourceName returns the full package:type/entry name, which the message appends after
    // its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
