/*
 * Shows one financial statement as two lists scrolled together: row names on the left and one
 * reporting period's values on the right. onCreate reads the report type and market, picks the tab
 * title set, builds the views and calls refreshData, which queues request 499 or 500 with the
 * current subType. updateViewData parses the reply, builds the tabs once and shows the first
 * period. The arrow buttons and horizontal swipes step reportIndex through reportList behind a
 * slide animation, and canSwitch keeps swipes from overlapping. Selecting a tab changes subType
 * and sends the request again.
 */
package com.talrevel.stock.quotes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FinanceReportDetail;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.RecyclerParentsLinearLayout;

import app.util.StockFormatter;

import json2.JsonParser;

import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务明细
 */
public class FinanceStockDetailsActivity extends SystemBasicSubActivity implements View.OnClickListener {

    /**
     * Indexed by the report type passed in less one (its starters pass 1 利润表, 2 资产负债表, 3 现金流量表).
     */
    public static final String[] TITLES = {
            "利润表", "资产负债表", "现金流量表"
    };

    /**
     * 报表类型
     */
    private int reportType = 1;
    /**
     * 子类型
     */
    private int subType = 0;

    /**
     * 股票代码
     */
    private String innerCode;
    /**
     * 市场类型
     */
    private String stockMark;

    /**
     * Position in reportList of the period shown on the right. Index 0 is the reply's first
     * period, and the index is reset to 0 on each reply with rows and on each tab selection.
     */
    private int reportIndex = 0;

    private RecyclerView rightRecyclerView;
    /**
     * Periods from the last reply that had rows. It is null until then, so the swipe listener
     * checks it, and updateArrows must not run earlier.
     */
    private List<FinanceReportDetail.ReportDate> reportList;
    private View emptyLayout;
    private TextView timeView;
    private FinanceStockDetailAdapter rightAdapter;
    private FinanceStockDetailAdapter leftAdapter;
    private TextView remarksView;
    private TextView stockNameView;
    private TabLayout tabLayout;
    private ImageButton beforeButton;
    private ImageButton afterButton;
    private TextView hkLeftView;
    private TextView hkRightView;
    private TextView rightRemarksView;
    /**
     * Indexes into tabTitles sent by the server, also sent back as subtype. A reply without a
     * tablist keeps the previous value.
     */
    private List<Integer> tabTypes;
    /**
     * Cleared when a swipe starts a slide and set again when the animation ends, so repeated
     * onScroll calls during one slide do not step the period again.
     */
    private boolean canSwitch = true;
    /**
     * Loaded in onCreate from us_finance_tab or hk_finance_tab. It must be set before setupTabs
     * runs, because setupTabs indexes into it.
     */
    private String[] tabTitles;
    private TextView usFinanceTitle;
    private TextView usFinanceValue;
    private TextView usFinanceTypeTitle;
    private TextView usFinanceType;

    private void initData() {
        innerCode = initRequest.getInnerCode();
        stockMark = initRequest.getStockMark();
        reportType = initRequest.getType();
        // reportType must be 1, 2 or 3; any other value makes this lookup throw
        // ArrayIndexOutOfBoundsException.
        titleNameView.setText(TITLES[reportType - 1]);
    }

