/*
 * Shows the embedded HostPage on its account-opening page. onCreate builds the fragment right away
 * when a logged-in user already has valid auth info; otherwise it asks for a token with a callback
 * that builds the fragment afterwards. initHaitongFragment adds the fragment once or refreshes its
 * host, then getData sets the page and routes outbound navigation to HaiTongManager.dealCode.
 * Stocks chosen in the search screen come back through onActivityResult or a sticky TradeEvent and
 * are pushed to the fragment.
 */
package com.talrevel.stock.haitongtrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.ixrira.page.HostPage;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.TradeEvent;

import app.ui2.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 海通开户，科创板
 */
public class HaitongKaihuActivity extends SystemBasicSubActivity {

    /**
     * Null until initHaitongFragment runs; the event and result handlers skip their work while it
     * is null.
     */
    private HostPage htFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        View view = findViewById(R.id.statusBarInsert);
        setStatusBarPaddingAndHeightInsertView(view);

        titleNameView.setText("");

        // The else branch also covers a guest, but requestHaitongAuth sends nothing unless the
        // user is logged in or auth info exists, and its callback fires only for a logged-in user.
        if (UserManager.isLoggedIn() && HostPage.hasValidAuthInfo()) {
            initHaitongFragment();
        } else {
            AppLog.logDebugTagged("haitongtest", "");
            HaiTongManager.requestHaitongAuth(this, new TokenFinish() {
                @Override
                public void getFinish() {
                    AppLog.logDebugTagged("haitongtest", "");
                    initHaitongFragment();
                }
            });
        }
    }

    private void initHaitongFragment() {
        AppLog.logDebugTagged("haitongtest", "111");
        // A later call reuses the existing fragment and calls updateHost on it instead of adding a
        // second one.
        if (htFragment == null) {
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            htFragment = new HostPage();
            ts.add(R.id.contentLayout, htFragment, "1");
            ts.commit();
            htFragment.setRunAlone(true);
            htFragment.setSpreadColorToStatusBar(true);
            AppLog.logDebugTagged("haitongtest", "222");
        } else {
            AppLog.logDebugTagged("haitongtest", "333");
            htFragment.updateHost();
        }
        AppLog.logDebugTagged("haitongtest", htFragment.isAdded() + "" + htFragment.isDetached() + "" + htFragment.isVisible() + "" + htFragment.isHidden());
        AppLog.logDebugTagged("haitongtest", "444");
        // getData dereferences htFragment, so it must run after the fragment has been created
        // above.
        getData();
    }

    /**
     * Nothing to request for this screen; its content comes from the fragment.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.ht_kaihu);
    }

    private void getData() {
        htFragment.setPageId(HaiTongManager.KCB_KAIHU);
        htFragment.setOnOuterNavigateListener(new HostPage.OnOuterNavigateListener() {
            @Override
            public boolean onOuterNavigate(String s, Map<String, Object> map) {
                return HaiTongManager.dealCode(s, map, HaitongKaihuActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void HaitongEvent(TradeEvent event) {
        // Removing the sticky event stops EventBus from redelivering it on the next registration
        // in onResume.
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
        // 10062 is the request code dealCode uses when it opens the search screen.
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
