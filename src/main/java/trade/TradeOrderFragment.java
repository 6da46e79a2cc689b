/*
 * Runs a buy or sell order form for one stock, from price and count entry through a confirm panel
 * to a result panel. onCreate reads the stock and the order side from the arguments. onViewCreated
 * wires the views, step buttons and text watchers. The price and count watchers keep the estimated
 * cost and the max-quantity hint current. Tapping the limit or market button opens the confirm
 * panel; confirming calls submitOrder, whose BrokerManager.trade callbacks show the result panel
 * or ask for a password. An EventBus password result, received only between onResume and onPause,
 * resubmits the order. panelMode (form, confirm or result) decides what the host activity's back
 * image shows and does.
 */
package trade;

import android.app.Service;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.BrokerSystemRequestContext;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.event.BrokerPwdResultEvent;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.manager.BrokerTradeHelper;

import app.color.QuoteFormatter;
import org.greenrobot.eventbus.ThreadMode;
import util3.StringUtils2;

public class TradeOrderFragment extends Fragment{

    private ImageView brokerImage;
    private TextView brokerNameView;
    private TextView brokerAccountView;
    private TextView changeBrokerView;

    private EditText priceInput;
    private EditText countInput;

    private TextView consumeView;
    private TextView sumView;
    private TextView sumLabelView;

    private TextView newPriceView;
    private TextView upPriceView;
    private TextView downPriceView;

    private Button buyButton;
    private Button marketButton;
    private Button addCountButton;
    private Button subCountButton;
    private Button addPriceButton;
    private Button subPriceButton;

    private ImageView backImage;
    private ImageView closeImage;


    private View confirmPanel;
    private TextView confirmNameView;
    private TextView confirmPriceView;
    private TextView confirmCountView;
    private TextView confirmSumView;
    private Button confirmButton;

    private View resultPanel;
    private TextView resultMessageView;
    private Button resultButton;


    /**
     * Filled from the arguments in onCreate. buySellType 0 means buy and 1 means sell, matching
     * the button labels and the isBuy flag passed to BrokerManager.trade.
     */
    private String stockName;
    private String stockCode;
    private String market;
    private String newPrice;
    private String upPrice;
    private String downPrice;
    private String markUp;
    private int buySellType;
    private String innerCode;
    private int statType;
    private boolean visible;
    /**
     * Set by whichever button opened the confirm panel. showConfirmPanel and submitOrder both read
     * it, including when a password result resubmits the order.
     */
    private boolean marketOrder=false;
    private boolean confirmShown=false;

    /**
     * These defaults are replaced in onCreate by values derived from the quoted newPrice.
     * priceStep is the amount each price button adds or subtracts; decimalPlaces limits the typed
     * decimals and formats the cost.
     */
    private float priceStep = 0.01f;
    private int decimalPlaces = 2;
    private boolean openSelect = true;

    /**
     * Cached from BrokerManager in onResume; it is only used there to fill the broker header.
     */
    private BrokerInfo brokerInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle holding these keys. isOpenSelect defaults to true when it is absent.
        stockName = getArguments().getString("stockName");
        stockCode = getArguments().getString("stockCode");
        market = getArguments().getString("market");
        newPrice = getArguments().getString("newPrice");
        upPrice = getArguments().getString("upPrice");
        downPrice = getArguments().getString("downPrice");
        markUp = getArguments().getString("markUp");
        buySellType = getArguments().getInt("buySellType");
        innerCode = getArguments().getString("innerCode");
        statType = getArguments().getInt("statType");
        openSelect = getArguments().getBoolean("isOpenSelect",true);

        // The step and the decimal count both come from the precision of the quoted price string,
        // so the price buttons move in units of its last shown digit.
        priceStep = BrokerCommonUtils.getPrecision(newPrice);
        decimalPlaces = BrokerCommonUtils.getPrecisionCount(newPrice);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_trade_fragment,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no broker is logged in, every view field below stays null and no listener or
        // watcher is attached. onResume applies the same login check before it touches the views.
        if(!BrokerManager.isLogin()) {
            return;
        }
        brokerImage= view.findViewById(R.id.imgBroker);
        brokerNameView= view.findViewById(R.id.brokerNameTv);
        brokerAccountView= view.findViewById(R.id.brokerAccountTv);
        changeBrokerView= view.findViewById(R.id.changeBrokerTv);

