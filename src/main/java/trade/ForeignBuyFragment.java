/*
 * Drives the buy/sell order screen for Hong Kong and US stocks. Both a simulated account (the
 * default) and a funds account are handled, though quote and page-data requests are only sent in
 * simulated mode. The user enters a code, so refreshData queues request 252 or 253 on the host
 * activity, and the host hands replies back through updateViewData. That method stores the parsed
 * page data, redraws the screen, and asks for quote depth. Price and quantity come from typing,
 * from press-and-hold Stepper repeats, from fraction buttons or from tapping an ask row.
 * submitOrder checks the fields, may ask for a risk confirmation, then opens a confirm dialog. The
 * dialog's Handler calls submitOrderRequest, which queues request 233 or 255. Most methods read
 * and write the shared fields side, tradeType, loanForBuy and pageData.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import json2.ResponseParser3;
import json2.TradeDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.TradeForeignSimulateStockSearchActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.DetailFiveData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.TradeForeignAskData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.ForeignOrderConfirmDialog;
import com.talrevel.stock.ui.component.QuoteDetailsBuySellInfoView;

import app.callback.OnShowListener;
import app.color.QuoteFormatter;
import util3.AppManager;
import util3.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能      港美股交易
 */
@SuppressLint("ValidFragment")
public class ForeignBuyFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Value of side for a buy order. submitOrderRequest sends it to the server as "B".
     */
    private static final int BUY = 0;

    /**
     * Value of side for a sell order. submitOrderRequest sends it to the server as "S".
     */
    private static final int SELL = 1;

    /**
     * tradeType value for the funds account. An order in this mode is queued as request 233.
     */
    private static final int TRADE_TYPE_FUNDS = 0;

    /**
     * tradeType value for the simulated account. Page data in this mode comes from requests
     * 252/253, and orders go out as request 255.
     */
    private static final int TRADE_TYPE_VIRTUAL = 1;

    /**
     * Current order direction, BUY or SELL. The fragment's "bsType" argument can overwrite it in
     * onCreate. selectBuySide and selectSellSide change it, and most hints, labels and request ids
     * depend on it.
     */
    private int side = BUY;

    /**
     * Number of digits allowed after the decimal point of a price. updatePriceDecimals sets it
     * from the price step. The price watcher, the order amount and the steppers all round to it.
     */
    private int priceDecimals = 2;

    /**
     * Used as a view id in onClick. A view with this id carries a TradeForeignAskData tag, and
     * tapping it copies that ask price into priceEdit.
     */
    private final int askTagLow = 10001;

    /**
     * Second ask-row view id. onClick handles it exactly like askTagLow.
     */
    private final int askTagHigh = 10002;

    /**
     * Starts as 1, which is TRADE_TYPE_VIRTUAL, so the screen opens in simulated mode. initData
     * hides the mode switch in that case.
     */
    private int tradeType = 1;

    /**
     * Sent with each order as the loan-for-buy flag. It is 1 when financing is on or the leverage
     * box is ticked, and 0 otherwise.
     */
    private int loanForBuy = 0;

    protected int pendingMode = 0;

    /**
     * Set once a confirm dialog has been shown. Both confirm Handlers clear it, and while it is
     * set submitOrder opens no second dialog.
     */
    private boolean orderInFlight = false;

    /**
     * Last financing choice made with the yes/no layouts or read back from preferences.
     * applyBasicData and applyDetailData re-apply it after each data refresh.
     */
    private boolean financingOn = false;

    /**
     * True while the financing panel is shown. In that state the fraction buttons are relabelled,
     * and onClick maps them one place over (1/2, whole position, deposit page).
     */
    private boolean halfModeActive = false;

    /**
     * Called when the fragment becomes visible to the user, so the quote and page data are
     * requested again.
     */
    protected void onVisible() {
        refreshData();
    }


    /**
     * Called when the fragment is hidden. It stops the host's periodic refresh, but only once the
     * fragment has been attached.
     */
    protected void onInVisible() {
        if (hostActivity == null) {
            return;
        }
        hostActivity.stopRefresh("0");
    }

    /**
     * Last page data fully applied by updateViewData, or null when none has loaded or after
     * clearStockData. Nearly every calculation returns early or falls back to zero while it is
     * null.
     */
    private ForeignBuyPageData pageData;
    /**
     * requestContext
     */
    ActivityRequestContext requestContext;
    /**
     * Inflated layout, set in onViewCreated. initView looks every view up from it.
     */
    View rootView;
    TextView shortMsgText;
    TextView sellNameText;
    LinearLayout sellingLayout;
    TextView buyNameText;
    TextView buyTitleText;
    TextView feeRateText;
    /**
     * Market code from the "stockMarket" argument. applyBasicData and applyDetailData replace it
     * with the market reported in page data.
     */
    private String marketCode;
    private TextView suspendText;
    /**
     * The host activity, cast in onAttach. onActivityResult tells it about a newly picked stock
     * code.
     */
    private RealStockCodeListener stockCodeListener;
    private EditText stockCodeEdit;
    private RelativeLayout titleBackBtn;
    private RelativeLayout selectStockLayout;
    private RelativeLayout tradeTypeLayout;
    private LinearLayout buyBtn;
    private LinearLayout sellBtn;
    private ScrollView scrollView;
    private TextView titleText;
    private RelativeLayout switchTypeLayout;
    private Button realTradeBtn;
    private Button virtualTradeBtn;
    private WebView tradeWebView;
    private LinearLayout financingYesLayout;
    private LinearLayout financingNoLayout;
    private TextView warningText;
    private ImageView buyCheck;
    private ImageView sellCheck;
    private TextView stockNameText;
    private TextView newPriceText;
    private TextView updownRateText;
    private TextView updownPriceText;
    private CheckBox leanCheck;
    private RelativeLayout financingPanel;
    private LinearLayout minusPriceBtn;
    private LinearLayout addPriceBtn;
    private LinearLayout minusNumBtn;
    private LinearLayout addNumBtn;
    private Button quarterBtn;
    private Button thirdBtn;
    private Button halfBtn;
    private Button allPositionBtn;
    private Button customOperateBtn;
    private Button marketOperateBtn;
    private EditText priceEdit;
    private EditText numEdit;
    private TextView minusPriceText;
    private TextView addPriceText;
    private TextView minusNumText;
    private TextView addNumText;
    private TextView orderMoneyText;
    private TextView availableText;
    private TextView financingNumText;
    private TextView orderMoneyTipText;
    private TextView availableTipText;
    private TextView financingTipText;
    private ImageView orderHelpImg;
    private ImageView financingHelpImg;
    private LinearLayout financingBar;
    /**
     * Code currently typed or picked. It is the stock code sent with every quote and order
     * request.
     */
    private String stockCode;

    /**
     * 活动
     */
    protected SystemBasicSubActivity hostActivity;

    /**
     * Four steppers, one per +/- button. setEvent creates them after the edits exist. A click runs
     * one step, and a long press repeats until the finger lifts.
     */
    Stepper minusPriceStepper;
    Stepper addPriceStepper;
    Stepper minusNumStepper;
    Stepper addNumStepper;
    /**
     * Depth view fed by the reply to request 105. Its step is also passed when kline data is
     * requested.
     */
    QuoteDetailsBuySellInfoView buySellInfoView;
    /**
     * Optional callback set through setShowListener. It is told whether the loaded stock's isSHGT
     * value is 1 or 2.
     */
    private OnShowListener resultListener;
    TradeForeignBuyActivity tradeActivity;
    String priceEditValue;
    String numEditValue;
    /**
     * Code whose page data last loaded fully. It is the code used for the kline request and the
     * depth view, not the code currently typed.
     */
    private String quoteCode;
    /**
     * Receives the result of the limit-order confirm dialog. Any message clears orderInFlight, and
     * only what == 1 sends an order, at limit type 0 for the current side.
     */
    private Handler confirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            orderInFlight = false;
            if (msg.what == 1) {//限价
                if (side == BUY) {
                    submitOrderRequest(0, "B");
                } else if (side == SELL) {
                    submitOrderRequest(0, "S");
                }
            }
        }
    };
    /**
     * Same as confirmHandler but sends order type 1, the market order chosen with the market
     * button.
     */
    private Handler marketConfirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            orderInFlight = false;
            if (msg.what == 1) {//市价
                if (side == BUY) {
                    submitOrderRequest(1, "B");
                } else if (side == SELL) {
                    submitOrderRequest(1, "S");
                }
            }
        }
    };
    /**
     * 网络提醒
     */
    private Handler networkTipHandler = new Handler() {
        // Handles the network-tip dialog from showNetworkTip. On message 0, a running trade
        // activity is finished and reopened with openAccountFlag set to 1. Both 0 and 1 finish the
        // host.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (AppManager.getInstance().hasActivity(HKTradeActivity.class)) {
                        ForeignTradeManager.openAccountFlag = 1;
                        //关闭之前页面
                        AppManager.getInstance().finishActivityOfClass(HKTradeActivity.class);
                        hostActivity.moveNextActivity(HKTradeActivity.class, null);
                    }
                    hostActivity.finish();
                    break;
                case 1:
                    hostActivity.finish();
                    break;
            }
        }
    };
    /**
     * Max quantity string shown by applyFinancingState. On a short-enabled sell, submitOrder
     * rejects larger quantities against it.
     */
    String maxQuantityText;
    /**
     * Remembers whether the pending order was a market order while the risk dialog is open, so
     * riskHandler can resume it.
     */
    boolean refreshAfterRisk;
    /**
     * Lets exactly one submitOrder call get past the risk dialog. riskHandler sets it, and
     * submitOrder resets it right after the check.
     */
    boolean riskConfirmed;
    /**
     * Watches the stock code edit. Each keystroke stops the host refresh. A non-empty result
     * becomes stockCode and triggers a new request, and an empty one wipes the shown stock data.
     */
    private TextWatcher stockCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stopping here keeps a refresh for the old code from landing while the code is half
            // typed.
            hostActivity.stopRefresh("0");

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Picking a stock in onActivityResult also goes through here, because setText fires
            // this watcher.
            if (s.length() > 0) {
                stockCode = stockCodeEdit.getText().toString();
                refreshData();
            } else {
                hostActivity.stopRefresh("0");
                clearStockData();
            }
        }
    };
    /**
     * Guards the price watcher against itself: priceEdit.setText inside afterTextChanged would
     * fire the same watcher again.
     */
    private boolean updatingPrice = false;
    /**
     * Shared by priceEdit and numEdit, so a change to either recomputes the order amount, the
     * max-quantity hint and the US lot step texts.
     */
    private TextWatcher numWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //正在回写价格时跳过
            if (updatingPrice) {
                return;
            }
            // Signs are stripped because quote prices may carry a leading + or -, and such a value
            // can be copied into the edit.
            String priceStr = priceEdit.getText().toString();
            priceStr = priceStr.replace("+", "");//去除加减
            priceStr = priceStr.replace("-", "");
            boolean cmpokpoit = false;//小数点后超过最大位数
            // Trims a price that has exactly priceDecimals + 1 digits after the point. With 2
            // decimals, "12.345" has its point at index 6 - 4 = 2 and becomes "12.34". One typed
            // digit too many is removed this way.
            updatingPrice = true;
            //小数点后位数不能超过priceDecimals位
            for (int i = priceStr.length() - 1; i >= 0; i--) {
                char c = priceStr.charAt(i);
                if ('.' == c && i == (priceStr.length() - (priceDecimals + 2))) {
                    cmpokpoit = true;
                    priceStr = priceStr.substring(0, i + priceDecimals + 1);
                    if (priceStr.endsWith(".")) {
                        priceStr = priceStr.substring(0, i + 1);
                    }
                    break;
                }
            }
            // setText only when trimming happened, so ordinary typing keeps the cursor where the
            // user left it.
            if (cmpokpoit) {
                priceEdit.setText(priceStr); //剔除多余位数
            }
            // Moves the cursor to the end after a possible rewrite. This runs on every price or
            // quantity change.
            if (!StringUtils2.isEmpty(priceStr) && priceStr.length() >= 1) {
                priceEdit.setSelection(priceEdit.length());
            }
            updatingPrice = false;
            //金额刷新更新
            String cizhu = numEdit.getText().toString();
            // Price 12.5 with quantity 200 shows 2500 rounded to priceDecimals, and an empty or
            // unparsable field shows "--".
            updateOrderMoney(priceStr, cizhu);
            //最大可买可卖刷新更新
            if (tradeType == 1) {
                // In simulated mode the buy hint is recomputed from cash and the typed price by
                // maxBuyableQty. With no price it falls back to the server's max quantity, or 0
                // without page data.
                if (side == BUY) { //可买
                    numEdit.setHint("最大可买" + maxBuyableQty(1) + "股");
                    if (StringUtils2.isEmpty(priceStr)) {
                        if (pageData != null)
                            numEdit.setHint("最大可买" + pageData.getMaxQuantity() + "股");
                        else
                            numEdit.setHint("最大可买0股");
                    }
                } else if (side == SELL) { //可卖
                    if (pageData != null)
                        numEdit.setHint("最大可卖" + pageData.getMaxQuantity() + "股");
                }
            }
            // For US or market id 2, the step labels follow the typed quantity: 300 and up shows
            // 100, 30 to 299 shows 10, and below 30 shows 1. The Stepper uses the same bands.
            if ("US".equals(marketCode) || 2 == StockMarketUtils.getMarketId(marketCode)) {
                if (!StringUtils2.isEmpty(numEdit.getText().toString())) {
                    int numcheck = Integer.parseInt(numEdit.getText().toString());
                    if (numcheck >= 300) {
                        minusNumText.setText("100");
                        addNumText.setText("100");
                    } else if (numcheck < 300 && numcheck >= 30) {
                        minusNumText.setText("10");
                        addNumText.setText("10");
                    } else {
                        minusNumText.setText("1");
                        addNumText.setText("1");
                    }
                }
            }

        }
    };

    /**
     * Multiplies price by quantity through StringUtils2 and formats the product to priceDecimals
     * digits. Both inputs must be non-empty and parse as doubles, or the label shows "--".
     */
    private void updateOrderMoney(String priceStr, String cizhu) {
        if (!StringUtils2.isEmpty(priceStr) && !StringUtils2.isEmpty(cizhu)) {
            try {
                String orderMoney = "" + StringUtils2.multiply(Double.parseDouble(priceStr), Double.parseDouble(cizhu));
                orderMoney = StringUtils2.formatDecimal(orderMoney, priceDecimals);
                orderMoneyText.setText(orderMoney);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                orderMoneyText.setText("--");
            }

        } else {
            orderMoneyText.setText("--");
        }
    }

    private void resetPriceHint(int flag) {
    }

    /**
     * Receives the risk-confirm dialog result. Message 0 marks the risk accepted and calls
     * submitOrder again with the order kind saved in refreshAfterRisk. Any other message drops the
     * order.
     */
    @SuppressLint("HandlerLeak")
    private Handler riskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    riskConfirmed = true;
                    submitOrder(refreshAfterRisk);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Empty constructor required for the system to recreate the fragment. Its inputs come from
     * getArguments in onCreate.
     */
    public ForeignBuyFragment() {
    }

    /**
     * The host activity is cast to three types: SystemBasicSubActivity, TradeForeignBuyActivity
     * and RealStockCodeListener. A host that is not all three makes the cast throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (SystemBasicSubActivity) getActivity();
        tradeActivity = (TradeForeignBuyActivity) getActivity();
        if (hostActivity != null)
            stockCodeListener = (RealStockCodeListener) hostActivity;
    }

    /**
     * Reads the direction, market, code and pre-filled edit values passed as arguments. Without
     * arguments the defaults stand: BUY, no market and no code.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            side = args.getInt("bsType");
            marketCode = args.getString("stockMarket");
            stockCode = args.getString("stockCode");
            priceEditValue = args.getString("priceEditValue");
            numEditValue = args.getString("numEditValue");
        }
    }

    /**
     * Inflates the trade layout without attaching it. Views are bound later in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_foreign, container, false);
    }

    /**
     * The order matters. initView must bind views before initData writes to them. initData sets
     * the code text before setEvent attaches the watchers, so that first setText does not trigger
     * stockCodeWatcher.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView();
        initData();
        setEvent();
    }

    /**
     * Wires clicks, long clicks and touches. The same +/- button gets all three listeners so the
     * Stepper can run once on a tap, repeat on a hold and stop on release.
     */
    private void setEvent() {
        //切换模式事件
        realTradeBtn.setOnClickListener(this);
        virtualTradeBtn.setOnClickListener(this);
        //输入框变化
        stockCodeEdit.setOnClickListener(this);
        selectStockLayout.setOnClickListener(this);
        stockNameText.setOnClickListener(this);
        // Watchers are added only now, after initData has filled the code.
        stockCodeEdit.addTextChangedListener(stockCodeWatcher);
        priceEdit.addTextChangedListener(numWatcher);
        numEdit.addTextChangedListener(numWatcher);


        buyBtn.setOnClickListener(this);
        sellBtn.setOnClickListener(this);
        customOperateBtn.setOnClickListener(this);
        marketOperateBtn.setOnClickListener(this);
        quarterBtn.setOnClickListener(this);
        thirdBtn.setOnClickListener(this);
        halfBtn.setOnClickListener(this);
        allPositionBtn.setOnClickListener(this);
        minusPriceBtn.setOnClickListener(this);
        minusPriceBtn.setOnLongClickListener(this);
        minusPriceBtn.setOnTouchListener(this);
        // Each stepper gets both edits but uses only one, depending on whether repeatPrice or
        // repeatQuantity is called.
        minusPriceStepper = new Stepper(priceEdit, numEdit, false);
        addPriceBtn.setOnClickListener(this);
        addPriceBtn.setOnLongClickListener(this);
        addPriceBtn.setOnTouchListener(this);
        addPriceStepper = new Stepper(priceEdit, numEdit, true);
        minusNumBtn.setOnClickListener(this);
        minusNumBtn.setOnLongClickListener(this);
        minusNumBtn.setOnTouchListener(this);
        minusNumStepper = new Stepper(priceEdit, numEdit, false);
        // Only the quantity steppers get the lot labels, so they can show the enlarged US step
        // while repeating.
        minusNumStepper.setLotTexts(minusNumText, addNumText);
        addNumBtn.setOnClickListener(this);
        addNumBtn.setOnLongClickListener(this);
        addNumBtn.setOnTouchListener(this);
        addNumStepper = new Stepper(priceEdit, numEdit, true);
        addNumStepper.setLotTexts(minusNumText, addNumText);
        titleBackBtn.setOnClickListener(this);

        financingHelpImg.setOnClickListener(this);
        orderHelpImg.setOnClickListener(this);
        //是否融资
        financingYesLayout.setOnClickListener(this);
        financingNoLayout.setOnClickListener(this);
        //允许杠杆
        leanCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking leverage sets loanForBuy to 1. The hint switches to the with-loan
                // maximum only for a funds-account buy. Unticking restores the plain maximum.
                if (isChecked == true) {
                    loanForBuy = 1;
                    if (tradeType == 0 && side == BUY && null != pageData) {
                        numEdit.setHint("最大可买" + pageData.getMaxQuantityWithLoan() + "股");
                    }
                } else {
                    numEdit.setHint("最大可买" + pageData.getMaxQuantity() + "股");
                    loanForBuy = 0;
                }
            }
        });
    }

    /**
     * Takes the initial request context from the trade activity, fills the code, adapts the title
     * for simulated mode, then applies the current side. Applying the side also starts the first
     * data request.
     */
    private void initData() {
        requestContext = tradeActivity.getInitRequest();

        if (!StringUtils2.isEmpty(stockCode)) {
            stockCodeEdit.setText(stockCode);
        }
        // Simulated mode hides the financing help and the real/simulated switch, and shows the
        // trade-type layout instead.
        if (tradeType == TRADE_TYPE_VIRTUAL) {
            //隐藏一些界面和效果
            financingHelpImg.setVisibility(View.GONE);
            tradeTypeLayout.setVisibility(View.VISIBLE);
            switchTypeLayout.setVisibility(View.GONE);
            titleText.setText("港美股模拟交易");
        }

        resetSide();
    }

    /**
     * Binds every view field from rootView. It must run before any method that touches those
     * fields.
     */
    private void initView() {
        titleBackBtn = rootView.findViewById(R.id.titleBackBtn);
        tradeTypeLayout = rootView.findViewById(R.id.selectTradeTypeLayout);
        titleText = rootView.findViewById(R.id.mainTitleView);//title
        switchTypeLayout = rootView.findViewById(R.id.foreignSwitchTypeLayout);
        realTradeBtn = rootView.findViewById(R.id.foreign_real_trade);
        virtualTradeBtn = rootView.findViewById(R.id.foreign_virtual_trade);
        scrollView = rootView.findViewById(R.id.buyPageScrollView); //整体滑动
        tradeWebView = rootView.findViewById(R.id.tradeWebView); //网页
        warningText = rootView.findViewById(R.id.warningTip);
        buyBtn = rootView.findViewById(R.id.buyBtn);  //买入
        sellBtn = rootView.findViewById(R.id.sellBtn); //卖出
        buyCheck = rootView.findViewById(R.id.buyCheck);
        sellCheck = rootView.findViewById(R.id.sellCheck);
        stockCodeEdit = rootView.findViewById(R.id.stockCodeEdit);
        selectStockLayout = rootView.findViewById(R.id.selectStockLayout);
        stockNameText = rootView.findViewById(R.id.stockName);
        leanCheck = rootView.findViewById(R.id.radio_lean);
        newPriceText = rootView.findViewById(R.id.newPrice);
        updownRateText = rootView.findViewById(R.id.updownRate);
        updownPriceText = rootView.findViewById(R.id.updownRatePrice);
        financingPanel = rootView.findViewById(R.id.is_financing_rtlayout);
        financingYesLayout = rootView.findViewById(R.id.financing_yes);
        financingNoLayout = rootView.findViewById(R.id.financing_no);
        minusPriceBtn = rootView.findViewById(R.id.minusPriceBtn);
        addPriceBtn = rootView.findViewById(R.id.addPriceBtn);
        minusNumBtn = rootView.findViewById(R.id.minusNumBtn);
        addNumBtn = rootView.findViewById(R.id.addNumBtn);
        priceEdit = rootView.findViewById(R.id.priceEdit);
        numEdit = rootView.findViewById(R.id.numEdit);
        quarterBtn = rootView.findViewById(R.id.fourBtn);
        thirdBtn = rootView.findViewById(R.id.threeBtn);
        halfBtn = rootView.findViewById(R.id.halfBtn);
        allPositionBtn = rootView.findViewById(R.id.allBtn);
        customOperateBtn = rootView.findViewById(R.id.operateCustomButton); //自定义
        marketOperateBtn = rootView.findViewById(R.id.operateMarketButton); //市价
        minusPriceText = rootView.findViewById(R.id.minusPer);
        addPriceText = rootView.findViewById(R.id.addPer);
        minusNumText = rootView.findViewById(R.id.minusNumPer);
        addNumText = rootView.findViewById(R.id.addNumPer);
        orderMoneyText = rootView.findViewById(R.id.orderMoney);
        availableText = rootView.findViewById(R.id.availableNum);
        financingNumText = rootView.findViewById(R.id.financingNum);
        orderMoneyTipText = rootView.findViewById(R.id.orderMoneyTip);
        availableTipText = rootView.findViewById(R.id.availableNumTip);
        financingTipText = rootView.findViewById(R.id.financingTip);
        suspendText = rootView.findViewById(R.id.tingpai);
        customOperateBtn = rootView.findViewById(R.id.operateCustomButton);
        marketOperateBtn = rootView.findViewById(R.id.operateMarketButton);
        orderHelpImg = rootView.findViewById(R.id.questionImg);
        financingHelpImg = rootView.findViewById(R.id.questionFinancingImg);
        buyNameText = (TextView) hostActivity.$(R.id.buyname, rootView);
        sellNameText = (TextView) hostActivity.$(R.id.sellname, rootView);
        sellingLayout = (LinearLayout) hostActivity.$(R.id.selling_llayout, rootView);
        buyTitleText = (TextView) hostActivity.$(R.id.buytitle, rootView);
        shortMsgText = (TextView) hostActivity.$(R.id.shortmsg, rootView);
        feeRateText = (TextView) hostActivity.$(R.id.feeRateTxt, rootView);
        buySellInfoView = (QuoteDetailsBuySellInfoView) hostActivity.$(R.id.HKUSBuySellInfoOrderView, rootView);
    }

    /**
     * Title and body of the fee explanation, built by parseFeeInfo from the reply to request 330.
     * It stays null until that reply arrives, so the help icon does nothing before then.
     */
    private String[] feeInfo;
    /**
     * Queues request 330 with the host. The reply comes back through updateViewData and fills
     * feeInfo.
     */
    private void requestFeeInfo() {
        ActivityRequestContext temp = new ActivityRequestContext();
        temp.setRequestID(330);
        hostActivity.addRequestToRequestCache(temp);
    }

    /**
     * Builds a two-element {title, body} array. Each "text" in datas gets its own line, then a
     * blank line, rateText, and key=value rate pairs. For example, datas A and B, rateText R and
     * one pair k/v give "A\r\nB\r\n\r\nR\r\nk=v". Empty input returns null. On a parse error,
     * whatever was built so far is still returned.
     */
    private String[] parseFeeInfo(String jsonString) {
        StringBuilder builder = new StringBuilder();
        String title = "";
        if (StringUtils2.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("title")) {
                title = jsonObject.getString("title");
            }
            if (!jsonObject.isNull("datas")) {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    if (!data.isNull("text")) {
                        builder.append(data.getString("text"));
                        builder.append("\r\n");
                    }
                }
            }
            if (!jsonObject.isNull("rateText")) {
                builder.append("\r\n");
                builder.append(jsonObject.getString("rateText"));
                builder.append("\r\n");
            }
            if (!jsonObject.isNull("rate")) {
                JSONArray jsonArray = jsonObject.getJSONArray("rate");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    if (!data.isNull("key")) {
                        builder.append(data.getString("key"));
                        builder.append("=");
                    }
                    if (!data.isNull("value")) {
                        builder.append(data.getString("value"));
                        // No line break after the last rate pair, so the body does not end in an
                        // empty line.
                        if (i != (jsonArray.length() - 1)) {
                            builder.append("\r\n");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{title, builder.toString()};
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The two ask-row cases are the int fields askTagLow
        // and askTagHigh, not resource ids.
        switch (v.getId()) {
            case R.id.titleBackBtn:
                hostActivity.finish();
                break;
            case R.id.questionImg:
                // Shows the fee explanation only once request 330 has answered.
                if (feeInfo != null) {
                    String title = feeInfo[0];
                    String text = feeInfo[1];
                    new CustomDialog(hostActivity, confirmHandler, false, title, text, "", "", "").show();
                }
                break;
            case R.id.questionFinancingImg: {
                // Opens the financing help page in a WebActivity. The request id -1 carries only
                // the url.
                if (null != pageData && !StringUtils2.isEmpty(pageData.getHelpurl())) {
                    ActivityRequestContext temp = new ActivityRequestContext();
                    temp.setRequestID(-1);
                    temp.setUrl(pageData.getHelpurl());
                    hostActivity.moveNextActivity(WebActivity.class, temp);
                }
                break;
            }

            case R.id.buyBtn:
                selectBuySide();
                break;
            case R.id.sellBtn:
                selectSellSide();
                break;
            case R.id.operateMarketButton: //市价
                // The market button and the limit button share submitOrder. The flag selects the
                // market-price path and the marketConfirmHandler.
                submitOrder(true);
                break;
            case R.id.operateCustomButton: //限价自定义
                submitOrder(false);
                break;

            // Switching to simulated mode fetches the fee text when coming from the funds mode. It
            // stores the mode with ForeignTradeManager and redraws through switchTradeMode.
            case R.id.foreign_virtual_trade:
                if (tradeType == TRADE_TYPE_FUNDS) {
                    requestFeeInfo();
                }
                tradeType = TRADE_TYPE_VIRTUAL;
                switchTradeMode(TRADE_TYPE_VIRTUAL);
                ForeignTradeManager.setTradeType(hostActivity, TRADE_TYPE_VIRTUAL);
                break;
            case R.id.minusPriceBtn:
                // A plain tap sets stopped first, so the posted step runs once and does not
                // repeat.
                minusPriceStepper.stopped = true;
                minusPriceStepper.repeatPrice();
                break;
            case R.id.addPriceBtn:
                addPriceStepper.stopped = true;
                addPriceStepper.repeatPrice();
                break;
            case R.id.minusNumBtn:
                minusNumStepper.stopped = true;
                minusNumStepper.repeatQuantity();
                break;
            case R.id.addNumBtn:
                addNumStepper.stopped = true;
                addNumStepper.repeatQuantity();
                break;
            case R.id.financing_yes:
                //是否融资切换显示
                financingOn = true;
                applyFinancingState(true);
                break;
            case R.id.financing_no:
                //是否融资切换显示
                financingOn = false;
                applyFinancingState(false);
                break;
            case R.id.fourBtn:

                fillQuantityByFraction(4);
                break;
            case R.id.threeBtn:
                // With the financing panel shown, the buttons read 1/4, 1/2, whole position and
                // deposit, so this button fills half instead of a third.
                if (halfModeActive)
                    fillQuantityByFraction(2);
                else
                    fillQuantityByFraction(3);
                break;
            case R.id.halfBtn:
                if (halfModeActive)
                    fillQuantityByFraction(1);
                else
                    fillQuantityByFraction(2);
                break;
            case R.id.allBtn:
                // In half mode the last button becomes a deposit link. The fund-type url is set
                // only for a funds-account buy with page data; otherwise the WebActivity opens
                // with no url.
                if (halfModeActive) {
                    ActivityRequestContext temp = new ActivityRequestContext();
                    temp.setRequestID(-1);
                    if (tradeType == TRADE_TYPE_FUNDS && side == BUY && null != pageData) {
                        temp.setUrl(pageData.getFundtypeurl());
                    }
                    hostActivity.moveNextActivity(WebActivity.class, temp);
                    break;
                }

                fillQuantityByFraction(1);
                break;

            // Tapping the code field, name or selector opens a search screen for a result with
            // request code 1. In simulated mode that is the simulated-stock search.
            // onActivityResult reads the picked code.
            case R.id.selectStockLayout:
            case R.id.stockName:
            case R.id.stockCodeEdit:
                Intent searchIntent = new Intent();
                searchIntent.putExtra("stockcode", stockCodeEdit.getText().toString());
                searchIntent.putExtra("tradeType", tradeType);//跳转选择股票
                if (tradeType == TRADE_TYPE_VIRTUAL) {
                    searchIntent.setClass(hostActivity, TradeForeignSimulateStockSearchActivity.class);
                }
                startActivityForResult(searchIntent, 1);
                break;
            // The tagged ask price loses its sign and is written to priceEdit only if it parses
            // above zero. The write fires the price watcher, which updates the amount.
            case askTagLow:
            case askTagHigh: {
                TradeForeignAskData askData = (TradeForeignAskData) v.getTag();
                if (!StringUtils2.isEmpty(askData.getAskp())) {
                    String priceStr = askData.getAskp();
                    priceStr = priceStr.replace("+", "");
                    priceStr = priceStr.replace("-", "");

                    if (!StringUtils2.isEmpty(priceStr)) {
                        double price = Double.parseDouble(priceStr);
                        if (price > 0)
                            priceEdit.setText("" + price);
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting or cancelling the touch on a +/- button stops its stepper after the current 100
        // ms step. Returning false lets the click and long-click listeners still receive the
        // gesture.
        switch (v.getId()) {
            case R.id.addNumBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //抬起手指或者取消
                    addNumStepper.stopped = true;
                }
                break;
            case R.id.addPriceBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //抬起手指或者取消
                    addPriceStepper.stopped = true;
                }
                break;
            case R.id.minusNumBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //抬起手指或者取消
                    minusNumStepper.stopped = true;
                }
                break;
            case R.id.minusPriceBtn:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //抬起手指或者取消
                    minusPriceStepper.stopped = true;
                }
                break;
        }

        return false;
    }

    /**
     * A long press clears stopped, and the stepper then reschedules itself every 100 ms until
     * onTouch sets it again. Returning true keeps the release from also firing onClick.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.minusPriceBtn:
                minusPriceStepper.stopped = false;

                minusPriceStepper.repeatPrice();
                return true;

            case R.id.addPriceBtn:
                addPriceStepper.stopped = false;

                addPriceStepper.repeatPrice();
                return true;
            case R.id.minusNumBtn:
                minusNumStepper.stopped = false;

                minusNumStepper.repeatQuantity();
                return true;
            case R.id.addNumBtn:
                addNumStepper.stopped = false;

                addNumStepper.repeatQuantity();
                return true;
            default:
                return false;
        }
    }

    /**
     * Registers the callback told after each full page-data load whether isSHGT is 1 or 2.
     */
    public void setShowListener(OnShowListener listener) {
        this.resultListener = listener;
    }

    /**
     * Builds a quote request for the current code and market: 252 for a buy, 253 for a sell. It is
     * queued only in simulated mode, with a non-empty code and an attached host. Request 330 is
     * queued with it.
     */
    protected void refreshData() {
        ActivityRequestContext temp = new ActivityRequestContext();
        temp.setStockCode(stockCode);
        temp.setStockMark(marketCode);
        if (side == BUY) {
            if (tradeType == TRADE_TYPE_VIRTUAL) {
                temp.setRequestID(252);
            }
        } else if (side == SELL) {
            if (tradeType == TRADE_TYPE_VIRTUAL) {
                temp.setRequestID(253);
            }
        }
        // In funds mode no request is queued here.
        if (!StringUtils2.isEmpty(stockCode) && hostActivity != null) {//启动刷新
            if (tradeType == TRADE_TYPE_VIRTUAL) {
                hostActivity.addRequestToRequestCache(temp);
                requestFeeInfo();
            }
        }
    }

    /**
     * Maps the pager's visibility hint onto onVisible and onInVisible, so only the visible page
     * keeps refreshing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    /**
     * 网络提示弹窗
     *
     * @param request_id 请求id
     */
    public void showNetworkTip(int request_id) {
        // Only request 233 can show this tip, and only when page data holds non-empty network tip
        // text. The dialog reports to networkTipHandler.
        if (request_id == 233) {
            if (pageData != null && !StringUtils2.isEmpty(pageData.getNetworkTip())) {
                new CustomDialog(hostActivity, networkTipHandler, true, "", pageData.getNetworkTip(), "", "去看看", "取消").show();
            }
        }
    }


    /**
     * 页面更新 刷新数据
     *
     * @param request_id
     * @param result
     */
    public void updateViewData(int request_id, String result) {

        // Quote replies 252/253 are applied only when their error number is 0. During a host
        // refresh only the fast-changing fields are redrawn through applyBasicData, and pageData
        // is left alone. Otherwise the new data replaces pageData and the whole screen is rebuilt.
        if (request_id == 252 || request_id == 253) {
            try {
                TradeForeignBasicData basicData = ResponseParser3.parseBasicData(result);
                if (basicData != null && basicData.getErrorNo() == 0) {
                    if (hostActivity.isRefreshState()) {
                        ForeignBuyPageData pageData1 = ResponseParser3.parseBuyPageData(result);
                        applyBasicData(pageData1);
                        return;
                    }
                    // The full path parses the reply a second time on purpose to get the page
                    // data, then records the code as quoteCode.
                    ForeignBuyPageData pageData1 = ResponseParser3.parseBuyPageData(result);
                    pageData = pageData1;
                    quoteCode = stockCode;
                    applyDetailData(pageData1);
                    if (resultListener != null) {
                        resultListener.onShow(pageData1.getIsSHGT() == 1 || pageData1.getIsSHGT() == 2);
                    }
                } else {
                    // A non-zero error number clears the screen and sets pageData to null.
                    clearStockData();

                }
                // The kline request uses quoteCode, the market id from toMarketId and the depth
                // view's step. It runs after either branch.
                AppNavigator.requestKlineData(quoteCode, toMarketId(marketCode), buySellInfoView.getStep(), 0, 0);
                // The server's auto-refresh value tells the host whether to keep polling. Any
                // exception in this block is printed, and the rest is skipped.
                hostActivity.stopRefresh(basicData.getAutoRefresh());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request_id == 233 || request_id == 255) {
            //限价下单与市价下单解析相同
            TradeForeignBasicData userData = ResponseParser3.parseBasicData(result);

            // Order replies 233 and 255 go first to ForeignTradeManager.handleErrorResponse. When
            // that returns true it has dealt with the reply, and the page stays open.
            if (ForeignTradeManager.handleErrorResponse(userData, hostActivity, null)) {
                return;
            }
            // On success the server message is toasted. In simulated mode a returned H5 url is
            // broadcast locally under the action string, and then the screen closes.
            ToastTool.showToast(userData.getErrorInfo());
            if (tradeType == TRADE_TYPE_VIRTUAL && !StringUtils2.isEmpty(userData.getH5Url())) {
                Intent intent = new Intent("com.talrevel.stock.activity");
                intent.putExtra("h5url", userData.getH5Url());
                LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
            }
            hostActivity.finish();
        } else if (request_id == 232) {//取消订单
            // Reply 232 is passed with the last request context stored by submitOrderRequest.
            ForeignTradeManager.handleTradeTokenResponse(result, requestContext, hostActivity);
        } else if (request_id == 330) {
            feeInfo = parseFeeInfo(result);
        } else if (request_id == 105) {
            // Request 105 carries quote depth. For market "7" with level data, a non-empty depth
            // list makes the view visible.
            DetailFiveData data = TradeDataParser.parseFiveData(result);
            if (data == null) return;
            if ("7".equals(marketCode) && data.getHaslevel() == 1) {
                if (!data.getFiveList().isEmpty() && data.getFiveList().size() > 0) {
                    buySellInfoView.setVisibility(View.VISIBLE);
                }

            }
            // The depth is bound and shown only if its list is non-empty and the market has the
            // right level. Market "7" needs haslevel, and every other market needs haslevel2.
            if ((data.getHaslevel2() != 0 || "7".equals(marketCode)) && (!"7".equals(marketCode) || data.getHaslevel() != 0)) {
                if (!data.getFiveList().isEmpty()) {
                    buySellInfoView.setVisibility(View.VISIBLE);
                    buySellInfoView.bindData(data, new BuySellInfoDetailViewData(), quoteCode, toMarketId(marketCode));
                }
            }
        }
    }

    /**
     * Converts a market code to the id used by the quote requests: SH becomes 1, SZ 2, HK 5 and US
     * 7. Any other code passes through unchanged, so a code that is already an id stays as it is.
     * An empty code gives null.
     */
    private String toMarketId(String marketCode) {
        if (StringUtils2.isEmpty(marketCode)) {
            return null;
        }
        switch (marketCode) {
            case "SH":
                return "1";
            case "SZ":
                return "2";
            case "HK":
                return "5";
            case "US":
                return "7";
            default:
                break;
        }
        return marketCode;
    }

    /**
     * Redraws the fields that change during a periodic refresh: cash, currency label, step labels,
     * market and suspension. It does not store basicData in pageData. The waipan account and
     * financing hints are still applied from the stored pageData.
     */
    private void applyBasicData(ForeignBuyPageData basicData) {
        if (basicData != null) {
            updatePriceDecimals(basicData.getPriceStep());
            applyWaipanAccount();
            availableText.setText(basicData.getAf());
            if (!StringUtils2.isEmpty(basicData.getCurrency())) {
                String currency = basicData.getCurrency();
                if ("HKD".equals(currency)) {
                    orderMoneyTipText.setText("港币订单：");
                } else if ("USD".equals(currency)) {
                    orderMoneyTipText.setText("美元订单：");
                } else if ("CNY".equals(currency)) {
                    orderMoneyTipText.setText("人民币订单：");
                }
            }
            // Resets the +/- labels to the server step and lot. This also undoes any enlarged US
            // step the stepper had shown.
            minusPriceText.setText(basicData.getPriceStep());
            addPriceText.setText(basicData.getPriceStep());
            minusNumText.setText(basicData.getLots());
            addNumText.setText(basicData.getLots());
            marketCode = basicData.getMarket();
            if ("1".equals(basicData.getSuspend())) {
                suspendText.setVisibility(View.VISIBLE);
                onSuspended();
            } else {
                suspendText.setVisibility(View.GONE);
            }
            // Re-applying the saved financing state refreshes the max-quantity hint from pageData
            // after each poll.
            applyFinancingState(financingOn);
        }
    }

    /**
     * 融资金额：订单金额减可用资金，不超过融资额度
     *
     * @param data            订单金额
     * @param HSKAmount       可用资金
     * @param financingAmount 融资额度
     */
    private String calcOrderPrice(String data, String HSKAmount, String financingAmount) {
        // Example: order 15000 and cash 10000 leave 5000. With a financing limit of 3000 the
        // result is "3000" in priceDecimals digits. An order at or below cash gives "0", as does
        // anything but a funds-account buy. Null inputs count as "0".
        if (pageData == null) return "0";
        if (tradeType == TRADE_TYPE_FUNDS && side == BUY) {
            double AF = Double.parseDouble(HSKAmount == null ? "0" : HSKAmount);
            AF = StringUtils2.subtract(Double.parseDouble(data == null ? "0" : data), AF);
            double FA = Double.parseDouble(financingAmount == null ? "0" : financingAmount);
            if (AF < 0) return "0";
            return StringUtils2.formatDecimal(AF > FA ? FA + "" : AF + "", priceDecimals);
        } else {
            return "0";
        }
    }

    /**
     * 可买数量：可用资金/价格/比例，按每手股数向下取整
     *
     * @param divisor 比例
     */
    private int maxBuyableQty(int divisor) {
        // Example: cash 10000, price 12.5, divisor 2 and lot 100. 10000 / 12.5 / 2 / 100 is 4, so
        // the result is 400 shares.
        if (pageData == null) return 0;
        String priceStr = priceEdit.getText().toString();
        // An empty field or a lone "." counts as price 0, which returns 0 below instead of
        // throwing a parse error.
        double price = StringUtils2.isEmpty(priceStr) || ".".equals(priceStr) ? 0.0 : Double.parseDouble(priceStr);
        if (pageData.getAf() == null) {
            pageData.setAf("0");
        }
        double available = Double.parseDouble(pageData.getAf());
        // Negative cash returns 0, and so does a zero price, which also avoids dividing by zero.
        if (available < 0) return 0;
        price = Math.abs(price);
        if (price == 0) return 0;
        // Flooring on whole lots keeps the result a multiple of the lot size.
        double perLot = Integer.parseInt(pageData.getLots());
        return (int) (Math.floor(available / price / divisor / perLot) * perLot);
    }

    /**
     * Sets the yes/no backgrounds and stores "1" or "0" under the preference read back by
     * setFinancingPanel. It sets loanForBuy and picks maxQuantityText: the with-loan maximum when
     * financing is on, except for a funds-account sell. It returns at once while pageData is null,
     * leaving loanForBuy untouched.
     */
    private void applyFinancingState(boolean financing) {
        if (pageData == null) {
            return;
        }
        // loanForBuy is reset first so that each branch decides it afresh.
        loanForBuy = 0;
        if (financing) {
            financingYesLayout.setBackgroundResource(R.drawable.yes);
            financingNoLayout.setBackgroundResource(R.drawable.no);
            SharedPreferencesManager.putString(hostActivity, "HKandUS_isIsfinancing", "1");
            loanForBuy = 1;
            maxQuantityText = tradeType == TRADE_TYPE_FUNDS && side == SELL ? pageData.getMaxQuantity() : pageData.getMaxQuantityWithLoan();
        } else {
            financingYesLayout.setBackgroundResource(R.drawable.no);
            financingNoLayout.setBackgroundResource(R.drawable.yes);
            SharedPreferencesManager.putString(hostActivity, "HKandUS_isIsfinancing", "0");
            loanForBuy = 0;
            maxQuantityText = pageData.getMaxQuantity();

        }
        // Only the funds account gets these hints. Simulated hints are written by the price
        // watcher.
        if (tradeType == TRADE_TYPE_FUNDS && side == BUY) {
            numEdit.setHint("最大可买" + maxQuantityText + "股");
        } else if (tradeType == TRADE_TYPE_FUNDS && side == SELL) {
            numEdit.setHint("最大可卖" + maxQuantityText + "股");
            // For a short-enabled sell the hint reads as a short-sell maximum, and the panel shows
            // the amount that can be shorted. With no amount, the label is hidden.
            if ("1".equals(pageData.getIsshort())) {
                numEdit.setHint("最大可沽空" + maxQuantityText + "股");
                if (!StringUtils2.isEmpty(maxQuantityText)) {
                    buyTitleText.setText("可沽空：" + maxQuantityText);
                    sellingLayout.setVisibility(View.VISIBLE);
                    buyTitleText.setVisibility(View.VISIBLE);
                } else {
                    buyTitleText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In simulated mode, a non-empty account id other than "0" and its open-account url are copied
     * into ForeignTradeManager's shared static fields.
     */
    private void applyWaipanAccount() {
        if (pageData == null) return;
        if (!StringUtils2.isEmpty(pageData.getWaipanAccountID())) {
            String waipanAccountID = pageData.getWaipanAccountID();
            if (!"0".equals(waipanAccountID) && tradeType == TRADE_TYPE_VIRTUAL) {
                ForeignTradeManager.waipanAccountId = waipanAccountID;
                ForeignTradeManager.openAccountUrl = pageData.getWaipanOpenUrl();
            }
        }
    }

    /**
     * Checks that a quantity fits the lot size. An empty quantity, missing page data or a missing
     * lot value all reject it without a toast. Any failed rule shows a toast naming the lot size.
     */
    private boolean validateQuantity(String quantityStr) {
        if (StringUtils2.isEmpty(quantityStr) || pageData == null || StringUtils2.isEmpty(pageData.getLots())) {
            return false;
        }
        // The parses assume numeric text. The max quantity may end in "股", which is removed first.
        int quantity = Integer.parseInt(quantityStr);
        int unit = Integer.parseInt(pageData.getLots());
        int maxQuantity = Integer.parseInt(pageData.getMaxQuantity().replace("股", ""));
        // HK and US. A simulated sell may be an odd lot only if it equals the whole position. With
        // lot 100 and max 150, 150 passes and 120 is rejected. Every other HK/US order must be a
        // whole number of lots.
        if ("HK".equals(marketCode) || "US".equals(marketCode)) {
            if (tradeType != TRADE_TYPE_FUNDS && side != BUY) {
                if (side == SELL && quantity % unit != 0) {
                    if (quantity == maxQuantity) {
                        return true;
                    }
                    ToastTool.showToast("委托数量必须是" + unit + "的整数倍");
                    return false;
                }
                return true;
            }
            if (quantity % unit != 0) {
                ToastTool.showToast("委托数量必须是" + unit + "的整数倍");
                return false;
            }
        } else if (side == BUY) {
            // Other markets: a buy must be whole lots, and a sell may be an odd lot only when it
            // clears the whole position.
            if (quantity % unit != 0) {
                ToastTool.showToast("委托数量必须是" + unit + "的整数倍");
                return false;
            }
        } else if (side == SELL && quantity % unit != 0) {
            if (quantity == maxQuantity) {
                return true;
            }
            ToastTool.showToast("委托数量必须是" + unit + "的整数倍");
            return false;
        }
        return true;
    }

    /**
     * Showing the panel relabels the fraction buttons and restores the financing choice saved in
     * preferences. Hiding it puts the 1/3, 1/2 and whole-position labels back.
     */
    private void setFinancingPanel(boolean visible) {
        if (visible) {
            halfModeActive = true;
            financingPanel.setVisibility(View.VISIBLE);
            thirdBtn.setText("1/2");
            halfBtn.setText("全仓");
            allPositionBtn.setText("入金");
            // Anything other than a saved "1" counts as financing off.
            String saved = SharedPreferencesManager.getString2(hostActivity, "HKandUS_isIsfinancing");
            if (!StringUtils2.isEmpty(saved) && "1".equals(saved)) {
                financingOn = true;
                applyFinancingState(true);
            } else {
                financingOn = false;
                applyFinancingState(false);
            }
        } else {
            halfModeActive = false;
            financingPanel.setVisibility(View.GONE);
            thirdBtn.setText("1/3");
            halfBtn.setText("1/2");
            allPositionBtn.setText("全仓");
        }
    }

    /**
     * Order entry point for both buttons. The steps run in this order: risk dialog, field checks,
     * lot check, short-sell limits, amount and financing, then the confirm dialog. Nothing happens
     * without page data.
     */
    private void submitOrder(boolean useMarketPrice) {
        if (pageData == null) {
            return;
        }
        // With warning text present, the order is paused. riskHandler calls back here with
        // riskConfirmed set, and that flag is cleared at once, so each new order asks again.
        if (!StringUtils2.isEmpty(pageData.getWarningconfirm()) && !riskConfirmed) {
            refreshAfterRisk = useMarketPrice;
            new CustomDialog(hostActivity, riskHandler, true, "风险确认", pageData.getWarningconfirm(), "", "已确认风险", "返回确认", 1).show();
            return;
        }
        riskConfirmed = false;
        if (StringUtils2.isEmpty(stockCodeEdit.getText().toString())) {
            ToastTool.showToast("请输入股票代码");
            return;
        }
        if (StringUtils2.isEmpty(priceEdit.getText().toString())) {
            ToastTool.showToast("请输入价格");
            return;
        }
        if (StringUtils2.isEmpty(numEdit.getText().toString())) {
            ToastTool.showToast("请输入数量");
            return;
        }
        String numStr = numEdit.getText().toString();
        if (!validateQuantity(numStr)) {
            return;
        }
        // With short selling enabled, a buy above the short position to cover is refused. A sell
        // above maxQuantityText is refused too.
        if (pageData != null && "1".equals(pageData.getIsshort())) {
            if (side == BUY) {
                if (!StringUtils2.isEmpty(pageData.getBuyqty()) && Integer.parseInt(numStr) > Integer.parseInt(pageData.getBuyqty())) {
                    ToastTool.showToast("请先平仓空头持仓后再进行做多交易");
                    return;
                }
            } else if (SELL == side && availableText != null && !StringUtils2.isEmpty(maxQuantityText) && Integer.parseInt(numStr) > Integer.parseInt(maxQuantityText)) {
                ToastTool.showToast("可沽空数量不足");
                return;
            }
        }
        // The confirm dialog's title is the side name, unless the server gives a short-selling
        // button title.
        String btnTitle = "买入";
        if (side == SELL) {
            Double.parseDouble(pageData.getMaxQuantity());
            btnTitle = "卖出";
        }
        if ("1".equals(pageData.getIsshort()) && !StringUtils2.isEmpty(pageData.getBtn1title())) {
            btnTitle = pageData.getBtn1title();
        }
        String priceStr = priceEdit.getText().toString();
        // Limit orders confirm through confirmHandler. The market branch below swaps in
        // marketConfirmHandler.
        Handler handler = confirmHandler;
        String tipNum = orderMoneyText.getText().toString();
        // The financed part of the order uses the amount shown on screen. A server financing limit
        // of 0 forces it to "0".
        String HSKAmount = calcOrderPrice(tipNum, pageData.getAf(), pageData.getFinancingAmount());
        if (pageData.getFinancingAmount() != null) {
            String price = pageData.getFinancingAmount();
            if ("0".equals(price) || "0.00".equals(price) || "0.0".equals(price)) {
                HSKAmount = "0";
            }
        }
        // For a market order the dialog price is worked out from the latest price, with its sign
        // stripped, and falls back to the typed price.
        if (useMarketPrice) {
            if (!StringUtils2.isEmpty(pageData.getLastPrice())) {
                priceStr = pageData.getLastPrice();
                priceStr = priceStr.replace("+", "");
                priceStr = priceStr.replace("-", "");
            }

            if (!StringUtils2.isEmpty(priceStr) && pageData != null) {
                double price = Double.parseDouble(priceStr);
                if (!StringUtils2.isEmpty(pageData.getPriceStep())) {
                    // 市价按最新价上下浮动5个价位
                    double priceRange = 5 * Double.parseDouble(pageData.getPriceStep());
                    // Five price steps either side of the latest price. Latest 12.50 with step
                    // 0.01 gives 12.55 for a buy and 12.45 for a sell. With quantity 200, the buy
                    // amount is 2510.00, and that buy amount also recomputes the financed part.
                    double sumPrice;
                    double quantity = Double.parseDouble(numEdit.getText().toString());

                    if (side == BUY) {//买入
                        priceStr = StringUtils2.add(price, priceRange) + "";
                        sumPrice = quantity * StringUtils2.add(price, priceRange);
                        HSKAmount = calcOrderPrice(sumPrice + "", pageData.getAf(), pageData.getFinancingAmount());
                    } else if (side == SELL) {//卖出
                        priceStr = StringUtils2.subtract(price, priceRange) + "";
                        sumPrice = quantity * StringUtils2.subtract(price, priceRange);
                    } else {
                        sumPrice = 0.0;
                    }
                    // Both the price and the amount are rounded to priceDecimals for display.
                    priceStr = StringUtils2.formatDecimal(priceStr, priceDecimals);
                    tipNum = StringUtils2.formatDecimal(sumPrice + "", priceDecimals);
                }
            }
            priceStr = priceStr.replace("+", "");
            priceStr = priceStr.replace("-", "");

            // The "(市价)" suffix marks the displayed price as a market price. The request itself
            // still sends the typed price with order type 1.
            priceStr = priceStr + "(市价)";
            handler = marketConfirmHandler;
        }
        // At most one confirm dialog is open at a time. The flag is set even when no new dialog
        // was shown, and only the Handlers clear it.
        if (!orderInFlight) {
            ForeignOrderConfirmDialog dialog = new ForeignOrderConfirmDialog(hostActivity, handler, btnTitle, stockNameText.getText().toString() + "(" + stockCode + ")", priceStr, numEdit.getText().toString(), tipNum, tradeType, pageData.getNote(), loanForBuy, HSKAmount, pageData.getIsshort(), pageData.getShortmsg(), pageData.getFeeRateTitle(), pageData.getFeeRateValue(), 0, 0, "", "", "", "", 0, 0, "", "", "");
            dialog.show();
        }
        orderInFlight = true;
    }

    /**
     * Queues the actual order from the typed price, the typed quantity and stockCode. orderType is
     * 0 for a limit order and 1 for a market order, and side is "B" or "S". It does nothing
     * without page data or with any of the three fields empty.
     */
    private void submitOrderRequest(int orderType, String side) {

        String price = priceEdit.getText().toString();
        String qty = numEdit.getText().toString();

        if (null == pageData)
            return;
        if (!StringUtils2.isEmpty(price) && !StringUtils2.isEmpty(qty) && !StringUtils2.isEmpty(stockCode)) {
            ActivityRequestContext temp = new ActivityRequestContext();

            // The request id follows the account type: 233 for funds and 255 for simulated. The
            // reply returns to updateViewData.
            if (tradeType == TRADE_TYPE_FUNDS) {
                temp.setRequestID(233);
            } else if (tradeType == TRADE_TYPE_VIRTUAL) {
                temp.setRequestID(255);
            }
            temp.setStockCode(stockCode);
            temp.setStockMark(marketCode);
            temp.setMainCount(qty);
            temp.setNewPrice(price);//下单
            temp.setType(orderType);
            temp.setBsType(side);
            temp.setLoanForBuy(loanForBuy);

            // The short-selling flag is sent only when page data has one.
            if (null != pageData && !StringUtils2.isEmpty(pageData.getIsshort())) {
                temp.setIsshort(pageData.getIsshort());
            }
            // Kept so the reply to request 232 can hand it to
            // ForeignTradeManager.handleTradeTokenResponse.
            requestContext = temp;
            hostActivity.addRequestToRequestCache(temp);
        }
    }

    /**
     * Full redraw after a fresh quote reply: the scroll page, side marks, button and side titles,
     * short-selling and financing panels, quote texts, steps and the first price fill. A null
     * argument changes nothing.
     */
    private void applyDetailData(ForeignBuyPageData pageData1) {
        if (pageData1 != null) {

            // The trade page replaces the web view once data has arrived.
            showScrollPage();
            if (!StringUtils2.isEmpty(stockCode)) {
                stockCodeEdit.setText(stockCode);
            }
            if (side == BUY) {//买
                buyCheck.setBackgroundResource(R.drawable.check_s);
                sellCheck.setBackgroundResource(R.drawable.check_n);
            } else if (side == SELL) {//卖
                buyCheck.setBackgroundResource(R.drawable.check_n);
                sellCheck.setBackgroundResource(R.drawable.check_s);
            }

            //港美股 title设置
            if (tradeType == TRADE_TYPE_FUNDS) {
                // In the funds account the server supplies the button and side titles. For a buy,
                // short selling hides the financing controls and a normal stock shows the
                // financing panel.
                customOperateBtn.setText(pageData1.getBtn1title());
                marketOperateBtn.setText(pageData1.getBtn2title());
                buyNameText.setText(pageData1.getBuyname());
                sellNameText.setText(pageData1.getSellname());
                if (side == BUY) {

                    if ("1".equals(pageData1.getIsshort())) {
                        //隐藏开关
                        financingHelpImg.setVisibility(View.GONE);
                        financingPanel.setVisibility(View.GONE);
                    } else {
                        //显示开关
                        setFinancingPanel(true);
                    }
                }
            } else {
                buyNameText.setText("买入");
                sellNameText.setText("卖出");
            }
            // A short-enabled buy shows the short position to cover, but only when both its title
            // and quantity are present.
            if (side == BUY) {
                if ("1".equals(pageData1.getIsshort())) {
                    if (!StringUtils2.isEmpty(pageData1.getBuytitle()) && !StringUtils2.isEmpty(pageData1.getBuyqty())) {
                        financingTipText.setText(pageData1.getBuytitle() + "：" + pageData1.getBuyqty());
                        financingTipText.setVisibility(View.VISIBLE);
                        financingNumText.setVisibility(View.GONE);
                        buyTitleText.setVisibility(View.GONE);
                    }
                } else {
                    financingTipText.setVisibility(View.GONE);
                    financingNumText.setVisibility(View.GONE);
                    buyTitleText.setVisibility(View.GONE);
                }
            } else if (SELL == side) {
                //沽空是否开启
                if ("1".equals(pageData1.getIsshort())) {
                    // A short-enabled sell shows the reference short rate, or "--" when the server
                    // sends none.
                    if (!StringUtils2.isEmpty(pageData1.getFeeRateTitle()) && !StringUtils2.isEmpty(pageData1.getFeeRateValue())) {
                        feeRateText.setText(pageData1.getFeeRateTitle() + "：" + pageData1.getFeeRateValue());
                        sellingLayout.setVisibility(View.VISIBLE);
                        feeRateText.setVisibility(View.VISIBLE);
                    } else {
                        feeRateText.setText("沽空参考利率：--");
                        feeRateText.setVisibility(View.VISIBLE);
                    }
                } else {
                    buyTitleText.setVisibility(View.GONE);
                    feeRateText.setVisibility(View.GONE);
                    sellingLayout.setVisibility(View.GONE);
                }
            }

            //沽空说明
            if ("1".equals(pageData1.getIsshort()) && !StringUtils2.isEmpty(pageData1.getShortmsg())) {
                shortMsgText.setVisibility(View.VISIBLE);
                shortMsgText.setText(pageData1.getShortmsg());
            } else {
                shortMsgText.setVisibility(View.GONE);
            }

            //价格步长的小数位数
            updatePriceDecimals(pageData1.getPriceStep());
            // Decimals are updated before any price is written, so the price watcher trims to the
            // new precision.
            applyWaipanAccount();
            if (!StringUtils2.isEmpty(pageData1.getLastPrice())) {
                String temp = pageData1.getLastPrice();
                temp = temp.replace("+", "");
                temp = temp.replace("-", "");
                newPriceText.setText(temp);
            }
            updownRateText.setText(pageData1.getUpdownRate());
            updownPriceText.setText(pageData1.getUpdownPirce());
            if (!StringUtils2.isEmpty(pageData1.getWarning())) {
                warningText.setText(pageData1.getWarning());
                warningText.setVisibility(View.VISIBLE);
            } else {
                warningText.setVisibility(View.GONE);
            }

            stockNameText.setText(pageData1.getStockName());
            // Names over 10 characters get the smaller text size so they fit.
            if (pageData1.getStockName().length() > 10) {
                stockNameText.setTextSize(10);
            } else {
                stockNameText.setTextSize(15);
            }
            // Colours come from the sign of each quote text, before the sign is stripped for
            // display.
            newPriceText.setTextColor(QuoteFormatter.getColorByText(pageData1.getLastPrice()));
            updownRateText.setTextColor(QuoteFormatter.getColorByText(pageData1.getUpdownRate()));
            updownPriceText.setTextColor(QuoteFormatter.getColorByText(pageData1.getUpdownPirce()));
            availableText.setText(pageData1.getAf());
            if (!StringUtils2.isEmpty(pageData1.getCurrency())) {
                String currency = pageData1.getCurrency();
                if ("HKD".equals(currency)) {
                    orderMoneyTipText.setText("港币订单：");
                } else if ("USD".equals(currency)) {
                    orderMoneyTipText.setText("美元订单：");
                } else if ("CNY".equals(currency)) {
                    orderMoneyTipText.setText("人民币订单：");
                }
            }
            minusPriceText.setText(pageData1.getPriceStep());
            addPriceText.setText(pageData1.getPriceStep());
            minusNumText.setText(pageData1.getLots());
            addNumText.setText(pageData1.getLots());
            //首次以最新价填充价格
            if (!StringUtils2.isEmpty(pageData1.getLastPrice()) && StringUtils2.isEmpty(priceEdit.getText().toString()) && !priceFilled) {
                // The latest price fills priceEdit only on the first load of this fragment and
                // only if the field is empty. Later refreshes do not overwrite what the user
                // entered.
                String temp = pageData1.getLastPrice();
                temp = temp.replace("+", "");
                temp = temp.replace("-", "");
                priceEdit.setText(temp);
                priceFilled = true;
            }
            // From here on, the market from page data decides the lot and step rules.
            marketCode = pageData1.getMarket();
            if ("1".equals(pageData1.getSuspend())) {
                suspendText.setVisibility(View.VISIBLE);
                onSuspended();
            } else {
                suspendText.setVisibility(View.GONE);
            }
            // Re-applies the financing choice, which also writes the max-quantity hint for the new
            // data.
            applyFinancingState(financingOn);
        }
    }

    /**
     * Set the first time the latest price is copied into priceEdit, and never cleared.
     */
    private boolean priceFilled;

    /**
     * Re-applies the current side, which also refreshes, then refreshes again when a code is set.
     */
    private void resetSide() {
        if (side == BUY) {
            selectBuySide();
        } else if (side == SELL) {
            selectSellSide();
        }
        if (!StringUtils2.isEmpty(stockCode)) {
            refreshData();
        }
    }

    /**
     * Counts the digits after the last point in the price step. "0.005" gives 3 and "0.10" gives
     * 2. A step with no point, or with nothing after it, falls back to 2.
     */
    private void updatePriceDecimals(String step) {
        int priceDecimals = 2;
        if (!StringUtils2.isEmpty(step) && step.contains(".")) {
            int pos = step.lastIndexOf(".");
            if (pos > -1) {
                String temp = step.substring(pos + 1);
                int dc = temp.length();
                if (dc > 0) {
                    priceDecimals = dc;
                }
            }
        }
        this.priceDecimals = priceDecimals;
    }

    /**
     * Redraws for a mode change. The help icon is only for simulated mode. The leverage box is
     * hidden unless this is a funds-account buy. The current side is then re-applied, which
     * triggers a refresh.
     */
    private void switchTradeMode(int flag) {
        resetPriceHint(flag);

        if (flag == TRADE_TYPE_FUNDS) {
            orderHelpImg.setVisibility(View.GONE);
        } else if (flag == TRADE_TYPE_VIRTUAL) {
            financingTipText.setVisibility(View.GONE);
            financingNumText.setVisibility(View.GONE);
            orderHelpImg.setVisibility(View.VISIBLE);
        }
        if (tradeType != TRADE_TYPE_FUNDS || side != BUY) {
            leanCheck.setVisibility(View.GONE);
            if (tradeType == TRADE_TYPE_VIRTUAL) {
                showScrollPage();
            }
        }
        resetSide();

    }

    private void onSuspended() {
    }

    /**
     * 显示交易页面，隐藏网页
     */
    private void showScrollPage() {
        scrollView.setVisibility(View.VISIBLE);
        tradeWebView.setVisibility(View.GONE);
    }

    /**
     * Resets the screen when there is no stock or the quote failed. pageData is nulled, so later
     * calculations fall back to zero. Prices, amounts and edits are cleared, and the default steps
     * of 0.01 and 100 are shown.
     */
    private void clearStockData() {
        pageData = null;
        if (financingBar != null) {
            financingBar.setVisibility(View.GONE);
        }
        stockNameText.setText("");
        newPriceText.setText("--");
        updownRateText.setText("--");
        updownPriceText.setText("--");
        updownPriceText.setTextColor(hostActivity.getResColor(R.color.color_second_text));
        updownRateText.setTextColor(hostActivity.getResColor(R.color.color_second_text));
        newPriceText.setTextColor(hostActivity.getResColor(R.color.color_second_text));
        orderMoneyText.setText("--");
        availableText.setText("--");
        priceEdit.setText("");
        numEdit.setText("");
        if (side == BUY) {
            numEdit.setHint("最大可买0股");
        } else if (side == SELL) {
            numEdit.setHint("最大可卖0股");
        }
        minusPriceText.setText("0.01");
        addPriceText.setText("0.01");
        minusNumText.setText("100");
        addNumText.setText("100");

    }

    /**
     * Switches to buy. It clears the quantity, restores buy labels and colours, adapts the help
     * icons to the mode, and hides the financing panel in simulated mode. The new side's data is
     * then requested.
     */
    private void selectBuySide() {
        side = BUY;

        buyCheck.setBackgroundResource(R.drawable.check_s);
        sellCheck.setBackgroundResource(R.drawable.check_n);
        customOperateBtn.setBackgroundResource(R.drawable.shape_pick_prize);
        marketOperateBtn.setBackgroundResource(R.drawable.shape_pick_prize);

        customOperateBtn.setText("买入");
        marketOperateBtn.setText("市价买入");

        // Clearing the quantity fires the watcher, so the amount resets to "--".
        numEdit.setText("");

        numEdit.setHint("最大可买0股");

        availableTipText.setVisibility(View.VISIBLE);
        availableText.setVisibility(View.VISIBLE);


        orderMoneyTipText.setText("港币订单：");

        availableTipText.setText("可用资金：");

        if (tradeType == TRADE_TYPE_VIRTUAL) {
            financingTipText.setVisibility(View.GONE);
            financingNumText.setVisibility(View.GONE);
            leanCheck.setVisibility(View.GONE);
            orderHelpImg.setVisibility(View.VISIBLE);
            financingHelpImg.setVisibility(View.GONE);
            setFinancingPanel(false);
        } else {
            financingHelpImg.setVisibility(View.VISIBLE);
            orderHelpImg.setVisibility(View.GONE);
        }
        sellingLayout.setVisibility(View.GONE);

        refreshData();
    }

    /**
     * Switches to sell. It clears the quantity, hides cash, financing and help, hides the
     * financing panel, and requests sell-side data.
     */
    private void selectSellSide() {
        side = SELL;
        leanCheck.setVisibility(View.GONE);
        financingHelpImg.setVisibility(View.GONE);
        buyCheck.setBackgroundResource(R.drawable.check_n);
        sellCheck.setBackgroundResource(R.drawable.check_s);
        customOperateBtn.setBackgroundResource(R.drawable.shape_button_foreign_sell);
        marketOperateBtn.setBackgroundResource(R.drawable.shape_button_foreign_sell);
        customOperateBtn.setText("卖出");
        marketOperateBtn.setText("市价卖出");
        numEdit.setText("");
        orderMoneyTipText.setText("港币订单：");
        availableTipText.setText("港币可用：");
        availableTipText.setVisibility(View.GONE);
        availableText.setVisibility(View.GONE);
        financingTipText.setVisibility(View.GONE);
        financingNumText.setVisibility(View.GONE);
        orderHelpImg.setVisibility(View.GONE);
        setFinancingPanel(false);
        refreshData();
    }

    /**
     * 1/4 1/3 1/2 全仓
     */
    private void fillQuantityByFraction(int fraction) {

        // Fills the quantity with the maximum divided by fraction (4, 3, 2 or 1). The maximum is
        // the with-loan figure when financing a funds-account buy. It does nothing without page
        // data or a maximum.
        String quantity = "0";
        if (pageData == null || StringUtils2.isEmpty(pageData.getMaxQuantity())) {
            return;
        }
        int maxQuantity = Integer.parseInt(pageData.getMaxQuantity().replace("股", ""));
        if (tradeType == TRADE_TYPE_FUNDS && side == BUY && loanForBuy == 1) {
            maxQuantity = Integer.parseInt(pageData.getMaxQuantityWithLoan().replace("股", ""));
        }
        // Example: max 1000 and fraction 3 give 333. A buy rounds down to whole lots, so with lot
        // 100 it becomes 300.
        maxQuantity /= fraction;
        if (side == BUY) {
            if (tradeType == TRADE_TYPE_VIRTUAL) {
                // A simulated buy ignores the server maximum and recomputes from cash and the
                // typed price.
                maxQuantity = maxBuyableQty(fraction);
            }
            maxQuantity -= maxQuantity % Integer.parseInt(pageData.getLots());

        } else if (side == SELL) {
            int lots = Integer.parseInt(pageData.getLots());
            // 港股或美股市场
            if ("HK".equals(marketCode) || "US".equals(marketCode)) {
                // HK/US sells round down to lots only when at least one lot is held. A 50-share
                // position with a 100 lot stays 50, so odd lots can be sold.
                if (maxQuantity >= lots) {
                    maxQuantity -= maxQuantity % lots;
                }
            } else if (fraction != 1) {
                //其他市场按全仓时不进行整除
                maxQuantity -= maxQuantity % lots;
            }
        }
        // Writing the quantity fires the watcher, which updates the order amount.
        quantity = "" + maxQuantity;
        numEdit.setText(quantity);
        if (!StringUtils2.isEmpty(quantity) && quantity.length() >= 1) {
            numEdit.setSelection(quantity.length());
        }
    }

    /**
     * Only stores the code. The caller must trigger the request.
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * Result code 2 from the stock search carries the picked code. Setting it in the edit fires
     * stockCodeWatcher, which loads the new stock. The host is told, and the old quantity is
     * cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            String code = data.getStringExtra("stockCode");
            if (!StringUtils2.isEmpty(code)) {
                stockCodeEdit.setText(code);
                stockCodeListener.setRealStockCode(code);
                numEdit.setText("");
            }
        }
    }

    /**
     * Implemented by the host activity (see onAttach) to receive the code picked from the search
     * screen.
     */
    public interface RealStockCodeListener {
        void setRealStockCode(String p0);
    }

    /**
     * One +/- control. It posts a step after 100 ms and keeps re-posting while stopped is false.
     * It changes either the price by the price step or the quantity by the lot, depending on which
     * repeat method is called.
     */
    private class Stepper {

        /**
         * Read after each step. The touch and click handlers set it, and a long press clears it.
         */
        boolean stopped;

        EditText numEditor;

        /**
         * True for + buttons, false for - buttons.
         */
        boolean increasing;

        EditText priceEditor;

        /**
         * Labels updated with the enlarged US step. They are set only for quantity steppers.
         */
        TextView lotText;

        TextView secondLotText;

        /**
         * Holds both edits so the same class serves price and quantity buttons.
         */
        public Stepper(EditText price, EditText edit, boolean increasing) {
            this.numEditor = edit;
            this.priceEditor = price;
            this.increasing = increasing;
        }

        /**
         * 按每手股数增减数量，未停止时每100ms重复
         */
        private void repeatQuantity() {
            // Each run reads the quantity, adds or subtracts one step, writes the result and
            // reschedules unless stopped. A result of 0 or less empties the field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String quantityStr = numEditor.getText().toString();
                    if (pageData != null) {
                        // An empty field counts as 0. Decreasing from empty also stops the repeat,
                        // since nothing lower can be reached.
                        if (StringUtils2.isEmpty(quantityStr)) {
                            if (!increasing) {
                                stopped = true;
                            }
                            quantityStr = "0";
                        }
                        int quantity = Integer.parseInt(quantityStr);
                        if (!StringUtils2.isEmpty(pageData.getLots())) {
                            // 增减股数
                            int quantityArm = Integer.parseInt(pageData.getLots());

                            // For US or market id 2 the step grows with the quantity. With lot 1,
                            // 45 shares step by 10 and 350 shares step by 100. The new step is
                            // shown on both labels.
                            if ("US".equals(marketCode) || 2 == StockMarketUtils.getMarketId(marketCode)) {
                                if (quantity >= 30 && quantity < 300) {
                                    quantityArm = quantityArm * 10;
                                } else if (quantity >= 300) {
                                    quantityArm = quantityArm * 100;
                                }
                                if (lotText != null && secondLotText != null) {
                                    lotText.setText(String.valueOf(quantityArm));
                                    secondLotText.setText(String.valueOf(quantityArm));
                                }
                            }
                            // Going below zero empties the field rather than showing 0 or a
                            // negative quantity.
                            int newQ = increasing ? (quantity + quantityArm) : (quantity - quantityArm);
                            if (newQ > 0) {
                                numEditor.setText("" + newQ);
                            } else if (newQ <= 0) {
                                numEditor.setText("");
                            }
                        }
                        String qStr = numEditor.getText().toString();
                        if (!StringUtils2.isEmpty(qStr) && qStr.length() > 0) {
                            numEditor.setSelection(qStr.length());
                        }
                    }
                    // Rescheduling from inside the runnable is what makes the repeat continue.
                    if (!stopped)
                        repeatQuantity();
                }
            }, 100);
        }

        /**
         * Both labels are kept only if both are non-null.
         */
        public void setLotTexts(TextView lotText, TextView secondLotText) {
            if (lotText != null && secondLotText != null) {
                this.lotText = lotText;
                this.secondLotText = secondLotText;
            }
        }

        /**
         * 按价格步长增减价格，未停止时每100ms重复
         */
        private void repeatPrice() {
            // Adds or subtracts the price step with StringUtils2 arithmetic. Example: 12.50 with
            // step 0.01 and 2 decimals becomes "12.51". A result at or below zero empties the
            // field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String priceStr = priceEditor.getText().toString();
                    if (pageData != null) {
                        double price = 0.0;
                        // An empty field or a lone "." is treated as 0.0, so the first + step
                        // gives exactly one price step.
                        if (StringUtils2.isEmpty(priceStr) || ".".equals(priceStr)) {
                            priceStr = "0.0";
                        }
                        price = Double.parseDouble(priceStr);
                        if (!StringUtils2.isEmpty(pageData.getPriceStep())) {
                            double priceArm = Double.parseDouble(pageData.getPriceStep());
                            double newPrice;
                            if (increasing) {
                                newPrice = StringUtils2.add(price, priceArm);
                            } else {
                                newPrice = StringUtils2.subtract(price, priceArm);
                            }
                            // Rounding to priceDecimals keeps the written price within the
                            // precision that the price watcher allows.
                            if (newPrice > 0) {
                                priceEditor.setText(StringUtils2.formatDecimal(newPrice + "", priceDecimals));
                            } else if (newPrice <= 0) {
                                priceEditor.setText("");
                            }
                        }
                    }
                    // Keeps stepping every 100 ms until a touch release or a tap sets stopped.
                    if (!stopped)
                        repeatPrice();
                }
            }, 100);
        }

    }
}
