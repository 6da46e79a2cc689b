/*
 * Runs an order screen for intraday buying or selling of Hong Kong and US stocks. It reads the
 * stock and side from the launching intent, then asks the presenter for trade page data (request
 * ID 22) and a quote snapshot (request ID 5 or 6). Results come back through showBuyData,
 * onDetailFiveData and handleErrorNo, and live pushes arrive through onSocketData while the screen
 * is resumed. Two StopItemAdapter lists hold the chosen quantity and stop-loss rate; together with
 * the optional take-profit field, they drive the order price, margin, loss price and profit price
 * shown. Tapping the button opens a confirmation dialog whose handler message calls placeOrder
 * (request ID 24), and orderRequestRe can resend that last order.
 */
package com.teldavan.library.ui.stock;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavan.library.base.BaseRefreshActivity;
import com.teldavan.library.data.model.DetailFiveData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.component.CustomDialog;
import com.teldavan.library.ui.component.ForeignOrderConfirmDialog;
import com.talrevel.stock.ui.component.StickyScrollView;
import com.bramevan.library.BaseApplication;
import com.bramevan.library.factory.RequiresPresenter;
import com.bramevan.library.rxjava.event.ThreadMode;

import appinfo.AppInfoProvider;
import app.res3.ChartLayouts;
import app.res3.DrawableRes;
import app.res3.UserTokenHelper;
import app.trade2.ForeignBuyDTPresenter;
import app.ui.StockTextUpdater;
import app.ui.ToastUtils;
import app.ui.TradeDialogs;
import app.util.CommonUtils;
import app.util.StatusBarUtils;
import app.util.StockFormatter;
import eventbus.EventBus;
import eventbus.Subscribe;
import com.chad.library.adapter.base.BaseViewHolder;
import listener.QuoteKLine;
import market.StockCodeUtils;
import quote2.QuoteSocketProxy;
import quote2.QuoteStockData;
import trade.foreign.ForeignTradeHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation binds ForeignBuyDTPresenter, which getPresenter() returns for every request sent
 * from this screen.
 */
@RequiresPresenter(ForeignBuyDTPresenter.class)
public class TradeForeignBuyDTActivity extends BaseRefreshActivity<ForeignBuyDTPresenter> implements NestedScrollView.OnScrollChangeListener, View.OnClickListener, QuoteKLine {
    private RecyclerView qtyRecycler;
    private RecyclerView lossRateRecycler;
    private LinearLayout sellBuyLayout;
    private RadioGroup radioGroup;
    private RadioButton noRadioButton;
    private RadioButton yesRadioButton;
    private LinearLayout stopSurplusLayout;
    private DetailFiveData fiveData;
    private StopItemAdapter qtyAdapter;
    private TextView stockNameView;
    private ImageView changeStockImage;
    private TextView newPriceView;
    private TextView upDownRateView;
    private TextView upDownPriceView;
    private TextView suspendView;
    private TextView lossPriceView;
    private TextView earnPriceView;
    private RelativeLayout earnPriceLayout;
    private EditText stopSurplusEdit;
    private TextView orderPriceTitle;
    private TextView orderPrice;
    private TextView marginTitle;
    private TextView margin;
    private TextView availableMoneyTitle;
    private TextView availableMoney;
    private Button buyButton;
    private TextView closeMsg;
    /**
     * Formats every price, amount and rate shown here with exactly two decimals, whatever
     * priceScale is; for example 10.5 becomes 10.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * The number of decimals allowed in the take-profit input, derived by computePriceScale from
     * the price step. It is 0 until the first showBuyData call.
     */
    private int priceScale;
    private StopItemAdapter lossRateAdapter;
    /**
     * Both values are sent unchanged with every order built in placeOrder.
     */
    private String orderType = "1";
    private String dlpClose = "0";
    /**
     * The take-profit percentage with two decimals, or empty when take-profit is off.
     * showConfirmDialog sets it and placeOrder sends it.
     */
    private String earnRate = "";
    /**
     * Latest trade page data; it is null until the first showBuyData call. While it is null, the
     * estimate, confirm and order paths do nothing.
     */
    private ForeignBuyPageData pageData;
    /**
     * Default fee rate used to estimate the fee from stopPrice. showBuyData replaces it when the
     * page data carries a parsable transaction cost rate.
     */
    private double feeRate = 0.0005;
    private StickyScrollView scrollView;
    protected TextView titleName;
    private View titleLine;
    protected RelativeLayout titleBackLayout;
    private ImageView titleBackImage;
    private String stockCode;
    private String innerCode;
    private String stockName;
    private String bsType;
    private String bsTypeText;
    private String isShort;
    private String orderNumber;
    /**
     * 1 when the take-profit "yes" radio is checked, 0 for "no". The default 0 keeps the
     * take-profit input hidden at start.
     */
    private int stopSurplusMode;
    private String stopSurplusValue;
    private String market;
    private String quantity;
    private String lossRate;
    /**
     * Order amount, computed as market price × selected quantity, set in updateEstimate.
     * showConfirmDialog will not open while it is empty.
     */
    private String stopPrice;
    private String marginValue;
    private String closeRemind;
    private TextView buyOne;
    private TextView sellOne;
    private ProgressBar upDownProgress;
    private TextView buyOnePer;
    private TextView buySellPer;
    /**
     * Null while no socket exists. onPause nulls it after disconnecting, so subscribeQuote builds
     * a fresh proxy next time.
     */
    private QuoteSocketProxy quoteSubscriber;
    /**
     * Holds the last order request so orderRequestRe can send it again with a new token and flow
     * number.
     */
    RequestContext lastRequest = new RequestContext();

