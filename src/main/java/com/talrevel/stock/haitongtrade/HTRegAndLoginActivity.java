/*
 * Hosts the embedded HostPage trade fragment, plus title-bar choices to switch to simulated
 * trading or to pick another broker. onCreate wires the views, queues broker-list request 257 and
 * calls getData. getData first makes sure a logged-in user's HostPage holds valid auth info; if it
 * does not, HaiTongManager.requestHaitongAuth runs and getFinish calls getData again once the
 * token is applied. getData then adds the fragment once and, if an initRequest is present, passes
 * its stock to the fragment as page parameters and installs the navigation and token-expiry
 * listeners. Stocks picked in the search screen come back through onActivityResult or a sticky
 * TradeEvent.
 */
package com.talrevel.stock.haitongtrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import json2.BrokerDataParser;

import cn.ixrira.page.HostPage;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.TradeEvent;

import app.ui2.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 海通交易入口界面，可切换模拟交易或选择其他券商
 */
public class HTRegAndLoginActivity extends SystemBasicSubActivity implements TokenFinish {

    /**
     * Read from initRequest in onCreate and passed on unchanged when the broker picker is opened.
     */
    private boolean isBuyBoo;
    /**
     * When true, onCreate shows the real/simulated switch layout instead of the trade type
     * selector; it stays false when there is no initRequest.
     */
    private boolean isShowTab = false;
    /**
     * Starts empty and is replaced only by a 257 response of type chooseopenaccountnew; the
     * open-account case of btnListener hands it to BrokerTradeHelper.openFirstBroker.
     */
    private List<BrokerData> brokerList = new ArrayList<>();
    private LinearLayout contentLayout;
    private RelativeLayout logoLayout;
    /**
     * Created lazily by getData and left null while a logged-in user still waits for auth, which
     * is why the event and result handlers check it for null.
     */
    private HostPage htFragment;
    /**
     * Set to this activity in onCreate, so each token refresh started from this screen ends in
     * getFinish and another pass of getData.
     */
    TokenFinish tokenFinishListener;

