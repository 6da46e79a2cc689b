/*
 * Shows a trading account's holdings in a sectioned list, with an optional "treasure" section of
 * DTSStockData rows (item type 4) placed first and a "position" section of PositionStock rows
 * (item type 1). A host fragment pushes account data into updatePositions, which refills the two
 * backing lists that the sections hold and then refreshes the adapter once. Row callbacks open
 * quote, trade or detail pages, or show dialogs whose Handlers call back to submit a close request
 * (ID 233) or a stop-profit/stop-loss change (ID 596). Replies arrive in updateViewData, are
 * filtered by requestTag, and then trigger a reload through the parent HkTradeFragment.
 */
package com.talrevel.stock.fragment.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.ResponseParser3;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.TradeForeignHistoryPositionActivity;
import com.talrevel.stock.TradeForeignHistoryPositionDetailsActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.DTSStockData;
import com.talrevel.stock.data.entity.ForeignAccountAllData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.TradeForeignDTStopSurplusLossDialog;
import com.talrevel.stock.ui.component.TradeForeignDTUnwindDialog;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 港美股交易 - 持仓列表。
 */
public class TradeForeignPositionFragment extends BaseFragment2
        implements TradePositionAdapter.TradeItemListener, DialogHelper.DialogClickCallback {

    /**
     * Backing list for the "treasure" section, cleared and refilled in place so the section built
     * around it never needs rebuilding.
     */
    private List<DTSStockData> dayTreasureList;
    /**
     * Backing list for the "position" section, refilled in place by updatePositions in the same
     * way as dayTreasureList.
     */
    private List<PositionStock> positionList;

    private LRecyclerView listView;
    private View emptyFooterView;
    private TextView historyButton;
    private TextView historyFooterButton;
    private LRecyclerViewAdapter wrapperAdapter;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Last request built by submitUnwindRequest or submitStopSurplusLoss; updateViewData re-tags
     * it and passes it on when reply 232 arrives.
     */
    private ActivityRequestContext pendingRequest;
    /**
     * Stamped as the string "1" on every request sent from here; updateViewData ignores any reply
     * whose tag differs.
     */
    private int requestTag = 1;
    /**
     * Row chosen in onModifyClick, read when the close dialog confirms, and cleared on cancel or
     * after a handled 233/596 reply.
     */
    private DTSStockData selectedStock;

    public TradeForeignPositionFragment() {
        dayTreasureList = new ArrayList<>();
        positionList = new ArrayList<>();
    }

    @SuppressLint("HandlerLeak")
    private Handler unwindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    submitUnwindRequest();
                    break;
                case 1:
                    selectedStock = null;
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler stopSurplusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                return;
            }
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }
            String dayOrderID = data.getString("DayOrderID");
            String lossrateValue = data.getString("lossrateValue");
            String surplusValue = data.getString("surplusValue");
            // An empty DayOrderID makes submitStopSurplusLoss return without sending anything.
            submitStopSurplusLoss(dayOrderID, lossrateValue, surplusValue);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hktrade;
    }

    @Override
    protected void initView(View contentView) {
        initRecyclerView(contentView);
        // The empty-state text is set after the list and its empty view are wired up.
        TextView tvNoData = contentView.findViewById(R.id.noDataText);
        tvNoData.setText("暂无当前持仓~");
    }

    /**
     * 关闭键盘。
     */
    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes whichever field in the
        // activity holds focus.
        InputMethodManager inputMgr = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(baseActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 初始化空数据视图中的历史持仓入口。
     */
    private void initLoadFooter(View contentView) {
        // Looks up the footer inside the empty view passed in; the label shows a count of 0 until
        // updateHistoryCount runs.
        emptyFooterView = contentView.findViewById(R.id.rl_empty_footer);
        historyButton = contentView.findViewById(R.id.tv_trade_real);
        emptyFooterView.setVisibility(View.VISIBLE);
        historyButton.setText("查看历史持仓(0)");
        emptyFooterView.setOnClickListener(this::onEmptyFooterClick);
    }

    /**
     * 添加历史持仓底部入口。
     */
    private void addHistoryFooter() {
        // Inflates against listView for layout params without attaching; the footer is added to
        // wrapperAdapter afterwards.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_trade_history_footer, listView, false);
        // The virtual entry and spacer become INVISIBLE rather than GONE, so they still take up
        // their layout space.
        contentView.findViewById(R.id.tv_trade_virtual).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.space).setVisibility(View.INVISIBLE);
        historyFooterButton = contentView.findViewById(R.id.tv_trade_real);
        historyFooterButton.setVisibility(View.VISIBLE);
        historyFooterButton.setText("查看历史持仓(0)");
        historyFooterButton.setOnClickListener(this::onHistoryFooterClick);
        wrapperAdapter.addFooterView(contentView);
    }

    /**
     * 初始化 LRecyclerView。
     */
    private void initRecyclerView(View contentView) {
        listView = contentView.findViewById(R.id.dataListView);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        listView.getDrawingCache(false);
        listView.setVerticalFadingEdgeEnabled(false);
        // Pull-to-refresh and load-more are off, so the list changes only through updatePositions.
        listView.setPullRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);

        View emptyView = contentView.findViewById(R.id.positionNoData);
        // The empty view's history entry is set up before the view is handed to the list as its
        // empty view.
        initLoadFooter(emptyView);
        listView.setEmptyView(emptyView);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        // The sectioned adapter is wrapped by LRecyclerViewAdapter, which holds footers;
        // addHistoryFooter needs wrapperAdapter, so it must run after this.
        wrapperAdapter = new LRecyclerViewAdapter(sectionAdapter);
        listView.setAdapter(wrapperAdapter);
        addHistoryFooter();
    }

    /**
     * 空数据底部点击事件。
     */
    private void onEmptyFooterClick(View v) {
        // Both history entries reset ForeignTradeManager.openAccountFlag to 0 before opening the
        // same history page.
        ForeignTradeManager.openAccountFlag = 0;
        moveNextActivity(TradeForeignHistoryPositionActivity.class, null);
    }

    /**
     * 历史持仓底部点击事件。
     */
    private void onHistoryFooterClick(View v) {
        ForeignTradeManager.openAccountFlag = 0;
        moveNextActivity(TradeForeignHistoryPositionActivity.class, null);
    }

    public static TradeForeignPositionFragment newInstance() {
        TradeForeignPositionFragment fragment = new TradeForeignPositionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override
    public void onOtherAction(TradeStock stock) {
        // Only item type 4 rows (DTSStockData) offer this action; the dialog reports edited values
        // back through stopSurplusHandler.
        if (stock.getItemType() != 4) {
            return;
        }
        DTSStockData data = (DTSStockData) stock;
        TradeForeignDTStopSurplusLossDialog dialog = new TradeForeignDTStopSurplusLossDialog(
                baseActivity,
                stopSurplusHandler,
                "止盈止损修改",
                data.getUpdatemsg(),
                data.getArrayLoss(),
                data.getEarnrate(),
                data.getDayOrderID(),
                data.getOpenPrice(),
                data.getIsshort());
        dialog.show();
    }

    @Override
    public void onDialogClick() {
        hideKeyboard();
    }

    @Override
    public void requestData() {
        // Does not fetch anything itself; it asks the parent HkTradeFragment to reload the
        // account, and does nothing under any other parent.
        if (getParentFragment() != null && getParentFragment() instanceof HkTradeFragment) {
            HkTradeFragment fragment = (HkTradeFragment) getParentFragment();
            fragment.reloadAccount();
        }
    }

    @Override
    public void onBuyClick(TradeStock stock) {
        // Type 0 opens the trade page for buying and 1 for selling, as passed to openBuyPage.
        openBuyPage(stock, 0);
    }

    @Override
    public void onSellClick(TradeStock stock) {
        openBuyPage(stock, 1);
    }

    @Override
    public void onItemClick(TradeStock stock) {
        // Type 1 rows go to openStockByMarket with their trading status; type 4 rows with an inner
        // code open the quote detail directly, and without one fall through with an empty status.
        // Any other type leaves innerCode empty and returns. Exceptions are printed and swallowed.
        try {
            String stockMarket = "";
            String stockName = "";
            String innerCode = "";
            String symbol = "";
            String statusText = "";
            if (stock.getItemType() == 1) {
                PositionStock positionStock = (PositionStock) stock;
                stockMarket = positionStock.getStockMarket();
                stockName = positionStock.getStockName();
                innerCode = positionStock.getInnerCode();
                symbol = positionStock.getStockCode();
                statusText = positionStock.getBeforetradingstatus();
            } else if (stock.getItemType() == 4) {
                DTSStockData dayTreasure = (DTSStockData) stock;
                stockMarket = dayTreasure.getMarket();
                stockName = dayTreasure.getStockName();
                innerCode = dayTreasure.getInnerCode();
                symbol = dayTreasure.getSymbol();
                // 日内融持仓直接打开行情详情
                if (!StringUtils2.isEmpty(innerCode)) {
                    AppNavigator.openQuoteDetail(
                            innerCode,
                            symbol,
                            stockName,
                            0,
                            StockMarketUtils.toMarketCode(stockMarket));
                    return;
                }
            }
            if (StringUtils2.isEmpty(innerCode)) {
                return;
            }
            // The stock type code passed to the navigator is derived from the market string.
            int stockType = StockMarketUtils.getStockTypeCode(stockMarket);
            AppNavigator.openStockByMarket(stockType, innerCode, symbol, stockName, stockMarket, statusText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetailClick(TradeStock stock) {
        // Expects a PositionStock row, since it casts before reading the list ID that the details
        // page loads.
        String listID = ((PositionStock) stock).getListId();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setId(listID);
        requestContext.setType(0);
        requestContext.setTradeType("0");
        moveNextActivity(TradeForeignHistoryPositionDetailsActivity.class, requestContext);
    }

    @Override
    public void onModifyClick(TradeStock stock) {
        if (stock.getItemType() != 4) {
            return;
        }
        DTSStockData data = (DTSStockData) stock;
        // Stored because the dialog reports back only through unwindHandler, which then reads this
        // field in submitUnwindRequest.
        selectedStock = data;
        TradeForeignDTUnwindDialog dialog = new TradeForeignDTUnwindDialog(
                baseActivity, unwindHandler, "日内融平仓确认", data.getBsname(), data.getStockName(), data.getAvailable());
        dialog.show();
    }

    @Override
    public void updateViewData(int requestID, String resultMsg, String requestTag) {
        // Checked before hideLoading, so a reply with another tag leaves the loading state alone.
        if (!String.valueOf(this.requestTag).equals(requestTag)) {
            return;
        }
        hideLoading();
        // Replies 233 (close) and 596 (stop change) are handled alike: when handleErrorResponse
        // returns true the method stops there and keeps selectedStock; otherwise the server's
        // errorInfo is toasted, the account reloads and the selection is cleared.
        if (requestID == 233) {
            TradeForeignBasicData basicData = ResponseParser3.parseBasicData(resultMsg);
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setTag(String.valueOf(this.requestTag));
            if (ForeignTradeManager.handleErrorResponse(basicData, baseActivity, requestContext)) {
                return;
            }
            ToastTool.showToast(basicData.getErrorInfo());
            requestData();
            selectedStock = null;
        } else if (requestID == 596) {
            TradeForeignBasicData basicData = ResponseParser3.parseBasicData(resultMsg);
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setTag(String.valueOf(this.requestTag));
            if (ForeignTradeManager.handleErrorResponse(basicData, baseActivity, requestContext)) {
                return;
            }
            ToastTool.showToast(basicData.getErrorInfo());
            requestData();
            selectedStock = null;
        } else if (requestID == 232) {
            pendingRequest.setTag(String.valueOf(this.requestTag));
            if (ForeignTradeManager.handleTradeTokenResponse(resultMsg, pendingRequest, baseActivity)) {
                showLoadingDialog("处理中", true);
            }
            requestData();
        }
        // Reached by all matching replies except the two early returns on handled errors.
        hideKeyboard();
    }

    public void scrollToTop() {
        // Does nothing before initView has created the list.
        if (listView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
            listView.smoothScrollBy(0, 400);
        }
    }

    public void updateHistoryCount(int count) {
        // Does nothing until the history footer exists; the empty-state entry is shown or hidden
        // together with the list footer.
        if (historyFooterButton != null) {
            // A count of 0 hides both entries but keeps their space; for example, 3 shows
            // "查看历史持仓(3)" on both buttons.
            if (count == 0) {
                historyFooterButton.setVisibility(View.INVISIBLE);
                emptyFooterView.setVisibility(View.INVISIBLE);
            } else {
                historyFooterButton.setVisibility(View.VISIBLE);
                emptyFooterView.setVisibility(View.VISIBLE);
                historyFooterButton.setText(String.format("查看历史持仓(%s)", count));
                historyButton.setText(String.format("查看历史持仓(%s)", count));
            }
        }
    }

    /**
     * 提交日内融单平仓请求。
     */
    private void submitUnwindRequest() {
        // A cancelled or already handled selection leaves nothing to send.
        if (selectedStock == null) {
            return;
        }
        // Closes the selected row's whole available quantity at its last price, carrying its order
        // ID, stop rates and buy/sell type.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(233);
        requestContext.setStockCode(selectedStock.getSymbol());
        requestContext.setStockMark(selectedStock.getMarket());
        requestContext.setMainCount(selectedStock.getAvailable());
        requestContext.setNewPrice(selectedStock.getLastPrice());
        requestContext.setStopLossRate(selectedStock.getLossrate());
        requestContext.setStopEarnRate(selectedStock.getEarnrate());
        requestContext.setType(1);
        requestContext.setBsType(selectedStock.getBsType());
        requestContext.setLoanForBuy(1);
        requestContext.setIsdlp("1");
        requestContext.setIsdlpclose("1");
        requestContext.setDayOrderID(selectedStock.getDayOrderID());
        // The short flag is set only for short rows; for other rows it is left unset.
        if (selectedStock.getIsshort()) {
            requestContext.setIsshort("1");
        }
        requestContext.setTag(String.valueOf(requestTag));

        // Kept so that a later reply 232 can re-tag and pass on this request.
        pendingRequest = requestContext;
        baseActivity.addRequestToRequestCache(requestContext);
    }

    /**
     * 打开买卖页面。
     */
    private void openBuyPage(TradeStock stock, int type) {
        // Expects a PositionStock row; the market comes from getMarketType, unlike onItemClick,
        // which uses getStockMarket.
        PositionStock positionStock = (PositionStock) stock;
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setStockCode(positionStock.getStockCode());
        requestContext.setStockName(positionStock.getStockName());
        requestContext.setStockMark(positionStock.getMarketType());
        requestContext.setNewPrice(positionStock.getNewPrice());
        requestContext.setInnerCode(positionStock.getInnerCode());
        // The buy/sell direction comes from type; userTradeType is always 0 here.
        requestContext.setUserTradeType(0);
        requestContext.setType(type);
        moveNextActivity(TradeForeignBuyActivity.class, requestContext);
    }

    /**
     * 提交止盈止损修改请求。
     */
    private void submitStopSurplusLoss(String dayOrderID, String lossrateValue, String surplusValue) {
        if (StringUtils2.isEmpty(dayOrderID)) {
            return;
        }
        // Carries only the stop rates, order ID and isdlp flag, without stock or quantity fields.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setStopLossRate(lossrateValue);
        requestContext.setStopEarnRate(surplusValue);
        requestContext.setDayOrderID(dayOrderID);
        requestContext.setIsdlp("1");
        requestContext.setTag(String.valueOf(requestTag));
        requestContext.setRequestID(596);
        addRequestToRequestCache(requestContext);
        pendingRequest = requestContext;
    }

    /**
     * 更新日内融分组。
     */
    private void updateTreasureSection(ForeignAccountAllData allData) {
        // An empty list removes an existing section; a non-empty one creates the section once at
        // the front, titled with getClosemsg, and then refills dayTreasureList.
        if (allData.getDlplist().isEmpty() && sectionAdapter.getSection("treasure") != null) {
            sectionAdapter.removeSection("treasure");
        } else if (!allData.getDlplist().isEmpty()) {
            if (sectionAdapter.getSection("treasure") == null) {
                PositionSection section = new PositionSection(dayTreasureList, 0, R.layout.fragment_trade_day_treasure_item, allData.getClosemsg(), true);
                section.setListener(this);
                sectionAdapter.addSectionFirst("treasure", section);
            }
            dayTreasureList.clear();
            dayTreasureList.addAll(allData.getDlplist());
        }
    }

    /**
     * 刷新持仓分组数据。
     */
    public void updatePositions(ForeignAccountAllData allData) {
        // Ignored before the view is built (sectionAdapter still null) or when no data is given.
        if (allData == null || sectionAdapter == null) {
            return;
        }
        // The history count and treasure section are updated before the position section, and the
        // adapter is notified once at the end.
        updateHistoryCount(allData.getHistoryCount());
        updateTreasureSection(allData);

        // The position title bar shows only when intraday rows exist: 2 rows gives true, while an
        // empty or null list gives false.
        boolean needShowTitle = allData.getDlplist() != null && allData.getDlplist().size() > 0;

        // Created on the first call only; later calls just update the title-bar flag on the
        // existing section.
        if (sectionAdapter.getSection("position") == null) {
            PositionSection section = new PositionSection(positionList, 1, R.layout.fragment_trade_position_item, "", needShowTitle);
            section.setListener(this);
            sectionAdapter.addSection("position", section);
        } else if (sectionAdapter.getSection("position") != null) {
            PositionSection section = (PositionSection) sectionAdapter.getSection("position");
            section.setShowTitleBar(needShowTitle);
        }

        positionList.clear();
        positionList.addAll(allData.getPositionList());
        Section section = sectionAdapter.getSection("position");
        if (section != null) {
            // An empty holdings list puts the section in FAILED state; otherwise it is LOADED.
            if (positionList.isEmpty()) {
                section.setState(Section.State.FAILED);
            } else {
                section.setState(Section.State.LOADED);
            }
        }
        // One full refresh covers changes to both sections and their lists.
        sectionAdapter.notifyDataSetChanged();
    }

}
