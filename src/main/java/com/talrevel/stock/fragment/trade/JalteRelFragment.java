/*
 * Runs a quick-order panel for buying or selling one stock in either a real account (userTradeType
 * 0) or a simulated account (1). onViewCreated reads the argument bundle into requestContext,
 * binds views, applies direction and account type, wires listeners, then asks for account status.
 * Requests are queued on the host activity and come back through updateViewData keyed by request
 * id, where successful page data is stored in pageData and pushed to the views by bindPageData.
 * The screen moves through pageState values (1 entry, 8 risk notice, 2 confirmation, 3 submitted,
 * 4 and -4 failed, 5 account not opened) via setPageState. The text watchers, quantity fillers and
 * price helpers all read the shared pageData, priceType, buySellType, userTradeType and
 * maxBuyQty/maxLoanQty, and most of them do nothing while pageData is still null.
 */
package com.talrevel.stock.fragment.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ResponseParser3;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeForeignSimulateStockSearchActivity;
import com.talrevel.stock.TradePwdSetResetActivity;
import com.talrevel.stock.VirtualGuideActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.TradeForeignAskData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CheckStateView;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.HKUSQuickSaleOpenAccountView;
import com.talrevel.stock.ui.component.HaveProButton;

import app.color.QuoteFormatter;

import util3.DialogHelper;
import util3.StringUtils2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快捷下单
 */