    @Override
    protected int getLayoutId() {
        return ChartLayouts.activity_trade_foreign_buy_dt;
    }

    @Override
    protected void requestTradeInfo() {
        // Trade page request for the current symbol and market, carrying the session, user token,
        // trade token and short flag.
        RequestContext paramData = new RequestContext(22);
        paramData.setSymbol(stockCode);
        paramData.setMarket(market);
        paramData.setFundAccount(ForeignTradeHelper.sessionId);
        paramData.setNiuguToken(UserTokenHelper.getToken());
        paramData.setTradeToken(ForeignTradeHelper.tradeToken);
        // Post-increment: the request takes the current value of the shared selectedPeriod counter
        // as its flow number and leaves the counter one higher. So each request from this screen,
        // including orders and resends, carries a different number.
        paramData.setFlowno(ForeignTradeHelper.selectedPeriod++ + "");
        paramData.setIsshort(isShort);
        getPresenter().initRequest(paramData);
    }

    @Override
    protected void onRefreshEmpty() {

    }

    @Override
    protected void loadData() {
        // Fetches the trade page data and the quote snapshot together; their replies arrive
        // separately through the presenter.
        requestTradeInfo();
        requestStockDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        StatusBarUtils.fitStatusBar(findViewById(R.id.toolbarInsert));
        scrollView = (StickyScrollView) findViewById(R.id.nested_scroll_view);
        setTipView(refreshLayout);
        initToolbar();
        // loadInitRequest must run before initData, because initData reads bsType and orderNumber
        // taken from the intent. initData and setEvent also dereference views assigned in
        // initView.
        loadInitRequest();
        initTitle();
        initData();
        setEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadInitRequest() {
        // Copies only non-empty values from the serialized RequestContext stored under
        // "initRequest". A missing intent, bundle or field leaves the matching field null. The
        // market is read from getStockMark.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        RequestContext initRequest = (RequestContext) bundle.getSerializable("initRequest");
        if (initRequest != null) {
            if (!CommonUtils.isEmpty(initRequest.getInnerCode())) {
                innerCode = initRequest.getInnerCode();
            }
            if (!CommonUtils.isEmpty(initRequest.getStockCode())) {
                stockCode = initRequest.getStockCode();
            }
            if (!CommonUtils.isEmpty(initRequest.getStockName())) {
                stockName = initRequest.getStockName();
            }
            if (!CommonUtils.isEmpty(initRequest.getStockMark())) {
                market = initRequest.getStockMark();
            }
            if (!CommonUtils.isEmpty(initRequest.getBsType())) {
                bsType = initRequest.getBsType();
            }
            if (!CommonUtils.isEmpty(initRequest.getIsshort())) {
                isShort = initRequest.getIsshort();
            }
            if (!CommonUtils.isEmpty(initRequest.getOrderNumber())) {
                orderNumber = initRequest.getOrderNumber();
            }
        }
    }

    private void initTitle() {
        // Styles the toolbar and title row; the back button simply finishes the activity through
        // goBack.
        toolbar.setBackgroundColor(getResColor(R.color.C9));
        titleBackLayout = findViewById(R.id.titleBackBtn);
        titleBackImage = findViewById(R.id.titleBackImg);
        titleName = ($(R.id.quoteTitleName));
        titleLine = ($(R.id.mainTitleLine));
        titleName.setText("港美股日内交易");
        titleLine.setVisibility(View.VISIBLE);
        titleBackImage.setImageResource(DrawableRes.titlebar_black_lefterbackicon);
        titleBackLayout.setOnClickListener(v -> onBackClick(v));
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void requestStockDetail() {
        RequestContext paramData = new RequestContext();
        // The market letter is mapped to its numeric code first. HK gets request ID 5 and US
        // request ID 6; for any other market no request ID is set here.
        if (StockCodeUtils.isHkMarket(initNumMarket(market))) {
            paramData.setRequestID(5);
        } else if (StockCodeUtils.isUsMarket(initNumMarket(market))) {
            paramData.setRequestID(6);
        }
        paramData.setInnerCode(innerCode);
        paramData.setStep(1);
        paramData.setStart(1);
        paramData.setEnd(1);
        paramData.setStockMark(initNumMarket(market));
        getPresenter().initRequest(paramData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an already connected socket is refreshed here. A socket dropped in onPause is null,
        // and only subscribeQuote, which onDetailFiveData calls, creates a new one.
        if (quoteSubscriber != null && quoteSubscriber.isConnected()) {
            quoteSubscriber.heartbeat();
            quoteSubscriber.subscribe();
        }
        // The pushes reach onSocketData while the screen is in front.
        EventBus.getDefault().register(this);
        // Registration makes the subscriber methods live only between onResume and onPause. Page
        // data such as available funds is fetched again every time the screen comes to the front.
        requestTradeInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The socket is unsubscribed, disconnected and forgotten, so no pushes arrive while the
        // screen is in the background.
        if (quoteSubscriber != null && quoteSubscriber.isConnected()) {
            quoteSubscriber.unsubscribe();
            quoteSubscriber.disconnect();
            quoteSubscriber = null;
        }
        EventBus.getDefault().unregister(this);
        // Pending presenter requests are cancelled under the two keys derived from the market.
        getPresenter().cancelRequest(StockMarkHelper.toStockType(market));
        getPresenter().cancelRequest(StockMarkHelper.toMarkCode(market));
    }

    private void subscribeQuote() {
        // Opens a socket only when none is connected and both market and stock code are known;
        // otherwise it returns without change. The code 105 passed here matches the code
        // onSocketData subscribes to.
        if (quoteSubscriber == null || !quoteSubscriber.isConnected()) {
            if (!CommonUtils.isEmpty(market) && !CommonUtils.isEmpty(stockCode)) {
                quoteSubscriber = new QuoteSocketProxy();
                quoteSubscriber.connect(this, initNumMarket(market), stockCode, 105);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Counts the digits after the last dot of the price step, falling back to 2. For example
     * "0.001" gives 3, while "1", "1." and an empty value give 2. The result is stored in
     * priceScale as well as returned.
     */
    private int computePriceScale(String v) {
        priceScale = 2;
        if (!CommonUtils.isEmpty(v) && v.contains(".")) {
            int index = v.lastIndexOf(".");
            if (index > -1) {
                String last = v.substring(++index);
                int count = last.length();
                if (count > 0) {
                    priceScale = count;
                }
            }
        }
        return priceScale;
    }

    /**
     * Maps market letters to numeric codes: HK→5, SH→1, SZ→2, US→7. Any other non-empty value
     * passes through unchanged, and an empty value gives null.
     */
    private String initNumMarket(String market) {
        if (CommonUtils.isEmpty(market)) {
            return null;
        }
        switch (market) {
            case "HK":return "5";
            case "SH":return "1";
            case "SZ":return "2";
            case "US":return "7";
            default:return market;
        }
    }

    /**
     * Shows or hides the take-profit input to match stopSurplusMode. Any exception from the input
     * method service is printed and ignored.
     */
    private void updateInputMode() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Yes mode: the field becomes focusable, gets focus, and its row and the profit price
            // row appear. The keyboard is forced open.
            if (1 == stopSurplusMode) {
                stopSurplusEdit.setFocusableInTouchMode(true);
                stopSurplusEdit.setFocusable(true);
                stopSurplusEdit.requestFocus();
                stopSurplusLayout.setVisibility(View.VISIBLE);
                earnPriceLayout.setVisibility(View.VISIBLE);
                stopSurplusEdit.setTextColor(getResColor(R.color.C1));
                imm.showSoftInput(stopSurplusEdit, InputMethodManager.SHOW_FORCED);
            } else if (0 == stopSurplusMode) {
                stopSurplusEdit.setFocusable(false);
                stopSurplusEdit.setFocusableInTouchMode(false);
                stopSurplusLayout.setVisibility(View.GONE);
                earnPriceLayout.setVisibility(View.GONE);
                stopSurplusEdit.setTextColor(getResColor(R.color.color_white));
                imm.hideSoftInputFromWindow(stopSurplusEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initData() {
        // Only "B" and "S" set the button text, colour and bsTypeText used in the confirmation
        // dialog. Any other value leaves them unset.
        if ("B".equals(bsType)) {
            bsTypeText = "买入";
            buyButton.setText("买入");
            buyButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
        } else if ("S".equals(bsType)) {
            bsTypeText = "沽出";
            buyButton.setText("沽出");
            buyButton.setBackgroundResource(DrawableRes.market_buy_blue_hkus_dt);
        }
        LinearLayoutManager stockLayoutManager = new LinearLayoutManager(this);
        stockLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        qtyRecycler.setLayoutManager(stockLayoutManager);
        // The quantity list preselects the order number from the intent. The loss-rate list has no
        // preselection, so it selects its first item when bound.
        qtyAdapter = new StopItemAdapter(true, orderNumber);
        qtyRecycler.setAdapter(qtyAdapter);
        LinearLayoutManager lossRateLayoutManager = new LinearLayoutManager(this);
        lossRateLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        lossRateRecycler.setLayoutManager(lossRateLayoutManager);
        lossRateAdapter = new StopItemAdapter(false, orderNumber);
        lossRateRecycler.setAdapter(lossRateAdapter);
        // Applies the default mode 0 once, hiding the take-profit rows, before the radio listener
        // takes over.
        updateInputMode();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the group's current checked id rather than the callback argument. Any id
                // other than the two buttons leaves the mode unchanged.
                int id = radioGroup.getCheckedRadioButtonId();
                if (R.id.no_rdibtn == id) {
                    stopSurplusMode = 0;
                } else if (R.id.yes_rdibtn == id) {
                    stopSurplusMode = 1;
                }
                updateInputMode();
            }
        });
    }

    private void setEvent() {
        buyButton.setOnClickListener(this);
        stopSurplusEdit.addTextChangedListener(priceTextWatcher);
    }

    /**
     * Normalizes the take-profit percentage as it is typed and updates the profit price shown
     * beside it.
     */
    private TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                boolean selfChange = false;
                // Handling is skipped when the field's tag holds true.
                if (null != stopSurplusEdit.getTag()) {
                    selfChange = (boolean) stopSurplusEdit.getTag();
                }
                if (selfChange) {
                    return;
                }
                // Signs are stripped, so the percentage is always treated as a positive number.
                String temp = stopSurplusEdit.getText().toString().replace("+", "");
                temp = temp.replace("-", "");
                boolean reset = false;
                // cut the input back to priceScale decimals
                for (int idx = temp.length() - 1; idx >= 0; idx--) {
                    char ch = temp.charAt(idx);
                    if ('.' == ch && idx == temp.length() - (priceScale + 2)) {
                        temp = temp.substring(0, priceScale + 1 + idx);
                        if (temp.endsWith(".")) {
                            temp = temp.substring(0, idx + 1);
                        }
                        reset = true;
                        break;
                    }
                }
                // A leading dot gets a zero prefix, so ".5" becomes "0.5".
                if (temp.indexOf(".") == 0) {
                    temp = "0" + temp;
                    reset = true;
                }
                // Writing the text back re-enters afterTextChanged with the corrected value. The
                // cursor is then moved to the end, because setText resets it.
                if (reset) {
                    stopSurplusEdit.setText(temp);
                }
                if (!CommonUtils.isEmpty(temp) && temp.length() >= 1) {
                    stopSurplusEdit.setSelection(stopSurplusEdit.length());
                }
                stopSurplusEdit.setTag(false);

                // With page data and a last price, the profit price is shown with the rate. For
                // example, rate 5 on last price 10 gives "10.50 (5.00%)".
                if (null != pageData && !CommonUtils.isEmpty(temp) && !CommonUtils.isEmpty(pageData.getLastPrice())) {
                    if (!CommonUtils.isEmpty(calculateStopPrice(temp, pageData.getLastPrice(), true))) {
                        Double earnRateTemp = Double.parseDouble(temp);
                        earnPriceView.setText(StockFormatter.nullToDash(calculateStopPrice(temp, pageData.getLastPrice(), true)) + " (" + priceFormat.format(earnRateTemp) + "%)");
                    }
                } else {
                    // Without a usable value, an empty or "0" input shows "--"; other inputs leave
                    // the previous text.
                    if (CommonUtils.isEmpty(temp) || "0".equals(temp)) {
                        earnPriceView.setText("--");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True only for a non-null list with at least one entry.
     */
    private boolean hasTradePositions(List<TradePositionData> list) {
        return list != null && !list.isEmpty();
    }

    @Subscribe(code = 105, threadMode = ThreadMode.MAIN_THREAD)
    public void onSocketData(QuoteStockData quoteStockData) {
        // Code 105 carries a quote push for the subscribed stock. Colours follow the sign of the
        // change values, and the texts update with animation.
        if (quoteStockData.getCode() == 105) {
            newPriceView.setTextColor(StockFormatter.colorForValue(quoteStockData.getUpdown()));
            upDownPriceView.setTextColor(StockFormatter.colorForValue(quoteStockData.getUpdownRate()));
            upDownRateView.setTextColor(StockFormatter.colorForValue(quoteStockData.getUpdown()));
            StockTextUpdater.updateNumberWithFlash(newPriceView, StockFormatter.stripSign(quoteStockData.getNewPrice()));
            StockTextUpdater.updateTextWithFlash(upDownPriceView, StockFormatter.nullToDash(quoteStockData.getUpdown()));
            StockTextUpdater.updateTextWithDecelerate(upDownRateView, StockFormatter.nullToDash(quoteStockData.getUpdownRate()));
            List<TradePositionData> list = quoteStockData.getFiveList();
            // The first level supplies the best bid and ask shown in brackets, plus the buy and
            // sell ratios.
            if (!list.isEmpty()) {
                TradePositionData p = list.get(0);
                buyOne.setText(StockFormatter.stripSign((String.format("买一%s ", "(" + StockFormatter.stripSign(p.getBidp()) + ")"))));
                sellOne.setText(StockFormatter.stripSign((String.format("卖一%s ", "(" + StockFormatter.stripSign(p.getAskp()) + ")"))));
                buyOnePer.setText((quoteStockData.getBuyRatio()));
                buySellPer.setText((quoteStockData.getSellRatio()));
                // Ratios arrive as percentage strings. "62.5%" becomes 62.5 × 100 = 6250 for the
                // primary progress, and the sell ratio is converted the same way for the secondary
                // progress.
                upDownProgress.setProgress((int) (Double.valueOf(quoteStockData.getBuyRatio().replace("%","")) * 100));
                upDownProgress.setSecondaryProgress((int) (Double.valueOf(quoteStockData.getSellRatio().replace("%","")) * 100));
            }
        } else if (quoteStockData.getCode() == -1) {
            if (quoteSubscriber != null) {
                quoteSubscriber.disconnect();
            }
        }
    }

    /**
     * Handles the quote snapshot. The bid/ask block is visible only when levels exist and the user
     * has US VIP rights (US market) or level-2 rights (HK market). Otherwise the block is hidden
     * and nothing else happens, including no socket subscription.
     */
    public void onDetailFiveData(DetailFiveData t, RequestContext c) {
        fiveData = t;
        List<TradePositionData> list = t.getFiveList();
        boolean hasFiveData = hasTradePositions(list);
        // Both the numeric and letter forms of the market are checked, because market may hold
        // either form depending on whether showBuyData has replaced it.
        if (hasFiveData && ("7".equals(market) || "US".equals(market))) {
            if (fiveData.hasUsVipLevel()) {
                sellBuyLayout.setVisibility(View.VISIBLE);
            } else {
                sellBuyLayout.setVisibility(View.GONE);
                return;
            }
        } else if (hasFiveData && ("5".equals(market) || "HK".equals(market))) {
            if (fiveData.isCanviewLevel2()) {
                sellBuyLayout.setVisibility(View.VISIBLE);
            } else {
                sellBuyLayout.setVisibility(View.GONE);
                return;
            }
        } else {
            sellBuyLayout.setVisibility(View.GONE);
            return;
        }
        // The first level fills the bid/ask texts in the same way as a socket push.
        TradePositionData p = list.get(0);
        buyOne.setText(StockFormatter.stripSign((String.format("买一%s ", "(" + StockFormatter.stripSign(p.getBidp()) + ")"))));
        sellOne.setText(StockFormatter.stripSign((String.format("卖一%s ", "(" + StockFormatter.stripSign(p.getAskp()) + ")"))));
        buyOnePer.setText((fiveData.getBuyratio()));
        buySellPer.setText((fiveData.getSellratio()));
        // The progress bars are updated only when both ratios are present, to avoid parsing null.
        if (fiveData.getBuyratio() != null && fiveData.getSellratio() != null) {
            upDownProgress.setProgress((int) (Double.valueOf(fiveData.getBuyratio().replace("%", "")) * 100));
            upDownProgress.setSecondaryProgress((int) (Double.valueOf(fiveData.getSellratio().replace("%", "")) * 100));
        }
        // Live quotes are subscribed only after the snapshot has shown the block.
        subscribeQuote();
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    /**
     * A horizontal single-choice list of strings. It highlights the selected value, keeps it for
     * the confirm step, and recomputes the related estimate whenever the selected row is bound or
     * tapped.
     */
    class StopItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * Selection is tracked by value, so two equal strings in one list would both look
         * selected.
         */
        private String selectedValue = "";
        private TextView selectedView;
        /**
         * True for the quantity list, whose selection drives order price and margin. False for the
         * loss-rate list, whose selection drives the loss price.
         */
        boolean isProfitMode;
        private ArrayList<String> items;

        /**
         * Only the quantity list starts from the given order number. The loss-rate list starts
         * empty and falls back to its first item.
         */
        public StopItemAdapter(boolean isProfitMode, String orderNumber) {
            this.isProfitMode = isProfitMode;
            items = new ArrayList<>();
            if (isProfitMode) {
                this.selectedValue = orderNumber;
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(ChartLayouts.fragment_trade_dt_stop_item_dt, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            try {
                final String value = items.get(position);
                holder.setText(R.id.lossValueTxt, value);
                // With no selection yet, the first item becomes selected. An empty list never
                // reaches this point because no rows are bound.
                if (CommonUtils.isEmpty(selectedValue)) {
                    selectedValue = items.get(0);
                }
                // A selected row is highlighted and remembered as selectedView, so a later tap can
                // clear its highlight directly without rebinding.
                if (selectedValue.equals(value)) {
                    holder.setBackgroundRes(R.id.lossValueTxt, DrawableRes.shape_black_strike_checked_dt);
                    holder.setTextColor(R.id.lossValueTxt, getResColor(R.color.C9));
                    selectedView = (TextView) holder.getView(R.id.lossValueTxt);
                    selectedValue = value;
                    updateEstimate();
                } else {
                    holder.setBackgroundRes(R.id.lossValueTxt, DrawableRes.shape_black_strike_dt);
                    holder.setTextColor(R.id.lossValueTxt, getResColor(R.color.C4));
                }
                // A tap clears the old highlight, marks this row, stores its value and recomputes
                // the estimate.
                holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedView != null) {
                            selectedView.setBackgroundResource(DrawableRes.shape_black_strike_dt);
                            selectedView.setTextColor(getResColor(R.color.C4));
                        }
                        holder.setBackgroundRes(R.id.lossValueTxt, DrawableRes.shape_black_strike_checked_dt);
                        holder.setTextColor(R.id.lossValueTxt, getResColor(R.color.C9));
                        selectedView = (TextView) holder.getView(R.id.lossValueTxt);
                        selectedValue = value;
                        updateEstimate();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces all items and redraws the list, which rebinds rows and re-runs updateEstimate
         * for the selected one.
         */
        public void setData(List<String> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Recomputes the estimate for this list's current selection. Nothing changes while
         * pageData, the market price or the selection is empty.
         */
        private void updateEstimate() {
            if (isProfitMode) {
                if (null != pageData) {
                    if (!CommonUtils.isEmpty(StockFormatter.stripSign(pageData.getMktprice())) && !CommonUtils.isEmpty(selectedValue)) {
                        // Order amount = market price × quantity. For example, 10.00 × 100 gives
                        // 1000.00, which is shown and kept in stopPrice.
                        double price = CommonUtils.multiply2(Double.parseDouble(StockFormatter.stripSign(pageData.getMktprice())), Double.parseDouble(selectedValue));
                        stopPrice = String.valueOf(priceFormat.format(price));
                        orderPrice.setText(stopPrice);
                        // Margin = order amount ÷ leverage, using priceScale. For example, 1000.00
                        // with leverage 5 gives 200.00, kept in marginValue for the dialog.
                        double margin_temp = CommonUtils.divide3(Double.parseDouble(stopPrice), Integer.parseInt(pageData.getLeverage()), priceScale);
                        marginValue = String.valueOf(priceFormat.format(margin_temp));
                        margin.setText(marginValue);
                    }
                }
            } else {

                // The loss price is the last price lowered by the selected rate, or raised when
                // the position is short. It is shown followed by the rate, for example "9.50
                // (5%)".
                if (null != pageData && !CommonUtils.isEmpty(selectedValue) && !CommonUtils.isEmpty(pageData.getLastPrice())) {
                    if (!CommonUtils.isEmpty(calculateStopPrice(selectedValue, pageData.getLastPrice(), false))) {
                        lossPriceView.setText(StockFormatter.nullToDash(calculateStopPrice(selectedValue, pageData.getLastPrice(), false)) + " (" + selectedValue + ")");
                    }
                }
            }
        }
    }

    /**
     * Binds every view used by this screen; the other methods assume these fields are set.
     */
    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        stockNameView = ($(R.id.stockNameTxt));
        changeStockImage = ($(R.id.change_stock_img));
        newPriceView = ($(R.id.newPrice));
        upDownRateView = ($(R.id.updownRate));
        upDownPriceView = ($(R.id.updownRatePrice));
        suspendView = ($(R.id.tingpai));
        qtyRecycler = ($(R.id.numRecycler));
        lossRateRecycler = ($(R.id.stopRecycler));
        lossPriceView = ($(R.id.lossPriceValueTxt));
        earnPriceView = ($(R.id.earnPriceValueTxt));
        earnPriceLayout = ($(R.id.earnPriceValueRlayout));
        radioGroup = ($(R.id.rdobtn_rdGroup));
        noRadioButton = ($(R.id.no_rdibtn));
        yesRadioButton = ($(R.id.yes_rdibtn));
        stopSurplusLayout = ($(R.id.stopSurplusProportionLlayout));
        stopSurplusEdit = ($(R.id.stopSurplusProportionEdit));
        orderPriceTitle = ($(R.id.orderPriceTitleTxt));
        orderPrice = ($(R.id.orderPriceTxt));
        marginTitle = ($(R.id.marginTitleTxt));
        margin = ($(R.id.marginTxt));
        availableMoneyTitle = ($(R.id.availablemoneyTitleTxt));
        availableMoney = ($(R.id.availablemoneyTxt));
        buyButton = ($(R.id.btn));
        closeMsg = ($(R.id.closemsg));
        sellBuyLayout = $(R.id.sellBuyLayout);
        buyOne = findViewById(R.id.tv_buy_one);
        buyOnePer = findViewById(R.id.tv_buy_one_per);
        sellOne = findViewById(R.id.tv_sell_one);
        buySellPer = findViewById(R.id.tv_buy_sell_per);
        upDownProgress = findViewById(R.id.progressbar_updown);
    }

    @Override
    public void onClick(View view) {
        // Only the order button is handled; it opens the confirmation dialog.
        if (R.id.btn == view.getId()) {
            showConfirmDialog();
        }
    }

    /**
     * Gathers the selections, validates take-profit, estimates the fee and opens the confirmation
     * dialog. A number format error is printed and the dialog is not shown.
     */
    private void showConfirmDialog() {
        try {
            if (null == pageData) {
                return;
            }
            // Takes the quantity and loss rate currently selected in the two lists.
            if (null != qtyAdapter) {
                quantity = qtyAdapter.getSelectedValue();
            }
            String lossPrice = "";
            if (null != lossRateAdapter) {
                lossRate = lossRateAdapter.getSelectedValue();
                // The loss price text is passed on only when it holds a computed value, not "--"
                // or empty.
                if (!CommonUtils.isEmpty(lossPriceView.getText().toString()) && !"--".equals(lossPriceView.getText().toString())) {
                    lossPrice = lossPriceView.getText().toString();
                }
            }
            String earnPrice = "";
            // With take-profit on, the field must hold a value above 0 and a profit price must be
            // shown; otherwise a toast explains and the dialog is not opened.
            if (stopSurplusMode == 1) {
                if (!CommonUtils.isEmpty(stopSurplusEdit.getText().toString()) && !CommonUtils.isEmpty(earnPriceView.getText().toString()) && !"--".equals(earnPriceView.getText().toString())) {
                    Double earnRateTemp = Double.parseDouble(stopSurplusEdit.getText().toString());
                    if (earnRateTemp > 0) {
                        earnRate = priceFormat.format(earnRateTemp);
                        earnPrice = earnPriceView.getText().toString();
                    } else {
                        ToastUtils.showToast("止盈比例需大于0");
                        return;
                    }
                } else {
                    ToastUtils.showToast("请输入止盈比例");
                    return;
                }
            } else {
                earnRate = "";
            }
            // The auto-close reminder is updated only when the page data has one; otherwise the
            // previous value stays.
            if (!CommonUtils.isEmpty(pageData.getAutoCloseRemind())) {
                closeRemind = pageData.getAutoCloseRemind();
            }
            // Fee estimate = order amount × fee rate. For example, 1000.00 × 0.0005 gives 0.5.
            // Without an order amount the method returns silently.
            if (!CommonUtils.isEmpty(stopPrice)) {
                Double stopSurplusDouble = 0.00;
                stopSurplusDouble = Double.valueOf(stopPrice);
                stopSurplusDouble = CommonUtils.multiply2(stopSurplusDouble, feeRate);
                stopSurplusValue = String.valueOf(stopSurplusDouble);
            } else {
                return;
            }
            // The dialog receives orderHandler; a message with what 1 on that handler places the
            // order.
            ForeignOrderConfirmDialog dialog = new ForeignOrderConfirmDialog(this,
                    orderHandler, "日内交易单确认", bsTypeText,
                    stockName + "(" + stockCode + ")", StockFormatter.stripSign(pageData.getMktprice()),
                    quantity, lossPrice, earnPrice,
                    marginValue, stopSurplusValue, stopPrice, closeRemind);
            dialog.show();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order request from the stored selections and page data, sends it, keeps it for a
     * resend and shows a progress dialog.
     */
    protected void placeOrder() {
        if (null == pageData) {
            return;
        }
        RequestContext paramData = new RequestContext(24);
        paramData.setFundAccount(ForeignTradeHelper.sessionId);
        paramData.setMarket(market);
        paramData.setSymbol(stockCode);
        paramData.setQuantity(quantity);
        // The order price is the market price with its sign removed, the same value used for the
        // order amount.
        paramData.setPrice(StockFormatter.stripSign(pageData.getMktprice()));
        paramData.setOrderType(orderType);
        paramData.setBsType(bsType);
        paramData.setIsshort(isShort);
        paramData.setLeverage(pageData.getLeverage());
        paramData.setLossrate(lossRate);
        paramData.setEarnrate(earnRate);
        paramData.setIsdlpclose(dlpClose);
        paramData.setNiuguToken(UserTokenHelper.getToken());
        paramData.setTradeToken(ForeignTradeHelper.tradeToken);
        paramData.setFlowno(ForeignTradeHelper.selectedPeriod++ + "");
        getPresenter().initRequest(paramData);
        lastRequest = paramData;
        buildProgressDialog("处理中");
    }

    /**
     * Message 1 places the order; other messages are ignored.
     */
    private Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                placeOrder();
            }
        }
    };

    /**
     * Resends the last order with the current trade token and a new flow number. If no order was
     * placed yet, the default empty RequestContext is sent.
     */
    public void orderRequestRe() {
        lastRequest.setTradeToken(ForeignTradeHelper.tradeToken);
        lastRequest.setFlowno(ForeignTradeHelper.selectedPeriod++ + "");
        getPresenter().initRequest(lastRequest);
        buildProgressDialog("处理中");
    }

    protected void goBack() {
        finish();
    }

    /**
     * Message 0 opens the fund-in page from the page data for a logged-in user, or the login
     * screen otherwise.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //立即入金
                if (AppInfoProvider.getUserState().isLoggedIn()) {
                    AppInfoProvider.getNavigator().openWebPage(BaseApplication.getContext(), pageData.getFundinurl(), "");
                } else {
                    AppInfoProvider.getNavigator().openLogin();
                }
            }
        }
    };

    /**
     * Message 0 toggles the soft keyboard.
     */
    private Handler softInputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    /**
     * Checks a trade reply's error number. Null data returns true. Error 1 opens the trade
     * password dialog; 2 opens trade login or login; -4 offers fund-in through dialogHandler;
     * others show the error text. All of these return true.
     */
    public boolean handleErrorNo(TradeForeignBasicData data, TradeForeignBuyDTActivity activity, RequestContext c) {
        if (null == data) {
            return true;
        }
        try {
            int no = data.getErrorNo();
            if (0 != no) {
                if (1 == no) {
                    TradeDialogs.showTradeForeignPwdDialog(activity);
                } else if (2 == no) {
                    if (AppInfoProvider.getUserState().isLoggedIn()) {
                        AppInfoProvider.getNavigator().openTradeLogin(BaseApplication.getContext(), 1, false);
                    } else {
                        AppInfoProvider.getNavigator().openLogin();
                    }
                } else if (-4 == no) {
                    new CustomDialog(activity,dialogHandler, true, "资金不足", "对不起，您的可以用资金不足，请入金或者调整购买数量", "",
                            "立即入金", "取消").show();
                } else {
                    ToastUtils.showToast(data.getErrorInfo());
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the error number is 0 or reading it threw an exception: the error info is
        // shown as a toast, the activity finishes and false is returned.
        ToastUtils.showToast(data.getErrorInfo());
        finish();
        return false;
    }

    /**
     * Renders the trade page data, keeps it in pageData, and feeds the two selection lists. A null
     * argument is ignored.
     */
    public void showBuyData(ForeignBuyPageData pageData) {
        if (pageData == null) {
            return;
        }
        this.pageData = pageData;
        // The price step sets the decimals allowed in the take-profit input.
        computePriceScale(pageData.getPriceStep());
        if (!CommonUtils.isEmpty(pageData.getMarket())) {
            // Non-empty market, symbol and inner code from the reply replace those from the
            // intent, so later requests use them.
            this.market = pageData.getMarket();
        }
        if (!CommonUtils.isEmpty(pageData.getSymbol())) {
            this.stockCode = pageData.getSymbol();
        }
        if (!CommonUtils.isEmpty(pageData.getInnerCode())) {
            this.innerCode = pageData.getInnerCode();
        }
        stockName = this.pageData.getStockName();
        stockNameView.setText(stockName + " " + this.stockCode + "." + this.market);
        // Names longer than 10 characters get the smaller 10 text size, and others get 15.
        if (stockName.length() > 10) {
            stockNameView.setTextSize(10);
        } else {
            stockNameView.setTextSize(15);
        }
        if (!CommonUtils.isEmpty(pageData.getLastPrice())) {
            // The last price is shown without sign; its colour still follows the signed value.
            newPriceView.setText(pageData.getLastPrice().replace("+", "").replace("-", ""));
        }
        upDownRateView.setText(pageData.getUpdownRate());
        upDownPriceView.setText(pageData.getUpdownPirce());
        newPriceView.setTextColor(StockFormatter.colorForValue(pageData.getLastPrice()));
        upDownRateView.setTextColor(StockFormatter.colorForValue(pageData.getUpdownRate()));
        upDownPriceView.setTextColor(StockFormatter.colorForValue(pageData.getUpdownPirce()));
        if (!CommonUtils.isEmpty(pageData.getCurrency())) {
            String currency = pageData.getCurrency();
            if ("HKD".equals(currency)) {
                orderPriceTitle.setText("港币订单:");
            } else if ("USD".equals(currency)) {
                orderPriceTitle.setText("美元订单:");
            } else if ("CNY".equals(currency)) {
                orderPriceTitle.setText("人民币订单:");
            }
        }
        availableMoney.setText(pageData.getAf());
        closeMsg.setText(pageData.getCloseTime());
        // A list is refilled only when the new data has items, so an empty reply keeps the
        // previous choices.
        if (!pageData.getQtyList().isEmpty()) {
            qtyAdapter.setData(pageData.getQtyList());
        }
        if (!pageData.getClossLossRateList().isEmpty()) {
            lossRateAdapter.setData(pageData.getClossLossRateList());
        }
        // The quote snapshot is requested again when none has arrived yet.
        if (fiveData == null) {
            requestStockDetail();
        }

        try {
            // An unparsable transaction cost rate is printed and the previous fee rate is kept.
            if (!CommonUtils.isEmpty(pageData.getTransactionCostsRate())) {
                feeRate = Double.parseDouble(pageData.getTransactionCostsRate());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the price after applying a percentage to the given price, or an empty string when a
     * number can't be parsed. With rate "5%" and price 10, profit gives 1.05 × 10 = 10.50 and loss
     * gives 0.95 × 10 = 9.50.
     */
    private String calculateStopPrice(String earnStopRate, String mktprice, boolean isEarn) {
        //期初* (1+/-) 比例
        String earnStopPrice = "";
        try {
            mktprice = mktprice.replace("+", "").replace("-", "");
            earnStopRate = earnStopRate.replace("%", "");
            double price;
            double earnStopRate_temp;
            // For a short position, profit and loss swap direction, so profit lowers the price and
            // loss raises it.
            if (null != pageData && "1".equals(pageData.getIsshort())) {
                isEarn = !isEarn;
            }
            // The percentage is turned into a fraction with CommonUtils.multiply2, so 5 becomes
            // 0.05.
            earnStopRate_temp = Double.parseDouble(earnStopRate);
            earnStopRate_temp = CommonUtils.multiply2(earnStopRate_temp, 0.01);
            if (isEarn) {
                earnStopRate_temp += 1;
                price = CommonUtils.multiply2(earnStopRate_temp, Double.parseDouble(mktprice));
                earnStopPrice = String.valueOf(priceFormat.format(price));
            } else {
                earnStopRate_temp = 1 - earnStopRate_temp;
                price = CommonUtils.multiply2(earnStopRate_temp, Double.parseDouble(mktprice));
                earnStopPrice = String.valueOf(priceFormat.format(price));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return earnStopPrice;
    }

    /**
     * Required by QuoteKLine; this screen loads no K-line pages, so it does nothing.
     */
    @Override
    public void loadMoreKLine() {

    }
}
