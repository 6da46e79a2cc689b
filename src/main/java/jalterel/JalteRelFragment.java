/*
 * Shows a quick-trade panel for one foreign-market stock. Stock fields come from the fragment
 * arguments. The first request asks the presenter for account status; its result either shows a
 * status view or asks for page data. Page data fills the quantity choices and labels, and picking
 * a quantity recomputes the order amount and margin. The operate button computes the stop-loss and
 * cost and switches to the confirm view, and confirming submits an order whose result drives the
 * status view. viewState (0 default, 1 confirm, 2 status) and subState pick which layout and
 * status content are visible.
 */
package jalterel;


import com.talrevel.stock.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseListFragment;
import app.res3.ChartLayouts;
import app.res3.DrawableRes;
import app.res3.UserTokenHelper;
import app.trade2.ForeignBuyPresenter;
import app.ui.TradeDialogs;
import app.ui.ToastUtils;
import app.util.CommonUtils;
import app.util.StockFormatter;

import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.stock.TradeForeignBuyDTActivity;
import com.teldavan.library.widgets.CheckStateView;
import com.bramevan.library.BaseApplication;
import com.bramevan.library.factory.RequiresPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;

import trade.foreign.ForeignTradeHelper;

import appinfo.AppInfoProvider;

import json2.JsonParser;

/**
 * Requests go to the presenter through getPresenter().initRequest, each built as a RequestContext
 * with its own numeric code. Server results come back through the public methods updatePageData,
 * handleOpenAccountResult and handleTradeResult. The fragment is its own click listener for the
 * five targets registered in setEvent.
 */
@RequiresPresenter(ForeignBuyPresenter.class)
public class JalteRelFragment extends BaseListFragment<ForeignBuyPresenter> implements View.OnClickListener  {
    private LinearLayout buyInLayout;
    private LinearLayout stockDetailLayout;
    //点击全屏区域布局
    private RelativeLayout fullButtonLayout;
    //点击关闭按钮区域布局
    private RelativeLayout closeButtonLayout;
    //全屏键图片
    private ImageView fullImage;
    private ImageView fullImageTwo;
    private TextView orderPriceTitle;
    private TextView orderPriceText;
    private TextView marginTitle;
    private TextView marginAmountTxt;
    private TextView availableMoneyTitle;
    private TextView availableMoney;
    private Button operateButton;
    private Button affirmBuyButton;
    private Button openDetailButton;
    //提示视图容器
    private FrameLayout flyoutLayout;

    //下单数量
    private String quantity;
    //止损率
    private String lossRate;
    //止损价格
    private String stopLossPrice;
    //保证金
    private String marginAmount;
    //交易成本
    private String transactionCost;

    //订单金额
    private String orderPrice;
    //市场价
    private String mktPrice;

