/*
 * Wraps a view tree inflated from R.layout.layout_find_fragment in an object whose final fields
 * hold its named children, so callers use typed fields instead of repeated lookups. inflate builds
 * the tree and hands its root to bind. bind finds each child once, turns three included subviews
 * into their own binding objects, and calls the constructor only after every lookup succeeds. Any
 * absent child ends bind with a NullPointerException naming its id, so no instance exists with a
 * child reference unset.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.fund.adapter.FixAppbarLayout;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FindFragmentBinding {
  /**
   * The root as cast by bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixAppbarLayout appBarLayout;

  @NonNull
  public final ViewPager bottomPager;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Built by FindTitleBinding.bind from the view with id findFragmentTitleLayout, so the title's
   * children are reached through this object.
   */
  @NonNull
  public final FindTitleBinding findFragmentTitle;

  @NonNull
  public final NoScrollRecyclerView fundListRecyclerView;

  /**
   * Wraps the view with id network_unavailable_bar; topLayout below is wrapped the same way
   * through HomeFundBinding.
   */
  @NonNull
  public final SingleLinearLayoutBinding networkUnavailableBar;

  @NonNull
  public final ImageButton newsBtnPost;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final Toolbar toolbarFind;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final HomeFundBinding topLayout;

  private FindFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixAppbarLayout appBarLayout, @NonNull ViewPager bottomPager,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FindTitleBinding findFragmentTitle,
      @NonNull NoScrollRecyclerView fundListRecyclerView,
      @NonNull SingleLinearLayoutBinding networkUnavailableBar, @NonNull ImageButton newsBtnPost,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabSegment tabSegment,
      @NonNull Toolbar toolbarFind, @NonNull ImageView topBg, @NonNull HomeFundBinding topLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomPager = bottomPager;
    this.coordinatorLayout = coordinatorLayout;
    this.findFragmentTitle = findFragmentTitle;
    this.fundListRecyclerView = fundListRecyclerView;
    this.networkUnavailableBar = networkUnavailableBar;
    this.newsBtnPost = newsBtnPost;
    this.refreshLayout = refreshLayout;
    this.tabSegment = tabSegment;
    this.toolbarFind = toolbarFind;
    this.topBg = topBg;
    this.topLayout = topLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout's own root, which bind
   * expects, while a non-null parent still supplies layout params. The view is added by hand only
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child below rootView in a fixed order. The first null result breaks out of the
   * labeled block and skips the constructor, so only the first absent view is named even if
   * several are missing.
   */
  @NonNull
  public static FindFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Example: if appBarLayout is found but bottomPager is not, id still holds R.id.bottomPager
    // when the break fires, and the message ends with <package>:id/bottomPager.
    missingId: {
      id = R.id.appBarLayout;
      FixAppbarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomPager;
      ViewPager bottomPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomPager == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.findFragmentTitleLayout;
      View findFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (findFragmentTitle == null) {
        break missingId;
      }
      // FindTitleBinding.bind casts the title view to ConstraintLayout and needs its eight
      // children, so a bad title throws its own exception before the lookups below run.
      FindTitleBinding binding_findFragmentTitle = FindTitleBinding.bind(findFragmentTitle);

      id = R.id.fundListRecyclerView;
      NoScrollRecyclerView fundListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fundListRecyclerView == null) {
        break missingId;
      }

      id = R.id.network_unavailable_bar;
      View networkUnavailableBar = ViewBindings.findChildViewById(rootView, id);
      if (networkUnavailableBar == null) {
        break missingId;
      }
      SingleLinearLayoutBinding binding_networkUnavailableBar = SingleLinearLayoutBinding.bind(networkUnavailableBar);

      id = R.id.news_btn_post;
      ImageButton newsBtnPost = ViewBindings.findChildViewById(rootView, id);
      if (newsBtnPost == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabSegment;
      TabSegment tabSegment = ViewBindings.findChildViewById(rootView, id);
      if (tabSegment == null) {
        break missingId;
      }

      id = R.id.toolbarFind;
      Toolbar toolbarFind = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFind == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      HomeFundBinding binding_topLayout = HomeFundBinding.bind(topLayout);

      // The root cast runs only after every child is found, so a root of another type fails with
      // ClassCastException, not the missing-id message.
      return new FindFragmentBinding((ConstraintLayout) rootView, appBarLayout, bottomPager,
          coordinatorLayout, binding_findFragmentTitle, fundListRecyclerView,
          binding_networkUnavailableBar, newsBtnPost, refreshLayout, tabSegment, toolbarFind, topBg,
          binding_topLayout);
    }
    // Reached only through a break; getResourceName turns the int id into package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
