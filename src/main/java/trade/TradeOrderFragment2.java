/*
 * Runs a stock buy or sell order form: onCreate reads the stock, its latest, limit-up and
 * limit-down prices and the side (0 buy, 1 sell) from the arguments, and onViewCreated wires the
 * form. Edits to the price box trim extra decimals, recompute the cost and button state, and query
 * on a background thread the funds and the maximum buy or sell quantity, keeping the result in
 * simTradeInfo. Either order button opens a lazily inflated confirm panel, whose button goes
 * through submitOrder to placeOrder, which sends the order off the UI thread and then shows a
 * result panel. panelState is shared by the panels and setBackVisible and decides what the host's
 * back icon shows and does. An order is sent only after a quantity query has succeeded, because
 * placeOrder needs simTradeInfo.
 */
package trade;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import json2.DefaultRequestBuilder;
import json2.JsonParser;
import json2.TradeDataParser;

import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeDateHistoryActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SimTradeInfo;
import com.talrevel.stock.data.entity.TradeData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import app.network.RequestUrlBuilder;
import app.network.RxHttp;
import app.callback.IntCallback;
import util3.StringUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TradeOrderFragment2 extends Fragment {
    private String market;
    private String innerCode;
    /*
    是否为科创板（true为是，false为否）
     */
    private boolean isStarBoard;

    /**
     * 股票名称
     */
    private String stockName;
    /**
     * 股票代码
     */
    private String stockCode;
    /**
     * 最新价
     */
    private String newPrice;
    /**
     * 涨停价
     */
    private String upPrice;
    /**
     * 跌停价
     */
    private String downPrice;
    private String markUp;
    /**
     * 0买入、1卖出
     */
    private int buySellType;
    /**
     * Read from the "statType" argument and passed unchanged as the request type in placeOrder.
     */
    private int statType;
    /**
     * 证券商信息
     */
    private BrokerInfo brokerInfo;
    /**
     * Last non-null result of querySimTrade. placeOrder returns without sending while this is
     * null, and the order's inner code is taken from here, not from the innerCode field.
     */
    private SimTradeInfo simTradeInfo;
    /**
     * Each price edit first trims decimals, then recomputes cost and buttons, then re-queries the
     * maximum quantity. Because limitDecimals may edit the Editable, this callback runs again with
     * the trimmed text.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            limitDecimals(editable);
            updateConsumeAndEnable();
            refreshMaxVolume();
        }
    };
    /**
     * A count change only updates cost and button state. The maximum quantity depends on price
     * alone, so it is not queried again here.
     */
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateConsumeAndEnable();
        }
    };
    private ImageView closeImage;
    private ImageView brokerImage;
    private TextView brokerNameText;
    private TextView changeBrokerText;
    private EditText priceEdit;
    private EditText countEdit;
    private Button addPriceButton;
    private Button subPriceButton;
    private Button addCountButton;
    private Button subCountButton;
    private TextView newPriceText;
    private TextView upPriceText;
    private TextView downPriceText;
    private TextView consumeText;
    private TextView sumText;
    private Button submitButton;
    private Button marketButton;
    private TextView switchTypeText;
    private ImageView backImage;
    private View confirmPanel;
    private View resultPanel;
    /**
     * Set by whichever order button was clicked last. The confirm panel reads it to choose market
     * or limit display, and the confirm button reads it to choose how the price is derived.
     */
    private boolean marketOrder = false;
    private boolean backEnabled;
    private boolean confirmShown = false;
    private SystemBasicActivity activity;
    private TextView sumLabel;
    /**
     * Both defaults are replaced in onCreate from the precision of newPrice. priceStep is the
     * amount the price buttons add or subtract, and decimalCount caps typed decimals and formats
     * the cost.
     */
    private float priceStep = 0.01f;
    private int decimalCount = 2;
    private TextView titleText;
    private TextView priceText;
    private TextView countText;
    private TextView amountText;
    private TextView resultText;
    private Button confirmButton;
    private Button resultButton;
    /**
     * 0 means no panel, 1 the confirm panel and 2 the result panel. setBackVisible reads it to
     * pick the back icon and its click action, so it must be set before that call.
     */
    private int panelState = 0;
    private boolean hkusMode;
    private boolean openSelect;
    private IntCallback typeSwitchListener;

    /**
     * Static entry point that lets code holding a StockDataContext update the star-board flag of a
     * given fragment.
     */
    public static void applyContext(TradeOrderFragment2 fragment, StockDataContext context) {
        fragment.checkStarBoard(context);
    }

    /**
     * Reached only from the confirm button, with marketOrder as set by the order button that
     * opened the panel.
     */
    private void submitOrder(boolean marketOrder) {
        if (marketOrder) {
            // 市价委托
            if (buySellType == 0) {
                try {
                    // A market buy is sent as a limit order one cent below the limit-up price. For
                    // example, an upPrice of "11.00" becomes 10.99, computed in decimal so no
                    // extra digits appear. A null or unparsable upPrice is swallowed
                    // here, so nothing is sent and the confirm button stays disabled.
                    placeOrder(new BigDecimal(upPrice).subtract(new BigDecimal("0.01")).toPlainString(), countEdit.getText().toString(), marketOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // A market sell uses one cent above the limit-down price. For example, a
                    // downPrice of "9.00" becomes 9.01.
                    placeOrder(new BigDecimal(downPrice).add(new BigDecimal("0.01")).toPlainString(), countEdit.getText().toString(), marketOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Limit orders pass the typed text as is. placeOrder drops the call if either field is
            // empty.
            placeOrder(priceEdit.getText().toString(), countEdit.getText().toString(), marketOrder);
        }
    }

    private void refreshMaxVolume() {
        // The price is read on the UI thread into a final local, so the background task never
        // touches the view.
        final String price = priceEdit.getText().toString();
        if (TextUtils.isEmpty(price)) {
            return;
        }

        // Empty, unparsable or non-positive prices are never queried.
        try {
            if (Float.valueOf(price) <= 0) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }

        // Runs on the thread pool so a slow query does not block other AsyncTasks.
        new AsyncTask<String, Integer, SimTradeInfo>() {

            @Override
            protected SimTradeInfo doInBackground(String... params) {
                // 获取资金余额
                return querySimTrade(price, stockCode);
            }

            @Override
            protected void onPostExecute(SimTradeInfo result) {
                // The fragment may have been detached while the query ran, and its views must not
                // be updated then.
                if (!isAdded()) {
                    return;
                }

                // A failed query keeps the previous simTradeInfo and hint.
                if (result == null) {
                    return;
                }

                // Storing the result is what lets placeOrder send an order. For example, with
                // getMaxBuy() "500" a buy form shows the hint 最大可买500股.
                simTradeInfo = result;
                if (buySellType == 0) {
                    countEdit.setHint("最大可买" + result.getMaxBuy() + "股");
                } else {
                    countEdit.setHint("最大可卖" + result.getMaxSell() + "股");
                }
                // sumText shows available funds and is visible only on the buy side.
                sumText.setText(result.getAvaliable());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Side 1 (sell) maps to "2". Side 0 and any other value map to "1".
     */
    private String getTradeTypeCode(int buysellType) {
        if (buysellType == 1) {
            // sell
            return "2";
        }
        return "1";
    }

    private void hideKeyboard(View v) {
        // getContext() is only non-null while attached, so this must run from UI callbacks of an
        // attached fragment.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void showConfirmPanel() {
        // Set before setBackVisible so the back icon switches to the back arrow and its click
        // hides panels instead of starting a trade.
        panelState = 1;
        setBackVisible(true);
        confirmShown = true;
        if (backImage != null) {
            backImage.setVisibility(View.VISIBLE);
        }
        // A ViewStub can be inflated only once, so the inflated panel and its child views are kept
        // and reused on later calls.
        if (confirmPanel == null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.viewStub1);
            confirmPanel = viewStub.inflate();
            titleText = confirmPanel.findViewById(R.id.text1);
            priceText = confirmPanel.findViewById(com.talrevel.stock.R.id.text2);
            countText = confirmPanel.findViewById(R.id.text3);
            amountText = confirmPanel.findViewById(R.id.text4);
            confirmButton = confirmPanel.findViewById(R.id.button1);
        }
        confirmPanel.setVisibility(View.VISIBLE);
        if (buySellType == 0) {
            confirmButton.setBackgroundResource(R.drawable.market_buy_red_selector);
            confirmButton.setText("确认买入");
        } else if (buySellType == 1) {
            confirmButton.setBackgroundResource(R.drawable.market_buy_blue_selector);
            confirmButton.setText("确认卖出");
        }
        // Re-enabled on every showing. The click disables it so a second tap cannot send a
        // duplicate order before the panel is shown again. The listener is replaced each time.
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmButton.setEnabled(false);
                submitOrder(marketOrder);
            }
        });
        titleText.setText(stockName + "(" + stockCode + ")");
        if (!marketOrder) {
            priceText.setText(priceEdit.getText().toString());
            countText.setText(countEdit.getText().toString());
            try {
                // Cost is price times count. For example, "10.50" and "200" give "2100.00". A
                // blank or unparsable field shows "0.00".
                amountText.setText(String.format("%.2f", Float.parseFloat(priceEdit.getText().toString()) * Integer.parseInt(countEdit.getText().toString())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                amountText.setText("0.00");
            }
        } else {
            // A market order's price is only derived at submit time from the limit prices, so no
            // amount is shown.
            priceText.setText("市价");
            countText.setText(countEdit.getText().toString());
            amountText.setText("--");
        }
    }

    private void showResultPanel() {
        // Marks the result state and clears confirmShown. The back icon is hidden so the result
        // button is the way out.
        panelState = 2;
        setBackVisible(true);
        confirmShown = false;
        if (backImage != null) {
            backImage.setVisibility(View.INVISIBLE);
        }
        // On the first call the freshly inflated panel is already visible. Later calls re-show a
        // panel that hidePanels made invisible.
        if (resultPanel != null) {
            resultPanel.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.viewStub2);
            resultPanel = viewStub.inflate();
            resultText = resultPanel.findViewById(R.id.text1);
            resultButton = resultPanel.findViewById(R.id.button1);
        }
    }

    private void checkStarBoard(StockDataContext response) {
        // A null response leaves the flag as it was, false by default. When the flag is true, both
        // order buttons show a toast instead of opening the confirm panel.
        if (response != null) {
            isStarBoard = response.getBoardname().contains("科创");
        }
    }

    /**
     * Cuts the fraction to decimalCount digits. For example, with decimalCount 2, "12.345" has its
     * dot at 2 and three digits after it, so delete(5, 6) leaves "12.34". The recursive watcher
     * call then finds exactly two digits and deletes an empty range.
     */
    private void limitDecimals(Editable editable) {
        try {
            String currentContent = editable.toString().trim();
            int posDot = currentContent.indexOf(".");
            if (posDot != -1) {
                if (posDot + 1 < currentContent.length()) {
                    String temp = currentContent.substring(posDot + 1, currentContent.length());
                    int beishu = temp.length();
                    if (beishu >= decimalCount) {
                        editable.delete(posDot + decimalCount + 1, currentContent.length());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadStockInfo() {

        // Sends request 824 with the stock symbol when a code is present. The parsed
        // StockDataContext is delivered to StockContextCallback, which is built around this
        // fragment.
        if (!StringUtils2.isEmpty(stockCode)) {
            List<KeyValueData> list = new ArrayList<KeyValueData>();
            ActivityRequestContext context = new ActivityRequestContext();
            context.setRequestID(824);
            list.add(new KeyValueData("symbol", stockCode));
            context.setKeyValueDatas(list);
            RxHttp.request(824, list, StockDataContext.class, new StockContextCallback(this));
        }
    }

    /**
     * Blocking call, made only from refreshMaxVolume's background task. It sends request 444 with
     * the user token, price and code, and returns null if sending or parsing throws or the parse
     * yields null.
     */
    private SimTradeInfo querySimTrade(String price, String stockCode) {
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        list.add(new KeyValueData("userToken", UserManager.getUserToken()));
        list.add(new KeyValueData("p", price));
        list.add(new KeyValueData("stockcode", stockCode));
        KeyValueRequest request = new KeyValueRequest(444, list);
        try {
            RequestUrlBuilder.send(request);
            SimTradeInfo result = JsonParser.fromJson((String) request.getData(), SimTradeInfo.class);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateButtons(int buySellType) {
        // Side 0 gets red buy styling and side 1 blue sell styling. Any other value leaves the
        // buttons unchanged.
        if (buySellType == 0) {
            submitButton.setBackgroundResource(R.drawable.market_buy_red_selector);
            marketButton.setBackgroundResource(R.drawable.market_buy_red_selector);
            submitButton.setText("买入");
            marketButton.setText("市价买入");
        } else if (buySellType == 1) {
            submitButton.setBackgroundResource(R.drawable.market_buy_blue_selector);
            marketButton.setBackgroundResource(R.drawable.market_buy_blue_selector);
            submitButton.setText("卖出");
            marketButton.setText("市价卖出");
        }
    }

    private void placeOrder(String price, String count, boolean marketOrder) {
        // Empty price or count returns silently. That leaves the confirm button disabled and no
        // result panel shown.
        if (TextUtils.isEmpty(price)) {
            return;
        }

        if (TextUtils.isEmpty(count)) {
            return;
        }
        Log.d("trade", "-----------------------trade\nstockCode = " + stockCode + "\nprice = " + price + "\nmarket = " + market);
        // No order can be sent until a quantity query has succeeded at least once.
        if (simTradeInfo == null) {
            return;
        }
        final ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(42);
        context.setInnerCode(simTradeInfo.getInnerCode());
        context.setTradePrice(price);
        context.setTradeAmount(count);
        // Request 42 carries the side code, operate "1" and no plan. The id is empty.
        context.setTradeType(getTradeTypeCode(buySellType));// 1买、2卖
        context.setOperate("1");
        context.setType(statType);
        context.setIsCreatePlan("0");
        context.setDelegateType(marketOrder ? "1" : "0");//委托方式,0限价,1市价
        context.setId("");
        // The request is built on the UI thread from current state, so the background task only
        // sends it and parses the reply.
        final BaseRequest request = DefaultRequestBuilder.getInstance().createRequest(context);

        new AsyncTask<String, Integer, TradeData>() {

            @Override
            protected TradeData doInBackground(String... params) {
                try {
                    RequestUrlBuilder.send(request);
                    TradeData result = TradeDataParser.parseTradeData((String) request.getData());
                    if (result != null) {
                        return result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(TradeData result) {

                if (!isAdded()) {
                    return;
                }
                showResultPanel();
                // A result code of "1" is treated as success. Any other code, or a null result
                // from a failed send or parse, takes the failure branch.
                if (result != null && "1".equals(result.getResult())) {
                    resultText.setText(result.getMessage());
                    resultButton.setText("查看委托");
                    resultText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.market_buy_right, 0, 0);
                    resultButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the close icon first dismisses the trade UI. If no account
                            // status is loaded, nothing more happens. Otherwise the activity opens
                            // the day's order history for that account.
                            closeImage.callOnClick();
                            if (MyApplication.getInstance().userOpenAccountStatus == null) {
                                return;
                            }
                            final ActivityRequestContext context = new ActivityRequestContext(-1);
                            context.setTitle("当日委托");
                            context.setType(2);
                            context.setUserTradeType(1);
                            context.setId(MyApplication.getInstance().userOpenAccountStatus.getAccountID());
                            SystemBasicActivity sysActivity = (SystemBasicActivity) getActivity();
                            sysActivity.moveNextActivity(TradeDateHistoryActivity.class, context);
                        }
                    });
                } else {
                    // Shows the server message, or a fixed failure text when nothing came back.
                    resultText.setText(result == null ? "提交委托失败" : result.getMessage());
                    resultButton.setText("重新下单");
                    resultText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.market_buy_error, 0, 0);
                    resultButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hidePanels resets panelState to 0 before setBackVisible, so the icon
                            // returns to its no-panel form.
                            hidePanels();
                            setBackVisible(true);
                        }
                    });
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Recomputes the cost as price times count with decimalCount digits. For example, "10.5" and
     * "200" show "2100.00". Parse failures and empty or non-positive input show zero.
     */
    private void updateConsumeAndEnable() {
        String tempCount = countEdit.getText().toString();
        String tempPrice = priceEdit.getText().toString();
        if (TextUtils.isEmpty(tempCount) || TextUtils.isEmpty(tempPrice)) {
            submitButton.setEnabled(false);
            // A market order derives its price from the limit prices, so the market button needs
            // only a count.
            marketButton.setEnabled(!TextUtils.isEmpty(tempCount));
            consumeText.setText(String.format("%." + decimalCount + "f", 0.00));
        } else {
            try {
                long count = Long.valueOf(tempCount);
                // A non-positive count disables both buttons, because neither order kind can use
                // it.
                if (count <= 0) {
                    submitButton.setEnabled(false);
                    marketButton.setEnabled(false);
                    consumeText.setText(String.format("%." + decimalCount + "f", 0.00));
                    return;
                }
                float price = Float.valueOf(tempPrice);
                // A non-positive price disables only the limit button, and the market button keeps
                // its current state.
                if (price <= 0) {
                    submitButton.setEnabled(false);
                    consumeText.setText(String.format("%." + decimalCount + "f", 0.00));
                    return;
                }
                consumeText.setText(String.format("%." + decimalCount + "f", price * count));
                submitButton.setEnabled(true);
                marketButton.setEnabled(true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                consumeText.setText(String.format("%." + decimalCount + "f", 0.00));
            }

        }

    }

    /**
     * Public so the back icon and the retry button can return to the form. Panels are made
     * invisible and stay inflated for reuse.
     */
    public void hidePanels() {
        panelState = 0;
        if(confirmPanel!=null) {
            confirmPanel.setVisibility(View.INVISIBLE);
        }
        if(resultPanel!=null) {
            resultPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both icons come from the host activity's layout, not this fragment's. setBackVisible
        // dereferences backImage, so it can only run after this point.
        backImage = ((ImageView) getActivity().findViewById(R.id.backImg));
        closeImage = ((ImageView) getActivity().findViewById(R.id.closeImg));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must extend SystemBasicActivity. Any other host fails at attach time.
        if (!(context instanceof SystemBasicActivity)) {
            throw new IllegalArgumentException("Activity必须继承自SystemBasicActivity");
        }
        activity = (SystemBasicActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set. A missing string key yields null, and a missing int key yields 0,
        // which means buy.
        stockName = getArguments().getString("stockName");
        stockCode = getArguments().getString("stockCode");
        market = getArguments().getString("market");
        newPrice = getArguments().getString("newPrice");
        upPrice = getArguments().getString("upPrice");
        downPrice = getArguments().getString("downPrice");
        markUp = getArguments().getString("markUp");
        buySellType = getArguments().getInt("buySellType");
        statType = getArguments().getInt("statType");
        innerCode = getArguments().getString("innerCode");
        // The price step and decimal count come from how BrokerCommonUtils reads the precision of
        // the latest price.
        priceStep = BrokerCommonUtils.getPrecision(newPrice);
        decimalCount = BrokerCommonUtils.getPrecisionCount(newPrice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a_trade_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-queries funds and maximum quantity for the current price and refreshes
        // the broker logo and name.
        refreshMaxVolume();
        brokerInfo = BrokerManager.getCurrentBrokerInfo();
        if (brokerInfo != null) {
            StringUtils2.displayImage(brokerInfo.getBrokerImg(), brokerImage, 0);
            brokerNameText.setText(brokerInfo.getBrokerName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        brokerImage = (ImageView) view.findViewById(R.id.imgBroker);
        brokerNameText = (TextView) view.findViewById(R.id.brokerNameTv);
        changeBrokerText = (TextView) view.findViewById(R.id.changeBrokerTv);
        priceEdit = (EditText) view.findViewById(R.id.priceTv);
        countEdit = (EditText) view.findViewById(R.id.countTv);
        consumeText = (TextView) view.findViewById(R.id.consumeTv);
        sumText = (TextView) view.findViewById(R.id.sumTv);
        newPriceText = (TextView) view.findViewById(R.id.newTv);
        upPriceText = (TextView) view.findViewById(R.id.upTv);
        downPriceText = (TextView) view.findViewById(R.id.downTv);
        submitButton = (Button) view.findViewById(R.id.button1);
        marketButton = (Button) view.findViewById(R.id.button2);
        addCountButton = (Button) view.findViewById(R.id.addMount);
        subCountButton = (Button) view.findViewById(R.id.subMount);
        addPriceButton = (Button) view.findViewById(R.id.addPrice);
        subPriceButton = (Button) view.findViewById(R.id.subPrice);
        sumLabel = (TextView) view.findViewById(R.id.sumTvLabel);
        switchTypeText = view.findViewById(R.id.tv_to_hkus_imitate);
        // The broker row and the type divider are always hidden in this form.
        view.findViewById(R.id.layoutBroker).setVisibility(View.GONE);
        view.findViewById(R.id.layoutTypeDivider).setVisibility(View.GONE);
        // Available funds are only meaningful when buying, so the label and value are hidden for
        // sells. INVISIBLE keeps their space.
        if (buySellType == 0) {
            sumLabel.setVisibility(View.VISIBLE);
            sumText.setVisibility(View.VISIBLE);
        } else {
            sumLabel.setVisibility(View.INVISIBLE);
            sumText.setVisibility(View.INVISIBLE);
        }
        newPriceText.setTextColor(QuoteFormatter.getColorByText(markUp));
        newPriceText.setText(newPrice);
        upPriceText.setText(upPrice);
        downPriceText.setText(downPrice);
        // The watchers are attached only further down, so this initial price fires no watcher. The
        // first quantity query comes from onResume.
        priceEdit.setText(newPrice);
        updateButtons(buySellType);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Star-board stocks are refused before the confirm panel opens.
                if (isStarBoard) {
                    ToastTool.showToast("暂时不支持此类型股票交易");
                    return;
                }
                marketOrder = false;
                showConfirmPanel();
            }
        });

        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStarBoard) {
                    ToastTool.showToast("暂时不支持此类型股票交易");
                    return;
                }
                marketOrder = true;
                showConfirmPanel();
            }
        });

        // Adds one priceStep and formats to decimalCount digits. For example, "10.50" with step
        // 0.01 becomes 10.51. The new text fires priceWatcher, and an empty field counts as 0.
        addPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempCount = priceEdit.getText().toString();
                try {
                    float price = !BrokerCommonUtils.isNull(tempCount) ? Float.valueOf(tempCount) : 0;
                    float temp = price + priceStep;
                    // Only negative results are skipped, so the price never goes below zero.
                    if (temp < 0) return;
                    priceEdit.setText("" + BrokerCommonUtils.getDecimal(temp, decimalCount));
                    priceEdit.setSelection(priceEdit.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        subPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as "0", so subtracting from it goes negative and is
                // ignored.
                String tempCount = priceEdit.getText().toString();
                if (TextUtils.isEmpty(tempCount)) {
                    tempCount = "0";
                }
                try {
                    float count = Float.valueOf(tempCount) - priceStep;
                    if (count < 0) return;
                    priceEdit.setText("" + BrokerCommonUtils.getDecimal(count, decimalCount));
                    priceEdit.setSelection(priceEdit.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The count moves in steps of 100. An empty field counts as 0, so the first tap gives 100.
        addCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempCount = countEdit.getText().toString();
                try {
                    int count = !BrokerCommonUtils.isNull(tempCount) ? Integer.valueOf(tempCount) : 0;
                    count = count + 100;
                    // The negative check also discards a sum that wrapped past Integer.MAX_VALUE.
                    // Text too long for an int throws and is caught.
                    if (count < 0) return;
                    countEdit.setText("" + count);
                    countEdit.setSelection(countEdit.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        subCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempCount = countEdit.getText().toString();

                try {
                    int count = !BrokerCommonUtils.isNull(tempCount) ? Integer.valueOf(tempCount) : 0;
                    // For example, "150" becomes 50, while "50" would give -50 and the tap is
                    // ignored.
                    count = count - 100;
                    if (count < 0) return;
                    countEdit.setText("" + count);
                    countEdit.setSelection(countEdit.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        switchTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing. Otherwise the listener receives the
                // current side.
                if (typeSwitchListener == null) return;
                typeSwitchListener.onSelected(buySellType);
            }
        });
        // Attached after the initial price is set, so later edits, button steps and setPrice calls
        // all go through the watchers.
        priceEdit.addTextChangedListener(priceWatcher);
        countEdit.addTextChangedListener(countWatcher);

        // The board lookup runs once per view creation and decides isStarBoard for the order
        // buttons.
        loadStockInfo();
    }

    /**
     * Passing false only records the flag and leaves the icon and its listener as they were.
     * Passing true requires backImage to be non-null.
     */
    public void setBackVisible(boolean visible) {
        backEnabled = visible;
        if (visible) {
            if (panelState == 0) {
                backImage.setImageResource(R.drawable.market_buy_full);
            } else {
                backImage.setImageResource(R.drawable.market_buy_back);
            }
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (panelState == 0) {
                        // The parent fragment must implement TradePanelHost, or this cast throws.
                        // The trade is started before the close icon is clicked.
                        TradePanelHost parentFragment = (TradePanelHost) getParentFragment();
                        parentFragment.startTrade();
                        if (closeImage != null) {
                            closeImage.callOnClick();
                        }
                    } else {
                        hidePanels();
                    }
                }
            });
        }

    }

    /** Whether this tab was the one opened for selection (set by TradePanelHost on creation). */
    public void setOpenSelect(boolean openSelect) {
        this.openSelect = openSelect;
    }

    public void setHkusMode(boolean mode) {
        hkusMode = mode;
    }

    public void setPrice(String price) {
        // Ignored while detached or before the view exists. Otherwise the new text fires
        // priceWatcher, which trims decimals, recomputes the cost and re-queries the maximum
        // quantity.
        if (!isAdded()) {
            return;
        }
        if (priceEdit != null) {
            priceEdit.setText(price);
        }
    }

    public void setTypeSwitchListener(IntCallback listener) {
        // The callback is invoked with buySellType when the switch text is tapped. Passing null
        // turns the tap into a no-op.
        this.typeSwitchListener = listener;
    }
}
