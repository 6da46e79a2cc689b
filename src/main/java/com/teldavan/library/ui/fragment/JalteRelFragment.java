/*
 * Drives a quick-trade panel for one stock, switching between a quick-order panel, an
 * order-confirmation panel and a status panel. It takes its stock details from the fragment
 * arguments and shows a loading view. It then asks its presenter for the stop-price list and the
 * page data. Page data arrives through showPageData, account status through handleOpenAccountData,
 * and order outcomes through handleTradeResult. The quantity list recomputes the order amount and
 * margin on every selection, prepareOrder gathers these into the confirmation panel, and
 * submitOrder sends the order. pageState and checkState decide which panel updateViewState shows,
 * and pageData must be loaded before any order step does anything.
 */
package com.teldavan.library.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavan.library.R;
import com.teldavan.library.TokenHelper;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.teldavan.library.base.BaseRefreshFragment;
import com.teldavan.library.bridge.HostBridge;
import json2.JsonParser;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.teldavan.library.helper.ToastHelper;
import com.teldavan.library.helper.TradeHelper;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.presenter.JalteRelPresenter;
import com.teldavan.library.ui.stock.TradeForeignBuyDTActivity;
import com.teldavan.library.utils.CollectionUtils;
import com.teldavan.library.utils.NumberFormatUtils;
import com.teldavan.library.widgets.CheckStateView;
import com.bramevan.library.BaseApplication;
import com.bramevan.library.factory.RequiresPresenter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment bound to JalteRelPresenter through the annotation. All network requests go through
 * getPresenter().request with a RequestContext built here, and results come back through the
 * public show and handle methods.
 */
@RequiresPresenter(value = JalteRelPresenter.class)
public class JalteRelFragment extends BaseRefreshFragment<JalteRelPresenter> implements View.OnClickListener {
    /**
     * Restored as the title whenever pageState returns to 0 or 1. In state 2 the status view sets
     * the title itself.
     */
    String titleText = " 日内融快速交易";
    /**
     * Passed to calculateMargin in updateTotals. This class never assigns it, so it keeps the
     * default 0.
     */
    int marginType;
    private RelativeLayout fullButtonLayout;
    private RelativeLayout closeButtonLayout;
    private ImageView fullImage;
    private ImageView fullImageTwo;
    private TextView titleView;
    private TextView tipValueText;
    //底部动态盈损数据列表
    private RecyclerView numRecycler;
    private StopItemAdapter stopItemAdapter;
    private TextView orderPriceTitleText;
    private TextView orderPriceText;
    private TextView marginTitleText;
    private TextView marginText;
    //可用资金部分
    private TextView availableMoneyTitleText;
    private TextView availableMoneyText;
    private Button openDetailSetButton;
    private Button operateCustomButton;
    //最终下单部分
    private TextView stockAmountText;//股数
    private TextView stopLossValueText;// 止损值
    private TextView marginValueText;//保证金
    private TextView transactionCostsValueText;//交易费用
    private TextView orderAmountText;//订单金额
    private TextView tipText;//提示
    private Button affirmBuyButton;
    //显示状态提示
    private CheckStateView checkStateView;
    /**
     * Stays null until showPageData runs. While null, prepareOrder and submitOrder return at once
     * and updateTotals computes nothing.
     */
    private ForeignBuyPageData pageData;
    //开户状态数据
    private OpenAccountData openAccountData;
    //最近一次下单请求
    private RequestContext lastOrderRequest = new RequestContext();

    /**
     * earnRate, orderType and isDlpClose keep these initial values and are sent as-is by
     * submitOrder. The other fields are filled from arguments, page data or the quantity list.
     */
    private String innerCode, stockName, stockCode, market, marketPrice, quantity, lossRate, earnRate = "", stopLossText, bsType = "", orderType = "1", isDlpClose = "0", orderAmount, margin, transactionCosts;

    /**
     * Default fee rate, replaced by showPageData when the server sends a parseable rate. For
     * example, an amount of 10000 gives fees of 10000 × 0.0005 = 5.00.
     */
    private double transactionCostsRate = 0.0005;
    //状态页显示的状态
    private int checkState;
    //页面显示状态：0快速交易，1确认下单，2状态提示
    private int pageState;

    private RequestContext stockContext;

