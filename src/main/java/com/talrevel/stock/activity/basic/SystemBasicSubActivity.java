/*
 * Base for sub-screens that share a title bar. onCreate calls the subclass's setLayout, then looks
 * up the title-bar views and wires them to one click listener. It can also register a connectivity
 * receiver for the network-unavailable bar and an "update_inform" receiver. The listener sends
 * back and close to goBack and refresh to the subclass's refreshData, and opens search, settings,
 * message-center and network screens. Message counts flow from an "update_inform" broadcast to
 * requestInforNew, which queues request 296; its reply reaches updateViewData, which shows or
 * hides the red dot. onDestroy unregisters the receivers that onCreate registered. Further helpers
 * open stock, new-stock, web and dialog screens.
 */
package com.talrevel.stock.activity.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.NewStockCalendarDetails;
import com.talrevel.stock.SearchGeniusActivity;
import com.talrevel.stock.SettingsActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.network.NetChangeReceiver;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.talrevel.stock.ui.component.tips.TipsController;
import com.talrevel.stock.ui.component.tips.TipsControllerImpl;
import com.umeng.socialize.UMShareAPI;

import util3.DialogHelper;
import util3.NetworkUtils;

import json2.DynamicDataParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;

public abstract class SystemBasicSubActivity extends SystemBasicActivity {

    protected RelativeLayout titleBackBtn;
    protected RelativeLayout mainTitleLayout;
    protected RelativeLayout titleCloseBtn;
    protected RelativeLayout titleSearchBtn;
    protected RelativeLayout titleRefreshBtn;
    protected RelativeLayout geniusSearchBtn;
    protected RelativeLayout geniusSubmitBtn;
    protected LinearLayout mainLayout;
    protected LinearLayout guideLayout;
    protected RelativeLayout searchFriendBtn;
    protected RelativeLayout titleShareBtn;
    protected RelativeLayout titleMoreBtn;
    protected ImageView titleShareImg;
    protected ImageView titleMoreImg;
    protected TextView titleNameView;
    protected TextView recordTxt;
    protected RelativeLayout recordTxtRlayout;
    private LinearLayout networkUnavailableBar;
    protected LinearLayout titleStockLayout;
    protected LinearLayout titlePriceLayout;
    protected TextView titleStockNameView;
    protected TextView titleStockCodeView;
    protected TextView titleStockTypeTxt;
    protected TextView leftTitleStockTypeTxt;
    protected TextView titlePrice;
    protected TextView titleUpDown;
    protected TextView titleUpDownRate;
    protected TextView titleStockInfo;
    protected TextView talkText;
    protected View mainTitleLine;
    protected RelativeLayout talkBtn;
    protected RelativeLayout settingsBtn;
    protected RelativeLayout titleInformBtn;
    protected TextView informRedDot;
    /**
     * Must be true before onCreate runs, or registerBroadcast registers nothing.
     */
    protected boolean isRegistermMessageStateListener = false;
    private MessageStateReceiver mMessageStateListener;
    protected ProgressBar refreshBar;
    protected ImageView refreshImg;
    private NetChangeReceiver netChangeReceiver;
    /**
     * A subclass can set this false before onCreate to skip every title-bar lookup and listener.
     * Methods such as startRefresh then have no views to use.
     */
    protected boolean findViews = true;
    protected LinearLayout quoteDetailTitleLayout;
    protected TextView quoteTitleName;
    protected TextView quoteTitleInfo;
    protected ImageView titleBackImg;
    private TipsControllerImpl tipsHelper;

