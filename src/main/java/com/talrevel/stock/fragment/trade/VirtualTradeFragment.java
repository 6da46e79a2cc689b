/*
 * Shows a simulated trading account: a header with the user card, account figures, a yield curve
 * and a holdings pie chart, followed by one list of pending orders, holdings and closed trades.
 * pullDownRefresh resolves the account id, then sends request 53 (account snapshot) and request
 * 520 (yield curve). updateViewData routes each reply by request code. Replies to 53 and 106 feed
 * positionStocks, historyStocks and entrustStocks, and refreshDisplayList flattens these into
 * displayList, which viewHolderAtPosition and onHolderBind then read by position. Every click in
 * the list and in the header goes through itemClickListener, which dispatches on the view id and
 * reads the entity from the view's tag. The header views are only found in initView, so every
 * header update assumes initView has already run.
 */
package com.talrevel.stock.fragment.trade;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import json2.ClearStockParser;
import json2.JsonParser;
import json2.UserDataParser;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.TradeSearchActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.AccountData;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeVirtualResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.YieldChartResponse;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;

import util3.DialogHelper;
import util3.StringUtils2;

import span.SpanBuilder;

import app.adapter2.EntrustViewHolder;
import app.adapter2.HistoryViewHolder;
import app.adapter2.ItemViewHolder;
import app.adapter2.MultiTypeAdapter;
import app.adapter2.PositionStockViewHolder;
import app.adapter2.ViewTypeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.github.mikephil.charting.data.PieData;

/**
 * 页面：模拟交易
 * <p>
 * 功能描述：
 * 显示用户的模拟交易概览页面。展示用户信息卡片（头像、名称、签名）、账户信息、收益曲线、持仓饼图、
 * 当前委托、当前持仓、历史交易。支持关注、交易操作（买入、卖出、撤单）和历史交易分页加载。
 * 适配自己和他人两种模式：自己模式显示委托与账户资产，他人模式显示签名与关注功能。
 */
public class VirtualTradeFragment extends BaseRecyclerFragment implements ViewTypeListener {

    // 是否为当前用户自己的账户（显示委托）
    private boolean showEntrust = true;
    // 是否显示所有持仓
    private boolean showAllPositions = false;
    // 持仓列表预览的个数
    final int previewCount = 5;

    // 分页变量
    private int pageIndex = 1;

    /**
     * Simulated account id, copied from the application's open-account status in onCreate,
     * onUserLogIn and pullDownRefresh. If that status has no id yet, a status request is sent and
     * this field keeps its previous value, which may be null. It is sent as the id of requests 53
     * and 106 and as "aid" in request 520.
     */
    private String accountId;

    /**
     * Compared with UserManager.isCurrentUser to decide between own-account mode and other-user
     * mode; reloaded from UserManager on login.
     */
    private String userId;

    /**
     * Follow relation taken from request 68. "1" or "2" makes the follow button send "del"; any
     * other value, null included, sends "add".
     */
    private String relation;

    // 页面数据
    private AccountData accountData;

    /**
     * Holdings from the last 53 reply; while collapsed, only the first previewCount of them reach
     * displayList.
     */
    private List<PositionStock> positionStocks;

    /**
     * Closed trades: the first page comes from request 53 and later pages from request 106 are
     * appended.
     */
    private List<ClearStock> historyStocks;

    /**
     * Pending orders, listed only while showEntrust is true.
     */
    private List<EntrustStock> entrustStocks;

    /**
     * Total number of closed trades as text, parsed for the history section title in onHolderBind.
     */
    String historySizeText = "";

    /**
     * Last parsed 53 reply; onSimIconClick reads its sim icon URL.
     */
    TradeVirtualResponse tradeResponse;

    YieldChartResponse yieldChartResponse;

    /**
     * Holdings breakdown drawn by updatePieChart, which runs only after account data has arrived.
     */
    TradeVirtualResponse.PieChartData pieChartData;

    /**
     * Flattened rows in the order pending orders, holdings, history. onHolderBind relies on this
     * order to turn an adapter position into a holding index.
     */
    private List<Object> displayList = new ArrayList<>();

    /**
     * Created in onFirstVisible. It delays the resume refresh by 1000 ms and is cleared on pause
     * so that refresh does not run after the page leaves.
     */
    private Handler handler;

    // UI
    private MultiTypeAdapter<Object> adapter10;

