/*
 * Shows one strategy's selected stocks: a header with banner, subscribe button and two sort
 * controls, a horizontal strip of highlighted stocks, and a vertical list whose rows can expand
 * into a K-line chart. onCreate wires the views and adapters, then refreshData sends the detail
 * request; the reply reaches onDetailLoaded through applyDetail, which stores it, rebinds the
 * header and list and, for ids 19 to 22, asks for the first row's K-line. Sort clicks, row clicks
 * and K-line replies all change items inside the one shared stockItems list and hand it back to
 * the adapter. K-line replies return through applyKLine with a slot in kLineRequestItems, so each
 * reply finds its row even after a re-sort. EventBus handlers, registered only between onResume
 * and onPause, re-request the detail on login events.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantTacticsDetailResponse;
import com.talrevel.stock.data.entity.QuantTacticsItem;
import com.talrevel.stock.data.entity.QuantTacticsKLineResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.TradeLoginEvent;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.QuantTacticsLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.fenvalor.xcomponentlib.SingleFitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.EmptyModel;
import app.model.EmptyRecord;
import app.model.FlagTextHolder;

import app.color.QuoteFormatter;

import util3.DensityUtils;
import util3.StringUtils2;

import net.RequestHelper;
import app.network.ResultUtil;

import com.teldavan.library.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the header controls and as the scroll listener of the base
 * class's recyclerView, where scroll position drives the title bar's transparency.
 */