    private TextView stockAmount;
    private TextView stopLossValue;
    private TextView marginValue;
    private TextView transactionCostValue;
    private TextView orderAmount;
    private TextView tipText;
    private TextView tipValue;
    /**
     * Built only in initArguments; requestData reads the stock code from it, so initArguments must
     * run before any data request.
     */
    private RequestContext stockRequest;
    //0：默认状态，1：订单确认页，2：状态页
    private int viewState;
    //当viewState==2时有效  0：开户状态 1：错误码-4 2：交易失败 3：交易成功 4：设置交易密码
    private int subState;
    private TextView jalteRelTitle;
    private CheckStateView checkStateView;
    String titleText = " 日内融快速交易";
    /**
     * Starts as an empty RequestContext so retrySubmit always has an object to reuse; each
     * submitOrder replaces it with the order just sent.
     */
    private RequestContext lastRequest = new RequestContext();
    private OpenAccountData openAccountData;
    private RecyclerView numRecycler;
    /**
     * Holds the quantity choices from page data; its selected value is read back as quantity in
     * calculate and openTradePage.
     */
    private StopLossAdapter stopLossAdapter;
    //股票代码
    private String stockCode;
    //内部ID
    private String innerCode;
    private String stockName;
    //市场
    private String market;
    private String followNum;
    /**
     * Scale passed to divide3 when the margin is derived from the order amount.
     */
    int decimalScale = 2;
    //空头标识
    private String isShort;
    //止盈百分比
    private String earnRate = "";
    //买卖方向(B\S)
    private String bsType = "B";
    //交易类型
    private String orderType = "1";
    //dlp收盘标识
    private String isDlpClose = "0";
    //交易成本费率
    private double transactionCostRate = 0.0005;
    /**
     * Pattern "#0.00" always gives two decimals, at least one integer digit and no grouping, e.g.
     * 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("#0.00");
    //缓存pagedata
    private ForeignBuyPageData foreignBuyPageData;

    /**
     * Gathers the confirm-page values from cached page data and the adapter's selection, then
     * shows the confirm view only when every value is present. orderPrice and marginAmount are set
     * only by the adapter's recalculatePrices, so no quantity chosen means no confirm view.
     */
    private void calculate() {
        if (foreignBuyPageData == null) {
            return; // Page data not loaded yet
        }

        if (!CommonUtils.isEmpty(foreignBuyPageData.getMktprice())) {
            // Strips sign marks so the price parses as a plain number, e.g. "-12.50" becomes
            // "12.50".
            mktPrice = foreignBuyPageData.getMktprice().replace("-", "").replace("+", "");
        }

        if (stopLossAdapter != null) {
            quantity = stopLossAdapter.getSelectedValue();
        }

        if (foreignBuyPageData.getClossLossRateList() != null && foreignBuyPageData.getClossLossRateList().size() > 0) {
            // Only the first entry of the loss-rate list is used, and it is always priced on the
            // low side (isHighPrice false) before calcPrice's short-side flip.
            lossRate = foreignBuyPageData.getClossLossRateList().get(0);
            if (foreignBuyPageData != null && !CommonUtils.isEmpty(lossRate) && !CommonUtils.isEmpty(foreignBuyPageData.getLastPrice()) && !CommonUtils.isEmpty(calcPrice(lossRate, foreignBuyPageData.getLastPrice(), false))) {
                // Example: lossRate "5%" and last price "100" give "95.00 (5%)" for a long
                // position; with isshort "1" the side flips and the text is "105.00 (5%)".
                stopLossPrice = StockFormatter.nullToDash(calcPrice(lossRate, foreignBuyPageData.getLastPrice(), false)) + " (" + lossRate + ")";
            }
        }

        // Before any quantity is chosen orderPrice is null; defaulting to "0" keeps
        // Double.parseDouble from throwing and gives a cost of "0.00".
        if (orderPrice == null) {
            orderPrice = "0";
        }

        // Cost is order amount times the rate, e.g. "2000.00" at the default 0.0005 gives "1.00".
        Double d = CommonUtils.multiply2(Double.parseDouble(orderPrice), transactionCostRate);
        transactionCost = String.valueOf(priceFormat.format(d));


        // All six strings must be non-empty; a missing quantity or margin leaves the view where it
        // is.
        if (!CommonUtils.isEmpty(mktPrice) && !CommonUtils.isEmpty(quantity) && !CommonUtils.isEmpty(lossRate) && !CommonUtils.isEmpty(marginAmount) && !CommonUtils.isEmpty(transactionCost) && !CommonUtils.isEmpty(orderPrice)) {
            showConfirmState();
        }
    }
    /**
     * Runs the check-state view's button actions. 0 opens the account URL when one is known, and
     * only when logged in (else login). 1 opens the fund-in URL, with the same login gate. 2
     * returns to the default view. 3 opens trade home and closes. 4 opens trade login (or login)
     * and closes either way.
     */
    private void handleCheckStateClick(int btnAction) {
        if (btnAction == 0) {
            // Without account data or a URL, action 0 does nothing at all.
            if (openAccountData != null && !CommonUtils.isEmpty(openAccountData.getWaipanOpenUrl())) {
                if (AppInfoProvider.getAppState().isLoggedIn()) {
                    AppInfoProvider.getNavigator().openWeb(BaseApplication.getContext(), openAccountData.getWaipanOpenUrl(), "");
                } else {
                    AppInfoProvider.getNavigator().startLogin();
                }
            }
        } else if (1 == btnAction) {
            if (AppInfoProvider.getAppState().isLoggedIn()) {
                AppInfoProvider.getNavigator().openWeb(BaseApplication.getContext(), foreignBuyPageData.getFundinurl(), "");
            } else {
                AppInfoProvider.getNavigator().startLogin();
            }
        } else if (2 == btnAction) {
            viewState = 0;
            updateViewState();
        } else if (3 == btnAction) {
            AppInfoProvider.getNavigator().openTradeHome(BaseApplication.getContext(), 0);
            closeFragment();
        } else if (4 == btnAction) {

            if (AppInfoProvider.getAppState().isLoggedIn()) {
                AppInfoProvider.getNavigator().openTradeLogin(BaseApplication.getContext(), 1, false);
            } else {
                AppInfoProvider.getNavigator().startLogin();
            }
            closeFragment();
        }
    }
    /**
     * Requires the fragment arguments that newInstance sets; a missing bundle would fail on the
     * first getString. Copies the stock identity into fields that updatePageData may later
     * override.
     */
    private void initArguments() {
        Bundle params = getArguments();
        stockRequest = new RequestContext();
        stockRequest.setStockName(params.getString("stockName"));
        stockRequest.setStockCode(params.getString("stockCode"));
        stockRequest.setInnerCode(params.getString("innerCode"));
        stockRequest.setStockMark(params.getString("market"));
        stockRequest.setNewPrice(params.getString("newPrice"));
        stockRequest.setBuySellType(params.getInt("buySellType"));
        stockRequest.setUserTradeType(params.getInt("tradeType"));
        stockRequest.setIsshort(params.getString("isshort"));
        stockRequest.setHGTOrSGT(params.getBoolean("isHGTOrSGT"));
        stockRequest.setFollowNum(params.getString("followNum"));
        // buySellType 1 means sell ("S"); any other value, including a missing key that getInt
        // reads as 0, means buy ("B").
        if (1 == stockRequest.getBuySellType()) {
            bsType = "S";
        } else {
            bsType = "B";
        }
        stockName = stockRequest.getStockName();
        stockCode = stockRequest.getStockCode();
        innerCode = stockRequest.getInnerCode();
        market = stockRequest.getStockMark();
        isShort = stockRequest.getIsshort();
        followNum = stockRequest.getFollowNum();
    }
    /**
     * Expects the keys read by initArguments: stockName, stockCode, innerCode, market, newPrice,
     * buySellType, tradeType, isshort, isHGTOrSGT and followNum.
     */
    public static JalteRelFragment newInstance(Bundle bundle) {
        JalteRelFragment jalteRelFragment = new JalteRelFragment();
        jalteRelFragment.setArguments(bundle);
        return jalteRelFragment;
    }