        priceInput = view.findViewById(R.id.priceTv);
        countInput = view.findViewById(R.id.countTv);
        consumeView = view.findViewById(R.id.consumeTv);
        sumView = view.findViewById(R.id.sumTv);
        sumLabelView = view.findViewById(R.id.sumTvLabel);
        newPriceView = view.findViewById(R.id.newTv);
        upPriceView = view.findViewById(R.id.upTv);
        downPriceView = view.findViewById(R.id.downTv);
        buyButton = view.findViewById(R.id.button1);
        marketButton = view.findViewById(R.id.button2);
        addCountButton = view.findViewById(R.id.addMount);
        subCountButton = view.findViewById(R.id.subMount);
        addPriceButton = view.findViewById(R.id.addPrice);
        subPriceButton = view.findViewById(R.id.subPrice);

        //隐藏交易类型
        view.findViewById(R.id.layoutType).setVisibility(View.GONE);
        view.findViewById(R.id.layoutTypeDivider).setVisibility(View.GONE);

        // The available-funds label and value are shown only for buy orders. INVISIBLE rather than
        // GONE keeps the layout in place for sell orders.
        if(buySellType == 0){
            sumLabelView.setVisibility(View.VISIBLE);
            sumView.setVisibility(View.VISIBLE);
        }else{
            sumLabelView.setVisibility(View.INVISIBLE);
            sumView.setVisibility(View.INVISIBLE);
        }

        newPriceView.setTextColor(QuoteFormatter.getColorByText(markUp));
        newPriceView.setText(newPrice);
        upPriceView.setText(upPrice);
        downPriceView.setText(downPrice);
        // Setting the price here happens before the watchers are attached further down. So this
        // first value is neither trimmed nor totalled until the user edits it or onResume
        // refreshes the max quantity.
        priceInput.setText(newPrice);

