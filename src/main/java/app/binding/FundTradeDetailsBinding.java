/*
 * Holds typed references to every view the activity_fund_trade_details layout must contain, so
 * callers reach them through fields instead of repeated id lookups. Callers get an instance from
 * inflate, which inflates that layout, optionally adds it to a parent and hands the root to bind,
 * or they call bind directly on a view tree already built from the layout. bind looks up each
 * required id in a fixed order and passes the results to the private constructor, so an instance
 * exists only once all of them were found. The first id that cannot be found stops the lookup and
 * raises a NullPointerException naming that id, and the root itself must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * Every public field is final and assigned once in the constructor, so each keeps pointing at the
 * same view for the life of the instance. The constructor is private and is called only from bind,
 * which leaves before construction on any null lookup, so none of these fields is null on an
 * instance built here.
 */
public final class FundTradeDetailsBinding {
  /**
   * The view passed to bind, cast to LinearLayout; private so callers reach it only through
   * getRoot.
   */
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier: its position follows the furthest edge of the views it references,
   * so views constrained to it shift when those views change size or visibility.
   */
  public final Barrier barrier;

  public final Barrier barrierMiddle;

  public final SuperButton bottomBg;

  public final View bottomDivider;

  public final View bottomDividerLine;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references, and on later layouts the group's setting can override visibility changed on those
   * views one by one.
   */
  public final Group bottomGroup;

  public final TextView bottomName1;

  public final TextView bottomName2;

  public final TextView bottomName3;

  public final TextView bottomName4;

  public final TextView bottomName5;

  public final TextView bottomName6;

  public final TextView bottomTag1;

  public final TextView bottomTag2;

  public final TextView bottomTag3;

  public final TextView bottomTag4;

  public final TextView bottomTag5;

  public final TextView bottomTag6;

  public final TextView bottomTips;

  public final TextView callCustomerService;

  public final ImageView changeImg;

  public final ShapeConstraintLayout confirmLayout;

  public final TextView confirmTitle;

  public final SuperButton copyNameBtn;

  public final SuperButton copyNumBtn;

  public final View divider1;

  public final View divider2;

  public final View dividerMiddle;

  public final TextView errorInfo;

  public final TextView failureReason;

  public final ConstraintLayout fundBankLayout;

  public final TextView fundName;

  public final ShapeButton fundNameTag1;

  public final ShapeButton fundNameTag2;

  /**
   * Filled from the view whose id is fundsDeatilsLayout, spelled as in the layout resource, so a
   * search for this field's name will not find the id it is bound from.
   */
  public final ConstraintLayout fundsDetailsLayout;

  public final TextView goPlanDetailsBtn;

  public final ShapeConstraintLayout goPlanDetailsLayout;

  public final TextView middleName1;

  public final TextView middleName2;

  public final TextView middleName3;

  public final TextView middleName4;

  public final TextView middleName5;

  public final TextView middleName6;

  public final TextView middleName7;

  public final TextView middleTag1;

  public final TextView middleTag2;

  public final TextView middleTag3;

  public final TextView middleTag4;

  public final TextView middleTag5;

  public final TextView middleTag6;

  public final TextView middleTag7;

  public final TextView name1;

  public final TextView name2;

  public final TextView name3;

  public final TextView name4;

  public final TextView name5;

  public final TextView name6;

  public final TextView name7;

  public final TextView name8;

  public final TextView openAccountBank;

  public final TextView openAccountName;

  public final TextView openAccountNameTag;

  public final TextView openAccountNum;

  public final TextView openAccountNumTag;

  public final TextView operateType;

  public final TextView operateValue;

  public final View orderDividerLine;

  public final TextView orderNum;

  public final TextView orderTag;

  public final View partDivider;

  /**
   * Another Group; the same rule as bottomGroup holds, so the views it references should be shown
   * or hidden through it rather than directly.
   */
  public final Group partGroup;

  public final TextView partName1;

  public final TextView partName2;

  public final TextView partTag1;