    /**
     * Returns a price moved by a percentage, formatted to two decimals: the high side is value x
     * (1 + rate/100) and the low side is value x (1 - rate/100). For a short position (page
     * isshort "1") the requested side is swapped. A non-numeric input gives "", which callers test
     * with isEmpty before use.
     */
    private String calcPrice(String rateStr,String valueStr,boolean isHighPrice) {
        try {
            //处理涨跌情况
            valueStr = valueStr.replace("+", "").replace("-", "");
            rateStr = rateStr.replace("%", "");
            // Swapping the side for shorts means a long stop-loss lies below the price while a
            // short one lies above it.
            if(foreignBuyPageData != null && "1".equals(foreignBuyPageData.getIsshort())){
                if(isHighPrice){
                    isHighPrice = false;
                }else{
                    isHighPrice = true;
                }
            }
            double newPriceStr;
            // Turns the percent into a fraction, e.g. "3" becomes 0.03.
            double rate = CommonUtils.multiply2(Double.parseDouble(rateStr),0.01);
            if(isHighPrice){
                //高买价格为最新价 x (1+ 止损率%)
                newPriceStr = CommonUtils.multiply2(rate + 1, Double.parseDouble(valueStr));
                return String.valueOf(priceFormat.format(newPriceStr));
            }else{
                //低卖价格为最新价 x (1-止损率%)
                newPriceStr = CommonUtils.multiply2(1-rate, Double.parseDouble(valueStr));
                return String.valueOf(priceFormat.format(newPriceStr));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 初始化View界面组成，和界面显示
     */
    private void setupViews() {
        jalteRelTitle.setText(titleText);
        // Quantity choices scroll in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numRecycler.setLayoutManager(linearLayoutManager);
        stopLossAdapter = new StopLossAdapter();
        numRecycler.setAdapter(stopLossAdapter);
        // Colors and labels follow the trade direction, which initArguments only ever sets to "B"
        // or "S".
        if ("B".equals(bsType)) {
            openDetailButton.setBackgroundResource(DrawableRes.shape_air_black_n_red);
            openDetailButton.setTextColor(getResources().getColor(R.color.C12));
            operateButton.setText("买入");
            operateButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
        } else if ("S".equals(bsType)) {
            openDetailButton.setTextColor(getResources().getColor(R.color.C13));
            openDetailButton.setBackgroundResource(DrawableRes.shape_air_black_n_blue);
            operateButton.setText("沽出");
            operateButton.setBackgroundResource(DrawableRes.market_buy_blue_hkus_dt);
        }
        // Starts the flow: the status result returns through handleOpenAccountResult, which
        // decides whether page data is requested.
        requestStatus();
    }

    /**
     * The full-screen button depends on the state. In the default view it opens the full trade
     * page, and from confirm it goes back to default. From status it returns to confirm only for
     * subState 1 or 2, and any other subState ignores the tap.
     */
    private void onFullButtonClick() {
        if (viewState == 0) {
            openTradePage();
        } else if (1 == viewState) {
            viewState = 0;
            updateViewState();
        } else if ( 2 == viewState) {
            if (1 == subState || 2 == subState) {
                viewState = 1;
                updateViewState();
            }
        }
    }

    /**
     * Reads the latest quantity so the full trade page starts with the current choice. It passes
     * the stock identity, direction and quantity as the "initRequest" extra, then removes this
     * fragment.
     */
    private void openTradePage() {

        if (stopLossAdapter != null) {
            quantity = stopLossAdapter.getSelectedValue();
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

    /**
     * Viewstates 0, 1 and 2 each set their own layout; any other value changes nothing. INVISIBLE
     * keeps the buy layout's space while the overlay views show, and GONE drops the space. In
     * state 2 the check-state view sets the title and icon itself from subState.
     */
    private void updateViewState() {

        if (viewState == 0) {
            buyInLayout.setVisibility(View.VISIBLE);
            stockDetailLayout.setVisibility(View.GONE);
            checkStateView.setVisibility(View.GONE);
            fullImage.setImageDrawable(getResources().getDrawable(DrawableRes.stock_more));
            jalteRelTitle.setText(titleText);
        } else if (1 == viewState) {
            buyInLayout.setVisibility(View.INVISIBLE);
            checkStateView.setVisibility(View.GONE);
            stockDetailLayout.setVisibility(View.VISIBLE);
            fullImage.setImageDrawable(getResources().getDrawable(DrawableRes.stock_back));
            jalteRelTitle.setText(titleText);
        } else if (2 == viewState) {
            buyInLayout.setVisibility(View.INVISIBLE);
            stockDetailLayout.setVisibility(View.GONE);
            checkStateView.setVisibility(View.VISIBLE);
            checkStateView.updateState(subState, jalteRelTitle, fullImage);
        }
    }

    private void showConfirmState() {
        viewState = 1;

        if ("B".equals(bsType)) {

        } else if ("S".equals(bsType)) {

        }
        // These strings come from calculate and recalculatePrices, so this method must run after
        // both.
        stockAmount.setText(quantity);
        stopLossValue.setText(stopLossPrice);
        marginValue.setText(marginAmount);
        transactionCostValue.setText(transactionCost);
        orderAmount.setText(orderPrice);
        if(foreignBuyPageData != null) {
            tipText.setText(foreignBuyPageData.getCloseTime());
        }
        if ("B".equals(bsType)) {
            affirmBuyButton.setText("买入确认");
            affirmBuyButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
        } else if ("S".equals(bsType)) {
            affirmBuyButton.setText("沽出确认");
            affirmBuyButton.setBackgroundResource(DrawableRes.market_buy_blue_hkus_dt);
        }
        // The view switches only after all confirm fields are filled.
        updateViewState();
    }

    /**
     * Maps the account status to the status-view button text and shows it with subState 0. Null
     * data keeps the default text, statuses 0 and 3 share a text, and unknown codes give empty
     * text.
     */
    private void refreshOpenAccountState() {
        String btnTxt = "立即开户";
        if (openAccountData != null) {
            switch (openAccountData.getWaipanTradeOpenStatus()) {
                case -1:
                    btnTxt = "立即开户";
                    break;
                case 0:
                case 3:
                    btnTxt = "继续开户";
                    break;
                case 1:
                    btnTxt = "等待审核";
                    break;
                case 2:
                    btnTxt = "审核中";
                    break;
                // Status 5 is the one case that does not end in subState 0. Without a trade
                // password it shows subState 4; with one it reveals the buy layout and requests
                // page data, then returns before the shared code below.
                case 5:
                    if (!openAccountData.getIsSetPassWord()) {
                        subState = 4;
                        checkStateView.buttonText ="设置交易密码";
                        viewState = 2;
                        updateViewState();
                    } else {
                        buyInLayout.setVisibility(View.VISIBLE);
                        requestData();
                    }
                    return;
                default:
                    btnTxt = "";
                    break;
            }
        }
        subState = 0;
        viewState = 2;
        checkStateView.buttonText = btnTxt;
        updateViewState();
    }

    /**
     * Every listener goes to onClick, which routes by view id.
     */
    private void setEvent() {

        fullButtonLayout.setOnClickListener(this);
        closeButtonLayout.setOnClickListener(this);
        operateButton.setOnClickListener(this);
        affirmBuyButton.setOnClickListener(this);
        openDetailButton.setOnClickListener(this);
    }
    //方便控制只使用findView
    public <TT> TT findView(int id, View view) {
        // The cast is unchecked, so a wrong view type surfaces as a ClassCastException at the
        // caller's cast, not here.
        return (TT) view.findViewById(id);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void refreshData() {
        // A refresh requests the page data again, with a new flow number.
        requestData();
    }

    public void closeFragment() {
        // Needs the fragment attached, since getActivity is dereferenced directly.
        getActivity().getSupportFragmentManager().beginTransaction().remove(JalteRelFragment.this).commit();
    }

    @Override
    protected int getLayoutId() {
        return ChartLayouts.fragment_quick_trade_dt;
    }

    /**
     * Sends the order under code 24, using the sign-stripped market price, the selected quantity,
     * the first loss rate and the page's leverage. It keeps the request in lastRequest so
     * retrySubmit can resend it.
     */
    protected void submitOrder() {
        if (foreignBuyPageData == null) {
            return; // Page data not loaded yet
        }

        // The loading indicator is only shown here; nothing in this method hides it.
        showLoading("处理中");
        RequestContext request = new RequestContext(24);
        request.setFundAccount(ForeignTradeHelper.sessionId);
        request.setMarket(market);
        request.setSymbol(stockCode);
        request.setQuantity(quantity);
        request.setPrice(foreignBuyPageData.getMktprice().replace("-", "").replace("+", ""));
        request.setOrderType(orderType);
        request.setBsType(bsType);
        request.setIsshort(isShort);
        request.setLeverage(foreignBuyPageData.getLeverage());
        request.setLossrate(lossRate);
        request.setEarnrate(earnRate);
        request.setIsdlpclose(isDlpClose);
        request.setNiuguToken(UserTokenHelper.getToken());
        request.setTradeToken(ForeignTradeHelper.tradeToken);
        // Post-increment of the shared counter: if it holds 7, "7" is sent and the counter becomes
        // 8. requestData and retrySubmit draw from the same counter.
        request.setFlowno(ForeignTradeHelper.selectedPeriod++ + "");
        getPresenter().initRequest(request);
        lastRequest = request;
    }

    @Override
    protected void initView(View view) {
        // Arguments must be read first, because setupViews uses bsType and requestData uses
        // stockRequest.
        initArguments();
        flyoutLayout = (FrameLayout) findView(R.id.Flyaout, view);
        setTipView(flyoutLayout);
        getTipHelper().showLoading(true);

        buyInLayout = (LinearLayout) view.findViewById(R.id.quick_buyin);
        stockDetailLayout = (LinearLayout) view.findViewById(R.id.quick_stock_detail_llayout);
        View shadowView = view.findViewById(R.id.market_shadow);
        // Skin type 1 gets its own shadow drawable; every other value uses the default.
        if (AppInfoProvider.getAppState().getSkinType() == 1){//根据换肤设置不同的阴影
            shadowView.setBackgroundResource(DrawableRes.market_shadow_skin_dt);
        } else {
            shadowView.setBackgroundResource(DrawableRes.market_shadow_dt);
        }
        closeButtonLayout = (RelativeLayout) view.findViewById(R.id.closeBtnRTlayout);
        fullButtonLayout = (RelativeLayout) view.findViewById(R.id.fullBtnRTlayout);
        fullImage = (ImageView) view.findViewById(R.id.fullImg);
        fullImageTwo = (ImageView) view.findViewById(R.id.fullImgTwo);
        jalteRelTitle = (TextView) view.findViewById(R.id.foreign_real_trade);
        tipValue = (TextView) view.findViewById(R.id.tipValue);
        numRecycler = (RecyclerView) view.findViewById(R.id.numRecycler);
        orderPriceTitle = (TextView) findView(R.id.orderPriceTitleTxt, view);
        orderPriceText = (TextView) findView(R.id.orderPriceTxt, view);
        marginTitle = (TextView) findView(R.id.marginTitleTxt, view);
        marginAmountTxt = (TextView) findView(R.id.marginTxt, view);
        availableMoneyTitle = (TextView) findView(R.id.availablemoneyTitleTxt, view);
        availableMoney = (TextView) findView(R.id.availablemoneyTxt, view);
        openDetailButton = (Button) findView(R.id.openDetailSetBtn, view);
        operateButton = (Button) findView(R.id.operateCustomButton, view);
        stockAmount = (TextView) findView(R.id.stock_amount_txt, view);
        stopLossValue = (TextView) findView(R.id.stopLossValueTxt, view);
        marginValue = (TextView) findView(R.id.marginValueTxt, view);
        transactionCostValue = (TextView) findView(R.id.transactionCostsValueTxt, view);
        orderAmount = (TextView) findView(R.id.orderAmountTxt, view);
        tipText = (TextView) findView(R.id.tipTxt, view);
        affirmBuyButton = (Button) findView(R.id.affirm_buy_button, view);

        //找到自定义view容器
        checkStateView = (CheckStateView) view.findViewById(R.id.show_check_state_view);
        //设置点击按钮回调，由上层设置点击动作
        checkStateView.setOnBtnClick(new CheckStateView.OnStateActionListener() {
            @Override
            public void onStateAction(int btnAction) {
                handleCheckStateClick(btnAction);
            }
        });

        // Must follow the view lookups above, because setupViews writes to the title, recycler and
        // buttons and then sends the status request.
        setupViews();

        setEvent();
    }

    /**
     * Resends the last order with a fresh trade token and a new flow number; every other field
     * stays as submitOrder set it.
     */
    public void retrySubmit() {
        showLoading("处理中");
        lastRequest.setTradeToken(ForeignTradeHelper.tradeToken);
        lastRequest.setFlowno(ForeignTradeHelper.selectedPeriod ++ +"");
        RequestContext requestContext = lastRequest;
        getPresenter().initRequest(requestContext);
    }

    protected void requestStatus() {
        // The status request carries no stock or account fields.
        RequestContext request = new RequestContext(32);
        getPresenter().initRequest(request);
    }
    /**
     * Caches the page data that calculate, submitOrder and the adapter read. It overrides market,
     * code and inner code only with non-empty values. A rate that fails to parse keeps the
     * previous transactionCostRate.
     */
    public void updatePageData(ForeignBuyPageData pageData) {
        if (pageData == null) return;
        foreignBuyPageData = pageData;
        if (!CommonUtils.isEmpty(pageData.getMarket())) {
            market = pageData.getMarket();
        }
        if (!CommonUtils.isEmpty(pageData.getSymbol())) {
            stockCode = pageData.getSymbol();
        }
        if (!CommonUtils.isEmpty(pageData.getInnerCode())) {
            innerCode = pageData.getInnerCode();
        }
        tipValue.setText(pageData.getAutoCloseRemind());
        // An empty default keeps any current selection; if none, the adapter picks the first value
        // when binding.
        if (!pageData.getQtyList().isEmpty()) {
            stopLossAdapter.setData(pageData.getQtyList(), "");
        }
        if (!CommonUtils.isEmpty(pageData.getCurrency())) {
            String currency = pageData.getCurrency();
            // Only HKD, USD and CNY change the order title; other currencies leave it as laid out.
            if ("HKD".equals(currency)) {
                orderPriceTitle.setText("港币订单：");
            } else if ("USD".equals(currency)) {
                orderPriceTitle.setText("美元订单：");
            } else if ("CNY".equals(currency)) {
                orderPriceTitle.setText("人民币订单：");
            }
        }
        availableMoney.setText(pageData.getAf());

        try {
            if (!CommonUtils.isEmpty(pageData.getTransactionCostsRate())) {
                transactionCostRate = Double.parseDouble(pageData.getTransactionCostsRate());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a result code of 0 updates the account data and the view; otherwise nothing changes.
     */
    public void handleOpenAccountResult(String result) {
        CommonData commonData = JsonParser.parseCommonData(result);
        if (commonData != null) {
            if (commonData.getResultCode() == 0) {
                OpenAccountData openAccountData = JsonParser.parseObject(result, OpenAccountData.class);
                this.openAccountData = openAccountData;
                refreshOpenAccountState();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if(R.id.fullBtnRTlayout == v.getId()){
            onFullButtonClick();
        }else if (R.id.closeBtnRTlayout == v.getId()){
            closeFragment();
        }else if (R.id.operateCustomButton == v.getId()) {
            calculate();
        }else if (R.id.affirm_buy_button == v.getId()) {
            // Taps that come too fast show a toast instead of submitting again.
            if (TradeDialogs.isNotFastClick()) {
                submitOrder();
            } else {
                ToastUtils.showToast("点击太频繁，稍后再试");
            }
        }else if (R.id.openDetailSetBtn == v.getId()) {
            openTradePage();
        }
    }
    /**
     * Error 1 opens the trade-password dialog and 2 opens trade login (or plain login); neither
     * changes the view. -4 shows subState 1, 0 shows success (3), and any other code shows failure
     * (2) with the server's error text.
     */
    public void handleTradeResult(TradeForeignBasicData tradeForeignBasicData) {
        if (1 == tradeForeignBasicData.getErrorNo()) {
            TradeDialogs.showTradePwdDialog(JalteRelFragment.this);
        } else if (2 == tradeForeignBasicData.getErrorNo()) {
            if (AppInfoProvider.getAppState().isLoggedIn()) {
                AppInfoProvider.getNavigator().openTradeLogin(BaseApplication.getContext(), 1, false);
            } else {
                AppInfoProvider.getNavigator().startLogin();
            }
        } else if (-4 == tradeForeignBasicData.getErrorNo()) {
            subState = 1;
            viewState = 2;
            updateViewState();
        } else {
            if (tradeForeignBasicData.getErrorNo() == 0) {
                subState = 3;
            } else {
                subState = 2;
                checkStateView.failureText = tradeForeignBasicData.getErrorInfo();
            }
            viewState = 2;
            updateViewState();
        }
    }
    /**
     * Requests page data under code 22, using the code from the arguments but the market field,
     * which page data may have replaced.
     */
    @Override
    protected void requestData() {
        RequestContext request = new RequestContext(22);
        request.setSymbol(stockRequest.getStockCode());
        request.setMarket(market);
        request.setFundAccount(ForeignTradeHelper.sessionId);
        request.setNiuguToken(UserTokenHelper.getToken());
        request.setTradeToken(ForeignTradeHelper.tradeToken);
        request.setFlowno(ForeignTradeHelper.selectedPeriod ++ +"");
        request.setIsshort(isShort);
        getPresenter().initRequest(request);
    }
    /**
     * Single-choice list: selectedValue holds the chosen text and selectedView its highlighted
     * row, so a click can clear the old highlight. Each new choice recomputes the order amount and
     * margin.
     */
    class StopLossAdapter extends RecyclerView.Adapter<BaseViewHolder>  {

        private String selectedValue = "";
        private TextView selectedView;
        private ArrayList<String> values = new ArrayList<String>();

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            try {
                final String value = values.get(position);
                holder.setText(R.id.lossValueTxt, value);
                //改变策略 更新所有数据
                if ("".equals(selectedValue) || "0".equals(selectedValue)) {
                    // While nothing is chosen, or the choice is "0", the first value becomes the
                    // selection during binding and prices are computed at once.
                    selectedValue = values.get(0);
                    recalculatePrices();
                }
                // Rows matching the selection are highlighted, and the row is remembered for the
                // next click to un-highlight.
                if (selectedValue.equals(value)) {
                    holder.setBackgroundRes(R.id.lossValueTxt, DrawableRes.shape_black_strike_checked_dt);
                    holder.setTextColor(R.id.lossValueTxt, getContext().getResources().getColor(R.color.C9));
                    selectedView = (TextView) holder.getView(R.id.lossValueTxt);
                    selectedValue = value;
                } else {
                    holder.setBackgroundRes(R.id.lossValueTxt, DrawableRes.shape_black_strike_dt);
                    holder.setTextColor(R.id.lossValueTxt, getContext().getResources().getColor(R.color.C4));
                }
                holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the previous highlight before marking this row, so only one row
                        // looks selected.
                        if (selectedView != null) {
                            selectedView.setBackgroundResource(DrawableRes.shape_black_strike_dt);
                            selectedView.setTextColor(getContext().getResources().getColor(R.color.C4));
                        }

                        holder.setBackgroundRes(R.id.lossValueTxt, DrawableRes.shape_black_strike_checked_dt);
                        holder.setTextColor(R.id.lossValueTxt, getContext().getResources().getColor(R.color.C9));
                        selectedView = (TextView) holder.getView(R.id.lossValueTxt);
                        selectedValue = value;
                        //改变策略 更新所有数据
                        recalculatePrices();
                    }
                });
            } catch (Exception e) {
                // Binding errors are printed and the row is left as far as it got.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ChartLayouts.fragment_trade_dt_stop_item_dt, parent, false));
        }

        /**
         * Replaces the whole list; an empty default keeps the current selectedValue.
         */
        public void setData(List<String> data, String defaultValue){
            if(!CommonUtils.isEmpty(defaultValue)){
                selectedValue = defaultValue;
            }
            values.clear();
            values.addAll(data);

            notifyDataSetChanged();
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        /**
         * Order amount is market price x quantity and margin is that amount / leverage. Example:
         * price "+12.50" and quantity "200" give "2500.00", and leverage "5" gives "500.00".
         * Leverage must parse as an integer.
         */
        private void recalculatePrices() {
            // Safety check to ensure we have data
            if (foreignBuyPageData == null ||
                    CommonUtils.isEmpty(foreignBuyPageData.getMktprice().replace("-", "").replace("+", "")) ||
                    CommonUtils.isEmpty(selectedValue)) {
                return; // Don't calculate if data isn't ready
            }

            Double d = CommonUtils.multiply2(Double.parseDouble(foreignBuyPageData.getMktprice().replace("-", "").replace("+", "")), Double.parseDouble(selectedValue));
            orderPrice = String.valueOf("" + priceFormat.format(d));
            orderPriceText.setText(orderPrice);
            Double d2 = CommonUtils.divide3(Double.parseDouble(orderPrice),
                    Integer.parseInt(foreignBuyPageData.getLeverage()), decimalScale);
            marginAmount = "" + priceFormat.format(d2);
            marginAmountTxt.setText(marginAmount);
        }
    }
}
