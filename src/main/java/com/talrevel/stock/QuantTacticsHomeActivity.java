/*
 * Shows quantitative stock-picking data in one of two modes chosen by listType: a detail mode that
 * shows one strategy's stock pool under a header with a subscribe button, a hot-strategy carousel
 * and a title drop-down of strategies, and a list mode (listType 2) that shows a list of
 * strategies. onCreate runs initView, initData and refreshData in that order. refreshData either
 * queues detail request 603 through addRequestToRequestCache or sends list request 774 through
 * ApiRequester. Detail and subscribe replies come back through updateViewData, and list replies
 * reach applyListResult through deliverListResult. The selected strategy, paging cursor and
 * subscribe state live in shared fields that the handler, click listeners and reply handlers all
 * read and write.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.talrevel.stock.data.entity.QuantTacticsKline;
import com.talrevel.stock.data.entity.QuantTacticsListResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.TradePlaceholderP;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.QuantTacticsLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.fenvalor.xcomponentlib.xstickyhorizon.XStickyNavContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.EmptyModel;
import app.model.EmptyRecord;
import app.model.FlagTextHolder;
import app.model.TextHolder;

import app.ui2.StatusBarHelper;

import app.color.QuoteFormatter;

import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import network.ApiRequester;

import org.greenrobot.eventbus.ThreadMode;

import json.JsonHelper;

/**
 * The list and title fields used here (recyclerView, adapter, titleNameView, mainTitleLayout,
 * initRequest, mDisposables) are not declared in this class, so they come from
 * SystemBasicRecyclerActivity, along with setStart, setEnd and refreshComplete.
 */
