/*
 * Gives typed, final references to the eighteen child views of the trade-record layout so callers
 * reach them without repeating lookups. An instance comes only from bind, which resolves every
 * child of an already inflated root in a fixed order and throws on the first one that is absent.
 * The other way is inflate, which creates the layout from resources and hands its root to bind.
 * The root view must be a LinearLayout, since bind casts it when it builds the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeButton;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * The constructor is private and is called only after every lookup returned non-null, so no public
 * field of an instance is ever null.
 */
public final class AllTradeRecordBinding2 {
  /**
   * Held privately and handed out unchanged by getRoot; it is the same view that was passed to
   * bind.
   */
  private final LinearLayout rootView;

  public final ImageView detailsArrow;

  public final ShapeButton endTimeTextView;

  public final ConstraintLayout layout;

  public final View middleLine;

  public final RecyclerView recordRecyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final FlexboxLayout selectTimeLayout;

  public final TextView selectTimeTitle;

  public final FlexboxLayout selectTypeLayout;

  public final TextView selectTypeTitle;

  public final ShapeButton startTimeTextView;

  public final ShapeButton sureTimeBtn;

  public final TabLayout tabsLayout;

  public final View thirdTabBtn;

  public final Group timeGroup;

  public final TextView timeTag;

  public final View topDivider;

  public final ExpandableLayout typesLayout;

  /**
   * Parameters are positional and several share a type, such as three ShapeButton, three TextView
   * and three View. A reordered argument in bind's call would still compile but store the wrong
   * widget in a field, so keep the parameters, the assignments and that call in the same order.
   */
  private AllTradeRecordBinding2(LinearLayout rootView, ImageView detailsArrow,
      ShapeButton endTimeTextView, ConstraintLayout layout, View middleLine,
      RecyclerView recordRecyclerView, SmartRefreshLayout refreshLayout,
      FlexboxLayout selectTimeLayout, TextView selectTimeTitle, FlexboxLayout selectTypeLayout,
      TextView selectTypeTitle, ShapeButton startTimeTextView, ShapeButton sureTimeBtn,
      TabLayout tabsLayout, View thirdTabBtn, Group timeGroup, TextView timeTag, View topDivider,
      ExpandableLayout typesLayout) {
    this.rootView = rootView;
    this.detailsArrow = detailsArrow;
    this.endTimeTextView = endTimeTextView;
    this.layout = layout;
    this.middleLine = middleLine;
    this.recordRecyclerView = recordRecyclerView;
    this.refreshLayout = refreshLayout;
    this.selectTimeLayout = selectTimeLayout;
    this.selectTimeTitle = selectTimeTitle;
    this.selectTypeLayout = selectTypeLayout;
    this.selectTypeTitle = selectTypeTitle;
    this.startTimeTextView = startTimeTextView;
    this.sureTimeBtn = sureTimeBtn;
    this.tabsLayout = tabsLayout;
    this.thirdTabBtn = thirdTabBtn;
    this.timeGroup = timeGroup;
    this.timeTag = timeTag;
    this.topDivider = topDivider;
    this.typesLayout = typesLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null root. Lookups run in the written order and the first null ends the search,
   * so if both timeTag and typesLayout are absent, only timeTag is reported. Reaching the
   * constructor means all eighteen lookups succeeded; a root that is not a LinearLayout then still
   * fails with ClassCastException at the cast.
   */
  public static AllTradeRecordBinding2 bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id still holding the identifier whose lookup failed. The block never completes normally
    // because it ends in a return.
    missingId: {
      id = R.id.detailsArrow;
      ImageView detailsArrow = ViewFinder.find(rootView, id);
      if (detailsArrow == null) {
        break missingId;
      }
      id = R.id.endTimeTextView;
      ShapeButton endTimeTextView = ViewFinder.find(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }
      id = R.id.layout;
      ConstraintLayout layout = ViewFinder.find(rootView, id);
      if (layout == null) {
        break missingId;
      }
      id = R.id.middleLine;
      View middleLine = ViewFinder.find(rootView, id);
      if (middleLine == null) {
        break missingId;
      }
      id = R.id.recordRecyclerView;
      RecyclerView recordRecyclerView = ViewFinder.find(rootView, id);
      if (recordRecyclerView == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.selectTimeLayout;
      FlexboxLayout selectTimeLayout = ViewFinder.find(rootView, id);
      if (selectTimeLayout == null) {
        break missingId;
      }
      id = R.id.selectTimeTitle;
      TextView selectTimeTitle = ViewFinder.find(rootView, id);
      if (selectTimeTitle == null) {
        break missingId;
      }
      id = R.id.selectTypeLayout;
      FlexboxLayout selectTypeLayout = ViewFinder.find(rootView, id);
      if (selectTypeLayout == null) {
        break missingId;
      }
      id = R.id.selectTypeTitle;
      TextView selectTypeTitle = ViewFinder.find(rootView, id);
      if (selectTypeTitle == null) {
        break missingId;
      }
      id = R.id.startTimeTextView;
      ShapeButton startTimeTextView = ViewFinder.find(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }
      id = R.id.sureTimeBtn;
      ShapeButton sureTimeBtn = ViewFinder.find(rootView, id);
      if (sureTimeBtn == null) {
        break missingId;
      }
      id = R.id.tabsLayout;
      TabLayout tabsLayout = ViewFinder.find(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }
      id = R.id.thirdTabBtn;
      View thirdTabBtn = ViewFinder.find(rootView, id);
      if (thirdTabBtn == null) {
        break missingId;
      }
      id = R.id.timeGroup;
      Group timeGroup = ViewFinder.find(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }
      id = R.id.timeTag;
      TextView timeTag = ViewFinder.find(rootView, id);
      if (timeTag == null) {
        break missingId;
      }
      id = R.id.topDivider;
      View topDivider = ViewFinder.find(rootView, id);
      if (topDivider == null) {
        break missingId;
      }
      id = R.id.typesLayout;
      ExpandableLayout typesLayout = ViewFinder.find(rootView, id);
      if (typesLayout == null) {
        break missingId;
      }
      return new AllTradeRecordBinding2((LinearLayout) rootView, detailsArrow, endTimeTextView,
          layout, middleLine, recordRecyclerView, refreshLayout, selectTimeLayout, selectTimeTitle,
          selectTypeLayout, selectTypeTitle, startTimeTextView, sureTimeBtn, tabsLayout,
          thirdTabBtn, timeGroup, timeTag, topDivider, typesLayout);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // sureTimeBtn gives a message ending in id/sureTimeBtn. An id unknown to these resources makes
    // this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere until the caller places it.
   */
  public static AllTradeRecordBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AllTradeRecordBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it returns the parent rather
    // than the layout root, and bind would then search and cast the wrong view. The parent is
    // still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.activtiy_all_trade_record_new, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
