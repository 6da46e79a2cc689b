/*
 * Inflates a list screen layout, or wraps an already-inflated one, and holds typed references to
 * its views. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order. The banner and title children are wrapped in their own nested bindings. If any
 * lookup returns null, bind throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * Binds the views of the telrovan list layout. The root and every listed child must exist, or
 * binding fails.
 */
public final class ActivityTelrovanListBinding {
  /**
   * Private, and read through getRootLayout, unlike the public child fields.
   */
  private final ConstraintLayout rootLayout;

  public final UserBannerBinding bannerLayout;

  public final View bottomSpace;

  public final TextView createFunctionBtn;

  public final RecyclerView functionRecyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final TitleBarBinding titleLayout;

  private ActivityTelrovanListBinding(ConstraintLayout rootLayout,
      UserBannerBinding bannerLayout, View bottomSpace, TextView createFunctionBtn,
      RecyclerView functionRecyclerView, SmartRefreshLayout refreshLayout,
      TitleBarBinding titleLayout) {
    this.rootLayout = rootLayout;
    this.bannerLayout = bannerLayout;
    this.bottomSpace = bottomSpace;
    this.createFunctionBtn = createFunctionBtn;
    this.functionRecyclerView = functionRecyclerView;
    this.refreshLayout = refreshLayout;
    this.titleLayout = titleLayout;
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static ActivityTelrovanListBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is never added to any view group.
    return inflate(inflater, null, false);
  }

  public static ActivityTelrovanListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached and then adds the view itself, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trisectioln_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTelrovanListBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewFinder.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        // Any null lookup leaves the labeled block and skips straight to the throw below it.
        break missingId;
      }
      UserBannerBinding bindingBannerLayout = UserBannerBinding.bind(bannerLayout);

      id = R.id.bottomSpace;
      View bottomSpace = ViewFinder.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.createFunctionBtn;
      // The cast follows the lookup, so a view with this id of another type fails with a
      // ClassCastException.
      TextView createFunctionBtn = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (createFunctionBtn == null) {
        break missingId;
      }

      id = R.id.functionRecyclerView;
      RecyclerView functionRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewFinder.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBarBinding bindingTitleLayout = TitleBarBinding.bind(titleLayout);

      return new ActivityTelrovanListBinding((ConstraintLayout) rootView, bindingBannerLayout,
          bottomSpace, createFunctionBtn, functionRecyclerView, refreshLayout, bindingTitleLayout);
    }
    // For example, if bottomSpace is absent, id still holds R.id.bottomSpace, and the banner
    // binding already built is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
