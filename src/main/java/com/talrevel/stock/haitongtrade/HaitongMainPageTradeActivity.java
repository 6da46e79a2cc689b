/*
 * Shows a HostPage fragment declared in the layout, on the page id and with the parameters carried
 * by initRequest. onCreate looks the fragment up and sets its page and listeners through getData.
 * onResume asks for a new token whenever a logged-in user lacks valid auth info. Token refreshes
 * on this screen pass a null TokenFinish, so they only reconfigure HostPage and rebuild nothing.
 * Stocks picked in the search screen come back through onActivityResult or a sticky TradeEvent.
 */
package com.talrevel.stock.haitongtrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixrira.page.HostPage;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.TradeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 海通交易页面(在主页直接展示的海通操作)
 */
public class HaitongMainPageTradeActivity extends SystemBasicSubActivity {

    private HostPage htFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the Haitong page has no title bar of the base screen: set before the base looks it up
        findViews = false;
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        View view = findViewById(R.id.statusBarInsert);
        setStatusBarPaddingAndHeightInsertView(view);

        // The fragment comes from the layout rather than from a transaction, so getData can use it
        // directly.
        htFragment = (HostPage) getSupportFragmentManager().findFragmentById(R.id.htFragment);
        getData();
        htFragment.setRunAlone(true);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.ht_mainpage_trade);
    }

    private void getData() {
        if (initRequest != null) {
            // The map from initRequest is cast to HashMap, so it must be a HashMap or null.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) initRequest.getHaitongMap();
            htFragment.setPageId(initRequest.getId(), hashMap);
            htFragment.setOnOuterNavigateListener(new HostPage.OnOuterNavigateListener() {
                @Override
                public boolean onOuterNavigate(String s, Map<String, Object> map) {
                    return HaiTongManager.dealCode(s, map, HaitongMainPageTradeActivity.this);
                }
            });
            htFragment.setOnCheckTokenListener(new HostPage.OnCheckTokenListener() {
                @Override
                public void onReGetToken(String s, String s1) {
                    // With a null callback, the fresh token is only stored and applied to
                    // HostPage.
                    HaiTongManager.requestHaitongAuth(HaitongMainPageTradeActivity.this, null);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Checked on each resume, so auth info lost while the screen was in the background is
        // requested again.
        if (UserManager.isLoggedIn()) {
            if (!HostPage.hasValidAuthInfo()) {
                HaiTongManager.requestHaitongAuth(this, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void HaitongEvent(TradeEvent event) {
        // Removing the sticky event prevents another delivery when onResume registers again.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10062 matches the request code of the search screen started by dealCode.
        if (requestCode == 10062) {
            if (htFragment != null && data != null) {
                String stockName = data.getStringExtra("stockName");
                String stockCode = data.getStringExtra("stockCode");
                String stockMarket = data.getStringExtra("stockMarket");

                HashMap<String, Object> bdl = new HashMap<>();
                bdl.put("key_sec_name", stockName);
                bdl.put("key_sec_code", stockCode);
                bdl.put("key_market_code", HaiTongManager.getHaitongMarket(stockMarket));

                htFragment.setPageId("10062");
                htFragment.sendDataToFlutter("stock_info", bdl);
            }
        }
    }
}
