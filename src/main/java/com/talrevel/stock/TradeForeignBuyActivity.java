/*
 * Runs a foreign-market trade screen that switches between a real-trade page and a simulated-trade
 * page held in a two-page pager, plus a WebView that shows the open-account web page in real mode.
 * onCreate binds the views, configures the WebView, reads initRequest and account status in
 * initData, then applies the chosen mode. That mode lives in userTradeType and is also the pager
 * index. Button clicks, account checks and pager swipes all change it, and updateTabStyle saves it
 * through ForeignTradeManager. setupWebView must run before initData, because checkAccountStatus
 * and updateTabStyle may already reload or load the WebView.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.HKNoAccountData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.TradeForeignBuyFragment;
import com.talrevel.stock.ui.component.NoScrollViewPager;

import app.callback.OnShowListener;

import json2.JsonParser;

import trade.ForeignBuyFragment;

import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储ui 交互逻辑
 */
public class TradeForeignBuyActivity extends SystemBasicSubActivity implements View.OnClickListener,
        TradeForeignBuyFragment.VirtualStockCodeListener, ForeignBuyFragment.RealStockCodeListener, OnShowListener {

    public static final String ACTION_ACTIVITY_SEND = "com.talrevel.stock.activity";

    /**
     * These values double as pager indexes: fragments are added real first and simulated second,
     * and finishUpdate copies the current page index straight into userTradeType.
     */
    public static final int TRADE_REAL = 0;
    public static final int TRADE_SIMULATE = 1;

    public static final int TRADE_BUY = 0;
    public static final int TRADE_SELL = 1;
    /**
     * Passed to both fragments as "bsType" and written back into initRequest when the right title
     * button opens broker selection.
     */
    private int bsType = -1; // default no selected

    private WebView tradeWebView;

    /**
     * initData may set this to -1 from initRequest; -1 keeps the pager swipeable and is then
     * replaced by the last saved trade type.
     */
    private int userTradeType = TRADE_REAL;

    private RelativeLayout titleBackBtn;
    private RelativeLayout selectTradeTypeLayout;
    RelativeLayout titleRightBtn;
    // select trade type
    private TextView mainTitleView;
    private RelativeLayout foreignSwitchTypeLayout;
    private Button realTradeBtn;
    private Button virtualTradeBtn;

    String stockCode;
    String stockMarket;


    NoScrollViewPager viewPager;
    List<Fragment> fragments;
    /**
     * Starts at -1 so that the first finishUpdate always differs from it and syncs userTradeType
     * with the page shown.
     */
    int lastPage = -1;

    TradeForeignBuyFragment realTradeFragment;
    ForeignBuyFragment virtualTradeFragment;

    /**
     * loadOpenAccountWeb loads the URL only while this is 0; the code here never changes it.
     */
    protected int loadState = 0;
    /**
     * Set once the open-account page has been loaded, so later switches back to real mode only
     * show the WebView again.
     */
    boolean webLoaded;

    // forward page params
    String priceEditValue;
    String numEditValue;
    String conditionId;
    String typeOrder;

    private TextView switchInventedView;
    /**
     * Filled from the response to request 537 in updateViewData; it stays null until that response
     * arrives.
     */
    private String hkOpenAccountUrl;
    /**
     * Last value passed to onShow; refreshTradeView reads it to decide whether to show
     * switchInventedView.
     */
    private boolean shown;
    /**
     * Host of the last open-account URL; SslErrorWebClient lets the WebView load only links on
     * this host.
     */
    private String webHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        translatedStatusBar();
        setStatusBarPaddingAndHeightInsertView(findViewById(R.id.statusBarInsert));

        initView();
        setupWebView();

        initData();

        refreshTradeView();

        setEvent();
    }


    /**
     * Exposes the inherited initRequest, which may be null when the screen was opened without one.
     */
    public ActivityRequestContext getInitRequest() {
        return initRequest;
    }

    private void initView() {
        titleBackBtn = findViewById(R.id.titleBackBtn);
        selectTradeTypeLayout = findViewById(R.id.selectTradeTypeLayout);
        mainTitleView = findViewById(R.id.mainTitleView);
        foreignSwitchTypeLayout = findViewById(R.id.foreignSwitchTypeLayout);
        realTradeBtn = findViewById(R.id.foreign_real_trade);
        virtualTradeBtn = findViewById(R.id.foreign_virtual_trade);
        tradeWebView = findViewById(R.id.tradeWebView);

        realTradeBtn = findViewById(R.id.foreign_real_trade);
        virtualTradeBtn = findViewById(R.id.foreign_virtual_trade);

        titleRightBtn = (RelativeLayout) $(R.id.sTitleRightBtn);
        viewPager = findViewById(R.id.viewPager);

        switchInventedView = findViewById(R.id.tv_switch_a_invented);
    }

    private void initData() {

        // Without initRequest every field keeps its default, so bsType stays -1 and the stock
        // fields stay null.
        if (initRequest != null) {
            bsType = initRequest.getType();
            stockMarket = initRequest.getStockMark();
            stockCode = initRequest.getStockCode();
            userTradeType = initRequest.getUserTradeType();
            conditionId = initRequest.getConditionId();
            typeOrder = initRequest.getTypeOrder();
            priceEditValue = initRequest.getPriceEditValue();
            numEditValue = initRequest.getNumEditValue();
        }

        // Queues request 537 now; its reply later fills hkOpenAccountUrl for startKaihuInTrade.
        requestOpenAccountUrl();

        // init trade type
        checkAccountStatus();

        // These fragments are built after checkAccountStatus, so the refreshTradeView it calls
        // finds no fragments and leaves the pager alone.
        fragments = new ArrayList<>();
        realTradeFragment = new TradeForeignBuyFragment();
        virtualTradeFragment = new ForeignBuyFragment();
        virtualTradeFragment.setShowListener(this);

        // The same Bundle instance is given to both fragments, so both get identical arguments;
        // note that the key "typeorder" is lower case.
        Bundle args = new Bundle();
        args.putInt("bsType", bsType);
        args.putString("stockMarket", stockMarket);
        args.putString("stockCode", stockCode);
        args.putString("conditionId", conditionId);
        args.putString("typeorder", typeOrder);
        args.putString("priceEditValue", priceEditValue);
        args.putString("numEditValue", numEditValue);


        realTradeFragment.setArguments(args);

        virtualTradeFragment.setArguments(args);

        fragments.add(realTradeFragment);
        fragments.add(virtualTradeFragment);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // default to show real trade page
        if (!StringUtils2.isEmpty(conditionId)) {
            // A non-empty conditionId forces real mode even when checkAccountStatus has just
            // switched to simulated mode.
            userTradeType = TRADE_REAL;
        }

        // when user type is fixed, should not swipe tabs
        if (-1 != userTradeType) {
            // Any fixed mode (0 or 1) locks swiping; this check runs before -1 is replaced below,
            // so only the -1 entry stays swipeable.
            viewPager.setNoScroll(true);
        }

        // 实盘
        if (userTradeType == TRADE_REAL) {
            // Both fixed modes show the select layout and hide the mode switch layout; they differ
            // only in the title text.
            selectTradeTypeLayout.setVisibility(View.VISIBLE);
            foreignSwitchTypeLayout.setVisibility(View.GONE);

            mainTitleView.setText("港美股实盘交易");
        } else if (userTradeType == TRADE_SIMULATE) {
            // 模拟
            selectTradeTypeLayout.setVisibility(View.VISIBLE);
            foreignSwitchTypeLayout.setVisibility(View.GONE);

            mainTitleView.setText("港美股模拟交易");
        } else if (userTradeType == -1) {
            // actually use last trade type
            userTradeType = ForeignTradeManager.getTradeType(this);

            // For -1 the switch layout is shown instead; updateRightButton, reached later through
            // refreshTradeView, may hide titleRightBtn again.
            selectTradeTypeLayout.setVisibility(View.GONE);
            titleRightBtn.setVisibility(View.VISIBLE);
            foreignSwitchTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies userTradeType: updateTabStyle saves it and may open the web page, selectPage moves
     * the pager, and switchInventedView appears only in simulated mode after onShow(true).
     */
    private void refreshTradeView() {
        updateTabStyle(userTradeType);

        selectPage(userTradeType);

        if (userTradeType == TRADE_SIMULATE && shown) {
            switchInventedView.setVisibility(View.VISIBLE);
        } else {
            switchInventedView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered on the WebView under the name "android", so page scripts call these methods as
     * android.login(), android.getUserToken() and so on.
     */
    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void telPhone(String phoneNumber) {
            StockSubscribeUtil.dialPhone(TradeForeignBuyActivity.this, phoneNumber);
        }

        @JavascriptInterface
        public String getUserToken() {
            // Gives the page an empty string rather than a token when no user is logged in.
            return UserSession.isLoggedIn() ? UserSession.getUserToken() : "";
        }

        @JavascriptInterface
        public String loadKaihuInTrade(){
            return "1";
        }

        @JavascriptInterface
        public void login() {
			UserSession.checkLoginOrBindType(TradeForeignBuyActivity.this, 1);
        }

        @JavascriptInterface
        public void startKaihuInTrade(String url) {
            // A non-empty URL from the page wins; otherwise the URL comes from the stored account
            // status, using hkOpenAccountUrl when the foreign open status is -1.
            if (!StringUtils2.isEmpty(url)) {
                openAccountPage(url);
                return;
            }
            OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;

            if (openAccountData.getWaipanTradeOpenStatus() == -1) {
                openAccountPage(hkOpenAccountUrl);
            } else {
                openAccountPage(openAccountData.getWaipanOpenUrl());
            }

        }
    }

    /**
     * Opens the given URL in WebActivity with a fixed title, request ID -1 and type 1.
     */
    private void openAccountPage(String waipanOpenUrl) {
        // start activity
        ActivityRequestContext temp = new ActivityRequestContext();
        temp.setRequestID(-1);
        temp.setUrl(waipanOpenUrl);
        temp.setTitle("港美股开户");
        temp.setType(1);
        moveNextActivity(WebActivity.class, temp);
    }

    private void checkAccountStatus() {
        OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
        if (openAccountData != null) {
            if ("0".equals(openAccountData.getWaipanAccountID())) {
                AppNavigator.ignoreEventD();
            }
            // A compliance flag of "1", or no stored account status at all, puts the screen into
            // simulated mode, overriding the mode read from initRequest.
            if ("1".equals(openAccountData.getIsComplianceShow())) {
                userTradeType = TRADE_SIMULATE;
            }
        } else {
            userTradeType = TRADE_SIMULATE;
        }

        // Reloads only a visible WebView, so a hidden open-account page is not fetched again.
        if (tradeWebView.getVisibility() == View.VISIBLE) {
            tradeWebView.reload();
        }

        // During initData this runs before the fragments exist, so selectPage returns at once
        // while updateTabStyle still restyles the buttons and saves the mode.
        refreshTradeView();
    }

    /**
     * Serves the shared fragments list in order, so position 0 is the real-trade fragment and
     * position 1 the simulated one.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            // Runs after each pager update; the lastPage check skips repeats. For example, a swipe
            // from page 0 to 1 gives current item 1 against lastPage 0, so userTradeType becomes 1
            // and updateTabStyle(1) hides the WebView and saves simulated mode.
            super.finishUpdate(container);
            if (viewPager.getCurrentItem() == lastPage) {
                return;
            }
            lastPage = viewPager.getCurrentItem();
            userTradeType = lastPage;
            updateTabStyle(userTradeType);
        }
    }

    private void updateTabStyle(int type) {

        // The two skin branches have the same effect apart from colours. Real mode saves the mode
        // and may load the open-account page. Simulated mode saves the mode and hides the WebView.
        // Any other value changes no style.
        if (1 == MyApplication.SKIN_MODE) {
            if (type == TRADE_REAL) {
                realTradeBtn.setBackgroundResource(R.color.color_c13);
                virtualTradeBtn.setBackgroundResource(com.tordevik.trade.R.drawable.shape_solid_trans_edge_black);
                realTradeBtn.setTextColor(getResColor(R.color.color_white));
                virtualTradeBtn.setTextColor(getResColor(R.color.C4));

                ForeignTradeManager.setTradeType(this, TRADE_REAL);

                tryOpenWebAccount();
            } else if (type == TRADE_SIMULATE) {
                realTradeBtn.setBackgroundResource(com.tordevik.trade.R.drawable.shape_solid_trans_edge_black);
                virtualTradeBtn.setBackgroundResource(R.color.color_c13);
                realTradeBtn.setTextColor(getResColor(R.color.C4));
                virtualTradeBtn.setTextColor(getResColor(R.color.color_white));

                ForeignTradeManager.setTradeType(this, TRADE_SIMULATE);

                tradeWebView.setVisibility(View.GONE);
            }

        } else {
            if (type == TRADE_REAL) {
                realTradeBtn.setBackgroundResource(R.color.C12);
                virtualTradeBtn.setBackgroundResource(com.tordevik.trade.R.drawable.shape_solid_trans_edge_c12);
                realTradeBtn.setTextColor(getResColor(R.color.color_white));
                virtualTradeBtn.setTextColor(getResColor(R.color.C12));

                ForeignTradeManager.setTradeType(this, TRADE_REAL);

                tryOpenWebAccount();
            } else if (type == TRADE_SIMULATE) {

                realTradeBtn.setBackgroundResource(com.tordevik.trade.R.drawable.shape_solid_trans_edge_c12);
                virtualTradeBtn.setBackgroundResource(R.color.C12);
                realTradeBtn.setTextColor(getResColor(R.color.C12));
                virtualTradeBtn.setTextColor(getResColor(R.color.color_white));

                ForeignTradeManager.setTradeType(this, TRADE_SIMULATE);

                tradeWebView.setVisibility(View.GONE);
            }
        }

        // Runs for every type, so the right button is re-evaluated whenever the mode changes.
        updateRightButton();
    }


    private void updateRightButton() {
        // The right button is shown only when initRequest exists, isHGTOrSGT() is true and the
        // mode is not simulated.
        if (initRequest != null && initRequest.isHGTOrSGT() && TRADE_SIMULATE != userTradeType) {
            // 显示跳转全部交易的开关
            titleRightBtn.setVisibility(View.VISIBLE);

            // Sent every time the button is shown, which includes each mode switch into real mode.
            BrokerTradeHelper.sendTradeTypeRequest("4",1);

            // 跳转到普通交易界面
            titleRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到交易界面
                    if (initRequest != null) {
                        // Before leaving, the current buy/sell type and the market converted by
                        // toMarketCode are written back into initRequest, and the activity
                        // finishes.
                        initRequest.setBuySellType(bsType);
                        initRequest.setStockMark(StockMarketUtils.toMarketCode(stockMarket));
                        initRequest.setShowTab(true);
                        initRequest.setNextType(2);
                        BrokerTradeHelper.openBrokerSelectWithContext(1, true, initRequest, TradeForeignBuyActivity.this);
                        finish();
                    }

                }
            });

        } else {
            titleRightBtn.setVisibility(View.GONE);
        }
    }


    private boolean tryOpenWebAccount() {
        OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;

        // The page is loaded only when account status exists, the foreign account ID is empty or
        // "0", and an open URL is present; the result tells the caller whether loading was
        // started.
        if (openAccountData != null
                && (StringUtils2.isEmpty(openAccountData.getWaipanAccountID()) || "0".equals(openAccountData.getWaipanAccountID()))
                && !StringUtils2.isEmpty(openAccountData.getWaipanOpenUrl())) {
            loadOpenAccountWeb();
            return true;
        }

        return false;
    }

    private void requestOpenAccountUrl() {
        ActivityRequestContext temp = new ActivityRequestContext();
        // The reply arrives through updateViewData under the same ID 537; the user token is sent
        // as the only parameter.
        temp.setRequestID(537);

        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        temp.setKeyValueDatas(list);

        addRequestToRequestCache(temp);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        tradeWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSetting = tradeWebView.getSettings();
        // JavaScript must stay enabled for the JsBridge calls from the page; LOAD_NO_CACHE fetches
        // the page from the network each time.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        tradeWebView.addJavascriptInterface(new JsBridge(this), "android");

        tradeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // This second setWebViewClient replaces the client set just above, so SslErrorWebClient
        // decides all link handling.
        tradeWebView.setWebViewClient(new SslErrorWebClient());
    }

    class SslErrorWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself, which happens only for a host
            // equal to webHost ignoring case; a null host or any other host returns true, so the
            // WebView does not load it.
            String host = Uri.parse(url).getHost();
            return host == null || !host.equalsIgnoreCase(webHost);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);

        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                       SslError error) {
            // The behaviour from super is kept, and the user also gets a dialog saying the
            // certificate is invalid, with a single cancel button that only dismisses it.
            super.onReceivedSslError(view, handler, error);
            AlertDialog.Builder builder = new AlertDialog.Builder(TradeForeignBuyActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    private void loadOpenAccountWeb() {
        // The WebView is made visible before the webLoaded check, so a return to real mode shows
        // the page already loaded without fetching it again.
        tradeWebView.setVisibility(View.VISIBLE);

        if (webLoaded) return;

        // The channel, version name and app status from DeviceInfo are added to the open URL as
        // query parameters.
        String param = "s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
        OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;

        String openAccountUrl = "";
        if (openAccountData != null) {
            if (!StringUtils2.isEmpty(openAccountData.getWaipanOpenUrl())) {
                openAccountUrl = openAccountData.getWaipanOpenUrl();
            }
        }

        String url = openAccountUrl + "?" + param;
        // webHost is set before loading, so the first link check in SslErrorWebClient already
        // compares against this page's host.
        webHost = Uri.parse(url).getHost();

        if (loadState == 0) {
            tradeWebView.loadUrl(url);
            webLoaded = true;
        }

    }

    private void selectPage(int pageIndex) {
        // The guards make this a no-op until the adapter's two fragments exist; after a move,
        // finishUpdate syncs userTradeType with the new page.
        if (viewPager == null) return;
        if (fragments == null || fragments.size() <= 1) {
            return;
        }

        viewPager.setCurrentItem(pageIndex, true);
    }

    /**
     * titleRightBtn is not wired here; updateRightButton sets its listener whenever it shows the
     * button.
     */
    private void setEvent() {
        titleBackBtn.setOnClickListener(this);
        realTradeBtn.setOnClickListener(this);
        virtualTradeBtn.setOnClickListener(this);


        switchInventedView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.titleBackBtn) {
            finish();
        }else if (R.id.tv_switch_a_invented == id) {
            // Opens TradeActivity for the same stock and then closes this screen.
            toTrade();
            finish();

        } else if (id == R.id.foreign_real_trade) {
            // The real and simulated buttons set the mode directly; refreshTradeView then moves
            // the pager, and finishUpdate sees the same type.
            userTradeType = TRADE_REAL;
            refreshTradeView();
        } else if (id == R.id.foreign_virtual_trade) {
            userTradeType = TRADE_SIMULATE;
            refreshTradeView();
        }
    }

    @Override
    public void onShow(boolean isShow) {
        shown = isShow;
        if (isShow) {
            if (userTradeType == TRADE_SIMULATE && foreignSwitchTypeLayout.getVisibility() == View.VISIBLE) {
                switchInventedView.setVisibility(View.VISIBLE);
            } else {
                switchInventedView.setVisibility(View.GONE);
            }
        } else {
            switchInventedView.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry to the inherited reStartRefresh for callers outside this activity.
     */
    public void setReStartRefresh() {

        reStartRefresh();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.trade_foreign_new);
    }

    @Override
    protected void refreshData() {

    }

    /**
     * A code reported through the listener callbacks goes to the real-trade fragment, which resets
     * for it.
     */
    @Override
    public void setRealStockCode(String code) {
        realTradeFragment.resetForStockCode(code);
    }

    /**
     * Passes the code on to the simulated-trade fragment.
     */
    @Override
    public void setVirtualStockCode(String code) {
        virtualTradeFragment.setStockCode(code);
    }

    @Override
    public void showError(int requestId) {
        super.showError(requestId);
        // Only request ID 233 is forwarded, and only to the fragment of the current mode; a
        // fragment that is null gets nothing.
        if (requestId == 233) {
            // no network
            if (userTradeType == TRADE_REAL && realTradeFragment != null) {
                realTradeFragment.showNetworkTip(requestId);
            } else if (TRADE_SIMULATE == userTradeType && virtualTradeFragment != null) {
                virtualTradeFragment.showNetworkTip(requestId);
            }
        }

    }

    public void toTrade() {

        // Needs a non-null initRequest; it is reached only from the switch link. It builds a buy
        // request for the same stock and saves broker trade type 1 before opening TradeActivity.
        String marketCode = initRequest.getStockMark();
        ActivityRequestContext temp = ActivityRequestFactory.newStockRequest(-1, initRequest.getInnerCode(), initRequest.getStockCode(), initRequest.getStockName(), marketCode);
        temp.setBuySellType(TRADE_BUY);
        temp.setType(initRequest.getType());
        BrokerTradeHelper.saveTradeType(this, 1);
        moveNextActivity(TradeActivity.class, temp);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // A reply that fails to parse leaves hkOpenAccountUrl unchanged.
        if (requestID == 537) {
            HKNoAccountData hkNoAccountData = JsonParser.parse(result, HKNoAccountData.class);
            if (hkNoAccountData != null) {
                hkOpenAccountUrl = hkNoAccountData.getHkopenaccounturl();
            }
        }
        // Every reply, 537 included, goes to the simulated fragment, but only while simulated mode
        // is active.
        if (TRADE_SIMULATE == userTradeType && virtualTradeFragment != null) {
            virtualTradeFragment.updateViewData(requestID, result);
        }
    }
}
