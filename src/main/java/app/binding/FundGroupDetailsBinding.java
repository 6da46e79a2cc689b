/*
 * Binds the children of one inflated layout to typed, final fields so callers can reach each view
 * without looking it up again. Instances come from inflate or inflateAttach, which inflate the
 * same layout resource and then call bind, or from a direct call to bind on a root that is already
 * inflated. bind looks up each required child by ID in a fixed order, casts it to its declared
 * type, and stops at the first null result. When it stops, it turns that ID into its resource name
 * and throws a NullPointerException. Only when every lookup succeeds does it call the private
 * constructor, so each view field that bind looks up is non-null in a returned instance.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.fund.ui.view.chart.FundQuoteChartView;
import com.talrevel.stock.fund.ui.view.chart.IndexChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * An immutable holder. The class is final and every field is final and set once in the private
 * constructor, so the static factories below are the only way to obtain an instance. Holding an
 * instance keeps references to every bound view for as long as the instance is reachable.
 */
public final class FundGroupDetailsBinding {
  /**
   * Private and reached through getRoot. Its type is ConstraintLayout only because bind casts the
   * root at the very end. A root of another class therefore fails with ClassCastException, and
   * only after all child lookups have already succeeded.
   */
  private final ConstraintLayout rootView;

  /**
   * Bound from the ID R.id.all, not from an ID named after this field. Renaming that ID in the
   * layout means changing both the lookup in bind and the ID recorded for the error message.
   */
  public final RadioButton allRadio;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references. Toggling it can
   * override visibility that was set directly on those views, so changes made through this field
   * and through the member views interact. The same applies to caseGroup and sellGroup.
   */
  public final Group buyGroup;

  public final RecyclerView buyRecyclerView;

  public final TextView buyTitle1;

  public final TextView buyTitle2;

  public final SuperButton caseBg;

  public final Group caseGroup;

  public final TextView caseInfo;

  public final TextView caseInfoTag;

  public final TextView caseUpdateDate;

  /**
   * The type comes from the app's own view classes. bind casts to it, so the layout must declare
   * this exact class, or a subclass of it, under the chartView ID. The same holds for
   * fundGroupBottomLayout and indexChartView.
   */
  public final FundQuoteChartView chartView;

  public final ConstraintLayout containerLayout;

  public final TextView currentDotUpdownRate;

  public final TextView currentHsUpdownRate;

  public final TextView dailyUpdownRate;

  public final TextView dailyUpdownRateTag;

  public final TextView dayUpdaterate;

  public final TextView dayUpdaterateTag;

  /**
   * Typed as plain View, with no cast in bind, so any view class under this ID is accepted.
   * dividerLine6, dividerView1, dividerView2, titleDivider and touchIndexBg work the same way.
   */
  public final View divider1;

  public final View dividerLine6;

  public final View dividerView1;

  public final View dividerView2;

  public final SuperButton dot1;

  public final SuperButton dot2;

  public final SuperButton dot3;

  public final SuperButton dot4;

  public final TextView dotTag1;

  public final TextView dotTag2;

  public final TextView footerText;

  public final TextView foundDays;

  public final TextView foundDaysTag;

  public final TextView foundUpdownRate;

  public final TextView foundUpdownRateTag;

  public final SuperButton fundDot;

  public final FundQuoteBottomView fundGroupBottomLayout;

  public final ImageView fundGroupImg;

  public final TextView fundGroupInfo;

  public final TextView fundGroupInfoProvider;

  public final TextView fundGroupName;

  public final TextView fundGroupNetValue;

  public final TextView fundGroupUpdownRate;

  public final TextView fundGroupUpdownRatePercent;

  public final ConstraintLayout fundGroupValuesLayout;

  public final TextView historyNetValueMore;

  public final SuperButton hsDot;

  public final IndexChartView indexChartView;

  public final FlexboxLayout infoLayout;

  public final TextView moreAboutGroupManager;

  public final TextView moreCase;

