/*
 * Shows a simulated Hong Kong/US stock trading account: a header with account totals and shortcut
 * buttons, a list with a pending-order section and a position section, and a link to historical
 * positions. A refresh starts in refreshAccountData, which uses a cached virtual account id or
 * first fetches one (request 312). It then requests account data (request 243) in the selected
 * currency. Responses arrive in updateViewData, which routes them by request id to
 * onAccountDataLoaded or to the cancel/query handlers. The pendingLoad flag is set by login/logout
 * events and cleared after the first successful load. It decides between an immediate refresh with
 * a loading tip and a delayed silent one. Views and the handler are created only in
 * onFirstVisible, because the fragment inflates lazily.
 */
package com.talrevel.stock.fragment.trade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.QuoteFormatter;

import codec.ParamEncoder;

import androidx.core.content.ContextCompat;


import json2.ResponseParser3;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.ForeignDataAnalysisActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.PlayHKAndUSStockActivity;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.TradeForeignHistoryPositionActivity;
import com.talrevel.stock.TradeForeignHistoryPositionDetailsActivity;
import com.talrevel.stock.TradeForeignRecordActivity;
import com.talrevel.stock.TradeForeignSimulateStockSearchActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.AccessData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.ForeignAccountAllData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnItemsClickListener;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HkSimulateTradeFragment extends BaseFragment2 implements TradePositionAdapter.TradeItemListener {

  /**
   * Every request sent here carries this tag, and updateViewData ignores any response whose tag
   * differs.
   */
  public static final String requestTag = "q";
  /**
   * The names are indexed in parallel with currencyCodes, so index 1 shows "美元" in the header and
   * sends "USD" with the account request.
   */
  private String[] currencyNames = {"    港币", "    美元", "人民币"};
  private String[] currencyCodes = {"HKD", "USD", "CNY"};
  /**
   * Index into currencyNames/currencyCodes. It must stay within 0..2, because it is used directly
   * as an array index.
   */
  private int currencyIndex = 0;
  protected RecyclerView dataListView;
  private TextView currencyView;
  private TextView totalValueView;
  private TextView profitView;
  private TextView totalMarketView;
  private TextView buyPowerView;
  private TextView restView;
  private RecyclerView operationListView;
  private TextView historyTitleView;
  private TradeOperationAdapter operationAdapter;
  /**
   * The position section holds this same list object, so updates clear and refill it instead of
   * assigning a new list.
   */
  private List<PositionStock> positionList = new ArrayList<>();
  /**
   * The entrust section holds this same list object, so it is cleared and refilled in place for
   * the adapter to see the change.
   */
  private List<EntrustStock> entrustList = new ArrayList<>();
  private SectionedRecyclerViewAdapter sectionAdapter;
  private Handler handler;
  private SmartRefreshLayout refreshLayout;
  private View historyBottomView;
  private ForeignAccountAllData accountData;
  private PopupWindow currencyPopup;
  private TextView currencyHkView;
  private TextView currencyUsView;
  private TextView currencyCnyView;
  /**
   * Records only the most recent cancel request (247). It is passed along when a request-232
   * response arrives.
   */
  private ActivityRequestContext pendingOrderContext;
  /**
   * Starts true and is set true again on login/logout events. While true, a resume refreshes at
   * once and shows the loading tip, and the next successful load also switches the parent tab.
   */
  private boolean pendingLoad = true;
  /**
   * The last login event handled. Because the event is sticky, it is delivered again on every
   * register; this reference makes repeats no-ops.
   */
  private UserLoginEvent lastLoginEvent;
  /**
   * One listener serves the currency label, the three popup entries and the history link,
   * dispatching on the clicked view's id.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.tradeCurrency) {
        // 选择币种
        if (currencyPopup.isShowing()) {
          currencyPopup.dismiss();
        } else {
          // Shifts the popup horizontally relative to the label's left edge. For example, a
          // 400px-wide label with 102dp converting to 306px gives an offset of 94px.
          int popupOffset = currencyView.getWidth() - DeviceInfo
              .dpToPx(102.0F, getActivity());
          currencyPopup.showAsDropDown(currencyView, popupOffset, 0);
        }
      } else if (id == R.id.currencyHK) {
        // Each currency choice updates the highlight and saved preference first, so the refresh
        // below requests data in the new currency code.
        selectCurrency(0);
        refreshAccountData();
      } else if (id == R.id.currencyUS) {
        selectCurrency(1);
        refreshAccountData();
      } else if (id == R.id.currencyNY) {
        selectCurrency(2);
        refreshAccountData();
      } else if (id == R.id.history_bottom) {
        // This static flag is set before the history screen opens, for that screen to read.
        ForeignTradeManager.openAccountFlag = 1;
        moveNextActivity(TradeForeignHistoryPositionActivity.class, null);
      }
    }
  };

  /**
   * Opens the stock search with user trade type 1, the same value the buy and record screens
   * receive from this fragment; type picks the search mode (0 from the buy shortcut).
   */
  private void openSimulateSearch(int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setUserTradeType(1);
    requestContext.setType(type);
    baseActivity.moveNextActivity(TradeForeignSimulateStockSearchActivity.class, requestContext);
  }

  private void switchParentTab() {
    // Acts only when nested in a SimulateTradeFragment, where it selects tab 1. It is called once,
    // after the first successful load following a login/logout.
    if (getParentFragment() != null && getParentFragment() instanceof SimulateTradeFragment) {
      ((SimulateTradeFragment) getParentFragment()).onTabSelected(1);
    }
  }

  /**
   * A null URL is ignored. Otherwise a web page titled "入金" opens, with request id -1 passed in
   * the context.
   */
  private void openWebPage(String url) {
    if (url == null) {
      return;
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(-1);
    requestContext.setUrl(url);
    requestContext.setTitle("入金");
    moveNextActivity(WebActivity.class, requestContext);
  }

  /**
   * The shortcut row scrolls horizontally. Its items come from the server's access list or from
   * buildDefaultAccessList.
   */
  private void initOperationList() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    operationListView.setLayoutManager(linearLayoutManager);

    operationAdapter = new TradeOperationAdapter(0);
    operationListView.setAdapter(operationAdapter);
    operationAdapter.setOnItemsClickListener(new OnItemsClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        AccessData accessData = operationAdapter.getItem(position);
        // Dispatch is by position, not by item content, so the order of items in the access list
        // decides what each tap does. The default list has four items, so case 4 is reached only
        // when the server list has five or more.
        switch (position) {
          case 0:
            openSimulateSearch(0);
            break;
          case 1:
            openTradeRecord();
            break;
          case 2: {
            // 数据分析
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setType(0);
            requestContext.setId(ForeignTradeManager.virtualHkAccountId);
            moveNextActivity(ForeignDataAnalysisActivity.class, requestContext);
          }
          break;
          case 3:
            // The same image-URL test is used in buildDefaultAccessList to choose the fourth
            // default item.
            if (accountData != null && !StringUtils2.isEmptyText(accountData.getImgUrl())) {
              //此时是入金
              openWebPage(accessData.getItemurl());
            } else {
              // The walk starts one level above the direct parent, so the direct parent is never
              // tested. It stops at the first TradeTabsFragment (the Trade tab), and does nothing if none is found.
              Fragment parent = getParentFragment();
              while (parent != null) {
                parent = parent.getParentFragment();
                if (parent instanceof TradeTabsFragment) {
                  ((TradeTabsFragment) parent).selectTab(0);
                  return;
                }
              }
            }
            break;
          case 4: {
            // 玩美港
            moveNextActivity(PlayHKAndUSStockActivity.class, null);
          }
          break;
          default:
            break;
        }
      }
    });
  }

  /**
   * The popup is focusable with a background drawable set. The initial currency comes from the
   * stored preference.
   */
  private void initCurrencyPopup() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.tradecurrencyselect, null);

    currencyPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    currencyPopup.setFocusable(true);
    currencyPopup.setBackgroundDrawable(new BitmapDrawable());

    currencyHkView = (TextView) view.findViewById(R.id.currencyHK);
    currencyUsView = (TextView) view.findViewById(R.id.currencyUS);
    currencyCnyView = (TextView) view.findViewById(R.id.currencyNY);

    currencyHkView.setOnClickListener(clickListener);
    currencyUsView.setOnClickListener(clickListener);
    currencyCnyView.setOnClickListener(clickListener);
    // The stored index is read here, and selectCurrency writes it straight back as well as setting
    // the highlight and label text.
    currencyIndex = ForeignTradeManager.getVirtualCurrency(getContext());
    selectCurrency(ForeignTradeManager.getVirtualCurrency(getContext()));
  }

  /**
   * The header views are found in the fragment layout rather than supplied by the adapter. They
   * must be bound before any data callback writes to them.
   */
  private void initSectionViews() {
    sectionAdapter = new SectionedRecyclerViewAdapter();
    initHeaderViews(rootView.findViewById(R.id.simulate_header));
    dataListView.setAdapter(sectionAdapter);

    historyBottomView = rootView.findViewById(R.id.history_bottom);
    historyTitleView = (TextView) historyBottomView.findViewById(R.id.tv_title);
    historyBottomView.setOnClickListener(clickListener);
  }

  /**
   * Empty on purpose: view setup waits for onFirstVisible because the fragment is inflated lazily.
   */
  @Override
  protected void initView(View parentView) {

  }

  @Override
  public void onFirstVisible() {
    // The order matters here. Data views create refreshLayout and dataListView; section setup
    // binds the header and currencyView, which the currency popup then labels. The handler must
    // exist before onFragmentPause/onFragmentResume use it.
    super.onFirstVisible();
    initDataViews(rootView);
    initSectionViews();
    initCurrencyPopup();
    handler = new Handler();
    setTipView(refreshLayout);
    getTipsHelper().showLoading(pendingLoad);
  }

  private void initDataViews(View parentView) {
    LinearLayout mainContainer = (LinearLayout) parentView.findViewById(R.id.fl_bg);
    parentView.findViewById(R.id.topSpace);
    refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refreshLayout);

    // Pull-to-refresh simply reruns refreshAccountData; the indicator stops in onAccountDataLoaded
    // or responseErrorCallBack.
    refreshLayout.setOnRefreshListener(this::onRefresh);

    mainContainer.setBackgroundResource(R.drawable.simulate_hk_bg);
    dataListView = (RecyclerView) parentView.findViewById(R.id.dataListView);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false);
    dataListView.setLayoutManager(linearLayoutManager);
    dataListView.setHasFixedSize(true);
    dataListView.setNestedScrollingEnabled(false);
  }

  private void initHeaderViews(View headerView) {
    currencyView = (TextView) headerView.findViewById(R.id.tradeCurrency);
    currencyView.setOnClickListener(clickListener);
    totalValueView = (TextView) headerView.findViewById(R.id.realTotalValue);
    profitView = (TextView) headerView.findViewById(R.id.realProfit);
    totalMarketView = (TextView) headerView.findViewById(R.id.realTotalMarket);
    buyPowerView = (TextView) headerView.findViewById(R.id.realBuyPower);
    restView = (TextView) headerView.findViewById(R.id.realRest);

    TextView restTitleView = (TextView) headerView.findViewById(R.id.title21);
    TextView profitTitleView = (TextView) headerView.findViewById(R.id.title31);
    profitTitleView.setText("当日盈亏");
    restTitleView.setText("可用资金");

    ImageView profitTipView = (ImageView) headerView.findViewById(R.id.warningImg);
    ImageView restTipView = (ImageView) headerView.findViewById(R.id.real_rest_img);
    ImageView expandView = (ImageView) headerView.findViewById(R.id.expand_arr);
    expandView.setVisibility(View.GONE);
    operationListView = (RecyclerView) headerView.findViewById(R.id.horizontal_operation_list);
    initOperationList();
  }

  @Override
  public void onFragmentPause() {
    super.onFragmentPause();
    if (baseActivity != null) {
      baseActivity.stopRefresh("0");
    }
    // Cancels the delayed refresh posted in onFragmentResume, so it does not fire while paused.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onFragmentResume() {
    super.onFragmentResume();

    // After a successful load, a resume waits 1000 ms and then refreshes silently. While a load is
    // pending, it shows the loading tip and requests at once.
    if (!pendingLoad) {
      handler.postDelayed(HkSimulateTradeFragment.this::refreshAccountData, 1000L);
    } else {
      getTipsHelper().showLoading(pendingLoad);
      refreshAccountData();
    }
  }

  @Override
  public void onNetWorkChange(boolean isConn) {
    super.onNetWorkChange(isConn);
    if (isConn) {
      refreshAccountData();
    }
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    refreshAccountData();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Subscription follows the onResume/onPause pair, so events are received only while the
    // fragment is resumed.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUserLogIn(UserLoginEvent event) {
    if (event == lastLoginEvent) return;
    lastLoginEvent = event;
    pendingLoad = true;
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUserLogOut(UserLogoutEvent event) {
    pendingLoad = true;
  }

  /**
   * The refresh indicator is finished before the error check, so a failed response still stops the
   * pull-to-refresh animation.
   */
  private void onAccountDataLoaded(ForeignAccountAllData tradeForeignBasicData) {
    accountData = tradeForeignBasicData;
    refreshLayout.finishRefresh();
    if (ForeignTradeManager.handleErrorResponse(accountData, baseActivity, null)) {
      return;
    }

    if (accountData != null) {
      showAccountSummary(accountData);
      updateSections(accountData);
      if (getTipsHelper() != null) {
        getTipsHelper().hideTips();
      }
      // The parent tab switches once per pending load: pendingLoad is cleared right after, so
      // later refreshes do not switch it.
      if (pendingLoad) {
        switchParentTab();
      }
      pendingLoad = false;
      // The response's auto-refresh value is passed to the activity's refresh control;
      // onFragmentPause passes "0".
      baseActivity.stopRefresh(accountData.getAutoRefresh());
    }
  }

  /**
   * The decoded response must contain "accountID". The id is stored in the static field and data
   * is requested in the current currency. On a JSON error only the stack trace is printed and no
   * data request is sent.
   */
  private void onAccountIdLoaded(String origin) {
    try {
      JSONObject j = new JSONObject(origin);
      String accountId = j.getString("accountID");
      ForeignTradeManager.virtualHkAccountId = accountId;
      requestAccountData(currencyCodes[currencyIndex], accountId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies the position's stock identity and latest price into the buy screen's context. Type 0
   * opens buying and type 1 selling, as used by onBuyClick and onSellClick.
   */
  private void openBuyActivity(PositionStock stock, int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setStockCode(stock.getStockCode());
    requestContext.setStockName(stock.getStockName());
    requestContext.setStockMark(stock.getMarketType());
    requestContext.setNewPrice(stock.getNewPrice());
    requestContext.setInnerCode(stock.getInnerCode());
    requestContext.setUserTradeType(1);
    requestContext.setType(type);
    moveNextActivity(TradeForeignBuyActivity.class, requestContext);
  }

  private void openTradeRecord() {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setUserTradeType(1);
    moveNextActivity(TradeForeignRecordActivity.class, requestContext);
  }

  @Override
  public void onBuyClick(TradeStock stock) {
    // Item type 1 marks a position row (cast to PositionStock); type 0 marks a pending-order row
    // (cast to EntrustStock).
    if (stock.getItemType() == 1) {
      openBuyActivity((PositionStock) stock, 0);
    }

  }

  @Override
  public void onSellClick(TradeStock stock) {
    if (stock.getItemType() == 1) {
      openBuyActivity((PositionStock) stock, 1);
    } else if (stock.getItemType() == 0) {
      EntrustStock entrustStock = (EntrustStock) stock;

      // An order in state "6" sends a query request (240) for its delegate id. Any other state
      // first asks for confirmation and then sends a cancel request (247).
      if ("6".equals(entrustStock.getState())) {
        queryEntrustOrder(entrustStock.getDelegateID());
      } else {
        DialogHelper.showSimpleConfirmDialog("确认撤单吗?", null,
            new DialogHelper.DialogClickCallback() {
              @Override
              public void onDialogClick() {
                cancelOrder(entrustStock.getDelegateID());
              }
            }, true);
      }
    }
  }

  @Override
  public void onModifyClick(TradeStock stock) {

  }

  @Override
  public void onDetailClick(TradeStock stock) {
    // Treats the item as a position and opens its history details by list id, with type 0 and
    // trade type "1".
    PositionStock positionStock = (PositionStock) stock;
    String listId = positionStock.getListId();
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(listId);
    requestContext.setType(0);
    requestContext.setTradeType("1");
    moveNextActivity(TradeForeignHistoryPositionDetailsActivity.class, requestContext);
  }

  @Override
  public void onItemClick(TradeStock tradeStock) {
    // The casts and navigation are wrapped so any exception is only printed. A row with an empty
    // inner code opens nothing.
    try {
      String stockName = "";
      String stockCode = "";
      String innerCode = "";
      String stockMarket = "";
      if (tradeStock.getItemType() == 1) {
        PositionStock stock = (PositionStock) tradeStock;
        stockName = stock.getStockName();
        stockCode = stock.getStockCode();
        innerCode = stock.getInnerCode();
        stockMarket = stock.getStockMarket();
      } else if (tradeStock.getItemType() == 0) {
        EntrustStock stock = (EntrustStock) tradeStock;
        stockName = stock.getStockName();
        stockCode = stock.getStockCode();
        innerCode = stock.getInnerCode();
        stockMarket = stock.getStockMarket();
      }

      if (!StringUtils2.isEmptyText(innerCode)) {
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockMarket), innerCode,
            stockCode, stockName, stockMarket);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_hktrade_simulate;
  }

  @Override
  public void responseErrorCallBack(int requestID, Exception ex) {
    // Marks the pull-to-refresh as failed and clears any loading tip. The pendingLoad flag stays
    // unchanged, so the next resume retries immediately.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh(false);
    }
    if (getTipsHelper() != null) {
      getTipsHelper().hideTips();
    }
  }

  @Override
  public void updateViewData(int requestID, String result, String tag) {
    if (requestTag.equals(tag)) {
      // 243 carries the account data; 312 carries the encoded account id, which is decoded first.
      // 247 answers a cancel, 240 answers an order query, and 232 is passed to the trade-token
      // handler.
      if (requestID == 243) {
        ForeignAccountAllData tradeForeignBasicData = ResponseParser3
            .parseAccountData(result);

        parseData(tradeForeignBasicData, this::onAccountDataLoaded);
      } else if (requestID == 312) {
        parseData(ParamEncoder.decode(result), this::onAccountIdLoaded);
      } else if (requestID == 247) {
        // 撤单回调
        TradeForeignBasicData accountData = ResponseParser3.parseBasicData(result);
        if (ForeignTradeManager.handleErrorResponse(accountData, baseActivity, null)) {
          return;
        }
        // On success, the response's errorInfo text is shown as a toast. The account is then
        // reloaded so the pending-order list reflects the cancel.
        ToastTool.showToast(accountData.getErrorInfo());
        refreshAccountData();
      } else if (requestID == 240) {
        TradeForeignBasicData accountData = ResponseParser3.parseBasicData(result);
        if (ForeignTradeManager.handleErrorResponse(accountData, baseActivity, null)) {
          return;
        }
        // Handled the same way as a cancel: the server message is shown and then the account is
        // reloaded.
        ToastTool.showToast(accountData.getErrorInfo());
        refreshAccountData();
      } else if (requestID == 232) {

        // pendingOrderContext holds the latest cancel request. The processing dialog shows only
        // when handleTradeTokenResponse returns true.
        if (ForeignTradeManager.handleTradeTokenResponse(result, pendingOrderContext,
            baseActivity)) {
          showLoadingDialog("处理中", true);
        }

      }
    }
  }

  /**
   * Sends only the user token. The response (312) goes to onAccountIdLoaded, which then makes the
   * actual account data request.
   */
  private void requestAccountId() {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(312);
    List<KeyValueData> keyIndex = new ArrayList<>();
    keyIndex.add(new KeyValueData("usertoken", UserManager.getUserToken()));
    requestContext.setKeyValueDatas(keyIndex);
    requestContext.setTag(requestTag);
    addRequestToRequestCache(requestContext);
  }

  /**
   * Builds four fallback shortcuts whose order matches the cases in the item click switch. The
   * fourth is a deposit link carrying the tip URL when the account has an image URL, or an
   * account-opening entry otherwise.
   */
  private void buildDefaultAccessList() {
    List<AccessData> defaultList = new ArrayList<>();
    defaultList.add(new AccessData("买入", "", R.drawable.trade_hu_buy));
    defaultList.add(new AccessData("交易记录", "", R.drawable.trade_hu_record));
    defaultList.add(new AccessData("数据分析", "", R.drawable.trade_hu_data));
    if (accountData != null && !StringUtils2.isEmptyText(accountData.getImgUrl())
        && !StringUtils2.isEmptyText(accountData.getImgUrl())) {
      defaultList.add(new AccessData("入金买牛股", accountData.getTipUrl(), R.drawable.trade_hu_rujin));
    } else {
      defaultList.add(new AccessData("闪电开户", "openCount", R.drawable.trade_hu_fast));
    }

    operationAdapter.setItems(defaultList);
    operationAdapter.notifyDataSetChanged();
  }

  private void showAccountSummary(ForeignAccountAllData accountData) {
    // 显示汇总信息
    totalValueView.setText(QuoteFormatter.formatValue(accountData.getTotalValue()));
    // Joins profit and rate with two spaces. For example, "120.5" and "3.2%" display as "120.5
    // (3.2%)".
    profitView.setText(
        String.format("%s  (%s)", accountData.getTotalProfit(),
            accountData.getTotalProfitRate()));
    totalMarketView.setText(
        QuoteFormatter.formatValue(accountData.getMarketValue()));
    buyPowerView.setText(
        QuoteFormatter.formatValue(accountData.getAvailableValue()));
    restView.setText(
        QuoteFormatter.formatValue(accountData.getTodayProfit()));

    // The shortcut list is refreshed on every load, since its fourth default item depends on the
    // latest account data.
    updateAccessList(accountData);
    hideLoading();
  }

  /**
   * The currency code travels in the stock-mark field, and the account id in the id field. The
   * response is handled as request 243.
   */
  private void requestAccountData(String filterCurrency, String accountId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(243);
    requestContext.setStockMark(filterCurrency);
    requestContext.setId(accountId);
    requestContext.setTag(requestTag);
    requestContext.setFragmentRequest(true);
    requestContext.setNeedRefresh(true);
    addRequestToRequestCache(requestContext);
  }

  private void cancelOrder(String orderNo) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(247);
    requestContext.setOrderNO(orderNo);
    // Stored before sending so that a later request-232 response can be handled against this
    // cancel.
    pendingOrderContext = requestContext;
    requestContext.setTag(requestTag);
    addRequestToRequestCache(requestContext);
  }

  private void queryEntrustOrder(String orderNo) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(240);
    requestContext.setTag(requestTag);
    requestContext.setOrderNO(orderNo);
    addRequestToRequestCache(requestContext);
  }

  private void refreshAccountData() {
    // Does nothing when logged out, so no request is made and the refresh indicator is not
    // finished here.
    if (!UserManager.isLoggedIn()) {
      return;
    }
    OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
    // If the application already knows the virtual HK account, its id is cached statically and
    // data is requested directly. Otherwise two round-trips are needed: 312 for the id, then 243.
    if (openAccountData != null && openAccountData.hasVirtualHKAccount()) {
      ForeignTradeManager.virtualHkAccountId = openAccountData.getVirtualHKAccountID();
      requestAccountData(currencyCodes[currencyIndex], openAccountData.getVirtualHKAccountID());
    } else {
      requestAccountId();
    }
  }

  private void updateAccessList(ForeignAccountAllData accountData) {
    List<AccessData> accessList = accountData.getAccessList();
    // Falls back to the default shortcuts when the server sends no access list. A non-empty server
    // list replaces the items without the explicit notify that the default path makes.
    if (operationAdapter == null || StringUtils2.isEmptyList(accessList)) {
      buildDefaultAccessList();
    } else {
      operationAdapter.setItems(accessList);
    }
  }

  /**
   * Highlights the chosen entry in red and resets the other two, updates the header label, closes
   * the popup and saves the index. The position must be 0, 1 or 2.
   */
  private void selectCurrency(int position) {
    currencyIndex = position;
    if (position == 0) {
      currencyHkView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fund_f23030));
      currencyUsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
      currencyCnyView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
    } else if (position == 1) {
      currencyHkView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
      currencyUsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fund_f23030));
      currencyCnyView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
    } else if (position == 2) {
      currencyHkView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
      currencyUsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
      currencyCnyView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fund_f23030));
    }
    currencyView.setText(currencyNames[position]);
    if (currencyPopup != null) {
      currencyPopup.dismiss();
    }
    ForeignTradeManager.setVirtualCurrency(getContext(), position);
  }

  /**
   * Creates the fragment with an empty bundle and lazy inflation, which is why setup happens in
   * onFirstVisible rather than initView.
   */
  public static HkSimulateTradeFragment newInstance() {
    Bundle bundle = new Bundle();
    HkSimulateTradeFragment homeIndexFragment = new HkSimulateTradeFragment();
    homeIndexFragment.setArguments(bundle);
    homeIndexFragment.setInflateLazy(true);
    return homeIndexFragment;
  }

  private void updateEntrustSection(ForeignAccountAllData accountData) {
    // An empty pending-order list removes an existing section. A non-empty list adds the section
    // at the top, above positions, if it is absent, and then refills the shared list.
    if (accountData.getEntrustList().isEmpty()
        && sectionAdapter.getSection("entrust") != null) {
      sectionAdapter.removeSection("entrust");
      entrustList.clear();
    } else if (accountData.getEntrustList() != null && !accountData.getEntrustList()
        .isEmpty()) {
      if (sectionAdapter.getSection("entrust") == null) {
        EntrustPositionSection entrustPositionSection = new EntrustPositionSection(
            entrustList, 0,
            R.layout.fragment_trade_position_item);
        entrustPositionSection.setListener(this);
        sectionAdapter.addSectionFirst("entrust", entrustPositionSection);
      }
      entrustList.clear();
      entrustList.addAll(accountData.getEntrustList());
    }
  }

  private void updateHistoryCount(ForeignAccountAllData accountData) {
    int historyCount = accountData.getHistoryCount();
    // INVISIBLE rather than GONE keeps the link's space in the layout. The title still updates,
    // for example "历史持仓(3)".
    if (historyCount == 0) {
      historyBottomView.setVisibility(View.INVISIBLE);
    } else {
      historyBottomView.setVisibility(View.VISIBLE);
    }
    historyTitleView
        .setText(String.format(Locale.CHINA, "历史持仓(%s)", historyCount));
  }

  /**
   * All three parts update their data first; the adapter is then notified once to redraw
   * everything.
   */
  private void updateSections(ForeignAccountAllData accountData) {
    updateEntrustSection(accountData);
    updatePositionSection(accountData);
    updateHistoryCount(accountData);
    sectionAdapter.notifyDataSetChanged();
  }

  private void updatePositionSection(ForeignAccountAllData accountData) {
    // The position section is created once and always kept. An empty position list sets it to
    // FAILED state and a non-empty one to LOADED.
    if (sectionAdapter.getSection("position") == null) {
      EntrustPositionSection positionSection = new EntrustPositionSection(positionList,
          1, R.layout.fragment_trade_position_item);
      positionSection.setListener(this);
      sectionAdapter.addSection("position", positionSection);
    }
    positionList.clear();
    positionList.addAll(accountData.getPositionList());

    if (positionList.isEmpty()) {
      sectionAdapter.getSection("position").setState(Section.State.FAILED);
    } else {
      sectionAdapter.getSection("position").setState(Section.State.LOADED);
    }
  }

  @Override
  public void onOtherAction(final TradeStock position) {

  }
}
