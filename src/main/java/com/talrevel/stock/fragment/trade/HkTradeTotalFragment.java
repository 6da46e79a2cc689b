/*
 * Shows a child broker-list fragment in R.id.fragment_container and re-checks login and
 * open-account state whenever that state may have changed. On first visibility it picks the page,
 * then registers with EventBus for sticky login, open-status and logout events on the main thread.
 * Every path through refreshPage ends in showBrokerList. Request 310 sends the user token through
 * addRequestToRequestCache; its response comes back in updateViewData, which stores the parsed
 * OpenAccountData on the MyApplication instance and refreshes the page.
 */
package com.talrevel.stock.fragment.trade;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import json2.JsonParser;

public class HkTradeTotalFragment extends BaseFragment2 {

    /**
     * Set as the request tag in requestData and compared in updateViewData, so only responses to
     * this fragment's own request are handled.
     */
    public static final String TAG = "r";
    private boolean shouldRequest = true;
    /**
     * Created by the first showBrokerList call and then kept; the null check there stops later
     * calls from replacing it.
     */
    private ABrokerListFragment brokerListFragment;

    public static HkTradeTotalFragment newInstance() {
        Bundle args = new Bundle();
        HkTradeTotalFragment fragment = new HkTradeTotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showOpenedPage() {
        showBrokerList();
    }

    private void showBrokerList() {
        FragmentManager fm = getChildFragmentManager();
        fm.findFragmentById(R.id.fragment_container);
        // The transaction runs only while no child list exists, so later login, logout or refresh
        // events change nothing here. commitAllowingStateLoss does not throw if state was already
        // saved, but the change can then be lost on restore.
        if (null == brokerListFragment) {
            FragmentTransaction transaction = fm.beginTransaction();
            brokerListFragment = ABrokerListFragment.newInstance();
            transaction.replace(R.id.fragment_container, brokerListFragment, "alist");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hktrade_total;
    }

    @Override
    protected void initView(View v) {

    }

    /**
     * Sticky subscription: on register, EventBus delivers the last posted event of this type at
     * once, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(UserLoginEvent userLoginEvent) {
        refreshPage();
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UserOpenStatusUpdateEvent(UserOpenStatusEvent userOpenStatusEvent) {
        refreshPage();
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogOut(UserLogoutEvent userLogoutEvent) {
        showBrokerList();
        hideLoading();
    }
    private void refreshPage(){
        hideLoading();
        if (!UserManager.isLoggedIn()){
            showBrokerList();
            return;
        }
        // Status "2" or the userOpenAccount flag picks the opened page. showOpenedPage only calls
        // showBrokerList, so both branches show the same list.
        if ("2".equals(MyApplication.getInstance().userOpenAccountStatusValue) || MyApplication.getInstance().userOpenAccount) {
            showOpenedPage();
        }else{
            OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
            showBrokerList();
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        refreshPage();
        // Registering after refreshPage means any sticky events replay right after the first page
        // choice and can refresh it again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (shouldRequest) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetWorkChange(boolean isNetConnect) {
        super.onNetWorkChange(isNetConnect);
        if (isNetConnect) {
            if (shouldRequest) {
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // The id 310 must match the check in updateViewData, and the request carries only the user
        // token.
        activityRequestContext.setRequestID(310);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        activityRequestContext.setTag(TAG);
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestId, String result, String tag) {
        if ((requestId == 310) && TAG.equals(tag)) {
            OpenAccountData openAccountData = JsonParser.parse(result, OpenAccountData.class);
            // The parsed status is kept on the shared application instance before the page is
            // refreshed.
            MyApplication.getInstance().userOpenAccountStatus = openAccountData;
            refreshPage();
        }
    }
}