  public final TextView morePosition;

  public final NestedScrollView nestedScrollView;

  public final TextView netValueUpdateData;

  public final TextView netvalue;

  public final TextView netvalueTag;

  public final RadioButton oneMonth;

  public final RadioButton oneYear;

  /**
   * Looked up by its own ID, separately from the five RadioButton fields. The binding records no
   * link between this group and those buttons; which buttons it actually contains depends only on
   * the layout hierarchy.
   */
  public final RadioGroup peroidRadioGroup;

  public final PieChart pieChart;

  public final TextView posiotnListTitle1;

  public final TextView posiotnListTitle2;

  public final TextView posiotnListTitle3;

  public final RecyclerView positionRecyclerView;

  public final SuperButton postionViewBg;

  public final SmartRefreshLayout refreshLayout;

  public final Group sellGroup;

  public final RecyclerView sellRecyclerView;

  public final TextView sellTitle1;

  public final TextView sellTitle2;

  public final ImageView shadow;

  public final TextView sinceProfitRate;

  public final RadioButton sixMonth;

  public final FlexboxLayout tagsLayout;

  public final RadioButton threeMonth;

  public final TextView title1;

  public final TextView title2;

  public final TextView title3;

  public final View titleDivider;

  /**
   * Child binding for the included title bar. Its views are fields of TitleLayoutBinding, not of this
   * class.
   */
  public final TitleLayoutBinding titleLayout;

  public final ImageView topArrow;

  public final TextView touchDate;

  public final View touchIndexBg;

  public final TextView type1;

  public final TextView type2;

  public final TextView type3;

  public final TextView type4;

