/*
 * Binds the views of the activity_trade_fundgroup_details layout to typed, final fields so callers
 * reach each widget without repeated lookups. Both inflate overloads inflate that layout and hand
 * its root to bind. bind resolves every required view by id in a fixed sequence and delegates the
 * nested title layout to TitleLayoutBinding.bind. If any lookup yields null, bind stops at that
 * view and throws a NullPointerException carrying the resource name of its id, so it never returns
 * a half-filled binding. The private constructor only stores what bind found and performs no
 * lookups of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewFinder;

import com.allen.library.SuperButton;
import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.fund.ui.view.chart.FundQuoteChartView;
import com.talrevel.stock.fund.ui.view.chart.IndexChartView;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one final reference per required view id in the layout. Instances come only from bind,
 * called directly or through an inflate overload, because the constructor is private and bind is
 * its only caller here.
 */
public final class ActivityTradeFundgroupDetailsBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind. It is kept private so callers reach it
   * only through getRoot, which returns this same instance every time.
   */
  private final ConstraintLayout rootView;

  /**
   * One of five RadioButtons bound here, with oneMonth, threeMonth, sixMonth and oneYear. Whether
   * they sit inside peroidRadioGroup is settled by the layout, not by this class, which finds each
   * of them by its own id.
   */
  public final RadioButton all;

  public final FundQuoteChartView chartView;

  public final ConstraintLayout containerLayout;

  public final TextView currentDotUpdownRate;

  public final TextView currentHsUpdownRate;

  public final TextView dayUpdaterate;

  public final TextView dayUpdaterateTag;

  public final ImageView detailsArrow;

  @NonNull
  public final ExpandableLayout detailsLayout;

  public final TextView detailsLeftTag1;

  public final TextView detailsLeftTag2;

  public final TextView detailsLeftValue1;

  public final TextView detailsLeftValue2;

  public final TextView detailsRightTag1;

  public final TextView detailsRightTag2;

  public final TextView detailsRightValue1;

  public final TextView detailsRightValue2;

  @NonNull
  public final View divider10;

  public final View dividerView1;

  public final SuperButton dot1;

  public final SuperButton dot2;

  public final SuperButton dot3;

  public final SuperButton dot4;

  public final TextView dotTag1;

  public final TextView dotTag2;

  public final TextView followRecordBtn;

  public final TextView footerText;

  public final SuperButton fundDot;

  /**
   * A ConstraintLayout Group, which in that library is a helper that applies visibility and
   * similar changes to the views it references. Changing this field's visibility can therefore
   * affect several views at once, not just a child tree.
   */
  public final Group fundGroup;

  public final FundQuoteBottomView fundGroupBottomLayout;

  public final ImageView fundGroupImg;

  public final TextView fundGroupInfoProvider;

  public final TextView fundGroupName;

  public final ConstraintLayout fundGroupValuesLayout;

  public final TextView groupDetails;

  public final SuperButton hsDot;

  public final IndexChartView indexChartView;

  public final View middleDivider;

  public final NestedScrollView nestedScrollView;

  public final TextView netvalue;

  public final TextView netvalueTag;

  public final RadioButton oneMonth;

  public final RadioButton oneYear;

  public final RadioGroup peroidRadioGroup;

  @NonNull
  public final PieChart pieChart;

  public final TextView posiotnListTitle1;

  public final TextView posiotnListTitle2;

  public final TextView posiotnListTitle3;

  public final RecyclerView positionRecyclerView;

  public final SuperButton postionViewBg;

  public final DrawableTextView profitDetailsBtn;

  @NonNull
  public final View quoteDivider;

  public final SmartRefreshLayout refreshLayout;

  public final ImageView shadow;

  public final RadioButton sixMonth;

  public final TabLayoutIndicatorWidthCustom tabsLayout;

  public final RadioButton threeMonth;

  public final TextView title1;

  public final TextView title2;

  /**
   * A nested binding rather than a View. bind finds the titleLayout view and wraps it with
   * TitleLayoutBinding.bind, so the widgets inside that layout are reached through this object's
   * own fields.
   */
  public final TitleLayoutBinding titleLayout;

  public final View topDivider2Line;

  public final View topDividerLine;

  public final TextView totalNumTag;

  /**
   * Found through com.tordevik.trade.R.id rather than the app's R, as is totalProfitRate below.
   * The field itself is an ordinary TextView once bound.
   */
  @NonNull
  public final TextView totalProfit;

  @NonNull
  public final TextView totalProfitRate;

  public final TextView totalProfitRateTag;

  public final TextView totalProfitTag;

  @NonNull
  public final TextView totalValue;

  public final TextView touchDate;

  public final View touchIndexBg;

  public final DrawableTextView tradeRecordBtn;

  public final TextView type1;

  public final TextView type2;

  public final TextView type3;

  public final TextView type4;

  @NonNull
  public final TextView yesterdayProfit;

  @NonNull
  public final TextView yesterdayProfitTag;

  /**
   * Stores each argument unchanged and checks nothing, relying on bind having rejected null views
   * first. The parameter order must match the argument list in bind exactly: dozens of parameters
   * share the TextView, View or SuperButton type, so a swapped pair would still compile but wire
   * the wrong widget to a field.
   */
  private ActivityTradeFundgroupDetailsBinding(ConstraintLayout rootView, RadioButton all,
      FundQuoteChartView chartView, ConstraintLayout containerLayout,
      TextView currentDotUpdownRate, TextView currentHsUpdownRate, TextView dayUpdaterate,
      TextView dayUpdaterateTag, ImageView detailsArrow, ExpandableLayout detailsLayout,
      TextView detailsLeftTag1, TextView detailsLeftTag2, TextView detailsLeftValue1,
      TextView detailsLeftValue2, TextView detailsRightTag1, TextView detailsRightTag2,
      TextView detailsRightValue1, TextView detailsRightValue2, View divider10, View dividerView1,
      SuperButton dot1, SuperButton dot2, SuperButton dot3, SuperButton dot4, TextView dotTag1,
      TextView dotTag2, TextView followRecordBtn, TextView footerText, SuperButton fundDot,
      Group fundGroup, FundQuoteBottomView fundGroupBottomLayout, ImageView fundGroupImg,
      TextView fundGroupInfoProvider, TextView fundGroupName, ConstraintLayout fundGroupValuesLayout,
      TextView groupDetails, SuperButton hsDot, IndexChartView indexChartView, View middleDivider,
      NestedScrollView nestedScrollView, TextView netvalue, TextView netvalueTag, RadioButton oneMonth,
      RadioButton oneYear, RadioGroup peroidRadioGroup, PieChart pieChart, TextView posiotnListTitle1,
      TextView posiotnListTitle2, TextView posiotnListTitle3, RecyclerView positionRecyclerView,
      SuperButton postionViewBg, DrawableTextView profitDetailsBtn, View quoteDivider,
      SmartRefreshLayout refreshLayout, ImageView shadow, RadioButton sixMonth,
      TabLayoutIndicatorWidthCustom tabsLayout, RadioButton threeMonth, TextView title1, TextView title2,
      TitleLayoutBinding titleLayout, View topDivider2Line, View topDividerLine, TextView totalNumTag,
      TextView totalProfit, TextView totalProfitRate, TextView totalProfitRateTag,
      TextView totalProfitTag, TextView totalValue, TextView touchDate, View touchIndexBg,
      DrawableTextView tradeRecordBtn, TextView type1, TextView type2, TextView type3, TextView type4,
      TextView yesterdayProfit, TextView yesterdayProfitTag) {
    this.rootView = rootView;
    this.all = all;
    this.chartView = chartView;
    this.containerLayout = containerLayout;
    this.currentDotUpdownRate = currentDotUpdownRate;
    this.currentHsUpdownRate = currentHsUpdownRate;
    this.dayUpdaterate = dayUpdaterate;
    this.dayUpdaterateTag = dayUpdaterateTag;
    this.detailsArrow = detailsArrow;
    this.detailsLayout = detailsLayout;
    this.detailsLeftTag1 = detailsLeftTag1;
    this.detailsLeftTag2 = detailsLeftTag2;
    this.detailsLeftValue1 = detailsLeftValue1;
    this.detailsLeftValue2 = detailsLeftValue2;
    this.detailsRightTag1 = detailsRightTag1;
    this.detailsRightTag2 = detailsRightTag2;
    this.detailsRightValue1 = detailsRightValue1;
    this.detailsRightValue2 = detailsRightValue2;
    this.divider10 = divider10;
    this.dividerView1 = dividerView1;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dotTag1 = dotTag1;
    this.dotTag2 = dotTag2;
    this.followRecordBtn = followRecordBtn;
    this.footerText = footerText;
    this.fundDot = fundDot;
    this.fundGroup = fundGroup;
    this.fundGroupBottomLayout = fundGroupBottomLayout;
    this.fundGroupImg = fundGroupImg;
    this.fundGroupInfoProvider = fundGroupInfoProvider;
    this.fundGroupName = fundGroupName;
    this.fundGroupValuesLayout = fundGroupValuesLayout;
    this.groupDetails = groupDetails;
    this.hsDot = hsDot;
    this.indexChartView = indexChartView;
    this.middleDivider = middleDivider;
    this.nestedScrollView = nestedScrollView;
    this.netvalue = netvalue;
    this.netvalueTag = netvalueTag;
    this.oneMonth = oneMonth;
    this.oneYear = oneYear;
    this.peroidRadioGroup = peroidRadioGroup;
    this.pieChart = pieChart;
    this.posiotnListTitle1 = posiotnListTitle1;
    this.posiotnListTitle2 = posiotnListTitle2;
    this.posiotnListTitle3 = posiotnListTitle3;
    this.positionRecyclerView = positionRecyclerView;
    this.postionViewBg = postionViewBg;
    this.profitDetailsBtn = profitDetailsBtn;
    this.quoteDivider = quoteDivider;
    this.refreshLayout = refreshLayout;
    this.shadow = shadow;
    this.sixMonth = sixMonth;
    this.tabsLayout = tabsLayout;
    this.threeMonth = threeMonth;
    this.title1 = title1;
    this.title2 = title2;
    this.titleLayout = titleLayout;
    this.topDivider2Line = topDivider2Line;
    this.topDividerLine = topDividerLine;
    this.totalNumTag = totalNumTag;
    this.totalProfit = totalProfit;
    this.totalProfitRate = totalProfitRate;
    this.totalProfitRateTag = totalProfitRateTag;
    this.totalProfitTag = totalProfitTag;
    this.totalValue = totalValue;
    this.touchDate = touchDate;
    this.touchIndexBg = touchIndexBg;
    this.tradeRecordBtn = tradeRecordBtn;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
    this.type4 = type4;
    this.yesterdayProfit = yesterdayProfit;
    this.yesterdayProfitTag = yesterdayProfitTag;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the root produced by an inflate
   * overload when one was used. It is not the parent passed to inflate, even when attachToParent
   * was true.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and is
   * not attached to anything. The caller must place the returned root itself.
   */
  @NonNull
  public static ActivityTradeFundgroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent. Because attachToParent is false, the
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the parent is
   * dereferenced for addView. With attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityTradeFundgroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater build layout params suited to
    // parent for the root without attaching it. With true, LayoutInflater would return parent
    // itself rather than the layout's root, and bind would then receive the wrong view to cast and
    // search.
    View root = inflater.inflate(R.layout.activity_trade_fundgroup_details, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. It runs before bind, so the root is
      // already in parent when the lookups start.
      parent.addView(root);
    }
    // Because attachment has already happened, a missing-view exception thrown by bind leaves the
    // inflated root attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id, whether it came from inflate or was
   * inflated elsewhere. The root itself must be a ConstraintLayout; otherwise the cast at
   * construction throws ClassCastException, but only after all the lookups have succeeded.
   */
  @NonNull
  public static ActivityTradeFundgroupDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block turns a failed lookup into a jump to the error path that follows it.
    // Control can leave the block only through break, because the block's last statement returns
    // the finished binding.
    missingId: {
      // The lookups run in a fixed order, mostly alphabetical by id name, and the first absent
      // view ends the scan. When several views are absent, only the earliest in this order is
      // reported. For example, if both dot2 and type3 are absent, the message names dot2 and type3
      // is never looked up.
      id = R.id.all;
      RadioButton all = ViewFinder.findChildView(rootView, id);
      // Only a null result counts as missing. The check does not consider the view's visibility or
      // any other state, so a view that is present but hidden passes.
      if (all == null) {
        break missingId;
      }

      id = R.id.chartView;
      FundQuoteChartView chartView = ViewFinder.findChildView(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = ViewFinder.findChildView(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.currentDotUpdownRate;
      TextView currentDotUpdownRate = ViewFinder.findChildView(rootView, id);
      if (currentDotUpdownRate == null) {
        break missingId;
      }

      id = R.id.currentHsUpdownRate;
      TextView currentHsUpdownRate = ViewFinder.findChildView(rootView, id);
      if (currentHsUpdownRate == null) {
        break missingId;
      }

      id = R.id.dayUpdaterate;
      TextView dayUpdaterate = ViewFinder.findChildView(rootView, id);
      if (dayUpdaterate == null) {
        break missingId;
      }

      id = R.id.dayUpdaterateTag;
      TextView dayUpdaterateTag = ViewFinder.findChildView(rootView, id);
      if (dayUpdaterateTag == null) {
        break missingId;
      }

      id = R.id.detailsArrow;
      ImageView detailsArrow = ViewFinder.findChildView(rootView, id);
      if (detailsArrow == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ExpandableLayout detailsLayout = ViewFinder.findChildView(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.detailsLeftTag1;
      TextView detailsLeftTag1 = ViewFinder.findChildView(rootView, id);
      if (detailsLeftTag1 == null) {
        break missingId;
      }

      id = R.id.detailsLeftTag2;
      TextView detailsLeftTag2 = ViewFinder.findChildView(rootView, id);
      if (detailsLeftTag2 == null) {
        break missingId;
      }

      id = R.id.detailsLeftValue1;
      TextView detailsLeftValue1 = ViewFinder.findChildView(rootView, id);
      if (detailsLeftValue1 == null) {
        break missingId;
      }

      id = R.id.detailsLeftValue2;
      TextView detailsLeftValue2 = ViewFinder.findChildView(rootView, id);
      if (detailsLeftValue2 == null) {
        break missingId;
      }

      id = R.id.detailsRightTag1;
      TextView detailsRightTag1 = ViewFinder.findChildView(rootView, id);
      if (detailsRightTag1 == null) {
        break missingId;
      }

      id = R.id.detailsRightTag2;
      TextView detailsRightTag2 = ViewFinder.findChildView(rootView, id);
      if (detailsRightTag2 == null) {
        break missingId;
      }

      id = R.id.detailsRightValue1;
      TextView detailsRightValue1 = ViewFinder.findChildView(rootView, id);
      if (detailsRightValue1 == null) {
        break missingId;
      }

      id = R.id.detailsRightValue2;
      TextView detailsRightValue2 = ViewFinder.findChildView(rootView, id);
      if (detailsRightValue2 == null) {
        break missingId;
      }

      id = R.id.divider10;
      View divider10 = ViewFinder.findChildView(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.dividerView1;
      View dividerView1 = ViewFinder.findChildView(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      // dot1 to dot4, fundDot, hsDot and postionViewBg all share the SuperButton type. Their
      // constructor arguments can be told apart only by position, so adding or removing one means
      // updating both lists in step.
      id = R.id.dot1;
      SuperButton dot1 = ViewFinder.findChildView(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      SuperButton dot2 = ViewFinder.findChildView(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      SuperButton dot3 = ViewFinder.findChildView(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      SuperButton dot4 = ViewFinder.findChildView(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dotTag1;
      TextView dotTag1 = ViewFinder.findChildView(rootView, id);
      if (dotTag1 == null) {
        break missingId;
      }

      id = R.id.dotTag2;
      TextView dotTag2 = ViewFinder.findChildView(rootView, id);
      if (dotTag2 == null) {
        break missingId;
      }

      id = R.id.followRecordBtn;
      TextView followRecordBtn = ViewFinder.findChildView(rootView, id);
      if (followRecordBtn == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewFinder.findChildView(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.fundDot;
      SuperButton fundDot = ViewFinder.findChildView(rootView, id);
      if (fundDot == null) {
        break missingId;
      }

      id = R.id.fundGroup;
      // A Group is looked up like any other view. The layout must give it this id even though it
      // is a helper and not a container of the views it affects.
      Group fundGroup = ViewFinder.findChildView(rootView, id);
      if (fundGroup == null) {
        break missingId;
      }

      id = R.id.fundGroupBottomLayout;
      FundQuoteBottomView fundGroupBottomLayout = ViewFinder.findChildView(rootView, id);
      if (fundGroupBottomLayout == null) {
        break missingId;
      }

      id = R.id.fundGroupImg;
      ImageView fundGroupImg = ViewFinder.findChildView(rootView, id);
      if (fundGroupImg == null) {
        break missingId;
      }

      id = R.id.fundGroupInfoProvider;
      TextView fundGroupInfoProvider = ViewFinder.findChildView(rootView, id);
      if (fundGroupInfoProvider == null) {
        break missingId;
      }

      id = R.id.fundGroupName;
      TextView fundGroupName = ViewFinder.findChildView(rootView, id);
      if (fundGroupName == null) {
        break missingId;
      }

      id = R.id.fundGroupValuesLayout;
      ConstraintLayout fundGroupValuesLayout = ViewFinder.findChildView(rootView, id);
      if (fundGroupValuesLayout == null) {
        break missingId;
      }

      id = R.id.groupDetails;
      TextView groupDetails = ViewFinder.findChildView(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = R.id.hsDot;
      SuperButton hsDot = ViewFinder.findChildView(rootView, id);
      if (hsDot == null) {
        break missingId;
      }

      id = R.id.indexChartView;
      IndexChartView indexChartView = ViewFinder.findChildView(rootView, id);
      if (indexChartView == null) {
        break missingId;
      }

      id = R.id.middleDivider;
      View middleDivider = ViewFinder.findChildView(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewFinder.findChildView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.netvalue;
      TextView netvalue = ViewFinder.findChildView(rootView, id);
      if (netvalue == null) {
        break missingId;
      }

      id = R.id.netvalueTag;
      TextView netvalueTag = ViewFinder.findChildView(rootView, id);
      if (netvalueTag == null) {
        break missingId;
      }

      id = R.id.oneMonth;
      RadioButton oneMonth = ViewFinder.findChildView(rootView, id);
      if (oneMonth == null) {
        break missingId;
      }

      id = R.id.oneYear;
      RadioButton oneYear = ViewFinder.findChildView(rootView, id);
      if (oneYear == null) {
        break missingId;
      }

      id = R.id.peroidRadioGroup;
      RadioGroup peroidRadioGroup = ViewFinder.findChildView(rootView, id);
      if (peroidRadioGroup == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewFinder.findChildView(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle1;
      TextView posiotnListTitle1 = ViewFinder.findChildView(rootView, id);
      if (posiotnListTitle1 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle2;
      TextView posiotnListTitle2 = ViewFinder.findChildView(rootView, id);
      if (posiotnListTitle2 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle3;
      TextView posiotnListTitle3 = ViewFinder.findChildView(rootView, id);
      if (posiotnListTitle3 == null) {
        break missingId;
      }

      id = R.id.positionRecyclerView;
      RecyclerView positionRecyclerView = ViewFinder.findChildView(rootView, id);
      if (positionRecyclerView == null) {
        break missingId;
      }

      id = R.id.postionViewBg;
      SuperButton postionViewBg = ViewFinder.findChildView(rootView, id);
      if (postionViewBg == null) {
        break missingId;
      }

      id = R.id.profitDetailsBtn;
      DrawableTextView profitDetailsBtn = ViewFinder.findChildView(rootView, id);
      if (profitDetailsBtn == null) {
        break missingId;
      }

      id = R.id.quoteDivider;
      View quoteDivider = ViewFinder.findChildView(rootView, id);
      if (quoteDivider == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewFinder.findChildView(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sixMonth;
      RadioButton sixMonth = ViewFinder.findChildView(rootView, id);
      if (sixMonth == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      TabLayoutIndicatorWidthCustom tabsLayout = ViewFinder.findChildView(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.threeMonth;
      RadioButton threeMonth = ViewFinder.findChildView(rootView, id);
      if (threeMonth == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewFinder.findChildView(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewFinder.findChildView(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Fetched as a plain View because only the binding built from it is kept, not the view
      // itself. Its inner widgets are resolved by the nested bind call that follows.
      View titleLayout = ViewFinder.findChildView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception that TitleLayoutBinding.bind raises for
      // its own views therefore propagates out of this bind before the views after titleLayout are
      // checked.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      id = R.id.topDivider2Line;
      View topDivider2Line = ViewFinder.findChildView(rootView, id);
      if (topDivider2Line == null) {
        break missingId;
      }

      id = R.id.topDividerLine;
      View topDividerLine = ViewFinder.findChildView(rootView, id);
      if (topDividerLine == null) {
        break missingId;
      }

      id = R.id.totalNumTag;
      TextView totalNumTag = ViewFinder.findChildView(rootView, id);
      if (totalNumTag == null) {
        break missingId;
      }

      // This id and totalProfitRate are resolved through com.tordevik.trade.R, not the app's R.
      // Renaming either view in the layout requires the new name to exist in that class too. A
      // failure here reports the name that class's id maps to.
      id = com.tordevik.trade.R.id.totalProfit;
      TextView totalProfit = ViewFinder.findChildView(rootView, id);
      if (totalProfit == null) {
        break missingId;
      }

      // Resolved through com.tordevik.trade.R like totalProfit above, so the same renaming rule
      // applies.
      id = com.tordevik.trade.R.id.totalProfitRate;
      TextView totalProfitRate = ViewFinder.findChildView(rootView, id);
      if (totalProfitRate == null) {
        break missingId;
      }

      // The lookups return to the app's R from here, so only the two ids above depend on the other
      // R class.
      id = R.id.totalProfitRateTag;
      TextView totalProfitRateTag = ViewFinder.findChildView(rootView, id);
      if (totalProfitRateTag == null) {
        break missingId;
      }

      id = R.id.totalProfitTag;
      TextView totalProfitTag = ViewFinder.findChildView(rootView, id);
      if (totalProfitTag == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewFinder.findChildView(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.touchDate;
      TextView touchDate = ViewFinder.findChildView(rootView, id);
      if (touchDate == null) {
        break missingId;
      }

      id = R.id.touchIndexBg;
      View touchIndexBg = ViewFinder.findChildView(rootView, id);
      if (touchIndexBg == null) {
        break missingId;
      }

      id = R.id.tradeRecordBtn;
      DrawableTextView tradeRecordBtn = ViewFinder.findChildView(rootView, id);
      if (tradeRecordBtn == null) {
        break missingId;
      }

      id = R.id.type1;
      TextView type1 = ViewFinder.findChildView(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      TextView type2 = ViewFinder.findChildView(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type3;
      TextView type3 = ViewFinder.findChildView(rootView, id);
      if (type3 == null) {
        break missingId;
      }

      id = R.id.type4;
      TextView type4 = ViewFinder.findChildView(rootView, id);
      if (type4 == null) {
        break missingId;
      }

      id = R.id.yesterdayProfit;
      TextView yesterdayProfit = ViewFinder.findChildView(rootView, id);
      if (yesterdayProfit == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, construction can no longer fail because of a
      // missing view, only because of the root cast.
      id = R.id.yesterdayProfitTag;
      TextView yesterdayProfitTag = ViewFinder.findChildView(rootView, id);
      if (yesterdayProfitTag == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. binding_titleLayout fills the titleLayout
      // slot instead of the raw view found earlier. The same rootView object, after the cast,
      // becomes the private root that getRoot returns.
      return new ActivityTradeFundgroupDetailsBinding((ConstraintLayout) rootView, all, chartView,
          containerLayout, currentDotUpdownRate, currentHsUpdownRate, dayUpdaterate,
          dayUpdaterateTag, detailsArrow, detailsLayout, detailsLeftTag1, detailsLeftTag2,
          detailsLeftValue1, detailsLeftValue2, detailsRightTag1, detailsRightTag2,
          detailsRightValue1, detailsRightValue2, divider10, dividerView1, dot1, dot2, dot3, dot4,
          dotTag1, dotTag2, followRecordBtn, footerText, fundDot, fundGroup, fundGroupBottomLayout,
          fundGroupImg, fundGroupInfoProvider, fundGroupName, fundGroupValuesLayout, groupDetails,
          hsDot, indexChartView, middleDivider, nestedScrollView, netvalue, netvalueTag, oneMonth,
          oneYear, peroidRadioGroup, pieChart, posiotnListTitle1, posiotnListTitle2,
          posiotnListTitle3, positionRecyclerView, postionViewBg, profitDetailsBtn, quoteDivider,
          refreshLayout, shadow, sixMonth, tabsLayout, threeMonth, title1, title2,
          binding_titleLayout, topDivider2Line, topDividerLine, totalNumTag, totalProfit,
          totalProfitRate, totalProfitRateTag, totalProfitTag, totalValue, touchDate, touchIndexBg,
          tradeRecordBtn, type1, type2, type3, type4, yesterdayProfit, yesterdayProfitTag);
    }
    // id still holds the value assigned just before the failing lookup, so the name is that of the
    // absent view and not the last one found. getResourceName returns it in package:type/entry
    // form and itself throws Resources.NotFoundException if rootView's resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the footerText view is absent, every lookup up to followRecordBtn succeeds,
    // the break fires with id set to R.id.footerText, and the message ends with that id's resource
    // name. Callers can tell which view was missing only from this message text, since the
    // exception type is the same for every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
