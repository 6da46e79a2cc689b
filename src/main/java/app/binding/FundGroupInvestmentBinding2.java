/*
 * Holds typed references to the views of the activity_fundgroup_investment layout, so callers can
 * reach each view without repeated lookups. A caller either calls inflate, which inflates that
 * layout and passes the new tree to bind, or calls bind directly on a tree it already has. bind
 * looks up every required id under the root through ViewFinder and stops at the first lookup that
 * returns null, throwing a NullPointerException that names that id. Otherwise it builds the
 * binding through the private constructor and then fills in the seven rule views. An instance
 * keeps only the references it was given and has no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewFinder;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.fund.ui.view.chart.FundQuoteChartView;
import com.talrevel.stock.fund.ui.view.chart.IndexChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, because the constructor is private. bind checks every lookup for
 * null before it returns, so every view field, final or not, is non-null when a caller receives
 * the binding.
 */
public final class FundGroupInvestmentBinding2 {
  /**
   * The root passed to bind, stored under a different name and exposed only through getRoot. bind
   * casts it to ConstraintLayout only when it calls the constructor, so a root of another type
   * passes every lookup and then fails with ClassCastException.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Bound from R.id.all. Unlike most fields here, the field name differs from its id, so search
   * the layout for "all", not "allRadioButton", when tracing this view.
   */
  public final RadioButton allRadioButton;

  /**
   * bind casts the found view to FundQuoteChartView. If a layout change swaps the widget type
   * under this id, the failure is a ClassCastException rather than the missing-view exception, and
   * the same holds for every cast field.
   */
  public final FundQuoteChartView chartView;

  public final ConstraintLayout containerLayout;

  public final TextView currentDotUpdownRate;

  public final TextView currentHsUpdownRate;

  public final TextView dayUpdaterate;

  public final TextView dayUpdaterateTag;

  public final TextView dayUpdownRate;

  public final TextView dayUpdownRateTag;

  /**
   * Typed as plain View, and bind applies no cast for it. Any view under this id is accepted as
   * long as it exists, and the same holds for the other divider, time-line, top-line and touch
   * fields typed View.
   */
  public final View dividerView1;

  public final View dividerView2;

  public final View dividerView3;

  public final View dividerView4;

  /**
   * Looked up like every other field, directly from the root passed to bind.
   */
  public final TextView dotTag1;

  public final TextView dotTag2;

  public final TextView footerText;

  public final TextView foundDays;

  public final TextView foundDaysTag;

  /**
   * Typed as the library's SuperButton, so the layout must declare that widget (or a subclass)
   * under this id for the cast in bind to succeed.
   */
  public final SuperButton fundDot;

  /**
   * Project view class. bind casts to it, so the layout entry must be this type or a subclass.
   */
  public final FundQuoteBottomView fundGroupBottomLayout;

  public final ShapeTextView fundGroupInfo;

  public final TextView fundGroupName;

  public final ConstraintLayout fundGroupValuesLayout;

  /**
   * Same SuperButton type as fundDot; both are bound by separate lookups with their own ids.
   */
  public final SuperButton hsDot;

  public final IndexChartView indexChartView;

  public final ShapeTextView introduce;

  public final ImageView investmentCompanyImg;

  public final TextView investmentCompanyName;

  public final TextView moreAboutGroupManager;

  public final TextView moreInfo;

  public final TextView moreInfo6;

  /**
   * bind casts to the androidx NestedScrollView class, so a platform ScrollView under this id
   * would fail the cast.
   */
  public final NestedScrollView nestedScrollView;

  public final TextView netvalue;

  public final TextView netvalueTag;

  /**
   * Bound as a ConstraintLayout; its children below (state texts, step images, time lines) are
   * each looked up from the root, not from this layout.
   */
  public final ConstraintLayout newFundLayout;

  public final TextView newFundStateText1;

  public final TextView newFundStateText2;

  public final TextView newFundStateText3;

  public final ImageView newFundStep1Img;

  public final ImageView newFundStep2Img;

  public final ImageView newFundStep3Img;

  /**
   * One of six plain View time-line fields, each with its own id and its own null check in bind.
   */
  public final View newFundTimeLine1;

  public final View newFundTimeLine2;

  public final View newFundTimeLine3;

  public final View newFundTimeLine4;