  /**
   * Private, and called only from bind after every lookup has returned a view. Parameters are
   * positional and many share a type: for example, the many TextView arguments sit next to each
   * other. Swapping two same-typed arguments here or at the call in bind compiles without error
   * but silently binds fields to the wrong views.
   */
  private FundGroupDetailsBinding(ConstraintLayout rootView, RadioButton allRadio, Group buyGroup,
      RecyclerView buyRecyclerView, TextView buyTitle1, TextView buyTitle2, SuperButton caseBg,
      Group caseGroup, TextView caseInfo, TextView caseInfoTag, TextView caseUpdateDate,
      FundQuoteChartView chartView, ConstraintLayout containerLayout,
      TextView currentDotUpdownRate, TextView currentHsUpdownRate, TextView dailyUpdownRate,
      TextView dailyUpdownRateTag, TextView dayUpdaterate, TextView dayUpdaterateTag, View divider1,
      View dividerLine6, View dividerView1, View dividerView2, SuperButton dot1, SuperButton dot2,
      SuperButton dot3, SuperButton dot4, TextView dotTag1, TextView dotTag2, TextView footerText,
      TextView foundDays, TextView foundDaysTag, TextView foundUpdownRate,
      TextView foundUpdownRateTag, SuperButton fundDot, FundQuoteBottomView fundGroupBottomLayout,
      ImageView fundGroupImg, TextView fundGroupInfo, TextView fundGroupInfoProvider,
      TextView fundGroupName, TextView fundGroupNetValue, TextView fundGroupUpdownRate,
      TextView fundGroupUpdownRatePercent, ConstraintLayout fundGroupValuesLayout,
      TextView historyNetValueMore, SuperButton hsDot, IndexChartView indexChartView,
      FlexboxLayout infoLayout, TextView moreAboutGroupManager, TextView moreCase,
      TextView morePosition, NestedScrollView nestedScrollView, TextView netValueUpdateData,
      TextView netvalue, TextView netvalueTag, RadioButton oneMonth, RadioButton oneYear,
      RadioGroup peroidRadioGroup, PieChart pieChart, TextView posiotnListTitle1,
      TextView posiotnListTitle2, TextView posiotnListTitle3, RecyclerView positionRecyclerView,
      SuperButton postionViewBg, SmartRefreshLayout refreshLayout, Group sellGroup,
      RecyclerView sellRecyclerView, TextView sellTitle1, TextView sellTitle2, ImageView shadow,
      TextView sinceProfitRate, RadioButton sixMonth, FlexboxLayout tagsLayout,
      RadioButton threeMonth, TextView title1, TextView title2, TextView title3,
      View titleDivider, TitleLayoutBinding titleLayoutBinding, ImageView topArrow, TextView touchDate,
      View touchIndexBg, TextView type1, TextView type2, TextView type3, TextView type4) {
    // Each assignment copies one argument into the final field of the same name. The single
    // exception is the title bar binding, which is stored under a shorter field name below.
    this.rootView = rootView;
    this.allRadio = allRadio;
    this.buyGroup = buyGroup;
    this.buyRecyclerView = buyRecyclerView;
    this.buyTitle1 = buyTitle1;
    this.buyTitle2 = buyTitle2;
    this.caseBg = caseBg;
    this.caseGroup = caseGroup;
    this.caseInfo = caseInfo;
    this.caseInfoTag = caseInfoTag;
    this.caseUpdateDate = caseUpdateDate;
    this.chartView = chartView;
    this.containerLayout = containerLayout;
    this.currentDotUpdownRate = currentDotUpdownRate;
    this.currentHsUpdownRate = currentHsUpdownRate;
    this.dailyUpdownRate = dailyUpdownRate;
    this.dailyUpdownRateTag = dailyUpdownRateTag;
    this.dayUpdaterate = dayUpdaterate;
    this.dayUpdaterateTag = dayUpdaterateTag;
    this.divider1 = divider1;
    this.dividerLine6 = dividerLine6;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dotTag1 = dotTag1;
    this.dotTag2 = dotTag2;
    this.footerText = footerText;
    this.foundDays = foundDays;
    this.foundDaysTag = foundDaysTag;
    this.foundUpdownRate = foundUpdownRate;
    this.foundUpdownRateTag = foundUpdownRateTag;
    this.fundDot = fundDot;
    this.fundGroupBottomLayout = fundGroupBottomLayout;
    this.fundGroupImg = fundGroupImg;
    this.fundGroupInfo = fundGroupInfo;
    this.fundGroupInfoProvider = fundGroupInfoProvider;
    this.fundGroupName = fundGroupName;
    this.fundGroupNetValue = fundGroupNetValue;
    this.fundGroupUpdownRate = fundGroupUpdownRate;
    this.fundGroupUpdownRatePercent = fundGroupUpdownRatePercent;
    this.fundGroupValuesLayout = fundGroupValuesLayout;
    this.historyNetValueMore = historyNetValueMore;
    this.hsDot = hsDot;
    this.indexChartView = indexChartView;
    this.infoLayout = infoLayout;
    this.moreAboutGroupManager = moreAboutGroupManager;
    this.moreCase = moreCase;
    this.morePosition = morePosition;
    this.nestedScrollView = nestedScrollView;
    this.netValueUpdateData = netValueUpdateData;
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
    this.refreshLayout = refreshLayout;
    this.sellGroup = sellGroup;
    this.sellRecyclerView = sellRecyclerView;
    this.sellTitle1 = sellTitle1;
    this.sellTitle2 = sellTitle2;
    this.shadow = shadow;
    this.sinceProfitRate = sinceProfitRate;
    this.sixMonth = sixMonth;
    this.tagsLayout = tagsLayout;
    this.threeMonth = threeMonth;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.titleDivider = titleDivider;
    // The parameter is named titleLayoutBinding but is stored in the field titleLayout. It is the
    // child binding built in bind, not the raw title bar view.
    this.titleLayout = titleLayoutBinding;
    this.topArrow = topArrow;
    this.touchDate = touchDate;
    this.touchIndexBg = touchIndexBg;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
    this.type4 = type4;
  }

