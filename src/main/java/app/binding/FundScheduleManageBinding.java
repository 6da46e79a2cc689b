/*
 * Holds typed references to every view in the fund schedule management layout, so screens avoid
 * repeated id lookups. The inflate methods build the layout without attaching it, add it to the
 * parent if asked, then pass the root to bind. bind finds each required child by id in a fixed
 * order and wraps the included title bar in its own binding. It creates the instance only when all
 * children are found; the first missing child stops it with a NullPointerException that names that
 * child's resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * View Binding for layout R.layout.fund_schedule_manage
 * 定投管理页面的为ViewBinding对象
 */
public final class FundScheduleManageBinding {
  /**
   * This field is private and exposed through getRoot. bind casts the given root to
   * ConstraintLayout, so a layout with any other root type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextView goHistorySchedule;

  public final NestedScrollView nestedScrollView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView scheduleRecyclerView;

  public final TextView scheduleTips;

  public final TextView startScheduleText;

  public final ImageView tickImg;

  /**
   * Holds a nested binding for the included title bar rather than the raw included view.
   */
  public final TitleBarBinding titleLayout;

  public final ImageView topBg;

  private FundScheduleManageBinding(ConstraintLayout rootView, TextView goHistorySchedule,
      NestedScrollView nestedScrollView, SmartRefreshLayout refreshLayout,
      RecyclerView scheduleRecyclerView, TextView scheduleTips, TextView startScheduleText,
      ImageView tickImg, TitleBarBinding titleLayout, ImageView topBg) {
    this.rootView = rootView;
    this.goHistorySchedule = goHistorySchedule;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.scheduleRecyclerView = scheduleRecyclerView;
    this.scheduleTips = scheduleTips;
    this.startScheduleText = startScheduleText;
    this.tickImg = tickImg;
    this.titleLayout = titleLayout;
    this.topBg = topBg;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FundScheduleManageBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes have no effect until it is added to a container.
    return inflate(inflater, null, false);
  }

  public static FundScheduleManageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The call always passes false so that it returns the inflated root itself rather than the
    // parent; any attaching happens by hand below.
    View root = inflater.inflate(R.layout.fund_schedule_manage, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FundScheduleManageBinding bind(View rootView) {
    // Any missing child view breaks out to the error path with its id
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, and id still
    // holds the id that was not found.
    missingId: {
      id = R.id.goHistorySchedule;
      TextView goHistorySchedule = ViewFinder.findChildViewById(rootView, id);
      if (goHistorySchedule == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewFinder.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scheduleRecyclerView;
      RecyclerView scheduleRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (scheduleRecyclerView == null) {
        break missingId;
      }

      id = R.id.scheduleTips;
      TextView scheduleTips = ViewFinder.findChildViewById(rootView, id);
      if (scheduleTips == null) {
        break missingId;
      }

      id = R.id.startScheduleText;
      TextView startScheduleText = ViewFinder.findChildViewById(rootView, id);
      if (startScheduleText == null) {
        break missingId;
      }

      id = R.id.tickImg;
      ImageView tickImg = ViewFinder.findChildViewById(rootView, id);
      if (tickImg == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewFinder.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested binding is built before topBg is checked, so if topBg is missing it is simply
      // dropped.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.topBg;
      ImageView topBg = ViewFinder.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      return new FundScheduleManageBinding((ConstraintLayout) rootView, goHistorySchedule,
          nestedScrollView, refreshLayout, scheduleRecyclerView, scheduleTips, startScheduleText,
          tickImg, binding_titleLayout, topBg);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the
    // exception message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