  public final View newFundTimeLine5;

  public final View newFundTimeLine6;

  /**
   * Each period RadioButton is found from the root, not from peroidRadioGroup, so bind does not
   * check which group a button belongs to.
   */
  public final RadioButton oneMonth;

  public final RadioButton oneYear;

  /**
   * Field name kept exactly as the id spells it; a rename would have to change the id, this field,
   * the constructor parameter and the lookup in bind together.
   */
  public final RadioGroup peroidRadioGroup;

  /**
   * Chart type from the MPAndroidChart library; bind casts the found view to it.
   */
  public final PieChart pieChart;

  /**
   * Name kept as spelled by its id; the three title fields in this series are bound by three
   * separate lookups.
   */
  public final TextView posiotnListTitle1;

  public final TextView posiotnListTitle2;

  public final TextView posiotnListTitle3;

  /**
   * Two RecyclerView fields bound from separate ids; this binding holds the views only, and sets
   * no adapter or layout manager.
   */
  public final RecyclerView positionRecyclerView;

  public final RecyclerView positionTypeRecyclerView;

  /**
   * Typed SuperButton even though the name suggests a background; the cast in bind requires that
   * exact widget type or a subclass.
   */
  public final SuperButton postionViewBg;

  public final TextView recordMore;

  /**
   * Refresh container from the SmartRefreshLayout library. bind casts to it, and a missing id
   * stops binding here like any other view.
   */
  public final SmartRefreshLayout refreshLayout;

  public final TextView ruleMore;

  // Rule rows, looked up after construction in bind().
  public TextView ruleTitle1;

  /**
   * Public and non-final, so any holder of the binding can reassign it. bind leaves it non-null on
   * return, but later writes by callers are not checked.
   */
  public TextView ruleContent1;

  public TextView ruleTitle2;

  public TextView ruleContent2;

  public TextView ruleTitle3;

  public TextView ruleContent3;

  /**
   * Last of the seven rule views; bind looks it up after the other six, so it is reported only
   * when all six were found.
   */
  public TextView ruleDescription;


  /**
   * Required like the fields above it. Its lookup comes right after ruleMore, even though the rule
   * fields are declared between them.
   */
  public final TextView seeMorePosition;

  /**
   * Bound as ImageView; a plain View under this id would fail the cast in bind.
   */
  public final ImageView shadow;

  public final TextView sinceFoundedRate;

  public final TextView sinceFoundedRateTag;

  public final RadioButton sixMonth;

  public final TextView step1Tip;

  public final TextView step2Tip;

  public final TextView step3Tip;

  /**
   * Name kept as spelled by its id; it is a third RecyclerView bound from its own id.
   */
  public final RecyclerView stragyRecyclerView;

  /**
   * FlexboxLayout from the Google flexbox library; bind casts the found view to that class.
   */
  public final FlexboxLayout tagsLayout;

  public final RadioButton threeMonth;

  public final TextView title1;

  public final TextView title2;

  public final TextView title3;

  public final TextView title4;

  public final TextView title5;

  public final TextView title6;

  /**
   * Holds a nested binding for the title bar, not a raw view. bind finds the view at
   * R.id.titleLayout and wraps it with TitleBarBinding.bind before it constructs this object.
   */
  public final TitleBarBinding titleLayout;

  public final ImageView topBg;

  /**
   * Plain View, no cast; only its presence under the root is required.
   */
  public final View topDivider1;

  public final View topDivider2;

  public final View topLine1;

  public final View topLine2;

  public final View topLine3;

  public final TextView touchDate;

  /**
   * Plain View, accepted whatever widget type the layout uses under this id.
   */
  public final View touchIndexBg;

  public final TextView updownRate;

  public final TextView updownRatePercent;

  public final TextView updownRateTag;