    /**
     * Decodes the resource through readBitMap and falls back to setBackgroundResource when
     * decoding yields null. A view that is not an ImageView throws ClassCastException, which is
     * caught and printed.
     */
    @SuppressWarnings("deprecation")
    protected void setImagebg(View view, int dx) {
        if (view == null)
            return;
        try {
            ImageView layout = (ImageView) view;
            Bitmap bitmap = readBitMap(this, dx);
            if (bitmap != null)
                layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            else
                layout.setBackgroundResource(dx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Subclasses return true to get the network bar. Their layout must then contain
     * network_unavailable_bar, because it is used without a null check.
     */
    protected boolean hasNetworkUnavailableLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout must set the content view before any findViewById below.
        setLayout();
        if (findViews) {
            try {
                // All lookups run before any listener is set, so a missing button stops only the
                // listener calls after it. The exception is printed, and the views already found
                // stay assigned.
                titleBackBtn = (RelativeLayout) findViewById(R.id.titleBackBtn);
                mainTitleLayout = (RelativeLayout) findViewById(R.id.mainTitleLayout);
                titleCloseBtn = (RelativeLayout) findViewById(R.id.titleCloseBtn);
                titleSearchBtn = (RelativeLayout) findViewById(R.id.titleSearchBtn);
                titleRefreshBtn = (RelativeLayout) findViewById(R.id.titleRefreshBtn);
                geniusSearchBtn = (RelativeLayout) findViewById(R.id.geniusSearchBtn);
                geniusSubmitBtn = (RelativeLayout) findViewById(R.id.geniusSubmitBtn);
                searchFriendBtn = (RelativeLayout) findViewById(R.id.searchGeniusBtn);
                titleShareBtn = (RelativeLayout) findViewById(R.id.titleShareBtn);
                titleMoreBtn = (RelativeLayout) findViewById(R.id.titleMoreBtn);
                talkText = (TextView) findViewById(R.id.talkText);
                recordTxt = (TextView) findViewById(R.id.recordTxt);
                talkBtn = (RelativeLayout) findViewById(R.id.talkBtn);
                settingsBtn = (RelativeLayout) findViewById(R.id.settingsBtn);
                titleNameView = (TextView) findViewById(R.id.titleName);
                quoteTitleName = (TextView) findViewById(R.id.quoteTitleName);
                quoteTitleInfo = (TextView) findViewById(R.id.quoteTitleInfo);
                quoteDetailTitleLayout = (LinearLayout) findViewById(R.id.quoteDetailTitleLayout);

                titleStockLayout = (LinearLayout) findViewById(R.id.titleStockLayout);
                titlePriceLayout = (LinearLayout) findViewById(R.id.titlePriceLayout);
                titleStockNameView = (TextView) findViewById(R.id.titleStockName);
                titleStockCodeView = (TextView) findViewById(R.id.titleStockCode);
                leftTitleStockTypeTxt = (TextView) findViewById(R.id.leftTitleStockTypeTxt);
                titleStockTypeTxt = (TextView) findViewById(R.id.titleStockTypeTxt);
                titleMoreImg = (ImageView) findViewById(R.id.titleMoreImg);
                titleShareImg = (ImageView) findViewById(R.id.titleShareImg);
                titlePrice = (TextView) findViewById(R.id.titlePrice);
                titleUpDown = (TextView) findViewById(R.id.titleUpDown);
                titleUpDownRate = (TextView) findViewById(R.id.titleUpDownRate);
                titleStockInfo = (TextView) findViewById(R.id.titleStockInfo);
                mainTitleLine = findViewById(R.id.mainTitleLine);
                titleInformBtn = (RelativeLayout) findViewById(R.id.titleInformBtn);
                recordTxtRlayout = (RelativeLayout) findViewById(R.id.recordTxtRlayout);
                informRedDot = (TextView) findViewById(R.id.informRedDot);
                refreshBar = (ProgressBar) findViewById(R.id.refreshBar);
                refreshImg = (ImageView) findViewById(R.id.refreshImg);
                titleBackImg = (ImageView) findViewById(R.id.titleBackImg);
                titleCloseBtn.setOnClickListener(subActivityBtnListener);
                titleRefreshBtn.setOnClickListener(subActivityBtnListener);
                titleBackBtn.setOnClickListener(subActivityBtnListener);
                titleSearchBtn.setOnClickListener(subActivityBtnListener);
                settingsBtn.setOnClickListener(subActivityBtnListener);
                searchFriendBtn.setOnClickListener(subActivityBtnListener);

                titleInformBtn.setOnClickListener(subActivityBtnListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hasNetworkUnavailableLayout()) {
            networkUnavailableBar = (LinearLayout) findViewById(R.id.network_unavailable_bar);
            networkUnavailableBar
                    .setOnClickListener(subActivityBtnListener);
            netChangeReceiver = new NetChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            // Connectivity broadcasts go to NetChangeReceiver for as long as the activity lives;
            // onDestroy unregisters it.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netChangeReceiver, filter);
        }
        registerBroadcast();

    }

    protected abstract void setLayout();

    protected abstract void refreshData();

    /**
     * Single listener for the shared title-bar buttons, chosen by view id.
     */
    View.OnClickListener subActivityBtnListener = view -> {
        int viewId = view.getId();
        if (viewId == R.id.titleBackBtn
                || viewId == R.id.titleCloseBtn) {
            goBack();
        } else if (viewId == R.id.titleRefreshBtn) {
            refreshData();
        } else if (viewId == R.id.titleSearchBtn) {
            moveNextActivity(FundSearchActivity.class, null);
            VivoEventReporter.reportVivoEvent(this, "market_search");
        } else if (viewId == R.id.settingsBtn) {
            moveNextActivity(SettingsActivity.class, null);
        } else if (viewId == R.id.guideLayout) {
            guideLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.searchGeniusBtn) {
            moveNextActivity(SearchGeniusActivity.class, null);
        } else if (viewId == R.id.titleInformBtn) {
            // When checkLoginOrBind returns true the click ends here, the red dot stays and the
            // message center is not opened.
            if (UserSession.checkLoginOrBind(SystemBasicSubActivity.this))
                return;

            hideInformRedDot();
            moveNextActivity(MessageCenterActivity.class, null);
        } else if (viewId == R.id.network_unavailable_bar) {
            moveNextActivity(NetworkUnAvailableActivity.class,
                    new ActivityRequestContext());
        }
    };

    @Override
    protected void onDestroy() {
        // The share API is released only when the agreement was accepted.
        super.onDestroy();
        if(UserSession.isAgreementAccepted(this)){
            UMShareAPI.get(this).release();
        }
        if (mMessageStateListener != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so that case is ignored.
                unregisterReceiver(mMessageStateListener);
            } catch (IllegalArgumentException ex) {

            }
            mMessageStateListener = null;
        }

        if (netChangeReceiver != null) {
            // Not guarded like the receiver above, because it is non-null only after onCreate
            // registered it.
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through goBack, so subclasses that override goBack control
        // the back key as well.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Valid only when hasNetworkUnavailableLayout is true; otherwise networkUnavailableBar is
     * null.
     */
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            networkUnavailableBar.setVisibility(View.GONE);
        } else {
            networkUnavailableBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hides the soft keyboard of the focused view so it does not stay up over the next
            // screen. Any failure is only printed.
            if (this.getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideOnNetworkBar();

    }

    protected void goBack() {
        finish();
    }

    private void hideOnNetworkBar() {
        // 切换一个Activity时获取网络状态
        if (hasNetworkUnavailableLayout()) {
            // This only hides the bar once the network is back; showing it is left to
            // onNetworkChanged.
            if (networkUnavailableBar.getVisibility() == View.VISIBLE && NetworkUtils.isNetworkAvailable()) {
                networkUnavailableBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A null context is ignored. The stock type code is derived from the context's market before
     * opening the fund or stock screen.
     */
    static void navigateToStock(StockDataContext stockContext) {
        if (stockContext == null) {
            return;
        }

        AppNavigator.openFundOrStock(
                StockMarketUtils.getStockTypeCode(stockContext.getStockMarket()),
                stockContext.getInnerCode(),
                stockContext.getFundCode(),
                stockContext.getStockName(),
                stockContext.getStockMarket()
        );
    }

    /**
     * Sends request 824 with the code as "symbol" through RxHttp. The reply is parsed into a
     * StockDataContext for StockDataCallback, and the subscription is kept in mDisposables.
     */
    public void moveToStock(String stockcode, String stockname) {
        try {
            List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(824);
            keyValueDatas.add(new KeyValueData("symbol", stockcode));
            requestContext.setKeyValueDatas(keyValueDatas);
            mDisposables.add(RxHttp.request(824,
                    keyValueDatas, StockDataContext.class, new StockDataCallback()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    /**
     * Arguments go positionally into AppNavigator.openFundOrStock, in the same order
     * navigateToStock uses: controlId as inner code, controlType as fund code, controlCode as
     * name, and note as market and source of the type code.
     */
    public void moveToStock(String controlId, String controlType, String controlCode, String note) {
        AppNavigator.openFundOrStock(
                StockMarketUtils.getStockTypeCode(note),
                controlId,
                controlType,
                controlCode,
                note
        );
    }

    /**
     * controlCode becomes the screen title and controlId the inner code.
     */
    public void moveNewStockDetails(String controlId, String controlCode) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setMainTitleName(controlCode);
        requestContext.setInnerCode(controlId);
        moveNextActivity(NewStockCalendarDetails.class, requestContext);
    }

    public void saveTradeType(int tradeType) {
        BrokerTradeHelper.saveTradeType(this, tradeType);
    }

    public void toWebView(String urlString) {
        ActivityRequestContext requestContext = new ActivityRequestContext(-1);
        requestContext.setUrl(urlString);
        moveNextActivity(WebActivity.class, requestContext);
    }

    public void showDescriptionDialog(String msg) {
        new CustomDialogWithBuilderMode.Builder(this).setContent(msg)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(10, 25, 10, 20).setContentGravity(3)
                .setOkButtonStyle(14, R.color.NC1, R.color.NC15, -1, 2)
                .setOkButton("").showDialog();
    }

    /**
     * Returns null on any exception, for example a missing resource, and decodeStream also returns
     * null for data it cannot decode. setImagebg falls back to a plain resource in both cases.
     */
    private Bitmap readBitMap(Context context, int resId) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            InputStream is = context.getResources()
                    .openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void updateViewData(int requestId, String result) {
        // The two-argument form delegates with a null note, so subclasses need to override only
        // the three-argument form.
        updateViewData(requestId, result, null);
    }

    @Override
    protected void updateViewData(int requestId, String result, String note) {
        // The progress dialog is closed for every request id before dispatching.
        closeDialog(0);
        switch (requestId) {
            case 296:
                // A count above zero shows as the dot's text, so 3 shows "3". Zero or a negative
                // value hides the dot.
                int value = DynamicDataParser.parseMessageCount(result);
                if (value > 0)
                    showInformRedDot("" + value);
                else
                    hideInformRedDot();
                break;

            default:
                break;
        }

    }

    /**
     * Queues request 296 with the user token; updateViewData's 296 case handles its reply as a
     * message count.
     */
    protected void requestInforNew() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("usertoken", UserSession
                .getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(296);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Registered only when the flag was set before onCreate, and unregistered in onDestroy.
     */
    private void registerBroadcast() {
        if (isRegistermMessageStateListener) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_inform");
            mMessageStateListener = new MessageStateReceiver();
            registerReceiver(mMessageStateListener, filter);
        }
    }

    private final class MessageStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "update_inform" broadcast triggers a fresh count request rather than changing
            // the dot directly.
            String action = intent.getAction();
            if ("update_inform".equals(action)) {
                requestInforNew();
            }
        }
    }

    
    /**
     * Null-safe, because informRedDot stays null when the layout lacks it or the lookups were
     * skipped.
     */
    public void showInformRedDot(String value) {
        if (informRedDot != null) {
            informRedDot.setVisibility(View.VISIBLE);
            informRedDot.setText(value);
        }
    }

    
    public void hideInformRedDot() {
        if (informRedDot != null) {
            informRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the refresh icon for the progress bar, and endRefresh swaps it back. Neither checks
     * for null, so both need the title-bar lookups to have found these views.
     */
    public void startRefresh() {
        refreshImg.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
    }

    public void endRefresh() {
        refreshImg.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.GONE);
    }

    /**
     * Creates the tips controller only once; later calls with another content view are ignored.
     */
    public void setTipView(View contentView) {
        if (tipsHelper == null) {
            tipsHelper = new TipsControllerImpl(SystemBasicSubActivity.this,
                    contentView);
        }
    }


    public TipsController getTipsHelper(View contentView) {
        if (tipsHelper == null) {
            tipsHelper = new TipsControllerImpl(this, contentView);
        }
        return tipsHelper;
    }

    /**
     * Returns null until setTipView or the one-argument getTipsHelper has created the controller.
     */
    public TipsController getTipsHelper() {
        return tipsHelper;
    }

}
