/*
 * Hosts a trade tab whose content is a single child ABrokerListFragment placed in
 * fragment_container. On first visibility it picks a page from the login and account-opening
 * state, then registers with the default EventBus, whose sticky login, logout and open-status
 * events make that choice again. Each resume, and each regained network while shouldRequestData is
 * set, sends request 310 with the user token and hours. The parsed OpenAccountData is stored on
 * MyApplication and the page is chosen again. Every branch of the page choice ends in showing the
 * same broker list fragment.
 */
package com.talrevel.stock.fragment.trade;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HKTotalFragment extends BaseLazyLoadFragment {
    public static final String TAG = "HKTotalFragment";
    private ABrokerListFragment brokerListFragment;
    /**
     * Gates the requests sent from onFragmentResume and onNetWorkChange; it starts as true.
     */
    private boolean shouldRequestData = true;


    public static HKTotalFragment newInstance() {
        Bundle args = new Bundle();
        HKTotalFragment fragment = new HKTotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hktrade_total;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        updateViewState();
        // Registration comes after the first updateViewState. Because all three subscribers are
        // sticky, any stored login, logout or open-status event is delivered right away and runs
        // the page choice again on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (shouldRequestData) {
            requestData();
        }
    }

    @Override
    public void onNetWorkChange(boolean isAvailable) {
        super.onNetWorkChange(isAvailable);
        if (isAvailable && shouldRequestData) {
            requestData();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogIn(LoginEvent loginEvent) {
        updateViewState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void UserOpenStatusUpdateEvent(UserOpenStatusEvent event) {
        updateViewState();
    }

    /**
     * Logout skips the account checks and shows the broker list directly, so hideLoading is called
     * here: updateViewState, which normally hides the loader, is not run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogOut(UserLogoutEvent logOutEvent) {
        showBrokerListFragment();
        hideLoading();
    }

    /**
     * Checks run in order: not logged in, then account type "2" or hkTradeEnabled, then the stored
     * OpenAccountData. For example, a logged-in user with another account type, hkTradeEnabled
     * false, openAccountFlag "1", isSetTradePW "1" and waipanOpenStatus "5" reaches
     * showDefaultPage. A null openAccountData, as before the first response to request 310, falls
     * back to the broker list.
     */
    private void updateViewState() {
        hideLoading();
        if (!UserManager.isLoggedIn()) {
            showBrokerListFragment();
        } else if ("2".equals(MyApplication.getInstance().accountType) || MyApplication.getInstance().hkTradeEnabled) {
            showDefaultPage();
        } else {
            OpenAccountData openAccountData = MyApplication.getInstance().openAccountData;
            if (openAccountData == null || !"1".equals(MyApplication.getInstance().openAccountFlag)) {
                showBrokerListFragment();
            } else if ("1".equals(openAccountData.getIsSetTradePW()) && "5".equals(openAccountData.getWaipanOpenStatus())) {
                showDefaultPage();
            } else {
                showOpenAccountPage();
            }
        }
    }

    private void showDefaultPage() {
        showBrokerListFragment();
    }

    private void showBrokerListFragment() {
        //切换页面
        FragmentManager fm = getChildFragmentManager();
        fm.findFragmentById(R.id.fragment_container);
        // The child is created only once per fragment instance, so repeated calls from events and
        // responses add no further transactions.
        if (brokerListFragment == null) {
            String tag = "alist";
            FragmentTransaction transaction = fm.beginTransaction();
            brokerListFragment = ABrokerListFragment.newInstance();
            transaction.replace(R.id.fragment_container, brokerListFragment, tag);
            // Allowing state loss lets this run when an event or response arrives after the host's
            // state was saved, where a plain commit would throw. Such a transaction may be dropped
            // when the state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showOpenAccountPage() {
        showBrokerListFragment();
    }

    @Override
    public void requestData() {
        super.requestData();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(310);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("hours", MyApplication.getInstance().hours));
        requestContext.setTag(TAG);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(int requestID, String result, String tag) {
        // Only the response built in requestData, matched by both request ID 310 and TAG, is
        // handled here.
        if (requestID == 310 && TAG.equals(tag)) {
            OpenAccountData openAccountData = JsonParser.fromJson(result, OpenAccountData.class);
            // Stored on the application object so that updateViewState, here and in later event
            // handlers, reads the latest status.
            MyApplication.getInstance().openAccountData = openAccountData;
            updateViewState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