  /**
   * Only assigns fields and performs no checks; it relies on bind having verified each argument
   * non-null. The argument order must match the call in bind exactly. Many neighbouring parameters
   * share the type TextView or View, so swapping two compiles cleanly and silently binds the wrong
   * views.
   */
  private FundGroupInvestmentBinding2(ConstraintLayout rootView, RadioButton allRadioButton,
      FundQuoteChartView chartView, ConstraintLayout containerLayout,
      TextView currentDotUpdownRate, TextView currentHsUpdownRate, TextView dayUpdaterate,
      TextView dayUpdaterateTag, TextView dayUpdownRate, TextView dayUpdownRateTag,
      View dividerView1, View dividerView2, View dividerView3, View dividerView4, TextView dotTag1,
      TextView dotTag2, TextView footerText, TextView foundDays, TextView foundDaysTag,
      SuperButton fundDot, FundQuoteBottomView fundGroupBottomLayout, ShapeTextView fundGroupInfo,
      TextView fundGroupName, ConstraintLayout fundGroupValuesLayout, SuperButton hsDot,
      IndexChartView indexChartView, ShapeTextView introduce, ImageView investmentCompanyImg,
      TextView investmentCompanyName, TextView moreAboutGroupManager, TextView moreInfo,
      TextView moreInfo6, NestedScrollView nestedScrollView, TextView netvalue,
      TextView netvalueTag, ConstraintLayout newFundLayout, TextView newFundStateText1,
      TextView newFundStateText2, TextView newFundStateText3, ImageView newFundStep1Img,
      ImageView newFundStep2Img, ImageView newFundStep3Img, View newFundTimeLine1,
      View newFundTimeLine2, View newFundTimeLine3, View newFundTimeLine4, View newFundTimeLine5,
      View newFundTimeLine6, RadioButton oneMonth, RadioButton oneYear,
      RadioGroup peroidRadioGroup, PieChart pieChart, TextView posiotnListTitle1,
      TextView posiotnListTitle2, TextView posiotnListTitle3, RecyclerView positionRecyclerView,
      RecyclerView positionTypeRecyclerView, SuperButton postionViewBg, TextView recordMore,
      SmartRefreshLayout refreshLayout, TextView ruleMore, TextView seeMorePosition,
      ImageView shadow, TextView sinceFoundedRate, TextView sinceFoundedRateTag,
      RadioButton sixMonth, TextView step1Tip, TextView step2Tip, TextView step3Tip,
      RecyclerView stragyRecyclerView, FlexboxLayout tagsLayout, RadioButton threeMonth,
      TextView title1, TextView title2, TextView title3, TextView title4, TextView title5,
      TextView title6, TitleBarBinding titleLayout, ImageView topBg, View topDivider1,
      View topDivider2, View topLine1, View topLine2, View topLine3, TextView touchDate,
      View touchIndexBg, TextView updownRate, TextView updownRatePercent, TextView updownRateTag) {
    // The constructor parameter is rootView, but the field is rootLayout, and only getRoot reads
    // it.
    this.rootLayout = rootView;
    this.allRadioButton = allRadioButton;
    this.chartView = chartView;
    this.containerLayout = containerLayout;
    this.currentDotUpdownRate = currentDotUpdownRate;
    this.currentHsUpdownRate = currentHsUpdownRate;
    this.dayUpdaterate = dayUpdaterate;
    this.dayUpdaterateTag = dayUpdaterateTag;
    this.dayUpdownRate = dayUpdownRate;
    this.dayUpdownRateTag = dayUpdownRateTag;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.dividerView3 = dividerView3;
    this.dividerView4 = dividerView4;
    this.dotTag1 = dotTag1;
    this.dotTag2 = dotTag2;
    this.footerText = footerText;
    this.foundDays = foundDays;
    this.foundDaysTag = foundDaysTag;
    this.fundDot = fundDot;
    this.fundGroupBottomLayout = fundGroupBottomLayout;
    this.fundGroupInfo = fundGroupInfo;
    this.fundGroupName = fundGroupName;
    this.fundGroupValuesLayout = fundGroupValuesLayout;
    this.hsDot = hsDot;
    this.indexChartView = indexChartView;
    this.introduce = introduce;
    this.investmentCompanyImg = investmentCompanyImg;
    this.investmentCompanyName = investmentCompanyName;
    this.moreAboutGroupManager = moreAboutGroupManager;
    this.moreInfo = moreInfo;
    this.moreInfo6 = moreInfo6;
    this.nestedScrollView = nestedScrollView;
    this.netvalue = netvalue;
    this.netvalueTag = netvalueTag;
    this.newFundLayout = newFundLayout;
    this.newFundStateText1 = newFundStateText1;
    this.newFundStateText2 = newFundStateText2;
    this.newFundStateText3 = newFundStateText3;
    this.newFundStep1Img = newFundStep1Img;
    this.newFundStep2Img = newFundStep2Img;
    this.newFundStep3Img = newFundStep3Img;
    this.newFundTimeLine1 = newFundTimeLine1;
    this.newFundTimeLine2 = newFundTimeLine2;
    this.newFundTimeLine3 = newFundTimeLine3;
    this.newFundTimeLine4 = newFundTimeLine4;
    this.newFundTimeLine5 = newFundTimeLine5;
    this.newFundTimeLine6 = newFundTimeLine6;
    this.oneMonth = oneMonth;
    this.oneYear = oneYear;
    this.peroidRadioGroup = peroidRadioGroup;
    this.pieChart = pieChart;
    this.posiotnListTitle1 = posiotnListTitle1;
    this.posiotnListTitle2 = posiotnListTitle2;
    this.posiotnListTitle3 = posiotnListTitle3;
    this.positionRecyclerView = positionRecyclerView;
    this.positionTypeRecyclerView = positionTypeRecyclerView;
    this.postionViewBg = postionViewBg;
    this.recordMore = recordMore;
    this.refreshLayout = refreshLayout;
    this.ruleMore = ruleMore;
    this.seeMorePosition = seeMorePosition;
    this.shadow = shadow;
    this.sinceFoundedRate = sinceFoundedRate;
    this.sinceFoundedRateTag = sinceFoundedRateTag;
    this.sixMonth = sixMonth;
    this.step1Tip = step1Tip;
    this.step2Tip = step2Tip;
    this.step3Tip = step3Tip;
    this.stragyRecyclerView = stragyRecyclerView;
    this.tagsLayout = tagsLayout;
    this.threeMonth = threeMonth;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.titleLayout = titleLayout;
    this.topBg = topBg;
    this.topDivider1 = topDivider1;
    this.topDivider2 = topDivider2;
    this.topLine1 = topLine1;
    this.topLine2 = topLine2;
    this.topLine3 = topLine3;
    this.touchDate = touchDate;
    this.touchIndexBg = touchIndexBg;
    this.updownRate = updownRate;
    this.updownRatePercent = updownRatePercent;
    // Rule fields are not set by the constructor; they stay null until bind assigns them right
    // after it returns.
    this.updownRateTag = updownRateTag;
  }