    /**
     * Sim icon found in the fragment layout itself, not in the list header.
     */
    ImageView simIconView;

    // 头部布局 virtual_trade_header_2 中的控件
    View userLayout;
    ImageView userImage;
    TextView userNameText;
    TextView userDescText;
    TextView followButton;
    TextView yieldText;
    TextView equityText;
    View rankLayout;
    TextView rankText;
    View yieldLayout;
    View accountInfoLayout;
    TextView totalAssetsText;
    TextView availableFundsText;
    TextView yieldPriceText;
    View btnLayout;
    View outBuyButton;
    View queryButton;
    TextView monthYieldText;
    TextView mYieldText;
    TextView yYieldText;
    TextView winRatioText;
    TextView avgHoldingDayText;
    TextView monthTradeCountText;
    TextView firstTradeTimeText;
    TextView lastTradeTimeText;
    TextView positionDescText;
    PieChart pieChart;
    LinearLayout pieLayout;
    LinearLayout pieLegendLayout;
    LineChart yieldChart;
    RadioGroup tabGroup;
    View pieView;


    /**
     * 在 MainActivity 中将头部各区域的背景设为透明
     */
    private void updateHeaderBackground() {
        // Backgrounds are cleared only when the host is MainActivity. userLayout being null means
        // initView has not run; the other three views are found in the same pass, so checking
        // userLayout covers them all.
        if (getActivity() instanceof MainActivity) {
            if (userLayout == null)
                return;
            userLayout.setBackgroundResource(R.drawable.transparent_background);
            accountInfoLayout.setBackgroundResource(R.drawable.transparent_background);
            yieldLayout.setBackgroundResource(R.drawable.transparent_background);
            btnLayout.setBackgroundResource(R.drawable.transparent_background);
        }
    }

    /**
     * Rebuilds displayList from scratch, so expanding the holdings or loading a new snapshot never
     * leaves stale rows behind.
     */
    private void refreshDisplayList() {
        displayList.clear();

        // 设置显示的委托
        if (showEntrust && entrustStocks != null) {
            displayList.addAll(entrustStocks);
        }

        // 设置显示的持仓
        if (positionStocks != null) {
            if (showAllPositions) {
                displayList.addAll(positionStocks);
            } else {
                // With 8 holdings and no expansion, count = min(5, 8) = 5 and rows 0 to 4 are
                // shown; with 3 holdings, all 3 are shown.
                int count = Math.min(previewCount, getPositionCount());
                // subList returns a view of positionStocks; addAll copies its elements into
                // displayList.
                displayList.addAll(positionStocks.subList(0, count));
            }
        }

        if (historyStocks != null) {
            displayList.addAll(historyStocks);
        }

        adapter10.setItems(displayList);
        adapter10.notifyDataSetChanged();
    }

    /**
     * Returns 0 for other users even if pending orders were received. This matches
     * refreshDisplayList, which leaves them out when showEntrust is false, so position offsets
     * stay consistent.
     */
    private int getEntrustCount() {
        boolean curUser = UserManager.isCurrentUser(userId);

        if (curUser == false) {
            return 0;
        }

        int count = 0;

        if (entrustStocks != null) {
            count = entrustStocks.size();
        }

        return count;
    }

    private int getPositionCount() {
        if (positionStocks == null) {
            return 0;
        }

        int count = positionStocks.size();
        return count;
    }