public class JalteRelFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * The framework recreates fragments through this no-argument constructor, so every input has
     * to travel in the argument bundle that newInstance builds and readArguments unpacks.
     */
    public JalteRelFragment() {
    }

    private String tag = "HKUSQuickSalenewFragment";

    private String stockCode;            // 股票代码

    private String market;                // 股票市场

    /**
     * The value "0" means no limit price was saved; togglePriceMode skips restoring the limit
     * price while this still holds "0".
     */
    private String lastPriceArg = "0"; // 切换市价前的限价

    /**
     * Set by submitOrderCheck just before the confirmation page and read by sendOrderRequest as
     * the price actually sent. For market and odd-lot orders it holds the calculated price with
     * any sign removed.
     */
    private String orderPrice;            // 订单价格

    private Bundle arguments;

    View contentView;//父view

    View rootView;

    /**
     * pageState selects which panel setPageState shows. tradeState is set to 0 while a
     * real/simulated tab switch is waiting for data and back to 1 once a response arrives; both
     * tab handlers refuse to switch while it is 0.
     */
    int pageState = 1, tradeState;

    /**
     * Filled by initData from the incoming quote with plus and minus signs stripped, then passed
     * through StringUtils2.formatPrice.
     */
    private String newPriceDisplay;//最新价

    private Button riskIdentificationButton;

    View stackDetailView;//委托信息

    View openAccountView;//开户信息

    /**
     * Parsed from the response to request 446. showOpenAccountView shows the account-opening panel
     * only while this is non-null and the page is not in simulated mode.
     */
    OpenAccountData openAccountData;

    /**
     * Copy of the short-selling flag taken from each successful page-data response.
     */
    String pageDataShortFlag;

    /**
     * Returns 0; the layout for this class is inflated by its own onCreateView override, which
     * uses quick_buy_new_view.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Stays "-1" until the account response (request 446) replaces it with the open status.
     */
    String openAccountStatus = "-1";

    /**
     * Parsed order-page data. It is null until a successful page response arrives and is set back
     * to null by clearPageData; most calculators return early or skip their work while it is null.
     */
    ForeignBuyPageData pageData;

    LinearLayout cashOrFinancingLayout;
    TextView cashBuyText;
    TextView financingBuyText;

    RelativeLayout riskIdentificationLayout, closeOutLayout;
    TextView riskIdentificationText, stackWarnText;
    /**
     * Taken from page data. It is opened by the top-up row and by the "立即入金" button shown in page
     * state -4; when empty, that button shows a toast instead.
     */
    String fundTypeUrl;

    TextView buyTitleText;
    TextView buyQtyText;
    TextView shortBuyMsgText;

    RelativeLayout priceLayout;

    private LinearLayout quickBuyinButtonsLayout;

    LinearLayout topUpLayout;//充值
    private Button openAccountButton;
    private HaveProButton saveCheckButton;

    private CheckStateView showCheckStateView;

    private LinearLayout quickBuyinLayout;        // 快捷交易界面
    private LinearLayout detailStackLayout;        // 委托明细界面

    private LinearLayout entrustLayout;            // 委托信息界面

    HKUSQuickSaleOpenAccountView quickSaleOpenAccountView;

    private RelativeLayout realAccountLayout;

    //切换交易类型
    private RelativeLayout selectTradeTypeLayout;
    private TextView mainTitleView;
    private RelativeLayout titleBackLayout;
    private RelativeLayout switchTypeLayout;
    private TextView realTradeText;
    private TextView virtualTradeText;
    private ImageView realTradeImage;
    private ImageView virtualTradeImage;

    // 头部
    EditText stockCodeEdit;
    private TextView stockNameText;

    // 中间
    private LinearLayout minusPriceLayout, addPriceLayout, minusNumLayout, addNumLayout;
    private EditText priceEdit, numEdit;
    private Button fourButton, threeButton, halfButton, allButton;

    // 底部
    private TextView minusPer, addPer;
    private TextView minusNumPer, addNumPer;
    private TextView orderMoneyText, orderMoneyRightText, availableNumText;
    private TextView orderMoneyTipText, availableNumTipText;
    private LinearLayout availableNumTipLayout;
    private Button operateButton;

    /**
     * Set in onAttach by casting the host activity. Every request is queued through this activity,
     * and many UI helpers such as getResColor and $ are reached through it.
     */
    protected SystemBasicSubActivity activity;

    /**
     * Recomputed from the price step in computePriceDecimals; a step of "0.005" gives 3. Amounts
     * and prices are formatted with it, and both watchers truncate input to this many decimals.
     */
    private int priceDecimals = 2; // 小数点位数

    private RadioGroup rdoGroup;
    private RadioButton limitedPriceRadio, marketPriceRadio, fragmentaryStockRadio;
    private TextView addOrderText;
    FrameLayout contentFrame;
    private RelativeLayout orderTypeLayout;
    RelativeLayout simulationLayout;
    RelativeLayout saleLayout;
    RelativeLayout fullButtonLayout;
    RelativeLayout closeButtonLayout;
    ImageView fullImage, fullImageTwo; //菜单按钮
    ImageView stackCheckStateImage;
    TextView stackCheckStateText;

    /**
     * 0 means buy and 1 means sell. Request ids, button colours, hints and quantity rules all
     * branch on this value.
     */
    private int buySellType = 0; // 买入卖出类型

    /**
     * Filled by readArguments and later replaced in sendOrderRequest by the order's own context,
     * so stock name, code and flags read after a submission come from that order context.
     */
    ActivityRequestContext requestContext = new ActivityRequestContext();

    /**
     * View ids used as click cases. A clicked view with either id is treated as a quote row whose
     * tag holds a TradeForeignAskData, and its price is copied into the price field.
     */
    private final int askPriceTagAsk = 10001;
    private final int askPriceTagBid = 10002;


    /**
     * 0 means real account and 1 means simulated. initData briefly sets it to -1 when there is no
     * request context and then replaces it with the stored trade type.
     */
    private int userTradeType = 0; // 是实盘还是模拟盘

    /**
     * Set by updateLoanHint when the entered quantity exceeds the cash-only maximum, and sent with
     * the order in sendOrderRequest.
     */
    private int loanForBuy = 0;// 融资 1:是 其余否

    /**
     * Becomes true for both market and odd-lot orders, because both radio buttons call
     * togglePriceMode(false).
     */
    private boolean priceModeMarket = false; // 默认价格模式开关 false:限价
    private boolean fragmentaryMode = false;
    /**
     * Bid and ask prices from the arguments, with their sign removed by readArguments.
     */
    private String buyPriceArg = "", sellPriceArg = "";

    /**
     * Integer kept as text. For sells and short-position buys it mirrors the server's maximum;
     * otherwise it is the cash-limited count rounded down to whole lots. fillQuantity,
     * updateLoanHint and checkQuantity parse it, stripping any "股" suffix first.
     */
    private String maxBuyQty = "0"; // 最大可买卖数量
    /**
     * Buying-power-based maximum, rounded in the same way as maxBuyQty. For real non-short buys
     * fillQuantity uses it in place of maxBuyQty.
     */
    private String maxLoanQty = "0";//最大融资量

    /**
     * 初始化交易界面，重置初始化值
     */
    private void initData() {

        // Copies direction, market and code from the context built by readArguments. This writes
        // to stockCodeEdit, so initView must already have run.
        if (requestContext != null) {
            buySellType = requestContext.getBuySellType();
            market = requestContext.getStockMark();
            stockCode = requestContext.getStockCode();
            stockCodeEdit.setText(stockCode);
        }

        // 是否真实账户
        if (requestContext != null) {
            userTradeType = requestContext.getUserTradeType();

        } else {
            userTradeType = -1;
        }

        // Shows the odd-lot radio unless the market is a US type, or the market id is 0 while
        // buying. refreshLayout later calls updateFragmentaryRadio, which can override this
        // visibility.
        if (!"US".equals(market) && !StockMarketUtils.isUsType(market) & !(StockMarketUtils.getMarketId(market) == 0 && buySellType == 0)) {
            fragmentaryStockRadio.setVisibility(View.VISIBLE);
        }

        // Runs before the trade-type branches because a compliance flag of "1" forces
        // userTradeType to 1, overriding the value from the arguments.
        checkAccountStatus();

        // Simulated mode goes straight to the entry page. With no request context (-1), the last
        // stored trade type is used and the switch tabs are shown in place of the selector.
        if (userTradeType == 1) {
            setPageState(1);
        } else if (userTradeType == -1) {
            userTradeType = ForeignTradeManager.getTradeType(activity);
            selectTradeTypeLayout.setVisibility(View.GONE);
            switchTypeLayout.setVisibility(View.VISIBLE);
        }

        // 现价
        if (requestContext != null && !StringUtils2.isEmpty(requestContext.getNewPrice())) {
            // Drops both sign characters, so "+12.30" becomes "12.30" before formatting.
            newPriceDisplay = requestContext.getNewPrice().replace("+", "").replace("-", "");
            newPriceDisplay = StringUtils2.formatPrice(newPriceDisplay);
        }


        // For a real account the entry page is applied only when no account opening is needed;
        // otherwise no page state is set here and the account flow triggered by
        // loadOpenAccountStatus decides what is shown.
        if (userTradeType == 0) {//实盘

            // 不用显示开户页面
            if (!needsOpenAccount()) {
                setPageState(1);
            }

            refreshLayout();
        } else if (userTradeType == 1) { // 模拟盘
            refreshLayout();
        }

    }

    /**
     * 查看是否是真实还是模拟账户
     */
    private void checkAccountStatus() {
        // Reads the global open-account status. An account id of "0" triggers
        // AppNavigator.ignoreEventD, and a compliance flag of "1" hides the real-account area and
        // switches to simulated mode. onResume repeats this check.
        OpenAccountData data = MyApplication.getInstance().userOpenAccountStatus;
        if (data != null) {
            if ("0".equals(data.getWaipanAccountID())) {
                AppNavigator.ignoreEventD();
            }
            if ("1".equals(data.getIsComplianceShow())) {
                realAccountLayout.setVisibility(View.GONE);
                userTradeType = 1;
            }
        }
    }

    /**
     * 显示风险
     */
    private void showRiskWarning() {
        // Shows page state 8 with the server's confirmation text. Its button calls
        // submitOrderCheck again, and because pageState is now 8 that second pass skips the
        // warning and opens the confirmation page.
        setPageState(8);
        riskIdentificationText.setText(pageData.getWarningconfirm());

        riskIdentificationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                submitOrderCheck();
                VivoEventReporter.reportVivoEvent(activity, "jalterel_riskidentification");
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshLayout() {
        // Recomputes limits and the odd-lot radio, then reapplies buy or sell mode, which clears
        // the quantity. Only simulated mode with a stock code requests new page data from here;
        // real-mode data arrives through loadOpenAccountStatus and refreshData.
        calculateMaxQuantity();
        updateFragmentaryRadio();

        if (buySellType == 0) { // 买入
            setBuyMode();
        } else if (buySellType == 1) {// 卖出
            setSellMode();
        }

        // 是否是模拟的
        if (1 == userTradeType && !StringUtils2.isEmpty(stockCode)) {
            refreshData();
        }
    }

    private void updateFragmentaryRadio() {
        // Hides the odd-lot radio for market codes "17" and "18" and for market ids 2 and 0, and
        // shows it for every other market.
        if ("17".equals(market) || "18".equals(market) || 2 == StockMarketUtils.getMarketId(market) || StockMarketUtils.getMarketId(market) == 0) {
            fragmentaryStockRadio.setVisibility(View.GONE);
        } else {
            fragmentaryStockRadio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order of steps matters. Decimals are set first so later formatting uses them. Writing
     * the last price fires priceWatcher. calculateMaxQuantity then divides by that new price, and
     * updateBottomInfo shows the results. market is replaced by the server value only at the end,
     * so the steps above still use the previous market.
     */
    private void bindPageData(ForeignBuyPageData pageData) {
        if (pageData == null)
            return;

        computePriceDecimals(pageData.getPriceStep());

        updateLotsText();

        // 最新价
        if (!StringUtils2.isEmpty(pageData.getLastPrice())) {
            // setText fires priceWatcher, which refreshes the loan hint, the order amount and the
            // simulated-mode hints before the maximum quantities are recalculated below.
            priceEdit.setText(QuoteFormatter.stripSignOrDefault(pageData.getLastPrice(), ""));
        }

        calculateMaxQuantity();
        updateBottomInfo(pageData);

        saveAccountInfo();

        // Short-selling pages show the server's buy title, the quantity that must be covered and a
        // message in brackets.
        if ("1".equals(pageData.getIsshort())) {
            buyTitleText.setText(pageData.getBuytitle() + ":");

            buyQtyText.setText(pageData.getBuyqty());
            shortBuyMsgText.setText("(" + pageData.getShortbuymsg() + ")");
        }

        stockNameText.setText(pageData.getStockName());

        // Only HKD, USD and CNY change the amount label; any other currency keeps the label set by
        // setBuyMode or setSellMode.
        if (!StringUtils2.isEmpty(pageData.getCurrency())) {
            String currency = pageData.getCurrency();
            if ("HKD".equals(currency)) {
                orderMoneyTipText.setText("港币订单：");
            } else if ("USD".equals(currency)) {
                orderMoneyTipText.setText("美元订单：");
            } else if ("CNY".equals(currency)) {
                orderMoneyTipText.setText("人民币订单：");
            }
        }

        StringUtils2.isEmpty(pageData.getFinancingAmount());

        // The same price step is shown beside both the minus and the plus price buttons.
        minusPer.setText(pageData.getPriceStep());
        addPer.setText(pageData.getPriceStep());

        market = pageData.getMarket();

        // Marks the data as loaded, which lets the real/simulated tabs be switched again.
        tradeState = 1;

        fundTypeUrl = pageData.getFundtypeurl();

    }


    /**
     * Clearing numEdit fires quantityWatcher. The amount label is reset to the HKD text until the
     * next bindPageData sets it from the page currency.
     */
    private void setBuyMode() {
        buySellType = 0;
        saveCheckButton.proLayout.setBackgroundResource(R.drawable.market_buy_red_hkus);
        openAccountButton.setBackgroundResource(R.drawable.market_buy_red_hkus);
        operateButton.setText("买入");
        numEdit.setText("");
        numEdit.setHint("现金可买0股");
        availableNumText.setVisibility(View.VISIBLE);
        orderMoneyTipText.setText("港币订单：");
        saleLayout.setVisibility(View.GONE);
        updateLotsText();
    }

    /**
     * Mirrors setBuyMode with sell colours and texts, and hides the available-quantity number.
     */
    private void setSellMode() {
        buySellType = 1;
        saveCheckButton.proLayout.setBackgroundResource(R.drawable.market_buy_blue_hkus);
        openAccountButton.setBackgroundResource(R.drawable.market_buy_blue_hkus);
        operateButton.setText("卖出");
        numEdit.setText("");
        numEdit.setHint("最大可卖0股");
        orderMoneyTipText.setText("港币订单：");
        availableNumText.setVisibility(View.GONE);
        updateLotsText();
    }

    /**
     * 清除页面数据
     */
    private void clearPageData() {
        // pageData is cleared before the setText calls, so the watchers those calls fire see null
        // and skip their pageData-based work. calcMaxLots then returns 0.
        pageData = null;

        orderMoneyText.setText("--");
        availableNumText.setText("--");
        priceEdit.setText("");
        numEdit.setText("");

        if (buySellType == 0) {
            numEdit.setHint("现金可买0股");
        } else if (buySellType == 1) {
            numEdit.setHint("最大可卖0股");
        }

        minusPer.setText("");
        addPer.setText("");

        minusNumPer.setText("");
        addNumPer.setText("");
    }

    /**
     * 限价、市价切换
     */
    private void togglePriceMode(boolean isLimit) {
        // Acts only on a real change of mode. Going to limit restores the saved price unless it is
        // "0". Going to market saves the typed price and shows the calculated market price.
        // Switching from market to odd-lot passes false while already in market mode, so the price
        // field is left as it is.
        if (isLimit && priceModeMarket) {
            // 切到限价模式
            priceModeMarket = false;

            if (!"0".equals(lastPriceArg))
                priceEdit.setText(lastPriceArg);
        } else if (!isLimit && !priceModeMarket) {
            // 切到市价模式
            priceModeMarket = true;

            if (!StringUtils2.isEmpty(priceEdit.getText().toString())) {
                lastPriceArg = priceEdit.getText().toString();
                priceEdit.setText(getLastPriceText());
            }
        }

        // These run on every call, even when the mode did not change, because priceType may have
        // changed, which alters the step labels and the odd-lot limits.
        updateLotsText();
        calculateMaxQuantity();
    }

    /**
     * 进入模拟盘交易
     */
    private void openVirtualAccount() {

        // Stops when UserManager.checkLoginOrBind returns true. Otherwise it copies the simulated
        // HK account id into ForeignTradeManager, sets openAccountFlag to 1, and opens the guide
        // only for id "0"; a null id goes to HKTradeActivity.
        if (UserManager.checkLoginOrBind(activity))
            return;

        // 模拟盘
        if (MyApplication.getInstance().userOpenAccountStatus != null) {
            ForeignTradeManager.virtualHkAccountId = MyApplication.getInstance().userOpenAccountStatus.getVirtualHKAccountID() != null ? MyApplication.getInstance().userOpenAccountStatus.getVirtualHKAccountID() : null;
        } else {
            ForeignTradeManager.virtualHkAccountId = null;
        }


        ForeignTradeManager.openAccountFlag = 1;

        if ("0".equals(ForeignTradeManager.virtualHkAccountId)) {
            activity.moveNextActivity(VirtualGuideActivity.class, null);
        } else {
            activity.moveNextActivity(HKTradeActivity.class, null);
        }
    }

    /**
     * 更新融资提示
     *
     * @param qty 委托数量
     */
    private void updateLoanHint(String qty) {
        // Flags financing only when the cash and loan maximums differ. With maxBuyQty "500" and
        // maxLoanQty "1200", a quantity of "800" sets loanForBuy to 1 and shows the hint, while
        // "400" sets it to 0. In the else branch only the hint text is cleared. A non-numeric
        // quantity is caught and leaves everything unchanged.
        try {
            if (!StringUtils2.isEmpty(qty) && !StringUtils2.isEmpty(maxLoanQty) && !maxBuyQty.equals(maxLoanQty)) {
                int qtyNum = Integer.parseInt(qty);

                int maxQtyNum = Integer.parseInt(maxBuyQty);

                if (qtyNum > maxQtyNum) {
                    loanForBuy = 1;
                } else if (qtyNum <= maxQtyNum) {
                    loanForBuy = 0;
                }

                if (1 == loanForBuy) {
                    orderMoneyRightText.setText("(买入将使用融资)");
                } else {
                    orderMoneyRightText.setText("");
                }
            } else {
                orderMoneyRightText.setText("");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新底部订单
     */
    private void updateOrderButton() {
        // The button is enabled only when price and quantity both parse and the quantity is above
        // 0; a price at or below 0 is accepted only when priceType is 1 (market). The amount is
        // price times quantity at priceDecimals, so 12.35 × 200 shows 2470.00 with 2 decimals.
        String price = priceEdit.getText().toString();
        String qty = numEdit.getText().toString();

        if (!StringUtils2.isEmpty(price) && !StringUtils2.isEmpty(qty) && !"0".equals(price)) {
            try {
                double priceNum = Double.parseDouble(price);
                double qtyNum = Double.parseDouble(qty);

                if (qtyNum <= 0) {
                    operateButton.setEnabled(false);
                } else if (priceNum <= 0 && 1 != priceType) {
                    operateButton.setEnabled(false);
                } else {
                    operateButton.setEnabled(true);
                }

                String totalMoney = StringUtils2.multiply(priceNum, qtyNum) + "";
                totalMoney = StringUtils2.formatDecimal(totalMoney, priceDecimals);
                orderMoneyText.setText(totalMoney);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                orderMoneyText.setText("--");
            }
        } else if (!StringUtils2.isEmpty(qty)) {
            operateButton.setEnabled(false);
            orderMoneyText.setText("--");
        } else {
            operateButton.setEnabled(false);
            orderMoneyText.setText("--");
        }
    }

    /**
     * 更新底部信息文字 (现价可买)
     */
    private void updateBottomInfo(ForeignBuyPageData pageData) {

        // Real accounts fill the detailed labels through operateOrderText. Simulated buys show the
        // available funds, and simulated non-short sells hide the cash/financing row and the tip
        // text.
        if (pageData == null) {
            return;
        }

        // 实盘交易
        if (userTradeType == 0) {

            operateOrderText(pageData);

        } else if (1 == userTradeType) { // 模拟交易

            cashOrFinancingLayout.setVisibility(View.GONE);
            if (buySellType == 0) {
                availableNumTipLayout.setVisibility(View.VISIBLE);
                availableNumTipText.setText("可用资金：");
                availableNumText.setText(pageData.getAf());
            } else if (1 == buySellType) {
                if (!"1".equals(pageData.getIsshort())) {
                    cashOrFinancingLayout.setVisibility(View.GONE);
                    availableNumTipText.setVisibility(View.GONE);
                }
            }
        }
    }

    // 更新相关数据
    private void operateOrderText(ForeignBuyPageData pageData) {
        // Handles each combination of direction and short flag. The button title comes from the
        // server, and the quantities shown come from maxBuyQty and maxLoanQty as
        // calculateMaxQuantity last set them.
        operateButton.setText(pageData.getBtn1title());

        if (1 == buySellType && "1".equals(pageData.getIsshort())) {//卖出
            availableNumTipText.setText("可沽出：");
            availableNumTipText.setVisibility(View.VISIBLE);
            availableNumTipLayout.setVisibility(View.VISIBLE);
            availableNumText.setVisibility(View.VISIBLE);

            // An empty or "0" short position hides the row; any other value is shown as the short
            // holding.
            if (StringUtils2.isEmpty(pageData.getQty()) || "0".equals(pageData.getQty())) {
                cashOrFinancingLayout.setVisibility(View.GONE);
            } else {
                cashOrFinancingLayout.setVisibility(View.VISIBLE);
                cashBuyText.setText("沽空持仓：" + pageData.getQty());
            }

        } else if (1 == buySellType && !"1".equals(pageData.getIsshort())) {//卖出
            cashOrFinancingLayout.setVisibility(View.GONE);
            availableNumTipText.setText("持仓可卖：" + maxBuyQty);
            availableNumTipText.setVisibility(View.VISIBLE);
        } else if (buySellType == 0 && "1".equals(pageData.getIsshort())) {//买入
            availableNumTipText.setText("待平仓：");
            availableNumText.setText(maxBuyQty);
            availableNumText.setVisibility(View.VISIBLE);
            cashOrFinancingLayout.setVisibility(View.GONE);
        } else if (buySellType == 0 && !"1".equals(pageData.getIsshort())) {//买入
            availableNumTipLayout.setVisibility(View.GONE);
            cashOrFinancingLayout.setVisibility(View.VISIBLE);
            cashBuyText.setText("现金可买：" + maxBuyQty);
            financingBuyText.setText("融资可买：" + maxLoanQty);
        }
    }

    /**
     * 计算最大可买卖数量
     */
    private void calculateMaxQuantity() {
        try {

            // && binds tighter than ||, so the server maximum is used for a sell that has a max
            // quantity, or for a buy on a short page; odd-lot orders take the odd maximum. Every
            // other case computes the limits from funds and the typed price.
            if (1 == buySellType && pageData != null && !StringUtils2.isEmpty(pageData.getMaxQuantity()) || buySellType == 0 && pageData != null && "1".equals(pageData.getIsshort())) {
                if (4 == priceType) {
                    maxBuyQty = String.valueOf(pageData.getMaxOddQuantity());
                } else {
                    maxBuyQty = String.valueOf(pageData.getMaxQuantity());
                }

                updateQuantityHint();
            } else if (pageData != null && priceEdit != null && !StringUtils2.isEmpty(priceEdit.getText().toString()) && pageData.getAf() != null && pageData.getCash() != null
                    && pageData.getBuyingPower() != null) {

                Double af = Double.parseDouble(pageData.getAf());
                Double cash = Double.parseDouble(pageData.getCash());
                Double buyingPower = Double.parseDouble(pageData.getBuyingPower());
                Double price = Double.parseDouble(priceEdit.getText().toString());

                // The cash limit uses the smaller of available funds and cash. With af 10000, cash
                // 8000 and price 12.5 this gives 640 shares; buying power 20000 gives 1600.
                int cashBuyStockMax = (int) ((af < cash ? af : cash) / price);
                int financingStockMax = (int) (buyingPower / price);

                if (cashBuyStockMax <= 0)
                    cashBuyStockMax = 0;

                if (financingStockMax <= 0)
                    financingStockMax = 0;

                // Odd-lot limits stay below one lot: with a lot of 100, a cash limit of 640
                // becomes 99, while 60 stays 60.
                if (4 == priceType) {
                    // 碎股
                    maxBuyQty = String.valueOf(cashBuyStockMax);
                    maxLoanQty = String.valueOf(financingStockMax);

                    if (cashBuyStockMax >= Integer.parseInt(pageData.getLots())) {
                        // 碎股不能超过一手, 取一手数量 -1
                        maxBuyQty = String.valueOf(Integer.parseInt(pageData.getLots()) - 1);
                    }

                    if (financingStockMax >= Integer.parseInt(pageData.getLots())) {
                        // 碎股不能超过一手, 取一手数量 -1
                        maxLoanQty = String.valueOf(Integer.parseInt(pageData.getLots()) - 1);
                    }
                } else {
                    int lots = Integer.parseInt(pageData.getLots());
                    int buyMax = 0;
                    int loanMax = 0;

                    // Rounds down to whole lots, so 640 becomes 600 and 1600 stays 1600; anything
                    // below one lot becomes 0.
                    if (cashBuyStockMax >= lots) {
                        buyMax = cashBuyStockMax - (cashBuyStockMax % lots);
                    }

                    if (financingStockMax >= lots) {
                        loanMax = financingStockMax - (financingStockMax % lots);
                    }

                    maxBuyQty = String.valueOf(buyMax);
                    maxLoanQty = String.valueOf(loanMax);
                }

                updateQuantityHint();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实盘时更新数量输入框的提示
     */
    private void updateQuantityHint() {
        // Only real accounts get a maximum in the hint, and on short sell pages the available
        // label is overwritten with the same value. Simulated hints are handled by the watchers.
        ForeignBuyPageData data = pageData;
        if (data == null)
            return;

        String maxQty = maxBuyQty;

        if (userTradeType == 0 && buySellType == 0) {
            if ("1".equals(data.getIsshort())) {
                numEdit.setHint("最大可平仓" + maxQty + "股");
            } else {
                numEdit.setHint("请输入交易数量");
            }
        } else if (userTradeType == 0 && buySellType == 1) {
            numEdit.setHint("最大可卖" + maxQty + "股");
            if ("1".equals(pageData.getIsshort())) {
                numEdit.setHint("最大可沽出" + maxQty + "股");
                availableNumTipText.setText("可沽出：");
                availableNumText.setText(maxQty);
            }
        }
    }

    /**
     * 保存模拟盘外盘账户信息
     */
    private void saveAccountInfo() {
        // Only in simulated mode, a non-empty account id other than "0" is copied, together with
        // its open URL, into the static fields of ForeignTradeManager.
        if (pageData == null)
            return;

        if (!StringUtils2.isEmpty(pageData.getWaipanAccountID())) {
            String waipanAccountId = pageData.getWaipanAccountID();
            if (!"0".equals(waipanAccountId) && userTradeType == 1) {
                ForeignTradeManager.waipanAccountId = waipanAccountId;
                ForeignTradeManager.openAccountUrl = pageData.getWaipanOpenUrl();
            }
        }
    }

    /**
     * 市价委托时使用的价格
     */
    public String getLastPriceText() {
        // Last price moved 5 price steps: up for a buy, down for a sell.
        return new PriceCalculator().calculate().getPrice();
    }


    /**
     * Packs the inputs under the keys that readArguments reads back. The market goes in under
     * "market" and the account type under "tradeType".
     */
    public static JalteRelFragment newInstance(String stockName, String innerCode, String stockCode, String stockMarker, String newPrice, int type, int userTradeType, boolean isHGTOrSGT, String buyPrice, String sellPrice) {

        Bundle arguments = new Bundle();
        arguments.putString("stockName", stockName);
        arguments.putString("stockCode", stockCode);
        arguments.putString("innerCode", innerCode);
        arguments.putString("market", stockMarker);
        arguments.putString("newPrice", newPrice);
        arguments.putInt("buySellType", type);
        arguments.putInt("tradeType", userTradeType);
        arguments.putBoolean("isHGTOrSGT", isHGTOrSGT);
        arguments.putString("buyPrice", buyPrice);
        arguments.putString("sellPrice", sellPrice);
        JalteRelFragment fragment = new JalteRelFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 按可用资金计算可买股数（整手）
     *
     * @param nLot 仓位比例的分母
     */
    private int calcMaxLots(int nLot) {
        // Whole-lot quantity that the available funds cover, divided by nLot. With af 10000, price
        // 12.5, nLot 2 and lot 100: 10000/12.5 = 800, /2 = 400, /100 = 4 lots, giving 400.
        // Negative funds return 0, and the price's sign is ignored.
        if (pageData == null)
            return 0;

        String price = priceEdit.getText().toString();
        double money, priceNum = 0;

        if (!StringUtils2.isEmpty(price)) {
            priceNum = Double.parseDouble(price);
        }

        money = Double.parseDouble(pageData.getAf());

        if (money < 0) return 0;

        priceNum = Math.abs(priceNum);

        double maxLotNum = Integer.parseInt(pageData.getLots());
        double lots = Math.floor(money / priceNum / nLot / maxLotNum);

        int res = (int) (maxLotNum * lots);

        return res;
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view; the view id selects the action.
        switch (v.getId()) {
            case R.id.closeBtnRTlayout:
                closeFragment();
                break;
            case R.id.titleBackBtn:
                closeFragment();
                break;
            case R.id.operateCustomButton:
                submitOrderCheck();
                VivoEventReporter.reportVivoEvent(activity, getTradeTag() + "_trading");
                break;
            case R.id.buyBtn:// 买入btn
                setBuyMode();
                break;
            case R.id.sellBtn:// 卖出btn
                setSellMode();
                break;
            // From confirmation (2) or risk (8) this button returns to the entry page. In states 3
            // and 4 it does nothing. Otherwise it opens the broker selector, or the full order
            // screen with the current price and quantity, and then closes this panel.
            case R.id.fullBtnRTlayout:
                if (2 == pageState) {
                    pageState--;
                    setPageState(pageState);
                } else if (8 == pageState) {
                    setPageState(1);
                } else if (3 != pageState && 4 != pageState) {
                    // The broker selector is used only for real isHGTOrSGT orders while on the
                    // entry page or the unopened-account page (state 5).
                    if ((1 == pageState || 5 == pageState) && requestContext.isHGTOrSGT() && userTradeType == 0) {
                        if (requestContext != null) {
                            requestContext.setBuySellType(buySellType);
                            requestContext.setStockMark(StockMarketUtils.toMarketCode(market));
                            requestContext.setShowTab(true);
                            requestContext.setNextType(2);
                            BrokerTradeHelper.openBrokerSelectWithContext(1, true, requestContext, activity);

                        }
                    } else {
                        ForeignTradeManager.openBuyActivityWithPrice(activity, buySellType, requestContext.getStockName(), requestContext.getStockCode(), requestContext.getInnerCode(), requestContext.getStockMark(), requestContext.isHGTOrSGT(), priceEdit.getText().toString(), numEdit.getText().toString());
                    }
                    VivoEventReporter.reportVivoEvent(activity, "jalterel_detail");
                    closeFragment();
                }
                break;
            case R.id.quick_save_open_button:
                ForeignTradeManager.openOpenAccountWeb(activity);
                break;
            // 头部
            case R.id.selectStockLayout:
            case R.id.stockCodeEdit:
            case R.id.stockName:
                // The search screen class is set only for simulated trading. The current code and
                // the account type travel with the intent, and the request code is 1.
                Intent intent = new Intent();
                intent.putExtra("stockcode", stockCodeEdit.getText().toString());
                intent.putExtra("tradeType", userTradeType);
                if (userTradeType == 1) {
                    intent.setClass(activity, TradeForeignSimulateStockSearchActivity.class);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.questionImg:
                // warningTexts holds the [title, content] pair from the response to request 330;
                // until that arrives, tapping does nothing.
                if (warningTexts != null) {
                    String titleText = warningTexts[0];
                    String contentText = warningTexts[1];
                    new CustomDialog(activity, null, false, titleText, contentText, "", "", "").show();
                }
                break;
            // A single tap sets stopped before calling the repeater, so it applies exactly one
            // step after its 100 ms delay and does not reschedule.
            case R.id.addNumBtn:// 加数量
                addNumRepeater.stopped = true;
                addNumRepeater.repeatQuantityStep();
                break;
            case R.id.minusNumBtn:// 减数量
                minusNumRepeater.stopped = true;
                minusNumRepeater.repeatQuantityStep();
                break;
            case R.id.addPriceBtn:// 加价格
                addPriceRepeater.stopped = true;
                addPriceRepeater.repeatPriceStep();
                break;
            case R.id.minusPriceBtn:// 减价格
                minusPriceRepeater.stopped = true;
                minusPriceRepeater.repeatPriceStep();
                break;
            case R.id.fourBtn:// 1/4
                fillQuantity(4);
                break;
            case R.id.threeBtn:// 1/3
                // In fragmentary mode the divisors shift down: 1/3 fills half and half fills
                // everything, while the all button opens the fund-type web page.
                if (fragmentaryMode) {
                    fillQuantity(2);
                } else {
                    fillQuantity(3);
                }
                break;
            case R.id.halfBtn:// 半仓
                if (fragmentaryMode) {
                    fillQuantity(1);
                } else {
                    fillQuantity(2);
                }
                break;
            case R.id.allBtn:// 全仓
                if (fragmentaryMode) {
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setRequestID(-1);
                    if (userTradeType == 0 && buySellType == 0) {
                        if (pageData != null) {
                            activityRequestContext.setUrl(pageData.getFundtypeurl());
                        }
                    }
                    activity.moveNextActivity(WebActivity.class, activityRequestContext);
                } else {
                    fillQuantity(1);
                }
                break;
            case askPriceTagAsk:
            case askPriceTagBid: {
                // Copies the quote row's price without its sign. Only positive values are written,
                // using Double's text form, so 12.3 becomes "12.3"; the write then fires
                // priceWatcher.
                TradeForeignAskData ask = (TradeForeignAskData) v.getTag();
                if (!StringUtils2.isEmpty(ask.getAskp())) {
                    String ask_old = ask.getAskp().replace("+", "").replace("-", "");

                    if (!StringUtils2.isEmpty(ask_old)) {
                        double curPrice = Double.parseDouble(ask_old);

                        if (curPrice > 0) {
                            priceEdit.setText(curPrice + "");
                        }
                    }
                }
            }
            break;
            // Hands the current price and quantity to the full order screen and closes this panel.
            case R.id.addOrdeerTxt:
                ForeignTradeManager.openBuyActivityWithPrice(activity, buySellType, requestContext.getStockName(), requestContext.getStockCode(), requestContext.getInnerCode(), requestContext.getStockMark(), requestContext.isHGTOrSGT(), priceEdit.getText().toString(), numEdit.getText().toString());
                VivoEventReporter.reportVivoEvent(activity, getTradeTag() + "_detailsetting");
                closeFragment();
                break;
            // Limit and odd-lot orders are sent with type 0, and only market orders with type 1.
            // Direction is passed as "B" or "S".
            case R.id.affirm_buy_button:
                if (buySellType == 0) { //买入
                    if (1 == priceType) {
                        //市价委托
                        sendOrderRequest(1, "B");
                    } else {
                        //限价委托
                        sendOrderRequest(0, "B");
                    }
                } else if (buySellType == 1) { // 卖出
                    if (1 == priceType) {
                        //市价委托
                        sendOrderRequest(1, "S");
                    } else {
                        //限价委托
                        sendOrderRequest(0, "S");
                    }
                }
                VivoEventReporter.reportVivoEvent(activity, getTradeTag() + "_orderconfirm");
                break;
            case R.id.questionFinancingImg:
                if (pageData != null && !StringUtils2.isEmpty(pageData.getHelpurl())) {
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setRequestID(-1);
                    activityRequestContext.setUrl(pageData.getHelpurl());
                    activity.moveNextActivity(WebActivity.class, activityRequestContext);
                }
                break;
            case R.id.topUPLlayout:
                if (!StringUtils2.isEmpty(fundTypeUrl)) {
                    AppNavigator.openWebUrl(fundTypeUrl);
                }
                break;
            // Blocked while a previous switch is still loading. Page data is cleared before the
            // type changes, and loadOpenAccountStatus either refreshes the data or queues request
            // 446. Checking the limit radio fires its listener, which resets priceType to 0.
            case R.id.foreign_real_trade:
                if (tradeState == 0) {
                    ToastTool.showToast("请勿太快切换交易Tab，可能引起数据错误");
                    return;
                }
                tradeState = 0;
                clearPageData();
                userTradeType = 0;
                tradeState = 0;
                ForeignTradeManager.setTradeType(activity, 0);
                // Skipped when an account still has to be opened, so the entry layout is not
                // rebuilt behind the account-opening panel.
                if (!needsOpenAccount()) {
                    refreshLayout();
                }

                loadOpenAccountStatus();
                rdoGroup.check(R.id.limited_price_rdobtn);
                priceLayout.setVisibility(View.VISIBLE);

                setPageState(1);
                VivoEventReporter.reportVivoEvent(activity, "jalterel_actualswitch");
                break;
            // Coming from real mode also requests the guide texts. Unlike the real tab, tradeState
            // is set back to 1 right away, and refreshLayout requests simulated page data for the
            // current code.
            case R.id.foreign_virtual_trade:
                if (tradeState == 0) {
                    ToastTool.showToast("请勿太快切换交易Tab，可能引起数据错误");
                    return;
                }
                tradeState = 0;

                if (userTradeType == 0) {
                    requestVirtualGuide();
                }
                clearPageData();
                userTradeType = 1;
                tradeState = 1;

                fullButtonLayout.setVisibility(View.VISIBLE);
                refreshLayout();
                ForeignTradeManager.setTradeType(activity, 1);
                rdoGroup.check(R.id.limited_price_rdobtn);
                priceLayout.setVisibility(View.VISIBLE);
                VivoEventReporter.reportVivoEvent(activity, "jalterel_simulateswitch");

                setPageState(1);
                break;
        }
    }


    /**
     * 快捷下单界面，根据流程不同设置不同状态
     */
    public void setPageState(int pageState) {
        // updateSkinAndButtons runs first, but its icon choice is overwritten by the reset just
        // below. Only state 1 reapplies the broker-switch icon, through updateButtonsVisibility.
        this.pageState = pageState;
        updateSkinAndButtons();

        if (stackDetailView != null) {
            stackDetailView.setVisibility(View.GONE);
        }
        if (openAccountView != null) {
            openAccountView.setVisibility(View.GONE);
        }
        fullImage.setVisibility(View.VISIBLE);
        fullImage.setImageResource(R.drawable.stock_more);
        fullImageTwo.setVisibility(View.GONE);

        // State 8 uses INVISIBLE, not GONE, so the order panels keep their space under the risk
        // notice. States 3, 4 and -4 show the result panel with a success or error icon.
        switch (pageState) {
            case 1:
                quickBuyinLayout.setVisibility(View.VISIBLE);
                quickBuyinButtonsLayout.setVisibility(View.VISIBLE);
                detailStackLayout.setVisibility(View.GONE);
                entrustLayout.setVisibility(View.GONE);
                openAccountButton.setVisibility(View.GONE);
                saveCheckButton.setVisibility(View.GONE);
                if (buySellType == 0) {
                    operateButton.setBackgroundResource(R.drawable.market_buy_red_selector_hkus);
                } else if (1 == buySellType) {
                    operateButton.setBackgroundResource(R.drawable.market_buy_blue_selector_hkus);
                }
                updateButtonsVisibility();
                riskIdentificationLayout.setVisibility(View.GONE);
                break;
            case 2:
                quickBuyinLayout.setVisibility(View.GONE);
                detailStackLayout.setVisibility(View.VISIBLE);
                entrustLayout.setVisibility(View.GONE);
                showCheckStateView.setVisibility(View.GONE);
                // Inflates the confirmation views that submitOrderCheck writes to right after
                // calling setPageState(2).
                inflateDetailView();
                fullImage.setImageResource(R.drawable.stock_back);
                riskIdentificationLayout.setVisibility(View.GONE);
                closeOutLayout.setVisibility(View.GONE);
                break;
            case 8:
                riskIdentificationLayout.setVisibility(View.VISIBLE);
                fullImage.setImageResource(R.drawable.stock_back);
                quickBuyinLayout.setVisibility(View.INVISIBLE);
                detailStackLayout.setVisibility(View.INVISIBLE);
                entrustLayout.setVisibility(View.INVISIBLE);
                closeOutLayout.setVisibility(View.GONE);
                break;
            case 3:
                quickBuyinLayout.setVisibility(View.INVISIBLE);
                detailStackLayout.setVisibility(View.VISIBLE);
                entrustLayout.setVisibility(View.VISIBLE);
                // Resource 0 clears the image, leaving the menu icon blank on result pages.
                fullImage.setImageResource(0);
                stackCheckStateImage.setImageResource(R.drawable.market_buy_right);
                saveCheckButton.proText.setText("查看委托");
                saveCheckButton.setVisibility(View.VISIBLE);
                riskIdentificationLayout.setVisibility(View.GONE);
                closeOutLayout.setVisibility(View.GONE);
                break;
            case -4:
            case 4:
                quickBuyinLayout.setVisibility(View.INVISIBLE);
                detailStackLayout.setVisibility(View.VISIBLE);
                entrustLayout.setVisibility(View.VISIBLE);
                fullImage.setImageResource(0);
                stackCheckStateImage.setImageResource(R.drawable.market_buy_error);
                saveCheckButton.proText.setText("重新下单");
                // Only the label differs for -4; the saveCheckButton listener sends -4 to the
                // top-up URL and 4 back to the entry page.
                if (-4 == pageState) {
                    saveCheckButton.proText.setText("立即入金");
                }
                saveCheckButton.setVisibility(View.VISIBLE);
                riskIdentificationLayout.setVisibility(View.GONE);
                closeOutLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * 填充详细信息界面
     */
    public void inflateDetailView() {
        // A ViewStub can be inflated only once, so the detail views are looked up on the first
        // call and only made visible on later calls.
        if (stackDetailView == null) {
            stackDetailView = ((ViewStub) contentView.findViewById(R.id.viewStub_quick_stack_detail)).inflate().findViewById(R.id.quick_stack_detail_layout);
            stockNameDetailText = (TextView) stackDetailView.findViewById(R.id.stock_name_txt);
            stackWarnText = (TextView) stackDetailView.findViewById(R.id.quick_stack_warn);
            stockPriceDetailText = (TextView) stackDetailView.findViewById(R.id.stock_price_txt);
            stockAmountDetailText = (TextView) stackDetailView.findViewById(R.id.stock_amount_txt);
            stockTotalDetailText = (TextView) stackDetailView.findViewById(R.id.stock_total_prices_txt);
            feeRateTitleText = (TextView) stackDetailView.findViewById(R.id.fee_rate_title_txt);
            feeRateValueText = (TextView) stackDetailView.findViewById(R.id.fee_rate_value_txt);
            affirmBuyButton = (Button) stackDetailView.findViewById(R.id.affirm_buy_button);
            noteText = (TextView) stackDetailView.findViewById(R.id.note_txt);
            prepostWarningText = (TextView) stackDetailView.findViewById(R.id.prepostOrMktordWarning);
            affirmBuyButton.setOnClickListener(this);
        }
        stackDetailView.setVisibility(View.VISIBLE);
    }


    /**
     * 填充开户页面
     */
    public void showOpenAccountView() {
        // Shown only with account data and outside simulated mode. The stub is inflated once, and
        // the listener is attached at the same time.
        if (openAccountData != null && 1 != userTradeType) {
            if (openAccountView == null) {
                openAccountView = ((ViewStub) contentView.findViewById(R.id.viewStub_open_account)).inflate().findViewById(R.id.quick_open_account_layout);
                quickSaleOpenAccountView = (HKUSQuickSaleOpenAccountView) openAccountView.findViewById(R.id.openAccountView);
                quickSaleOpenAccountView.setQSOAVCOnLickListener(new HKUSQuickSaleOpenAccountView.QuickSaleListener() {
                    @Override
                    public void onUnopened() {
                        // Assigns pageState directly, without setPageState, so the layouts stay as
                        // they are and only the menu icon and fullButtonLayout visibility change.
                        pageState = 5;
                        fullImage.setImageResource(R.drawable.stock_more);
                        if (userTradeType == 0 && (5 != pageState || !requestContext.isHGTOrSGT())) {
                            fullButtonLayout.setVisibility(View.GONE);
                            return;
                        }
                        if (userTradeType == 1) {
                            fullButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onActionClick() {
                        closeFragment();
                    }
                });
            }
            updateSkinAndButtons();
            openAccountView.setVisibility(View.VISIBLE);
            // The open-account view receives fullImage along with the data, and the quick-order
            // layout is hidden behind it.
            quickSaleOpenAccountView.bindData(openAccountData, fullImage);
            quickBuyinLayout.setVisibility(View.GONE);
            return;
        }
        if (openAccountView != null) {
            openAccountView.setVisibility(View.GONE);
        }

    }

    /**
     * 皮肤及实盘/模拟盘切换的显示状态
     */
    private void updateSkinAndButtons() {

        // Skin mode 1 swaps in the skin drawables for the four position buttons and the four
        // plus/minus buttons.
        switch (MyApplication.SKIN_MODE) {
            case 1:
                allButton.setBackgroundResource(R.drawable.button_foreign_position_skin);
                halfButton.setBackgroundResource(R.drawable.button_foreign_position_skin);
                threeButton.setBackgroundResource(R.drawable.button_foreign_position_skin);
                fourButton.setBackgroundResource(R.drawable.button_foreign_position_skin);
                addPriceLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg_skin);
                minusPriceLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg_skin);
                addNumLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg_skin);
                minusNumLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg_skin);
                break;
            default:
                allButton.setBackgroundResource(R.drawable.button_foreign_position);
                halfButton.setBackgroundResource(R.drawable.button_foreign_position);
                threeButton.setBackgroundResource(R.drawable.button_foreign_position);
                fourButton.setBackgroundResource(R.drawable.button_foreign_position);
                addPriceLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg);
                minusPriceLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg);
                addNumLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg);
                minusNumLayout.setBackgroundResource(R.drawable.shape_button_addorminus_red_bg);
                break;
        }

        // The selected tab gets colour C17 and its underline image. The other tab is white in skin
        // mode 1 and C1 otherwise.
        if (userTradeType == 0) {
            realTradeText.setTextColor(activity.getResColor(com.tordevik.trade.R.color.C17));
            realTradeImage.setVisibility(View.VISIBLE);
            if (MyApplication.SKIN_MODE == 1) {
                virtualTradeText.setTextColor(Color.WHITE);
            } else {
                virtualTradeText.setTextColor(activity.getResColor(R.color.C1));
            }

            virtualTradeImage.setVisibility(View.GONE);
        } else if (1 == userTradeType) {
            virtualTradeText.setTextColor(activity.getResColor(com.tordevik.trade.R.color.C17));
            virtualTradeImage.setVisibility(View.VISIBLE);
            if (MyApplication.SKIN_MODE == 1) {
                realTradeText.setTextColor(Color.WHITE);
            } else {
                realTradeText.setTextColor(activity.getResColor(R.color.C1));
            }
            realTradeImage.setVisibility(View.GONE);
        }

        //沪深港通时显示切换券商图标
        if ((1 == pageState || 5 == pageState) && requestContext.isHGTOrSGT() && userTradeType == 0) {
            fullImage.setVisibility(View.GONE);
            fullImageTwo.setVisibility(View.VISIBLE);
            fullImageTwo.setImageResource(R.drawable.change_brokers);
        } else {
            fullImage.setVisibility(View.VISIBLE);
            fullImage.setImageResource(R.drawable.stock_more);
            fullImageTwo.setVisibility(View.GONE);
        }

    }

    /**
     * 底部button的显示
     */
    private void updateButtonsVisibility() {
        // For buys in real mode the broker icon shows in states 1 and 5; for sells only in state
        // 1.
        if (buySellType == 0) {
            saleLayout.setVisibility(View.GONE);
            if (userTradeType == 0) {
                //沪深港通时显示切换券商图标
                if ((1 == pageState || 5 == pageState) && requestContext.isHGTOrSGT()) {
                    fullImage.setVisibility(View.GONE);
                    fullImageTwo.setVisibility(View.VISIBLE);
                    fullImageTwo.setImageResource(R.drawable.change_brokers);
                } else {
                    fullImage.setVisibility(View.VISIBLE);
                    fullImage.setImageResource(R.drawable.stock_more);
                    fullImageTwo.setVisibility(View.GONE);
                }
                orderTypeLayout.setVisibility(View.VISIBLE);
            } else if (1 == userTradeType) {
                orderTypeLayout.setVisibility(View.VISIBLE);
                closeOutLayout.setVisibility(View.GONE);
            }
        } else if (1 == buySellType) {
            closeOutLayout.setVisibility(View.GONE);
            if (userTradeType == 0) {
                //沪深港通时显示切换券商图标
                if (1 == pageState && requestContext.isHGTOrSGT()) {
                    fullImage.setVisibility(View.GONE);
                    fullImageTwo.setVisibility(View.VISIBLE);
                    fullImageTwo.setImageResource(R.drawable.change_brokers);
                } else {
                    fullImage.setVisibility(View.VISIBLE);
                    fullImage.setImageResource(R.drawable.stock_more);
                    fullImageTwo.setVisibility(View.GONE);
                }
            } else {
                orderTypeLayout.setVisibility(View.VISIBLE);
                saleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 填充数量信息
     */
    private void fillQuantity(int scale) {
        // Divides the maximum by scale. Real non-short buys take maxLoanQty in place of maxBuyQty,
        // and simulated buys recompute through calcMaxLots. Non-odd buys are rounded down to whole
        // lots. For example, max 650, scale 2 and lot 100 gives 325, then 300.
        try {
            if (pageData != null && !StringUtils2.isEmpty(maxBuyQty)) {
                int max = Integer.parseInt(maxBuyQty.replace("股", ""));
                int quantity = max / scale;

                if (userTradeType == 0 && buySellType == 0 && !"1".equals(pageData.getIsshort()) && !StringUtils2.isEmpty(maxLoanQty) && !StringUtils2.isEmpty(maxLoanQty.replace("股", ""))) {
                    max = Integer.parseInt(maxLoanQty.replace("股", ""));
                    quantity = max / scale;
                }

                if (4 != priceType) {
                    // 不是碎股
                    if (buySellType == 0) {//买入
                        if (userTradeType == 1) {
                            quantity = calcMaxLots(scale);
                        }
                        int lots = Integer.parseInt(pageData.getLots());
                        quantity = quantity - quantity % lots;
                    } else if (buySellType == 1) {//卖出
                        int lots = Integer.parseInt(pageData.getLots());
                        if ("HK".equals(market) || "US".equals(market)) {
                            // 港股、美股不足一手时不取整
                            if (quantity >= lots) {
                                quantity = quantity - quantity % lots;
                            }
                        } else if (1 != scale) {
                            quantity = quantity - quantity % lots;
                        }
                    }
                }

                String sQuantity = "" + quantity;
                numEdit.setText(sQuantity);

                // The cursor is moved to the end only for results of 1 to 9 characters.
                if (!StringUtils2.isEmpty(sQuantity) && sQuantity.length() >= 1 && sQuantity.length() <= 9) {
                    numEdit.setSelection(sQuantity.length());
                }
            }

            String action = "";

            // Maps the button to the event suffix: full position reports "4", half "3", a third
            // "2", a quarter "1".
            if (1 == scale) {
                action = "4";
            } else if (2 == scale) {
                action = "3";
            } else if (3 == scale) {
                action = "2";
            } else if (4 == scale) {
                action = "1";
            }

            VivoEventReporter.reportVivoEvent(activity, getTradeTag() + "_option" + action);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下单前检查条件
     */
    private void submitOrderCheck() {
        // Checks code, price and quantity in that order, stopping at the first failure. Market and
        // odd-lot orders need no typed price. Then lot rules, then short rules, and finally either
        // the risk notice or the confirmation page.
        if (pageData == null)
            return;

        String code = stockCodeEdit.getText().toString();
        if (StringUtils2.isEmpty(code)) {
            ToastTool.showToast("请输入股票代码");
            return;
        } else if (1 != priceType && 4 != priceType && StringUtils2.isEmpty(priceEdit.getText().toString())) {
            ToastTool.showToast("请输入价格");
            return;

        } else if (StringUtils2.isEmpty(numEdit.getText().toString())) {
            ToastTool.showToast("请输入数量");
            return;
        }

        String negoNum = numEdit.getText().toString(); // 委托数量

        if (!checkQuantity(negoNum)) {
            return;
        }

        if (pageData != null && "1".equals(pageData.getIsshort())) {//港股做多做空
            if (buySellType == 0) {//买入
                if (!StringUtils2.isEmpty(pageData.getBuyqty())) {
                    // On a short page a buy may not exceed the server's cover quantity in buyqty.
                    if (Integer.parseInt(negoNum) > Integer.parseInt(pageData.getBuyqty())) {
                        ToastTool.showToast("请先平仓空头持仓后再进行做多交易");
                        return;
                    }
                }

            } else if (1 == buySellType) {//卖出
                // A short sell is compared with the number that updateQuantityHint wrote into
                // availableNumText.
                if (availableNumText != null && !StringUtils2.isEmpty(availableNumText.getText().toString())) {
                    if (Integer.parseInt(negoNum) > Integer.parseInt(availableNumText.getText().toString())) {
                        ToastTool.showToast("可沽出数量不足");
                        return;
                    }
                }
            }
        }

        String bsTypeText = "买入";

        if (buySellType == 1) {// 卖出
            Double.parseDouble(maxBuyQty);

            bsTypeText = "卖出";
        }

        String _orderPrice = priceEdit.getText().toString();
        String orderMoney = orderMoneyText.getText().toString();

        orderPrice = _orderPrice; // 保存

        // Market and odd-lot orders replace the price and amount with PriceCalculator's figures.
        // With last 10.00, step 0.01 and a buy of 200, this shows "10.05(市价)" and 2010.00.
        if (1 == priceType || 4 == priceType) {// 市价委托
            PriceCalculator priceCalculator = new PriceCalculator().calculate();
            _orderPrice = priceCalculator.getPrice().replace("+", "").replace("-", "") + "(市价)";
            orderMoney = priceCalculator.getAmount();
            orderPrice = priceCalculator.getPrice().replace("+", "").replace("-", "");
        }

        // The risk notice appears once per attempt; its button calls back in while pageState is 8,
        // which goes straight to the confirmation page.
        if (!StringUtils2.isEmpty(pageData.getWarningconfirm()) && 8 != pageState) {
            //有风险内容显示
            showRiskWarning();
        } else {
            setPageState(2); //显示第二界面 - 详情

            // A server button title, when present, replaces the plain buy/sell word in the prompt
            // and the confirm button.
            if (!StringUtils2.isEmpty(pageData.getBtn1title()))
                bsTypeText = pageData.getBtn1title();
            stockNameDetailText.setText("股票：" + stockNameText.getText().toString() + "(" + stockCode + ")");
            stockPriceDetailText.setText(_orderPrice);

            stockAmountDetailText.setText(numEdit.getText().toString());

            stockTotalDetailText.setText(orderMoney);

            // 手续费
            if ("1".equals(pageData.getIsshort())) {
                feeRateTitleText.setText(pageData.getFeeRateTitle());
                feeRateValueText.setText(pageData.getFeeRateValue());
            }

            if (buySellType == 0) {//买入
                stackWarnText.setTextColor(activity.getResColor(R.color.color_standard_gray));
                stackWarnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                stackWarnText.setText("是否确认" + bsTypeText + "以上委托？");
                affirmBuyButton.setBackgroundResource(R.drawable.market_buy_red_hkus);
            } else if (1 == buySellType) {
                stackWarnText.setTextColor(activity.getResColor(R.color.color_standard_gray));
                stackWarnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                stackWarnText.setText("是否确认" + bsTypeText + "以上委托？");
                affirmBuyButton.setBackgroundResource(R.drawable.market_buy_blue_hkus);
            }

            if (StringUtils2.isEmpty(pageData.getWarning()) && StringUtils2.isEmpty(pageData.getWarning()) && StringUtils2.isEmpty(pageData.getNote())) {
                noteText.setVisibility(View.GONE);
            } else {
                // Shows the server warning in red when there is one. For real non-short buys that
                // use financing, the financing note then takes its place.
                if (!StringUtils2.isEmpty(pageData.getWarning())) {
                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText(pageData.getWarning());
                    noteText.setTextColor(activity.getResColor(R.color.color_standard_red));
                } else if ("1".equals(pageData.getIsshort()) && !StringUtils2.isEmpty(pageData.getWarning())) {
                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText(pageData.getWarning());
                    noteText.setTextColor(activity.getResColor(R.color.color_standard_red));
                }

                if (1 == loanForBuy && userTradeType == 0 && buySellType == 0 && !"1".equals(pageData.getIsshort())) {
                    if (!StringUtils2.isEmpty(pageData.getNote())) {
                        noteText.setText(pageData.getNote());
                        noteText.setVisibility(View.VISIBLE);
                        noteText.setTextColor(activity.getResColor(R.color.color_standard_red));
                    }
                }

                // Notes longer than 25 characters drop from 12sp to 10sp.
                if (noteText.getText().toString().length() > 25) {
                    noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            }

            // Limit orders show the pre/post-market warning; market and odd-lot orders show the
            // market-order warning.
            if (StringUtils2.isEmpty(pageData.getPrepostwarning()) && StringUtils2.isEmpty(pageData.getMktordwarning())) {
                prepostWarningText.setVisibility(View.GONE);
            } else {
                if (priceType == 0) {
                    prepostWarningText.setVisibility(View.VISIBLE);
                    prepostWarningText.setText(pageData.getPrepostwarning());
                } else if (priceType == 1 || priceType == 4) {
                    prepostWarningText.setVisibility(View.VISIBLE);
                    prepostWarningText.setText(pageData.getMktordwarning());
                }
            }

            affirmBuyButton.setText("确认" + bsTypeText);
        }


    }

    private TextView stockNameDetailText, stockPriceDetailText, stockAmountDetailText, stockTotalDetailText, feeRateTitleText, feeRateValueText;
    private TextView noteText, prepostWarningText;

    private Button affirmBuyButton;

    /**
     * 下单请求
     *
     * @param orderType 填充类型 默认0 市价传1
     * @param bsType    买卖方向 B/S
     */
    private void sendOrderRequest(int orderType, String bsType) {
        // The quantity is read from the confirmation page, not from numEdit, so the order matches
        // what was confirmed. Nothing is sent without page data, price, quantity and code.
        String price = orderPrice;
        String quantity = stockAmountDetailText.getText().toString();

        if (pageData == null)
            return;

        if (StringUtils2.isEmpty(price) || StringUtils2.isEmpty(quantity) || StringUtils2.isEmpty(stockCode))
            return;

        ActivityRequestContext context = new ActivityRequestContext();
        if (userTradeType == 0) {
            //实盘
            context.setRequestID(233);
        } else if (userTradeType == 1) {
            //模拟盘
            context.setRequestID(255);
        }
        context.setStockCode(stockCode);
        context.setStockName(requestContext.getStockName());
        context.setInnerCode(requestContext.getInnerCode());
        context.setStockMark(market);
        context.setMainCount(quantity);
        context.setNewPrice(price);
        // The same order type also goes out as the forceOnlyRTH text, "0" or "1".
        context.setType(orderType);
        context.setForceOnlyRTH(String.valueOf(orderType));
        context.setBsType(bsType);
        context.setLoanForBuy(loanForBuy);

        context.setHGTOrSGT(requestContext.isHGTOrSGT());

        if (4 == priceType) {
            //碎股
            context.setIsodd("1");
        } else {
            context.setIsodd("0");
        }

        if (pageData != null && !StringUtils2.isEmpty(pageData.getIsshort())) {
            //港股做多做空
            context.setIsshort(pageData.getIsshort());
        }

        // Replacing the field keeps the order's context for later handlers, such as the password
        // screen opened on error 2. The loading dialog is hidden when request 233 or 255 returns
        // or fails.
        requestContext = context;
        if (activity != null) {
            activity.addRequestToRequestCache(context);
        }

        showLoadingDialog("处理中");
    }

    private String[] warningTexts;

    /**
     * Returns {title, content}, or null for empty input. Content holds each "datas" text on its
     * own line, then rateText, then key=value rate lines. For rates [{A,1%},{B,2%}] this gives
     * "A=1%\r\nB=2%". A JSON error is printed and whatever was already built is returned.
     */
    private String[] parseWarningText(String text) {

        StringBuilder titleBuilder = new StringBuilder();
        String title = "";

        if (StringUtils2.isEmpty(text))
            return null;

        try {
            JSONObject jsonObj = new JSONObject(text);

            //标题
            if (!jsonObj.isNull("title"))
                title = jsonObj.getString("title");

            //文字性描述
            if (!jsonObj.isNull("datas")) {
                JSONArray arrays = jsonObj.getJSONArray("datas");
                for (int j = 0; j < arrays.length(); j++) {
                    JSONObject obj = arrays.getJSONObject(j);

                    if (!obj.isNull("text")) {
                        titleBuilder.append(obj.getString("text")).append("\r\n");
                    }
                }
            }

            //费率说明
            if (!jsonObj.isNull("rateText")) {
                titleBuilder.append("\r\n").append(jsonObj.getString("rateText")).append("\r\n");
            }

            if (!jsonObj.isNull("rate")) {
                JSONArray arrays = jsonObj.getJSONArray("rate");
                for (int j = 0; j < arrays.length(); j++) {
                    JSONObject obj = arrays.getJSONObject(j);
                    if (!obj.isNull("key")) {
                        titleBuilder.append(obj.getString("key")).append("=");
                    }
                    if (!obj.isNull("value")) {
                        titleBuilder.append(obj.getString("value"));
                        if (j != arrays.length() - 1) {
                            titleBuilder.append("\r\n");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = titleBuilder.toString();
        String[] contents = {title, content};
        return contents;
    }

    /**
     * Queues request 330, whose response parseWarningText turns into warningTexts. The local
     * context shadows the field of the same name.
     */
    private void requestVirtualGuide() {//请求提示说明文字
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(330);
        if (activity != null) {
            activity.addRequestToRequestCache(requestContext);
        }
    }

    /**
     * Prefix for analytics event names; it is empty for any account type other than 0 or 1.
     */
    private String getTradeTag() {
        String tag = "";
        if (userTradeType == 0) {
            tag = "jalterel";
        } else if (1 == userTradeType) {
            tag = "simulatequicktrade";
        }
        return tag;
    }

    /**
     * 减价格
     */
    private StepRepeater minusPriceRepeater;

    /**
     * 加价格
     */
    private StepRepeater addPriceRepeater;

    /**
     * 减数量
     */
    private StepRepeater minusNumRepeater;

    /**
     * 加数量
     */
    private StepRepeater addNumRepeater;

    /**
     * 增加数量/减少数量 持续执行，长按快速加减
     */
    private class StepRepeater {
        /**
         * 合约市场
         */
        String market;

        /**
         * 持续加减的编辑框
         */
        EditText targetEdit;

        /**
         * 是否增加
         */
        boolean isAdd;

        /**
         * 停止标记
         */
        boolean stopped;

        /**
         * 关联的价格View
         */
        EditText priceEdit;

        /**
         * 减数量步长提示
         */
        TextView minHintView;

        /**
         * 加数量步长提示
         */
        TextView maxHintView;

        /**
         * market is copied when setEvent runs, so a repeater keeps that value even after
         * bindPageData replaces the fragment's market. The price repeaters are also given numEdit,
         * but only priceEdit is used by repeatPriceStep.
         */
        public StepRepeater(String market, EditText priceEdit, EditText targetEdit, boolean isAdd) {
            this.market = market;
            this.targetEdit = targetEdit;
            this.priceEdit = priceEdit;
            this.isAdd = isAdd;
        }

        /**
         * 持续加减数量
         */
        private void repeatQuantityStep() {
            // Each pass waits 100 ms and reschedules itself until stopped is set by a tap, a
            // release or a cancel. When decreasing an empty field, stopped is set so the loop ends
            // after that pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String numText = targetEdit.getText().toString();
                    if (pageData != null) {
                        if (StringUtils2.isEmpty(numText)) {
                            if (!isAdd)
                                stopped = true;

                            numText = "0";
                        }

                        int num;
                        int lot;
                        int stepValue;

                        num = Integer.parseInt(numText);

                        if (!StringUtils2.isEmpty(pageData.getLots())) {
                            lot = Integer.parseInt(pageData.getLots());
                            // The step is one lot, or 1 for odd-lot orders. For US and market id 2
                            // it grows ×10 from 30 and ×100 from 300, so lot 1 at 45 steps to 55.
                            // A result at or below 0 empties the field.
                            stepValue = (4 == priceType) ? 1 : lot;

                            if ("US".equals(market) || 2 == StockMarketUtils.getMarketId(market)) {
                                if (num >= 30 && num < 300) {
                                    stepValue *= 10;
                                } else if (num >= 300) {
                                    stepValue *= 100;
                                }

                                if (minHintView != null && maxHintView != null) {
                                    minHintView.setText(String.valueOf(stepValue));
                                    maxHintView.setText(String.valueOf(stepValue));
                                }
                            }

                            int targetQuantity = isAdd ? num + stepValue : num - stepValue;
                            if (targetQuantity > 0) {
                                targetEdit.setText(targetQuantity + "");
                            } else if (targetQuantity <= 0) {
                                targetEdit.setText("");
                            }
                        }

                        String _quantity = targetEdit.getText().toString();

                        if (!StringUtils2.isEmpty(_quantity) && _quantity.length() > 0) {
                            targetEdit.setSelection(_quantity.length());
                        }
                    }

                    if (!stopped) {
                        repeatQuantityStep();
                    }
                }
            }, 100);
        }

        /**
         * 持续加减价格
         */
        private void repeatPriceStep() {
            // Same 100 ms loop for prices. Empty text or a lone "." counts as 0. The step is added
            // or subtracted and the result formatted to priceDecimals, so 12.34 + 0.01 gives
            // 12.35. Results at or below 0 empty the field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Double newPrice;
                    String priceText = priceEdit.getText().toString();
                    if (pageData != null) {
                        newPrice = (StringUtils2.isEmpty(priceText) || ".".equals(priceText) ? 0.0 : Double.parseDouble(priceText));
                        if (!StringUtils2.isEmpty(pageData.getPriceStep())) {
                            double addV = Double.parseDouble(pageData.getPriceStep());

                            newPrice = isAdd ? StringUtils2.add(newPrice, addV) : StringUtils2.subtract(newPrice, addV);

                            if (newPrice > 0) {
                                priceEdit.setText(StringUtils2.formatDecimal(newPrice + "", priceDecimals));
                            } else if (newPrice <= 0) {
                                priceEdit.setText("");
                            }
                        }
                    }

                    if (!stopped) {
                        repeatPriceStep();
                    }
                }
            }, 100);
        }

        /**
         * 关联加减数量的步长提示
         */
        public void bindHintViews(TextView minHintView, TextView maxHintView) {
            // Both hint views must be given; if either is null the call is ignored and the step
            // labels are not updated.
            if (minHintView == null || maxHintView == null)
                return;

            this.minHintView = minHintView;
            this.maxHintView = maxHintView;
        }

    }

    private int priceType; // 委托类型 0:限价 1:市价 4:碎股

    /**
     * 设置点击事件
     */
    private void setEvent() {

        // Must run after initView and initData: every listener needs bound views, and the
        // repeaters copy the market that initData set.
        fullButtonLayout.setOnClickListener(this);
        closeButtonLayout.setOnClickListener(this);

        realTradeText.setOnClickListener(this);
        virtualTradeText.setOnClickListener(this);
        openAccountButton.setOnClickListener(this);
        priceEdit.addTextChangedListener(priceWatcher);
        numEdit.addTextChangedListener(quantityWatcher);
        operateButton.setOnClickListener(this);

        fourButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        minusPriceLayout.setOnClickListener(this);
        minusPriceLayout.setOnLongClickListener(this);
        minusPriceLayout.setOnTouchListener(this);
        minusPriceRepeater = new StepRepeater(market, priceEdit, numEdit, false);

        addPriceLayout.setOnClickListener(this);
        addPriceLayout.setOnLongClickListener(this);
        addPriceLayout.setOnTouchListener(this);
        addPriceRepeater = new StepRepeater(market, priceEdit, numEdit, true);

        minusNumLayout.setOnClickListener(this);
        minusNumLayout.setOnLongClickListener(this);
        minusNumLayout.setOnTouchListener(this);
        minusNumRepeater = new StepRepeater(market, priceEdit, numEdit, false);
        minusNumRepeater.bindHintViews(minusNumPer, addNumPer);

        addNumLayout.setOnClickListener(this);
        addNumLayout.setOnLongClickListener(this);
        addNumLayout.setOnTouchListener(this);
        addNumRepeater = new StepRepeater(market, priceEdit, numEdit, true);
        addNumRepeater.bindHintViews(minusNumPer, addNumPer);

        addOrderText.setOnClickListener(this);
        topUpLayout.setOnClickListener(this);

        // priceType is set before togglePriceMode because togglePriceMode calls
        // calculateMaxQuantity, which reads it. The amount and bottom labels are refreshed
        // afterwards.
        rdoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if (R.id.limited_price_rdobtn == id) {
                    // 限价委托
                    priceType = 0;
                    togglePriceMode(true);
                    priceLayout.setVisibility(View.VISIBLE);
                } else if (R.id.market_price_rdobtn == id) {
                    // 市价委托
                    priceType = 1;
                    togglePriceMode(false);
                    priceLayout.setVisibility(View.GONE);
                } else if (R.id.fragmentaryStockRdobtn == id) {
                    priceType = 4;
                    togglePriceMode(false);
                    priceLayout.setVisibility(View.GONE);
                }

                updateOrderButton();
                updateBottomInfo(pageData);
            }
        });

        // Ignored on the confirmation page. State 3 finishes, 4 returns to entry, and -4 opens the
        // top-up URL or shows a toast. Any other state opens the full order screen and closes this
        // panel.
        saveCheckButton.setOnlickListener(new HaveProButton.OnProClickListener() {
            @Override
            public void onProClick(View view) {
                if (2 != pageState) {
                    if (3 == pageState) {//查看委托
                        finishAction();
                        VivoEventReporter.reportVivoEvent(activity, getTradeTag() + "_accomplish");
                    } else if (4 == pageState) {//重新下单
                        setPageState(1);
                        VivoEventReporter.reportVivoEvent(activity, getTradeTag() + "_accomplish");
                    } else if (-4 == pageState) {//立即入金
                        if (!StringUtils2.isEmpty(fundTypeUrl)) {
                            AppNavigator.openWebUrl(fundTypeUrl);
                            closeFragment();
                        } else {
                            ToastTool.showToast("网络错误请重试");
                            closeFragment();
                        }
                    } else {
                        ForeignTradeManager.openBuyActivity(activity, buySellType, requestContext.getStockName(), requestContext.getStockCode(), requestContext.getInnerCode(), requestContext.getStockMark());
                        closeFragment();
                    }
                }
            }
        });
    }

    /**
     * 下单成功之后的处理
     */
    public void finishAction() {
        // Real accounts open the account web page with a flag that is true only for limit orders;
        // simulated accounts go through openVirtualAccount. The panel is closed in both cases.
        if (userTradeType == 0) {
            ForeignTradeManager.openOpenAccountWeb(activity, priceType == 0);
        } else if (1 == userTradeType) {
            openVirtualAccount();
        }

        closeFragment();
    }

    /**
     * Removes the panel from whichever fragment manager holds it: the parent's child manager when
     * nested, otherwise the activity's.
     */
    public void closeFragment() {
        if (getParentFragment() != null) {
            getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commit();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * 是否需要开户
     */
    private boolean needsOpenAccount() {
        // Any cached status text means no opening is needed. Otherwise it returns true only for
        // status data whose account id is empty or "0" and whose open URL is present.
        if (!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue))
            return false;

        OpenAccountData data = MyApplication.getInstance().userOpenAccountStatus;

        if (data != null && (StringUtils2.isEmpty(data.getWaipanAccountID()) || "0".equals(data.getWaipanAccountID())) && (!StringUtils2.isEmpty(data.getWaipanOpenUrl())))
            return true;

        return false;
    }

    public void loadOpenAccountStatus() {
        // With cached status it refreshes page data, or just re-enables tab switching when there
        // is no code; without it, it queues request 446, whose handler refreshes and shows the
        // open-account view.
        if (!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {

            if (!StringUtils2.isEmpty(stockCode)) {
                refreshData();
            } else {
                tradeState = 1;
            }
        } else {
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(446);
            if (activity != null) {
                activity.addRequestToRequestCache(requestContext);
            }
        }
    }

    /**
     * Called first in onViewCreated, so requestContext is filled before initData reads it. The key
     * names must match those written in newInstance.
     */
    public void readArguments() {
        arguments = getArguments();
        requestContext.setStockName(arguments.getString("stockName"));
        requestContext.setStockCode(arguments.getString("stockCode"));
        requestContext.setInnerCode(arguments.getString("innerCode"));
        requestContext.setStockMark(arguments.getString("market"));
        requestContext.setNewPrice(arguments.getString("newPrice"));
        requestContext.setBuySellType(arguments.getInt("buySellType"));
        requestContext.setUserTradeType(arguments.getInt("tradeType"));
        requestContext.setHGTOrSGT(arguments.getBoolean("isHGTOrSGT"));
        buyPriceArg = QuoteFormatter.stripSignOrDefault(arguments.getString("buyPrice"), "");
        sellPriceArg = QuoteFormatter.stripSignOrDefault(arguments.getString("sellPrice"), "");
    }

    /**
     * The request id follows direction and account type (227/234 real, 252/253 simulated). It is
     * queued only with a code, and for real accounts only once no account opening is pending.
     */
    protected void refreshData() {
        ActivityRequestContext _requestContext = new ActivityRequestContext();
        _requestContext.setStockCode(stockCode);
        _requestContext.setStockMark(market);

        if (buySellType == 0) { //买入
            if (userTradeType == 0) {
                //实盘
                _requestContext.setRequestID(227);
            } else if (userTradeType == 1) {
                //模拟盘
                _requestContext.setRequestID(252);
            }
        } else if (buySellType == 1) { //卖出
            if (userTradeType == 0) {
                //实盘
                _requestContext.setRequestID(234);
            } else if (userTradeType == 1) {
                //模拟盘
                _requestContext.setRequestID(253);
            }
        }
        if (!StringUtils2.isEmpty(stockCode) && (userTradeType == 0 && !needsOpenAccount() || userTradeType == 1)) {
            if (activity != null) {
                activity.addRequestToRequestCache(_requestContext);
            }
        }
    }

    /**
     * Binds every view field. Some lookups go through the activity's $ helper, and contentFrame is
     * looked up on the host activity, not inside this view.
     */
    @Override
    protected void initView(View view) {
        contentView = view;

        realAccountLayout = (RelativeLayout) view.findViewById(R.id.foreign_real_rllayout);


        saveCheckButton = (HaveProButton) view.findViewById(R.id.quick_save_check_button);

        // 检测结果
        showCheckStateView = (CheckStateView) view.findViewById(R.id.show_check_state_view); // 界面状态检查指示View

        quickBuyinLayout = (LinearLayout) view.findViewById(R.id.quick_buyin); // 快捷交易
        quickBuyinButtonsLayout = (LinearLayout) view.findViewById(R.id.quick_buyin_buttons); // 快捷交易
        openAccountButton = (Button) view.findViewById(R.id.quick_save_open_button);

        detailStackLayout = (LinearLayout) view.findViewById(R.id.detail_quick_stack);
        simulationLayout = (RelativeLayout) view.findViewById(R.id.simulation_rlayout);
        saleLayout = (RelativeLayout) view.findViewById(R.id.sale_rlayout);
        closeButtonLayout = (RelativeLayout) view.findViewById(R.id.closeBtnRTlayout);
        fullButtonLayout = (RelativeLayout) view.findViewById(R.id.fullBtnRTlayout);
        fullImage = (ImageView) view.findViewById(R.id.fullImg);
        fullImageTwo = (ImageView) view.findViewById(R.id.fullImgTwo);

        entrustLayout = (LinearLayout) view.findViewById(R.id.entrust_lnayout); // 委托信息

        stackCheckStateImage = (ImageView) view.findViewById(R.id.stack_check_state_img);
        stackCheckStateText = (TextView) view.findViewById(R.id.stack_check_state_text);


        riskIdentificationLayout = (RelativeLayout) view.findViewById(R.id.risk_identification_llayout);
        riskIdentificationText = (TextView) view.findViewById(R.id.risk_identification_txt);
        riskIdentificationButton = (Button) view.findViewById(R.id.risk_identification_btn);
        closeOutLayout = (RelativeLayout) view.findViewById(R.id.close_out_rlayout);


        buyTitleText = (TextView) view.findViewById(R.id.buytitle);
        buyQtyText = (TextView) view.findViewById(R.id.buyqty);
        shortBuyMsgText = (TextView) view.findViewById(R.id.shortbuymsg);

        cashOrFinancingLayout = (LinearLayout) view.findViewById(R.id.cash_or_financing_llayout);
        cashBuyText = (TextView) view.findViewById(R.id.cash_buy_txt);
        financingBuyText = (TextView) view.findViewById(R.id.financing_buy_txt);
        topUpLayout = (LinearLayout) view.findViewById(R.id.topUPLlayout);

        titleBackLayout = (RelativeLayout) view.findViewById(R.id.titleBackBtn);
        selectTradeTypeLayout = (RelativeLayout) view.findViewById(R.id.selectTradeTypeLayout);
        mainTitleView = (TextView) view.findViewById(R.id.mainTitleView);
        switchTypeLayout = (RelativeLayout) view.findViewById(R.id.foreignSwitchTypeLayout);

        realTradeText = (TextView) view.findViewById(R.id.foreign_real_trade);
        virtualTradeText = (TextView) view.findViewById(R.id.foreign_virtual_trade);

        realTradeImage = (ImageView) view.findViewById(R.id.foreign_real_trade_img);
        virtualTradeImage = (ImageView) view.findViewById(R.id.foreign_virtual_trade_img);

        stockCodeEdit = (EditText) view.findViewById(R.id.stockCodeEdit);
        stockNameText = (TextView) view.findViewById(R.id.stockName);
        minusPriceLayout = (LinearLayout) view.findViewById(R.id.minusPriceBtn);
        addPriceLayout = (LinearLayout) view.findViewById(R.id.addPriceBtn);
        minusNumLayout = (LinearLayout) view.findViewById(R.id.minusNumBtn);
        addNumLayout = (LinearLayout) view.findViewById(R.id.addNumBtn);
        priceEdit = (EditText) view.findViewById(R.id.priceEdit);
        numEdit = (EditText) view.findViewById(R.id.numEdit);
        fourButton = (Button) view.findViewById(R.id.fourBtn);
        threeButton = (Button) view.findViewById(R.id.threeBtn);
        halfButton = (Button) view.findViewById(R.id.halfBtn);
        allButton = (Button) view.findViewById(R.id.allBtn);

        minusPer = (TextView) view.findViewById(R.id.minusPer);
        addPer = (TextView) view.findViewById(R.id.addPer);

        minusNumPer = (TextView) view.findViewById(R.id.minusNumPer);
        addNumPer = (TextView) view.findViewById(R.id.addNumPer);

        orderMoneyText = (TextView) view.findViewById(R.id.orderMoney);
        orderMoneyRightText = (TextView) view.findViewById(R.id.orderMoneyRightTxt);
        availableNumText = (TextView) view.findViewById(R.id.availableNum);
        orderMoneyTipText = (TextView) view.findViewById(R.id.orderMoneyTip);
        availableNumTipLayout = (LinearLayout) view.findViewById(R.id.availableNumTipLnlayout);
        availableNumTipText = (TextView) view.findViewById(R.id.availableNumTip);
        operateButton = (Button) view.findViewById(R.id.operateCustomButton);

        orderTypeLayout = (RelativeLayout) view.findViewById(R.id.orderTypeLlayout);

        rdoGroup = (RadioGroup) activity.$(R.id.rdobtn_rdGroup, view);
        limitedPriceRadio = (RadioButton) activity.$(R.id.limited_price_rdobtn, view);
        marketPriceRadio = (RadioButton) activity.$(R.id.market_price_rdobtn, view);
        fragmentaryStockRadio = (RadioButton) activity.$(R.id.fragmentaryStockRdobtn, view);
        addOrderText = (TextView) activity.$(R.id.addOrdeerTxt, view);
        priceLayout = (RelativeLayout) activity.$(R.id.price_rllayout, view);

        contentFrame = (FrameLayout) getActivity().findViewById(R.id.fragmentContent);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SystemBasicSubActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (SystemBasicSubActivity) getActivity();
    }


    @Override
    public void requestData() {

    }


    /**
     * Handles every response by request id, and any exception is printed, not rethrown. Page
     * responses bind or clear data, order responses go to handleOrderResult, 330 fills the warning
     * texts, 446 loads account status, and 232 is passed to ForeignTradeManager.
     */
    @Override
    public void updateViewData(int requestId, String result, String param) {
        try {
            // Simulated page data: success binds it, and any other result clears the page.
            if (requestId == 252 || requestId == 253) {
                TradeForeignBasicData basicData = ResponseParser3.parseBasicData(result);
                if (basicData != null && basicData.getErrorNo() == 0) {
                    if (activity.isRefreshState()) {
                        ResponseParser3.parseBuyPageData(result);
                    }
                    pageData = ResponseParser3.parseBuyPageData(result);
                    pageDataShortFlag = pageData.getIsshort();
                    bindPageData(pageData);
                } else {
                    clearPageData();
                }
            } else if (requestId == 227 || requestId == 234) {
                TradeForeignBasicData basicData = ResponseParser3.parseBasicData(result);
                if (basicData != null && basicData.getErrorNo() == 0) {
                    if (activity.isRefreshState()) {
                        ResponseParser3.parseBuyPageData(result);
                    }
                    pageData = ResponseParser3.parseBuyPageData(result);
                    pageDataShortFlag = pageData.getIsshort();
                    bindPageData(pageData);
                } else {
                    // A real page error re-enables tab switching. Error 2 opens the password
                    // set/reset screen with this fragment's context and closes the panel; other
                    // errors show the server message. The page is cleared in every error case.
                    tradeState = 1;
                    if (basicData != null && basicData.getErrorNo() == 2) {
                        new ActivityRequestContext(-1);
                        ActivityRequestContext context = requestContext;
                        context.setIndex(1);
                        context.setBoo(true);
                        activity.moveNextActivity(TradePwdSetResetActivity.class, context);
                        closeFragment();
                    } else {
                        ToastTool.showToast(basicData.getErrorInfo());
                    }
                    clearPageData();
                }
            } else if (requestId == 233 || requestId == 255) {//买入卖出
                // The loading dialog shown by sendOrderRequest is hidden first. When
                // handleOrderResult returns false and the account is simulated, a non-empty H5 URL
                // is sent as a local broadcast under a fixed action.
                hideLoading();
                TradeForeignBasicData data = ResponseParser3.parseBasicData(result);
                boolean bodyRedrawn = handleOrderResult(data, activity, null);

                if (!bodyRedrawn) {
                    if (userTradeType == 1 && !StringUtils2.isEmpty(data.getH5Url())) {
                        //H5处理
                        Intent h5 = new Intent("com.talrevel.stock.activity");
                        h5.putExtra("h5url", data.getH5Url());
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(h5);
                    }
                }

            } else if (requestId == 330) {
                warningTexts = parseWarningText(result);
            } else if (requestId == 446) {
                //查看账户信息
                openAccountData = UserDataParser.parseOpenAccountData(result);
                // Re-enables tab switching and records the open status. Page data is refreshed
                // when a code is set, and then the account-opening panel is shown or hidden.
                tradeState = 1;

                openAccountStatus = openAccountData.getWaipanOpenStatus();

                if (!StringUtils2.isEmpty(stockCode)) {
                    refreshData();
                }
                showOpenAccountView();
            } else if (requestId == 232) {
                ForeignTradeManager.handleTradeTokenResponse(result, requestContext, activity);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void responseErrorCallBack(int requestID, Exception exception) {
        // Order requests also hide the loading dialog on network failure, so it does not stay on
        // screen.
        super.responseErrorCallBack(requestID, exception);
        if (requestID == 233 || requestID == 255) {
            hideLoading();
        }
    }

    /**
     * Returns false for success (state 3, "委托已提交") and when an exception is caught; returns true
     * for a null result and for every error code. Code 1 asks for the trade password, 2 opens the
     * password reset screen through the passed activity, -4 shows state -4, and any other code
     * shows state 4 with the server message.
     */
    public boolean handleOrderResult(TradeForeignBasicData data, SystemBasicActivity activity, ActivityRequestContext requestContext) {
        if (data == null)
            return true;

        try {
            switch (data.getErrorNo()) {
                case 0://表示成功
                    setPageState(3);
                    stackCheckStateText.setText("委托已提交");
                    return false;
                case 1:
                    DialogHelper.showTradePasswordDialog();
                    break;
                case 2:
                    ActivityRequestContext context = new ActivityRequestContext(-1);
                    context.setIndex(1);
                    activity.moveNextActivity(TradePwdSetResetActivity.class, context);
                    break;
                case -4:
                    setPageState(-4);
                    stackCheckStateText.setText(data.getErrorInfo());
                    break;
                default:
                    setPageState(4);
                    stackCheckStateText.setText(data.getErrorInfo());
                    break;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates quick_buy_new_view without attaching it, leaving the container to the fragment
        // manager.
        rootView = inflater.inflate(R.layout.quick_buy_new_view, container, false);
        return rootView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release or cancel the matching repeater is flagged to stop after its current pass.
        // Returning false leaves the event to the normal click and long-click handling.
        switch (v.getId()) {
            case R.id.minusPriceBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    minusPriceRepeater.stopped = true;
                }
                break;
            case R.id.addPriceBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    addPriceRepeater.stopped = true;
                }
                break;
            case R.id.minusNumBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    minusNumRepeater.stopped = true;
                }
                break;
            case R.id.addNumBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    addNumRepeater.stopped = true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Clears stopped and starts the repeating loop. Returning true consumes the long press, so
        // Android does not also deliver a click when the finger lifts.
        switch (v.getId()) {
            case R.id.minusPriceBtn: // 减
                minusPriceRepeater.stopped = false;
                minusPriceRepeater.repeatPriceStep();
                return true;
            case R.id.addPriceBtn: // 加
                addPriceRepeater.stopped = false;
                addPriceRepeater.repeatPriceStep();
                return true;
            case R.id.minusNumBtn: // 减
                minusNumRepeater.stopped = false;
                minusNumRepeater.repeatQuantityStep();
                return true;
            case R.id.addNumBtn: // 加
                addNumRepeater.stopped = false;
                addNumRepeater.repeatQuantityStep();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the global account status on each return, so a compliance change can switch the
        // page to simulated mode.
        checkAccountStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order is required: arguments, then views, then data that writes into those views,
        // then listeners that copy market, and finally the account status request.
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initView(view);
        initData();
        setEvent();
        loadOpenAccountStatus();
    }

    /**
     * 价格监听
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        // editingFlag blocks re-entry, because the setText calls below fire this watcher again. If
        // the '.' sits exactly priceDecimals + 2 characters from the end, one extra digit is cut:
        // with 2 decimals, "12.345" becomes "12.34".
        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (editingFlag)
                    return;

                String inputPrice = priceEdit.getText().toString().replace("+", "").replace("-", "");

                editingFlag = true;

                for (int i = inputPrice.length() - 1; i >= 0; i--) {
                    if ('.' == inputPrice.charAt(i)) {
                        if (i == inputPrice.length() - (priceDecimals + 2)) { //超出小数位数时截断
                            inputPrice = inputPrice.substring(0, i + priceDecimals + 1);
                            if (inputPrice.endsWith(".")) {
                                inputPrice = inputPrice.substring(0, i + 1);
                            }
                            priceEdit.setText(inputPrice);
                            break;
                        }
                    }
                }

                if (!StringUtils2.isEmpty(inputPrice) && inputPrice.length() >= 1) {
                    priceEdit.setSelection(priceEdit.length());
                }

                editingFlag = false;

                // After truncation it refreshes the loan hint for non-short buys and the order
                // amount. In simulated mode it also rewrites the quantity hint, using maxBuyQty
                // when the price is empty.
                String quantity = numEdit.getText().toString();

                if (buySellType == 0 && pageData != null && !"1".equals(pageData.getIsshort())) {//融资提示
                    updateLoanHint(quantity);
                }

                updateOrderButton();

                if (userTradeType == 1) {
                    if (buySellType == 0) {
                        numEdit.setHint("现金可买" + (calcMaxLots(1)) + "股");

                        if (StringUtils2.isEmpty(inputPrice)) {
                            if (pageData != null) {
                                numEdit.setHint("现金可买" + maxBuyQty + "股");
                            } else {
                                numEdit.setHint("现金可买0股");
                            }
                        }
                    } else if (buySellType == 1) {
                        if (pageData != null) {
                            numEdit.setHint("最大可卖" + maxBuyQty + "股");
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    /**
     * Shared by both watchers, so while either one rewrites its field, changes in both fields are
     * ignored.
     */
    private boolean editingFlag = false;
    /**
     * 数量监听
     */
    private TextWatcher quantityWatcher = new TextWatcher() {
        // Applies the same truncation to the quantity, then the same loan, amount and simulated
        // hint updates as priceWatcher. The hint fallback depends on whether the quantity, not the
        // price, is empty.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (editingFlag)
                    return;

                String inputQuantity = numEdit.getText().toString().replace("+", "").replace("-", "");
                editingFlag = true;
                for (int i = inputQuantity.length() - 1; i >= 0; i--) {
                    if ('.' == inputQuantity.charAt(i)) {
                        if (i == inputQuantity.length() - (priceDecimals + 2)) { //超出小数位数时截断
                            inputQuantity = inputQuantity.substring(0, i + priceDecimals + 1);
                            if (inputQuantity.endsWith(".")) {
                                inputQuantity = inputQuantity.substring(0, i + 1);
                            }
                            numEdit.setText(inputQuantity);
                            break;
                        }
                    }
                }

                if (!StringUtils2.isEmpty(inputQuantity) && inputQuantity.length() >= 1) {
                    numEdit.setSelection(numEdit.length());
                }

                editingFlag = false;


                String quantity = numEdit.getText().toString();

                if (buySellType == 0 && pageData != null && !"1".equals(pageData.getIsshort())) {//融资提示
                    updateLoanHint(quantity);
                }

                updateOrderButton();

                if (userTradeType == 1) {
                    if (buySellType == 0) {
                        numEdit.setHint("现金可买" + (calcMaxLots(1)) + "股");

                        if (StringUtils2.isEmpty(inputQuantity)) {
                            if (pageData != null) {
                                numEdit.setHint("现金可买" + maxBuyQty + "股");
                            } else {
                                numEdit.setHint("现金可买0股");
                            }
                        }
                    } else if (buySellType == 1) {
                        if (pageData != null) {
                            numEdit.setHint("最大可卖" + maxBuyQty + "股");
                        }
                    }
                }

                // Only US and market id 2 quantities change the step labels: 300 and above shows
                // "100", 30 to 299 shows "10", anything lower shows "1", matching the repeater
                // steps when the lot is 1.
                if (!"US".equals(market) && 2 != StockMarketUtils.getMarketId(market))
                    return;

                if (!StringUtils2.isEmpty(numEdit.getText().toString())) {
                    int quantityInt = Integer.parseInt(numEdit.getText().toString());

                    if (quantityInt >= 300) {
                        minusNumPer.setText("100");
                        addNumPer.setText("100");
                    } else if (quantityInt < 300 && quantityInt >= 30) {
                        minusNumPer.setText("10");
                        addNumPer.setText("10");
                    } else {
                        minusNumPer.setText("1");
                        addNumPer.setText("1");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    /**
     * 计算市价委托的价格及金额（最新价上下浮动5个价位）
     */
    private class PriceCalculator {
        /**
         * price stays null when there is no last price, and amount stays null when there is no
         * price step.
         */
        private String amount;
        private String price;

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Moves the last price 5 steps in the order's direction and multiplies by the typed
         * quantity. Last "+10.00", step 0.01 and a sell of 200 give 9.95 and 1990.00. Without a
         * step, price is the last price without its sign and is left unformatted.
         */
        public PriceCalculator calculate() {
            try {

                if (pageData != null && !StringUtils2.isEmpty(pageData.getLastPrice())) {
                    price = pageData.getLastPrice().replace("+", "").replace("-", "");
                }

                if (!StringUtils2.isEmpty(price) && pageData != null) {
                    double currentPrice = Double.parseDouble(price);
                    if (pageData != null && !StringUtils2.isEmpty(pageData.getPriceStep())) {
                        double offset = Double.parseDouble(pageData.getPriceStep()) * 5;

                        double fPrice = 0;
                        double qtyNum = StringUtils2.isEmpty(numEdit.getText().toString()) ? 0 : Double.parseDouble(numEdit.getText().toString());

                        if (buySellType == 0) {
                            price = (StringUtils2.add(currentPrice, offset)) + "";
                            fPrice = StringUtils2.add(currentPrice, offset) * qtyNum;
                        } else if (buySellType == 1) {
                            price = (StringUtils2.subtract(currentPrice, offset)) + "";
                            fPrice = StringUtils2.subtract(currentPrice, offset) * qtyNum;
                        }

                        price = StringUtils2.formatDecimal(price, priceDecimals);
                        amount = StringUtils2.formatDecimal(fPrice + "", priceDecimals);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return this;
        }
    }


    /**
     * 计算小数点位数
     */
    private void computePriceDecimals(String lastPrice) {
        // Counts the digits after the last dot of the step passed in. "0.005" gives 3; "1" and
        // "5." keep the default of 2.
        priceDecimals = 2;

        if (!StringUtils2.isEmpty(lastPrice) && lastPrice.contains(".")) {
            int p = lastPrice.lastIndexOf(".");
            if (p > -1) {
                int decimals = lastPrice.substring(p + 1).length();
                if (decimals > 0)
                    priceDecimals = decimals;
            }
        }
    }

    /**
     * Odd-lot orders outside US markets step by 1; all other orders show the lot size on both
     * quantity labels.
     */
    private void updateLotsText() {
        if (minusNumPer == null || addNumPer == null)
            return;

        if (pageData != null && !StringUtils2.isEmpty(pageData.getLots())) {

            if (4 == priceType && !"US".equals(market) && !StockMarketUtils.isUsType(market)) {
                minusNumPer.setText("1");
            } else {
                minusNumPer.setText(pageData.getLots());
            }

            if (4 == priceType && !"US".equals(market) && !StockMarketUtils.isUsType(market)) {
                addNumPer.setText("1");
            } else {
                addNumPer.setText(pageData.getLots());
            }
        }
    }

    /**
     * 检查委托数量是否正确 (返回true时代表数量正确)
     */
    private boolean checkQuantity(String qty) {
        // Returns true when the quantity may be sent. US markets skip lot checks for any non-empty
        // quantity. Odd-lot orders must stay below one lot. Market id 0 also accepts a quantity
        // equal to the maximum, so with lot 100 and max 250 a quantity of 250 passes, while 150 is
        // refused. An empty quantity or missing page data returns false.
        try {
            if ((!StringUtils2.isEmpty(qty)) && ("US".equals(market) || StockMarketUtils.isUsType(market))) {
                return true; // 美股不用判断整手
            }

            if (!StringUtils2.isEmpty(qty) && pageData != null && !StringUtils2.isEmpty(pageData.getLots())) {
                int qtyInt = Integer.parseInt(qty);
                int lotInt = Integer.parseInt(pageData.getLots());

                if (4 == priceType) {
                    if (qtyInt < lotInt) {
                        return true;
                    } else {
                        ToastTool.showToast("碎股单数量不能超过一手(" + lotInt + "股)");
                        return false;
                    }
                } else {
                    if ((StockMarketUtils.getMarketId(market) == 0) && (qtyInt == Integer.parseInt(maxBuyQty.replace("股", "")))) {
                        return true;
                    }

                    if (qtyInt % lotInt != 0) {
                        ToastTool.showToast("委托数量必须是" + lotInt + "的整数倍");
                        return false;
                    } else {
                        return true;
                    }
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }



}