    private void initRecyclerView() {
        rightRecyclerView = findViewById(R.id.rightRecyclerView);
        RecyclerView leftRecyclerView = findViewById(R.id.leftRecyclerView);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rightRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both adapters start on the same empty list. Rows arrive later through replaceData.
        List<FinanceReportDetail.ReportDate.ReportDateDetail> details = new ArrayList<>();
        rightAdapter = new FinanceStockDetailAdapter(details, 1);
        leftAdapter = new FinanceStockDetailAdapter(details, 0);

        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_finance_stock_detail_footer, leftRecyclerView, false);
        remarksView = headerView.findViewById(R.id.remarks);
        LinearLayout hkLeftFooter = headerView.findViewById(R.id.hkFooterHeader);
        // The HK footer row holds the last detail row of a period (see showHkFooter) and is shown
        // only for HK or ETF marks.
        if (StockMarketUtils.isHkOrEtfType(stockMark)) {
            hkLeftFooter.setVisibility(View.VISIBLE);
        }
        hkLeftView = headerView.findViewById(R.id.hkLeft);
        hkRightView = headerView.findViewById(R.id.hkRight);
        headerView.setBackgroundResource(com.tordevik.trade.R.color.C18);
        leftAdapter.addFooterView(headerView);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_finance_stock_detail_footer, leftRecyclerView, false);
        rightRemarksView = headerView.findViewById(R.id.remarks);
        // The right footer reuses the same layout, but its remarks text is transparent. It takes
        // the same space as the visible left remarks, so both lists have equal height and stay
        // aligned while scrolling together.
        rightRemarksView.setTextColor(getResColor(com.tordevik.trade.R.color.transparent));
        rightAdapter.addFooterView(headerView);
        LinearLayout hkRightFooter = headerView.findViewById(R.id.hkFooterHeader);
        if (StockMarketUtils.isHkOrEtfType(stockMark)) {
            hkRightFooter.setVisibility(View.VISIBLE);
        }

        rightRecyclerView.setAdapter(rightAdapter);
        leftRecyclerView.setAdapter(leftAdapter);
        syncScroll(rightRecyclerView, leftRecyclerView);

        RecyclerParentsLinearLayout parentsLinearLayout = findViewById(R.id.recyclerParent);
        // A left scroll moves to the next period (dir 0) and a right scroll to the previous one
        // (dir 1). The index checks stop at either end: with 4 periods, a left scroll at index 3
        // does nothing.
        parentsLinearLayout.setOnScrollHorizontalListener(new RecyclerParentsLinearLayout.OnScrollHorizontalListener() {
            @Override
            public void onScroll(float distance, boolean isLeftScroll) {
                if (reportList != null) {
                    if (isLeftScroll && reportIndex != reportList.size() - 1&& canSwitch) {
                        //下一个
                        canSwitch = false;
                        animateSlide(rightRecyclerView,0);
                    } else if (!isLeftScroll && reportIndex != 0&& canSwitch) {
                        //上一个
                        canSwitch = false;
                        animateSlide(rightRecyclerView,1);
                    }
                }
            }
        });

        emptyLayout = findViewById(R.id.emptyLayout);
    }


    private void initView() {
        usFinanceTitle = findViewById(R.id.tvUSFinanceTitle);
        usFinanceTitle = findViewById(R.id.tvUSFinanceTitle);
        usFinanceValue = findViewById(R.id.tvUSFinance);
        usFinanceTypeTitle = findViewById(R.id.tvUSFinanceTypeTitle);
        usFinanceType = findViewById(R.id.tvUSFinanceType);
        View usTitle = findViewById(R.id.usSubTitle);
        // The US summary bar appears only for US marks and is filled by showUsSummary.
        if (StockMarketUtils.isUsType(stockMark)) {
            usTitle.setVisibility(View.VISIBLE);
        }
        // initRecyclerView reads stockMark, so initData must have run before this.
        initRecyclerView();
        CheckBox samePercentCheck = findViewById(R.id.samePercentCheck);
        // The check box affects only the value column's adapter.
        samePercentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rightAdapter != null) {
                    rightAdapter.setSamePercentVisible(isChecked);
                }
            }
        });

        stockNameView = findViewById(R.id.stockName);
        TextView stockSymbolView = findViewById(R.id.stockSymbol);
        // A stock code of 00005 becomes "00005.HK" or "00005.US". Other markets show the inner
        // code unchanged.
        if (StockMarketUtils.isHkOrEtfType(initRequest.getStockMark())) {
            stockSymbolView.setText(String.format("%s.%s", initRequest.getStockCode(), "HK"));
        } else if (StockMarketUtils.isUsType(initRequest.getStockMark())) {
            stockSymbolView.setText(String.format("%s.%s", initRequest.getStockCode(), "US"));
        } else {
            stockSymbolView.setText(initRequest.getInnerCode());
        }
        timeView = findViewById(R.id.timeTitle);
        beforeButton = findViewById(R.id.beforeButton);
        beforeButton.setOnClickListener(this);
        afterButton = findViewById(R.id.afterButton);
        afterButton.setOnClickListener(this);
    }

    /**
     * The before arrow is hidden at the first period and the after arrow at the last. With 3
     * periods: index 0 shows only after, 1 shows both, and 2 shows only before. A single period
     * overrides both to GONE. reportList must be non-null.
     */
    private void updateArrows() {
        if (reportIndex == 0) {
            beforeButton.setVisibility(View.INVISIBLE);
            afterButton.setVisibility(View.VISIBLE);
        } else if (reportList.size() - 1 == reportIndex) {
            afterButton.setVisibility(View.INVISIBLE);
            beforeButton.setVisibility(View.VISIBLE);
        } else {
            beforeButton.setVisibility(View.VISIBLE);
            afterButton.setVisibility(View.VISIBLE);
        }
        if (reportList.size() == 1) {
            beforeButton.setVisibility(View.GONE);
            afterButton.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initData();
        // The title set is chosen before initView and refreshData, since setupTabs indexes into it
        // when the reply arrives.
        if (StockMarketUtils.isUsType(stockMark)) {
            tabTitles = getResources().getStringArray(R.array.us_finance_tab);
        } else {
            tabTitles = getResources().getStringArray(R.array.hk_finance_tab);
        }
        initView();
        refreshData();
    }

    /**
     * Set after the first reply that builds tabs. Later replies, including those triggered by
     * selecting a tab, then leave the tab strip alone.
     */
    private boolean tabsInitialized = false;

    @Override
    protected void refreshData() {
        // subType is 0 until a tab is selected, and then it is the server type of that tab. HK ETF
        // marks use 499 and US marks use 500. Other marks get no ID, and updateViewData ignores
        // any other code.
        List<KeyValueData> list = new ArrayList();
        list.add(new KeyValueData("code", innerCode));
        list.add(new KeyValueData("type", reportType));
        list.add(new KeyValueData("subtype", subType));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        if (StockMarketUtils.isHkEtfType(stockMark)) {
            list.add(new KeyValueData("more", 1));
            activityRequestContext.setRequestID(499);
        } else if (StockMarketUtils.isUsType(stockMark)) {
            list.add(new KeyValueData("more", 1));
            activityRequestContext.setRequestID(500);
        }
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_finance_stock_detail_hk_us);
    }

    /**
     * Uses types 0 to n-1, one tab per title in order. For example, 4 titles give types [0, 1, 2,
     * 3].
     */
    private void loadDefaultTabs() {
        List<Integer> defaultTypes = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            defaultTypes.add(i);
        }
        setupTabs(defaultTypes);
    }

    @Override
    protected void updateViewData(int requestCode, String result) {
        super.updateViewData(requestCode, result);
        if (requestCode == 499
        || requestCode == 500) {
            FinanceReportDetail financeReportDetail = JsonParser.fromJson(result, FinanceReportDetail.class);

            // A reply that fails to parse shows the empty layout and default tabs. Rows from an
            // earlier reply stay in both lists.
            if (financeReportDetail == null) {
                emptyLayout.setVisibility(View.VISIBLE);
                loadDefaultTabs();
                return;
            }
            if(financeReportDetail.getTablist() != null) {
                tabTypes = financeReportDetail.getTablist();
            }

            // 确保tabTypes不为null且不为空
            if (tabTypes != null && tabTypes.size() > 0) {
                if (!tabsInitialized) {
                    setupTabs(tabTypes);
                    tabsInitialized = true;
                }
            } else {
                // 如果tabTypes为空，使用默认的完整标签集合
                if (!tabsInitialized) {
                    loadDefaultTabs();
                    tabsInitialized = true;
                }
            }

            stockNameView.setText(financeReportDetail.getStockname());
            stockNameView.setTextSize(StockFormatter.fitTextSizeDefault(financeReportDetail.getStockname(), 16));
            // The right footer copies both the remarks text and the left line count, so both
            // footers take the same height.
            remarksView.setText(financeReportDetail.getRemarks());
            int lines = remarksView.getLineCount();
            rightRemarksView.setText(financeReportDetail.getRemarks());
            rightRemarksView.setLines(lines);
            if (financeReportDetail.getList() != null && financeReportDetail.getList().size() > 0) {
                if (emptyLayout.getVisibility() == View.VISIBLE)
                    emptyLayout.setVisibility(View.GONE);
                // A new reply replaces the period list and returns to the first period.
                reportList = financeReportDetail.getList();
                reportIndex = 0;
                updateArrows();
                FinanceReportDetail.ReportDate reportDate = reportList.get(0);
                List<FinanceReportDetail.ReportDate.ReportDateDetail> details = reportDate.getList();
                timeView.setText(reportDate.getTitle());
                updateArrows();

                // For US marks, rows 0 and 1 go to the summary bar and are dropped from the table
                // when there are more than two rows. For example, 10 rows put rows 0–1 in the bar
                // and rows 2–9 in the table. With two or fewer rows, all rows are listed.
                if (StockMarketUtils.isUsType(stockMark)) {
                    showUsSummary(details);
                    if (details.size() > 2)
                        details = details.subList(2, details.size());
                }
                // For HK or ETF marks, the last row goes to the footer. For example, 6 rows put
                // row 5 in the footer and rows 0–4 in the lists. A single row stays in the list.
                if (StockMarketUtils.isHkOrEtfType(stockMark) && details.size() > 1) {
                    FinanceReportDetail.ReportDate.ReportDateDetail footer = details.get(details.size() - 1);
                    showHkFooter(footer);
                    details = details.subList(0, details.size() - 1);
                }

                // Both columns get the same rows here. Later period changes update only the right
                // column.
                rightAdapter.replaceData(details);
                leftAdapter.replaceData(details);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * types are indexes into tabTitles, and one past the end throws. Each call clears the old tabs
     * and adds another listener. On selection, the tab position is looked up in types to set
     * subType: with types [0, 2], the second tab gives subType 2. reportIndex is then reset and
     * refreshData runs after 300 ms.
     */
    private void setupTabs(List<Integer> types) {
        if (types == null || types.size() == 0) return;

        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            Integer type = types.get(i);
            tabs.add(tabTitles[type]);
        }
        tabLayout = findViewById(R.id.tab_title);
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        for (String tab : tabs) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(tab);
            tabLayout.addTab(newTab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                reportIndex = 0;
                int tabPosition = tabLayout.getSelectedTabPosition();
                // 使用subType表示点击的是哪个tab，从而获取对应的API type
                subType = types.get(tabPosition);
                tabLayout.postDelayed(() -> {
                    refreshTab();
                }, 300);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            private void refreshTab() {
                refreshData();
            }
        });
        DensityUtils.adjustTabs(tabLayout, tabs.size(), 42);
    }

    /**
     * Steps back one period unless already at the first. It applies the same US and HK row split
     * as updateViewData and gives the rows only to the right adapter. The left names keep the rows
     * of the first period, so the columns line up only while each period lists the same rows in
     * the same order.
     */
    private void showPreviousReport() {
        if (reportIndex - 1 >= 0) {
            reportIndex--;
            FinanceReportDetail.ReportDate reportDate = reportList.get(reportIndex);
            timeView.setText(reportDate.getTitle());
            List<FinanceReportDetail.ReportDate.ReportDateDetail> details = reportDate.getList();
            if (StockMarketUtils.isUsType(stockMark)) {
                showUsSummary(details);
                if (details.size() > 2)
                    details = details.subList(2, details.size());
            }
            if (StockMarketUtils.isHkOrEtfType(stockMark) && details.size() > 1) {
                FinanceReportDetail.ReportDate.ReportDateDetail footer = details.get(details.size() - 1);
                showHkFooter(footer);
                details = details.subList(0, details.size() - 1);
            }
            rightAdapter.setNewData(details);
            updateArrows();
        }
    }

    private void showNextReport() {
        // This guard keeps reportIndex below reportList.size(). The rest mirrors
        // showPreviousReport.
        if (reportList.size() > reportIndex + 1) {
            reportIndex++;
            FinanceReportDetail.ReportDate reportDate = reportList.get(reportIndex);
            timeView.setText(reportDate.getTitle());
            List<FinanceReportDetail.ReportDate.ReportDateDetail> details = reportDate.getList();
            if (StockMarketUtils.isUsType(stockMark)) {
                showUsSummary(details);
                if (details.size() > 2)
                    details = details.subList(2, details.size());
            }
            if (StockMarketUtils.isHkOrEtfType(stockMark) && details.size() > 1) {
                FinanceReportDetail.ReportDate.ReportDateDetail footer = details.get(details.size() - 1);
                showHkFooter(footer);
                details = details.subList(0, details.size() - 1);
            }
            rightAdapter.setNewData(details);
            updateArrows();
        }
    }

    /**
     * 执行属性动画
     *
     * @param recyclerView
     */
    private void animateSlide(RecyclerView recyclerView,int dir) {
        // Moves the right list by its full width and back (0, then plus or minus the width, then
        // 0) over 500 ms. dir 1 moves it right and shows the previous period; any other value
        // moves it left and shows the next. Rows swap at animation start, and canSwitch reopens at
        // the end.
        int screenWidth = recyclerView.getWidth();
        ObjectAnimator animator = null;
        if (dir == 1) {
            animator =  ObjectAnimator.ofFloat(recyclerView, "translationX", 0, screenWidth, 0);
        }else{
            animator = ObjectAnimator.ofFloat(recyclerView, "translationX", 0, -screenWidth, 0);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                canSwitch = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (dir == 1) {
                    showPreviousReport();
                }else{
                    showNextReport();
                }
            }
        });
        animator.setDuration(500);
        animator.start();

    }

    /**
     * 同步滚动时的位置
     *
     * @param list1
     * @param list2
     */
    private void syncScroll(RecyclerView list1, RecyclerView list2) {
        // Only a list the user is scrolling, which is therefore not idle, passes its dx and dy on.
        // The other list is moved by scrollBy and stays idle, so its own listener does not send
        // the move back and start a loop.
        list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    list2.scrollBy(dx, dy);
                }

            }
        });
        list2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    list1.scrollBy(dx, dy);
                }
            }
        });
    }

    private void showHkFooter(FinanceReportDetail.ReportDate.ReportDateDetail reportDate) {
        // Puts the footer row's name on the left label and its val on the right label.
        hkLeftView.setText(reportDate.getName());
        hkRightView.setText(reportDate.getVal());
    }

    private void showUsSummary(List<FinanceReportDetail.ReportDate.ReportDateDetail> details) {
        // Skips when there are two or fewer rows, the same case in which no rows are trimmed. The
        // bar then keeps its earlier text.
        if (details == null || details.size() <= 2) {
            return;
        }
        usFinanceTitle.setText(details.get(0).getName());
        usFinanceValue.setText(details.get(0).getVal());
        usFinanceTypeTitle.setText(details.get(1).getName());
        usFinanceType.setText(details.get(1).getVal());
    }

    @Override
    public void onClick(View v) {
        // The before button shows the previous period (dir 1) and the after button the next (dir
        // 0). Taps do not check canSwitch. The index guards in showPreviousReport and
        // showNextReport still keep reportIndex in range.
        if (v.getId() == R.id.beforeButton) {
            animateSlide(rightRecyclerView,1);
        } else if (v.getId() == R.id.afterButton) {
            animateSlide(rightRecyclerView,0);
        }
    }
}
