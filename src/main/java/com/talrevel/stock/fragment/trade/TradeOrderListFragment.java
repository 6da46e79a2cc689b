/*
 * Shows one trade order list inside a parent HkTradeFragment: current orders (type 0) or condition
 * orders (type 2), chosen by the "ListType" argument. The parent pushes rows in through
 * setStockList and the triggered-order count through updateTriggerCount. Row actions arrive
 * through the TradePositionAdapter listener. Sell taps become cancel or status requests placed in
 * the request cache, and updateViewData handles their results by showing the outcome and asking
 * the parent to reload. The rows are wrapped in an LRecyclerViewAdapter with a column-title header
 * and, for condition orders, a footer that opens the triggered-orders screen.
 */
package com.talrevel.stock.fragment.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import json2.ResponseParser3;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.TradeForeignHistoryPositionDetailsActivity;
import com.talrevel.stock.TradeForeignTriggerOrderActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.ConditionStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.List;

public class TradeOrderListFragment extends BaseFragment2
    implements TradePositionAdapter.TradeItemListener, DialogHelper.DialogClickCallback {

  /**
   * The type is stored under "ListType" and read back in onCreate. Without arguments, listType
   * stays 0.
   */
  public static TradeOrderListFragment newInstance(int type) {
    Bundle args = new Bundle();
    TradeOrderListFragment fragment = new TradeOrderListFragment();
    args.putInt("ListType", type);
    fragment.setArguments(args);
    return fragment;
  }

  private TradePositionAdapter stockAdapter;
  private int listType;

  private LRecyclerView listView;
  /**
   * Holds the most recent cancel request, so a trade-token reply (232) can be handled together
   * with it. Only requestCancel sets it.
   */
  private ActivityRequestContext lastRequest;
  private LRecyclerViewAdapter wrapperAdapter;

  /**
   * Two labels show the same triggered-order count. footerTriggerText sits in the list footer and
   * is created only for type 2. realTriggerText sits in the empty-state layout.
   */
  private TextView footerTriggerText;
  private View emptyFooterView;
  private TextView realTriggerText;

  /**
   * Hides the soft keyboard using the activity window's token. Nothing happens if the service is
   * unavailable.
   */
  private void hideKeyboard() {
    InputMethodManager systemContent = (InputMethodManager) baseActivity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (systemContent != null) {
      systemContent
          .hideSoftInputFromWindow(baseActivity.getWindow().getDecorView().getWindowToken(),
              0);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_hktrade;
  }

  @Override
  protected void initView(View contentView) {
    initRecyclerView(contentView);

    TextView noDataTextView = contentView.findViewById(R.id.noDataText);
    // Other list types keep the layout's own no-data text.
    if (listType == 2) {
      noDataTextView.setText("暂无条件单~");
    } else if (listType == 0) {
      noDataTextView.setText("暂无当前委托~");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      listType = arguments.getInt("ListType");
    }
  }

  /**
   * parent here is the empty-state layout, so the footer and label are looked up inside it, not in
   * the list.
   */
  private void initEmptyFooter(View parent) {
    emptyFooterView = parent.findViewById(R.id.rl_empty_footer);
    realTriggerText = parent.findViewById(R.id.tv_trade_real);
    if (listType == 2) {
      //显示触发条件单
      emptyFooterView.setVisibility(View.VISIBLE);
      realTriggerText.setText("已触发条件单(0)");
    } else {
      emptyFooterView.setVisibility(View.INVISIBLE);
    }
    emptyFooterView.setOnClickListener(this::onTriggerFooterClick);
  }

  private void initEmptyView(View parent) {
    View emptyLayout = parent.findViewById(R.id.positionNoData);
    initEmptyFooter(emptyLayout);
    listView.setEmptyView(emptyLayout);
  }

  /**
   * Needs wrapperAdapter, so addTitleHeader must run first. The footer is inflated against
   * listView without attaching it, and is added through the wrapper instead.
   */
  private void addTriggerFooter() {
    //仅条件单类型添加footer
    if (listType == 2) {
      View footerView = LayoutInflater.from(getContext())
          .inflate(R.layout.layout_trade_history_footer, listView, false);
      //隐藏占位
      footerView.findViewById(R.id.tv_trade_virtual).setVisibility(View.INVISIBLE);
      footerView.findViewById(R.id.space).setVisibility(View.INVISIBLE);
      footerTriggerText = footerView.findViewById(R.id.tv_trade_real);
      footerTriggerText.setVisibility(View.VISIBLE);
      if (listType == 2) {
        footerTriggerText.setText("已触发条件单(0)");
      }
      footerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listType == 2) {
            moveNextActivity(TradeForeignTriggerOrderActivity.class, null);
          }
        }
      });
      wrapperAdapter.addFooterView(footerView);
    }
  }

  private void addTitleHeader() {
    // stockAdapter must exist before the wrapper that decorates it. wrapperAdapter must exist
    // before addTriggerFooter adds to it.
    stockAdapter = new TradePositionAdapter();
    View titleView = LayoutInflater.from(getContext())
        .inflate(R.layout.layout_trade_list_title, listView, false);
    setTitleTexts(titleView, listType);
    wrapperAdapter = new LRecyclerViewAdapter(stockAdapter);
    wrapperAdapter.addHeaderView(titleView);

  }

  private void setTitleTexts(View titleView, int type) {
    TextView title1 = titleView.findViewById(R.id.title1);
    TextView title2 = titleView.findViewById(R.id.title2);
    TextView title3 = titleView.findViewById(R.id.title3);
    TextView title4 = titleView.findViewById(R.id.title4);
    if (type == 0) {
      title1.setText("名称/价格");
      title2.setText("委托量/价");
      title3.setText("成交量/价");
      title4.setText("状态");
    } else if (type == 2) {
      title1.setText("名称/价格");
      title2.setText("数量/触发价格");
      title3.setText("触发类型");
      title4.setText("状态");
    }
  }

  private void initRecyclerView(View contentView) {
    listView = contentView.findViewById(R.id.dataListView);
    listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
        false));
    listView.getDrawingCache(false);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setNestedScrollingEnabled(false);
    listView.setPullRefreshEnabled(false);
    listView.setLoadMoreEnabled(false);

    // Order matters: the header step creates the adapters, the footer step adds to the wrapper,
    // and the wrapper is handed to the list only after its decorations are in place.
    addTitleHeader();
    initEmptyView(contentView);

    addTriggerFooter();
    listView.setAdapter(wrapperAdapter);
    stockAdapter.setListener(this);
  }

  /**
   * 触发条件单，跳转列表
   */
  private void onTriggerFooterClick(View view) {
    if (listType == 2) {
      moveNextActivity(TradeForeignTriggerOrderActivity.class, null);
    }
  }

  @Override
  public void requestData() {
    // Refreshing is left to the parent HkTradeFragment. Under any other parent this does nothing.
    if (getParentFragment() != null && getParentFragment() instanceof HkTradeFragment) {
      HkTradeFragment parentFragment = (HkTradeFragment) getParentFragment();
      parentFragment.requestData();
    }
  }

  @Override
  public void onBuyClick(final TradeStock item) {
    // Only condition rows react. They open the buy screen with the condition id, order type and
    // this listType as tag.
    if (item.getItemType() == 2) {
      ConditionStock stock = (ConditionStock) item;
      ActivityRequestContext request = new ActivityRequestContext();
      request.setConditionId(stock.getConditionId());
      request.setTypeOrder(stock.getTypeOrder());
      request.setTag(String.valueOf(listType));
      moveNextActivity(TradeForeignBuyActivity.class, request);
    }
  }

  @Override
  public void updateViewData(int requestID, String result, String errorMessage) {
    // Only results whose errorMessage equals listType as text are handled, the same string every
    // request here stores as its tag. Other results return before the keyboard is hidden.
    if (!String.valueOf(listType).equals(errorMessage)) {
      return;
    }
    switch (requestID) {
      // 231 is an order cancel and 530 a condition cancel, both sent by requestCancel. If
      // ForeignTradeManager handles the error, this returns early: no toast, no reload, and the
      // keyboard stays. Otherwise the info is shown and the list reloads.
      case 231:
      case 530:
        hideLoading();
        TradeForeignBasicData cancelData = ResponseParser3.parseTradeBasicData(result);
        ActivityRequestContext cancelContext = new ActivityRequestContext();
        cancelContext.setTag(String.valueOf(listType));
        if (ForeignTradeManager.handleErrorResponse(cancelData, baseActivity, cancelContext)) {
          return;
        }
        ToastTool.showToast(cancelData.getErrorInfo());
        requestData();
        break;
      // Result of requestOrderStatus. It is handled like a cancel but does not hide the loading
      // view.
      case 240:
        TradeForeignBasicData statusData = ResponseParser3.parseTradeBasicData(result);
        ActivityRequestContext statusContext = new ActivityRequestContext();
        statusContext.setTag(String.valueOf(listType));
        if (ForeignTradeManager.handleErrorResponse(statusData, baseActivity, statusContext)) {
          return;
        }
        ToastTool.showToast(statusData.getErrorInfo());
        requestData();
        break;
      // The reply goes to ForeignTradeManager with lastRequest. When the call returns true, a
      // "processing" dialog is shown. The list reloads either way.
      case 232:
        if (ForeignTradeManager.handleTradeTokenResponse(result, lastRequest, baseActivity)) {
          showLoadingDialog("处理中", true);
        }
        requestData();
        break;
    }
    hideKeyboard();
  }

  private void confirmCancel(String id, int type) {
    requestCancel(id, type);
  }

  private void requestCancel(String delegateId, int type) {
    ActivityRequestContext request = new ActivityRequestContext();
    // Type 1 cancels a delegated order by order number (231). Type 2 cancels a condition order by
    // its id (530).
    if (type == 1) {
      request.setRequestID(231);
      request.setFragmentRequest(true);
      request.setOrderNO(delegateId);
    } else if (type == 2) {
      request.setRequestID(530);
      request.setFragmentRequest(true);
      request.setConditionId(delegateId);
    }
    request.setTag(String.valueOf(listType));
    // Kept for handling a later 232 reply.
    lastRequest = request;
    addRequestToRequestCache(request);
  }

  private void requestOrderStatus(String delegateId) {
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(240);
    request.setOrderNO(delegateId);
    request.setTag(String.valueOf(listType));
    addRequestToRequestCache(request);
  }

  /**
   * The cancel request is sent only after the user confirms.
   */
  private void showCancelConfirm(final String delegateId, final int type) {
    DialogHelper.showSimpleConfirmDialog("确认撤单吗?", null,
        () -> confirmCancel(delegateId, type), true);
  }

  @Override
  public void onSellClick(TradeStock item) {
    // A current order in state "6" triggers a status query instead of a cancel prompt. Condition
    // rows are cancelled with type 2. Other row types are ignored.
    if (item.getItemType() == 0) {
      EntrustStock stock = (EntrustStock) item;
      if ("6".equals(stock.getState())) {
        requestOrderStatus(stock.getDelegateID());
      } else {
        showCancelConfirm(stock.getDelegateID(), 1);
      }
    } else if (item.getItemType() == 2) {
      ConditionStock stock = (ConditionStock) item;
      showCancelConfirm(stock.getConditionId(), 2);
    }
  }

  @Override
  public void onModifyClick(TradeStock item) {
  }

  @Override
  public void onOtherAction(TradeStock item) {

  }

  @Override
  public void onDetailClick(TradeStock item) {
    // Detail taps are treated as position rows. The list id is passed with type 0 and trade type
    // "0".
    PositionStock stock = (PositionStock) item;
    String id = stock.getListId();
    ActivityRequestContext request = new ActivityRequestContext();
    request.setId(id);
    request.setType(0);
    request.setTradeType("0");
    moveNextActivity(TradeForeignHistoryPositionDetailsActivity.class, request);
  }

  @Override
  public void onItemClick(final TradeStock item) {
    try {
      String title = "";
      String code = "";
      String stCode = "";
      String market = "";
      String state = "";
      // Fields are gathered per row type. An empty inner code leaves every navigation skipped.
      if (item.getItemType() == 0) {
        EntrustStock stock = (EntrustStock) item;
        title = stock.getStockName();
        code = stock.getStockCode();
        stCode = stock.getInnerCode();
        market = stock.getStockMarket();
        state = stock.getBeforetradingstatus();
        // Current orders flagged "1" open the quote detail with the converted market code and
        // return. All other rows fall through to openStockByMarket with a numeric type code.
        if (!StringUtils2.isEmpty(stCode) && "1".equals(stock.getIsdlp())) {
          //行情跳转
          String marketCode = StockMarketUtils.toMarketCode(market);
          AppNavigator.openQuoteDetail(stCode, code, title, 0, marketCode);
          return;
        }
      } else if (item.getItemType() == 2) {
        ConditionStock stock = (ConditionStock) item;
        title = stock.getStockName();
        code = stock.getStockCode();
        stCode = stock.getInnerCode();
        market = stock.geStockMarket();
        state = stock.getBeforetradingstatus();
      }
      if (!StringUtils2.isEmpty(stCode)) {
        int marketCode = StockMarketUtils.getStockTypeCode(market);
        AppNavigator.openStockByMarket(marketCode, stCode, code, title, market, state);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDialogClick() {
    hideKeyboard();
  }

  /**
   * Jumps to the first row, then smooth-scrolls 400 px down.
   */
  public void scrollToTop() {
    if (listView == null) {
      return;
    }
    LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
    layoutManager.scrollToPositionWithOffset(0, 0);
    listView.smoothScrollBy(0, 400);
  }

  /**
   * Ignored until initView has created the adapter.
   */
  public void setStockList(List<? extends TradeStock> list) {
    if (stockAdapter != null) {
      stockAdapter.replaceItems(list);
    }
  }

  /**
   * 更新footerview条件单数量，有数据的时候才显示
   */
  public void updateTriggerCount(int orderCount) {
    // A count of 0 hides both footer views while keeping their space. A nonzero count shows them.
    // The text is updated only for type 2, once the list footer exists.
    if (wrapperAdapter != null) {
      wrapperAdapter.getFooterView().setVisibility(orderCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }
    if (emptyFooterView != null) {
      emptyFooterView.setVisibility(orderCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }
    if (listType == 2) {
      if (footerTriggerText != null) {
        footerTriggerText.setText(String.format("已触发条件单(%s)", orderCount));
        realTriggerText.setText(String.format("已触发条件单(%s)", orderCount));
      }
    }
  }
}
