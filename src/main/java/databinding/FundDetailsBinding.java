/*
 * Binds the fund_details layout: the private constructor resolves every view by ID from one root
 * and keeps each in a public final field. The included title bar is wrapped with
 * TitleLayoutBinding.bind rather than kept as a plain view. inflate builds the tree with no parent
 * and hands it to bind, while bind also accepts a root inflated elsewhere. The first missing ID
 * aborts construction with a NullPointerException naming it, so a built instance has every field
 * set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.TitleLayoutBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.fund.ui.view.chart.FundQuoteChartView;
import com.talrevel.stock.fund.ui.view.chart.IndexChartView;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

/**
 * fund_details.xml: the fund detail page (FundDetailsNewActivity). The title bar is the shared fund
 * title bar, included as titleLayout.
 */
public final class FundDetailsBinding {
    /**
     * Holds the root given to bind, unchecked. A null root fails at the first lookup, where
     * findViewById is called on null.
     */
    private final View rootView;
    /**
     * This is the only field that holds a binding object rather than a View; it wraps the view
     * found at R.id.titleLayout.
     */
    public final TitleLayoutBinding titleLayout;
    public final AppBarLayout appBarLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout topLayout;
    public final TextView fundName;
    public final TextView fundCode;
    public final FlexboxLayout tagLayout;
    public final TextView rate3Label;
    public final TextView rate3Value;
    public final TextView rate3Tag;
    public final LinearLayout quoteLayout;
    public final TextView dayUpdownRateTag;
    public final TextView dayUpdownRate;
    public final TextView newValueTag;
    public final TextView newValue;
    public final TextView wanPerProfitTag;
    public final TextView wanPerProfit;
    public final View quoteDivider;
    public final LinearLayout newFundLayout;
    public final ImageView newFundStateImg;
    public final TextView newStateTag;
    public final TextView newFundState1;
    public final TextView newFundState2;
    public final TextView newFundInfo1;
    public final TextView newFundState3;
    public final TextView newFundInfo2;
    public final TextView newFundState4;
    public final TextView newFundInfo3;
    public final TextView newFundState5;
    public final TextView newFundInfo4;
    public final TextView title1;
    /**
     * The view at tabsLayout must be this class or a subclass. A plain TabLayout there passes find
     * but fails the cast when the constructor assigns it.
     */
    public final TabLayoutIndicatorWidthCustom tabsLayout;
    public final View fundDot;
    public final TextView dotTag1;
    public final TextView currentDotUpdownRate;
    public final View hsDot;
    public final TextView dotTag2;
    public final ImageView arrowSelectImg;
    public final TextView currentHsUpdownRate;
    public final View touchIndexBg;
    public final TextView touchDate;
    public final TextView dayUpdaterateTag;
    public final TextView dayUpdaterate;
    public final TextView netvalueTag;
    public final TextView netvalue;
    /**
     * Two different chart classes sit under two IDs, and both are required lookups, so the layout
     * must contain both.
     */
    public final FundQuoteChartView chartView;
    public final IndexChartView chartView2;
    public final RadioGroup radioGroup;
    public final View title2Divider;
    public final TextView title2;
    public final TextView moreValue2;
    public final TextView listTitle1;
    public final TextView listTitle2;
    public final TextView listTitle3;
    public final RecyclerView historyValueRecyclerView;
    public final View dividerView3;
    public final LinearLayout historyLayout;
    public final TextView historyTitle1;
    public final TextView historyTitle2;
    public final TextView historyTitle3;
    public final RecyclerView historyResultRecyclerView;
    public final View dividerViewRules;
    public final TextView titleRules;
    public final TextView seeTradeRules;
    public final ConstraintLayout rulesBlock;
    public final TextView rulesTopText1;
    public final TextView rulesBottomText1;
    public final TextView rulesTopText2;
    public final View rulesDot2;
    public final View rulesLine2;
    public final TextView rulesBottomText2;
    public final TextView rulesTopText3;
    public final View rulesDot3;
    public final TextView rulesBottomText3;
    public final TextView rulesText;
    public final TabLayout fragmentTabs;
    public final RecyclerView f10RecyclerView;
    /**
     * The cast follows the declared type, not the name, so whatever sits at R.id.stateView must be
     * a SmartRefreshLayout.
     */
    public final SmartRefreshLayout stateView;
    public final FundQuoteBottomView fundQuoteBottomView;