        updateOrderButtons(buySellType);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收键盘
                hideKeyboard(v);
                marketOrder = false;
                showConfirmPanel();
            }
        });


        // The market button sets marketOrder before opening the panel, so the confirm panel shows
        // a market label and "--" instead of a limit price and a sum.
        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                marketOrder = true;
                showConfirmPanel();
            }
        });

        // Adds one priceStep to the typed price, treating empty text as 0, and writes the result
        // back through BrokerCommonUtils.getDecimal. For example, with a step of 0.01, "10.5"
        // becomes 10.51. A non-number such as "abc" throws inside the try and leaves the field
        // unchanged.
        addPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = priceInput.getText().toString();
                try {
                    float value = BrokerCommonUtils.isNull(text)  ?0.0f :Float.valueOf(text);
                    value+=priceStep;
                    if (value<0.0f)
                    {
                        return;
                    }
                    priceInput.setText(""+BrokerCommonUtils.getDecimal(value,decimalPlaces));
                    priceInput.setSelection(priceInput.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Subtracts one priceStep but refuses to go below zero. With a step of 0.01, empty text
        // becomes "0", then -0.01, so the click returns and leaves the field as it was.
        subPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = priceInput.getText().toString();
                if (TextUtils.isEmpty(text)){
                    text ="0";
                }
                try {
                    float value =Float.valueOf(text);
                    value-=priceStep;
                    if (value<0.0f)
                    {
                        return;
                    }

                    priceInput.setText(""+BrokerCommonUtils.getDecimal(value,decimalPlaces));
                    priceInput.setSelection(priceInput.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Count buttons move in lots of 100. Empty text counts as 0, so the first add gives 100;
        // "250" becomes 350.
        addCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = countInput.getText().toString();
                try {
                    int value = BrokerCommonUtils.isNull(text) ?0:Integer.valueOf(text);

                    value+=100;
                    if (value<0)
                    {
                        return;
                    }
                    countInput.setText(""+value);
                    countInput.setSelection(countInput.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Subtracting is refused when the result would be negative. "50" minus 100 is -50, so the
        // field keeps "50"; "250" becomes 150.
        subCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = countInput.getText().toString();
                try {
                    int value = BrokerCommonUtils.isNull(text) ?0:Integer.valueOf(text);
                    value-=100;
                    if (value<0)
                    {
                        return;
                    }
                    countInput.setText(""+value);
                    countInput.setSelection(countInput.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // These watchers are attached only after the initial text has been set, and only on the
        // logged-in path above.
        priceInput.addTextChangedListener(priceWatcher);
        countInput.addTextChangedListener(countWatcher);

        //更改资金账户
        getView().findViewById(R.id.layoutBroker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到资金账户选择页面
                closeImage.callOnClick();
                // closeImage comes from the host activity in onActivityCreated. That runs after
                // this method, but before any click can happen. Clicking it closes the panel
                // before the broker list opens for this stock.
                BrokerRequestContext brokerBean = BrokerSystemRequestContext.getCommonRequst(-1,innerCode, stockCode, stockName, market);
                brokerBean.setUserTradeType(0);//设置交易类型
                brokerBean.setBuySellType(buySellType);//设置支持买卖
                brokerBean.setShowTab(true);
                BrokerActionManager.realAction.moveBrokerList(getActivity(),true,true,2,brokerBean);

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back and close images belong to the host activity, not to this fragment's layout, so
        // they are looked up here rather than in onViewCreated.
        backImage = getActivity().findViewById(R.id.backImg);
        closeImage = getActivity().findViewById(R.id.closeImg);
        // With open-select on and nobody logged in, the panel closes and the stock trade page
        // opens instead. Otherwise setInputVisible installs the back image's icon and click
        // handler.
        if (openSelect){
            if (!BrokerManager.isLogin())
            {
                closeImage.callOnClick();
                openStockTradePage();
                return;
            }
            setInputVisible(true);
        }

    }

    /**
     * Ignored until the fragment is added and its views exist. A new price goes through
     * priceWatcher, which trims its decimals and refreshes the total and the max quantity.
     */
    public void setPrice(String price){
        if (!isAdded()){
            return;
        }
        if (priceInput!=null)
        {
            priceInput.setText(price);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so onPassWdBack only runs while the fragment
        // is resumed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        if (!BrokerManager.isLogin())
        {
            return;
        }
        // Refreshing on every resume keeps the max-quantity hint and available funds current after
        // returning from another screen, such as the password or broker pages.
        refreshMaxQuantity();
        if ((brokerInfo = BrokerManager.getCurrentBrokerInfo()) != null){
            StringUtils2.loadImage(brokerInfo.getBrokerImg(), brokerImage,0);
            brokerNameView.setText(brokerInfo.getBrokerName());
            brokerAccountView.setText("(" + BrokerManager.getCurrentBrokerAccountHint() + ")");
        }
    }

    /**
     * 价格输入框的数量有限制
     */
    private void trimDecimalDigits(Editable s) {
        // The edit is made on the same Editable the user is typing in. For example, with
        // decimalPlaces 2, "12.3456" has its dot at index 2, so characters 5 to 7 are deleted,
        // leaving "12.34". A trailing dot such as "12." returns early.
        try {
            String temp = s.toString().trim();
            int posDot = temp.indexOf(".");
            if (posDot == -1) {
                return;
            }
            if (posDot + 1 >= temp.length()) {
                return;
            }
            String decimals = temp.substring(posDot + 1, temp.length());
            if (decimals.length() >= decimalPlaces) {
                s.delete(posDot + decimalPlaces + 1, temp.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据不同类型修改文字图标
     */
    private void updateOrderButtons(int type) {
        // Type 0 gives red buy labels and type 1 gives blue sell labels. Any other value leaves
        // the buttons as laid out.
        if (type == 0) {
            buyButton.setBackgroundResource(R.drawable.market_buy_red_selector);
            marketButton.setBackgroundResource(R.drawable.market_buy_red_selector);
            buyButton.setText("买入");
            marketButton.setText("市价买入");
        } else if (type == 1) {
            buyButton.setBackgroundResource(R.drawable.market_buy_blue_selector);
            marketButton.setBackgroundResource(R.drawable.market_buy_blue_selector);
            buyButton.setText("卖出");
            marketButton.setText("市价卖出");
        }
    }

    /**
     * Recomputes the estimated cost as count times price and enables the order buttons. For
     * example, count "300" and price "10.5" with decimalPlaces 2 show "3150.00" and enable both
     * buttons.
     */
    private void updateTotalAmount() {
        String strCount = countInput.getText().toString();
        String price = priceInput.getText().toString();

        // A market order needs no price. So with a count but no price, only the market button
        // stays enabled and the limit button is disabled.
        if (TextUtils.isEmpty(strCount) || TextUtils.isEmpty(price)) {
            buyButton.setEnabled( false);
            marketButton.setEnabled(!TextUtils.isEmpty(strCount));
            consumeView.setText(String.format("%." + decimalPlaces + "f", 0.0f));
            return;
        }
        long count = 0;
        try {
            count = Long.valueOf(strCount);
            // A zero or negative count disables both buttons and shows zero cost.
            if (count <= 0){
                buyButton.setEnabled(false);
                marketButton.setEnabled(false);
                consumeView.setText(String.format("%." + decimalPlaces + "f", 0.0f));
                return;
            }

            float value = Float.valueOf(price);
            // A non-positive price disables only the limit button and leaves the market button's
            // state as it is. A parse failure does the same below.
            if (value <= 0.0f){
                buyButton.setEnabled(false);
                consumeView.setText(String.format("%." + decimalPlaces + "f", 0.0f));
                return;
            }
            float cValue = count * value;
            consumeView.setText(String.format("%." + decimalPlaces + "f", cValue));
        } catch (NumberFormatException nf) {
            nf.printStackTrace();
            buyButton.setEnabled(false);
            consumeView.setText(String.format("%." + decimalPlaces + "f", 0.0f));
            return;
        }
        buyButton.setEnabled(true);
        marketButton.setEnabled(true);
    }

    private void showConfirmPanel()
    {
        // panelMode must be set before setInputVisible, so the back image switches to its back
        // icon and its click returns to the form through hidePanels.
        panelMode = TRADE_CHECK;
        setInputVisible(true);
        confirmShown = true;
        if (backImage!=null)
        {
            backImage.setVisibility(View.VISIBLE);
        }
        // The ViewStub can be inflated only once, so the panel and its views are kept and reused
        // on later calls.
        if (confirmPanel==null)
        {
            confirmPanel = ((ViewStub)getView().findViewById(R.id.viewStub1)).inflate();
            confirmNameView = confirmPanel.findViewById(R.id.text1);
            confirmPriceView = confirmPanel.findViewById(R.id.text2);
            confirmCountView = confirmPanel.findViewById(R.id.text3);
            confirmSumView = confirmPanel.findViewById(R.id.text4);
            confirmButton = confirmPanel.findViewById(R.id.button1);
        }
        confirmPanel.setVisibility(View.VISIBLE);

        if (buySellType == 0)
        {
            confirmButton.setBackgroundResource(R.drawable.market_buy_red_selector);
            confirmButton.setText("确认买入");
        }else if (buySellType == 1){
            confirmButton.setBackgroundResource(R.drawable.market_buy_blue_selector);
            confirmButton.setText("确认卖出");
        }

        confirmButton.setEnabled(true);
        // The listener is replaced on each showing. Disabling the button for 500 ms after a tap
        // stops a double tap from sending the same order twice.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmButton.setEnabled(false);
                submitOrder();
                confirmButton.postDelayed(this::enableButton,500);
            }
            private void enableButton(){
                confirmButton.setEnabled(true);
            }

        });

        confirmNameView.setText(stockName+"("+stockCode+")");
        if (!marketOrder)
        {
            confirmPriceView.setText(priceInput.getText().toString());
            confirmCountView.setText(countInput.getText().toString());
            try {
                // The confirm sum is always formatted to 2 decimals, whatever decimalPlaces is.
                // For example, "10.5" × "300" shows "3150.00", and a price or count that is not a
                // number shows "0.00".
                float sum =  Float.valueOf(priceInput.getText().toString())*Integer.valueOf(countInput.getText().toString());
                confirmSumView.setText(String.format("%.2f",sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                confirmSumView.setText("0.00");
            }

        }else{
            confirmPriceView.setText("市价");
            confirmCountView.setText(countInput.getText().toString());
            confirmSumView.setText("--");
        }
    }

    private void showResultPanel()
    {
        // The back image is hidden in result mode, so the only way out is the result button set by
        // the trade callbacks. This must run before those callbacks touch resultMessageView and
        // resultButton, which exist only after the first inflate.
        panelMode = TRADE_RESULT;
        setInputVisible(true);
        confirmShown = false;
        if (backImage!=null)
        {
            backImage.setVisibility(View.INVISIBLE);
        }
        if (resultPanel!=null)
        {
            resultPanel.setVisibility(View.VISIBLE);
        }
        else
        {
            // An inflated ViewStub view is attached visible, so the first call needs no
            // setVisibility.
            resultPanel = ((ViewStub)getView().findViewById(R.id.viewStub2)).inflate();
            resultMessageView = resultPanel.findViewById(R.id.text1);
            resultButton = resultPanel.findViewById(R.id.button1);
        }
    }

    public void hidePanels()
    {
        // Returns to form mode but does not change the back image's icon. Callers that need the
        // form icon back, such as the retry button, call setInputVisible(true) afterwards.
        panelMode = TRADE_BUY;
        if (confirmPanel!=null)
        {
            confirmPanel.setVisibility(View.INVISIBLE);
        }
        if (resultPanel!=null)
        {
            resultPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The three panel modes: the order form, the confirm panel and the result panel. panelMode
     * decides the back image's icon and what its click does.
     */
    static final int TRADE_BUY = 0;
    static final int TRADE_CHECK = 1;
    static final int TRADE_RESULT = 2;

    private int panelMode = TRADE_BUY;
    /**
     * Passing false only records the flag. Passing true needs backImage and closeImage, which are
     * set in onActivityCreated. In form mode the back click casts the parent fragment to
     * TradePanelHost, so this fragment must be hosted by one.
     */
    public void setInputVisible(boolean visible)
    {
        this.visible = visible;
        if(!visible){
            return;
        }
        // When nobody is logged in and open-select is off, showing the panel redirects to the
        // stock trade page instead of installing the back handler.
        if (!BrokerManager.isLogin() && !openSelect ){
            closeImage.callOnClick();
            openStockTradePage();
            return;
        }

        if (visible)
        {
            if (panelMode==TRADE_BUY)
            {
                backImage.setImageResource(R.drawable.market_buy_full);
            }
            else
            {
                backImage.setImageResource(R.drawable.market_buy_back);
            }
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (panelMode==TRADE_BUY)
                    {
                        ((TradePanelHost)getParentFragment()).startTrade();
                        if (closeImage!=null){
                            closeImage.callOnClick();
                        }
                    }
                    else
                    {
                        hidePanels();
                    }

                }
            });
        }

    }



    /**
     * Reads the current inputs each time, so a resubmit after a password prompt uses whatever the
     * fields hold then. A limit order needs a price, and every order needs a count. A market order
     * passes the price text even when it is empty.
     */
    void submitOrder()
    {
        final String strPrice = priceInput.getText().toString();
        if (!marketOrder&&TextUtils.isEmpty(strPrice))
        {
            return;
        }
        final String strCount = countInput.getText().toString();

        if (TextUtils.isEmpty(strCount))
        {
            return;
        }

        Log.d("trade","-----------------------trade\n" +
                "stockCode = "+stockCode+"\n" +
                "price = "+strPrice+"\n" +
                "market = "+market);

        // Each callback checks isAdded first, because the reply can arrive after the fragment has
        // been removed and its views and context would no longer be usable.
        BrokerManager.trade(stockCode, strPrice, strCount, market,
                buySellType == 0, marketOrder,new TradeManager.TradeCallback() {
                    @Override
                    public void tradeError(String errorInfo) {
                        Log.d("trade","tradeError: "+errorInfo);
                        if (!isAdded()){
                            return;
                        }
                        showResultPanel();
                        resultMessageView.setText(errorInfo);
                        resultMessageView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.market_buy_error,0,0);
                        resultButton.setText("重新下单");
                        // The retry button leaves the result panel and reinstalls the form-mode
                        // back handler, so the user can edit the order and submit again.
                        resultButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hidePanels();
                                setInputVisible(true);
                            }
                        });
                    }

                    @Override
                    public void tradeInputPwd() {
                        if (!isAdded()){
                            return;
                        }
                        // Starts the password prompt. Its outcome comes back as a
                        // BrokerPwdResultEvent, which onPassWdBack handles by calling submitOrder
                        // again.
                        BrokerManager.callInputPwd(TradeOrderFragment.this);
                    }


                    @Override
                    public void tradeSucceed() {
                        Log.d("trade","tradeSucceed");
                        if (!isAdded()){
                            return;
                        }
                        Toast.makeText(getContext(),"交易完成",Toast.LENGTH_LONG).show();
                        showResultPanel();
                        resultMessageView.setText("委托已提交");
                        resultMessageView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.market_buy_right,0,0);
                        resultButton.setText("查看委托");
                        resultButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeImage.callOnClick();
                                BrokerManager.toTodayEntrust(getActivity());

                            }
                        });
                    }
                });


    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which submitOrder needs because it
     * reads the EditTexts and later updates views. A wrong password does nothing.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassWdBack(BrokerPwdResultEvent event) {
        if (!isAdded()){
            return;
        }
        if (event.isRight()){
            submitOrder();
        }
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard(View button) {
        // The window token of the tapped view identifies the window whose soft keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
    }

    private void openStockTradePage() {
        ActivityRequestContext activityRequestContext = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, market);
        activityRequestContext.setBuySellType(buySellType);
        activityRequestContext.setType(statType);
        activityRequestContext.setShowTab(true);
        // The request carries this stock and side. The user trade type is set to 1 only for sell
        // orders. With no broker bound, the broker selection opens first; otherwise the current
        // broker's trade page opens. getActivity() must be a SystemBasicActivity, or the cast
        // throws.
        activityRequestContext.setNextType(2);
        if (buySellType == 1){
            activityRequestContext.setUserTradeType(1); //设置交易类型
        }
        if (!BrokerTradeHelper.hasBroker()){
            BrokerTradeHelper.openBrokerSelectWithContext(1, true, activityRequestContext, (SystemBasicActivity) getActivity());
        }else{
            BrokerTradeHelper.openCurrentBrokerTrade(activityRequestContext,true,(SystemBasicActivity) getActivity());
        }
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //限制输入价格的小数位
            trimDecimalDigits(editable);
            //更新总金额
            updateTotalAmount();
            //金额改变计算最大可买可卖
            refreshMaxQuantity();
        }
    };


    /***
     * 刷新最大可买可卖
     */
    private void refreshMaxQuantity() {
        // Skips the query when the price is empty, not a number (the parse failure leaves 0) or
        // not above zero. Only a positive price is sent for the max-quantity lookup.
        final String price = priceInput.getText().toString();
        if (TextUtils.isEmpty(price)) {
            return;
        }
        float pickValue = 0.0f;
        try {
            pickValue = Float.valueOf(price);
        } catch (NumberFormatException nf) {
            nf.printStackTrace();
        }
        if (pickValue <= 0.0f) {
            return;
        }
        // onError is ignored, so the previous hint and funds stay on screen. On success, fund
        // becomes the max-buy or max-sell hint in the count field and data fills the funds value.
        // A password request here uses the same prompt and event as submitOrder.
        BrokerManager.getEnableFund(stockCode, priceInput.getText().toString(),buySellType, new TradeManager.OnGetBalance() {
            @Override
            public void onError(String errorInfo) {

            }

            @Override
            public void onSucceed(String data, String fund) {
                if (!isAdded()){
                    return;
                }
                countInput.setHint(buySellType == 0 ?"最大可买" + fund + "股" :"最大可卖" + fund + "股");
                sumView.setText(data);
            }

            @Override
            public void tradeInputPwd() {
                if (!isAdded()){
                    return;
                }
                BrokerManager.callInputPwd(TradeOrderFragment.this);
            }
        });
    }

    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Only the cost is recomputed here; the max quantity depends on price, not count, so it is
        // not queried again.
        @Override
        public void afterTextChanged(Editable editable) {
            //改变金额
            updateTotalAmount();
        }
    };

}