  /**
   * Returns the same root object passed to bind, or the root that inflate produced, already typed
   * as ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with no parent and no attach. LayoutInflater then has no parent to build layout
   * params from, so the root's layout_ attributes are not applied, and the caller gets a detached
   * tree.
   */
  public static FundGroupInvestmentBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it. A null parent with false is allowed.
   */
  public static FundGroupInvestmentBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches by hand below. With true, LayoutInflater.inflate would
    // return parent instead of the new root, and bind would search from the wrong view. A non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_fundgroup_investment, parent, false);
    if (attachToParent) {
      // Runs before bind. If binding then throws, the inflated root has already been added to
      // parent.
      parent.addView(root);
    }
    // The same bind used for existing trees; any missing-view exception propagates to the caller
    // of inflate.
    return bind(root);
  }

  /**
   * Fails fast on the first missing id in lookup order. For example, if both chartView and
   * pieChart are absent, chartView is checked first, the block breaks there, and the message names
   * only chartView. Lookups of ruleMore and later views never run.
   */
  public static FundGroupInvestmentBinding2 bind(View rootView) {
    // Any view that cannot be found leaves the block with its id, which is reported below.
    int id;
    // A labelled block gives one error exit. Every break jumps past the return inside it to the
    // throw below, and success leaves only through that return. The label and the String local
    // after the block share a name, but Java keeps labels and variables in separate namespaces, so
    // they do not clash.
    missingId: {
      // id is set before each lookup, never after, so at any break it holds exactly the id whose
      // lookup just returned null.
      id = R.id.all;
      // A null from ViewFinder.findView is the only failure this code checks. A wrong type shows
      // up as a ClassCastException from the cast instead.
      RadioButton allRadioButton = (RadioButton) ViewFinder.findView(rootView, id);
      if (allRadioButton == null) {
        break missingId;
      }

      id = R.id.chartView;
      FundQuoteChartView chartView = (FundQuoteChartView) ViewFinder.findView(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.currentDotUpdownRate;
      TextView currentDotUpdownRate = (TextView) ViewFinder.findView(rootView, id);
      if (currentDotUpdownRate == null) {
        break missingId;
      }

      id = R.id.currentHsUpdownRate;
      TextView currentHsUpdownRate = (TextView) ViewFinder.findView(rootView, id);
      if (currentHsUpdownRate == null) {
        break missingId;
      }

      id = R.id.dayUpdaterate;
      TextView dayUpdaterate = (TextView) ViewFinder.findView(rootView, id);
      if (dayUpdaterate == null) {
        break missingId;
      }

      id = R.id.dayUpdaterateTag;
      TextView dayUpdaterateTag = (TextView) ViewFinder.findView(rootView, id);
      if (dayUpdaterateTag == null) {
        break missingId;
      }

      id = R.id.dayUpdownRate;
      TextView dayUpdownRate = (TextView) ViewFinder.findView(rootView, id);
      if (dayUpdownRate == null) {
        break missingId;
      }

      id = R.id.dayUpdownRateTag;
      TextView dayUpdownRateTag = (TextView) ViewFinder.findView(rootView, id);
      if (dayUpdownRateTag == null) {
        break missingId;
      }

      id = R.id.dividerView1;
      // No cast, so any view found under this id satisfies the check.
      View dividerView1 = ViewFinder.findView(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.dividerView2;
      View dividerView2 = ViewFinder.findView(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.dividerView3;
      View dividerView3 = ViewFinder.findView(rootView, id);
      if (dividerView3 == null) {
        break missingId;
      }

      id = R.id.dividerView4;
      View dividerView4 = ViewFinder.findView(rootView, id);
      if (dividerView4 == null) {
        break missingId;
      }

      id = R.id.dotTag1;
      TextView dotTag1 = (TextView) ViewFinder.findView(rootView, id);
      if (dotTag1 == null) {
        break missingId;
      }

      id = R.id.dotTag2;
      TextView dotTag2 = (TextView) ViewFinder.findView(rootView, id);
      if (dotTag2 == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewFinder.findView(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.foundDays;
      TextView foundDays = (TextView) ViewFinder.findView(rootView, id);
      if (foundDays == null) {
        break missingId;
      }

      id = R.id.foundDaysTag;
      TextView foundDaysTag = (TextView) ViewFinder.findView(rootView, id);
      if (foundDaysTag == null) {
        break missingId;
      }

      id = R.id.fundDot;
      SuperButton fundDot = (SuperButton) ViewFinder.findView(rootView, id);
      if (fundDot == null) {
        break missingId;
      }

      id = R.id.fundGroupBottomLayout;
      // Cast to the project's FundQuoteBottomView; the layout entry must be that class or a
      // subclass.
      FundQuoteBottomView fundGroupBottomLayout = (FundQuoteBottomView) ViewFinder.findView(rootView, id);
      if (fundGroupBottomLayout == null) {
        break missingId;
      }

      id = R.id.fundGroupInfo;
      ShapeTextView fundGroupInfo = (ShapeTextView) ViewFinder.findView(rootView, id);
      if (fundGroupInfo == null) {
        break missingId;
      }

      id = R.id.fundGroupName;
      TextView fundGroupName = (TextView) ViewFinder.findView(rootView, id);
      if (fundGroupName == null) {
        break missingId;
      }

      id = R.id.fundGroupValuesLayout;
      ConstraintLayout fundGroupValuesLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (fundGroupValuesLayout == null) {
        break missingId;
      }

      id = R.id.hsDot;
      SuperButton hsDot = (SuperButton) ViewFinder.findView(rootView, id);
      if (hsDot == null) {
        break missingId;
      }

      id = R.id.indexChartView;
      IndexChartView indexChartView = (IndexChartView) ViewFinder.findView(rootView, id);
      if (indexChartView == null) {
        break missingId;
      }

      id = R.id.introduce;
      ShapeTextView introduce = (ShapeTextView) ViewFinder.findView(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.investmentCompanyImg;
      ImageView investmentCompanyImg = (ImageView) ViewFinder.findView(rootView, id);
      if (investmentCompanyImg == null) {
        break missingId;
      }

      id = R.id.investmentCompanyName;
      TextView investmentCompanyName = (TextView) ViewFinder.findView(rootView, id);
      if (investmentCompanyName == null) {
        break missingId;
      }

      id = R.id.moreAboutGroupManager;
      TextView moreAboutGroupManager = (TextView) ViewFinder.findView(rootView, id);
      if (moreAboutGroupManager == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      TextView moreInfo = (TextView) ViewFinder.findView(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.moreInfo6;
      TextView moreInfo6 = (TextView) ViewFinder.findView(rootView, id);
      if (moreInfo6 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // Cast to the androidx NestedScrollView, matching the field type.
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.netvalue;
      TextView netvalue = (TextView) ViewFinder.findView(rootView, id);
      if (netvalue == null) {
        break missingId;
      }

      id = R.id.netvalueTag;
      TextView netvalueTag = (TextView) ViewFinder.findView(rootView, id);
      if (netvalueTag == null) {
        break missingId;
      }

      id = R.id.newFundLayout;
      ConstraintLayout newFundLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (newFundLayout == null) {
        break missingId;
      }

      id = R.id.newFundStateText1;
      TextView newFundStateText1 = (TextView) ViewFinder.findView(rootView, id);
      if (newFundStateText1 == null) {
        break missingId;
      }

      id = R.id.newFundStateText2;
      TextView newFundStateText2 = (TextView) ViewFinder.findView(rootView, id);
      if (newFundStateText2 == null) {
        break missingId;
      }

      id = R.id.newFundStateText3;
      TextView newFundStateText3 = (TextView) ViewFinder.findView(rootView, id);
      if (newFundStateText3 == null) {
        break missingId;
      }

      id = R.id.newFundStep1Img;
      ImageView newFundStep1Img = (ImageView) ViewFinder.findView(rootView, id);
      if (newFundStep1Img == null) {
        break missingId;
      }

      id = R.id.newFundStep2Img;
      ImageView newFundStep2Img = (ImageView) ViewFinder.findView(rootView, id);
      if (newFundStep2Img == null) {
        break missingId;
      }

      id = R.id.newFundStep3Img;
      ImageView newFundStep3Img = (ImageView) ViewFinder.findView(rootView, id);
      if (newFundStep3Img == null) {
        break missingId;
      }

      id = R.id.newFundTimeLine1;
      View newFundTimeLine1 = ViewFinder.findView(rootView, id);
      if (newFundTimeLine1 == null) {
        break missingId;
      }

      id = R.id.newFundTimeLine2;
      View newFundTimeLine2 = ViewFinder.findView(rootView, id);
      if (newFundTimeLine2 == null) {
        break missingId;
      }

      id = R.id.newFundTimeLine3;
      View newFundTimeLine3 = ViewFinder.findView(rootView, id);
      if (newFundTimeLine3 == null) {
        break missingId;
      }

      id = R.id.newFundTimeLine4;
      View newFundTimeLine4 = ViewFinder.findView(rootView, id);
      if (newFundTimeLine4 == null) {
        break missingId;
      }

      id = R.id.newFundTimeLine5;
      View newFundTimeLine5 = ViewFinder.findView(rootView, id);
      if (newFundTimeLine5 == null) {
        break missingId;
      }

      id = R.id.newFundTimeLine6;
      View newFundTimeLine6 = ViewFinder.findView(rootView, id);
      if (newFundTimeLine6 == null) {
        break missingId;
      }

      id = R.id.oneMonth;
      RadioButton oneMonth = (RadioButton) ViewFinder.findView(rootView, id);
      if (oneMonth == null) {
        break missingId;
      }

      id = R.id.oneYear;
      RadioButton oneYear = (RadioButton) ViewFinder.findView(rootView, id);
      if (oneYear == null) {
        break missingId;
      }

      id = R.id.peroidRadioGroup;
      // Looked up on its own; the RadioButtons bound above and below it are found from rootView,
      // not from inside this group.
      RadioGroup peroidRadioGroup = (RadioGroup) ViewFinder.findView(rootView, id);
      if (peroidRadioGroup == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // Cast to the charting library's PieChart; a missing chart stops binding here and names
      // pieChart.
      PieChart pieChart = (PieChart) ViewFinder.findView(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle1;
      TextView posiotnListTitle1 = (TextView) ViewFinder.findView(rootView, id);
      if (posiotnListTitle1 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle2;
      TextView posiotnListTitle2 = (TextView) ViewFinder.findView(rootView, id);
      if (posiotnListTitle2 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle3;
      TextView posiotnListTitle3 = (TextView) ViewFinder.findView(rootView, id);
      if (posiotnListTitle3 == null) {
        break missingId;
      }

      id = R.id.positionRecyclerView;
      RecyclerView positionRecyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (positionRecyclerView == null) {
        break missingId;
      }

      id = R.id.positionTypeRecyclerView;
      RecyclerView positionTypeRecyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (positionTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.postionViewBg;
      SuperButton postionViewBg = (SuperButton) ViewFinder.findView(rootView, id);
      if (postionViewBg == null) {
        break missingId;
      }

      id = R.id.recordMore;
      TextView recordMore = (TextView) ViewFinder.findView(rootView, id);
      if (recordMore == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // A missing refresh container is reported like any other view, through the id saved just
      // before.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ruleMore;
      TextView ruleMore = (TextView) ViewFinder.findView(rootView, id);
      if (ruleMore == null) {
        break missingId;
      }

      id = R.id.seeMorePosition;
      TextView seeMorePosition = (TextView) ViewFinder.findView(rootView, id);
      if (seeMorePosition == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) ViewFinder.findView(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sinceFoundedRate;
      TextView sinceFoundedRate = (TextView) ViewFinder.findView(rootView, id);
      if (sinceFoundedRate == null) {
        break missingId;
      }

      id = R.id.sinceFoundedRateTag;
      TextView sinceFoundedRateTag = (TextView) ViewFinder.findView(rootView, id);
      if (sinceFoundedRateTag == null) {
        break missingId;
      }

      id = R.id.sixMonth;
      RadioButton sixMonth = (RadioButton) ViewFinder.findView(rootView, id);
      if (sixMonth == null) {
        break missingId;
      }

      id = R.id.step1Tip;
      TextView step1Tip = (TextView) ViewFinder.findView(rootView, id);
      if (step1Tip == null) {
        break missingId;
      }

      id = R.id.step2Tip;
      TextView step2Tip = (TextView) ViewFinder.findView(rootView, id);
      if (step2Tip == null) {
        break missingId;
      }

      id = R.id.step3Tip;
      TextView step3Tip = (TextView) ViewFinder.findView(rootView, id);
      if (step3Tip == null) {
        break missingId;
      }

      id = R.id.stragyRecyclerView;
      RecyclerView stragyRecyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (stragyRecyclerView == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      // Cast to FlexboxLayout; a plain LinearLayout under this id would fail the cast.
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewFinder.findView(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.threeMonth;
      RadioButton threeMonth = (RadioButton) ViewFinder.findView(rootView, id);
      if (threeMonth == null) {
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

      id = R.id.title4;
      TextView title4 = (TextView) ViewFinder.findView(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = (TextView) ViewFinder.findView(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title6;
      TextView title6 = (TextView) ViewFinder.findView(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Found as a plain View with no cast, because it is handed straight to TitleBarBinding.bind.
      View titleLayout = ViewFinder.findView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged; it is not caught here or
      // turned into this method's missing-id message.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.topBg;
      ImageView topBg = (ImageView) ViewFinder.findView(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topDivider1;
      View topDivider1 = ViewFinder.findView(rootView, id);
      if (topDivider1 == null) {
        break missingId;
      }

      id = R.id.topDivider2;
      View topDivider2 = ViewFinder.findView(rootView, id);
      if (topDivider2 == null) {
        break missingId;
      }

      id = R.id.topLine1;
      View topLine1 = ViewFinder.findView(rootView, id);
      if (topLine1 == null) {
        break missingId;
      }

      id = R.id.topLine2;
      View topLine2 = ViewFinder.findView(rootView, id);
      if (topLine2 == null) {
        break missingId;
      }

      id = R.id.topLine3;
      View topLine3 = ViewFinder.findView(rootView, id);
      if (topLine3 == null) {
        break missingId;
      }

      id = R.id.touchDate;
      TextView touchDate = (TextView) ViewFinder.findView(rootView, id);
      if (touchDate == null) {
        break missingId;
      }

      id = R.id.touchIndexBg;
      View touchIndexBg = ViewFinder.findView(rootView, id);
      if (touchIndexBg == null) {
        break missingId;
      }

      id = R.id.updownRate;
      TextView updownRate = (TextView) ViewFinder.findView(rootView, id);
      if (updownRate == null) {
        break missingId;
      }

      id = R.id.updownRatePercent;
      TextView updownRatePercent = (TextView) ViewFinder.findView(rootView, id);
      if (updownRatePercent == null) {
        break missingId;
      }

      id = R.id.updownRateTag;
      TextView updownRateTag = (TextView) ViewFinder.findView(rootView, id);
      if (updownRateTag == null) {
        break missingId;
      }

      // Reached only after every required lookup above returned non-null. rootView is cast here,
      // so a root that is not a ConstraintLayout fails at this point with ClassCastException.
      FundGroupInvestmentBinding2 binding = new FundGroupInvestmentBinding2((ConstraintLayout) rootView, allRadioButton, chartView,
          containerLayout, currentDotUpdownRate, currentHsUpdownRate, dayUpdaterate,
          dayUpdaterateTag, dayUpdownRate, dayUpdownRateTag, dividerView1, dividerView2,
          dividerView3, dividerView4, dotTag1, dotTag2, footerText, foundDays, foundDaysTag, fundDot,
          fundGroupBottomLayout, fundGroupInfo, fundGroupName, fundGroupValuesLayout, hsDot,
          indexChartView, introduce, investmentCompanyImg, investmentCompanyName,
          moreAboutGroupManager, moreInfo, moreInfo6, nestedScrollView, netvalue, netvalueTag,
          newFundLayout, newFundStateText1, newFundStateText2, newFundStateText3, newFundStep1Img,
          newFundStep2Img, newFundStep3Img, newFundTimeLine1, newFundTimeLine2, newFundTimeLine3,
          newFundTimeLine4, newFundTimeLine5, newFundTimeLine6, oneMonth, oneYear, peroidRadioGroup,
          pieChart, posiotnListTitle1, posiotnListTitle2, posiotnListTitle3, positionRecyclerView,
          positionTypeRecyclerView, postionViewBg, recordMore, refreshLayout, ruleMore,
          seeMorePosition, shadow, sinceFoundedRate, sinceFoundedRateTag, sixMonth, step1Tip,
          step2Tip, step3Tip, stragyRecyclerView, tagsLayout, threeMonth, title1, title2, title3,
          title4, title5, title6, binding_titleLayout, topBg, topDivider1, topDivider2, topLine1,
          topLine2, topLine3, touchDate, touchIndexBg, updownRate, updownRatePercent, updownRateTag);
      // These seven lookups run after construction, because the constructor does not take them. If
      // one fails, the half-filled binding is dropped, and the same missing-id exception is thrown
      // with this id.
      id = R.id.ruleTitle1;
      binding.ruleTitle1 = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleTitle1 == null) {
        break missingId;
      }
      // Same pattern: id first, then lookup, then the null check, so a failure reports
      // ruleContent1 itself.
      id = R.id.ruleContent1;
      binding.ruleContent1 = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleContent1 == null) {
        break missingId;
      }
      id = R.id.ruleTitle2;
      binding.ruleTitle2 = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleTitle2 == null) {
        break missingId;
      }
      id = R.id.ruleContent2;
      binding.ruleContent2 = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleContent2 == null) {
        break missingId;
      }
      // Rule views are checked in pairs (title, then content); a missing ruleTitle3 is reported
      // before ruleContent3 is even looked up.
      id = R.id.ruleTitle3;
      binding.ruleTitle3 = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleTitle3 == null) {
        break missingId;
      }
      id = R.id.ruleContent3;
      binding.ruleContent3 = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleContent3 == null) {
        break missingId;
      }
      // The final required lookup; if it fails, the exception names ruleDescription even though
      // all other views were found.
      id = R.id.ruleDescription;
      binding.ruleDescription = (TextView) ViewFinder.findView(rootView, id);
      if (binding.ruleDescription == null) {
        break missingId;
      }
      // Returned only when every lookup, including all seven rule views, produced a non-null view.
      return binding;
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // chartView yields a name ending in id/chartView. It throws Resources.NotFoundException if the
    // id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause. The message is
    // the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
