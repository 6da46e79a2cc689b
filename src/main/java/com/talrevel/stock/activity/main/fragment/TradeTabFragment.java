/*
 * Hosts the trade screen's three tabs (broker, simulated trading, futures) as child fragments
 * switched by a radio group, showing one child and hiding the one shown before. A tab check runs
 * onTabChecked, which picks the child through showTabFragment and then restyles the buttons.
 * Simulated trading first needs a login, and the login, cancel and logout event handlers settle
 * that pending choice. The broker and simulation children are created on first visibility, while
 * the futures child is added only after the open-account list request returns. Request 401's
 * result feeds account IDs into shared state, and network changes toggle a lazily inflated bar and
 * are passed on to the children.
 */
package com.talrevel.stock.activity.main.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.BrokerNewData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.RedEnvelopeData;
import com.talrevel.stock.data.entity.TradeTabResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.TradePreferences;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.trade.SimulateTradeFragment;
import com.talrevel.stock.fragment.trade.UserLoginCancelEvent;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.fragment.trade.UserLogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import bus.MessageBus;

import app.ui2.StatusBarHelper;

import util3.NetworkUtils;
import util3.StringUtils2;

import androidx.core.content.ContextCompat;

import app.model.IntValue;

import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;

import broker.trade.BrokerTradeFragment;
import broker.trade.TradeToken;

import chat.web.ChatWebViewFragment;

import json2.JsonParser;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens on two buses: MessageBus from onCreate to onDestroy, and EventBus from onFirstVisible to
 * onDetach. Handlers on both touch bound views.
 */
public class TradeTabFragment extends BaseFragment2 {

    @BindView(R.id.rd_hk_tab)
    public RadioButton rdHkTab;

    @BindView(R.id.rd_simulation_tab)
    public RadioButton rdSimulateTab;

    @BindView(R.id.rd_futures_tab)
    public RadioButton rdFeturesTab;
    /**
     * Its checked-change listener, set in setupTabListener, switches child fragments both on a
     * user tap and on any programmatic setChecked.
     */
    @BindView(R.id.rg_tab_layout)
    public RadioGroup rgTabLayout;

    @BindView(R.id.ll_title_area)
    public RelativeLayout titleArea;

    @BindView(R.id.ll_title_area_mask)
    public ImageView llTitleAreaMask;


    /**
     * 点击模拟交易时未登录，等待登录结果后再切换
     */
    private boolean waitingForLogin=false;

    /**
     * 当前选中fragment
     */

    private Fragment currentFragment;

    /**
     * Null until showNetworkBar first inflates it from its ViewStub.
     */
    private LinearLayout networkBar;

    /**
     * tabFragments:
     * 0 券商界面
     * 1 模拟交易
     * 2 期货
     */
    private ArrayList<BaseFragment> tabFragments = new ArrayList<>(3);

    private int currentTab = 0;