    /**
     * Only tab1 shows the yield chart; any other checked id shows the pie view.
     */
    private void onTabChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.tab1) {
            yieldChart.setVisibility(View.VISIBLE);
            pieView.setVisibility(View.GONE);
        } else {
            yieldChart.setVisibility(View.GONE);
            pieView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set to the tag of the cancel button that was pressed so the dialog callback can use it; a
     * later press overwrites it.
     */
    private EntrustStock selectedEntrust;

    /**
     * True at start and after login or logout. It selects the immediate refresh with a loading
     * view in onFragmentResume and triggers resetParentTab on the next 53 reply, which then clears
     * it.
     */
    private boolean needRefresh = true;

    /**
     * Sticky events are delivered again each time onResume registers; comparing by identity skips
     * a login event that was already handled.
     */
    private UserLoginEvent lastLoginEvent;

    /**
     * Shared by the list adapter and the header buttons. Each list row puts its entity in the
     * clicked view's tag, and each case casts the tag to the type expected for that id.
     */
    View.OnClickListener itemClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.more_layout://查看更多持仓
                // After this the collapsed preview is not restored until the fragment is
                // recreated, because nothing sets the flag back to false.
                showAllPositions = true;
                refreshDisplayList();
                break;
            case R.id.user_layout://跳转用户信息页面
                // accountData is null until the first 53 reply, so the person page cannot open
                // earlier.
                if (accountData == null) return;
                AppNavigator.openPersonPage(50, userId, accountData.getUserName(), true);
                break;
            case R.id.follow_btn://关注/取消关注
                if (StringUtils2.isEmpty(userId)) return;

                if ("1".equals(relation) || "2".equals(relation)) {
                    AppNavigator.requestOperate(46, "del", userId);
                } else {
                    AppNavigator.requestOperate(46, "add", userId);
                }

                break;
            case R.id.sell_btn://卖出
                // Sell requests use buySellType 1 and buy requests use 0; setUserTradeType(1) is
                // added only when the account belongs to the logged-in user.
                PositionStock stock = (PositionStock) v.getTag();
                ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1,
                        stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getStockMarket());
                if (UserManager.isCurrentUser(userId)) {
                    requestContext.setUserTradeType(1);
                }
                requestContext.setBuySellType(1);
                ((SystemBasicActivity) getActivity()).moveNextActivity(TradeActivity.class, requestContext);
                break;
            case R.id.buy_btn://买入
                PositionStock pStock = (PositionStock) v.getTag();
                // A holding with isShow false opens its course page instead of the trade page, and
                // the same check guards the detail cases below.
                if (!pStock.isShow()) {
                    CoursePayNavigator.openCourseDetail((SystemBasicActivity) getActivity(), pStock.getCourseID());
                    break;
                }
                // When this check returns true, the trade page is not opened.
                if (UserManager.checkLoginOrBindType((SystemBasicActivity) getActivity(), 1)) {
                    return;
                }
                ActivityRequestContext requestContext2 = ActivityRequestFactory.newStockRequest(-1,
                        pStock.getInnerCode(), pStock.getStockCode(), pStock.getStockName(), pStock.getStockMarket());
                if (UserManager.isCurrentUser(userId)) {
                    requestContext2.setUserTradeType(1);
                }
                requestContext2.setBuySellType(0);
                ((SystemBasicActivity) getActivity()).moveNextActivity(TradeActivity.class, requestContext2);
                break;
            case R.id.current_content_layout://跳转基金详情，股票详情
                PositionStock holding = (PositionStock) v.getTag();
                if (holding == null) return;
                if (!holding.isShow()) {
                    CoursePayNavigator.openCourseDetail((SystemBasicActivity) getActivity(), holding.getCourseID());
                    break;
                }
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(holding.getStockMarket()), holding.getInnerCode(), holding.getStockCode(), holding.getStockName(), holding.getStockMarket());
                break;
            case R.id.history_content_layout://跳转基金详情，股票详情
                ClearStock clearStock = (ClearStock) v.getTag();
                if (clearStock == null) return;
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(clearStock.getStockMarket()), clearStock.getInnerCode(), clearStock.getStockCode(), clearStock.getStockName(), clearStock.getStockMarket());
                break;
            case R.id.delegate_content_layout://跳转基金详情，股票详情
                EntrustStock entrustStock = (EntrustStock) v.getTag();
                if (entrustStock == null) return;
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(entrustStock.getStockMarket()), entrustStock.getInnerCode(), entrustStock.getStockCode(), entrustStock.getStockName(), entrustStock.getStockMarket());
                break;
            case R.id.cancel_btn://撤单
                // The pending order is stored first, so the delegate id is still available when
                // the user confirms in the asynchronous dialog.
                selectedEntrust = (EntrustStock) v.getTag();
                DialogHelper.showOkDialog("是否撤单?", true, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        // The reply comes back as request 44 in updateViewData, which reloads the
                        // snapshot when the result is "1".
                        AppNavigator.requestWithDialog(44, selectedEntrust.getDelegateID());
                    }
                });
                break;
            case R.id.trade_detail_btn://交易明细
            // Three ids open the same detail page for a closed trade. Type 1 is used for history
            // here and type 0 for holdings below; history uses this fragment's userId, while
            // holdings use the holding's own user id.
            case R.id.history_comment_num:
            case R.id.tvTradeInfo:
                ClearStock stockLocal = (ClearStock) v.getTag();
                AppNavigator.openPositionOrFund(54, stockLocal.getListID(), 1, stockLocal.getInnerCode(), stockLocal.getStockCode(), stockLocal.getStockName(), stockLocal.getStockMarket(), userId, true);
                break;
            case R.id.trade_detail_down_btn://持仓明细
            case R.id.comment_num:
                PositionStock stockDown = (PositionStock) v.getTag();
                if (!stockDown.isShow()) {
                    CoursePayNavigator.openCourseDetail((SystemBasicActivity) getActivity(), stockDown.getCourseID());
                    break;
                }
                String uid = stockDown.getUserId();
                AppNavigator.openPositionOrFund(54, stockDown.getListId(), 0, stockDown.getInnerCode(), stockDown.getStockCode(), stockDown.getStockName(), stockDown.getStockMarket(), uid, true);
                break;
            case R.id.tvOutBuy://基金交易
                Intent intents = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("boo", true);
                bundle.putBoolean("jump", false);
                intents.putExtras(bundle);
                intents.setClass(getActivity(), FundSearchActivity.class);
                startActivity(intents);
                break;
            case R.id.tvOutQuery://历史查询
                // Opens the history search page for the current simulated account id.
                ActivityRequestContext requestContext1 = new ActivityRequestContext();
                requestContext1.setUserTradeType(1);
                requestContext1.setId(accountId);
                ((SystemBasicActivity) getActivity()).moveNextActivity(TradeSearchActivity.class, requestContext1);
                break;
        }
    };

    /**
     * Runs only when the parent fragment is a SimulateTradeFragment: it selects tab 0 and makes
     * the tab strip transparent, then applies the MainActivity background rule.
     */
    private void resetParentTab() {
        if (getParentFragment() != null && getParentFragment() instanceof SimulateTradeFragment) {
            SimulateTradeFragment fragment = (SimulateTradeFragment) getParentFragment();
            fragment.onTabSelected(0);
            fragment.setTabSegmentTransparent();
        }

        updateHeaderBackground();
    }

    /**
     * Starts with empty arguments and lazy inflation, so the view work is done later through
     * initView and onFirstVisible.
     */
    public static VirtualTradeFragment newInstance() {
        VirtualTradeFragment fragment = new VirtualTradeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_virtual_fragment;
    }

    @Override
    protected void initView(View view) {
        // The header must be built before setEvent, which attaches listeners to buttons found in
        // the header.
        super.initView(view);
        simIconView = view.findViewById(R.id.img);
        initView();
        setEvent();
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Empty hook called after request 68 has updated relation; the field is already set when it
     * runs.
     */
    public void onRelationChanged(String relation) {
    }

    /**
     * The host must be a SystemBasicActivity, because of the casts here and in every request
     * method. Registering as a nested response listener is what routes replies into updateViewData
     * and responseErrorCallBack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SystemBasicActivity) getActivity()).addNestedFragmentResponseListener(this);

        if (MyApplication.getInstance().userOpenAccountStatus == null
                || StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatus.getAccountID())) {
            AppNavigator.requestOpenAccountStatus();
        } else {
            accountId = MyApplication.getInstance().userOpenAccountStatus.getAccountID();//模拟账户id
        }

        // userId has to be known before onFirstVisible, because initData uses it to pick the mode.
        userId = UserManager.getUserId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs once when the page first becomes visible: it shows loading, fixes the own/other mode
     * through initData, and creates the handler used by later pause and resume calls.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        setTipView(recyclerView);
        getTipsHelper().showLoading(needRefresh);

        initData();
        handler = new Handler();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        // A null token removes every pending callback, including the delayed refresh posted on
        // resume.
        handler.removeCallbacksAndMessages(null);

        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // A resume after data is loaded waits 1000 ms before a quiet refresh; when needRefresh is
        // set, loading is shown and the refresh starts at once.
        if (!needRefresh) {
            handler.postDelayed(this::pullDownRefresh, 1000);
        } else {
            getTipsHelper().showLoading(true);
            pullDownRefresh();
        }
    }

    /**
     * Sets the section titles and per-row state that the row holders cannot work out themselves.
     */
    @Override
    public void onHolderBind(ItemViewHolder holder, Object entity, int position) {
        if (holder instanceof EntrustViewHolder) {
            //委单
            EntrustViewHolder entrustViewHolder = (EntrustViewHolder) holder;
            entrustViewHolder.setTitleCount(getEntrustCount());
        } else if (holder instanceof PositionStockViewHolder) {
            //持仓
            PositionStockViewHolder stockViewHolder = (PositionStockViewHolder) holder;
            // Turns the adapter position into an index among holdings by removing the
            // pending-order rows in front. With 2 pending orders, position 6 gives index 4; if
            // there are more than 5 holdings, the last flag is true for that fifth row.
            int index = position - getEntrustCount();
            stockViewHolder.bindPosition(getPositionCount(), showEntrust, showAllPositions, (index == 4) && (getPositionCount() > 5),
                    (PositionStock) entity);
        } else if (holder instanceof HistoryViewHolder) {

            //历史交易
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            try {
                // A history size text that is not a number is logged and the title count is left
                // as it was.
                int count = Integer.parseInt(historySizeText);
                historyViewHolder.setTitleCount(count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetWorkChange(boolean hasNetWork) {
        super.onNetWorkChange(hasNetWork);
        // Reloads only when the network comes back, not when it is lost.
        if (hasNetWork) {
            pullDownRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering in onPause means login events are received
        // only while the page is resumed; because the events are sticky, the latest one arrives on
        // each registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(UserLoginEvent userLoginEvent) {
        if (userLoginEvent == lastLoginEvent) return;
        lastLoginEvent = userLoginEvent;
        needRefresh = true;

        if (MyApplication.getInstance().userOpenAccountStatus == null
                || StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatus.getAccountID())) {
            AppNavigator.requestOpenAccountStatus();
        } else {
            accountId = MyApplication.getInstance().userOpenAccountStatus.getAccountID();//模拟账户id
        }

        userId = UserManager.getUserId();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogOut(UserLogoutEvent userLogoutEvent) {
        needRefresh = true;
    }

    /**
     * Resets paging to the first page and sends the snapshot and yield curve requests.
     */
    @Override
    protected void pullDownRefresh() {
        if (MyApplication.getInstance().userOpenAccountStatus == null
                || StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatus.getAccountID())) {
            AppNavigator.requestOpenAccountStatus();
        } else {
            accountId = MyApplication.getInstance().userOpenAccountStatus.getAccountID();//模拟账户id
        }

        pageIndex = 1;
        refreshData();
        requestYieldChart();
    }

    @Override
    protected void pullUpRefresh() {
        // 历史交易上拉加载
        pageIndex++;

        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(106);
        activityRequestContext.setId(accountId);
        activityRequestContext.setCurPage(pageIndex);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(activityRequestContext);
    }

    /**
     * In other-user mode the follow relation (request 68) is also requested, because only that
     * mode uses the follow button.
     */
    protected void refreshData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(53);
        activityRequestContext.setUserId(userId);
        activityRequestContext.setId(accountId);
        activityRequestContext.setFragmentRequest(true);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(activityRequestContext);

        if (!showEntrust) {
            AppNavigator.requestOperate(68, "", userId);
        }
    }


    @Override
    public void responseErrorCallBack(int requestId, Exception error) {
        refreshComplete();

        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }

        updateHeaderBackground();
    }


    @Override
    public void updateViewData(int requestCode, final String result, String note) {
        // Replies that arrive after the fragment has been detached are dropped before any view is
        // touched.
        if (!isAdded()) return;

        if (requestCode == 53) {
            if (getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }

            // resetParentTab runs only on the first snapshot after a login, a logout or the
            // initial load.
            if (needRefresh) {
                resetParentTab();
            }

            needRefresh = false;
            setStart();
            setList();

            tradeResponse = JsonParser.fromJson(result, TradeVirtualResponse.class);
            // If parsing fails, the loading view has been hidden but the lists and header keep
            // their previous contents.
            if (tradeResponse == null) return;

            updateSimIcon();

            positionStocks = tradeResponse.getStockList();
            historyStocks = tradeResponse.getHistoryList();
            entrustStocks = tradeResponse.getDelegateList();
            historySizeText = tradeResponse.getHistoryListSize();

            // The list is rebuilt before the header, so rows appear even if account data is
            // missing.
            refreshDisplayList();

            pieChartData = tradeResponse.getPieChartData();

            // Only the first account entry is used, and an empty list leaves the header unchanged.
            if (tradeResponse.getAccountData() != null && tradeResponse.getAccountData().size() > 0) {
                accountData = tradeResponse.getAccountData().get(0);
                if (accountData != null) {
                    // 设置账户相关信息
                    if (showEntrust) {
                        totalAssetsText.setText(accountData.getTotalAssets());
                        availableFundsText.setText(accountData.getAvaliableAsset());
                        yieldPriceText.setText(accountData.getTodayProfit());
                    } else {
                        userDescText.setText(accountData.getSlogan());
                        userLayout.setOnClickListener(itemClickListener);
                    }

                    StringUtils2.loadAvatar(accountData.getLogoPhotoUrl(), userImage, 4);
                    userNameText.setText(tradeResponse.getStrategyName());
                    // The yield has its plus sign handled by stripPlusSign and any "%" removed,
                    // and then a "%" is appended at 0.54 of the text size. If stripPlusSign
                    // returns "12.5%", the number shows as "12.5" followed by a small "%".
                    yieldText.setText(SpanBuilder.from(QuoteFormatter.stripPlusSign(accountData.getYieldView()).replace("%", ""))
                            .append("%").relativeSize(0.54f).build());
                    equityText.setText(accountData.getEquityStr());
                    rankText.setText(accountData.getRanked());
                    monthYieldText.setText(QuoteFormatter.formatPercent(accountData.getMonthYield(), false));
                    monthYieldText.setTextColor(QuoteFormatter.getPercentSignColor(accountData.getMonthYield()));
                    mYieldText.setText(accountData.getmYield());
                    mYieldText.setTextColor(QuoteFormatter.getPercentSignColor(accountData.getmYield()));
                    yYieldText.setText(accountData.getyYield());
                    yYieldText.setTextColor(QuoteFormatter.getPercentSignColor(accountData.getyYield()));
                    winRatioText.setText(QuoteFormatter.formatPercent(accountData.getWinRatio(), false));
                    // The number and the "(天)" unit are joined, and applyAbsoluteSizeSpan receives
                    // the unit text and size 12; the trade count line below works the same way.
                    avgHoldingDayText.setText(QuoteFormatter.applyAbsoluteSizeSpan(
                            accountData.getAvgHoldingDay() + " (天)", "(天)", 12));
                    monthTradeCountText.setText(QuoteFormatter.applyAbsoluteSizeSpan(
                            accountData.getMonthTradeNumber() + " (次)", "(次)", 12));
                    firstTradeTimeText.setText(StringUtils2.firstWord(accountData.getFirstTradeTime()));
                    lastTradeTimeText.setText(StringUtils2.firstWord(accountData.getLastTradeTime()));
                    // The pie chart is redrawn only when account data is present, even though
                    // pieChartData was stored above.
                    updatePieChart();
                }
            }

            adapter10.notifyDataSetChanged();
        } else if (requestCode == 106) {
            // An empty or unparsable page calls setEnd and stops, so further pull-ups keep raising
            // pageIndex.
            List<ClearStock> additionalStocks = ClearStockParser.parseList(result);
            if (additionalStocks == null || additionalStocks.size() <= 0) {
                setEnd();
                return;
            }

            if (historyStocks == null) {
                historyStocks = additionalStocks;
            } else {
                historyStocks.addAll(additionalStocks);
            }

            // New history rows are appended directly to displayList without a rebuild; this works
            // because history is always the last section.
            displayList.addAll(additionalStocks);

            setList();
            adapter10.notifyDataSetChanged();
        } else if (requestCode == 44) {
            ((SystemBasicActivity) getActivity()).closeDialog(0);
            UserData userData = UserDataParser.parseUserData(result);
            if (userData == null) {
                return;
            }
            if (userData.getResult().equals("1")) {

                // When the cancel succeeds, the snapshot is requested again so the cancelled order
                // leaves the list; the message is shown in both outcomes.
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setRequestID(53);
                activityRequestContext.setUserId(userId);
                activityRequestContext.setId(accountId);
                ((SystemBasicActivity) getActivity()).addRequestToRequestCache(activityRequestContext);
                ToastTool.showToast(userData.getMessage());
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        } else if (requestCode == 520) {
            // 收益曲线
            yieldChartResponse = JsonParser.fromJson(result, YieldChartResponse.class);
            if (yieldChartResponse == null) return;
            if (yieldChartResponse.getTimedata() == null) return;
            List<YieldChartResponse.TimeData> timedata = yieldChartResponse.getTimedata();
            if (timedata.size() > 0) {
                // The points are reversed in place before binding; an empty list leaves the chart
                // showing its no-data text.
                Collections.reverse(timedata);
                StockChartHelper.bindYieldChart(yieldChart, timedata);
            }
        } else if (requestCode == 68) {
            // 关注关系
            FriendData friendData = UserDataParser.parseFriendData(result);
            if (friendData == null) {
                return;
            }
            relation = friendData.getRelation();
            onRelationChanged(relation);
        } else if (requestCode == 46) {
            // After a follow or unfollow reply, the message is shown and the relation is requested
            // again so relation matches the new state.
            UserData userData = UserDataParser.parseUserData(result);
            if (userData == null) {
                return;
            }
            if (StringUtils2.isEmpty(userId)) return;
            ToastTool.showToast(userData.getMessage());
            AppNavigator.requestOperate(68, "", userId);
        }
    }

    /**
     * 根据列表项的数据类型返回对应的 ViewHolder
     */
    @Override
    public Class<? extends ItemViewHolder> viewHolderAtPosition(int position) {
        if (position >= displayList.size()) return null;
        Object item = displayList.get(position);
        if (item instanceof EntrustStock) {
            return EntrustViewHolder.class;
        } else if (item instanceof PositionStock) {
            return PositionStockViewHolder.class;
        } else if (item instanceof ClearStock) {
            return HistoryViewHolder.class;
        }
        return null;
    }


    /**
     * The header is inflated without a parent and added to the wrapping LRecyclerViewAdapter, so
     * it scrolls as the list's first row.
     */
    private void initView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.virtual_trade_header_2, null);
        userLayout = header.findViewById(R.id.user_layout);
        userImage = header.findViewById(R.id.user_img);
        userNameText = header.findViewById(R.id.user_name);
        userDescText = header.findViewById(R.id.user_desc);
        followButton = header.findViewById(R.id.follow_btn);
        yieldText = header.findViewById(R.id.yield_tv);
        equityText = header.findViewById(R.id.equity_tv);
        rankLayout = header.findViewById(R.id.rank_layout);
        rankText = header.findViewById(R.id.rank_tv);
        accountInfoLayout = header.findViewById(R.id.account_info_layout);
        yieldLayout = header.findViewById(R.id.yield_layout);
        totalAssetsText = header.findViewById(R.id.total_assets_tv);
        availableFundsText = header.findViewById(R.id.available_funds_tv);
        yieldPriceText = header.findViewById(R.id.yield_price);
        btnLayout = header.findViewById(R.id.btn_layout);
        outBuyButton = header.findViewById(R.id.tvOutBuy);
        queryButton = header.findViewById(R.id.tvOutQuery);
        monthYieldText = header.findViewById(R.id.value1);
        mYieldText = header.findViewById(R.id.value2);
        yYieldText = header.findViewById(R.id.value3);
        winRatioText = header.findViewById(R.id.value4);
        avgHoldingDayText = header.findViewById(R.id.value5);
        monthTradeCountText = header.findViewById(R.id.value6);
        firstTradeTimeText = header.findViewById(R.id.value7);
        lastTradeTimeText = header.findViewById(R.id.value8);
        positionDescText = header.findViewById(R.id.position_desc_tv);
        pieChart = header.findViewById(R.id.pie_chart);
        pieLayout = header.findViewById(R.id.pie_layout);
        pieLegendLayout = header.findViewById(R.id.pie_legend);
        tabGroup = header.findViewById(R.id.tabs);
        pieView = header.findViewById(R.id.pieView);

        recyclerView.setFocusableInTouchMode(false);

        // adapter10 receives this fragment as its ViewTypeListener and itemClickListener for row
        // clicks, then is wrapped by the base class adapter so the header can be added.
        adapter10 = new MultiTypeAdapter<>(getContext(), this, itemClickListener);
        adapter = new LRecyclerViewAdapter(adapter10);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.addHeaderView(header);

        yieldChart = header.findViewById(R.id.yield_chart);
        yieldChart.setNoDataText("暂无数据");
        yieldChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));

        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));

        // The rank row is hidden on the primary channel and shown on any other channel.
        if (ChannelConfig.isPrimaryChannel()) {
            rankLayout.setVisibility(View.GONE);
        } else {
            rankLayout.setVisibility(View.VISIBLE);
        }

        tabGroup.setOnCheckedChangeListener((radioGroup, i) -> onTabChanged(radioGroup, i));
    }

    /**
     * The reply is handled under request code 520 in updateViewData.
     */
    private void requestYieldChart() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("aid", accountId));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(520);
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(activityRequestContext);
    }

    /**
     * The description joins text, position, a space, the holding count and numText. For example,
     * text T, position 60%, 3 holdings and numText N give "T60% 3N".
     */
    private void updatePieChart() {
        if (pieChartData == null) return;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(pieChartData.getText()).append(pieChartData.getPosition()).append(" ")
                .append(getPositionCount()).append(pieChartData.getNumText());
        positionDescText.setText(stringBuffer.toString());
        StockChartHelper.applyPieChartDefaults(pieChart);
        pieChart.setExtraOffsets(0,0,0,0);
        // 清除所有子view
        pieLegendLayout.removeAllViews();
        int colors[] = {Color.parseColor("#3f92d6"), Color.parseColor("#f9c854"), Color.parseColor("#ab9ce5"),
                Color.parseColor("#e9b5dd"), Color.parseColor("#8ad291")
        };
        ArrayList<Integer> mPieChartColorsArray = new ArrayList<>();
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Each slice takes a colour from colors in turn, repeating after the fifth entry.
        for (int index = 0; index < this.pieChartData.getDatas().size(); index++) {
            // Each share is parsed from its percentage text with the "%" removed, so "35.2%"
            // becomes 35.2f.
            float position = Float.parseFloat(this.pieChartData.getDatas().get(index).getPosition().replace("%", ""));
            pieEntries.add(new PieEntry(position));
            mPieChartColorsArray.add(colors[index % colors.length]);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_astock_f10_pie_legend, null);
            CircleImageView ivImg = item.findViewById(R.id.iv_legend_icon);
            TextView tvName = item.findViewById(R.id.tv_legend_name);
            TextView tvUnit = item.findViewById(R.id.tv_legend_ratio);
            ivImg.setImageDrawable(new ColorDrawable(colors[index % colors.length]));
            tvName.setText(this.pieChartData.getDatas().get(index).getStockName());
            tvUnit.setText(this.pieChartData.getDatas().get(index).getPosition());
            pieLegendLayout.addView(item);
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(1f);
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        dataSet.setColors(mPieChartColorsArray);
        // Values are not drawn on the slices; the legend rows show each ratio instead.
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        // Clears any earlier slice highlight before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * This listener is set only after updateSimIcon has found a visible sim icon, so tradeResponse
     * and its sim icon are present whenever it runs.
     */
    private void onSimIconClick(View v) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(tradeResponse.getSimIcon().getTipUrl());
        ((SystemBasicActivity) getActivity()).moveNextActivity(WebActivity.class, requestContext);
    }

    private void updateSimIcon() {
        // The icon is shown only when isShow is exactly "1"; TextUtils.equals also treats a null
        // value as not equal.
        if (tradeResponse.getSimIcon() == null || !TextUtils.equals("1", tradeResponse.getSimIcon().getIsShow())) {
            simIconView.setVisibility(View.GONE);
            return;
        }
        simIconView.setVisibility(View.VISIBLE);
        StringUtils2.loadImage(tradeResponse.getSimIcon().getIconUrl(), simIconView, 0, 320);
        simIconView.setOnClickListener(this::onSimIconClick);
    }

    private void initData() {
        boolean curUser = UserManager.isCurrentUser(userId);

        // Fixes the mode once, from the userId known at first visibility; a later login changes
        // userId but not this flag.
        showEntrust = curUser;

        if (curUser) {
            userLayout.setVisibility(View.VISIBLE);
            accountInfoLayout.setVisibility(View.VISIBLE);
            // The button row is hidden in both modes; only the account info row depends on the
            // mode.
            btnLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            accountInfoLayout.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The user card's listener is not set here; it is attached only in other-user mode when the
     * snapshot arrives.
     */
    private void setEvent() {
        followButton.setOnClickListener(itemClickListener);
        outBuyButton.setOnClickListener(itemClickListener);
        queryButton.setOnClickListener(itemClickListener);
    }

}