    /**
     * Two fixed decimals with at least one integer digit, so 0.5 becomes "0.50" and 1234.5 becomes
     * "1234.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private FrameLayout tipLayout;
    private String isShort;//是否做空判断
    private LinearLayout quickBuyLayout;
    private LinearLayout stockDetailLayout;

    private String followNum;//跟随数

    /**
     * Standard factory: the bundle must carry the keys that loadArguments reads.
     */
    public static JalteRelFragment newInstance(Bundle args) {
        JalteRelFragment fragment = new JalteRelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_trade_dt;
    }

    @Override
    protected void initView(View root) {
        loadArguments();
        //加载框
        tipLayout = (FrameLayout) findView(R.id.Flyaout, root);
        setTipView(tipLayout);
        getTipsHelper().showLoading(true);

        quickBuyLayout = (LinearLayout) root.findViewById(R.id.quick_buyin);
        stockDetailLayout = (LinearLayout) root.findViewById(R.id.quick_stock_detail_llayout);
        View shadow = root.findViewById(R.id.market_shadow);
        // Skin mode 1 selects the skin-specific shadow drawable, and any other mode selects the
        // default one.
        if (HostBridge.getConfig().getSkinMode() == 1) {
            shadow.setBackgroundResource(R.drawable.market_shadow_skin_dt);
        } else {
            shadow.setBackgroundResource(R.drawable.market_shadow_dt);
        }

        closeButtonLayout = (RelativeLayout) root.findViewById(R.id.closeBtnRTlayout);
        fullButtonLayout = (RelativeLayout) root.findViewById(R.id.fullBtnRTlayout);
        fullImage = (ImageView) root.findViewById(R.id.fullImg);
        fullImageTwo = (ImageView) root.findViewById(R.id.fullImgTwo);
        titleView = (TextView) root.findViewById(R.id.foreign_real_trade);
        tipValueText = (TextView) root.findViewById(R.id.tipValue);
        numRecycler = (RecyclerView) root.findViewById(R.id.numRecycler);
        orderPriceTitleText = findView(R.id.orderPriceTitleTxt, root);
        orderPriceText = findView(R.id.orderPriceTxt, root);
        marginTitleText = findView(R.id.marginTitleTxt, root);
        marginText = findView(R.id.marginTxt, root);
        availableMoneyTitleText = findView(R.id.availablemoneyTitleTxt, root);
        availableMoneyText = findView(R.id.availablemoneyTxt, root);
        openDetailSetButton = findView(R.id.openDetailSetBtn, root);
        operateCustomButton = findView(R.id.operateCustomButton, root);
        //底部显示
        stockAmountText = findView(R.id.stock_amount_txt, root);
        stopLossValueText = findView(R.id.stopLossValueTxt, root);
        marginValueText = findView(R.id.marginValueTxt, root);
        transactionCostsValueText = findView(R.id.transactionCostsValueTxt, root);
        orderAmountText = findView(R.id.orderAmountTxt, root);
        tipText = findView(R.id.tipTxt, root);
        affirmBuyButton = findView(R.id.affirm_buy_button, root);

        checkStateView = (CheckStateView) root.findViewById(R.id.show_check_state_view);
        // Status-panel buttons report only an index, and handleCheckAction maps each index to an
        // action.
        checkStateView.setOnBtnClick(new CheckStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick(int index) {
                handleCheckAction(index);
            }
        });
        setupControls();
        bindClickListeners();
    }

    /**
     * Sets up a horizontal quantity list with an empty adapter. It then requests stop prices, so
     * the list fills once page data arrives.
     */
    private void setupControls () {
        titleView.setText(titleText);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numRecycler.setLayoutManager(linearLayoutManager);
        stopItemAdapter = new StopItemAdapter();
        numRecycler.setAdapter(stopItemAdapter);

        if ("".equals(bsType)) {
            openDetailSetButton.setBackgroundResource(R.drawable.shape_air_black_n_red);
            openDetailSetButton.setTextColor(getResources().getColor(R.color.C12));
            operateCustomButton.setText("");
            operateCustomButton.setBackgroundResource(R.drawable.market_buy_red_hkus_dt);
        } else if ("".equals(bsType)) {
            openDetailSetButton.setTextColor(getResources().getColor(R.color.C13));
            openDetailSetButton.setBackgroundResource(R.drawable.shape_air_black_n_blue);
            operateCustomButton.setText("");
            operateCustomButton.setBackgroundResource(R.drawable.market_buy_blue_hkus_dt);
        }
        requestStopPrices();
    }

    /**
     * Assumes the arguments bundle is present, as newInstance sets it. getInt returns 0 and
     * getString returns null for any missing key.
     */
    private void loadArguments () {
        Bundle bundle = getArguments();

        stockContext = new RequestContext();
        stockContext.setStockName(bundle.getString("stockName"));
        stockContext.setStockCode(bundle.getString("stockCode"));
        stockContext.setInnerCode(bundle.getString("innerCode"));
        stockContext.setStockMark(bundle.getString("market"));
        stockContext.setNewPrice(bundle.getString("newPrice"));
        stockContext.setBuySellType(bundle.getInt("buySellType"));
        stockContext.setUserTradeType(bundle.getInt("tradeType"));
        stockContext.setIsshort(bundle.getString("isshort"));
        stockContext.setHGTOrSGT(bundle.getBoolean(""));
        stockContext.setFollowNum(bundle.getString("followNum"));

        //判断传入的信息
        if (1 == stockContext.getBuySellType()) {
            bsType = "";
        } else {
            bsType = "";
        }

        //显示数据
        stockName = stockContext.getStockName();
        stockCode = stockContext.getStockCode();
        innerCode = stockContext.getInnerCode();
        market = stockContext.getStockMark();
        isShort = stockContext.getIsshort();
        followNum = stockContext.getFollowNum();
    }

    private void bindClickListeners () {
        fullButtonLayout.setOnClickListener(this);
        closeButtonLayout.setOnClickListener(this);
        operateCustomButton.setOnClickListener(this);
        affirmBuyButton.setOnClickListener(this);
        openDetailSetButton.setOnClickListener(this);
    }

    @Override
    protected void requestData() {
        // Request code 22 carries the symbol, market, account and tokens. flowNo++ sends the
        // current counter and then advances it, so if the counter is 7, "7" is sent and the
        // counter becomes 8.
        RequestContext requestContext = new RequestContext(22);
        requestContext.setSymbol(stockContext.getStockCode());
        requestContext.setMarket(market);
        requestContext.setFundAccount(ForeignTradeManager.fundAccount);
        requestContext.setNiuguToken(TokenHelper.getToken());
        requestContext.setTradeToken(ForeignTradeManager.tradeToken);
        requestContext.setFlowno(ForeignTradeManager.flowNo++ + "");
        requestContext.setIsshort(isShort);

        getPresenter().request(requestContext);
    }

    protected void requestStopPrices() {
        // Request code 32 is sent with no parameters. Its result feeds the quantity list through
        // showPageData.
        RequestContext requestContext = new RequestContext(32);
        getPresenter().request(requestContext);
    }

    /**
     * Uses the quantity set by prepareOrder. The sign characters are stripped from the market
     * price, so "+12.30" is sent as "12.30". The request is kept only after it is sent, for use by
     * resubmitOrder.
     */
    protected void submitOrder () {
        if (pageData == null) return;
        buildProgressDialog("");
        RequestContext requestContext = new RequestContext(24);
        requestContext.setFundAccount(ForeignTradeManager.fundAccount);
        requestContext.setMarket(market);
        requestContext.setSymbol(stockCode);
        requestContext.setQuantity(quantity);

        requestContext.setPrice(pageData.getMktprice().replace("-", "").replace("+", ""));
        requestContext.setOrderType(orderType);
        requestContext.setBsType(bsType);
        requestContext.setIsshort(isShort);
        //外汇信息
        requestContext.setLeverage(pageData.getLeverage());
        requestContext.setLossrate(lossRate);
        requestContext.setEarnrate(earnRate);
        requestContext.setIsdlpclose(isDlpClose);

        requestContext.setNiuguToken(TokenHelper.getToken());
        requestContext.setTradeToken(ForeignTradeManager.tradeToken);
        requestContext.setFlowno(ForeignTradeManager.flowNo++ + "");

        getPresenter().request(requestContext);
        lastOrderRequest = requestContext;
    }

    /**
     * Reuses the previous order request unchanged except for the trade token and a new flow
     * number, which the shared counter must supply for each send.
     */
    public void resubmitOrder() {
        buildProgressDialog("");
        lastOrderRequest.setTradeToken(ForeignTradeManager.tradeToken);
        lastOrderRequest.setFlowno(ForeignTradeManager.flowNo++ + "");
        getPresenter().request(lastOrderRequest);
    }

    /**
     * Market, symbol and inner code are replaced only when the server supplies non-empty values,
     * so the argument values survive blanks. Passing an empty selection to setItems keeps the
     * adapter's current selection.
     */
    public void showPageData(ForeignBuyPageData data) {
        if (data == null) return;

        pageData = data;

        if (!CollectionUtils.isEmpty(data.getMarket())) {
            market = data.getMarket();
        }
        if (!CollectionUtils.isEmpty(data.getSymbol())) {
            stockCode = data.getSymbol();
        }
        if (!CollectionUtils.isEmpty(data.getInnerCode())) {
            innerCode = data.getInnerCode();
        }

        tipValueText.setText(data.getAutoCloseRemind());

        // An empty quantity list leaves the previous list and selection in place.
        if (!data.getQtyList().isEmpty()) {
            stopItemAdapter.setItems(data.getQtyList(), "");
        }

        if (!CollectionUtils.isEmpty(data.getCurrency())) {
            String currency = data.getCurrency();
            if ("".equals(currency)) {
                orderPriceTitleText.setText("");
            } else if ("".equals(currency)) {
                orderPriceTitleText.setText("");
            } else if ("".equals(currency)) {
                orderPriceTitleText.setText("人民币订单：");
            }
        }

        availableMoneyText.setText(data.getAf());

        // An unparseable rate is printed and ignored, and the previous rate, initially 0.0005,
        // stays in use.
        try {
            if (!CollectionUtils.isEmpty(data.getTransactionCostsRate())) {
                transactionCostsRate = Double.parseDouble(data.getTransactionCostsRate());
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Error 1 sends the user to bind an account. Error 2 sends them to trade login if logged in,
     * or to app login if not. Error -4 and all other codes switch to the status panel with
     * checkState 1, 3 for success, or 2 for any other failure.
     */
    public void handleTradeResult(TradeForeignBasicData tradeForeignBasicData) {
        if (1 == tradeForeignBasicData.getErrorNo()) {
            TradeHelper.toBindAccount(this);
        } else if (2 == tradeForeignBasicData.getErrorNo()) {
            if (HostBridge.getConfig().isLogin()) {
                HostBridge.getNavigator().toTradeLogin(BaseApplication.getInstance(), 1, false);
            } else {
                HostBridge.getNavigator().toLogin();
            }
        } else if (-4 == tradeForeignBasicData.getErrorNo()) {
            checkState = 1;
            pageState = 2;

            updateViewState();
        } else {
            if (tradeForeignBasicData.getErrorNo() == 0) {
                checkState = 3;
            } else {
                checkState = 2;
                // Set before updateViewState so that showState can display the server's message.
                checkStateView.errorInfo = tradeForeignBasicData.getErrorInfo();
            }
            pageState = 2;

            updateViewState();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.fullBtnRTlayout == v.getId()) {
            toggleFullView();
        } else if(R.id.closeBtnRTlayout == v.getId()) {
            closeFragment();
        } else if(R.id.operateCustomButton == v.getId()) {
            prepareOrder();
        } else if(R.id.affirm_buy_button == v.getId()) {
            if (TradeHelper.canSubmit()) {
                submitOrder();
            } else {
                ToastHelper.show("");
            }
        } else if(R.id.openDetailSetBtn == v.getId()) {
            openDetailPage();
        }
    }

    //状态页按钮点击处理
     private void handleCheckAction(int index) {
        if (index == 0) {
            if (openAccountData == null || CollectionUtils.isEmpty(openAccountData.getWaipanOpenUrl())) {
                return;
            }
            if (HostBridge.getConfig().isLogin()) {
                HostBridge.getNavigator().openWebPage(BaseApplication.getInstance(), openAccountData.getWaipanOpenUrl(), "");
            } else {
                HostBridge.getNavigator().toLogin();
            }
        } else if (1 == index) {
            if (HostBridge.getConfig().isLogin()) {
                HostBridge.getNavigator().openWebPage(BaseApplication.getInstance(), pageData.getFundinurl(), "");
            } else {
                HostBridge.getNavigator().toLogin();
            }
        } else if (2 == index) {
            pageState = 0;
            updateViewState();
        } else if (3 == index) {
            HostBridge.getNavigator().openTradePage(BaseApplication.getInstance(), 0);
            closeFragment();
        } else if (4 == index) {
            if (HostBridge.getConfig().isLogin()) {
                HostBridge.getNavigator().toTradeLogin(BaseApplication.getInstance(), 1, false);
            } else {
                HostBridge.getNavigator().toLogin();
            }

            closeFragment();
        }
    }

    /**
     * On the quick panel this button leaves for the full order page. On the confirmation panel it
     * goes back to the quick panel. From a failure status (checkState 1 or 2) it returns to the
     * confirmation panel. Any other status, such as success, ignores it.
     */
    private void toggleFullView() {
        if (pageState == 0) {
            openDetailPage();
        } else if (1 == pageState) {//从确认页返回快速交易页面
            pageState = 0;
            updateViewState();
        } else if (2 == pageState && (1 == checkState || 2 == checkState)) {//从失败状态页返回确认页
            pageState = 1;
            updateViewState();
        }
    }

    //打开完整下单页面
    private void openDetailPage() {
        if (stopItemAdapter != null) {
            quantity = stopItemAdapter.getSelectedValue();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        RequestContext requestContext = new RequestContext();
        requestContext.setStockMark(market);
        requestContext.setStockCode(stockCode);
        requestContext.setStockName(stockName);
        requestContext.setIsshort(isShort);
        requestContext.setBsType(bsType);
        requestContext.setOrderNumber(quantity);
        bundle.putSerializable("initRequest", requestContext);

        intent.putExtras(bundle);
        intent.setClass(getActivity(), TradeForeignBuyDTActivity.class);
        startActivity(intent);
        closeFragment();
    }

    //准备下单
    private void prepareOrder() {

        if (pageData == null) return;

        if (!CollectionUtils.isEmpty(pageData.getMktprice())) {
            marketPrice = pageData.getMktprice().replace("-", "").replace("+", "");
        }

        if (stopItemAdapter != null) {
            quantity = stopItemAdapter.getSelectedValue();
        }

        // calculateStopPrice is called with checkBuy false, which lowers the price unless isshort
        // is "1". For example, a loss rate of "5%" and a last price of "20.00" give 20 × 0.95 =
        // "19.00", which is formatted and suffixed with " (5%)".
        if (pageData.getClossLossRateList() != null && pageData.getClossLossRateList().size() > 0) {
            lossRate = pageData.getClossLossRateList().get(0);
            if (pageData != null && !CollectionUtils.isEmpty(lossRate)) {
                if (!CollectionUtils.isEmpty(pageData.getLastPrice())) {
                    if (!CollectionUtils.isEmpty(calculateStopPrice(lossRate, pageData.getLastPrice(), false))) {
                        stopLossText = NumberFormatUtils.formatPrice(calculateStopPrice(lossRate, pageData.getLastPrice(), false)) + " (" + lossRate + ")";
                    }
                }
            }
        }

        // orderAmount stays null until the quantity list has computed totals. Setting it blank
        // makes the emptiness checks below skip the fee step instead of failing.
        if (orderAmount == null) {
            orderAmount = "";
        }

        //计算交易费用
        if (!CollectionUtils.isEmpty(orderAmount)) {
            // For example, an amount of "1230.00" at rate 0.0005 gives 0.615, which the pattern
            // formats as "0.62" under its default half-even rounding.
            double amount = Double.parseDouble(orderAmount);
            double costs = CollectionUtils.multiply(amount, transactionCostsRate);
            transactionCosts = String.valueOf(decimalFormat.format(costs));
        }

        // The confirmation panel opens only when all six values are present. Otherwise the click
        // silently leaves the quick panel showing.
        if (!CollectionUtils.isEmpty(marketPrice) && !CollectionUtils.isEmpty(quantity) && !CollectionUtils.isEmpty(lossRate) && !CollectionUtils.isEmpty(margin) && !CollectionUtils.isEmpty(transactionCosts) && !CollectionUtils.isEmpty(orderAmount)) {
            showOrderDetail();
        }
    }

    //显示订单细节
    private void showOrderDetail() {
        //跳转确认下单页
        pageState = 1;

        if (!"".equals(bsType)) {
            "".equals(bsType);
        }

        stockAmountText.setText(quantity);
        stopLossValueText.setText(stopLossText);
        marginValueText.setText(margin);
        transactionCostsValueText.setText(transactionCosts);
        orderAmountText.setText(orderAmount);
        if (pageData != null) {
            tipText.setText(pageData.getCloseTime());
        }

        if ("".equals(bsType)) {
            affirmBuyButton.setText("");
            affirmBuyButton.setBackgroundResource(R.drawable.market_buy_red_hkus_dt);
        } else if ("".equals(bsType)) {
            affirmBuyButton.setText("");
            affirmBuyButton.setBackgroundResource(R.drawable.market_buy_blue_hkus_dt);
        }

        updateViewState();
    }

    //更新状态
    private void updateViewState() {
        if (pageState == 0) {
            quickBuyLayout.setVisibility(View.VISIBLE);
            stockDetailLayout.setVisibility(View.GONE);
            checkStateView.setVisibility(View.GONE);
            fullImage.setImageDrawable(getResources().getDrawable(R.drawable.stock_more));
            titleView.setText(titleText);

        } else if (1 == pageState) {
            quickBuyLayout.setVisibility(View.INVISIBLE);
            checkStateView.setVisibility(View.GONE);
            stockDetailLayout.setVisibility(View.VISIBLE);
            fullImage.setImageDrawable(getResources().getDrawable(R.drawable.stock_back));
            titleView.setText(titleText);

        } else if (2 == pageState) {
            quickBuyLayout.setVisibility(View.INVISIBLE);
            stockDetailLayout.setVisibility(View.GONE);
            checkStateView.setVisibility(View.VISIBLE);
            checkStateView.showState(checkState,titleView,fullImage);
        }
    }

    /**
     * Removes this fragment through the hosting activity's support fragment manager. It assumes
     * the fragment is still attached.
     */
    public void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * 处理开户状态的Json数据
     *
     * @param jsonStr Json数据串
     */
    public void handleOpenAccountData(String jsonStr) {
        CommonData ret = JsonParser.parseCommonData(jsonStr);
        if (ret == null || ret.getResultCode() != 0) return;
        openAccountData = JsonParser.parse(jsonStr, OpenAccountData.class);
        checkOpenStatus();
    }

    /**
     * Only status 5 with a password set reveals the quick layout and requests page data. Status 5
     * without a password gives checkState 4. Every other status, listed or not, and missing data
     * all end in checkState 0 with the chosen tip.
     */
    private void checkOpenStatus() {
        String tip = "";
        if (openAccountData != null) {
            int openStatus = openAccountData.getWaipanTradeOpenStatus();
            if (openStatus == -1) {
                tip = "";
            } else if (openStatus == 1) {
                tip = "";
            } else if (openStatus == 2) {
                tip = "";
            } else if (openStatus == 5) {
                if (!openAccountData.getIsSetPassWord()) {
                    checkStateView.statusTip = "";
                    checkState = 4;
                    pageState = 2;
                    updateViewState();
                } else {
                    //账户已开通
                    quickBuyLayout.setVisibility(View.VISIBLE);
                    requestData();
                }
                return;
            } else if (openStatus == 3 || openStatus == 0) {
                tip = "";
            }

        } else {
            tip = "";
        }


        checkState = 0;
        pageState = 2;
        checkStateView.statusTip = tip;
        updateViewState();
    }
    @Override
    protected void onRefreshing () {
        requestData();
    }

    @Override
    protected void onLoadMore() {

    }

    /**
     * Strips sign characters from the price and the percent sign from the rate. It returns price ×
     * (1 + rate/100) when checkBuy is true and price × (1 − rate/100) otherwise. When isshort is
     * "1" the direction is flipped. Unparseable input returns "", which prepareOrder treats as no
     * stop price.
     */
    private String calculateStopPrice(String profitRate, String newPrice, boolean checkBuy) {
        try {
            String priceStr = newPrice.replace("+", "").replace("-", "");
            String rate = profitRate.replace("%", "");
            //计算结果
            double result = 0;
            //解析出字符串的真实值
            double price = Double.parseDouble(priceStr);
            double p = Double.parseDouble(rate);

            if (pageData != null && "1".equals(pageData.getIsshort())) {
                if (checkBuy) {
                    checkBuy = false;
                } else {
                    checkBuy = true;
                }
            }

            if (checkBuy) {
                result = 1 + CollectionUtils.multiply(p, 0.01);
                double d = CollectionUtils.multiply(result, price);

                return String.valueOf(decimalFormat.format(d));
            } else {
                result = 1 - CollectionUtils.multiply(p, 0.01);

                double d = CollectionUtils.multiply(result, price);

                return String.valueOf(decimalFormat.format(d));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The return type is inferred from the assignment target with an unchecked cast, so a
     * mismatched view type throws ClassCastException where the result is assigned.
     */
    public <TT> TT findView(int viewID, View root) {
        return (TT) root.findViewById(viewID);
    }

    /**
     * Shows quantity choices with exactly one selected. Each selection change writes the
     * fragment's orderAmount and margin fields and their text views through updateTotals.
     */
    class StopItemAdapter extends RecyclerView.Adapter {

        /**
         * Kept so that a click can remove the highlight from the previously selected row without
         * rebinding the list.
         */
        private TextView selectedView;//选中的View
        private String selectedValue = "";//选中的选项
        private ArrayList<String> items = new ArrayList<>();//设置Item

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public StopItemAdapter() {
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_trade_dt_stop_item_dt, parent, false));
        }

        /**
         * When there is no selection yet, or the selection is "0", the first item becomes selected
         * and totals are computed. This is how the first binding sets the default quantity.
         */
        public void bindItem(final BaseViewHolder holder, final int position) {
            try {
                final String value = items.get(position);
                holder.setText(R.id.lossValueTxt, value);

                //默认选中第一项,选中值不能为0
                if ("".equals(selectedValue) || "0".equals(selectedValue)) {
                    selectedValue = items.get(0);

                    updateTotals();
                }
                //数据设置
                if (selectedValue.equals(value)) {
                    holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike_checked_dt);
                    holder.setTextColor(R.id.lossValueTxt, JalteRelFragment.this.getContext().getResources().getColor(R.color.C9));

                    this.selectedView = (TextView) holder.getView(R.id.lossValueTxt);
                    this.selectedValue = value;
                } else {
                    holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike_dt);
                    holder.setTextColor(R.id.lossValueTxt, JalteRelFragment.this.getContext().getResources().getColor(R.color.C4));
                }

                // Moves the highlight from the remembered view to this row, stores the new value
                // and recomputes the totals.
                holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (StopItemAdapter.this.selectedView != null) {
                            StopItemAdapter.this.selectedView.setBackgroundResource(R.drawable.shape_black_strike_dt);
                            StopItemAdapter.this.selectedView.setTextColor(JalteRelFragment.this.getContext().getResources().getColor(R.color.C4));
                        }

                        holder.setBackgroundRes(R.id.lossValueTxt, R.drawable.shape_black_strike_checked_dt);
                        holder.setTextColor(R.id.lossValueTxt, JalteRelFragment.this.getContext().getResources().getColor(R.color.C9));

                        StopItemAdapter.this.selectedView = (TextView) holder.getView(R.id.lossValueTxt);
                        StopItemAdapter.this.selectedValue = value;

                        updateTotals();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 根据选中的数量计算订单金额和保证金
         */
        private void updateTotals() {
            if (pageData != null) {
                if (!CollectionUtils.isEmpty(pageData.getMktprice().replace("-", "").replace("+", "")) && !CollectionUtils.isEmpty(selectedValue)) {
                    double d = CollectionUtils.multiply(Double.parseDouble(pageData.getMktprice().replace("-", "").replace("+", "")), Double.parseDouble(selectedValue));

                    orderAmount = String.valueOf("" + decimalFormat.format(d));
                    orderPriceText.setText(orderAmount);

                    //保证金
                    double p = CollectionUtils.calculateMargin(Double.parseDouble(orderAmount), Integer.parseInt(pageData.getLeverage()), marginType);
                    margin = "" + decimalFormat.format(p);
                    marginText.setText(margin);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Safe to cast because every holder comes from createItemViewHolder.
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Copies the given list into the adapter's own list. A non-empty selection overrides the
         * current one, and an empty one keeps it. The full refresh rebinds every row, which
         * reapplies the default selection in bindItem.
         */
        public void setItems(List<String> items, String selectedValue) {
            if (!CollectionUtils.isEmpty(selectedValue)) {
                this.selectedValue = selectedValue;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();

        }

        /**
         * Read by prepareOrder and openDetailPage as the order quantity.
         */
        public String getSelectedValue() {
            return selectedValue;
        }
    }
}