    /**
     * 刷新标签样式
     *
     * @param id 选中的tab id
     */
    private void updateTabStyles(int id) {

        Paint tpHK = rdHkTab.getPaint();
        Paint tpSimulation = rdSimulateTab.getPaint();
        Paint tpFutrues = rdFeturesTab.getPaint();
        // The checked tab gets the selected background, NC1 text and fake bold, while the other
        // two get no background, NC4 text and normal weight. An id outside the three leaves every
        // style unchanged.
        switch (id) {
            case R.id.rd_hk_tab:
                rdHkTab.setBackground(baseActivity.getBasicDrawable(R.drawable.trade_tab_selected));
                rdHkTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1));
                tpHK.setFakeBoldText(true);
                rdSimulateTab.setBackground(null);
                rdSimulateTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
                tpSimulation.setFakeBoldText(false);
                rdFeturesTab.setBackground(null);
                rdFeturesTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
                tpFutrues.setFakeBoldText(false);
                StatusBarHelper.applyStatusBarStyle(baseActivity);
                break;
            case R.id.rd_simulation_tab:
                rdSimulateTab.setBackground(baseActivity.getBasicDrawable(R.drawable.trade_tab_selected));
                rdSimulateTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1));
                tpSimulation.setFakeBoldText(true);
                rdHkTab.setBackground(null);
                rdHkTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
                tpHK.setFakeBoldText(false);
                rdFeturesTab.setBackground(null);
                rdFeturesTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
                tpFutrues.setFakeBoldText(false);
                StatusBarHelper.applyStatusBarStyle(baseActivity);
                break;
            case R.id.rd_futures_tab:///切换期货
                rdFeturesTab.setBackground(baseActivity.getBasicDrawable(R.drawable.trade_tab_selected));
                rdFeturesTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1));
                tpFutrues.setFakeBoldText(true);
                rdHkTab.setBackground(null);
                rdHkTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
                tpHK.setFakeBoldText(false);
                rdSimulateTab.setBackground(null);
                rdSimulateTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
                tpSimulation.setFakeBoldText(false);
                StatusBarHelper.applyStatusBarStyle(baseActivity);
                break;
        }

    }

    /**
     * 通知子fragment网络变化
     *
     * @param isNetWorkConnected
     */
    private void notifyChildNetworkChange(boolean isNetWorkConnected) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        // Only added children that extend BaseFragment are told; any other child is skipped.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onNetWorkChange(isNetWorkConnected);
            }
        }
    }

    private void showNetworkBar() {
        // A ViewStub can be inflated only once, so later calls return here and keep using the same
        // bar.
        if (networkBar != null)
            return;
        ViewStub networkBarStub = (ViewStub) rootView.findViewById(R.id.networkBar);
        networkBar = (LinearLayout) networkBarStub.inflate();
        networkBar.setOnClickListener(view -> onNetworkBarClick(view));
    }

    private void setupTabListener() {
        // Gives the HK tab its selected look directly, without going through the listener.
        rdHkTab.setBackground(baseActivity.getBasicDrawable(R.drawable.trade_tab_selected));
        rdHkTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1));
        rdHkTab.getPaint().setFakeBoldText(true);
        rdSimulateTab.setBackground(null);
        rdSimulateTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
        rdFeturesTab.setBackground(null);
        rdFeturesTab.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4));
        StatusBarHelper.applyStatusBarStyle(baseActivity);
        // Registered before restoreTabSelection runs, so that its setChecked call shows the
        // matching child.
        rgTabLayout.setOnCheckedChangeListener((radioGroup, id) -> onTabChecked(radioGroup, id));
    }

    private void registerEventListeners() {
        // This callback can run before views are bound, which selectTab tolerates by checking
        // rgTabLayout for null. Value "26" selects tab 1 (simulation); every other value, null
        // included, selects tab 0.
        MessageBus.getInstance().subscribe(this, "BULL_BAO_HOME_BTN_GO", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String value) {
                if ("22".equals(value)) {
                    selectTab(0);
                } else if ("23".equals(value)) {
                    selectTab(0);
                } else if ("26".equals(value)) {
                    selectTab(1);
                } else if ("28".equals(value)) {
                    selectTab(0);
                } else {
                    selectTab(0);
                }
            }
        });
    }

    private void onNetworkBarClick(View v) {
        ActivityRequestContext context = new ActivityRequestContext();
        baseActivity.moveNextActivity(NetworkUnAvailableActivity.class, context);
    }

    private void onTabChecked(RadioGroup radioGroup, int id) {
        StringUtils2.hideKeyboard(baseActivity, rootView);
        // Choosing HK stores last type 1, so restoreTabSelection reopens HK next time.
        if (id == R.id.rd_hk_tab) {
            showHkTab();
            TradePreferences.setLastType(baseActivity.getApplicationContext(), 1);
        } else if (id == R.id.rd_simulation_tab) {
            // When logged out, the radio stays on simulation and the previous child stays visible
            // while the login page opens. waitingForLogin lets onUserLogIn finish the switch.
            if (UserManager.isLoggedIn()) {
                showSimulationTab();
            } else {
                waitingForLogin = true;
                AppNavigator.showLoginPage(baseActivity);

            }
        } else if (id == R.id.rd_futures_tab) {
            showFuturesTab();
        }
        // Styles follow the checked id even when the simulation child has not been shown yet.
        updateTabStyles(id);
    }

    private void addFuturesFragment(BrokerNewData obj) {
        // The size check adds the futures child only once, at index 2, even if the loads started
        // by requestData and onFragmentResume both complete.
        if (!StringUtils2.isEmpty(tabFragments)) {
            if (tabFragments.size() == 2) {
                tabFragments.add(ChatWebViewFragment.newInstance(obj.getQihuoUrl()));
            }
        }
    }

    private void restoreTabSelection() {
        // Only a stored 2 restores simulation; any other value, including the 1 written when HK is
        // chosen, restores HK. Checking a button fires onTabChecked, so a restored simulation tab
        // still goes through the login check.
        boolean saveSimulateId = TradePreferences.getLastTradeType(baseActivity.getApplicationContext())==2;
        if(saveSimulateId){
            rdSimulateTab.setChecked(true);
        }else {
            rdHkTab.setChecked(true);
        }
    }

    private void loadOpenAccountList(){
        java.util.List<KeyValueData> navList2 = new ArrayList<>();
        navList2.add(new KeyValueData("action", "GetOpenAccountNewListNew"));
        // The parsed BrokerNewData goes to addFuturesFragment, and the subscription is kept in
        // mDisposables.
        mDisposables.add(RxHttp.subscribeObject(true, false, 256, navList2, false, BrokerNewData.class, data -> addFuturesFragment(data),Throwable::getStackTrace));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ntrade_tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 with a non-null Intent is forwarded: its brokerId extra is posted on
        // EventBus as a TradeToken.
        if (resultCode == 4) {
            if (data != null) {
                String brokerId = data.getStringExtra("brokerId");
                EventBus.getDefault().post(new TradeToken(brokerId));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed here and released in onDestroy, so MessageBus events can arrive before
        // onFirstVisible has set anything up.
        registerEventListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabCheckEvent(IntValue p) {
        selectTab(p.getValue());
    }
    /**
     * Index 1 checks simulation, 0 checks HK, and any other value checks futures. The check fires
     * onTabChecked, which does the switch; with no views bound the call does nothing.
     */
    public void selectTab(int tabIndex) {
        if (null != rgTabLayout) {
            if (tabIndex ==1) {
                rdSimulateTab.setChecked(true);
            } else if(tabIndex ==0){
                rdHkTab.setChecked(true);
            }else {
                rdFeturesTab.setChecked(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onUserLogIn(UserLoginEvent eventModel){
        // Ignored unless onTabChecked started a login for the simulation tab. Because the event is
        // sticky, an earlier login is also delivered when onFirstVisible registers, and this flag
        // keeps it from acting then.
        if(waitingForLogin){
            OpenAccountData data = MyApplication.getInstance().userOpenAccountStatus;
            String id = data != null ? data.getVirtualHKAccountID() : "";
            // The simulation child is shown only for a logged-in user whose shared open-account
            // data holds a non-empty virtual HK account ID, which request 401 fills in. Null data
            // counts as having no ID.
            if (UserManager.isLoggedIn() && !id.isEmpty()) {
                showSimulationTab();
            }else {
                // Checking HK fires onTabChecked, which already shows HK and stores last type 1;
                // the direct showHkTab call then repeats the show.
                rdHkTab.setChecked(true);
                showHkTab();
            }
            waitingForLogin = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onUserLogInCancel(UserLoginCancelEvent eventModel){
        // Reverting the radio to HK fires onTabChecked, which shows the HK child again.
        if(rgTabLayout.getCheckedRadioButtonId() == R.id.rd_simulation_tab){
            rdHkTab.setChecked(true);
        }
        waitingForLogin = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onUserLogOut(UserLogoutEvent eventModel){
        // Logout returns to HK, which re-runs onTabChecked if HK was not already checked.
        rdHkTab.setChecked(true);
        waitingForLogin = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        llTitleAreaMask.setBackgroundColor(baseActivity.getResColor(R.color.white));
        // Both fixed children must be in tabFragments before restoreTabSelection checks a button,
        // because that check reaches showTabFragment, which indexes this list.
        tabFragments.add(BrokerTradeFragment.newInstance());
        tabFragments.add(SimulateTradeFragment.newInstance());
        setupTabListener();
        applyTitleStyle();
        restoreTabSelection();
        // requestData also starts the open-account load that appends the futures child.
        requestData();
        // Registration comes last, so any sticky login event delivered on register finds the tab
        // listener and the children ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentResume(boolean auto) {
        super.onFragmentResume(auto);
        // While only two children exist, each resume retries the load that adds the futures child.
        // Once it is added the size is 3 and no more loads start here.
        if(!StringUtils2.isEmpty(tabFragments)){
            if(tabFragments.size()==2){
                loadOpenAccountList();
            }
        }
    }

    public void hideTitleMask(){
        llTitleAreaMask.setVisibility(View.GONE);
    }



    @Override
    public void onNetWorkChange(boolean isNetWorkConnected) {
        super.onNetWorkChange(isNetWorkConnected);
        // Inflates the bar on the first change, then shows it only while disconnected.
        showNetworkBar();
        if (isNetWorkConnected) {
            networkBar.setVisibility(View.GONE);
        } else {
            networkBar.setVisibility(View.VISIBLE);
        }

        notifyChildNetworkChange(isNetWorkConnected);
    }

    public void setCurrentTab(int tab){
        currentTab = tab;
        // Restyles from the radio group's current checked id.
        updateTabStyles(rgTabLayout.getCheckedRadioButtonId());
    }

    public void updateTitleMaskColor(int currentTab){
        if(1 == currentTab){
            llTitleAreaMask.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            llTitleAreaMask.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }


    public void showHkTab() {
        showTabFragment(0);
        hideTitleMask();
    }


    /**
     * 显示期货
     */
    private void showFuturesTab() {
        // Before the open-account load has added the futures child, index 2 is past the end of
        // tabFragments and showTabFragment commits nothing.
        showTabFragment(2);
    }

    private void showTabFragment(int tabIndex) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // An index past the list returns before commit, so the pending hide is dropped and the
        // current child stays visible.
        if (tabIndex >= tabFragments.size()) {
            return;
        }
        Fragment fragment = tabFragments.get(tabIndex);
        // A child is added once, in tradeContent with its index as tag, and is only shown or
        // hidden after that.
        if (fragment != null && !fragment.isAdded()) {
            int contentId = R.id.tradeContent;
            transaction.add(contentId, fragment, String.valueOf(tabIndex));
        } else {
            transaction.show(fragment);
        }
        // Kept so the next switch hides it.
        currentFragment = fragment;
        transaction.commit();
    }

    private void showSimulationTab() {
        showTabFragment(1);
    }

    private void applyTitleStyle(){
        StatusBarHelper.setTranslucentStatusBar(baseActivity);
        StatusBarHelper.addStatusBarPadding(titleArea, baseActivity);
        StatusBarHelper.addStatusBarPadding(llTitleAreaMask, baseActivity);
        StatusBarHelper.applyStatusBarStyle(baseActivity);
    }

    @Override
    public void requestData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // ID 401 ties this request to the branch in updateViewData that stores the account IDs.
        requestContext.setRequestID(401);
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);

        loadOpenAccountList();
    }

    @Override
    public void updateViewData(int requestId, String result, String model) {
        if(requestId==401){
            TradeTabResponse response =  JsonParser.parse(result,TradeTabResponse.class);
            if(null != response){
                // Stores the foreign-trading account ID in ForeignTradeManager and copies the
                // virtual HK account ID into the shared open-account data, which onUserLogIn
                // checks. If that data is still null, the HK ID is dropped.
                ForeignTradeManager.waipanAccountId = response.getWaipanAccountID();
                OpenAccountData data = MyApplication.getInstance().userOpenAccountStatus;
                if(data!=null){
                    data.setVirtualHKAccountID(response.getAccountID());
                }
            }
        }else if(requestId == 310){
            OpenAccountData obj = JsonParser.parse(result,OpenAccountData.class);
            if(null != obj){
                // Replaces the application-wide open-account data that the 401 branch and
                // onUserLogIn read.
                MyApplication.getInstance().userOpenAccountStatus = obj;
            }
        }else if(requestId == 782){
            RedEnvelopeData obj = JsonParser.parse(result,RedEnvelopeData.class);
            if(null != obj){
                if(null!= obj.getData()){
                    obj.getData().size();
                }
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        showNetworkBar();
        // Same toggle as onNetWorkChange, but the state comes from a direct NetworkUtils check on
        // each resume.
        if (!NetworkUtils.isNetworkAvailable()) {
            networkBar.setVisibility(View.VISIBLE);
        } else {
            networkBar.setVisibility(View.GONE);
        }
    }


}