public class IndexOptStockDetailActivity extends SystemBasicRecyclerActivity implements View.OnClickListener,
        LRecyclerView.LScrollListener {

    /**
     * Renders stockItems and is itself wrapped by the base class's LRecyclerViewAdapter, which
     * also carries the header view and the risk footer.
     */
    private StockListAdapter stockListAdapter;
    LayoutInflater inflater;
    FrameLayout toolbarLayout;
    RelativeLayout mainTitleLayout;

    View headerView;
    LinearLayout goldStocksLayout;
    RecyclerView goldStocksRecycler;
    TextView headerTitle;
    ImageView bannerImage;
    TextView descText;
    TextView subscribeText;
    TextView tipsRightText;
    View subscribeButton;
    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView introduceText;
    TextView columnTitle1Text;
    TextView columnRight1Text;
    View priceSortView;
    View timeSortView;
    ImageView priceSortIcon;
    ImageView timeSortIcon;
    View selectLayout;
    View titleContainer;
    View anchorView;

    /**
     * The single list that sorts, expansions and K-line results act on; sorts reorder it in place,
     * and bindHeader replaces it only for ids accepted by isOptStrategy, so for any other id it
     * stays empty.
     */
    List<QuantTacticsItem> stockItems = new ArrayList<>();
    /**
     * Null until the first detail reply arrives; onClick and bindChart both do nothing while it is
     * null.
     */
    QuantTacticsDetailResponse detailResponse;
    int timeSortState = 0;  // 0代表初始状态 1 代表降序 -1 代表升序
    int priceSortState = 0; //0代表初始状态 1 代表降序 -1 代表升序

    String strategyId;
    String strategyTitle;
    /**
     * Disclaimer text from the last detail reply; while it is empty no footer is added.
     */
    private String riskText = "";
    /**
     * Created at most once by showRiskFooter and reused afterwards, so repeated detail replies do
     * not stack footers.
     */
    private TextView riskFooter;
    /**
     * Append-only record of the item each K-line request was made for; a request's slot is its
     * index here, so a reply can find its item by identity after the list has been re-sorted.
     */
    private final List<QuantTacticsItem> kLineRequestItems = new ArrayList<>();
    List<QuantTacticsItem> goldStocks;

    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_tactics_list_detail);
    }

    /**
     * Must run before initData and every reply handler, since they all use the views found here.
     * The title bar starts fully transparent so the banner shows through, and onScrolled raises
     * its alpha later; mutate() gives each background its own drawable state, so these alpha
     * changes do not alter other views using the same color resource.
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        mainTitleLayout = findViewById(R.id.main_title_layout);
        toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        mainTitleLine.setVisibility(View.GONE);
        toolbarLayout.getBackground().mutate().setAlpha(0);
        titleBackBtn.getBackground().mutate().setAlpha(0);
        mainTitleLayout.getBackground().mutate().setAlpha(0);
        titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        talkBtn.setVisibility(View.GONE);
        mainTitleLine.setVisibility(View.GONE);
        titleNameView.setTextColor(Color.WHITE);
        titleNameView.setTextSize(16.0f);
        titleNameView.setVisibility(View.VISIBLE);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent because it is attached to the list adapter as a header in
        // initData; every header widget below is looked up inside it rather than in the activity
        // layout.
        headerView = inflater.inflate(R.layout.index_opt_stock_detail_header, null);
        headerTitle = headerView.findViewById(R.id.titlebar_title);
        subscribeButton = headerView.findViewById(R.id.subscribeLayout);
        subscribeText = headerView.findViewById(R.id.tv_subscribe);
        descText = headerView.findViewById(R.id.tv_desc);
        tipsRightText = headerView.findViewById(R.id.tv_tips_right);
        bannerImage = headerView.findViewById(R.id.iv_theme_bg);
        tab1Text = headerView.findViewById(R.id.tv_tab1);
        tab2Text = headerView.findViewById(R.id.tv_tab2);
        tab3Text = headerView.findViewById(R.id.tv_tab3);
        introduceText = headerView.findViewById(R.id.tv_quant_introduce);
        columnTitle1Text = headerView.findViewById(R.id.tv_column_title1);
        columnRight1Text = headerView.findViewById(R.id.tv_column_right1);
        priceSortView = headerView.findViewById(R.id.priceSortLayout);
        timeSortView = headerView.findViewById(R.id.timeSortLayout);
        priceSortIcon = headerView.findViewById(R.id.priceSort);
        timeSortIcon = headerView.findViewById(R.id.timeSort);
        selectLayout = headerView.findViewById(R.id.selectLayout);
        titleContainer = headerView.findViewById(R.id.title_container);
        anchorView = headerView.findViewById(R.id.anchorView);
        goldStocksLayout = headerView.findViewById(R.id.xStickynavlayout);
        goldStocksRecycler = headerView.findViewById(R.id.xRecyclerview);

        // Only these four header views route to onClick; the column's right-hand text gets its own
        // listener in initData.
        subscribeButton.setOnClickListener(this);
        introduceText.setOnClickListener(this);
        priceSortView.setOnClickListener(this);
        timeSortView.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void initData() {
        // initRequest comes from the base class; this id later selects labels here, request ids in
        // requestDetail and requestKLine, the banner image in bindHeader and the comparator in
        // onClick.
        strategyId = initRequest.getId();

        // The four ids set the same tab labels and differ only in the column title; any other id
        // keeps the texts defined in the header layout.
        if ("19".equals(strategyId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1Text.setText("反弹金股");
            goldStocksLayout.setVisibility(View.VISIBLE);
            tab1Text.setText("入选价格");
            tab2Text.setText("涨幅");
        } else if ("20".equals(strategyId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1Text.setText("暴涨潜力");
            goldStocksLayout.setVisibility(View.VISIBLE);
            tab1Text.setText("入选价格");
            tab2Text.setText("涨幅");
        } else if ("21".equals(strategyId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1Text.setText("波段金股");
            goldStocksLayout.setVisibility(View.VISIBLE);
            tab1Text.setText("入选价格");
            tab2Text.setText("涨幅");
        } else if ("22".equals(strategyId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1Text.setText("均线金股");
            goldStocksLayout.setVisibility(View.VISIBLE);
            tab1Text.setText("入选价格");
            tab2Text.setText("涨幅");
        }

        // Set up after initView because the header inflated there is attached to the wrapping
        // adapter here; load-more is switched off, which is why pullUpRefresh has nothing to do.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        stockListAdapter = new StockListAdapter(this);
        adapter = new LRecyclerViewAdapter(stockListAdapter);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
        recyclerView.setLScrollListener(this);

        columnRight1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openQuantReverse(strategyId, strategyTitle);

            }
        });
    }

    /**
     * Left empty because rows install their own click listeners in
     * StockListAdapter.onBindViewHolder.
     */
    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Empty; load-more is disabled in initData.
     */
    @Override
    protected void pullUpRefresh() {

    }

    /**
     * The pull-down gesture and onCreate both end here; a refresh re-requests only the detail,
     * whose reply rebinds the list and resets both sorts.
     */
    @Override
    protected void refreshData() {
        requestDetail(strategyId);
    }

    @Override
    public void onClick(View v) {
        // Every header action needs the detail reply; subscribe, for example, reads the current
        // subscription state from it.
        if (detailResponse == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.priceSortLayout:
                // The clickable flags work as a guard: both sort views are disabled while the sort
                // runs and re-enabled at the end of this case, so a tap that finds them disabled
                // is dropped.
                if (!priceSortView.isClickable()) {
                    return;
                }
                // 点击后就控制显示情况之前先禁用点击事件,防止重复连续点击造成数据加载混乱
                timeSortView.setClickable(false);
                priceSortView.setClickable(false);
                // An alias, not a copy: sorting dataList reorders stockItems itself.
                List<QuantTacticsItem> dataList = stockItems;
                // The price sort cycles from 0 to 1 to -1 and back to 0; state 1 puts larger
                // values first (descending, fall icon) and -1 puts them last (ascending, rise
                // icon).
                if (priceSortState == 0) {
                    priceSortState = 1;
                } else if (priceSortState == 1) {
                    priceSortState = -1;
                } else if (priceSortState == -1) {
                    priceSortState = 0;
                }
                // Ids 19 to 22 sort by profit, others by up-down rate; a pair where either value
                // is empty or not numeric after dropping the percent sign compares as equal.
                if (isOptStrategy(strategyId)) {
                    Collections.sort(dataList, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            if (StringUtils2.isEmpty(o1.getProfit()) || !NumberUtils.isNumeric(o1.getProfit().replace("%",
                                    ""))
                                    || StringUtils2.isEmpty(o2.getProfit()) || !NumberUtils.isNumeric(o2.getProfit().replace("%",
                                    ""))) {
                                return 0;
                            }
                            // Both values are scaled by 100, their difference is cast to int, then
                            // negated and multiplied by the state. Example with state 1: "+3.25%"
                            // against "1.5%" gives (int)(325 - 150) = 175, times -1 is -175, so
                            // the first sorts ahead and the list runs descending. Differences
                            // under 0.01 truncate to 0 and keep their relative order.
                            return -priceSortState
                                    * (int) (Double.parseDouble(o1.getProfit().replace("%", "").replace("+", "")) * 100
                                    - Double.parseDouble(o2.getProfit().replace("%", "").replace("+", "")) * 100);
                        }
                    });
                } else {
                    Collections.sort(dataList, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            if (StringUtils2.isEmpty(o1.getUpDownRate()) || !NumberUtils.isNumeric(o1.getUpDownRate().replace("%", ""))
                                    || StringUtils2.isEmpty(o2.getUpDownRate()) || !NumberUtils.isNumeric(o2.getUpDownRate().replace("%", "")))
                                return 0;
                            // Same scaling and sign rule as the profit comparator, applied to the
                            // up-down rate; only the percent sign is stripped before parsing here.
                            return -priceSortState
                                    * (int) (Double.parseDouble(o1.getUpDownRate().replace("%", "")) * 100
                                    - Double.parseDouble(o2.getUpDownRate().replace("%", "")) * 100);
                        }
                    });
                }
                // Expansion is stored on each item and would follow the item to its new position,
                // so every row is collapsed after a sort.
                for (QuantTacticsItem item : dataList) {
                    item.setShowChart(false);
                    item.setShowDesc(false);
                }
                // When the cycle returns to 0 the comparator above multiplied every result by 0
                // and left the order unchanged, so this second sort restores server order from the
                // index bindHeader stored on each item.
                if (priceSortState == 0) {
                    Collections.sort(dataList, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            return o1.getIndex() - o2.getIndex();
                        }
                    });
                }
                stockListAdapter.setDataList(dataList);
                if (priceSortState == 1) {
                    priceSortIcon.setImageResource(R.drawable.fall_img);
                } else if (priceSortState == -1) {
                    priceSortIcon.setImageResource(R.drawable.rise_img);
                } else if (priceSortState == 0) {
                    priceSortIcon.setImageResource(R.drawable.tactics_sort);
                }

                // 时间排序状态进行重置
                timeSortState = 0;
                timeSortIcon.setImageResource(R.drawable.tactics_sort);
                timeSortView.setClickable(true);
                priceSortView.setClickable(true);
                break;
            case R.id.timeSortLayout:
                if (!timeSortView.isClickable()) {
                    return;
                }
                // 点击后就控制显示情况之前先禁用点击事件,防止重复连续点击造成数据加载混乱
                timeSortView.setClickable(false);
                priceSortView.setClickable(false);

                List<QuantTacticsItem> dataList2 = stockItems;
                // The time sort cycles the other way round, from 0 to -1 to 1 and back to 0: -1
                // gives ascending dates with the rise icon, 1 descending dates with the fall icon.
                if (timeSortState == 0) {
                    timeSortState = -1;
                } else if (timeSortState == -1) {
                    timeSortState = 1;
                } else if (timeSortState == 1) {
                    timeSortState = 0;
                }
                Collections.sort(dataList2, new Comparator<QuantTacticsItem>() {
                    @Override
                    public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                        // With state -1 the result equals o1.compareTo(o2), so smaller date
                        // strings come first; the comparison is lexicographic on the strings as
                        // the server sent them.
                        return timeSortState * (-o1.getSelectedDate().compareTo(o2.getSelectedDate()));
                    }
                });
                for (QuantTacticsItem item : dataList2) {
                    item.setShowChart(false);
                    item.setShowDesc(false);
                }
                // As with price, returning to state 0 restores the index order recorded in
                // bindHeader.
                if (timeSortState == 0) {
                    Collections.sort(dataList2, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            return o1.getIndex() - o2.getIndex();
                        }
                    });
                }
                stockListAdapter.setDataList(dataList2);
                if (timeSortState == -1) {
                    timeSortIcon.setImageResource(R.drawable.rise_img);
                } else if (timeSortState == 1) {
                    timeSortIcon.setImageResource(R.drawable.fall_img);
                } else if (timeSortState == 0) {
                    timeSortIcon.setImageResource(R.drawable.tactics_sort);
                }

                // 价格排序恢复到初始状态
                priceSortState = 0;
                priceSortIcon.setImageResource(R.drawable.tactics_sort);
                timeSortView.setClickable(true);
                priceSortView.setClickable(true);
                break;
            case R.id.tv_quant_introduce:
                // The introduction screen receives the same id and title this screen was opened
                // with.
                ActivityRequestContext introduceContext = new ActivityRequestContext();
                introduceContext.setId(strategyId);
                introduceContext.setTitle(strategyTitle);
                moveNextActivity(QuantTacticsIntroduceActivity.class, introduceContext);
                break;
            case R.id.subscribeLayout:
                // Asks for the opposite of the state in the last detail reply; the button itself
                // is only redrawn once the server confirms.
                toggleSubscribe(!detailResponse.isIssub(), strategyId);
                break;
        }
    }

    /**
     * Sends nothing whenever UserSession.checkLoginOrBindType returns true. The request id follows
     * the flag, 769 to subscribe and 770 to unsubscribe. On a reply with code 0 it re-requests the
     * detail, posts a sticky FlagTextHolder with the flag and the reply's info, redraws the button
     * and shows a toast; any other code, and any error, leaves the screen unchanged.
     */
    private void toggleSubscribe(final boolean subscribe, final String strategyId) {
        if (UserSession.checkLoginOrBindType(this, 1)) {
            return;
        }
        List<KeyValueData> mParams = new ArrayList<>();
        mParams.add(new KeyValueData("strategyId", strategyId));
        mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        mDisposables.add(RequestHelper.requestWithError(subscribe ? 769 : 770, mParams,
                QuantTacticsDetailResponse.class, new RequestHelper.ResultCallback<QuantTacticsDetailResponse>() {
                    @Override
                    public void onResult(QuantTacticsDetailResponse result) {
                        // The refresh indicator is stopped before the code check, so a rejected
                        // reply also ends it.
                        setEnd();
                        refreshComplete();
                        if (result.getCode() != 0) {
                            return;
                        }

                        requestDetail(strategyId);

                        // Posted sticky, so a subscriber that registers later still receives the
                        // latest subscription change.
                        EventBus.getDefault().postSticky(new FlagTextHolder(subscribe, result.getInfo()));

                        if (subscribe) {
                            subscribeButton.setBackgroundResource(R.drawable.tactics_banner_buttonclickt);
                            subscribeText.setCompoundDrawables(null, null, null, null);
                            subscribeText.setText("已订阅");
                            ToastTool.showToast("订阅成功！\n您将会收到选股实时推送", Gravity.CENTER);
                        } else {
                            subscribeButton.setBackgroundResource(R.drawable.tactics_banner_button);
                            // setCompoundDrawables draws nothing without bounds, so the bounds are
                            // set to the drawable's own minimum size first.
                            Drawable rightDrawable = getResources().getDrawable(R.drawable.tactics_banner_add);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            subscribeText.setCompoundDrawables(rightDrawable, null, null, null);
                            subscribeText.setText("订阅");
                            ToastTool.showToast("取消订阅成功！\n您将不会收到选股实时推送", Gravity.CENTER);
                        }
                    }

                    @Override
                    public boolean isFirst() {
                        return ResultUtil.isCacheFirst(this);
                    }
                }, new RequestHelper.ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {


                    }
                })
        );
    }

    /**
     * Rebuilds the header from a detail reply and hands the list to the adapter. For ids accepted
     * by isOptStrategy it takes the reply's selected stocks and numbers them 0, 1, 2 in server
     * order, which the sort's reset step returns to. Both sort states and icons are reset because
     * the fresh list arrives in server order. If the list is non-empty and the id qualifies, the
     * first row's K-line is requested, so that row opens expanded once the reply arrives.
     */
    private void bindHeader(QuantTacticsDetailResponse response) {
        if (response == null) {
            return;
        }
        headerTitle.setVisibility(View.GONE);

        // The same pair of drawables goes on both the hidden header title and the title bar text.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.tactics_banner_left);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.tactics_banner_right);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        headerTitle.setCompoundDrawablePadding(DeviceInfo.dpToPx(10.0f, this));
        titleNameView.setCompoundDrawablePadding(DeviceInfo.dpToPx(10.0f, this));
        headerTitle.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        titleNameView.setCompoundDrawables(leftDrawable, null, rightDrawable, null);

        tipsRightText.setText("技术面");
        if (isOptStrategy(strategyId)) {
            stockItems = response.getSelectstocks();
            // 记录原始顺序，用于恢复默认排序
            for (int i = 0; i < stockItems.size(); i++) {
                stockItems.get(i).setIndex(i);
            }
        }

        if ("19".equals(strategyId)) {
            bannerImage.setImageResource(R.drawable.tactics_tupo_banner);
        } else if ("20".equals(strategyId)) {
            bannerImage.setImageResource(R.drawable.tactics_w_banner);
        }else if ("21".equals(strategyId)) {
            bannerImage.setImageResource(R.drawable.tactics_tongdao_banner);
        } else if ("22".equals(strategyId)) {
            bannerImage.setImageResource(R.drawable.tactics_tongdao_banner);
        }
        titleNameView.setText(response.getStrategytitle());
        descText.setText(response.getStrategysubtitle());
        subscribeButton.setVisibility(View.VISIBLE);
        if (response.isIssub()) {
            subscribeButton.setBackgroundResource(R.drawable.tactics_banner_buttonclickt);
            subscribeText.setCompoundDrawables(null, null, null, null);
            subscribeText.setText("已订阅");
        } else {
            subscribeButton.setBackgroundResource(R.drawable.tactics_banner_button);
            Drawable rightDrawable2 = getResources().getDrawable(R.drawable.tactics_banner_add);
            rightDrawable2.setBounds(0, 0, rightDrawable2.getMinimumWidth(), rightDrawable2.getMinimumHeight());
            subscribeText.setCompoundDrawables(rightDrawable2, null, null, null);
            subscribeText.setText("订阅");
        }

        priceSortState = 0;
        timeSortState = 0;
        priceSortIcon.setImageResource(R.drawable.tactics_sort);
        timeSortIcon.setImageResource(R.drawable.tactics_sort);

        if (!StringUtils2.isEmptyList(stockItems)) {
            if (isOptStrategy(strategyId)) {
                requestKLine(0, stockItems.get(0).getInnerCode(), "");
            }
        }

        stockListAdapter.setDataList(stockItems);
        selectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Holds one row's views: a summary line and, below it, a collapsible area containing the chart
     * container.
     */
    class StockItemHolder extends RecyclerView.ViewHolder {
        final View itemView;
        TextView nameText;          // 股票名称
        TextView priceLeftText;     // 入选价格
        TextView profitText;        // 收益率
        final TextView dateText;    // 推荐时间
        TextView codeText;          // 股票代码
        TextView priceText;         // 股票价格
        View itemLayout;            // 股票一栏
        TextView newFlagText;       // 新标签
        final ImageView arrowIcon;  // 箭头
        final View shrinkLayout;    // 图形展示
        LinearLayout chartContainer;
        View anchorView;
        View lineOuter;
        View lineInner;
        View lineBottom;

        public StockItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.tv_left1);
            priceLeftText = itemView.findViewById(R.id.tv_left2);
            profitText = itemView.findViewById(R.id.tv_right1);
            dateText = itemView.findViewById(R.id.tv_right2);
            codeText = itemView.findViewById(R.id.tv_code);
            priceText = itemView.findViewById(R.id.tv_price);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            newFlagText = itemView.findViewById(R.id.tv_flag_new);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
            shrinkLayout = itemView.findViewById(R.id.shrinkLayout);
            chartContainer = itemView.findViewById(R.id.chart_right);
            anchorView = itemView.findViewById(R.id.anchorView);
            lineOuter = itemView.findViewById(R.id.lineOuter);
            lineInner = itemView.findViewById(R.id.lineInner);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }

    }

    /**
     * Binds each item's summary, colors and expansion state; expansion lives on the item
     * (showChart, showDesc), not on the holder, so it survives recycling and re-sorting.
     */
    private class StockListAdapter extends RecyclerListBaseAdapter<QuantTacticsItem> {

        /**
         * mContext set here is what onCreateViewHolder uses to inflate rows.
         */
        public StockListAdapter(Context context) {
            super();
            mContext = context;
        }

        /**
         * Opens the stock screen using the type code derived from the item's market plus its inner
         * code, stock code, name and market.
         */
        private static void openStockDetail(QuantTacticsItem item, View view) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());
        }

        /**
         * The code text and the new-flag label both forward to the name's click, so all three open
         * the same stock screen.
         */
        private static void clickCodeView(StockItemHolder holder, View view) {
            holder.nameText.performClick();
        }

        private static void clickFlagView(StockItemHolder holder, View view) {
            holder.nameText.performClick();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final QuantTacticsItem item = mDataList.get(position);
            final StockItemHolder stockHolder = (StockItemHolder) holder;

            stockHolder.nameText.setText(item.getStockName());
            stockHolder.dateText.setText(item.getSelectedDate());
            stockHolder.codeText.setText(item.getStockCode());
            // The flag shows only when getIsNew equals exactly 1; any other value hides it, which
            // also clears it on recycled rows.
            if (item.getIsNew() == 1) {
                stockHolder.newFlagText.setVisibility(View.VISIBLE);
            } else {
                stockHolder.newFlagText.setVisibility(View.GONE);
            }
            stockHolder.anchorView.setVisibility(View.GONE);

            stockHolder.priceLeftText.setText(item.getSelectedPrice());
//根据条件设置字样颜色
            if (StringUtils2.isEmpty(item.getSelectedPrice()) || "--".equals(item.getSelectedPrice())) {
                stockHolder.priceLeftText.setTextColor(getResColor(R.color.C4));
            } else {
                stockHolder.priceLeftText.setTextColor(getResColor(R.color.color_black_text));
            }

            stockHolder.profitText.setText(item.getProfit());
            if (StringUtils2.isEmpty(item.getProfit()) || "--".equals(item.getProfit())) {
                stockHolder.profitText.setTextColor(getResColor(R.color.C4));
            } else {
                stockHolder.profitText.setTextColor(QuoteFormatter.getPercentSignColor(item.getProfit()));
            }

            stockHolder.priceText.setVisibility(View.GONE);
            // Every bind first resets the chart container to an empty placeholder, so a recycled
            // row never keeps another stock's chart; the real chart is drawn only in the expanded
            // branch below.
            bindChart(stockHolder.chartContainer, null, item.getStockCode());

            if (item.isShowChart()) {
                stockHolder.lineOuter.setVisibility(View.GONE);
                stockHolder.lineInner.setVisibility(View.VISIBLE);
                stockHolder.lineBottom.setVisibility(View.VISIBLE);
                stockHolder.itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
                stockHolder.arrowIcon.setImageResource(R.drawable.tactics_close_arrows);
                stockHolder.shrinkLayout.setVisibility(View.VISIBLE);
                // An item flagged as expanded but without K-line data keeps the expanded styling
                // while its chart area stays hidden.
                if (item.getKlineResponse() != null) {
                    bindChart(stockHolder.chartContainer, item.getKlineResponse(), item.getStockCode());
                } else {
                    bindChart(stockHolder.chartContainer, null, item.getStockCode());
                    stockHolder.shrinkLayout.setVisibility(View.GONE);
                }
            } else {
                stockHolder.lineOuter.setVisibility(View.VISIBLE);
                stockHolder.lineInner.setVisibility(View.GONE);
                stockHolder.lineBottom.setVisibility(View.GONE);
                stockHolder.itemLayout.setBackgroundColor(getResColor(R.color.white));
                    stockHolder.arrowIcon.setImageResource(R.drawable.tactics_open_arrows);
                    stockHolder.shrinkLayout.setVisibility(View.GONE);
            }

            stockHolder.nameText.setOnClickListener(view -> openStockDetail(item, view));
            stockHolder.codeText.setOnClickListener(view -> clickCodeView(stockHolder, view));
            stockHolder.newFlagText.setOnClickListener(view -> clickFlagView(stockHolder, view));

            // For ids 19 to 22, a row with no K-line yet sends a request and opens only when
            // onKLineLoaded handles the reply; a row with data toggles showChart. Other ids toggle
            // showDesc instead. Both write through stockItems.get(position), relying on stockItems
            // being in the order the adapter shows, as each setDataList call here passes it.
            stockHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOptStrategy(strategyId)) {
                        if (item.getKlineResponse() == null) {
                            requestKLine(position, item.getInnerCode(), "");
                        } else {
                            stockItems.get(position).setShowChart(!item.isShowChart()); // 重点有统一数据使用
                            stockListAdapter.setDataList(stockItems);
                        }
                    } else {
                        stockItems.get(position).setShowDesc(!item.isShowDesc());
                        stockListAdapter.setDataList(stockItems);
                    }
                }
            });

            // The arrow simply replays the row's click, so both take the same expand or collapse
            // path.
            stockHolder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stockHolder.itemLayout.performClick();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row receives the list's layout
            // params.
            return new StockItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_index_opt_stock_detail_select, parent, false));
        }
    }

    /**
     * Sends the token and strategy id; the request id depends on the strategy id, and 22 shares
     * 757 with every unlisted id. The reply goes to an IndexOptStockDetailCallback that is given
     * this activity.
     */
    private void requestDetail(String id) {
        List<KeyValueData> mParams = new ArrayList<>();
        mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        mParams.add(new KeyValueData("strategyId", id));
        int url;
        if ("19".equals(id)) {
            url = 760;
        } else if ("20".equals(id)) {
            url = 766;
        } else if ("21".equals(id)) {
            url = 763;
        } else {
            url = 757;
        }
        mDisposables.add(RequestHelper.request(url, mParams, QuantTacticsDetailResponse.class, new IndexOptStockDetailCallback(this)));
    }

    /**
     * Asks for 90 bars of code starting from endTime, which every call here passes as empty. All
     * branches send the same four parameters and differ only in request id, with 22 sharing 759
     * with unlisted ids. position must be valid in stockItems: that item is appended to
     * kLineRequestItems and its slot, size minus one, travels with the callback. Example: with
     * slots 0 and 1 already used, this request gets slot 2.
     */
    private void requestKLine(final int position, String code, String endTime) {
        final List<KeyValueData> mParams = new ArrayList<>();
        final int url;
        if ("19".equals(strategyId)) {
            mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            mParams.add(new KeyValueData("code", code));
            mParams.add(new KeyValueData("count", 90));
            mParams.add(new KeyValueData("start", endTime));
            url = 762;
        } else if ("20".equals(strategyId)) {
            mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            mParams.add(new KeyValueData("code", code));
            mParams.add(new KeyValueData("count", 90));
            mParams.add(new KeyValueData("start", endTime));
            url = 768;
        } else if ("21".equals(strategyId)) {
            mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            mParams.add(new KeyValueData("code", code));
            mParams.add(new KeyValueData("count", 90));
            mParams.add(new KeyValueData("start", endTime));
            url = 765;
        } else if ("22".equals(strategyId)) {
            mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            mParams.add(new KeyValueData("code", code));
            mParams.add(new KeyValueData("count", 90));
            mParams.add(new KeyValueData("start", endTime));
            url = 759;
        } else {
            mParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            mParams.add(new KeyValueData("code", code));
            mParams.add(new KeyValueData("count", 90));
            mParams.add(new KeyValueData("start", endTime));
            url = 759;
        }
        kLineRequestItems.add(stockItems.get(position));
        mDisposables.add(RequestHelper.request(url, mParams, QuantTacticsKLineResponse.class, new IndexOptStockKLineCallback(this, kLineRequestItems.size() - 1)));
    }

    /**
     * Order matters: views first, then adapter wiring that attaches the header, then the first
     * detail request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    /**
     * An EmptyModel event opens the same reverse screen as the column's right-hand text.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onQuantTactics(EmptyModel data) {
        AppNavigator.openQuantReverse(strategyId, strategyTitle);
    }

    /**
     * Horizontal strip bound to the reply's gold stocks; it holds the list by reference, and
     * bindGoldStocks builds a new adapter on each detail reply.
     */
    private class GoldStockAdapter extends RecyclerView.Adapter {
        private List<QuantTacticsItem> goldItems;

        GoldStockAdapter(List<QuantTacticsItem> items) {
            goldItems = items;
        }

        class GoldStockHolder extends RecyclerView.ViewHolder {
            final View itemView;
            View anchorView;
            View anchorLastView;
            View titleContainer;        // 标题
            TextView titleText;         // 标题
            TextView leftTitleText;     // 左边字段名
            SingleFitTextView leftValueText;  // 左边字段值
            TextView rightTitleText;    // 右边字段名
            SingleFitTextView rightValueText; // 右边字段值

            public GoldStockHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                anchorView = itemView.findViewById(R.id.anchorView);
                anchorLastView = itemView.findViewById(R.id.anchorLastView);
                titleContainer = itemView.findViewById(R.id.title_container);
                titleText = itemView.findViewById(R.id.tv_title);
                leftTitleText = itemView.findViewById(R.id.tv_left_title);
                leftValueText = itemView.findViewById(R.id.tv_left);
                rightTitleText = itemView.findViewById(R.id.tv_right_title);
                rightValueText = itemView.findViewById(R.id.tv_right);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoldStockHolder(inflater.inflate(R.layout.item_index_opt_stock_detail_gold, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final QuantTacticsItem item = goldItems.get(position);
            GoldStockHolder goldHolder = (GoldStockHolder) holder;
            // Only the first item shows anchorView and only the last shows anchorLastView, so a
            // one-item list shows both; both are set on every bind because holders are recycled.
            if (position == 0) {
                goldHolder.anchorView.setVisibility(View.VISIBLE);
            } else {
                goldHolder.anchorView.setVisibility(View.GONE);
            }
            if (position == goldItems.size() - 1) {
                goldHolder.anchorLastView.setVisibility(View.VISIBLE);
            } else {
                goldHolder.anchorLastView.setVisibility(View.GONE);
            }
            // In both branches the right value ends as the profit text with its percent sign sized
            // to 14 by applyAbsoluteSizeSpan, colored by getColorByText; the plain setText just
            // before it is replaced.
            if (isOptStrategy(strategyId)) {
                goldHolder.titleText.setText(item.getStockName());
                goldHolder.leftTitleText.setText("入选价格");
                goldHolder.rightTitleText.setText("累计收益率");
                goldHolder.leftValueText.setText(item.getSelectedPrice());
                goldHolder.rightValueText.setText(item.getProfit());
                goldHolder.rightValueText.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getProfit(), "%", 14));
                goldHolder.rightValueText.setTextColor(QuoteFormatter.getColorByText(item.getProfit()));
            } else {
                goldHolder.titleText.setText(item.getStockName());
                goldHolder.leftTitleText.setText("入选价格");
                goldHolder.rightTitleText.setText("累计收益率");
                goldHolder.leftValueText.setText(item.getSelectedPrice());
                goldHolder.rightValueText.setText(item.getProfit());
                goldHolder.rightValueText.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getProfit(), "%", 14));
                goldHolder.rightValueText.setTextColor(QuoteFormatter.getColorByText(item.getProfit()));
            }
            // Tapping a card's title opens the same stock screen as tapping a row's name in the
            // list.
            goldHolder.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());
                }
            });
        }

        @Override
        public int getItemCount() {
            return goldItems.size();
        }
    }

    /**
     * Seeds with the first profit of kItems, so kItems must be non-empty, then scans both lists; a
     * profit that does not parse as a float throws NumberFormatException. Example: kItems "1.2"
     * and "3.4" with ma5Items "2.0" give 3.4.
     */
    public float getMaxValue(List<QuantTacticsItem> kItems, List<QuantTacticsItem> ma5Items) {
        float maxValue = Float.parseFloat(kItems.get(0).getProfit());
        for (QuantTacticsItem kItem : kItems) {
            if (Float.parseFloat(kItem.getProfit()) >= maxValue) {
                maxValue = Float.parseFloat(kItem.getProfit());
            }
        }
        for (QuantTacticsItem ma5Item : ma5Items) {
            if (Float.parseFloat(ma5Item.getProfit()) >= maxValue) {
                maxValue = Float.parseFloat(ma5Item.getProfit());
            }
        }
        return maxValue;
    }

    /**
     * Mirror of getMaxValue using <=; the same example gives 1.2, and the same non-empty and parse
     * rules apply.
     */
    public float getMinValue(List<QuantTacticsItem> kItems, List<QuantTacticsItem> ma5Items) {
        float minValue = Float.parseFloat(kItems.get(0).getProfit());
        for (QuantTacticsItem kItem : kItems) {
            if (Float.parseFloat(kItem.getProfit()) <= minValue) {
                minValue = Float.parseFloat(kItem.getProfit());
            }
        }
        for (QuantTacticsItem ma5Item : ma5Items) {
            if (Float.parseFloat(ma5Item.getProfit()) <= minValue) {
                minValue = Float.parseFloat(ma5Item.getProfit());
            }
        }
        return minValue;
    }

    /**
     * EventBus delivery is limited to the foreground: events posted while paused are missed unless
     * sticky, and a sticky login event is delivered on the next registration.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The sticky event is removed after reloading, so the next onResume does not deliver it again
     * and send another request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(TradeLoginEvent emptyData) {
        requestDetail(strategyId);
        EventBus.getDefault().removeStickyEvent(emptyData);
    }

    /**
     * The refresh indicator is stopped first, whatever the reply contains.
     */
    private void onKLineLoaded(int position, QuantTacticsKLineResponse result) {
        setEnd();
        refreshComplete();
        if (result == null) {
            return;
        }
        if (result.getCode() == 301) {
            return;
        }
        // stockItems holds whatever getSelectstocks returned, so it is checked before indexing.
        if (stockItems==null){
            return;
        }
        int index = stockItems.indexOf(kLineRequestItems.get(position));
        if (index < 0) {
            return;
        }
        // position identifies the row recorded when the request was made. A successful load both
        // stores the bars and expands that row at its current index; a row no longer listed is
        // skipped. Code 301 and a null result leave the list untouched.
        stockItems.get(index).setShowChart(true);
        stockItems.get(index).setKlineResponse(result);
        stockListAdapter.setDataList(stockItems);
        // The footer is also shown after chart loads; showRiskFooter adds it only once.
        showRiskFooter();
    }

    /**
     * detailResponse must be set before bindHeader, because bindHeader hands the list to the
     * adapter and bindChart draws nothing while detailResponse is null. riskText and goldStocks
     * are read afterwards, so the first row's K-line request has already been sent when the footer
     * appears.
     */
    private void onDetailLoaded(QuantTacticsDetailResponse result) {
        setEnd();
        refreshComplete();
        if (result == null) {
            return;
        }
        detailResponse = result;
        bindHeader(result);
        riskText = result.getRisktext();
        goldStocks = result.getGoldstocks();
        bindGoldStocks();
        showRiskFooter();
    }

    /**
     * Builds a new adapter and horizontal layout manager on every call; an empty or missing list
     * hides the strip. The cast holds for RecyclerView's default item animator, and turning off
     * change animations stops rebound cards from flashing.
     */
    private void bindGoldStocks() {
        if (!StringUtils2.isEmptyList(goldStocks)) {
            goldStocksLayout.setVisibility(View.VISIBLE);
            GoldStockAdapter goldAdapter = new GoldStockAdapter(goldStocks);
            LinearLayoutManager goldManager = new LinearLayoutManager(this);
            goldManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goldStocksRecycler.setLayoutManager(goldManager);
            goldStocksRecycler.setNestedScrollingEnabled(true);
            goldStocksRecycler.setAdapter(goldAdapter);
            ((SimpleItemAnimator) goldStocksRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            goldStocksLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The four ids that take the profit sort, K-line and header-list path; every other id takes
     * the description path.
     */
    private boolean isOptStrategy(String strategyId) {
        return "19".equals(strategyId) || "20".equals(strategyId) || "21".equals(strategyId) || "22".equals(strategyId);
    }

    /**
     * Always clears the container first. Without a detail reply it stays empty; without a K-line
     * it gets a placeholder chart with no data and keeps any height set earlier; otherwise its
     * height is fixed at 160 dp times the display density (480 px at density 3.0) and a chart of
     * the reply's bars is added.
     */
    private void bindChart(LinearLayout container, QuantTacticsKLineResponse result, String code) {
        container.removeAllViews();
        if (detailResponse == null) {
            return;
        }

        if (result == null) {
            QuantTacticsLineChart chart = new QuantTacticsLineChart(this, 0);
            chart.setDataSingle(null, false, null);
            container.addView(chart);
            return;
        }

        List<KLItemData> kLItemDataList = result.getBars();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceInfo.displayMetrics.density * 160.0f));
        container.setLayoutParams(layoutParams);
        QuantTacticsLineChart chart = new QuantTacticsLineChart(this, 0);
        chart.setDataSingle(kLItemDataList, false, code);
        container.addView(chart);
    }

    /**
     * Static entry point for the detail callback; it runs onDetailLoaded on the given activity.
     */
    public static void applyDetail(IndexOptStockDetailActivity activity, QuantTacticsDetailResponse result) {
        activity.onDetailLoaded(result);
    }

    /**
     * This is the entry point for the K-line callback. position is the request slot that
     * requestKLine recorded for the requested row.
     */
    public static void applyKLine(IndexOptStockDetailActivity activity, int position, QuantTacticsKLineResponse result) {
        activity.onKLineLoaded(position, result);
    }

    /**
     * An EmptyRecord event re-requests the detail, the same as a login event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onUserLoginQuit(EmptyRecord empty) {
        requestDetail(strategyId);
    }

    /**
     * The direction and state callbacks of LScrollListener are left empty; only onScrolled drives
     * the title bar.
     */
    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    /**
     * The title fades only while the first visible list position is 1 and the first child's top is
     * at or above 0; anywhere else the bar is made opaque, skipping the work when
     * mainTitleLayout's background already has alpha 255.
     */
    @Override
    public void onScrolled(int distanceX, int distanceY) {
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 1
                || recyclerView.getChildAt(0).getTop() > 0) {
            if (mainTitleLayout.getBackground().getAlpha() == 255)
                return;
            updateTitleAlpha(1, 0);
            return;
        }
        int top = recyclerView.getChildAt(0).getTop();
        if (Math.abs(top) <= 110) {
            // Alpha grows with distance: a top of -55 gives round(55 / 183.4 * 255) = 76, and
            // -110, the last value in this branch, gives 153; beyond 110 the else branch switches
            // straight to fully opaque.
            updateTitleAlpha(0, Math.round(Math.abs(Math.abs(top)) / 183.4f * 255));
        } else {
            if (mainTitleLayout.getBackground().getAlpha() == 255)
                return;
            updateTitleAlpha(1, 0);
        }
    }

    /**
     * Type 0 sets the toolbar background to the given alpha and hides mainTitleLayout's
     * background; any other type makes both opaque. The toolbar background resource is set again
     * before each change.
     */
    private void updateTitleAlpha(int type, int alpha) {  // 头部透明度设置 type=0 为正向减淡
        if (type == 0) {
            toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            toolbarLayout.getBackground().mutate().setAlpha(alpha);
            mainTitleLayout.getBackground().setAlpha(0);
            titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
            mainTitleLine.setVisibility(View.GONE);
        } else {
            toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            toolbarLayout.getBackground().setAlpha(255);
            mainTitleLayout.getBackground().setAlpha(255);
        }
    }

    /**
     * Does nothing while riskText is empty. The first non-empty text creates a footer on the list
     * adapter; later calls only update its text, so it is never added twice. Padding is 15 dp left
     * and right but 30 raw pixels top and bottom.
     */
    private void showRiskFooter() {
        if (!StringUtils2.isEmpty(riskText)) {
            if (riskFooter != null) {
                riskFooter.setText(riskText);
                return;
            }
            TextView footer = new TextView(this);
            footer.setText(riskText);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            footer.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C8));
            footer.setTextColor(getResColor(R.color.C4));
            footer.setPadding(DensityUtils.dpToPx(this, 15.0f), 30, DensityUtils.dpToPx(this, 15.0f), 30);
            adapter.addFooterView(footer);
            riskFooter = footer;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {

    }
}