    private FundDetailsBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches the whole subtree, so an ID may sit at any depth. If an ID occurs
        // twice, the first match in traversal order is taken.
        titleLayout = TitleLayoutBinding.bind(find(rootView, R.id.titleLayout));
        appBarLayout = find(rootView, R.id.appBarLayout);
        contentLayout = find(rootView, R.id.contentLayout);
        topLayout = find(rootView, R.id.topLayout);
        fundName = find(rootView, R.id.fundName);
        fundCode = find(rootView, R.id.fundCode);
        tagLayout = find(rootView, R.id.tagLayout);
        rate3Label = find(rootView, R.id.rate3Label);
        rate3Value = find(rootView, R.id.rate3Value);
        rate3Tag = find(rootView, R.id.rate3Tag);
        quoteLayout = find(rootView, R.id.quoteLayout);
        dayUpdownRateTag = find(rootView, R.id.dayUpdownRateTag);
        dayUpdownRate = find(rootView, R.id.dayUpdownRate);
        newValueTag = find(rootView, R.id.newValueTag);
        newValue = find(rootView, R.id.newValue);
        wanPerProfitTag = find(rootView, R.id.wanPerProfitTag);
        wanPerProfit = find(rootView, R.id.wanPerProfit);
        quoteDivider = find(rootView, R.id.quoteDivider);
        // Every view from here on is required even if the page never shows it. A layout variant
        // lacking any of these IDs cannot be bound by this class.
        newFundLayout = find(rootView, R.id.newFundLayout);
        newFundStateImg = find(rootView, R.id.newFundStateImg);
        newStateTag = find(rootView, R.id.newStateTag);
        newFundState1 = find(rootView, R.id.newFundState1);
        newFundState2 = find(rootView, R.id.newFundState2);
        newFundInfo1 = find(rootView, R.id.newFundInfo1);
        newFundState3 = find(rootView, R.id.newFundState3);
        newFundInfo2 = find(rootView, R.id.newFundInfo2);
        newFundState4 = find(rootView, R.id.newFundState4);
        newFundInfo3 = find(rootView, R.id.newFundInfo3);
        newFundState5 = find(rootView, R.id.newFundState5);
        newFundInfo4 = find(rootView, R.id.newFundInfo4);
        title1 = find(rootView, R.id.title1);
        tabsLayout = find(rootView, R.id.tabsLayout);
        fundDot = find(rootView, R.id.fundDot);
        dotTag1 = find(rootView, R.id.dotTag1);
        currentDotUpdownRate = find(rootView, R.id.currentDotUpdownRate);
        hsDot = find(rootView, R.id.hsDot);
        dotTag2 = find(rootView, R.id.dotTag2);
        arrowSelectImg = find(rootView, R.id.arrowSelectImg);
        currentHsUpdownRate = find(rootView, R.id.currentHsUpdownRate);
        touchIndexBg = find(rootView, R.id.touchIndexBg);
        touchDate = find(rootView, R.id.touchDate);
        dayUpdaterateTag = find(rootView, R.id.dayUpdaterateTag);
        dayUpdaterate = find(rootView, R.id.dayUpdaterate);
        netvalueTag = find(rootView, R.id.netvalueTag);
        netvalue = find(rootView, R.id.netvalue);
        chartView = find(rootView, R.id.chartView);
        chartView2 = find(rootView, R.id.chartView2);
        radioGroup = find(rootView, R.id.radioGroup);
        title2Divider = find(rootView, R.id.title2Divider);
        title2 = find(rootView, R.id.title2);
        moreValue2 = find(rootView, R.id.moreValue2);
        listTitle1 = find(rootView, R.id.listTitle1);
        listTitle2 = find(rootView, R.id.listTitle2);
        listTitle3 = find(rootView, R.id.listTitle3);
        historyValueRecyclerView = find(rootView, R.id.historyValueRecyclerView);
        dividerView3 = find(rootView, R.id.dividerView3);
        historyLayout = find(rootView, R.id.historyLayout);
        historyTitle1 = find(rootView, R.id.historyTitle1);
        historyTitle2 = find(rootView, R.id.historyTitle2);
        historyTitle3 = find(rootView, R.id.historyTitle3);
        historyResultRecyclerView = find(rootView, R.id.historyResultRecyclerView);
        // The fields mirror exactly the IDs the layout has: step 3 has a dot but no line, and step
        // 1 has neither. A view added to the layout needs both a field and a find line here before
        // it can be used.
        dividerViewRules = find(rootView, R.id.dividerViewRules);
        titleRules = find(rootView, R.id.titleRules);
        seeTradeRules = find(rootView, R.id.seeTradeRules);
        rulesBlock = find(rootView, R.id.rulesBlock);
        rulesTopText1 = find(rootView, R.id.rulesTopText1);
        rulesBottomText1 = find(rootView, R.id.rulesBottomText1);
        rulesTopText2 = find(rootView, R.id.rulesTopText2);
        rulesDot2 = find(rootView, R.id.rulesDot2);
        rulesLine2 = find(rootView, R.id.rulesLine2);
        rulesBottomText2 = find(rootView, R.id.rulesBottomText2);
        rulesTopText3 = find(rootView, R.id.rulesTopText3);
        rulesDot3 = find(rootView, R.id.rulesDot3);
        rulesBottomText3 = find(rootView, R.id.rulesBottomText3);
        rulesText = find(rootView, R.id.rulesText);
        fragmentTabs = find(rootView, R.id.fragmentTabs);
        f10RecyclerView = find(rootView, R.id.f10RecyclerView);
        stateView = find(rootView, R.id.stateView);
        fundQuoteBottomView = find(rootView, R.id.fundQuoteBottomView);
    }

    /**
     * The unchecked cast is checked only at the caller's assignment. For example, if R.id.fundName
     * were an ImageView, find would return it and the assignment to the TextView field would throw
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent drops the root's layout_ attributes. A container that later
     * adds the view without params gives it that container's default params.
     */
    public static FundDetailsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fund_details, null, false));
    }

    /**
     * Nothing is cached, so each call builds a new binding and repeats every lookup. Bind once per
     * root and keep the result.
     */
    public static FundDetailsBinding bind(View rootView) {
        return new FundDetailsBinding(rootView);
    }
}