  public final TextView partTag2;

  /**
   * Refresh container, bound like every other field; the layout must contain it even if a caller
   * never uses it, or bind throws.
   */
  public final SmartRefreshLayout refreshLayout;

  public final TextView statusText1;

  public final TextView statusText2;

  public final TextView tag1;

  public final TextView tag2;

  public final TextView tag3;

  public final TextView tag4;

  public final TextView tag5;

  public final TextView tag6;

  public final TextView tag7;

  public final TextView tag8;

  public final View timeLineDivider;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; whatever code fills it must
   * supply them before rows can appear.
   */
  public final RecyclerView timeLineRecyclerView;

  public final TextView title1;

  public final TextView title2;

  /**
   * Same as timeLineRecyclerView: bound as a bare RecyclerView, with adapter and layout manager
   * left to the caller.
   */
  public final RecyclerView tradeDetailsRecyclerView;

  public final TextView tradeStatus;

  public final TextView transferFund1Name;

  public final TextView transferFund2Name;

  public final LinearLayout transferNameLayout;

  /**
   * Group for the transfer views at the top; like the other groups, its visibility governs the
   * views it references.
   */
  public final Group transferTopGroup;

  public final TextView typeNameTag;

  /**
   * Stores references only and checks nothing itself; all null checks happen in bind before this
   * runs. Parameter order must match the argument list in bind exactly, because many neighbouring
   * parameters share a type, such as the runs of TextView, and swapping two of them would still
   * compile but bind the wrong views.
   */
  private FundTradeDetailsBinding(LinearLayout rootView, Barrier barrier, Barrier barrierMiddle,
      SuperButton bottomBg, View bottomDivider, View bottomDividerLine, Group bottomGroup,
      TextView bottomName1, TextView bottomName2, TextView bottomName3, TextView bottomName4,
      TextView bottomName5, TextView bottomName6, TextView bottomTag1, TextView bottomTag2,
      TextView bottomTag3, TextView bottomTag4, TextView bottomTag5, TextView bottomTag6,
      TextView bottomTips, TextView callCustomerService, ImageView changeImg,
      ShapeConstraintLayout confirmLayout, TextView confirmTitle, SuperButton copyNameBtn,
      SuperButton copyNumBtn, View divider1, View divider2, View dividerMiddle, TextView errorInfo,
      TextView failureReason, ConstraintLayout fundBankLayout, TextView fundName,
      ShapeButton fundNameTag1, ShapeButton fundNameTag2, ConstraintLayout fundsDetailsLayout,
      TextView goPlanDetailsBtn, ShapeConstraintLayout goPlanDetailsLayout, TextView middleName1,
      TextView middleName2, TextView middleName3, TextView middleName4, TextView middleName5,
      TextView middleName6, TextView middleName7, TextView middleTag1, TextView middleTag2,
      TextView middleTag3, TextView middleTag4, TextView middleTag5, TextView middleTag6,
      TextView middleTag7, TextView name1, TextView name2, TextView name3, TextView name4,
      TextView name5, TextView name6, TextView name7, TextView name8, TextView openAccountBank,
      TextView openAccountName, TextView openAccountNameTag, TextView openAccountNum,
      TextView openAccountNumTag, TextView operateType, TextView operateValue,
      View orderDividerLine, TextView orderNum, TextView orderTag, View partDivider, Group partGroup,
      TextView partName1, TextView partName2, TextView partTag1, TextView partTag2,
      SmartRefreshLayout refreshLayout, TextView statusText1, TextView statusText2, TextView tag1,
      TextView tag2, TextView tag3, TextView tag4, TextView tag5, TextView tag6, TextView tag7,
      TextView tag8, View timeLineDivider, RecyclerView timeLineRecyclerView, TextView title1,
      TextView title2, RecyclerView tradeDetailsRecyclerView, TextView tradeStatus,
      TextView transferFund1Name, TextView transferFund2Name, LinearLayout transferNameLayout,
      Group transferTopGroup, TextView typeNameTag) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrierMiddle = barrierMiddle;
    this.bottomBg = bottomBg;
    this.bottomDivider = bottomDivider;
    this.bottomDividerLine = bottomDividerLine;
    this.bottomGroup = bottomGroup;
    this.bottomName1 = bottomName1;
    this.bottomName2 = bottomName2;
    this.bottomName3 = bottomName3;
    this.bottomName4 = bottomName4;
    this.bottomName5 = bottomName5;
    this.bottomName6 = bottomName6;
    this.bottomTag1 = bottomTag1;
    this.bottomTag2 = bottomTag2;
    this.bottomTag3 = bottomTag3;
    this.bottomTag4 = bottomTag4;
    this.bottomTag5 = bottomTag5;
    this.bottomTag6 = bottomTag6;
    this.bottomTips = bottomTips;
    this.callCustomerService = callCustomerService;
    this.changeImg = changeImg;
    this.confirmLayout = confirmLayout;
    this.confirmTitle = confirmTitle;
    this.copyNameBtn = copyNameBtn;
    this.copyNumBtn = copyNumBtn;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerMiddle = dividerMiddle;
    this.errorInfo = errorInfo;
    this.failureReason = failureReason;
    this.fundBankLayout = fundBankLayout;
    this.fundName = fundName;
    this.fundNameTag1 = fundNameTag1;
    this.fundNameTag2 = fundNameTag2;
    this.fundsDetailsLayout = fundsDetailsLayout;
    this.goPlanDetailsBtn = goPlanDetailsBtn;
    this.goPlanDetailsLayout = goPlanDetailsLayout;
    this.middleName1 = middleName1;
    this.middleName2 = middleName2;
    this.middleName3 = middleName3;
    this.middleName4 = middleName4;
    this.middleName5 = middleName5;
    this.middleName6 = middleName6;
    this.middleName7 = middleName7;
    this.middleTag1 = middleTag1;
    this.middleTag2 = middleTag2;
    this.middleTag3 = middleTag3;
    this.middleTag4 = middleTag4;
    this.middleTag5 = middleTag5;
    this.middleTag6 = middleTag6;
    this.middleTag7 = middleTag7;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
    this.name5 = name5;
    this.name6 = name6;
    this.name7 = name7;
    this.name8 = name8;
    this.openAccountBank = openAccountBank;
    this.openAccountName = openAccountName;
    this.openAccountNameTag = openAccountNameTag;
    this.openAccountNum = openAccountNum;
    this.openAccountNumTag = openAccountNumTag;
    this.operateType = operateType;
    this.operateValue = operateValue;
    this.orderDividerLine = orderDividerLine;
    this.orderNum = orderNum;
    this.orderTag = orderTag;
    this.partDivider = partDivider;
    this.partGroup = partGroup;
    this.partName1 = partName1;
    this.partName2 = partName2;
    this.partTag1 = partTag1;
    this.partTag2 = partTag2;
    this.refreshLayout = refreshLayout;
    this.statusText1 = statusText1;
    this.statusText2 = statusText2;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
    this.tag6 = tag6;
    this.tag7 = tag7;
    this.tag8 = tag8;
    this.timeLineDivider = timeLineDivider;
    this.timeLineRecyclerView = timeLineRecyclerView;
    this.title1 = title1;
    this.title2 = title2;
    this.tradeDetailsRecyclerView = tradeDetailsRecyclerView;
    this.tradeStatus = tradeStatus;
    this.transferFund1Name = transferFund1Name;
    this.transferFund2Name = transferFund2Name;
    this.transferNameLayout = transferNameLayout;
    this.transferTopGroup = transferTopGroup;
    this.typeNameTag = typeNameTag;
  }

  /**
   * Returns the same LinearLayout given to bind. After inflate it is the inflated layout root,
   * never the parent, even when attachToParent was true.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout parameters from the layout
   * file cannot be resolved without a parent, so the caller places the returned root itself.
   */
  public static FundTradeDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, since the attach branch
   * calls addView on it.
   */
  public static FundTradeDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would then
    // return the parent rather than the inflated view, and bind needs the layout root. Passing
    // parent still lets the inflater build layout params for the root that suit the parent's type.
    View root = inflater.inflate(R.layout.activity_fund_trade_details, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child, using the layout params the inflater built
      // from parent.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding every required id and inflates
   * nothing itself. A missing id throws NullPointerException; a root of another type throws
   * ClassCastException, but only after all lookups succeed, so a missing view is always reported
   * first.
   */
  public static FundTradeDetailsBinding bind(View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, and the error message is built from it.
    int id;
    // The labeled block gives failure a single exit: each null check breaks out of it, skipping
    // construction and falling through to the error code after the block. Success leaves only
    // through the return inside.
    missingId: {
      // The id is recorded before each lookup so that a break reports this view. Example: barrier
      // is found, then barrierMiddle returns null, so id holds R.id.barrierMiddle when control
      // reaches the throw.
      id = R.id.barrier;
      // A null result from ViewFinder.findChildView is the only failure this method checks for.
      Barrier barrier = ViewFinder.findChildView(rootView, R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierMiddle;
      Barrier barrierMiddle = ViewFinder.findChildView(rootView, R.id.barrierMiddle);
      if (barrierMiddle == null) {
        break missingId;
      }

      id = R.id.bottomBg;
      SuperButton bottomBg = ViewFinder.findChildView(rootView, R.id.bottomBg);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewFinder.findChildView(rootView, R.id.bottomDivider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomDividerLine;
      View bottomDividerLine = ViewFinder.findChildView(rootView, R.id.bottomDividerLine);
      if (bottomDividerLine == null) {
        break missingId;
      }

      // A Group draws nothing and holds no children, yet it is looked up by id the same way and is
      // just as required as a visible view.
      id = R.id.bottomGroup;
      Group bottomGroup = ViewFinder.findChildView(rootView, R.id.bottomGroup);
      if (bottomGroup == null) {
        break missingId;
      }

      // Numbered views are looked up in ascending order, so if several of bottomName1 to
      // bottomName6 are missing, the lowest number is the one reported.
      id = R.id.bottomName1;
      TextView bottomName1 = ViewFinder.findChildView(rootView, R.id.bottomName1);
      if (bottomName1 == null) {
        break missingId;
      }

      id = R.id.bottomName2;
      TextView bottomName2 = ViewFinder.findChildView(rootView, R.id.bottomName2);
      if (bottomName2 == null) {
        break missingId;
      }

      id = R.id.bottomName3;
      TextView bottomName3 = ViewFinder.findChildView(rootView, R.id.bottomName3);
      if (bottomName3 == null) {
        break missingId;
      }

      id = R.id.bottomName4;
      TextView bottomName4 = ViewFinder.findChildView(rootView, R.id.bottomName4);
      if (bottomName4 == null) {
        break missingId;
      }

      id = R.id.bottomName5;
      TextView bottomName5 = ViewFinder.findChildView(rootView, R.id.bottomName5);
      if (bottomName5 == null) {
        break missingId;
      }

      id = R.id.bottomName6;
      TextView bottomName6 = ViewFinder.findChildView(rootView, R.id.bottomName6);
      if (bottomName6 == null) {
        break missingId;
      }

      id = R.id.bottomTag1;
      TextView bottomTag1 = ViewFinder.findChildView(rootView, R.id.bottomTag1);
      if (bottomTag1 == null) {
        break missingId;
      }

      id = R.id.bottomTag2;
      TextView bottomTag2 = ViewFinder.findChildView(rootView, R.id.bottomTag2);
      if (bottomTag2 == null) {
        break missingId;
      }

      id = R.id.bottomTag3;
      TextView bottomTag3 = ViewFinder.findChildView(rootView, R.id.bottomTag3);
      if (bottomTag3 == null) {
        break missingId;
      }

      id = R.id.bottomTag4;
      TextView bottomTag4 = ViewFinder.findChildView(rootView, R.id.bottomTag4);
      if (bottomTag4 == null) {
        break missingId;
      }

      id = R.id.bottomTag5;
      TextView bottomTag5 = ViewFinder.findChildView(rootView, R.id.bottomTag5);
      if (bottomTag5 == null) {
        break missingId;
      }

      id = R.id.bottomTag6;
      TextView bottomTag6 = ViewFinder.findChildView(rootView, R.id.bottomTag6);
      if (bottomTag6 == null) {
        break missingId;
      }

      id = R.id.bottomTips;
      TextView bottomTips = ViewFinder.findChildView(rootView, R.id.bottomTips);
      if (bottomTips == null) {
        break missingId;
      }

      // Lookups run in field order; the first missing id in this sequence decides the message,
      // whichever later views are missing as well.
      id = R.id.callCustomerService;
      TextView callCustomerService = ViewFinder.findChildView(rootView, R.id.callCustomerService);
      if (callCustomerService == null) {
        break missingId;
      }

      id = R.id.changeImg;
      ImageView changeImg = ViewFinder.findChildView(rootView, R.id.changeImg);
      if (changeImg == null) {
        break missingId;
      }

      id = R.id.confirmLayout;
      ShapeConstraintLayout confirmLayout = ViewFinder.findChildView(rootView, R.id.confirmLayout);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.confirmTitle;
      TextView confirmTitle = ViewFinder.findChildView(rootView, R.id.confirmTitle);
      if (confirmTitle == null) {
        break missingId;
      }

      // Typed as SuperButton; the lookup result goes straight into this typed local, and only a
      // null result breaks out.
      id = R.id.copyNameBtn;
      SuperButton copyNameBtn = ViewFinder.findChildView(rootView, R.id.copyNameBtn);
      if (copyNameBtn == null) {
        break missingId;
      }

      id = R.id.copyNumBtn;
      SuperButton copyNumBtn = ViewFinder.findChildView(rootView, R.id.copyNumBtn);
      if (copyNumBtn == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewFinder.findChildView(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewFinder.findChildView(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewFinder.findChildView(rootView, R.id.dividerMiddle);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.errorInfo;
      TextView errorInfo = ViewFinder.findChildView(rootView, R.id.errorInfo);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.failureReason;
      TextView failureReason = ViewFinder.findChildView(rootView, R.id.failureReason);
      if (failureReason == null) {
        break missingId;
      }

      id = R.id.fundBankLayout;
      ConstraintLayout fundBankLayout = ViewFinder.findChildView(rootView, R.id.fundBankLayout);
      if (fundBankLayout == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewFinder.findChildView(rootView, R.id.fundName);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.fundNameTag1;
      ShapeButton fundNameTag1 = ViewFinder.findChildView(rootView, R.id.fundNameTag1);
      if (fundNameTag1 == null) {
        break missingId;
      }

      id = R.id.fundNameTag2;
      ShapeButton fundNameTag2 = ViewFinder.findChildView(rootView, R.id.fundNameTag2);
      if (fundNameTag2 == null) {
        break missingId;
      }

      // The id name fundsDeatilsLayout is used as it appears in the resources; renaming the id in
      // the layout needs this line and its error message source changed together.
      id = R.id.fundsDeatilsLayout;
      ConstraintLayout fundsDetailsLayout = ViewFinder.findChildView(rootView, R.id.fundsDeatilsLayout);
      if (fundsDetailsLayout == null) {
        break missingId;
      }

      id = R.id.goPlanDetailsBtn;
      TextView goPlanDetailsBtn = ViewFinder.findChildView(rootView, R.id.goPlanDetailsBtn);
      if (goPlanDetailsBtn == null) {
        break missingId;
      }

      id = R.id.goPlanDetailsLayout;
      ShapeConstraintLayout goPlanDetailsLayout = ViewFinder.findChildView(rootView, R.id.goPlanDetailsLayout);
      if (goPlanDetailsLayout == null) {
        break missingId;
      }

      // Seven middleName and seven middleTag views follow, each required; a layout with fewer
      // numbered views fails here at the first absent number.
      id = R.id.middleName1;
      TextView middleName1 = ViewFinder.findChildView(rootView, R.id.middleName1);
      if (middleName1 == null) {
        break missingId;
      }

      id = R.id.middleName2;
      TextView middleName2 = ViewFinder.findChildView(rootView, R.id.middleName2);
      if (middleName2 == null) {
        break missingId;
      }

      id = R.id.middleName3;
      TextView middleName3 = ViewFinder.findChildView(rootView, R.id.middleName3);
      if (middleName3 == null) {
        break missingId;
      }

      id = R.id.middleName4;
      TextView middleName4 = ViewFinder.findChildView(rootView, R.id.middleName4);
      if (middleName4 == null) {
        break missingId;
      }

      id = R.id.middleName5;
      TextView middleName5 = ViewFinder.findChildView(rootView, R.id.middleName5);
      if (middleName5 == null) {
        break missingId;
      }

      id = R.id.middleName6;
      TextView middleName6 = ViewFinder.findChildView(rootView, R.id.middleName6);
      if (middleName6 == null) {
        break missingId;
      }

      id = R.id.middleName7;
      TextView middleName7 = ViewFinder.findChildView(rootView, R.id.middleName7);
      if (middleName7 == null) {
        break missingId;
      }

      id = R.id.middleTag1;
      TextView middleTag1 = ViewFinder.findChildView(rootView, R.id.middleTag1);
      if (middleTag1 == null) {
        break missingId;
      }

      id = R.id.middleTag2;
      TextView middleTag2 = ViewFinder.findChildView(rootView, R.id.middleTag2);
      if (middleTag2 == null) {
        break missingId;
      }

      id = R.id.middleTag3;
      TextView middleTag3 = ViewFinder.findChildView(rootView, R.id.middleTag3);
      if (middleTag3 == null) {
        break missingId;
      }

      id = R.id.middleTag4;
      TextView middleTag4 = ViewFinder.findChildView(rootView, R.id.middleTag4);
      if (middleTag4 == null) {
        break missingId;
      }

      id = R.id.middleTag5;
      TextView middleTag5 = ViewFinder.findChildView(rootView, R.id.middleTag5);
      if (middleTag5 == null) {
        break missingId;
      }

      id = R.id.middleTag6;
      TextView middleTag6 = ViewFinder.findChildView(rootView, R.id.middleTag6);
      if (middleTag6 == null) {
        break missingId;
      }

      id = R.id.middleTag7;
      TextView middleTag7 = ViewFinder.findChildView(rootView, R.id.middleTag7);
      if (middleTag7 == null) {
        break missingId;
      }

      // name1 to name8 and tag1 to tag8 each need their own id in the layout; there is no loop, so
      // adding a ninth needs a new block here, a new field and a new constructor parameter.
      id = R.id.name1;
      TextView name1 = ViewFinder.findChildView(rootView, R.id.name1);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewFinder.findChildView(rootView, R.id.name2);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewFinder.findChildView(rootView, R.id.name3);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      TextView name4 = ViewFinder.findChildView(rootView, R.id.name4);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.name5;
      TextView name5 = ViewFinder.findChildView(rootView, R.id.name5);
      if (name5 == null) {
        break missingId;
      }

      id = R.id.name6;
      TextView name6 = ViewFinder.findChildView(rootView, R.id.name6);
      if (name6 == null) {
        break missingId;
      }

      id = R.id.name7;
      TextView name7 = ViewFinder.findChildView(rootView, R.id.name7);
      if (name7 == null) {
        break missingId;
      }

      id = R.id.name8;
      TextView name8 = ViewFinder.findChildView(rootView, R.id.name8);
      if (name8 == null) {
        break missingId;
      }

      id = R.id.openAccountBank;
      TextView openAccountBank = ViewFinder.findChildView(rootView, R.id.openAccountBank);
      if (openAccountBank == null) {
        break missingId;
      }

      id = R.id.openAccountName;
      TextView openAccountName = ViewFinder.findChildView(rootView, R.id.openAccountName);
      if (openAccountName == null) {
        break missingId;
      }

      id = R.id.openAccountNameTag;
      TextView openAccountNameTag = ViewFinder.findChildView(rootView, R.id.openAccountNameTag);
      if (openAccountNameTag == null) {
        break missingId;
      }

      id = R.id.openAccountNum;
      TextView openAccountNum = ViewFinder.findChildView(rootView, R.id.openAccountNum);
      if (openAccountNum == null) {
        break missingId;
      }

      id = R.id.openAccountNumTag;
      TextView openAccountNumTag = ViewFinder.findChildView(rootView, R.id.openAccountNumTag);
      if (openAccountNumTag == null) {
        break missingId;
      }

      id = R.id.operateType;
      TextView operateType = ViewFinder.findChildView(rootView, R.id.operateType);
      if (operateType == null) {
        break missingId;
      }

      id = R.id.operateValue;
      TextView operateValue = ViewFinder.findChildView(rootView, R.id.operateValue);
      if (operateValue == null) {
        break missingId;
      }

      id = R.id.orderDividerLine;
      View orderDividerLine = ViewFinder.findChildView(rootView, R.id.orderDividerLine);
      if (orderDividerLine == null) {
        break missingId;
      }

      id = R.id.orderNum;
      TextView orderNum = ViewFinder.findChildView(rootView, R.id.orderNum);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.orderTag;
      TextView orderTag = ViewFinder.findChildView(rootView, R.id.orderTag);
      if (orderTag == null) {
        break missingId;
      }

      id = R.id.partDivider;
      View partDivider = ViewFinder.findChildView(rootView, R.id.partDivider);
      if (partDivider == null) {
        break missingId;
      }

      id = R.id.partGroup;
      Group partGroup = ViewFinder.findChildView(rootView, R.id.partGroup);
      if (partGroup == null) {
        break missingId;
      }

      id = R.id.partName1;
      TextView partName1 = ViewFinder.findChildView(rootView, R.id.partName1);
      if (partName1 == null) {
        break missingId;
      }

      id = R.id.partName2;
      TextView partName2 = ViewFinder.findChildView(rootView, R.id.partName2);
      if (partName2 == null) {
        break missingId;
      }

      id = R.id.partTag1;
      TextView partTag1 = ViewFinder.findChildView(rootView, R.id.partTag1);
      if (partTag1 == null) {
        break missingId;
      }

      id = R.id.partTag2;
      TextView partTag2 = ViewFinder.findChildView(rootView, R.id.partTag2);
      if (partTag2 == null) {
        break missingId;
      }

      // Looked up like any child; its position in the tree does not matter to this method, only
      // that the id resolves.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildView(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusText1;
      TextView statusText1 = ViewFinder.findChildView(rootView, R.id.statusText1);
      if (statusText1 == null) {
        break missingId;
      }

      id = R.id.statusText2;
      TextView statusText2 = ViewFinder.findChildView(rootView, R.id.statusText2);
      if (statusText2 == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = ViewFinder.findChildView(rootView, R.id.tag1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = ViewFinder.findChildView(rootView, R.id.tag2);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = ViewFinder.findChildView(rootView, R.id.tag3);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = ViewFinder.findChildView(rootView, R.id.tag4);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.tag5;
      TextView tag5 = ViewFinder.findChildView(rootView, R.id.tag5);
      if (tag5 == null) {
        break missingId;
      }

      id = R.id.tag6;
      TextView tag6 = ViewFinder.findChildView(rootView, R.id.tag6);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.tag7;
      TextView tag7 = ViewFinder.findChildView(rootView, R.id.tag7);
      if (tag7 == null) {
        break missingId;
      }

      id = R.id.tag8;
      TextView tag8 = ViewFinder.findChildView(rootView, R.id.tag8);
      if (tag8 == null) {
        break missingId;
      }

      id = R.id.timeLineDivider;
      View timeLineDivider = ViewFinder.findChildView(rootView, R.id.timeLineDivider);
      if (timeLineDivider == null) {
        break missingId;
      }

      // Both RecyclerViews must be present even when a screen state leaves one empty, since each
      // lookup is required.
      id = R.id.timeLineRecyclerView;
      RecyclerView timeLineRecyclerView = ViewFinder.findChildView(rootView, R.id.timeLineRecyclerView);
      if (timeLineRecyclerView == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewFinder.findChildView(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewFinder.findChildView(rootView, R.id.title2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tradeDetailsRecyclerView;
      RecyclerView tradeDetailsRecyclerView = ViewFinder.findChildView(rootView, R.id.tradeDetailsRecyclerView);
      if (tradeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tradeStatus;
      TextView tradeStatus = ViewFinder.findChildView(rootView, R.id.tradeStatus);
      if (tradeStatus == null) {
        break missingId;
      }

      id = R.id.transferFund1Name;
      TextView transferFund1Name = ViewFinder.findChildView(rootView, R.id.transferFund1Name);
      if (transferFund1Name == null) {
        break missingId;
      }

      id = R.id.transferFund2Name;
      TextView transferFund2Name = ViewFinder.findChildView(rootView, R.id.transferFund2Name);
      if (transferFund2Name == null) {
        break missingId;
      }

      id = R.id.transferNameLayout;
      LinearLayout transferNameLayout = ViewFinder.findChildView(rootView, R.id.transferNameLayout);
      if (transferNameLayout == null) {
        break missingId;
      }

      id = R.id.transferTopGroup;
      Group transferTopGroup = ViewFinder.findChildView(rootView, R.id.transferTopGroup);
      if (transferTopGroup == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every id above was found. A view
      // added to the layout needs its own block here and a matching argument in both the
      // constructor and the call below.
      id = R.id.typeNameTag;
      TextView typeNameTag = ViewFinder.findChildView(rootView, R.id.typeNameTag);
      if (typeNameTag == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, so a root of another type fails with
      // ClassCastException after every lookup has passed. Argument order must match the
      // constructor's parameter order.
      return new FundTradeDetailsBinding((LinearLayout) rootView, barrier, barrierMiddle, bottomBg,
          bottomDivider, bottomDividerLine, bottomGroup, bottomName1, bottomName2, bottomName3,
          bottomName4, bottomName5, bottomName6, bottomTag1, bottomTag2, bottomTag3, bottomTag4,
          bottomTag5, bottomTag6, bottomTips, callCustomerService, changeImg, confirmLayout,
          confirmTitle, copyNameBtn, copyNumBtn, divider1, divider2, dividerMiddle, errorInfo,
          failureReason, fundBankLayout, fundName, fundNameTag1, fundNameTag2, fundsDetailsLayout,
          goPlanDetailsBtn, goPlanDetailsLayout, middleName1, middleName2, middleName3, middleName4,
          middleName5, middleName6, middleName7, middleTag1, middleTag2, middleTag3, middleTag4,
          middleTag5, middleTag6, middleTag7, name1, name2, name3, name4, name5, name6, name7,
          name8, openAccountBank, openAccountName, openAccountNameTag, openAccountNum,
          openAccountNumTag, operateType, operateValue, orderDividerLine, orderNum, orderTag,
          partDivider, partGroup, partName1, partName2, partTag1, partTag2, refreshLayout,
          statusText1, statusText2, tag1, tag2, tag3, tag4, tag5, tag6, tag7, tag8,
          timeLineDivider, timeLineRecyclerView, title1, title2, tradeDetailsRecyclerView,
          tradeStatus, transferFund1Name, transferFund2Name, transferNameLayout, transferTopGroup,
          typeNameTag);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so
    // in the barrierMiddle example the message ends with id/barrierMiddle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no partly bound instance ever escapes; a caller
    // that catches nothing fails with the missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
