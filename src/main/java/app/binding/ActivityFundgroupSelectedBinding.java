/*
 * Binds a page holding a TabLayout, a SmartRefreshLayout and a RecyclerView. inflate builds the
 * tree from R.layout.activity_fundgroup_selected and delegates to bind, which looks up the three
 * views and passes them to the private constructor. Any lookup that yields null ends binding with
 * a NullPointerException naming the ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

// View binding for the selected-fund group tabs page layout
// activity_fundgroup_selected.xml, inside LinearLayout.
public final class ActivityFundgroupSelectedBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final TabLayout tabsLayout;

  private ActivityFundgroupSelectedBinding(LinearLayout rootView, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, TabLayout tabsLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabsLayout = tabsLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  // Inflate a new view hierarchy from the specified layout resource.
  public static ActivityFundgroupSelectedBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no container-derived layout params at inflate time.
    return inflate(inflater, null, false);
  }

  // Inflate a new view hierarchy from the specified layout resource.
  public static ActivityFundgroupSelectedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds by hand, so the returned view is the layout root.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_fundgroup_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Bind a view tree that has already been inflated from the layout resource.
  public static ActivityFundgroupSelectedBinding bind(View rootView) {
    int id;
    // The checks run in the order recyclerView, refreshLayout, tabsLayout; the first absent view
    // is the one reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findRequiredView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      TabLayout tabsLayout = (TabLayout) ViewFinder.findRequiredView(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityFundgroupSelectedBinding((LinearLayout) rootView, recyclerView,
          refreshLayout, tabsLayout);
    }
    // id still holds the ID whose lookup failed, turned here into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