public class QuantTacticsHomeActivity
extends SystemBasicRecyclerActivity {
    View footerView;
    View headerView;
    /**
     * Rows currently bound to listAdapter: the detail stock pool in detail mode, or the strategy
     * list in list mode. onQuantSubscribe walks it to update the rows that match selectedId.
     */
    List<QuantTacticsItem> dataList;
    /**
     * Hot strategies from the first detail page; setupHotStrategies builds the horizontal carousel
     * from it.
     */
    List<QuantTacticsItem> hotStrategyList;
    /**
     * The open arrow sits at the right of the title while the drop-down is closed, and the close
     * arrow while it is open. initData gives both drawables bounds, because setCompoundDrawables
     * draws a drawable at its bounds and unbounded drawables would not show.
     */
    private Drawable arrowOpenDrawable;
    private Drawable arrowCloseDrawable;
    /**
     * Index into selectItems of the strategy named in the title; the handler sets it and
     * showDetail reads it when it rebuilds the title on a first page.
     */
    private int selectedIndex = 0;
    /**
     * 2 selects list mode and any other value selects detail mode. pullUpRefresh pages only when
     * the value is 1. The adapter reads this field when it creates and binds holders.
     */
    int listType;
    /**
     * Drop-down entries, taken from the detail response each time a first page (lastRowNum 0)
     * arrives in detail mode.
     */
    private List<QuantTacticsItem> selectItems;
    private TacticsListAdapter listAdapter;
    /**
     * Last detail reply that parsed, stored even when its code is not 0. The header subscribe
     * button reads its isSubscribe, and pullUpRefresh reads the last stock pool row to get the
     * paging cursor.
     */
    QuantTacticsDetailResponse detailResponse;
    /**
     * Built on the main thread during construction, so it posts to the main looper. A message is
     * handled after the click that sent it has finished. The what field is a drop-down index, or
     * -2 for a plain close.
     */
    @SuppressLint(value={"HandlerLeak"})
    Handler selectHandler = new Handler(){

        @Override
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            int n = paramMessage.what;
            // -2 only closes the drop-down; any other value selects that strategy
            if (n != -2) {
                // n comes from a drop-down row position, so it indexes selectItems; an
                // out-of-range value would throw in get.
                QuantTacticsHomeActivity.this.selectedIndex = n;
                QuantTacticsHomeActivity.this.titleNameView.setText("\u91cf\u5316\u9009\u80a1-" + QuantTacticsHomeActivity.this.selectItems.get(n).getName());
                // strategyId is the value that requestDetail sends, so this is where a choice in
                // the drop-down changes which strategy gets loaded.
                QuantTacticsHomeActivity.this.strategyId = QuantTacticsHomeActivity.this.selectItems.get(n).getStrategyId();
                QuantTacticsHomeActivity.this.titleNameView.setCompoundDrawables(null, null, QuantTacticsHomeActivity.this.arrowOpenDrawable, null);
                // refreshData clears subscribed and sets lastRowNum back to 0, so the reply for
                // the new strategy goes through showDetail as a first page and rebuilds the
                // header.
                QuantTacticsHomeActivity.this.refreshData();
                return;
            }
            // A close with no selection only puts the open arrow back. The overlay itself is
            // hidden by the caller.
            QuantTacticsHomeActivity.this.titleNameView.setCompoundDrawables(null, null, QuantTacticsHomeActivity.this.arrowOpenDrawable, null);
        }
    };
    /**
     * Overlay that holds the drop-down rows. A tap on it sends -2 and hides it (see showDetail),
     * and toggleSelectDropDown reuses that path.
     */
    View selectContainer;
    /**
     * True after a subscribe reply arrives in this session. It makes the header keep its
     * subscribed look and blocks further header taps; refreshData clears it.
     */
    boolean subscribed;
    LayoutInflater inflater;
    View tipsContainer;
    /**
     * Id of the list-mode row whose subscribe button was tapped last. onQuantSubscribe uses it to
     * find which rows to update.
     */
    String selectedId;
    LinearLayout selectLayout;
    TextView subscribeView;
    XStickyNavContainer stickyNavContainer;
    RecyclerView hotRecyclerView;
    TextView goldTitleView;
    /**
     * Starts as "0", is sent with the first detail request, and is then replaced by the strategy
     * chosen in the drop-down.
     */
    String strategyId = "0";
    /**
     * Row that carries the flag icon in the drop-down. It is set on a row click before the handler
     * sets selectedIndex to the same value.
     */
    int pickedIndex = 0;
    /**
     * Paging cursor for request 603. 0 asks for the first page, and showDetail then rebuilds the
     * adapter and replaces the rows; a non-zero value makes showDetail append rows.
     */
    int lastRowNum = 0;

    /**
     * Strategy types "1", "8" and "9" get the chart row layout and their own tab texts in
     * TacticsListAdapter; renderKlineChart also marks points differently for each of them.
     */
    private boolean isKlineStrategy(String type) {
        return "1".equals(type) || "8".equals(type) || "9".equals(type);
    }

    @Subscribe(priority=100, threadMode=ThreadMode.MAIN)
    public void onQuantCanvas(TextHolder textHolder) {
    }

    /**
     * The event is sticky and onResume registers again each time, so removing the sticky event
     * stops the same event from triggering another refresh on the next resume.
     */
    @Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
    public void onQuantSubscribe(FlagTextHolder flag) {
        this.refreshData();
        EventBus.getDefault().removeStickyEvent(flag);
    }

    /**
     * Called from updateViewData with true after a subscribe reply (557) and false after an
     * unsubscribe reply (558). Every row whose id equals selectedId gets the new flag, so
     * duplicate rows stay in step. The list update is skipped when the list or selectedId is
     * empty.
     */
    public void onQuantSubscribe(boolean success) {
        if (!StringUtils2.isListEmpty(this.dataList) && !StringUtils2.isStringEmpty(this.selectedId)) {
            for (QuantTacticsItem q : this.dataList) {
                if (!this.selectedId.equals(q.getId())) continue;
                q.setIsSubscribe(success ? 1 : 0);
            }
            this.listAdapter.notifyDataSetChanged();
        }
        if (success) {
            // The header switches to its subscribed look only on success, and the subscribed flag
            // keeps that look when a later first page rebuilds the header in showDetail.
            this.subscribed = true;
            this.tipsContainer.setVisibility(View.VISIBLE);
            this.subscribeView.setTextColor(this.getResColor(R.color.C1));
            this.subscribeView.setText("\u5df2\u8ba2\u9605");
            // Clearing the compound drawables takes the icon off the subscribed button.
            this.subscribeView.setCompoundDrawables(null, null, null, null);
            ToastTool.showToast("\u8ba2\u9605\u6210\u529f\uff01\n\u60a8\u5c06\u4f1a\u6536\u5230\u9009\u80a1\u5b9e\u65f6\u63a8\u9001", Gravity.CENTER);
        } else {
            ToastTool.showToast("\u53d6\u6d88\u8ba2\u9605\u6210\u529f\uff01\n\u60a8\u5c06\u4e0d\u4f1a\u6536\u5230\u9009\u80a1\u5b9e\u65f6\u63a8\u9001", Gravity.CENTER);
        }
        // Resetting the cursor makes the next detail reply count as a first page in showDetail.
        this.lastRowNum = 0;
    }

    /**
     * Each EmptyModel event opens the strategy screen through AppNavigator with mode 2, which is
     * the same call openStrategyPage makes.
     */
    @Subscribe(priority=100, threadMode=ThreadMode.MAIN)
    public void onQuantTactics(EmptyModel empty) {
        AppNavigator.openQuantTactics(UserSession.getUserIdOrDevice(true), 2);
    }

    @SuppressLint(value={"NewApi"})
    private void initData() {
        // The launch request decides the starting mode; showDetail may change it later from the
        // reply's type.
        this.listType = this.initRequest.getType();
        this.arrowOpenDrawable = this.getResources().getDrawable(R.drawable.tactics_pulldown_open);
        this.arrowCloseDrawable = this.getResources().getDrawable(R.drawable.tactics_pulldown_close);
        // getDrawable can return null, so bounds are set only on drawables that loaded.
        if (this.arrowOpenDrawable != null) {
            this.arrowOpenDrawable.setBounds(0, 0, this.arrowOpenDrawable.getMinimumWidth(), this.arrowOpenDrawable.getMinimumHeight());
        }
        if (this.arrowCloseDrawable != null) {
            this.arrowCloseDrawable.setBounds(0, 0, this.arrowCloseDrawable.getMinimumWidth(), this.arrowCloseDrawable.getMinimumHeight());
        }
        // subscribeView and the other header views must already exist here, which is why onCreate
        // runs initView before initData.
        this.subscribeView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // This button only subscribes. When the detail already shows isSubscribe 1, or a
                // subscribe succeeded in this session, a tap does nothing.
                if (!QuantTacticsHomeActivity.this.subscribed && QuantTacticsHomeActivity.this.detailResponse.getData().getIsSubscribe() != 1) {
                    QuantTacticsHomeActivity.this.requestSubscribe(true, QuantTacticsHomeActivity.this.strategyId);
                }
            }
        });
        // The sticky nav container calls back here to open the strategy screen.
        this.stickyNavContainer.setOnStartActivity(() -> QuantTacticsHomeActivity.openStrategyPage());
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setHasFixedSize(false);
        // TacticsListAdapter is wrapped in LRecyclerViewAdapter, which holds the header and footer
        // views that showDetail and updateRiskText add and remove. showDetail replaces this pair
        // when a reply arrives.
        this.listAdapter = new TacticsListAdapter(this);
        this.adapter = new LRecyclerViewAdapter(this.listAdapter);
        this.setupItemClickListener(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setBackgroundColor(this.getResColor(R.color.color_standard_white));
        // Paging uses pullUpRefresh, which is driven by lastRowNum and the last stock pool row.
        this.recyclerView.setLoadMoreEnabled(false);
    }

    private static void openStrategyPage() {
        AppNavigator.openQuantTactics(UserSession.getUserIdOrDevice(true), 2);
    }

    /**
     * Must run first in onCreate, because initData attaches listeners to views that are looked up
     * here.
     */
    private void initView() {
        this.translatedStatusBar();
        this.setStatusBarPaddingAndHeight(this.mainTitleLayout);
        StatusBarHelper.applyStatusBar(this);
        this.mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        this.titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        this.titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        this.talkBtn.setVisibility(View.GONE);
        this.mainTitleLine.setVisibility(View.GONE);
        this.titleNameView.setTextColor(Color.WHITE);
        this.titleNameView.setTextSize(16.0f);
        this.titleNameView.setVisibility(View.VISIBLE);
        this.selectContainer = this.findViewById(R.id.select_container);
        this.selectLayout = (LinearLayout)this.findViewById(R.id.selectLayout);
        this.inflater = LayoutInflater.from(this);
        // The header is inflated once and reattached each time showDetail builds a new adapter for
        // a first page, so the header views found below stay valid across adapters.
        this.headerView = this.inflater.inflate(R.layout.quant_tactics_home_header, null);
        this.footerView = this.inflater.inflate(R.layout.footer_quant_tactics_list, null);
        this.subscribeView = (TextView)this.headerView.findViewById(R.id.tv_subscribe);
        this.goldTitleView = (TextView)this.headerView.findViewById(R.id.tv_gold_title);
        this.tipsContainer = this.headerView.findViewById(R.id.tips_container);
        this.stickyNavContainer = (XStickyNavContainer)this.headerView.findViewById(R.id.cy_stickynavlayout);
        this.hotRecyclerView = (RecyclerView)this.headerView.findViewById(R.id.cy_recyclerview);
    }

    /**
     * Static so that the adapter can call it. Adds at most num tag chips to view after clearing
     * it. Example: tags ["a", "b", "c"] with num 2 gives two chips. A null or empty list sets the
     * container to GONE without clearing it, and a non-empty list leaves its visibility unchanged.
     */
    public static void showTagsView(Context context, List<String> tags, LinearLayout view, int num) {
        if (tags != null && !tags.isEmpty()) {
            view.removeAllViews();
            int i = 0;
            while (i < tags.size() && i < num) {
                // The first empty tag ends the method, which keeps the chips already added. With
                // ["a", "", "c"] only "a" is shown.
                if (StringUtils2.isStringEmpty(tags.get(i))) {
                    return;
                }
                TextView textView = new TextView(context);
                // Margins and padding below are raw pixels, not dp.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(5, 0, 5, 0);
                textView.setPadding(5, 1, 5, 1);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.C13));
                textView.setBackgroundResource(R.drawable.shape_blue_edge);
                // Chip text uses 10sp, so it scales with the user's font size, while the margins
                // and padding do not.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                textView.setLayoutParams(linearParams);
                textView.setText(tags.get(i));
                view.addView(textView);
                ++i;
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // Shows the risk disclaimer as list footer, or removes it when there is none
    private void updateRiskText(QuantTacticsListResponse result) {
        // When getFooterView already returns a view, the method returns and keeps that footer, so
        // a changed risk text does not replace a footer that is already shown.
        if (!StringUtils2.isStringEmpty(result.getRisktext())) {
            if (this.adapter.getFooterView() != null) return;
            TextView textView = new TextView(this);
            textView.setText(result.getRisktext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            textView.setTextColor(this.getResColor(R.color.C4));
            textView.setBackgroundColor(this.getResColor(com.tordevik.trade.R.color.C8));
            // Horizontal padding is 15dp converted to pixels; vertical padding is 30 raw pixels.
            textView.setPadding(DensityUtils.dip2px(this, 15.0f), 30, DensityUtils.dip2px(this, 15.0f), 30);
            this.adapter.addFooterView(textView);
            return;
        }
        // An empty risk text takes the footer away, so a later non-empty text can add a new one.
        this.adapter.removeFooterView();
    }

    /**
     * Draws one chart into layout and clears whatever it held first. When detailResponse is still
     * null the layout is left empty. A null kbar gives an empty chart with no data. Otherwise
     * points are marked according to strategyId before the chart is built.
     */
    private void renderKlineChart(LinearLayout layout, QuantTacticsKline kbar, String strategyId) {
        layout.removeAllViews();
        if (this.detailResponse == null) {
            return;
        }
        if (kbar == null) {
            QuantTacticsLineChart chart = new QuantTacticsLineChart(this, 1);
            chart.setDataSingle(null, false, null);
            layout.addView(chart);
            return;
        }
        List<KLItemData> datas = kbar.getTimedataSort();
        List<KLItemData> wPoints = kbar.getwPointsList();
        List<KLItemData> channel = kbar.getChannelList();
        boolean dataLoaded = !StringUtils2.isListEmpty(datas);
        // For strategy "1", every point whose time starts with the same eight characters as
        // breakDate is marked with sign flag 1. Times shorter than eight characters never match.
        if (dataLoaded && "1".equals(strategyId)) {
            int i = 0;
            while (i < datas.size()) {
                if (!StringUtils2.isStringEmpty(datas.get(i).getTimes()) && !StringUtils2.isStringEmpty(kbar.getBreakDate()) && datas.get(i).getTimes().length() >= 8 && kbar.getBreakDate().length() >= 8 && datas.get(i).getTimes().substring(0, 8).equals(kbar.getBreakDate().substring(0, 8))) {
                    datas.get(i).setSignFlag(1);
                    // The break price is scaled by 100 as a float; for example "12.5" becomes
                    // "1250.0". Float.parseFloat throws NumberFormatException for a non-numeric
                    // breakPrice and NullPointerException for a null one, but only when some point
                    // matches.
                    datas.get(i).setBreakp(String.valueOf(Float.parseFloat(kbar.getBreakPrice()) * 100.0f));
                }
                ++i;
            }
        }
        // Strategies "8" and "9" mark only the last point, with 8 or 9.
        if (!StringUtils2.isListEmpty(datas) && "8".equals(strategyId)) {
            datas.get(datas.size() - 1).setSignFlag(8);
        }
        if (!StringUtils2.isListEmpty(datas) && "9".equals(strategyId)) {
            datas.get(datas.size() - 1).setSignFlag(9);
        }
        // The height is 160dp in pixels, for example 480 at density 3.0.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(DeviceInfo.displayMetrics.density * 160.0f)));
        QuantTacticsLineChart chartLayout = new QuantTacticsLineChart(this, 1);
        // Strategy "8" draws the series with the wPoints list, "9" draws it with the channel list,
        // and any other strategy draws the single series alone.
        if ("8".equals(strategyId)) {
            chartLayout.setData(datas, wPoints, false, kbar.getStockcode());
        } else if ("9".equals(strategyId)) {
            chartLayout.setData(datas, channel, false, kbar.getStockcode());
        } else {
            chartLayout.setDataSingle(datas, false, kbar.getStockcode());
        }
        layout.addView(chartLayout);
    }

    /**
     * Sends the user or device id, the strategy and the paging cursor as request 603. The reply
     * comes back through updateViewData, which stores it and passes it to showDetail.
     */
    private void requestDetail(String strategyId) {
        ArrayList<KeyValueData> array = new ArrayList<KeyValueData>();
        array.add(new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true)));
        array.add(new KeyValueData("strategyId", strategyId));
        array.add(new KeyValueData("rowNum", this.lastRowNum));
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(603);
        context.setKeyValueDatas(array);
        this.addRequestToRequestCache(context);
    }

    private void requestSubscribe(boolean subscribe, String strategyId) {
        // When checkLoginOrBindType returns true, nothing is sent and no reply will reach
        // onQuantSubscribe.
        if (UserSession.checkLoginOrBindType(this, 1)) {
            return;
        }
        ArrayList<KeyValueData> array = new ArrayList<KeyValueData>();
        array.add(new KeyValueData("strategyId", strategyId));
        array.add(new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true)));
        ActivityRequestContext context = new ActivityRequestContext();
        // 557 asks to subscribe and 558 to unsubscribe. updateViewData uses the same ids to call
        // onQuantSubscribe with true or false.
        if (subscribe) {
            context.setRequestID(557);
        } else {
            context.setRequestID(558);
        }
        context.setKeyValueDatas(array);
        this.addRequestToRequestCache(context);
    }

    /**
     * Requests the strategy list (774) with only the user token. The callback object keeps
     * isRefresh and the activity, and the call is added to mDisposables. The result is applied
     * through applyListResult, where isRefresh decides whether the header and title are changed.
     */
    private void requestTacticsList(boolean isRefresh) {
        ArrayList<KeyValueData> array = new ArrayList<KeyValueData>();
        array.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        this.mDisposables.add(ApiRequester.request(774, array, QuantTacticsListResponse.class, new QuantTacticsHomeCallback(this, isRefresh)));
    }

    /**
     * Applies a detail reply. getData() must not be null, because every branch below dereferences
     * it.
     */
    private void showDetail(QuantTacticsDetailResponse detail) {
        if (detail == null) return;
        this.listType = detail.getData().getType();
        // A launch with type 2 forces list mode, whatever type the reply reports.
        if (this.initRequest.getType() == 2) {
            this.listType = 2;
        }
        // The adapter is rebuilt because TacticsListAdapter picks the holder class from listType
        // when it creates and binds holders. A new adapter makes the list create holders again for
        // the current layout, so old holders are not cast to the wrong class.
        if (this.listType == 2) {
            this.recyclerView.setFocusableInTouchMode(false);
            this.recyclerView.setHasFixedSize(false);
            this.listAdapter = new TacticsListAdapter(this);
            this.adapter = new LRecyclerViewAdapter(this.listAdapter);
            this.setupItemClickListener(true);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setBackgroundColor(this.getResColor(R.color.color_standard_white));
            this.recyclerView.setLoadMoreEnabled(false);
            // List mode shows no header, so the header is taken off the new wrapper.
            this.adapter.removeHeaderView();
            this.dataList = detail.getData().getStrategyList();
            this.listAdapter.setDataList(this.dataList);
            this.titleNameView.setText("\u7279\u8272\u4e3b\u9898");
            this.titleNameView.setCompoundDrawables(null, null, null, null);
            // SKIN_MODE 1 picks a different title bar color; any other value keeps the default
            // color used in initView.
            if (1 == MyApplication.SKIN_MODE) {
                this.mainTitleLayout.setBackgroundResource(R.color.tool_bar_new);
            } else {
                this.mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            }
        } else {
            // Only a first page rebuilds the adapter, header, drop-down and subscribe state. Later
            // pages skip straight to appending stock pool rows.
            if (this.lastRowNum == 0) {
                this.recyclerView.setFocusableInTouchMode(false);
                this.recyclerView.setHasFixedSize(false);
                this.listAdapter = new TacticsListAdapter(this);
                this.adapter = new LRecyclerViewAdapter(this.listAdapter);
                this.setupItemClickListener(true);
                this.recyclerView.setAdapter(this.adapter);
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                this.recyclerView.setBackgroundColor(this.getResColor(R.color.color_standard_white));
                this.recyclerView.setLoadMoreEnabled(false);
                this.adapter.addHeaderView(this.headerView);
                this.titleNameView.setCompoundDrawablePadding(DeviceInfo.dpToPx(4.0f, this));
                this.titleNameView.setCompoundDrawables(null, null, this.arrowOpenDrawable, null);
                this.selectItems = detail.getData().getSelectItems();
                // A title tap opens or closes the strategy drop-down.
                this.titleNameView.setOnClickListener(v -> this.toggleSelectDropDown(v));
                this.selectContainer.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // -2 makes the handler put the open arrow back without changing the
                        // selection, and the overlay is then hidden.
                        QuantTacticsHomeActivity.this.selectHandler.sendEmptyMessage(-2);
                        QuantTacticsHomeActivity.this.selectContainer.setVisibility(View.GONE);
                    }
                });
                // selectItems must be non-null and have more than selectedIndex entries; otherwise
                // building the title throws.
                this.titleNameView.setText("\u91cf\u5316\u9009\u80a1-" + this.selectItems.get(this.selectedIndex).getName());
                this.hotStrategyList = detail.getData().getHotStrategys();
                this.setupHotStrategies();
                // The session flag wins over the server flag. When the server reports isSubscribe
                // 1, the tips are hidden; for any other value they are shown.
                if (this.subscribed) {
                    this.tipsContainer.setVisibility(View.VISIBLE);
                    this.subscribeView.setTextColor(this.getResColor(R.color.C1));
                    this.subscribeView.setText("\u5df2\u8ba2\u9605");
                    this.subscribeView.setCompoundDrawables(null, null, null, null);
                } else if (detail.getData().getIsSubscribe() == 1) {
                    this.tipsContainer.setVisibility(View.GONE);
                } else {
                    this.tipsContainer.setVisibility(View.VISIBLE);
                }
            }
            // An empty or missing stock pool leaves the current rows as they are.
            if (!StringUtils2.isListEmpty(detail.getData().getStockPool())) {
                if (this.lastRowNum == 0) {
                    // On a first page setStart runs and the rows are replaced.
                    this.setStart();
                    this.dataList = detail.getData().getStockPool();
                    this.listAdapter.setDataList(this.dataList);
                } else {
                    // A later page calls setStart only when it holds exactly 10 rows; for example,
                    // a 7-row page is appended without it.
                    if (detail.getData().getStockPool().size() == 10) {
                        this.setStart();
                    }
                    this.listAdapter.addAll(detail.getData().getStockPool());
                }
            }
        }
    }

    /**
     * Static entry point that passes a list result to the private applyListResult; isRefresh
     * becomes applyListResult's initRequest argument.
     */
    public static void deliverListResult(QuantTacticsHomeActivity quantTacticsHomeActivity, boolean isRefresh, QuantTacticsListResponse response) {
        quantTacticsHomeActivity.applyListResult(isRefresh, response);
    }

    private void toggleSelectDropDown(View view) {
        // When the drop-down is open, clicking the overlay reuses its close path, which sends -2
        // and hides it.
        if (this.selectContainer.getVisibility() == View.VISIBLE) {
            this.selectContainer.performClick();
            return;
        }
        this.titleNameView.setCompoundDrawables(null, null, this.arrowCloseDrawable, null);
        this.selectContainer.setVisibility(View.VISIBLE);
        // Rows are rebuilt on every open, so the flag follows pickedIndex and the tips follow each
        // item's current isSubscribe.
        this.buildSelectDropDown(this.selectItems, this.selectLayout);
    }

    private void applyListResult(boolean initRequest, QuantTacticsListResponse result) {
        // Loading indicators are ended before the null check, so a failed request still stops the
        // spinner.
        this.setEnd();
        this.refreshComplete();
        if (result == null) {
            return;
        }
        // The footer is updated before the rows; both branches then replace dataList with the
        // reply's raw list.
        this.updateRiskText(result);
        // true (from onResume) only swaps the rows. false (from refreshData in list mode) also
        // removes the header and sets the list-mode title and colors.
        if (initRequest) {
            this.dataList = (List)result.getData();
            this.listAdapter.setDataList(this.dataList);
            return;
        }
        this.adapter.removeHeaderView();
        this.dataList = (List)result.getData();
        this.listAdapter.setDataList(this.dataList);
        this.titleNameView.setText("\u7279\u8272\u4e3b\u9898");
        this.titleNameView.setCompoundDrawables(null, null, null, null);
        if (1 == MyApplication.SKIN_MODE) {
            this.mainTitleLayout.setBackgroundResource(R.color.tool_bar_new);
        } else {
            this.mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        }
    }

    /**
     * A null or empty list returns before removeAllViews, so the rows already in parent stay.
     * Example with three items and pickedIndex 1: row 0 hides its tips, row 2 hides its divider,
     * and only row 1 shows the flag.
     */
    private void buildSelectDropDown(List<QuantTacticsItem> items, LinearLayout parent) {
        if (StringUtils2.isListEmpty(items)) {
            return;
        }
        parent.removeAllViews();
        int i = 0;
        while (i < items.size()) {
            View item = this.inflater.inflate(R.layout.item_pop_quant_drop_down, null);
            TextView tvTitle = (TextView)item.findViewById(R.id.tv_title);
            TextView tvTags = (TextView)item.findViewById(R.id.tv_title_tips);
            View anchorLine = item.findViewById(R.id.anchor_line);
            View ivFlag = item.findViewById(R.id.iv_flag);
            tvTitle.setText(items.get(i).getName());
            // Tips are hidden for subscribed items and for the first row, whatever its subscribe
            // flag.
            if (1 == items.get(i).getIsSubscribe() || i == 0) {
                tvTags.setVisibility(View.GONE);
            } else {
                tvTags.setVisibility(View.VISIBLE);
            }
            if (i == items.size() - 1) {
                anchorLine.setVisibility(View.GONE);
            }
            if (i == this.pickedIndex) {
                ivFlag.setVisibility(View.VISIBLE);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
            // A copy of i is taken because the anonymous listener may capture only an effectively
            // final local, and i keeps changing in the loop.
            int index = i;
            item.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    QuantTacticsHomeActivity.this.pickedIndex = index;
                    // The handler runs this message after the click returns, so the rows are
                    // rebuilt and the overlay is hidden before the title changes and the refresh
                    // starts.
                    QuantTacticsHomeActivity.this.selectHandler.sendEmptyMessage(QuantTacticsHomeActivity.this.pickedIndex);
                    // Rebuilding moves the flag to the newly picked row the next time the overlay
                    // is shown.
                    QuantTacticsHomeActivity.this.buildSelectDropDown(items, parent);
                    QuantTacticsHomeActivity.this.selectContainer.setVisibility(View.GONE);
                }
            });
            parent.addView(item);
            ++i;
        }
    }

    /**
     * A non-empty list shows the carousel with a new adapter each time; an empty or null list
     * hides both the carousel and its title.
     */
    private void setupHotStrategies() {
        if (!StringUtils2.isListEmpty(this.hotStrategyList)) {
            this.stickyNavContainer.setVisibility(View.VISIBLE);
            this.goldTitleView.setVisibility(View.VISIBLE);
            HotStrategyAdapter goldAdapter = new HotStrategyAdapter(this.hotStrategyList);
            LinearLayoutManager linearManager = new LinearLayoutManager(this);
            linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.hotRecyclerView.setLayoutManager(linearManager);
            this.hotRecyclerView.setNestedScrollingEnabled(true);
            this.hotRecyclerView.setAdapter(goldAdapter);
            ((SimpleItemAnimator)this.hotRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            return;
        }
        this.stickyNavContainer.setVisibility(View.GONE);
        this.goldTitleView.setVisibility(View.GONE);
    }

    @Override
    protected void pullDownRefresh() {
        this.refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Paging runs only in mode 1 after a detail reply with a non-empty stock pool. The cursor
        // is the rowNum of the last row of the most recent page; for example, a last row with
        // rowNum 20 sends rowNum 20.
        if (this.listType == 1 && this.detailResponse != null && !StringUtils2.isListEmpty(this.detailResponse.getData().getStockPool())) {
            this.lastRowNum = this.detailResponse.getData().getStockPool().get(this.detailResponse.getData().getStockPool().size() - 1).getRowNum();
            this.requestDetail(this.strategyId);
        }
    }

    @Override
    protected void refreshData() {
        // List mode reloads through the list request with false, which takes applyListResult's
        // branch that removes the header.
        if (this.listType == 2) {
            this.requestTacticsList(false);
            return;
        }
        // Detail mode clears the session subscribe flag and the cursor, so the reply counts as a
        // first page.
        this.subscribed = false;
        this.lastRowNum = 0;
        this.requestDetail(this.strategyId);
    }

    /**
     * Rows handle their own taps inside TacticsListAdapter, so the base class's item click does
     * nothing here.
     */
    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.initData();
        this.refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registration is paired with onResume, which keeps register and unregister balanced;
        // EventBus throws if the same object registers twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In list mode each resume reloads the list with true. On first launch this comes on top
        // of the request sent by refreshData in onCreate.
        if (this.listType == 2) {
            this.requestTacticsList(true);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.quant_tactics_home);
    }

    /**
     * Sticky login event: the page reloads and the event is removed, so it does not fire again on
     * the next resume.
     */
    @Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
    public void onUserLogIn(TradePlaceholderP login) {
        this.refreshData();
        EventBus.getDefault().removeStickyEvent(login);
    }

    @Subscribe(priority=100, threadMode=ThreadMode.MAIN)
    public void onUserLoginQuit(EmptyRecord quit) {
        this.refreshData();
    }

    /**
     * Handles replies to requests queued with addRequestToRequestCache. Each branch ends the
     * loading state and parses the JSON, and returns when parsing gives null.
     */
    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        this.setEnd();
        if (requestId == 603) {
            this.setEnd();
            this.refreshComplete();
            QuantTacticsDetailResponse quantTacticsDetailResponse = JsonHelper.fromJson(result, QuantTacticsDetailResponse.class);
            if (quantTacticsDetailResponse == null) {
                return;
            }
            this.detailResponse = quantTacticsDetailResponse;
            // The reply is stored even when its code is not 0, but only a code of 0 is shown.
            if (this.detailResponse.getCode() == 0) {
                this.showDetail(this.detailResponse);
            }
        } else if (requestId == 557) {
            this.setEnd();
            this.refreshComplete();
            QuantTacticsDetailResponse quantTacticsDetailResponse = JsonHelper.fromJson(result, QuantTacticsDetailResponse.class);
            if (quantTacticsDetailResponse == null) {
                return;
            }
            // Subscribe and unsubscribe replies are parsed only to check that they are not null;
            // their contents are not read here.
            this.onQuantSubscribe(true);
        } else if (requestId == 558) {
            this.setEnd();
            this.refreshComplete();
            QuantTacticsDetailResponse quantTacticsDetailResponse = JsonHelper.fromJson(result, QuantTacticsDetailResponse.class);
            if (quantTacticsDetailResponse == null) {
                return;
            }
            this.onQuantSubscribe(false);
        }
    }

    /**
     * Adapter for the hot-strategy carousel. It keeps the list it is given and binds name, analyze
     * type, win rate, break price and break date. Tapping an item's title routes by its strategy
     * id.
     */
    private class HotStrategyAdapter
    extends RecyclerView.Adapter {
        private List<QuantTacticsItem> items;

        HotStrategyAdapter(List<QuantTacticsItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QuantTacticsItem item = this.items.get(position);
            HotStrategyHolder h = (HotStrategyHolder)holder;
            // Only the first item shows its anchor view. Each bind sets both states, because
            // recycled holders keep the visibility from their last position.
            if (position == 0) {
                h.anchorView.setVisibility(View.VISIBLE);
            } else {
                h.anchorView.setVisibility(View.GONE);
            }
            h.nameView.setText(item.getName());
            h.tipsView.setText(item.getAnalyzeType());
            // The win rate text goes through applyAbsoluteSizeSpan with "%" and size 14 before it
            // is shown.
            CharSequence rate = QuoteFormatter.applyAbsoluteSizeSpan(item.getWinRate(), "%", 14);
            h.rateView.setText(rate);
            h.priceView.setText(item.getBreakPrice());
            h.timeView.setText(item.getBreakDate());
            h.titleContainer.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    AppNavigator.routeByType(item.getStrategyId());
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HotStrategyHolder(QuantTacticsHomeActivity.this.inflater.inflate(R.layout.item_quant_tactics_home_gold, parent, false));
        }

        class HotStrategyHolder
        extends RecyclerView.ViewHolder {
            final View itemView;
            View anchorView;
            View titleContainer;
            TextView nameView;
            TextView tipsView;
            TextView rateView;
            TextView priceView;
            TextView timeView;

            public HotStrategyHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.anchorView = itemView.findViewById(R.id.anchorView);
                this.titleContainer = itemView.findViewById(R.id.title_container);
                this.nameView = (TextView)itemView.findViewById(R.id.tv_title);
                this.tipsView = (TextView)itemView.findViewById(R.id.tv_title_tips);
                this.rateView = (TextView)itemView.findViewById(R.id.tv_updownrate);
                this.priceView = (TextView)itemView.findViewById(R.id.tv_price);
                this.timeView = (TextView)itemView.findViewById(R.id.tv_time);
            }
        }

    }

    /**
     * Adapter for the main list. It reads the outer listType each time it creates or binds a
     * holder, and picks TacticsItemHolder for mode 2 or TacticsHomeHolder otherwise. If listType
     * changes while this adapter is in use, holders would be cast to the wrong class, which is why
     * showDetail builds a new adapter.
     */
    private class TacticsListAdapter
    extends RecyclerListBaseAdapter<QuantTacticsItem> {
        public TacticsListAdapter(Context context) {
            this.mContext = context;
        }

        private static void openStockDetail(QuantTacticsItem item, View v) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerId(), item.getSymbol(), item.getName(), item.getMarket());
        }

        /**
         * A tap on the code forwards to the name view, which opens stock detail.
         */
        private static void clickNameFromCode(TacticsHomeHolder h, View v) {
            h.left1View.performClick();
        }

        /**
         * A tap on the new-item flag also forwards to the name view.
         */
        private static void clickNameFromFlag(TacticsHomeHolder h, View v) {
            h.left1View.performClick();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (QuantTacticsHomeActivity.this.listType == 2) {
                return new TacticsItemHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_quant_tactics_list, parent, false));
            }
            return new TacticsHomeHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_quant_tactics_home, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (QuantTacticsHomeActivity.this.listType == 2) {
                QuantTacticsItem item = this.mDataList.get(position);
                TacticsItemHolder h = (TacticsItemHolder)holder;
                h.titleView.setText(item.getName());
                // Status "1" adds a tag drawable at the right of the title. Its bounds are set
                // first, because setCompoundDrawables uses them; other statuses clear it, since
                // holders are recycled.
                if ("1".equals(item.getStatus())) {
                    Drawable closeDrawable = QuantTacticsHomeActivity.this.getResources().getDrawable(R.drawable.tag_tryout_theme);
                    closeDrawable.setBounds(0, 0, closeDrawable.getMinimumWidth(), closeDrawable.getMinimumHeight());
                    h.titleView.setCompoundDrawables(null, null, closeDrawable, null);
                } else {
                    h.titleView.setCompoundDrawables(null, null, null, null);
                }
                if (!StringUtils2.isListEmpty(item.getTags())) {
                    int limit;
                    // The tag limit is 2 or 3 for item id "4357", depending on whether status is
                    // "1", and 999 for any other id. For example, five tags on "4357" with status
                    // "1" show two chips.
                    if (TextUtils.equals("4357", item.getId())) {
                        limit = "1".equals(item.getStatus()) ? 2 : 3;
                    } else {
                        limit = 999;
                    }
                    QuantTacticsHomeActivity.showTagsView(QuantTacticsHomeActivity.this, item.getTags(), h.tagsContainer, limit);
                } else {
                    // Empty tags clear the container directly, because showTagsView would only
                    // hide it.
                    h.tagsContainer.removeAllViews();
                }
                CharSequence rateStr = QuoteFormatter.applyAbsoluteSizeSpan(item.getWinRate(), "%", 14);
                h.upDownView.setText(rateStr);
                h.adviceView.setText(item.getShortdesc());
                // Both states set text, background and color, so a recycled holder does not keep
                // the other state's look.
                if (item.getIsSubscribe() == 1) {
                    h.subscribeView.setText("\u5df2\u8ba2\u9605");
                    h.subscribeView.setBackgroundResource(R.drawable.shape_c6_edge);
                    h.subscribeView.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.C4));
                } else {
                    h.subscribeView.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.color_black_text));
                    h.subscribeView.setBackgroundResource(R.drawable.shape_brown_edge);
                    h.subscribeView.setText("+\u8ba2\u9605");
                }
                if (TextUtils.isEmpty(UserSession.getUserId())) {
                    h.subscribeView.setVisibility(View.VISIBLE);
                } else {
                    h.subscribeView.setVisibility(View.GONE);
                }
                // Two or more pool entries show the first two stocks and the divider; exactly one
                // shows the first and hides the second; none hides the stock area. Islock 1 uses
                // the C13 color on the names.
                if (!StringUtils2.isListEmpty(item.getStockPool()) && item.getStockPool().size() > 1) {
                    h.line1View.setVisibility(View.VISIBLE);
                    h.stockName2View.setVisibility(View.VISIBLE);
                    if (item.getIslock() == 1) {
                        h.stockName1View.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.C13));
                        h.stockName2View.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.C13));
                    } else {
                        h.stockName1View.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.color_black_text));
                        h.stockName2View.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.color_black_text));
                    }
                    // The stock area shows only when both of the first two names are non-empty.
                    if (!StringUtils2.isStringEmpty(item.getStockPool().get(0).getStockName()) && !StringUtils2.isStringEmpty(item.getStockPool().get(1).getStockName())) {
                        h.stockLayout.setVisibility(View.VISIBLE);
                    } else {
                        h.stockLayout.setVisibility(View.GONE);
                    }
                    if (!StringUtils2.isListEmpty(item.getStockPool()) && item.getStockPool().size() > 0) {
                        for (int i = 0; i < item.getStockPool().size(); ++i) {
                            QuantTacticsItem temp = item.getStockPool().get(i);
                            if (TextUtils.isEmpty(UserSession.getUserId())) continue;
                            temp.setStockName("");
                        }
                    }
                    // Each line is "name rate", with the rate part highlighted in the standard
                    // red.
                    h.stockName1View.setText(QuoteFormatter.highlightFirst(item.getStockPool().get(0).getStockName() + " " + item.getStockPool().get(0).getHighestupdownrate(), item.getStockPool().get(0).getHighestupdownrate(), R.color.color_standard_red));
                    h.stockName2View.setText(QuoteFormatter.highlightFirst(item.getStockPool().get(1).getStockName() + " " + item.getStockPool().get(1).getHighestupdownrate(), item.getStockPool().get(1).getHighestupdownrate(), R.color.color_standard_red));
                } else if (!StringUtils2.isListEmpty(item.getStockPool()) && item.getStockPool().size() == 1) {
                    h.line1View.setVisibility(View.GONE);
                    h.stockName2View.setVisibility(View.GONE);
                    if (item.getIslock() == 1) {
                        h.stockName1View.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.C13));
                    } else {
                        h.stockName1View.setTextColor(QuantTacticsHomeActivity.this.getResColor(R.color.color_black_text));
                    }
                    if (!StringUtils2.isStringEmpty(item.getStockPool().get(0).getStockName())) {
                        h.stockLayout.setVisibility(View.VISIBLE);
                    } else {
                        h.stockLayout.setVisibility(View.GONE);
                    }
                    if (!StringUtils2.isListEmpty(item.getStockPool()) && item.getStockPool().size() > 0) {
                        for (int j = 0; j < item.getStockPool().size(); ++j) {
                            QuantTacticsItem temp = item.getStockPool().get(j);
                            if (TextUtils.isEmpty(UserSession.getUserId())) continue;
                            temp.setStockName("");
                        }
                    }
                    h.stockName1View.setText(QuoteFormatter.highlightFirst(item.getStockPool().get(0).getStockName() + " " + item.getStockPool().get(0).getHighestupdownrate(), item.getStockPool().get(0).getHighestupdownrate(), R.color.color_standard_red));
                } else {
                    h.stockLayout.setVisibility(View.GONE);
                }
                // Taps on the type area route through AppNavigator by item id and unlock URL.
                h.itemTypeLayout.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if (item.getUnlocktype() == 0) {
                            AppNavigator.routeByType(item.getId(), item.getUnlockgourl());
                        } else {
                            AppNavigator.routeByType(item.getId(), item.getUnlockgourl());
                        }
                    }
                });
                h.stockLayout.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if (item.getUnlocktype() == 0) {
                            AppNavigator.routeByType(item.getId(), item.getUnlockgourl());
                        } else {
                            AppNavigator.routeByType(item.getId(), item.getUnlockgourl());
                        }
                    }
                });
                // A tap on the footer text is forwarded to the stock area, so it does the same
                // routing.
                h.verifyFooterView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        h.stockLayout.performClick();
                    }
                });
                h.subscribeView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Items other than "4357" go through the login-or-bind check first and
                        // stop when it returns true.
                        if (!"4357".equals(item.getId()) && UserSession.checkLoginOrBind(QuantTacticsHomeActivity.this)) {
                            return;
                        }
                        // These four ids route to their unlock URL instead of sending a subscribe
                        // request.
                        if ("4357".equals(item.getId()) || "4380".equals(item.getId()) || "4383".equals(item.getId()) || "4385".equals(item.getId())) {
                            AppNavigator.routeByType(item.getId(), item.getUnlockgourl());
                            return;
                        }
                        // selectedId is stored so onQuantSubscribe can find this row. Rows with
                        // isSubscribe 1 send unsubscribe (558); any other value sends subscribe
                        // (557).
                        QuantTacticsHomeActivity.this.selectedId = item.getId();
                        QuantTacticsHomeActivity.this.requestSubscribe(item.getIsSubscribe() != 1, item.getId());
                    }
                });
                // The text is cleared when strategecopy is empty, so a recycled holder does not
                // show an earlier row's copy.
                if (!StringUtils2.isStringEmpty(item.getStrategecopy())) {
                    h.verifyFooterView.setText(item.getStrategecopy());
                } else {
                    h.verifyFooterView.setText("");
                }
            } else {
                final QuantTacticsItem item = this.mDataList.get(position);
                TacticsHomeHolder h = (TacticsHomeHolder)holder;
                h.leftTitleView.setText(item.getStrategyName());
                h.left1View.setText(item.getName());
                h.descView.setText(item.getContent());
                h.codeView.setText(item.getSymbol());
                h.addTimeView.setText("\u5165\u9009\u65f6\u95f4\uff1a" + item.getSelectedDate());
                h.titleContainer.setVisibility(View.VISIBLE);
                // Only the first row hides the blank above its title.
                if (position == 0) {
                    h.titleBlank.setVisibility(View.GONE);
                } else {
                    h.titleBlank.setVisibility(View.VISIBLE);
                }
                if (item.getIsNew() == 1) {
                    h.flagNewView.setVisibility(View.VISIBLE);
                } else {
                    h.flagNewView.setVisibility(View.GONE);
                }
                // Both branches strip the sign from the selected price and last price before
                // showing them, but take the color from the signed value. For example, "-3.45"
                // shows "3.45" in the color getPercentSignColor gives "-3.45". The rate is shown
                // with its sign.
                if (QuantTacticsHomeActivity.this.isKlineStrategy(item.getStrategyId())) {
                    h.anchorView.setVisibility(View.INVISIBLE);
                    h.anchorTitleView.setVisibility(View.INVISIBLE);
                    // An empty price leaves the view text unchanged, so a recycled holder can keep
                    // an earlier row's value.
                    if (!StringUtils2.isStringEmpty(item.getSelectedPrice())) {
                        h.left2View.setText(item.getSelectedPrice().replace("+", "").replace("-", ""));
                    }
                    h.right1View.setTextColor(QuoteFormatter.getPercentSignColor(item.getLastPx()));
                    if (!StringUtils2.isStringEmpty(item.getLastPx())) {
                        h.right1View.setText(item.getLastPx().replace("+", "").replace("-", ""));
                    }
                    h.right2View.setTextColor(QuoteFormatter.getPercentSignColor(item.getUpDownRate()));
                    h.right2View.setText(item.getUpDownRate());
                    h.priceView.setVisibility(View.GONE);
                } else {
                    h.anchorView.setVisibility(View.VISIBLE);
                    h.anchorTitleView.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isStringEmpty(item.getSelectedPrice())) {
                        h.left2View.setText(item.getSelectedPrice().replace("+", "").replace("-", ""));
                    }
                    h.right1View.setTextColor(QuoteFormatter.getPercentSignColor(item.getLastPx()));
                    if (!StringUtils2.isStringEmpty(item.getLastPx())) {
                        h.right1View.setText(item.getLastPx().replace("+", "").replace("-", ""));
                    }
                    h.right2View.setTextColor(QuoteFormatter.getPercentSignColor(item.getUpDownRate()));
                    h.right2View.setText(item.getUpDownRate());
                    h.priceView.setVisibility(View.GONE);
                    h.priceView.setText(item.getSelectedPrice());
                }
                // Chart strategies use one set of tab labels for "8" and another for "1" and "9",
                // hide the description and show the chart area.
                if (QuantTacticsHomeActivity.this.isKlineStrategy(item.getStrategyId())) {
                    if ("8".equals(item.getStrategyId())) {
                        h.tab1View.setText("\u5165\u9009\u4ef7");
                        h.tab2View.setText("\u6700\u65b0\u4ef7");
                        h.tab3View.setText("\u5165\u9009\u540e\u6700\u9ad8\u6da8\u5e45");
                    } else {
                        h.tab1View.setText("\u7a81\u7834\u4ef7");
                        h.tab2View.setText("\u6700\u65b0\u4ef7");
                        h.tab3View.setText("\u7a81\u7834\u540e\u6700\u9ad8\u6da8\u5e45");
                    }
                    h.descLayout.setVisibility(View.GONE);
                    QuantTacticsHomeActivity.this.renderKlineChart(h.chartRight, null, item.getStrategyId());
                    h.lineBottom.setVisibility(View.GONE);
                    h.itemLayout.setBackgroundColor(QuantTacticsHomeActivity.this.getResColor(R.color.white));
                    h.shrinkLayout.setVisibility(View.VISIBLE);
                    // With kbar data the chart is drawn; without it an empty chart is drawn and
                    // the chart area is hidden.
                    if (item.getKbar() != null) {
                        QuantTacticsHomeActivity.this.renderKlineChart(h.chartRight, item.getKbar(), item.getStrategyId());
                    } else {
                        QuantTacticsHomeActivity.this.renderKlineChart(h.chartRight, null, item.getStrategyId());
                        h.shrinkLayout.setVisibility(View.GONE);
                    }
                } else {
                    h.tab1View.setText("\u5165\u9009\u4ef7");
                    h.tab2View.setText("\u6700\u65b0\u4ef7");
                    h.tab3View.setText("\u7d2f\u8ba1\u6da8\u5e45");
                    h.shrinkLayout.setVisibility(View.GONE);
                    h.lineBottom.setVisibility(View.GONE);
                    h.itemLayout.setBackgroundColor(QuantTacticsHomeActivity.this.getResColor(R.color.white));
                    h.descLayout.setVisibility(View.VISIBLE);
                }
                // A tap on the name opens stock or fund detail from the item's market, inner id,
                // symbol and name.
                h.left1View.setOnClickListener(v -> TacticsListAdapter.openStockDetail(item, v));
                h.codeView.setOnClickListener(v -> TacticsListAdapter.clickNameFromCode(h, v));
                h.flagNewView.setOnClickListener(v -> TacticsListAdapter.clickNameFromFlag(h, v));
                h.itemLayout.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                    }
                });
                // A tap on the title bar routes by the item's strategy id.
                h.titleContainer.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        AppNavigator.routeByType(item.getStrategyId());
                    }
                });
            }
        }

    }

    /**
     * Holder for the list-mode row layout item_quant_tactics_list.
     */
    class TacticsItemHolder
    extends RecyclerView.ViewHolder {
        final View itemView;
        View itemTypeLayout;
        View lineSpace;
        View line1View;
        View stockLayout;
        TextView titleView;
        LinearLayout tagsContainer;
        TextView upDownView;
        TextView subscribeView;
        TextView verifyFooterView;
        TextView adviceView;
        TextView stockName1View;
        TextView stockName2View;

        public TacticsItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemTypeLayout = itemView.findViewById(R.id.itemTypeLayout);
            this.lineSpace = itemView.findViewById(R.id.line_space);
            this.stockLayout = itemView.findViewById(R.id.stockLayout);
            this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
            this.tagsContainer = (LinearLayout)itemView.findViewById(R.id.ll_tags_container);
            this.upDownView = (TextView)itemView.findViewById(R.id.tv_updownrate);
            this.subscribeView = (TextView)itemView.findViewById(R.id.tv_subscribe);
            this.verifyFooterView = (TextView)itemView.findViewById(R.id.tv_verify_footer);
            this.adviceView = (TextView)itemView.findViewById(R.id.tv_advice);
            this.stockName1View = (TextView)itemView.findViewById(R.id.tv_stockname1);
            this.stockName2View = (TextView)itemView.findViewById(R.id.tv_stockname2);
            this.line1View = itemView.findViewById(com.talrevel.stock.R.id.line1);
        }
    }

    /**
     * Holder for the detail-mode row layout item_quant_tactics_home, including the chart container
     * that renderKlineChart fills.
     */
    class TacticsHomeHolder
    extends RecyclerView.ViewHolder {
        final View itemView;
        TextView leftTitleView;
        TextView left1View;
        TextView left2View;
        TextView right1View;
        final TextView right2View;
        TextView codeView;
        TextView priceView;
        TextView descView;
        View itemLayout;
        View titleContainer;
        View titleBlank;
        TextView flagNewView;
        TextView addTimeView;
        TextView tab1View;
        TextView tab2View;
        TextView tab3View;
        final View shrinkLayout;
        final View descLayout;
        LinearLayout chartRight;
        View anchorView;
        View anchorTitleView;
        View lineBottom;

        public TacticsHomeHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.leftTitleView = (TextView)itemView.findViewById(R.id.tv_left_title);
            this.left1View = (TextView)itemView.findViewById(R.id.tv_left1);
            this.left2View = (TextView)itemView.findViewById(R.id.tv_left2);
            this.right1View = (TextView)itemView.findViewById(R.id.tv_right1);
            this.right2View = (TextView)itemView.findViewById(R.id.tv_right2);
            this.codeView = (TextView)itemView.findViewById(R.id.tv_code);
            this.priceView = (TextView)itemView.findViewById(R.id.tv_price);
            this.descView = (TextView)itemView.findViewById(R.id.tv_desc);
            this.itemLayout = itemView.findViewById(R.id.itemLayout);
            this.titleContainer = itemView.findViewById(R.id.title_container);
            this.titleBlank = itemView.findViewById(R.id.title_blank);
            this.flagNewView = (TextView)itemView.findViewById(R.id.tv_flag_new);
            this.addTimeView = (TextView)itemView.findViewById(R.id.tv_addtime);
            this.tab1View = (TextView)itemView.findViewById(R.id.tv_tab1);
            this.tab2View = (TextView)itemView.findViewById(R.id.tv_tab2);
            this.tab3View = (TextView)itemView.findViewById(R.id.tv_tab3);
            this.shrinkLayout = itemView.findViewById(R.id.shrinkLayout);
            this.descLayout = itemView.findViewById(R.id.descLayout);
            this.chartRight = (LinearLayout)itemView.findViewById(R.id.chart_right);
            this.anchorView = itemView.findViewById(R.id.anchorView);
            this.anchorTitleView = itemView.findViewById(R.id.anchorTitleView);
            this.lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

}
