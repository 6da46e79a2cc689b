/*
 * Binds the views of the layout_fund_schedule_case layout to typed, final fields. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up thirteen required ids in
 * order, casts each to its declared type, and calls the private constructor only when all of them
 * resolve. The view with the topLayout id is not stored itself; it is wrapped in a nested
 * ItemFundDetailBinding exposed as topLayoutBinding. A null lookup stops bind, which then throws
 * with the missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class LayoutFundScheduleCaseBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, not a looked-up child.
   */
  private final ConstraintLayout rootView;

  public final View dividerLine;

  public final TextView fundName;

  public final TextView goDetailsBtn;

  public final NestedScrollView nestedScrollView;

  public final ConstraintLayout recordLayout;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final SuperButton statusText;

  public final TextView title1;

  public final TextView title2;

  public final TextView title3;

  /**
   * A ConstraintLayout Group; changing its visibility applies to the views it references, so they
   * can be shown or hidden together.
   */
  public final Group titleGroup;

  /**
   * Nested binding for the view with id topLayout; that raw view is reachable only through this
   * binding.
   */
  public final ItemFundDetailBinding topLayoutBinding;

  /**
   * Arguments are positional and several share a type, so the call in bind must keep this order or
   * fields end up on the wrong views.
   */
  private LayoutFundScheduleCaseBinding(ConstraintLayout rootView, View dividerLine,
      TextView fundName, TextView goDetailsBtn, NestedScrollView nestedScrollView,
      ConstraintLayout recordLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      SuperButton statusText, TextView title1, TextView title2, TextView title3, Group titleGroup,
      ItemFundDetailBinding topLayoutBinding) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.fundName = fundName;
    this.goDetailsBtn = goDetailsBtn;
    this.nestedScrollView = nestedScrollView;
    this.recordLayout = recordLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusText = statusText;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.titleGroup = titleGroup;
    this.topLayoutBinding = topLayoutBinding;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutFundScheduleCaseBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static LayoutFundScheduleCaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout's own root is returned; a non-null parent
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.layout_fund_schedule_case, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFundScheduleCaseBinding bind(View rootView) {

    // Set before each lookup so that, after a break, it names the first missing view in this
    // order.
    int id;
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = ViewFinder.findView(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = (TextView) ViewFinder.findView(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.goDetailsBtn;
      TextView goDetailsBtn = (TextView) ViewFinder.findView(rootView, id);
      if (goDetailsBtn == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recordLayout;
      ConstraintLayout recordLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      SuperButton statusText = (SuperButton) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.findView(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = (TextView) ViewFinder.findView(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = (TextView) ViewFinder.findView(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      // The Group is found by id like any other view; the cast throws ClassCastException if that
      // id belongs to a different type.
      Group titleGroup = (Group) ViewFinder.findView(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Fetched as a plain View because only the nested binding below uses it.
      View topLayout = ViewFinder.findView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so ItemFundDetailBinding.bind never receives null.
      ItemFundDetailBinding topLayoutBinding = ItemFundDetailBinding.bind(topLayout);

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all
      // lookups have succeeded.
      return new LayoutFundScheduleCaseBinding((ConstraintLayout) rootView, dividerLine, fundName, goDetailsBtn, nestedScrollView, recordLayout, recyclerView, refreshLayout, statusText, title1, title2, title3, titleGroup, topLayoutBinding);
    }
    // Reached only via a break; getResourceName yields the id's full resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
