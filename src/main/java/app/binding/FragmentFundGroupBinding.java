/*
 * Binds the views of the fragment_fund_group layout to typed, final fields. Its single inflate
 * overload creates the tree from that layout and hands it to bind. bind looks up six required
 * children by id, casts each, and builds the binding only when all six are found; otherwise it
 * throws, naming the first missing id. The root must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FragmentFundGroupBinding {
  private final FrameLayout rootView;

  public final RecyclerView fundGroupRecyclerView;

  public final NestedScrollView nestedScrollView;

  public final SmartRefreshLayout refreshLayout;

  public final TextView titleView;

  public final ImageView topImage;

  public final ConstraintLayout topLayout;

  private FragmentFundGroupBinding(FrameLayout rootView, RecyclerView fundGroupRecyclerView,
      NestedScrollView nestedScrollView, SmartRefreshLayout refreshLayout, TextView titleView,
      ImageView topImage, ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.fundGroupRecyclerView = fundGroupRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.topImage = topImage;
    this.topLayout = topLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists; callers without a container pass null and false.
   */
  public static FragmentFundGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, not the parent; a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_fund_group, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFundGroupBinding bind(View rootView) {

    // Tracks the id being looked up, so the exception after a break names the missing view, the
    // first one in this order.
    int id;
    missingId: {
      id = R.id.fundGroupRecyclerView;
      RecyclerView fundGroupRecyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (fundGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = (ImageView) ViewFinder.findView(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups; a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentFundGroupBinding((FrameLayout) rootView, fundGroupRecyclerView, nestedScrollView, refreshLayout, titleView, topImage, topLayout);
    }
    // Reached only through a break; getResourceName converts the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
