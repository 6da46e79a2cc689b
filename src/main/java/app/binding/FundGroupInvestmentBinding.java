/*
 * Turns the view tree of the activity_trade_fundgroup_investment layout into one object with a
 * typed, final reference for each named child, including a nested TitleBarBinding for the included
 * title bar. The two inflate overloads create the tree and pass it to bind. bind resolves each id
 * in the same order the fields are declared, casts each result to its widget type and hands
 * everything to the private constructor. If any lookup yields null, binding stops at that id and
 * an exception naming it is thrown, so a caller never receives a partly filled instance.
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

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.fund.ui.view.chart.FundQuoteChartView;
import com.talrevel.stock.fund.ui.view.chart.IndexChartView;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances exist only through bind, since the constructor is private. Every reference is final,
 * so a binding stays tied to the one view tree it was built from.
 */
public final class FundGroupInvestmentBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout. Unlike the public child
   * fields, it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Resolved from R.id.all, so the field name and the layout id differ; search the layout for all,
   * not allRadio.
   */
  @NonNull
  public final RadioButton allRadio;

  /**
   * Resolved from R.id.arrow1, not from an id named arrow.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FundQuoteChartView chartView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView confirmTag;

  /**
   * A child found by R.id.containerLayout, distinct from the root: bind looks it up like any other
   * view rather than reusing rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView currentDotUpdownRate;

  @NonNull
  public final TextView currentHsUpdownRate;

  @NonNull
  public final View dividerView1;

  @NonNull
  public final TextView dotTag1;

  @NonNull
  public final TextView dotTag2;

  @NonNull
  public final SuperButton fundDot;

  /**
   * A ConstraintLayout Group applies visibility and elevation to the views it references. Changing
   * this field's visibility therefore affects those views rather than drawing anything itself.
   */
  @NonNull
  public final Group fundGroup;

  @NonNull
  public final FundQuoteBottomView fundGroupBottomLayout;

  @NonNull
  public final TextView fundGroupName;

  @NonNull
  public final ConstraintLayout fundGroupValuesLayout;

  @NonNull
  public final TextView groupDetails;

  @NonNull
  public final SuperButton hsDot;

  @NonNull
  public final IndexChartView indexChartView;

  @NonNull
  public final TextView investmentCompany;

  @NonNull
  public final ImageView investmentCompanyImg;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ShapeLinearLayout onWayAssetLayout;

  @NonNull
  public final RadioButton oneMonth;

  @NonNull
  public final RadioButton oneYear;

  @NonNull
  public final RadioGroup peroidRadioGroup;

  /**
   * profitDetailsBtn and tradeRecordBtn are typed DrawableTextView, so the layout must declare
   * both ids with that custom class or a subclass.
   */
  @NonNull
  public final DrawableTextView profitDetailsBtn;

  @NonNull
  public final View quoteDivider;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final RadioButton sixMonth;

  @NonNull
  public final TabLayoutIndicatorWidthCustom tabsLayout;

  @NonNull
  public final RadioButton threeMonth;

  @NonNull
  public final TextView title1;

  @NonNull
  public final View titleDivider;

  /**
   * Not a view but a nested binding: bind passes the included title bar's root to
   * TitleBarBinding.bind and stores the result, so the title bar's children are reached through
   * this object.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final View topDivider2Line;

  @NonNull
  public final View topDividerLine;

  @NonNull
  public final TextView totalNumTag;

  @NonNull
  public final TextView totalProfit;

  @NonNull
  public final TextView totalProfitTag;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView touchDate;

  @NonNull
  public final View touchIndexBg;

  @NonNull
  public final DrawableTextView tradeRecordBtn;

  /**
   * Resolved from R.id.tv_onway_tag, and tvOnwayValue likewise from tv_onway_value, so these
   * layout ids use underscores where the fields use camel case.
   */
  @NonNull
  public final TextView tvOnwayTag;

  @NonNull
  public final TextView tvOnwayValue;

  @NonNull
  public final TextView yesterdayProfit;

  @NonNull
  public final TextView yesterdayProfitTag;

  /**
   * Called only from bind, after every lookup has produced a non-null view, and it stores the
   * arguments without further checks. The parameter order must match bind's argument list exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private FundGroupInvestmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RadioButton allRadio, @NonNull ImageView arrow, @NonNull FundQuoteChartView chartView,
      @NonNull TextView confirm, @NonNull TextView confirmTag,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView currentDotUpdownRate,
      @NonNull TextView currentHsUpdownRate, @NonNull View dividerView1, @NonNull TextView dotTag1,
      @NonNull TextView dotTag2, @NonNull SuperButton fundDot, @NonNull Group fundGroup,
      @NonNull FundQuoteBottomView fundGroupBottomLayout, @NonNull TextView fundGroupName,
      @NonNull ConstraintLayout fundGroupValuesLayout, @NonNull TextView groupDetails,
      @NonNull SuperButton hsDot, @NonNull IndexChartView indexChartView,
      @NonNull TextView investmentCompany, @NonNull ImageView investmentCompanyImg,
      @NonNull NestedScrollView nestedScrollView, @NonNull ShapeLinearLayout onWayAssetLayout,
      @NonNull RadioButton oneMonth, @NonNull RadioButton oneYear,
      @NonNull RadioGroup peroidRadioGroup, @NonNull DrawableTextView profitDetailsBtn,
      @NonNull View quoteDivider, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView shadow, @NonNull RadioButton sixMonth,
      @NonNull TabLayoutIndicatorWidthCustom tabsLayout, @NonNull RadioButton threeMonth,
      @NonNull TextView title1, @NonNull View titleDivider, @NonNull TitleBarBinding titleLayout,
      @NonNull View topDivider2Line, @NonNull View topDividerLine, @NonNull TextView totalNumTag,
      @NonNull TextView totalProfit, @NonNull TextView totalProfitTag, @NonNull TextView totalValue,
      @NonNull TextView touchDate, @NonNull View touchIndexBg,
      @NonNull DrawableTextView tradeRecordBtn, @NonNull TextView tvOnwayTag,
      @NonNull TextView tvOnwayValue, @NonNull TextView yesterdayProfit,
      @NonNull TextView yesterdayProfitTag) {
    this.rootLayout = rootLayout;
    this.allRadio = allRadio;
    this.arrow = arrow;
    this.chartView = chartView;
    this.confirm = confirm;
    this.confirmTag = confirmTag;
    this.containerLayout = containerLayout;
    this.currentDotUpdownRate = currentDotUpdownRate;
    this.currentHsUpdownRate = currentHsUpdownRate;
    this.dividerView1 = dividerView1;
    this.dotTag1 = dotTag1;
    this.dotTag2 = dotTag2;
    this.fundDot = fundDot;
    this.fundGroup = fundGroup;
    this.fundGroupBottomLayout = fundGroupBottomLayout;
    this.fundGroupName = fundGroupName;
    this.fundGroupValuesLayout = fundGroupValuesLayout;
    this.groupDetails = groupDetails;
    this.hsDot = hsDot;
    this.indexChartView = indexChartView;
    this.investmentCompany = investmentCompany;
    this.investmentCompanyImg = investmentCompanyImg;
    this.nestedScrollView = nestedScrollView;
    this.onWayAssetLayout = onWayAssetLayout;
    this.oneMonth = oneMonth;
    this.oneYear = oneYear;
    this.peroidRadioGroup = peroidRadioGroup;
    this.profitDetailsBtn = profitDetailsBtn;
    this.quoteDivider = quoteDivider;
    this.refreshLayout = refreshLayout;
    this.shadow = shadow;
    this.sixMonth = sixMonth;
    this.tabsLayout = tabsLayout;
    this.threeMonth = threeMonth;
    this.title1 = title1;
    this.titleDivider = titleDivider;
    this.titleLayout = titleLayout;
    this.topDivider2Line = topDivider2Line;
    this.topDividerLine = topDividerLine;
    this.totalNumTag = totalNumTag;
    this.totalProfit = totalProfit;
    this.totalProfitTag = totalProfitTag;
    this.totalValue = totalValue;
    this.touchDate = touchDate;
    this.touchIndexBg = touchIndexBg;
    this.tradeRecordBtn = tradeRecordBtn;
    this.tvOnwayTag = tvOnwayTag;
    this.tvOnwayValue = tvOnwayValue;
    this.yesterdayProfit = yesterdayProfit;
    this.yesterdayProfitTag = yesterdayProfitTag;
  }

  /**
   * Returns the object bind received as rootView, which is the top of the whole bound tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent the inflater has nothing to build
   * layout parameters from, so the root's layout_ attributes from XML are ignored.
   */
  @NonNull
  public static FundGroupInvestmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. parent may be null only when attachToParent is false, because
   * attaching calls parent.addView.
   */
  @NonNull
  public static FundGroupInvestmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_trade_fundgroup_investment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, whether or not it has just been attached.
    return bind(root);
  }

  /**
   * Works on any view tree that has the expected ids and types, not only one made by inflate.
   * Lookups are by id from rootView, and a view of the wrong class causes a ClassCastException at
   * its cast instead of the missing-view exception.
   */
  @NonNull
  public static FundGroupInvestmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id always holds
    // the id of the lookup that failed, because it is assigned just before each call.
    missingId: {
      id = R.id.all;
      // This is the first lookup, so for a tree that contains none of the ids the error message
      // names the all id.
      RadioButton allRadio = (RadioButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (allRadio == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow = (ImageView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.chartView;
      // Custom chart views are cast like platform widgets, so the layout must declare
      // FundQuoteChartView or a subclass at this id.
      FundQuoteChartView chartView = (FundQuoteChartView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirmTag;
      TextView confirmTag = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (confirmTag == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = (ConstraintLayout) app.core.ViewFinder.findRequiredView(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.currentDotUpdownRate;
      TextView currentDotUpdownRate = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (currentDotUpdownRate == null) {
        break missingId;
      }

      id = R.id.currentHsUpdownRate;
      TextView currentHsUpdownRate = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (currentHsUpdownRate == null) {
        break missingId;
      }

      id = R.id.dividerView1;
      // Plain views such as this divider need no cast, so any View subclass at this id is
      // accepted.
      View dividerView1 = app.core.ViewFinder.findRequiredView(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.dotTag1;
      TextView dotTag1 = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (dotTag1 == null) {
        break missingId;
      }

      id = R.id.dotTag2;
      TextView dotTag2 = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (dotTag2 == null) {
        break missingId;
      }

      id = R.id.fundDot;
      SuperButton fundDot = (SuperButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (fundDot == null) {
        break missingId;
      }

      id = R.id.fundGroup;
      // A Group can be found by id like any view because it extends View, even though it has no
      // visible content of its own.
      Group fundGroup = (Group) app.core.ViewFinder.findRequiredView(rootView, id);
      if (fundGroup == null) {
        break missingId;
      }

      id = R.id.fundGroupBottomLayout;
      FundQuoteBottomView fundGroupBottomLayout = (FundQuoteBottomView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (fundGroupBottomLayout == null) {
        break missingId;
      }

      id = R.id.fundGroupName;
      TextView fundGroupName = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (fundGroupName == null) {
        break missingId;
      }

      id = R.id.fundGroupValuesLayout;
      ConstraintLayout fundGroupValuesLayout = (ConstraintLayout) app.core.ViewFinder.findRequiredView(rootView, id);
      if (fundGroupValuesLayout == null) {
        break missingId;
      }

      id = R.id.groupDetails;
      TextView groupDetails = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = R.id.hsDot;
      SuperButton hsDot = (SuperButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (hsDot == null) {
        break missingId;
      }

      id = R.id.indexChartView;
      IndexChartView indexChartView = (IndexChartView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (indexChartView == null) {
        break missingId;
      }

      id = R.id.investmentCompany;
      TextView investmentCompany = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (investmentCompany == null) {
        break missingId;
      }

      id = R.id.investmentCompanyImg;
      ImageView investmentCompanyImg = (ImageView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (investmentCompanyImg == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.onWayAssetLayout;
      // Cast to ShapeLinearLayout rather than a platform LinearLayout, so a plain LinearLayout at
      // this id would fail the cast.
      ShapeLinearLayout onWayAssetLayout = (ShapeLinearLayout) app.core.ViewFinder.findRequiredView(rootView, id);
      if (onWayAssetLayout == null) {
        break missingId;
      }

      id = R.id.oneMonth;
      RadioButton oneMonth = (RadioButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (oneMonth == null) {
        break missingId;
      }

      id = R.id.oneYear;
      RadioButton oneYear = (RadioButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (oneYear == null) {
        break missingId;
      }

      id = R.id.peroidRadioGroup;
      // The radio buttons around this lookup are each found by their own id, not read out of this
      // group, so every one of them needs an id in the layout.
      RadioGroup peroidRadioGroup = (RadioGroup) app.core.ViewFinder.findRequiredView(rootView, id);
      if (peroidRadioGroup == null) {
        break missingId;
      }

      id = R.id.profitDetailsBtn;
      DrawableTextView profitDetailsBtn = (DrawableTextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (profitDetailsBtn == null) {
        break missingId;
      }

      id = R.id.quoteDivider;
      View quoteDivider = app.core.ViewFinder.findRequiredView(rootView, id);
      if (quoteDivider == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Same type and id name as the refreshLayout in FragmentFundAssetBinding, but resolved only
      // within this tree.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) app.core.ViewFinder.findRequiredView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sixMonth;
      RadioButton sixMonth = (RadioButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (sixMonth == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      TabLayoutIndicatorWidthCustom tabsLayout = (TabLayoutIndicatorWidthCustom) app.core.ViewFinder.findRequiredView(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.threeMonth;
      RadioButton threeMonth = (RadioButton) app.core.ViewFinder.findRequiredView(rootView, id);
      if (threeMonth == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // This id comes from com.tordevik.trade.R rather than the app's R. The layout must therefore
      // use the id declared in that package's resources.
      id = com.tordevik.trade.R.id.titleDivider;
      View titleDivider = app.core.ViewFinder.findRequiredView(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The include's root is fetched here as a plain View; its typed children come from the
      // nested bind below.
      id = R.id.titleLayout;
      View titleLayout = app.core.ViewFinder.findRequiredView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Bound as soon as the include root is found, so any failure inside TitleBarBinding.bind
      // happens before topDivider2Line and the remaining ids are looked up.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.topDivider2Line;
      View topDivider2Line = app.core.ViewFinder.findRequiredView(rootView, id);
      if (topDivider2Line == null) {
        break missingId;
      }

      id = R.id.topDividerLine;
      View topDividerLine = app.core.ViewFinder.findRequiredView(rootView, id);
      if (topDividerLine == null) {
        break missingId;
      }

      id = R.id.totalNumTag;
      TextView totalNumTag = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (totalNumTag == null) {
        break missingId;
      }

      // Like titleDivider, this id is taken from com.tordevik.trade.R.
      id = com.tordevik.trade.R.id.totalProfit;
      TextView totalProfit = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (totalProfit == null) {
        break missingId;
      }

      id = R.id.totalProfitTag;
      TextView totalProfitTag = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (totalProfitTag == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.touchDate;
      TextView touchDate = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (touchDate == null) {
        break missingId;
      }

      id = R.id.touchIndexBg;
      View touchIndexBg = app.core.ViewFinder.findRequiredView(rootView, id);
      if (touchIndexBg == null) {
        break missingId;
      }

      id = R.id.tradeRecordBtn;
      DrawableTextView tradeRecordBtn = (DrawableTextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (tradeRecordBtn == null) {
        break missingId;
      }

      id = R.id.tv_onway_tag;
      TextView tvOnwayTag = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (tvOnwayTag == null) {
        break missingId;
      }

      id = R.id.tv_onway_value;
      TextView tvOnwayValue = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (tvOnwayValue == null) {
        break missingId;
      }

      id = R.id.yesterdayProfit;
      TextView yesterdayProfit = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (yesterdayProfit == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id resolved to a
      // non-null view.
      id = R.id.yesterdayProfitTag;
      TextView yesterdayProfitTag = (TextView) app.core.ViewFinder.findRequiredView(rootView, id);
      if (yesterdayProfitTag == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type fails with ClassCastException even when every child was found. The argument order
      // mirrors the constructor's parameter list.
      return new FundGroupInvestmentBinding((ConstraintLayout) rootView, allRadio, arrow, chartView,
          confirm, confirmTag, containerLayout, currentDotUpdownRate, currentHsUpdownRate,
          dividerView1, dotTag1, dotTag2, fundDot, fundGroup, fundGroupBottomLayout, fundGroupName,
          fundGroupValuesLayout, groupDetails, hsDot, indexChartView, investmentCompany,
          investmentCompanyImg, nestedScrollView, onWayAssetLayout, oneMonth, oneYear,
          peroidRadioGroup, profitDetailsBtn, quoteDivider, refreshLayout, shadow, sixMonth,
          tabsLayout, threeMonth, title1, titleDivider, binding_titleLayout, topDivider2Line,
          topDividerLine, totalNumTag, totalProfit, totalProfitTag, totalValue, touchDate,
          touchIndexBg, tradeRecordBtn, tvOnwayTag, tvOnwayValue, yesterdayProfit,
          yesterdayProfitTag);
    }
    // Converts the failing numeric id into its full resource name for the message. For example, a
    // missing refreshLayout gives <package>:id/refreshLayout, and the numeric id itself never
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind's @NonNull result holds. The exception is
    // unchecked, so callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
