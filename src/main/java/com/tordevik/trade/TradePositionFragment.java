/*
 * Shows a broker account's position screen: a pull-to-refresh list of entrusts and positions under
 * a header of asset totals, a notice line and buttons that open other trade screens. Requests are
 * queued on a RefreshRequestServiceHelper as BrokerRequestContext objects keyed by request ID, and
 * each reply comes back through updateViewData, which routes on that ID. A successful position
 * reply (13) queues a deal-history request (17). The 17 reply fills profitMaps from the positions
 * and today's trades, and a quote request (32) then prices that map into today's profit. A reply
 * failing with error number 2 is remembered in waitRequestId and replayed after a 31 reply updates
 * the trade token, while header amounts are kept in view tags so the eye toggle can mask and
 * restore them.
 */
package com.tordevik.trade;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.adpater.MainListAdapter;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.AccountData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.HistoryData;
import com.tordevik.trade.data.entity.NewStockData;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.data.entity.ProfitEntity;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.data.manager.BrokerSharedPreferencesManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.factory.CommonResponse;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.dialog.BuyNewStockDialog;
import com.tordevik.trade.event.BrokerCancelOrderEvent;
import com.tordevik.trade.event.BrokerEvent;
import com.tordevik.trade.event.BrokerLogoutEvent;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.tordevik.trade.network.RefreshRequestServiceHelper;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;
import com.tordevik.trade.tools.JumpUtlis;
import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TradePositionFragment extends Fragment implements  BrokerDialogTool.DialogAction, View.OnTouchListener, AbsListView.OnScrollListener, BuyNewStockDialog.EventListener,
        RefreshRequestServiceHelper.IRefresh {
    /**
     * Replaced by the lists from each successful 13 reply; stockList is read again when the 17
     * reply seeds profitMaps, so a 17 reply needs a 13 reply to have landed first.
     */
    private List<EntrustStock> entrustList = new ArrayList<EntrustStock>();
    private List<PositionStock> stockList = new ArrayList<PositionStock>();
    /**
     * The entrust chosen through a BrokerCancelOrderEvent; cancelOrder reads its delegate ID, so
     * it must be set before a cancel request is built.
     */
    private EntrustStock entrustStock;
    protected BrokerRequestContext initRequest;
    private MainListAdapter positionAdapter;
    protected BrokerPullToRefreshListView pullListView;
    protected ListView listView;
    private RelativeLayout rBuyBtn, rSellBtn, rSearchBtn, tAccount, buyNewStock;
    private View divider_bottom_notice;
    private TextView tv_dot;
    private TextView realTotalValue, realTotalMarket, realusedValue, realTotalProfit,
            tv_account,tv_notice,tvTodayProfit,tvTodayProfitLabel;
    private View brokerLayout;
    private ImageView eyeBtn;
    private BrokerSmartImageView accountLogo;
    protected AlertDialog alertDialog;
    private String account;
    private RefreshRequestServiceHelper mServiceHelper;
    private BuyNewStockDialog mNewStockDialog;
    /**
     * Holds -1 when nothing is pending, or the ID of a request whose reply failed with error
     * number 2, so the 31 branch can replay it. The updateViewData parameter of the same name
     * shadows this field, so there the field is only reached as this.waitRequestId.
     */
    private int waitRequestId = -1;
    /**
     * Keyed by a market prefix plus stock code, such as "sh600000". It is rebuilt by each 17 reply
     * and read by the 32 reply that follows it.
     */
    private Map<String, ProfitEntity> profitMaps = new HashMap<String, ProfitEntity>();
    /**
     * Reports the host activity's state, and false while the fragment is detached and has no
     * activity.
     */
    @Override
    public boolean isFinishing() {
        if (getActivity() != null)
            return getActivity().isFinishing();
        else
            return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created once per fragment, before any request is queued, and its onResume
        // and onPause calls follow the fragment's own.
        mServiceHelper = new RefreshRequestServiceHelper(this);
        mServiceHelper.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(R.layout.broker_traderealposition_fragment,
                parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: it sets listView, which every list call below uses.
        initListView();
        @SuppressLint("InflateParams")
        View mListViewHeader = LayoutInflater.from(getActivity()).inflate(
                R.layout.broker_positionheader_new, null);
        // Sizes the top header by API level; see setStatusBarPaddingAndHeight for the numbers.
        setStatusBarPaddingAndHeight(getView().findViewById(R.id.insterHeader));
        // The header is added before setAdapter because older Android versions throw if
        // addHeaderView is called after an adapter is set.
        listView.addHeaderView(mListViewHeader);
        positionAdapter = new MainListAdapter(getActivity());
        listView.setAdapter(positionAdapter);
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        rBuyBtn = ((RelativeLayout) getView().findViewById(
                R.id.buyBtn));
        rSellBtn = ((RelativeLayout)getView().findViewById(
                R.id.sellBtn));
        rSearchBtn = ((RelativeLayout) getView().findViewById(
                R.id.searchBtn));
        tAccount = ((RelativeLayout) getView().findViewById(R.id.tAccount));
        buyNewStock = ((RelativeLayout) getView().findViewById(R.id.buyNewStock));
        tv_dot = (TextView) getView().findViewById(R.id.tv_dot);
        tvTodayProfit = (TextView) getView().findViewById(R.id.tvTodayProfit);
        tvTodayProfitLabel = (TextView) getView().findViewById(R.id.tvTodayProfitLabel);
        // One shared listener serves every button and dispatches on the view ID.
        rBuyBtn.setOnClickListener(btnListener);
        rSellBtn.setOnClickListener(btnListener);
        rSearchBtn.setOnClickListener(btnListener);
        tAccount.setOnClickListener(btnListener);
        buyNewStock.setOnClickListener(btnListener);
        tvTodayProfitLabel.setOnClickListener(btnListener);
        tvTodayProfit.setOnClickListener(btnListener);
        realTotalValue = (TextView) getView().findViewById(
                R.id.realTotalValue);
        realTotalMarket = (TextView) getView().findViewById(
                R.id.realTotalMarket);
        realusedValue = (TextView) getView().findViewById(
                R.id.realusedValue);
        realTotalProfit = (TextView) getView().findViewById(
                R.id.realProfit);
        tv_account = (TextView) getView().findViewById(
                R.id.tv_account);
        // Tapping the broker area posts a BrokerEvent, and the eye button toggles masking of the
        // amounts.
        brokerLayout=getView().findViewById(
                R.id.brokerLayout);
        accountLogo = (BrokerSmartImageView) getView().findViewById(R.id.accountLogo);
        eyeBtn=(ImageView)getView().findViewById(R.id.eyeBtn);
        brokerLayout.setOnClickListener(btnListener);
        eyeBtn.setOnClickListener(btnListener);

        // The notice line and its divider are hidden or shown together by the 42 reply.
        tv_notice= (TextView)getView().findViewById(R.id.tv_notice);
        divider_bottom_notice=getView().findViewById(R.id.divider_bottom_notice);
    }

    /**
     * With priority 100, EventBus hands this event to this subscriber before lower-priority
     * subscribers on the same thread mode. It is only received while registered, between onResume
     * and onPause.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onBrokerLogout(final BrokerLogoutEvent realLogoutEvent) {
        BrokerManager.logout();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps one registration per visible period,
        // since EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        mServiceHelper.onResume();
        // With no current broker, nothing is requested and account keeps its old value.
        if(BrokerManager.getCurrentBrokerInfo()==null){
            return;
        }
        refreshData();
        // Read after the refresh is queued; account is part of the preference key for the eye
        // switch, so the 13 reply uses whatever value this sets.
        account =BrokerManager.getCurrentBrokerAccount();
    }

    View.OnClickListener btnListener = new View.OnClickListener() {

        // Each branch opens another screen, shows a dialog or posts an event; only the eye branch
        // changes state in this fragment.
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.buyBtn) {
                // A buy-screen context is built with ID -1 and buy/sell type and user trade type
                // both 0, then passed to the order activity.
                BrokerRequestContext context = new BrokerRequestContext(-1);
                context.setBuySellType(0);
                context.setUserTradeType(0);
                JumpUtlis.moveNextActivity(getActivity(),
                        TradeRealOrderActivity.class, context);

            } else if (i == R.id.sellBtn) {
                JumpUtlis.moveNextActivity(getActivity(),
                        BonusRepoListActivity.class, null);


            } else if (i == R.id.cancelBtn) {
                BrokerRequestContext context = new BrokerRequestContext();
                context.setUserTradeType(0);
                JumpUtlis.moveNextActivity(getActivity(),
                        TradeRealCancelActivity.class, context);


            } else if (i == R.id.searchBtn) {
                BrokerRequestContext context = new BrokerRequestContext();
                context.setUserTradeType(0);
                JumpUtlis.moveNextActivity(getActivity(),
                        TradeRealSearchActivity.class, context);

            } else if (i == R.id.tAccount) {
                JumpUtlis.moveNextActivity(getActivity(),
                        BrokerTransferActivity.class, null);


            } else if (i == R.id.img_home_menu) {
                showMainDialog();




            } else if (i == R.id.buyNewStock) {
                JumpUtlis.moveNextActivity(getActivity(), BrokerNewBuyActivity.class, null);
            } else if(i == R.id.eyeBtn){
                if(BrokerManager.getCurrentBrokerInfo()==null){
                    return;
                }
                // The mask flag is stored per account and broker ID under the key account + "eye".
                // It is flipped and saved before the UI is switched, so later 13 and 32 replies
                // read the new value.
                boolean hideAccount =
                        BrokerSharedPreferencesManager.readBooleanData(getContext(), account + "eye",
                                BrokerManager.getCurrentBrokerInfo().getBrokerID());
                hideAccount = !hideAccount;
                //保存 眼睛开关
                BrokerSharedPreferencesManager.saveBooleanData(getContext(), account + "eye",
                        BrokerManager.getCurrentBrokerInfo().getBrokerID(), hideAccount);

                switchAccountUI(hideAccount);
            }else if(i == R.id.tvTodayProfitLabel||i == R.id.tvTodayProfit){
                BrokerDialogTool.showTodayProfitDialog(getContext());
            }else if(i == R.id.brokerLayout){
                if(BrokerManager.getCurrentBrokerInfo()==null){
                    return;
                }
                // Hands the current broker ID to other EventBus subscribers; nothing is sent when
                // no broker is current.
                EventBus.getDefault().post(new BrokerEvent(BrokerManager
                        .getCurrentBrokerInfo().getBrokerID()));
            }
        }
    };
    @Override
    public void onPause() {
        super.onPause();
        // After this, events posted while the fragment is paused do not reach it.
        EventBus.getDefault().unregister(this);
        mServiceHelper.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the list still scrolls and clicks
        // normally.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Configures the pull-to-refresh wrapper and its inner ListView. Pulling down calls
     * pullDownRefresh, which reloads the data.
     */
    private void initListView() {
        pullListView = (BrokerPullToRefreshListView) getView().findViewById(
                R.id.dataListView);
        pullListView.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        pullListView.getHeaderLoadingLayout().setLabelTextColor(getResources().getColor(R.color.C9));
        pullListView.getHeaderLoadingLayout().setLoadingDrawable(
                getResources().getDrawable(R.drawable.xsearch_msg_pull_arrow_down_white));
        listView = pullListView.getRefreshableView();
        // setOverScrollMode exists from API level 9, so older devices skip it.
        if (BrokerCommonUtils.getSDKVersion() >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        listView.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setScrollingCacheEnabled(false);
        listView.getDrawingCache(false);
        listView.setVerticalFadingEdgeEnabled(false);
        // Pull-up loading is off, and scroll loading is on only until the first reply, when setEnd
        // turns it off.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        pullListView
                .setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            final BrokerPullToRefreshBase<ListView> refreshView) {

                        pullDownRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            final BrokerPullToRefreshBase<ListView> refreshView) {
                        pullUpRefresh();

                    }
                });

        pullListView.setLastUpdatedLabel(BrokerCommonUtils
                .getLastTime());
    }

    /**
     * Runs at the start of every reply in updateViewData: it closes both refresh indicators, then
     * turns scroll loading off for good.
     */
    protected void setEnd() {
        setList();
        pullListView.setScrollLoadEnabled(false);

    }

    public void setList() {
        // Completing both directions clears whichever indicator is running, whatever started the
        // refresh.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setLastUpdatedLabel(BrokerCommonUtils
                .getLastTime());
    }

    protected void pullDownRefresh() {
        refreshData();
    }

    protected void pullUpRefresh() {

    }

    /**
     * Queues the position request (13) and the notice request (42); the helper returns their
     * replies separately through updateViewData.
     */
    protected void refreshData() {
        requestRealData();
        requestNotice();
    }

    /**
     * Queues the deal-history request (17) with a date range. Here it is only called with empty
     * dates, after a successful 13 reply.
     */
    public void requestDealData(String startDate, String endDate) {
        BrokerRequestContext mDealHistoryRequestContext = new BrokerRequestContext();
        mDealHistoryRequestContext.setRequestID(17);
        mDealHistoryRequestContext.setStartDate(startDate);
        mDealHistoryRequestContext.setEndDate(endDate);
        mServiceHelper.addRequestToRequestCache(mDealHistoryRequestContext);
    }

    public void requestRealData() {
        BrokerRequestContext mContext = new BrokerRequestContext();
        mContext.setRequestID(13);
        // Marked for refresh; the 13 branch later calls stopRefresh with the reply's update value,
        // or with "0" on a failure other than error number 2.
        mContext.setNeedRefresh(true);
        mServiceHelper.addRequestToRequestCache(mContext);
    }


    /**
     * stockCode may hold several comma-joined keys, as built from profitMaps in the 17 branch; the
     * 32 reply is matched back to those keys.
     */
    public void requestRealTimeQuotes(String stockCode) {

        BrokerRequestContext mContext = new BrokerRequestContext();
        mContext.setRequestID(32);
        mContext.setStockCode(stockCode);
        mServiceHelper.addRequestToRequestCache(mContext);

    }

    /**
     * Central reply handler: waitRequestId here is the ID of the request that produced nResult.
     * The notice reply is handled first, then error checks, then one branch per ID.
     */
    @Override
    public void updateViewData(int waitRequestId, String nResult) {
        // Replies can arrive after the fragment is detached; touching views or getActivity then
        // would fail, so such replies are dropped.
        if (!isAdded()) {
            return;
        }
        setEnd();
        // Notice reply: it is shown only when both keys exist and shownotice equals "1"; otherwise
        // the line and divider are hidden. Malformed JSON is logged and leaves them as they were.
        if(waitRequestId == 42){
            try {
                JSONObject obj = new JSONObject(nResult);
                if(obj.has("shownotice")&&obj.has("notice")){// "1" 显示公告，其它值隐藏
                    if(TextUtils.equals("1",obj.getString("shownotice"))){
                        tv_notice.setText(obj.getString("notice"));
                        tv_notice.setVisibility(View.VISIBLE);
                        divider_bottom_notice.setVisibility(View.VISIBLE);
                    }else{
                        tv_notice.setVisibility(View.GONE);
                        divider_bottom_notice.setVisibility(View.GONE);
                    }
                }else{
                    tv_notice.setVisibility(View.GONE);
                    divider_bottom_notice.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        TradeBasicData data = TradeDataParseUtil.getBasicData(nResult);
        // Quote replies (32) skip the shared error handler; for any other ID, a true result from
        // handleErrorNo means the reply failed and the method returns here.
        if (waitRequestId != 32 && TradeManager.handleErrorNo(data, getActivity(), "当前网络不稳定，请稍后再试", mServiceHelper, this)) {
            // Only error number 2 is remembered for replay after the 31 reply; other failures are
            // dropped.
            if(data!=null&&data.getErrorNo()==2){
                this.waitRequestId = waitRequestId;
            }
            // A failed new-stock purchase closes the purchase dialog instead of leaving it in its
            // waiting state.
            if(waitRequestId==40){
                if(mNewStockDialog!=null&&mNewStockDialog.isShowing()){
                    mNewStockDialog.dismiss();
                }
            }
            // Stops refreshing for a failed position reply, except on error number 2, where the
            // request will be replayed.
            if(waitRequestId == 13 && data!=null && data.getErrorNo() != 2){
                mServiceHelper.stopRefresh("0");
            }
            return;
        }
        if (waitRequestId == 13) {
            // Starts the profit chain: the 17 reply reads stockList, which this branch assigns
            // further down.
            requestDealData("", "");
            AccountAllData accountall = TradeDataParseUtil.getAllData(nResult);
            if(accountall==null){
                return;
            }
            mServiceHelper.stopRefresh(accountall.getUpdate());
            if(BrokerManager.getCurrentBrokerInfo()!=null){
                accountLogo.setImageResource(BrokerManager.getBrokerLogoResId(BrokerManager.getCurrentBrokerInfo().getBrokerID()));
            }
            // The badge shows the count only when it is above zero; for example, 3 shows "3" and 0
            // hides the badge.
            if(accountall.getCan_shengou_count()>0){
                tv_dot.setText(accountall.getCan_shengou_count()+"");
                tv_dot.setVisibility(View.VISIBLE);
            }else{
                tv_dot.setVisibility(View.GONE);
            }
            if(accountall.getNewStockList()!=null&&!accountall.getNewStockList().isEmpty()){
                // The dialog is built and shown only while the field is null. onCancelNew clears
                // it, so a later 13 reply can offer the list again.
                if(mNewStockDialog==null) {
                    mNewStockDialog = new BuyNewStockDialog(getActivity());
                    mNewStockDialog.setEventListener(this);
                    mNewStockDialog.setNewStocks(accountall.getNewStockList());
                    mNewStockDialog.showChooseState();
                }
            }

            List<AccountData> accounts = accountall.getAccountList();
            if (accounts != null) {
                for (int i = 0; i < accounts.size(); i++) {
                    AccountData bean = accounts.get(i);
                    // Only accounts with money type "0" fill the header tags; if several match,
                    // the last one wins.
                    if ("0".equals(bean.getMoneyType())) {
                        realTotalValue.setTag(bean.getAsset());
                        realTotalMarket.setTag(bean.getMarketValue());
                        realusedValue.setTag(bean.getEnableBalance());
                    }
                }
            }
            // Values go into tags rather than straight into text, so switchAccountUI decides
            // whether to show them or mask them.
            realTotalProfit.setTag(accountall.getTotalProfit());
            // Reapplies the saved mask state so fresh values are shown or hidden to match the eye
            // button.
            if(BrokerManager.getCurrentBrokerInfo()!=null){
                switchAccountUI(BrokerSharedPreferencesManager.readBooleanData(getActivity(), account + "eye",
                        BrokerManager.getCurrentBrokerInfo().getBrokerID()));
            }
            entrustList = accountall.getEntrustList();
            stockList = accountall.getPositionList();
            positionAdapter.setList(entrustList, stockList);
            positionAdapter.notifyDataSetChanged();
        } else if (waitRequestId == 16) {// 取消委托
            BrokerToastTool.showToast(data.getErrorInfo());
            refreshData();
        } else if (waitRequestId == 11) {// 退出登录
            BrokerManager.logout();
        } else if (waitRequestId == 31) {
            // Updates the trade token, closes the dialog stored by onDialogTradeClick, then
            // replays the request remembered on error number 2: a cancel (16) or a new-stock
            // purchase (40).
            BrokerManager.updateTradeToken(nResult, getActivity());
            alertDialog.cancel();
            if(this.waitRequestId ==16){
                cancelOrder();
            }else if(this.waitRequestId ==40){
                if(mNewStockDialog!=null){
                    requestBuyNew(mNewStockDialog.getNewStocks());
                    mNewStockDialog.showWaitState();
                }
            }
            // Cleared so a later 31 reply does not replay the same request twice.
            this.waitRequestId = -1;

        } else if (waitRequestId == 40) {
            CommonResponse<List<NewStockData>> commonResponse = TradeDataParseUtil.parseNewStockResponse(nResult);
            // The purchase result is shown only when the parsed error number is 0; other results
            // leave the dialog in its current state.
            if(mNewStockDialog!=null&&commonResponse.getErrorNo()==0){
                mNewStockDialog.showResponse(commonResponse.getData());
            }
        } else if (waitRequestId != 41) {
            try {
                if (waitRequestId == 17) {
                    List<HistoryData> list = TradeDataParseUtil
                            .getHistoryData(nResult, waitRequestId)
                            .getHistoryList();
                    // Cleared and rebuilt on each history reply, so entries from earlier stock
                    // lists do not carry over.
                    profitMaps.clear();
                    if(stockList != null && !stockList.isEmpty()){
                        for(PositionStock stock:stockList){
                            // Positions of stock type "9" are left out of the profit sum.
                            if("9".equals(stock.getStockType())){
                                continue;
                            }
                            ProfitEntity entity = new ProfitEntity();
                            // Each holding starts with its action amount as the total bought. The
                            // key must match the prefix form built below from the market name, so
                            // a holding and its trades merge into one entry.
                            entity.setStockCode(stock.getStockMarket()+stock.getStockCode());
                            entity.setAllBuyAmount(Long.parseLong(stock.getActionAmount()));
                            profitMaps.put(stock.getStockMarket()+stock.getStockCode(),entity);
                        }
                    }
                    if(list != null && !list.isEmpty()){
                        for(HistoryData data1:list){
                            // Skips rows with no stock code or with a type that is not one of the
                            // two labels handled below as buys or sells.
                            if(TextUtils.isEmpty(data1.getStockCode())||(!TextUtils.equals("买入",data1.getType())&&!TextUtils.equals("卖出",data1.getType()))){
                                continue;
                            }
                            // Only market names "1" and "2" are kept, because only those two map
                            // to a prefix on the next line.
                            if(!TextUtils.equals("1",data1.getMarketName())&&!TextUtils.equals("2",data1.getMarketName())){
                                continue;
                            }

                            // For example, market "1" with code "600000" gives "sh600000", and
                            // market "2" with code "000001" gives "sz000001".
                            String stockCode = (TextUtils.equals("1",data1.getMarketName())?"sh":"sz")+data1.getStockCode();
                            ProfitEntity entity ;
                            // A stock traded today but not held gets a fresh entry, so its trades
                            // still count toward today's profit.
                            if(profitMaps.containsKey(stockCode)){
                                entity =  profitMaps.get(stockCode);
                            }else{
                                entity = new ProfitEntity();
                                entity.setStockCode(stockCode);
                                profitMaps.put(stockCode,entity);
                            }
                            // Buys and sells are recorded separately with their price and amount;
                            // ProfitEntity combines them later in getAllProfit.
                            if(TextUtils.equals("买入",data1.getType())){
                                entity.addTodayBuyOp(Double.parseDouble(data1.getTransactionUnitPrice()),Long.parseLong(data1.getTransactionAmount()));
                            }else{
                                entity.addTodaySellOp(Double.parseDouble(data1.getTransactionUnitPrice()),Long.parseLong(data1.getTransactionAmount()));
                            }
                        }

                    }
                    // Joins the keys with commas: two keys give, for example, "sh600000,sz000001".
                    // HashMap order is not fixed, so the order of the joined keys can vary.
                    Iterator<String> iterator = profitMaps.keySet().iterator();
                    StringBuilder codeBuilder = new StringBuilder();
                    while(iterator.hasNext()){
                        codeBuilder.append(iterator.next());
                        if(iterator.hasNext()){
                            codeBuilder.append(",");
                        }
                    }
                    // With no positions and no qualifying trades, no quote request is sent and
                    // today's profit keeps its previous value.
                    if(TextUtils.isEmpty(codeBuilder.toString())){
                        return;
                    }
                    requestRealTimeQuotes(codeBuilder.toString());
                } else if (waitRequestId == 32){
                    List<StockDataContext> stockDataContexts = TradeDataParseUtil.parseHQ(nResult);
                    if(stockDataContexts!=null&&!stockDataContexts.isEmpty()){
                        for(StockDataContext context:stockDataContexts){
                            // Only codes already in profitMaps are priced; quotes for any other
                            // code are ignored.
                            if(profitMaps.containsKey(context.getStockCode())){
                                ProfitEntity profitEntity = profitMaps.get(context.getStockCode());
                                profitEntity.setYesterdayPrice(Double.parseDouble(context.getPreClose()));
                                profitEntity.setNewPrice(Double.parseDouble(context.getNewPrice()));
                            }
                        }
                    }else{
                        // An empty or unparsed quote reply returns here and leaves today's profit
                        // unchanged.
                        return;
                    }
                    Iterator<Map.Entry<String, ProfitEntity>> iterator = profitMaps.entrySet().iterator();
                    double sum = 0;
                    while(iterator.hasNext()){
                        // Sums every entry's profit, including entries that got no quote in this
                        // reply.
                        sum += iterator.next().getValue().getAllProfit();
                    }
                    // Positive sums get a "+"; for example, 12.5 gives "+12.50", -3.456 gives
                    // "-3.46" and 0 gives "0.00". String.format uses the default locale, so the
                    // decimal separator follows it.
                    String day_earning_ratio = (sum>0?"+":"")+String.format("%.2f", sum);
                    boolean hideAccount = false;
                    if(BrokerManager.getCurrentBrokerInfo()!=null){
                        hideAccount = BrokerSharedPreferencesManager.readBooleanData(getActivity(), account + "eye",
                                BrokerManager.getCurrentBrokerInfo().getBrokerID());
                    }
                    // Stored even when masked, so turning the eye off later reveals the current
                    // figure.
                    tvTodayProfit.setTag(day_earning_ratio);
                    if(!hideAccount) {
                        tvTodayProfit.setText(day_earning_ratio);
                    }
                }
            } catch (NumberFormatException e) {
                // 数据格式不正确时不更新
            }
        }
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void netWorkError() {

    }



    @Override
    public void onDialogClick() {
        cancelOrder();
    }

    /**
     * Queues a cancel (16) for the entrust stored by onCancelOrderEvent; if the reply fails with
     * error number 2, the 31 branch calls this again.
     */
    private void cancelOrder() {
        BrokerRequestContext mContext = new BrokerRequestContext();
        mContext.setRequestID(16);
        mContext.setOrderNo(entrustStock.getDelegateID());
        mServiceHelper.addRequestToRequestCache(mContext);
    }

    @Override
    public void onDialogTradeClick(AlertDialog dialog) {
        // Kept so the 31 reply can cancel this dialog once the token is updated.
        this.alertDialog = dialog;
    }


    /**
     * 购买新股
     * @param stockDatas 要申购的新股
     */
    private void requestBuyNew(List<NewStockData> stockDatas) {
        // Queues the purchase (40); the 40 branch shows the result, a failed reply dismisses the
        // dialog, and on error number 2 the 31 branch replays it with the dialog's stocks.
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(40);
        context.setNewStocks(stockDatas);
        mServiceHelper.addRequestToRequestCache(context);
    }

    @Override
    public void onBuyNew(List<NewStockData> stockDatas) {
        // The request is queued first, then the dialog switches to its waiting state until the 40
        // reply arrives.
        requestBuyNew(stockDatas);
        if(mNewStockDialog!=null){
            mNewStockDialog.showWaitState();
        }
    }

    /**
     * 不要再提示
     */
    private void requestNoAlertBuyNew(){
        // Queues request 41; updateViewData ignores its reply.
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(41);
        mServiceHelper.addRequestToRequestCache(context);
    }

    /**
     * 请求公告
     */
    private void requestNotice(){
        // Queues the notice request 42, whose reply is handled at the top of updateViewData.
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(42);
        mServiceHelper.addRequestToRequestCache(context);
    }
    @Override
    public void onCancelNew() {
        // Dropping the reference lets a later 13 reply with new stocks build a fresh dialog.
        if(mNewStockDialog!=null){
            mNewStockDialog.dismiss();
            mNewStockDialog =null;
        }
        requestNoAlertBuyNew();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelOrderEvent(final BrokerCancelOrderEvent cancelEvent) {
        // The chosen entrust is stored before the confirm dialog is shown, because its submit
        // button calls cancelOrder, which reads it.
        entrustStock = cancelEvent.getEntrustStock();
        showDialog("是否撤销该委托?","");
    }
    @Override
    public void onCheckNewEntrust() {
        // Opens the history screen with ID -1 and type 2 under the given title.
        BrokerRequestContext context = new BrokerRequestContext(-1);
        context.setTitle("当日委托");
        context.setType(2);
        JumpUtlis.moveNextActivity(getActivity(), TradeRealDateHistoryActivity.class, context);
    }
    /**
     * Confirm dialog that cannot be dismissed by back or outside taps, so only its two buttons
     * close it. Submit queues the cancel and then closes; any exception while building it is
     * printed and no dialog is shown.
     */
    private void showDialog(String text,String submitText) {
        try {
            @SuppressLint("InflateParams")
            View dialogView = LayoutInflater.from(getContext()).inflate(
                    R.layout.broker_dialoglayout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(dialogView);
            builder.setCancelable(false);
            TextView dialogTitle = (TextView) dialogView
                    .findViewById(R.id.dialogTitle);
            RelativeLayout cancelBtn = (RelativeLayout) dialogView
                    .findViewById(R.id.cancelBtn);
            RelativeLayout submitBtn = (RelativeLayout) dialogView
                    .findViewById(R.id.submitBtn);
            TextView submitTv = (TextView) dialogView
                    .findViewById(R.id.submitText);
            // An empty submitText falls back to the default label when BrokerCommonUtils.isNull
            // reports it as empty.
            submitTv.setText(BrokerCommonUtils.isNull(submitText)?"确认":submitText);
            dialogTitle.setText(text);
            final AlertDialog dlg = builder.create();
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder();
                    dlg.cancel();
                }
            });
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示菜单
     */
    private void showMainDialog(){
        // Bottom-anchored menu that closes on outside taps. The password button only closes it,
        // logout sends common request 11, and broker selection opens the broker list with
        // initRequest.
        try {
            @SuppressLint("InflateParams")
            View dialogView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.broker_main_menu_dialog, null);
            final Dialog dlg = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dlg.setContentView(dialogView);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            dialogView.findViewById(R.id.btn_change_pwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            dialogView.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    //注销
                    BrokerRequestManager.requestCommon(11);
                }
            });
            dialogView.findViewById(R.id.btn_select_broker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    BrokerActionManager.realAction.moveBrokerList(getContext(),false,false,1, initRequest);
                }
            });
            dlg.show();
            // The window is adjusted after show, so gravity and animation apply to the dialog
            // already on screen.
            Window dialogWindow = dlg.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.DialogAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 6.0及以上 高度为 72px + 45dp，否则为 45dp
     * @param view 需要设置高度的头部
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setStatusBarPaddingAndHeight(View view) {
        // On API 23 and above the height is 72 px plus 45 dp; for example, at density 2.0 that is
        // 72 + 90 = 162 px. Below 23 it is 45 dp alone, 90 px at the same density. Each part is
        // truncated to int before adding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           view.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 72, getResources().getDisplayMetrics())
           + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        } else {
            view.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        }
    }

    /**
     * 设置账户 显示
     * @param flag 为 true 时隐藏金额
     */
    private void switchAccountUI(boolean flag){
        // true masks every amount with stars and shows the account hint; false restores each
        // amount from its tag and shows the full account. A null tag leaves that view's text
        // unchanged, for example before the first 13 reply.
        eyeBtn.setImageResource(flag?R.drawable.trade_eye_close:R.drawable.trade_eye_open);
        if(!flag){
            Object tag = realTotalValue.getTag();
            if(tag!=null) {
                realTotalValue.setText(tag.toString());
            }
            tag = realTotalMarket.getTag();
            if(tag!=null) {
                realTotalMarket.setText(tag.toString());
            }
            tag = realusedValue.getTag();
            if(tag!=null) {
                realusedValue.setText(tag.toString());
            }
            tag = realTotalProfit.getTag();
            if(tag!=null) {
                realTotalProfit.setText(tag.toString());
            }
            if(BrokerManager.getCurrentBrokerInfo()!=null) {
                tv_account.setText(BrokerManager.getCurrentBrokerInfo().getBrokerName() + "("
                        + BrokerManager.getCurrentBrokerAccount() + ")");
            }
            tag = tvTodayProfit.getTag();
            if(tag!=null) {
                tvTodayProfit.setText(tag.toString());
            }
        }else{
            realTotalValue.setText("* * * *");
            realTotalMarket.setText("****");
            realusedValue.setText("****");
            realTotalProfit.setText("****");
            tvTodayProfit.setText("****");
            if(BrokerManager.getCurrentBrokerInfo()!=null) {
                tv_account.setText(BrokerManager.getCurrentBrokerInfo().getBrokerName() + "("
                        +  BrokerManager.getCurrentBrokerAccountHint() + ")");
            }
        }
    }

}