  /**
   * Returns the exact view that was passed to bind. After inflate or inflateAttach, that is the
   * root of the inflated layout, never the parent passed to inflateAttach.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment. LayoutInflater then has no parent from which to
   * generate layout params for the root, so the caller must supply them when adding the root to a
   * container.
   */
  public static FundGroupDetailsBinding inflate(LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it. When attachToParent is false, parent may be null. When it is not null,
   * it is only passed to the inflater, which uses it to build the root's layout params.
   */
  public static FundGroupDetailsBinding inflateAttach(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is wanted. With attachToRoot
    // true, LayoutInflater returns the parent instead of the layout root, and bind would then
    // search from and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_fundgroup_details, parent, false);
    if (attachToParent) {
      // Attachment happens before bind. If bind later throws for a missing view, the root stays
      // attached to parent.
      parent.addView(root);
    }
    // Binding starts from the inflated root, so it always sees the complete layout, whether or not
    // the root was attached.
    return bind(root);
  }

  /**
   * Performs every lookup inside the labeled block that follows. A null result breaks out of the
   * block, skipping the constructor, and falls through to the throw that reports the last ID
   * tried. An exception raised during a lookup or a cast propagates unchanged and does not go
   * through that report.
   */
  public static FundGroupDetailsBinding bind(View rootView) {
    // On the first missing child view, its resource name is reported below.
    int id;
    // The labeled block is what lets each null check jump straight past the return to the error
    // path with a single break. Code after the block runs only when some lookup failed.
    missingId: {
      // The ID is stored before each lookup so that, on a break, the variable still names the view
      // that was missing. Removing or reordering these assignments would make the error report
      // name the wrong view.
      id = R.id.all;
      // Lookups run in a fixed order, one per field, and the first null ends the sequence. For
      // example, if the lookup under R.id.buyGroup returns null, every lookup from buyRecyclerView
      // onward never runs and the report names buyGroup.
      RadioButton allRadio = (RadioButton) ViewFinder.find(rootView, R.id.all);
      if (allRadio == null) {
        break missingId;
      }

      id = R.id.buyGroup;
      // The cast is applied to the lookup result before the null check. A view of another class
      // under this ID throws ClassCastException at this point instead of producing the
      // missing-view message. A null result passes through the cast and reaches the check.
      Group buyGroup = (Group) ViewFinder.find(rootView, R.id.buyGroup);
      if (buyGroup == null) {
        break missingId;
      }

      id = R.id.buyRecyclerView;
      RecyclerView buyRecyclerView = (RecyclerView) ViewFinder.find(rootView, R.id.buyRecyclerView);
      if (buyRecyclerView == null) {
        break missingId;
      }

      id = R.id.buyTitle1;
      TextView buyTitle1 = (TextView) ViewFinder.find(rootView, R.id.buyTitle1);
      if (buyTitle1 == null) {
        break missingId;
      }

      id = R.id.buyTitle2;
      TextView buyTitle2 = (TextView) ViewFinder.find(rootView, R.id.buyTitle2);
      if (buyTitle2 == null) {
        break missingId;
      }

      id = R.id.caseBg;
      SuperButton caseBg = (SuperButton) ViewFinder.find(rootView, R.id.caseBg);
      if (caseBg == null) {
        break missingId;
      }

      id = R.id.caseGroup;
      Group caseGroup = (Group) ViewFinder.find(rootView, R.id.caseGroup);
      if (caseGroup == null) {
        break missingId;
      }

      id = R.id.caseInfo;
      TextView caseInfo = (TextView) ViewFinder.find(rootView, R.id.caseInfo);
      if (caseInfo == null) {
        break missingId;
      }

      id = R.id.caseInfoTag;
      TextView caseInfoTag = (TextView) ViewFinder.find(rootView, R.id.caseInfoTag);
      if (caseInfoTag == null) {
        break missingId;
      }

      id = R.id.caseUpdateDate;
      TextView caseUpdateDate = (TextView) ViewFinder.find(rootView, R.id.caseUpdateDate);
      if (caseUpdateDate == null) {
        break missingId;
      }

      id = R.id.chartView;
      FundQuoteChartView chartView = (FundQuoteChartView) ViewFinder.find(rootView, R.id.chartView);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.containerLayout);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.currentDotUpdownRate;
      TextView currentDotUpdownRate = (TextView) ViewFinder.find(rootView, R.id.currentDotUpdownRate);
      if (currentDotUpdownRate == null) {
        break missingId;
      }

      id = R.id.currentHsUpdownRate;
      TextView currentHsUpdownRate = (TextView) ViewFinder.find(rootView, R.id.currentHsUpdownRate);
      if (currentHsUpdownRate == null) {
        break missingId;
      }

      id = R.id.dailyUpdownRate;
      TextView dailyUpdownRate = (TextView) ViewFinder.find(rootView, R.id.dailyUpdownRate);
      if (dailyUpdownRate == null) {
        break missingId;
      }

      id = R.id.dailyUpdownRateTag;
      TextView dailyUpdownRateTag = (TextView) ViewFinder.find(rootView, R.id.dailyUpdownRateTag);
      if (dailyUpdownRateTag == null) {
        break missingId;
      }

      id = R.id.dayUpdaterate;
      TextView dayUpdaterate = (TextView) ViewFinder.find(rootView, R.id.dayUpdaterate);
      if (dayUpdaterate == null) {
        break missingId;
      }

      id = R.id.dayUpdaterateTag;
      TextView dayUpdaterateTag = (TextView) ViewFinder.find(rootView, R.id.dayUpdaterateTag);
      if (dayUpdaterateTag == null) {
        break missingId;
      }

      id = R.id.divider1;
      // No cast is applied here, so any view class satisfies this lookup; only a null result stops
      // binding.
      View divider1 = ViewFinder.find(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.dividerLine6;
      View dividerLine6 = ViewFinder.find(rootView, R.id.dividerLine6);
      if (dividerLine6 == null) {
        break missingId;
      }

      id = R.id.dividerView1;
      View dividerView1 = ViewFinder.find(rootView, R.id.dividerView1);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.dividerView2;
      View dividerView2 = ViewFinder.find(rootView, R.id.dividerView2);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.dot1;
      SuperButton dot1 = (SuperButton) ViewFinder.find(rootView, R.id.dot1);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      SuperButton dot2 = (SuperButton) ViewFinder.find(rootView, R.id.dot2);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      SuperButton dot3 = (SuperButton) ViewFinder.find(rootView, R.id.dot3);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      SuperButton dot4 = (SuperButton) ViewFinder.find(rootView, R.id.dot4);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dotTag1;
      TextView dotTag1 = (TextView) ViewFinder.find(rootView, R.id.dotTag1);
      if (dotTag1 == null) {
        break missingId;
      }

      id = R.id.dotTag2;
      TextView dotTag2 = (TextView) ViewFinder.find(rootView, R.id.dotTag2);
      if (dotTag2 == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewFinder.find(rootView, R.id.footerText);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.foundDays;
      TextView foundDays = (TextView) ViewFinder.find(rootView, R.id.foundDays);
      if (foundDays == null) {
        break missingId;
      }

      id = R.id.foundDaysTag;
      TextView foundDaysTag = (TextView) ViewFinder.find(rootView, R.id.foundDaysTag);
      if (foundDaysTag == null) {
        break missingId;
      }

      id = R.id.foundUpdownRate;
      TextView foundUpdownRate = (TextView) ViewFinder.find(rootView, R.id.foundUpdownRate);
      if (foundUpdownRate == null) {
        break missingId;
      }

      id = R.id.foundUpdownRateTag;
      TextView foundUpdownRateTag = (TextView) ViewFinder.find(rootView, R.id.foundUpdownRateTag);
      if (foundUpdownRateTag == null) {
        break missingId;
      }

      id = R.id.fundDot;
      SuperButton fundDot = (SuperButton) ViewFinder.find(rootView, R.id.fundDot);
      if (fundDot == null) {
        break missingId;
      }

      // The cast requires the layout to declare the app's bottom view class under this ID. If it
      // declares a different class, the exception is a ClassCastException, not the missing-view
      // report.
      id = R.id.fundGroupBottomLayout;
      FundQuoteBottomView fundGroupBottomLayout = (FundQuoteBottomView) ViewFinder.find(rootView, R.id.fundGroupBottomLayout);
      if (fundGroupBottomLayout == null) {
        break missingId;
      }

      id = R.id.fundGroupImg;
      ImageView fundGroupImg = (ImageView) ViewFinder.find(rootView, R.id.fundGroupImg);
      if (fundGroupImg == null) {
        break missingId;
      }

      id = R.id.fundGroupInfo;
      TextView fundGroupInfo = (TextView) ViewFinder.find(rootView, R.id.fundGroupInfo);
      if (fundGroupInfo == null) {
        break missingId;
      }

      id = R.id.fundGroupInfoProvider;
      TextView fundGroupInfoProvider = (TextView) ViewFinder.find(rootView, R.id.fundGroupInfoProvider);
      if (fundGroupInfoProvider == null) {
        break missingId;
      }

      id = R.id.fundGroupName;
      TextView fundGroupName = (TextView) ViewFinder.find(rootView, R.id.fundGroupName);
      if (fundGroupName == null) {
        break missingId;
      }

      id = R.id.fundGroupNetValue;
      TextView fundGroupNetValue = (TextView) ViewFinder.find(rootView, R.id.fundGroupNetValue);
      if (fundGroupNetValue == null) {
        break missingId;
      }

      id = R.id.fundGroupUpdownRate;
      TextView fundGroupUpdownRate = (TextView) ViewFinder.find(rootView, R.id.fundGroupUpdownRate);
      if (fundGroupUpdownRate == null) {
        break missingId;
      }

      id = R.id.fundGroupUpdownRatePercent;
      TextView fundGroupUpdownRatePercent = (TextView) ViewFinder.find(rootView, R.id.fundGroupUpdownRatePercent);
      if (fundGroupUpdownRatePercent == null) {
        break missingId;
      }

      id = R.id.fundGroupValuesLayout;
      ConstraintLayout fundGroupValuesLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.fundGroupValuesLayout);
      if (fundGroupValuesLayout == null) {
        break missingId;
      }

      id = R.id.historyNetValueMore;
      TextView historyNetValueMore = (TextView) ViewFinder.find(rootView, R.id.historyNetValueMore);
      if (historyNetValueMore == null) {
        break missingId;
      }

      id = R.id.hsDot;
      SuperButton hsDot = (SuperButton) ViewFinder.find(rootView, R.id.hsDot);
      if (hsDot == null) {
        break missingId;
      }

      id = R.id.indexChartView;
      IndexChartView indexChartView = (IndexChartView) ViewFinder.find(rootView, R.id.indexChartView);
      if (indexChartView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      FlexboxLayout infoLayout = (FlexboxLayout) ViewFinder.find(rootView, R.id.infoLayout);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.moreAboutGroupManager;
      TextView moreAboutGroupManager = (TextView) ViewFinder.find(rootView, R.id.moreAboutGroupManager);
      if (moreAboutGroupManager == null) {
        break missingId;
      }

      id = R.id.moreCase;
      TextView moreCase = (TextView) ViewFinder.find(rootView, R.id.moreCase);
      if (moreCase == null) {
        break missingId;
      }

      id = R.id.morePosition;
      TextView morePosition = (TextView) ViewFinder.find(rootView, R.id.morePosition);
      if (morePosition == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.netValueUpdateData;
      TextView netValueUpdateData = (TextView) ViewFinder.find(rootView, R.id.netValueUpdateData);
      if (netValueUpdateData == null) {
        break missingId;
      }

      id = R.id.netvalue;
      TextView netvalue = (TextView) ViewFinder.find(rootView, R.id.netvalue);
      if (netvalue == null) {
        break missingId;
      }

      id = R.id.netvalueTag;
      TextView netvalueTag = (TextView) ViewFinder.find(rootView, R.id.netvalueTag);
      if (netvalueTag == null) {
        break missingId;
      }

      id = R.id.oneMonth;
      RadioButton oneMonth = (RadioButton) ViewFinder.find(rootView, R.id.oneMonth);
      if (oneMonth == null) {
        break missingId;
      }

      id = R.id.oneYear;
      RadioButton oneYear = (RadioButton) ViewFinder.find(rootView, R.id.oneYear);
      if (oneYear == null) {
        break missingId;
      }

      // The ID name keeps its existing spelling. The lookup has to use exactly the name the layout
      // declares, or it returns null and binding stops here.
      id = R.id.peroidRadioGroup;
      RadioGroup peroidRadioGroup = (RadioGroup) ViewFinder.find(rootView, R.id.peroidRadioGroup);
      if (peroidRadioGroup == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = (PieChart) ViewFinder.find(rootView, R.id.pieChart);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle1;
      TextView posiotnListTitle1 = (TextView) ViewFinder.find(rootView, R.id.posiotnListTitle1);
      if (posiotnListTitle1 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle2;
      TextView posiotnListTitle2 = (TextView) ViewFinder.find(rootView, R.id.posiotnListTitle2);
      if (posiotnListTitle2 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle3;
      TextView posiotnListTitle3 = (TextView) ViewFinder.find(rootView, R.id.posiotnListTitle3);
      if (posiotnListTitle3 == null) {
        break missingId;
      }

      id = R.id.positionRecyclerView;
      RecyclerView positionRecyclerView = (RecyclerView) ViewFinder.find(rootView, R.id.positionRecyclerView);
      if (positionRecyclerView == null) {
        break missingId;
      }

      id = R.id.postionViewBg;
      SuperButton postionViewBg = (SuperButton) ViewFinder.find(rootView, R.id.postionViewBg);
      if (postionViewBg == null) {
        break missingId;
      }

      // When this lookup and the later ones succeed, the refresh layout is handed over as found.
      // No listeners or configuration are applied anywhere in this class.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sellGroup;
      Group sellGroup = (Group) ViewFinder.find(rootView, R.id.sellGroup);
      if (sellGroup == null) {
        break missingId;
      }

      id = R.id.sellRecyclerView;
      RecyclerView sellRecyclerView = (RecyclerView) ViewFinder.find(rootView, R.id.sellRecyclerView);
      if (sellRecyclerView == null) {
        break missingId;
      }

      id = R.id.sellTitle1;
      TextView sellTitle1 = (TextView) ViewFinder.find(rootView, R.id.sellTitle1);
      if (sellTitle1 == null) {
        break missingId;
      }

      id = R.id.sellTitle2;
      TextView sellTitle2 = (TextView) ViewFinder.find(rootView, R.id.sellTitle2);
      if (sellTitle2 == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) ViewFinder.find(rootView, R.id.shadow);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sinceProfitRate;
      TextView sinceProfitRate = (TextView) ViewFinder.find(rootView, R.id.sinceProfitRate);
      if (sinceProfitRate == null) {
        break missingId;
      }

      id = R.id.sixMonth;
      RadioButton sixMonth = (RadioButton) ViewFinder.find(rootView, R.id.sixMonth);
      if (sixMonth == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewFinder.find(rootView, R.id.tagsLayout);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.threeMonth;
      RadioButton threeMonth = (RadioButton) ViewFinder.find(rootView, R.id.threeMonth);
      if (threeMonth == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.find(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = (TextView) ViewFinder.find(rootView, R.id.title2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = (TextView) ViewFinder.find(rootView, R.id.title3);
      if (title3 == null) {
        break missingId;
      }

      // This ID is taken from com.tordevik.trade.R, not from the app's R. The layout must hold the
      // view under that package's resource ID, and on failure the reported name is resolved from
      // that ID.
      id = com.tordevik.trade.R.id.titleDivider;
      View titleDivider = ViewFinder.find(rootView, com.tordevik.trade.R.id.titleDivider);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The title bar is first found as a plain View, so its own class is not checked. It is then
      // wrapped in its own binding instead of being stored directly.
      View titleLayout = ViewFinder.find(rootView, R.id.titleLayout);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after titleLayout was found non-null. Anything thrown by TitleLayoutBinding.bind
      // propagates from this call directly, not through the missing-ID path of this method.
      TitleLayoutBinding titleLayoutBinding = TitleLayoutBinding.bind(titleLayout);

      // Lookups continue after the child binding is built. If one of these returns null, the title
      // bar binding already created is discarded along with every other local.
      id = R.id.topArrow;
      ImageView topArrow = (ImageView) ViewFinder.find(rootView, R.id.topArrow);
      if (topArrow == null) {
        break missingId;
      }

      id = R.id.touchDate;
      TextView touchDate = (TextView) ViewFinder.find(rootView, R.id.touchDate);
      if (touchDate == null) {
        break missingId;
      }

      id = R.id.touchIndexBg;
      View touchIndexBg = ViewFinder.find(rootView, R.id.touchIndexBg);
      if (touchIndexBg == null) {
        break missingId;
      }

      id = R.id.type1;
      TextView type1 = (TextView) ViewFinder.find(rootView, R.id.type1);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      TextView type2 = (TextView) ViewFinder.find(rootView, R.id.type2);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type3;
      TextView type3 = (TextView) ViewFinder.find(rootView, R.id.type3);
      if (type3 == null) {
        break missingId;
      }

      id = R.id.type4;
      TextView type4 = (TextView) ViewFinder.find(rootView, R.id.type4);
      if (type4 == null) {
        break missingId;
      }

      // Reached only when no break occurred. The root is cast to ConstraintLayout only at this
      // point, so a root of another class is detected after all child lookups have finished.
      return new FundGroupDetailsBinding((ConstraintLayout) rootView, allRadio, buyGroup,
          buyRecyclerView, buyTitle1, buyTitle2, caseBg, caseGroup, caseInfo, caseInfoTag,
          caseUpdateDate, chartView, containerLayout, currentDotUpdownRate, currentHsUpdownRate,
          dailyUpdownRate, dailyUpdownRateTag, dayUpdaterate, dayUpdaterateTag, divider1,
          dividerLine6, dividerView1, dividerView2, dot1, dot2, dot3, dot4, dotTag1, dotTag2,
          footerText, foundDays, foundDaysTag, foundUpdownRate, foundUpdownRateTag, fundDot,
          fundGroupBottomLayout, fundGroupImg, fundGroupInfo, fundGroupInfoProvider, fundGroupName,
          fundGroupNetValue, fundGroupUpdownRate, fundGroupUpdownRatePercent, fundGroupValuesLayout,
          historyNetValueMore, hsDot, indexChartView, infoLayout, moreAboutGroupManager, moreCase,
          morePosition, nestedScrollView, netValueUpdateData, netvalue, netvalueTag, oneMonth,
          oneYear, peroidRadioGroup, pieChart, posiotnListTitle1, posiotnListTitle2,
          posiotnListTitle3, positionRecyclerView, postionViewBg, refreshLayout, sellGroup,
          sellRecyclerView, sellTitle1, sellTitle2, shadow, sinceProfitRate, sixMonth, tagsLayout,
          threeMonth, title1, title2, title3, titleDivider, titleLayoutBinding, topArrow, touchDate,
          touchIndexBg, type1, type2, type3, type4);
    }
    // Reached only through a break, when id holds the last ID assigned before the failed lookup.
    // getResourceName returns a name of the form package:type/entry. For example, if the dot3
    // lookup returned null, the name ends in id/dot3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not as a checked exception. A caller that
    // wants to handle a layout without a required view must catch this exception type around bind
    // or the inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