    /**
     * Safe to run more than once: the fragment is added only on the first pass, while the page id
     * and listeners are set again on each pass that has an initRequest.
     */
    private void getData() {
        // Auth is only demanded from a logged-in user; a guest goes straight on to building the
        // fragment.
        if (UserManager.isLoggedIn()) {
            if (!HostPage.hasValidAuthInfo()) {
                // Returning here defers everything below until getFinish reruns this method after
                // the token has been configured.
                HaiTongManager.requestHaitongAuth(this, tokenFinishListener);
                return;
            }
        }
        AppLog.logDebugTagged("", "1111");
        // Without this null check, a second pass after a token refresh would add a second fragment
        // to the same container.
        if (htFragment == null) {
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            htFragment = new HostPage();
            ts.add(R.id.contentLayout, htFragment, "1");
            ts.commit();
            htFragment.setRunAlone(true);
            htFragment.setSpreadColorToStatusBar(true);
        }
        AppLog.logDebugTagged("", "2222");
        if (initRequest != null) {
            String stockName = initRequest.getStockName();
            String stockCode = initRequest.getStockCode();
            // Maps the app's market code to the fragment's: for example 2 becomes 1, and null or
            // any other value becomes 0.
            String stockMarket = HaiTongManager.getHaitongMarket(initRequest.getStockMark());
            String pageId = initRequest.getBuySellType() == 0 ? "" : "";

            // onActivityResult and HaitongEvent use the same keys, so the fragment always receives
            // one layout of stock parameters.
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("key_sec_name", stockName);
            paramMap.put("key_sec_code", stockCode);
            paramMap.put("pageId", pageId);
            paramMap.put("key_market_code", stockMarket);

            htFragment.setPageId(pageId, paramMap);
            htFragment.setOnOuterNavigateListener(new HostPage.OnOuterNavigateListener() {
                @Override
                public boolean onOuterNavigate(String pageId, Map<String, Object> bdl) {
                    // The logo bar is hidden on the buy and sell pages and shown on every other
                    // page the fragment navigates to.
                    if (pageId.equals(HaiTongManager.BUY) || pageId.equals(HaiTongManager.SELL)) {
                        logoLayout.setVisibility(View.GONE);
                    } else {
                        logoLayout.setVisibility(View.VISIBLE);
                    }

                    // The returned boolean tells the fragment whether the app took over the
                    // navigation; dealCode returns false for page ids it does not handle.
                    return HaiTongManager.dealCode(pageId, bdl, HTRegAndLoginActivity.this);
                }
            });
            // On token expiry the auth request is sent again with this activity as callback, so
            // getData reruns with the fresh token.
            htFragment.setOnCheckTokenListener(new HostPage.OnCheckTokenListener() {
                @Override
                public void onReGetToken(String data, String errMsg) {
                    //处理token过期
                    HaiTongManager.requestHaitongAuth(HTRegAndLoginActivity.this, tokenFinishListener);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        View view = findViewById(R.id.statusBarInsert);
        setStatusBarPaddingAndHeightInsertView(view);

        // Must be set before getData runs, because getData and its token-expiry listener pass this
        // field to requestHaitongAuth.
        tokenFinishListener = this;
        if (initRequest != null) {
            isBuyBoo = initRequest.isBoo();
            isShowTab = initRequest.isShowTab();
        }

        titleBackBtn = findViewById(R.id.titleBackBtn);
        ImageView titleBackImg = findViewById(R.id.titleBackImg);
        TextView top_title = findViewById(R.id.mainTitleView);
        contentLayout = findViewById(R.id.contentLayout);
        logoLayout = findViewById(R.id.logoLayout);

        titleBackBtn.setOnClickListener(btnListener);
        titleBackImg.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
        RelativeLayout rightButton = findViewById(R.id.sTitleRightBtn);
        rightButton.setOnClickListener(btnListener);
        // 选择交易类型
        RelativeLayout selectTradeTypeLayout = findViewById(R.id.selectTradeTypeLayout);
        RelativeLayout foreignSwitchTypeLayout = findViewById(R.id.foreignSwitchTypeLayout);
        Button foreignRealTrade = findViewById(R.id.foreign_real_trade);
        Button foreignVirtualTrade = findViewById(R.id.foreign_virtual_trade);
        foreignRealTrade.setText("");
        foreignVirtualTrade.setText("");
        foreignVirtualTrade.setOnClickListener(btnListener);
        top_title.setText("");
        if (isShowTab) {
            selectTradeTypeLayout.setVisibility(View.INVISIBLE);
            foreignSwitchTypeLayout.setVisibility(View.VISIBLE);
        } else {
            selectTradeTypeLayout.setVisibility(View.VISIBLE);
            foreignSwitchTypeLayout.setVisibility(View.INVISIBLE);
        }
        //右侧按钮一直显示
        rightButton.setVisibility(View.VISIBLE);
        TextView choose_boker_tv = findViewById(R.id.chooseBorkerBtn);
        choose_boker_tv.setOnClickListener(btnListener);

        // The broker list request is queued before getData, so it is pending even when getData
        // returns early to wait for auth.
        refreshData();
        getData();
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.ht_registerandlogin);
    }

    @Override
    protected void refreshData() {
        ActivityRequestContext mContext = new ActivityRequestContext();
        // Request 257 is the broker list; updateViewData matches on the same id.
        mContext.setRequestID(257);
        mContext.setType(1);
        addRequestToRequestCache(mContext);
    }

    @Override
    protected void updateViewData(int requestID, String json) {
        if (requestID == 257) {
            // Every 257 response is parsed, but the result is kept only when the parser's
            // requestType marks it as the open-account list; any other type leaves the previous
            // list in place.
            List<BrokerData> temp_list = BrokerDataParser.parseBrokerList(json);
            if ("chooseopenaccountnew".equals(BrokerDataParser.requestType)) {
                brokerList = temp_list;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void HaitongEvent(TradeEvent event) {
        // Removing the sticky event stops EventBus from delivering it again each time onResume
        // registers this activity.
        EventBus.getDefault().removeStickyEvent(event);
        // A stock picked in the search page (request 10062) goes to the trade page, as the
        // search result of onActivityResult does.
        if (event.getRequestCode() == 10062 && htFragment != null) {
            HashMap<String, Object> bdl = new HashMap<>();
            bdl.put("key_sec_name", event.getStockName());
            bdl.put("key_sec_code", event.getStockCode());
            bdl.put("key_market_code", HaiTongManager.getHaitongMarket(event.getMarket()));
            htFragment.setPageId("10062");
            htFragment.sendDataToFlutter("stock_info", bdl);
        }
    }

    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // This case has no break, so it falls through and behaves exactly like the right
                // title button: it opens the broker picker with type 1 and closes this screen.
                case R.id.chooseBorkerBtn:
                    //打开其他证券公司
                case R.id.sTitleRightBtn:
                    BrokerTradeHelper.openBrokerSelectWithContext(1,
                            isBuyBoo, initRequest, HTRegAndLoginActivity.this);
                    finish();
                    break;
                case R.id.titleBackBtn:
                    finish();
                    break;
                // Trade type 1 is saved and written into initRequest as both index and user trade
                // type before initRequest is forwarded to TradeActivity.
                case R.id.foreign_virtual_trade:
                    //点击模拟交易
                    BrokerTradeHelper.saveTradeType(HTRegAndLoginActivity.this, 1);
                    initRequest.setIndex(1);
                    initRequest.setUserTradeType(1);
                    HTRegAndLoginActivity.this.moveNextActivity(TradeActivity.class, initRequest);
                    finish();
                    break;
                case R.id.btn_open_account:
                    BrokerTradeHelper.openFirstBroker(HTRegAndLoginActivity.this, brokerList);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The check avoids a second registration, which EventBus rejects, when onResume runs
        // without a matching onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so events arrive only while the screen is in
        // the foreground; sticky ones wait for the next resume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets each key first, for example to step back inside its own pages; only
        // keys it does not consume reach the activity.
        if (htFragment != null && htFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getFinish() {
        // Called once the token has been configured; running getData again now passes the auth
        // check and builds the fragment.
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10062 is the request code dealCode uses when it starts the search screen for the SEARCH
        // page.
        if (requestCode == 10062) {
            if (htFragment != null && data != null) {
                String stockName = data.getStringExtra("stockName");
                String stockCode = data.getStringExtra("stockCode");
                String stockMarket = data.getStringExtra("stockMarket");

                HashMap<String, Object> bdl = new HashMap<>();
                bdl.put("key_sec_name", stockName);
                bdl.put("key_sec_code", stockCode);
                bdl.put("key_market_code", HaiTongManager.getHaitongMarket(stockMarket));

                // Page id 10062 equals HaiTongManager.SEARCH; the chosen stock is then pushed to
                // the fragment under the stock_info key.
                htFragment.setPageId("10062");
                htFragment.sendDataToFlutter("stock_info", bdl);
            }
        }
    }
}
