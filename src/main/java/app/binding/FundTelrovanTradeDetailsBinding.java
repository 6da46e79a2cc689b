/*
 * Turns an inflated view tree into an object holding twenty typed child references plus the root.
 * Either inflate overload creates the tree and forwards its root to bind. bind fetches the
 * children one by one and returns an instance only when all of them exist; otherwise it throws a
 * NullPointerException naming the first absent id. The fields are final and never reassigned, so a
 * binding keeps pointing at the views it was built from for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references to the views of R.layout.activity_fund_telrovan_tradedetails, whose root must
 * be a LinearLayout.
 */
public final class FundTelrovanTradeDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView blockRecyclerView;

  /**
   * Declared as plain View, as are orderDividerLine and timeLineDivider, so any widget type
   * carrying these ids is accepted. The typed fields instead throw ClassCastException if the
   * widget under their id has another type.
   */
  @NonNull
  public final View bottomDividerLine;

  @NonNull
  public final TextView failureReason;

  @NonNull
  public final TextView fundName;

  /**
   * Filled from the view with id fundsDeatilsLayout; the field and the id are spelled differently,
   * so a search for one will not find the other.
   */
  @NonNull
  public final ConstraintLayout fundsDetailsLayout;

  @NonNull
  public final TextView operateType;

  @NonNull
  public final TextView operateValue;

  @NonNull
  public final View orderDividerLine;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView orderTag;

  /**
   * Shares the id name refreshLayout with FindFragmentBinding and SchoolCourseListBinding; each
   * bind searches only below its own root, so the views never mix.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View timeLineDivider;

  @NonNull
  public final RecyclerView timeLineRecyclerView;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView titleTag1;

  @NonNull
  public final TextView titleTag2;

  @NonNull
  public final TextView titleTag3;

  @NonNull
  public final TextView titleTag4;

  @NonNull
  public final RecyclerView tradeDetailsRecyclerView;

  @NonNull
  public final TextView tradeStatus;

  private FundTelrovanTradeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView blockRecyclerView, @NonNull View bottomDividerLine,
      @NonNull TextView failureReason, @NonNull TextView fundName,
      @NonNull ConstraintLayout fundsDetailsLayout, @NonNull TextView operateType,
      @NonNull TextView operateValue, @NonNull View orderDividerLine, @NonNull TextView orderNum,
      @NonNull TextView orderTag, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View timeLineDivider, @NonNull RecyclerView timeLineRecyclerView,
      @NonNull TextView title2, @NonNull TextView titleTag1, @NonNull TextView titleTag2,
      @NonNull TextView titleTag3, @NonNull TextView titleTag4,
      @NonNull RecyclerView tradeDetailsRecyclerView, @NonNull TextView tradeStatus) {
    this.rootView = rootView;
    this.blockRecyclerView = blockRecyclerView;
    this.bottomDividerLine = bottomDividerLine;
    this.failureReason = failureReason;
    this.fundName = fundName;
    this.fundsDetailsLayout = fundsDetailsLayout;
    this.operateType = operateType;
    this.operateValue = operateValue;
    this.orderDividerLine = orderDividerLine;
    this.orderNum = orderNum;
    this.orderTag = orderTag;
    this.refreshLayout = refreshLayout;
    this.timeLineDivider = timeLineDivider;
    this.timeLineRecyclerView = timeLineRecyclerView;
    this.title2 = title2;
    this.titleTag1 = titleTag1;
    this.titleTag2 = titleTag2;
    this.titleTag3 = titleTag3;
    this.titleTag4 = titleTag4;
    this.tradeDetailsRecyclerView = tradeDetailsRecyclerView;
    this.tradeStatus = tradeStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root is not attached anywhere and gets no layout
   * params derived from a parent.
   */
  @NonNull
  public static FundTelrovanTradeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout's root, the view bind
   * expects; a non-null parent is still used to build that root's layout params. The manual
   * addView then attaches it only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FundTelrovanTradeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fund_telrovan_tradedetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first one that findChildViewById cannot find
   * below rootView. The labeled block's break skips the constructor, so no partial binding is ever
   * created.
   */
  @NonNull
  public static FundTelrovanTradeDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.blockRecyclerView;
      RecyclerView blockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blockRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomDividerLine;
      View bottomDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerLine == null) {
        break missingId;
      }

      id = R.id.failureReason;
      TextView failureReason = ViewBindings.findChildViewById(rootView, id);
      if (failureReason == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.fundsDeatilsLayout;
      ConstraintLayout fundsDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundsDetailsLayout == null) {
        break missingId;
      }

      id = R.id.operateType;
      TextView operateType = ViewBindings.findChildViewById(rootView, id);
      if (operateType == null) {
        break missingId;
      }

      id = R.id.operateValue;
      TextView operateValue = ViewBindings.findChildViewById(rootView, id);
      if (operateValue == null) {
        break missingId;
      }

      id = R.id.orderDividerLine;
      View orderDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (orderDividerLine == null) {
        break missingId;
      }

      id = R.id.orderNum;
      TextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.orderTag;
      TextView orderTag = ViewBindings.findChildViewById(rootView, id);
      if (orderTag == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.timeLineDivider;
      View timeLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeLineDivider == null) {
        break missingId;
      }

      id = R.id.timeLineRecyclerView;
      RecyclerView timeLineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineRecyclerView == null) {
        break missingId;
      }

      // Example: with title2 absent, the break fires while id holds R.id.title2. The exception
      // then reads "Missing required view with ID: <package>:id/title2" even if titleTag1 to
      // titleTag4 are missing as well.
      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleTag1;
      TextView titleTag1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTag1 == null) {
        break missingId;
      }

      id = R.id.titleTag2;
      TextView titleTag2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTag2 == null) {
        break missingId;
      }

      id = R.id.titleTag3;
      TextView titleTag3 = ViewBindings.findChildViewById(rootView, id);
      if (titleTag3 == null) {
        break missingId;
      }

      id = R.id.titleTag4;
      TextView titleTag4 = ViewBindings.findChildViewById(rootView, id);
      if (titleTag4 == null) {
        break missingId;
      }

      id = R.id.tradeDetailsRecyclerView;
      RecyclerView tradeDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tradeStatus;
      TextView tradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tradeStatus == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all twenty lookups succeed, so a root of another
      // type fails here with ClassCastException rather than with the missing-id message.
      return new FundTelrovanTradeDetailsBinding((LinearLayout) rootView, blockRecyclerView,
          bottomDividerLine, failureReason, fundName, fundsDetailsLayout, operateType, operateValue,
          orderDividerLine, orderNum, orderTag, refreshLayout, timeLineDivider, timeLineRecyclerView,
          title2, titleTag1, titleTag2, titleTag3, titleTag4, tradeDetailsRecyclerView, tradeStatus);
    }
    // getResourceName converts the int id to package:type/name form; it is only reached when the
    // block was left through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
