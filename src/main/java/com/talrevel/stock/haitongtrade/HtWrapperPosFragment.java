/*
 * Wraps an embedded HostPage child fragment in a fragment whose header shows an account label.
 * When the user is logged in and HostPage reports valid auth info, the child page is created on
 * the first pass and refreshed on later ones. If auth is missing on resume, it is requested first
 * behind a loading dialog, and the child is built when that request finishes. The resume and pause
 * callbacks maintain two things: the visibility flag the child reads through onHostVisiable, and
 * the EventBus registration that carries picked stocks to the child page.
 */
package com.talrevel.stock.haitongtrade;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.ixrira.page.HostPage;

import com.tordevik.trade.event.BrokerEvent;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;

import app.model.TradeEvent;
import app.ui2.AppLog;


import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class HtWrapperPosFragment extends BaseFragment2 implements HostPage.OnHostVisiableListener {

    /**
     * Child page, created once by initHaitongFragment and reused afterwards; it stays null until
     * login and auth are both present.
     */
    private HostPage htFragment;

    private LinearLayout header;

    private TextView tv_account;

    /**
     * Returned to the hosted page through onHostVisiable; set true by onFragmentResume(boolean)
     * and false by onFragmentPause.
     */
    private boolean isVisiable = false;

    public HtWrapperPosFragment() {
        // Required empty public constructor
    }

    private void findView() {

        // Runs from onActivityCreated, when getView() already returns the layout inflated in
        // onCreateView.
        header = getView().findViewById(R.id.header);
        tv_account = getView().findViewById(R.id.tv_account);
        setStatusBarPaddingAndHeight(header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The header does not act itself; it posts a BrokerEvent that any subscriber
                // registered on the default bus receives.
                EventBus.getDefault().post(new BrokerEvent("1"));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ht_wrapper_fragment_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        findView();

        // The child exists here only if onCreate already built it, so the listener is attached
        // again; it is null when login or auth was missing at creation time.
        if (htFragment != null) {
            htFragment.setOnHostVisiableListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setInflateLazy(false);
        // Builds the child right away only when both login and stored auth are present; otherwise
        // onFragmentResume(boolean) requests auth and calls initHaitongFragment from its callback.
        if (UserManager.isLoggedIn() && HostPage.hasValidAuthInfo()) {
            initHaitongFragment();
        }
    }

    /**
     * Can run from onCreate or from the auth callback, so it may run more than once; the first run
     * creates the child, later runs only refresh it, and the listeners are set again on every run.
     */
    private void initHaitongFragment() {

        AppLog.logDebugTagged("haitongtest", "444");

        if (htFragment == null) {
            AppLog.logDebugTagged("haitongtest", "555");

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The field is assigned inside add(), so every call below targets the same instance
            // even though commit() only schedules the transaction; the tag "1" names it in the
            // child fragment manager.
            ft.add(R.id.contentLayout, htFragment = new HostPage(),"1");
            ft.commit();
            //根据状态栏的颜色值确认是否要颜色渐变
            htFragment.setSpreadColorToStatusBar(true);
        } else {
            htFragment.updateHost();
        }
        AppLog.logDebugTagged("haitongtest",
                "可见1：" + htFragment.isAdded()
                        + htFragment.isDetached() + htFragment.isVisible() + htFragment.isHidden());

        AppLog.logDebugTagged("haitongtest", "666");

        htFragment.setOnHostVisiableListener(this);

        //外部页面跳转
        htFragment.setOnOuterNavigateListener(new HostPage.OnOuterNavigateListener() {
            @Override
            public boolean onOuterNavigate(String pageCode, Map<String, Object> tag) {
                //交易页面自行打开，其余交给HaiTongManager处理
                if (HaiTongManager.isTradePage(pageCode)){
                    // The page code becomes the request id and the navigation tag map travels with
                    // it; returning true tells the host page the navigation was handled.
                    ActivityRequestContext request = new ActivityRequestContext();
                    request.setId(pageCode);
                    request.setHaitongMap(tag);
                    moveNextActivity(HaitongMainPageTradeActivity.class,request);
                    return true;
                }
                // Any other code goes to dealCode, and its boolean is passed back to the host page
                // as the handled flag.
                return HaiTongManager.dealCode(pageCode,tag,baseActivity);
            }
        });

        htFragment.setOnCheckTokenListener(new HostPage.OnCheckTokenListener() {
            @Override
            public void onReGetToken(String tokenKey, String tokenValue) {
                // The token key and value are not used; a new auth request is made with no
                // completion callback, so nothing rebuilds the child from here.
                HaiTongManager.requestHaitongAuth(baseActivity, null);
            }
        });

        htFragment.setOnLoginTradeListener(new HostPage.OnLoginTradeListener() {
            @Override
            public void onLogin(int funcId, String account) {
                // A funcId of 1 shows the account inside the brackets; any other value shows the
                // bare label.
                if (funcId == 1){
                    tv_account.setText("海通证券（" + account + "）");
                }else {
                    tv_account.setText("海通证券");
                }
            }
        });

    }

    /**
     * Refreshes the existing child only when the flag passed in is false; with no child yet there
     * is nothing to refresh.
     */
    private void refreshHaitongFragment(boolean isVisible) {
        if (htFragment != null && !isVisible) {
            AppLog.logDebugTagged("haitongtest", "333");
            AppLog.logDebugTagged("haitongtest",
                    "可见：" + htFragment.isAdded() + htFragment.isDetached() + htFragment.isVisible());
            htFragment.updateHost();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public boolean onHostVisiable() {
        //此方法返回当前页面是否可见
        return isVisiable;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Once unregistered, sticky TradeEvents posted during the pause are kept by EventBus until
        // the next resume registers again.
        isVisiable = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void HaitongEvent(TradeEvent event) {
        // Removed first so the same sticky event is not delivered again when the fragment
        // registers after its next pause.
        EventBus.getDefault().removeStickyEvent(event);
        // A stock picked in the search page (request 10062) goes to the trade page, as the
        // search result of onActivityResult does.
        if (event.getRequestCode() == 10062 && htFragment != null) {
            HashMap<String, Object> bdl = new HashMap<>();
            bdl.put("key_sec_name", event.getStockName());
            bdl.put("key_sec_code", event.getStockCode());
            // The event's market is converted to the host page's market code before it is sent.
            bdl.put("key_market_code", HaiTongManager.getHaitongMarket(event.getMarket()));
            htFragment.setPageId("10062");
            htFragment.sendDataToFlutter("stock_info", bdl);
        }
    }

    private void setStatusBarPaddingAndHeight(View header) {
    }

    @Override
    public void onFragmentResume(boolean isVisible) {
        super.onFragmentResume(isVisible);

        isVisiable = true;

        AppLog.logDebugTagged("haitongtest", HostPage.hasValidAuthInfo()+"");

        // Logged in without valid auth: auth is fetched first, the loading dialog covers the wait,
        // and the child is built in the callback. Not logged in, or auth already valid: only the
        // refresh path runs, which does nothing until a child exists.
        if (UserManager.isLoggedIn() && !HostPage.hasValidAuthInfo()) {
            showLoadingDialog("加载中，请稍候...");
            HaiTongManager.requestHaitongAuth(baseActivity, new TokenFinish() {
                @Override
                public void getFinish() {
                    hideLoading();
                    AppLog.logDebugTagged("haitongtest", "111");

                    initHaitongFragment();
                }
            });
        }else {
            refreshHaitongFragment(isVisible);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
