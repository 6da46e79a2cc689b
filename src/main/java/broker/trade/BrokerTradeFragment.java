/*
 * Hosts the trade tab: it decides which broker page fills the fragmentContent container and
 * switches between four child pages (H5 web, Ht position, trade position, and the broker list
 * fallback) by showing one and hiding the rest. Routing first runs in onFirstVisible through
 * routeToBroker. After that, EventBus events for broker data changes, login, logout and selection
 * re-route, but only while the fragment is resumed, since it registers in onFragmentResume and
 * unregisters in onFragmentPause. The show methods share currentBrokerId and drive an open-account
 * bar whose visibility also sets the container's bottom padding.
 */
package broker.trade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.ixrira.data.pkg.trade.TradeManager;

import com.tordevik.trade.TradePositionFragment;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.event.BrokerEvent;
import com.tordevik.trade.event.BrokerLoginEvent;
import com.tordevik.trade.event.BrokerLogoutEvent;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.trade.HkTradeTotalFragment;
import com.talrevel.stock.haitongtrade.HtWrapperPosFragment;


import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BrokerTradeFragment extends BaseFragment2 {

    private View openAccountView;
    private Button openAccountButton;
    private TextView openAccountDesc;
    private View contentContainer;

    /**
     * Static, so one map is shared by every instance and outlives each fragment; only
     * setBrokerFlag and clearBrokerFlags touch it here.
     */
    private static HashMap<String, Boolean> brokerFlags = new HashMap<>();

    /**
     * Id of the page now shown: "4" for the fallback list, "1" for the Ht page, the broker id for
     * the web and trade position pages, and "" right after a logout.
     */
    private String currentBrokerId;

    public static void clearBrokerFlags() {
        brokerFlags.clear();
    }

    /**
     * Forwards a network change only to children that are BaseFragment and currently added, so
     * pages never shown or already removed are skipped.
     */
    private void notifyChildNetwork(boolean isConnect) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                if (fragment.isAdded())
                    ((BaseFragment) fragment).onNetWorkChange(isConnect);
            }
        }
    }

    private void updateOpenAccountBar(String desc) {
        openAccountDesc.setText(desc);
        openAccountButton.setText(ForeignTradeManager.getOpenAccountButtonText());
    }

    private void onOpenAccountClick(View view) {
        ForeignTradeManager.openOpenAccountWeb((SystemBasicActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_pager_fragment;
    }

    @Override
    protected void initView(View contentView) {
    }


    /**
     * With lazy inflate the views are bound in onFirstVisible, not initView, so every show method
     * depends on onFirstVisible having run, because they touch openAccountView and
     * contentContainer.
     */
    public static BrokerTradeFragment newInstance() {
        Bundle args = new Bundle();
        BrokerTradeFragment fragment = new BrokerTradeFragment();
        fragment.setArguments(args);
        fragment.setInflateLazy(true);//延迟inflate布局
        return fragment;
    }

    HtWrapperPosFragment hwPosFragment;
    BrokerWebFragment brokerWebFragment;

    TradePositionFragment tradePositionFragment;

    HkTradeTotalFragment brokerListFragment;

    /**
     * The checks run in this order, and the first match wins: type four or no broker goes to the
     * fallback; an H5 broker goes to the web page; type one goes to the Ht page; brokers two and
     * three go to trade position only when logged in to that same broker id. Anything else goes to
     * the fallback, and only on the first call (isFirst) is the current broker's data opened as
     * well.
     */
    private void routeToBroker(boolean isFirst) {
        if (BrokerTradeHelper.isAguTypeFour()) {
            showFallbackPage();
        } else if (!BrokerTradeHelper.hasBroker()) {
            showFallbackPage();
        } else if (BrokerTradeHelper.isH5Broker()) {
            showH5Page(BrokerTradeHelper.getBrokerId(), BrokerTradeHelper.getBrokerName(), BrokerTradeHelper.getTradeUrl());
        } else if (BrokerTradeHelper.isAguTypeOne()) {
            showHtPositionPage();
        } else if ((BrokerTradeHelper.isBrokerTwo() || BrokerTradeHelper.isBrokerThree())
                && BrokerManager.isLogin() && TextUtils.equals(BrokerManager.getCurrentBrokerInfo().getBrokerID(), BrokerTradeHelper.getBrokerId())) {
            showTradePositionPage(BrokerTradeHelper.getBrokerId());
        } else {
            showFallbackPage();
            if (isFirst && !BrokerTradeHelper.isAguTypeFour() && !BrokerTradeHelper.isH5Broker()) {
                BrokerTradeHelper.openCurrentBrokerData(false, (SystemBasicActivity) getActivity());
            }
        }

    }

    /**
     * Each show method records currentBrokerId and sends the trade type request before swapping
     * pages. The first call adds the page with a "broker_N" tag, later calls show it; each call
     * hides the other pages.
     */
    private void showH5Page(String brokerId, String brokerName, String tradeUrl) {
        // For broker "2" the device phone and IMEI are appended as an opStation parameter; the
        // suffix starts with "&", so the URL is expected to already carry a query string.
        if ("2".equals(brokerId)) {
            tradeUrl += "&opStation=" + "MAC:" + DeviceInfo.userPhone + ";" + "IMEI:" + DeviceInfo.imei;
        }
        updateOpenAccountVisibility(true);
        currentBrokerId = brokerId;
        BrokerTradeHelper.sendTradeTypeRequest(brokerId, 1);
        if (brokerWebFragment == null) {
            brokerWebFragment = BrokerWebFragment.newInstance(brokerId, brokerName, tradeUrl);
            getChildFragmentManager().beginTransaction().add(R.id.fragmentContent, brokerWebFragment, "broker_2").commitNow();

        } else {
            // An existing web page is reused and given the new account and URL rather than
            // replaced.
            brokerWebFragment.updateAccount(brokerId, brokerName, tradeUrl);

            getChildFragmentManager().beginTransaction().show(brokerWebFragment).commitNowAllowingStateLoss();
        }
        if (hwPosFragment != null) {
            getChildFragmentManager().beginTransaction().hide(hwPosFragment).commitNow();
        }
        if (tradePositionFragment != null) {
            getChildFragmentManager().beginTransaction().hide(tradePositionFragment).commitNow();
        }
        if (brokerListFragment != null) {
            getChildFragmentManager().beginTransaction().hide(brokerListFragment).commitNow();
        }
    }

    private void showFallbackPage() {
        updateOpenAccountVisibility(false);
        // The fallback always records "4" and sends the trade type request for "4", whatever
        // broker was active before.
        currentBrokerId = "4";
        BrokerTradeHelper.sendTradeTypeRequest("4", 1);
        openAccountView.setVisibility(View.GONE);
        if (brokerListFragment == null) {
            brokerListFragment = HkTradeTotalFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fragmentContent, brokerListFragment, "broker_4").commitNowAllowingStateLoss();

        } else {
            getChildFragmentManager().beginTransaction().show(brokerListFragment).commitNowAllowingStateLoss();
        }
        if (brokerWebFragment != null) {
            getChildFragmentManager().beginTransaction().hide(brokerWebFragment).commitNow();
        }
        if (tradePositionFragment != null) {
            getChildFragmentManager().beginTransaction().hide(tradePositionFragment).commitNow();
        }

        if (hwPosFragment != null) {
            getChildFragmentManager().beginTransaction().hide(hwPosFragment).commitNow();
        }
    }

    private void showHtPositionPage() {
        updateOpenAccountVisibility(true);
        currentBrokerId = "1";
        BrokerTradeHelper.sendTradeTypeRequest("1", 1);
        if (hwPosFragment == null) {
            hwPosFragment = new HtWrapperPosFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fragmentContent, hwPosFragment, "broker_1").commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(hwPosFragment).commitNowAllowingStateLoss();
        }
        if (brokerWebFragment != null) {
            getChildFragmentManager().beginTransaction().hide(brokerWebFragment).commitNow();
        }
        if (tradePositionFragment != null) {
            getChildFragmentManager().beginTransaction().hide(tradePositionFragment).commitNow();
        }
        if (brokerListFragment != null) {
            getChildFragmentManager().beginTransaction().hide(brokerListFragment).commitNow();
        }

    }

    /**
     * Unlike the other show methods, this one uses commitNow for adding and showing too.
     */
    private void showTradePositionPage(String id) {
        updateOpenAccountVisibility(true);
        currentBrokerId = id;
        BrokerTradeHelper.sendTradeTypeRequest(id, 1);
        if (tradePositionFragment == null) {
            tradePositionFragment = new TradePositionFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fragmentContent, tradePositionFragment, "broker_3").commitNow();
        } else {
            getChildFragmentManager().beginTransaction().show(tradePositionFragment).commitNow();
        }
        if (hwPosFragment != null) {
            getChildFragmentManager().beginTransaction().hide(hwPosFragment).commitNow();
        }

        if (brokerWebFragment != null) {
            getChildFragmentManager().beginTransaction().hide(brokerWebFragment).commitNow();
        }

        if (brokerListFragment != null) {
            getChildFragmentManager().beginTransaction().hide(brokerListFragment).commitNow();
        }
    }

    /**
     * The bar is shown only when open-account data exists, its HuOpenDes text is non-empty and the
     * foreign trade open status is not 5. While it is visible, the container gets 42dp of bottom
     * padding so content is not covered; for example, density 3.0 gives 126 px. In every other
     * case the padding is reset to 0.
     */
    private void updateOpenAccountVisibility(boolean canShow) {
        if (!canShow) {
            openAccountView.setVisibility(View.GONE);
            contentContainer.setPadding(0, 0, 0, 0);
        } else {
            OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
            boolean hasContent = openAccountData != null && !TextUtils.isEmpty(openAccountData.getHuOpenDes()) && openAccountData.getWaipanTradeOpenStatus() != 5;
            if (hasContent) {
                updateOpenAccountBar(openAccountData.getHuOpenDes());
                openAccountView.setVisibility(View.VISIBLE);
                contentContainer.setPadding(0, 0, 0, (int) (getResources().getDisplayMetrics().density * 42));
            } else {
                openAccountView.setVisibility(View.GONE);
                contentContainer.setPadding(0, 0, 0, 0);
            }
        }
    }

    public static void setBrokerFlag(String brokerId, boolean isOn) {
        brokerFlags.put(brokerId, isOn);
    }

    /**
     * Set in onFirstVisible to whether the user was logged out; while true, broker data change
     * events do not re-route.
     */
    boolean loginPending;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBrokerDataChangedEvent(BrokerTradeHelper.BrokerChangeEvent event) {
        // The sticky event is removed first so it is not delivered again when the fragment
        // re-registers on its next resume.
        EventBus.getDefault().removeStickyEvent(event);
        if (!loginPending) {
            // A logged-in trace: the route runs and loginPending stays false, so later changes
            // also route. A logged-out trace: the route runs, then loginPending becomes true and
            // every later change is ignored until onFirstVisible resets it.
            routeToBroker(false);
            loginPending = !UserManager.isLoggedIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrokerDialogEvent(BrokerEvent event) {
        // Opens a BrokerDialog for the broker id carried by the event each time such an event
        // arrives.
        BrokerDialog dialog = new BrokerDialog(getContext(), event.getBrokerId());
        dialog.show();
    }

    /**
     * 登录回调
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBrokerLoginEvent(BrokerLoginEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Switches to trade position only when that page has not been added yet (no "broker_3"
        // tag) or the logged-in broker differs from currentBrokerId. For example, currentBrokerId
        // "2" and a login to "3" switches, while a repeat login to "2" with the page present does
        // nothing.
        if (BrokerManager.isLogin() && BrokerManager.getCurrentBrokerInfo() != null) {
            if (getChildFragmentManager().findFragmentByTag("broker_3") == null
                    || !TextUtils.equals(currentBrokerId, BrokerManager.getCurrentBrokerInfo().getBrokerID())) {
                currentBrokerId = BrokerManager.getCurrentBrokerInfo().getBrokerID();
                showTradePositionPage(BrokerManager.getCurrentBrokerInfo().getBrokerID());
            }
        }
    }

    /**
     * 退出回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrokerLogout(BrokerLogoutEvent event) {
        // currentBrokerId is cleared before anything else, so a later login event never matches
        // the old id.
        currentBrokerId = "";
        // Only broker "1" also logs out TradeManager and removes the Ht page. Clearing
        // hwPosFragment means the next showHtPositionPage builds a fresh one instead of showing
        // the removed instance.
        if (TextUtils.equals("1", event.getBrokerId())) {
            TradeManager.getInstance(baseActivity).logout();
            if (hwPosFragment != null) {
                getChildFragmentManager().beginTransaction().remove(hwPosFragment).commitNow();
                hwPosFragment = null;
            }

        }
        showFallbackPage();
    }

    /**
     * 选择哪个券商
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBrokerSelectEvent(BrokerSelectEvent event) {

        EventBus.getDefault().removeStickyEvent(event);

        // When the check returns true, nothing else happens here; the selection is routed only
        // when it returns false.
        if (UserManager.checkLoginOrBindType(AppNavigator.activity, 1)) {
        } else {
            BrokerData brokerData = event.getBrokerData();
            // Id "4" is tested first, then the H5 flag, then id "1". So an H5 broker with id "1"
            // opens the web page, not the Ht page.
            if ("4".equals(brokerData.getBrokerID())) {
                showFallbackPage();
            } else if ("1".equals(brokerData.getIsuseH5())) {
                showH5Page(brokerData.getBrokerID(), brokerData.getBrokerName(), brokerData.getTradeUrl());
            } else if ("1".equals(brokerData.getBrokerID())) {
                showHtPositionPage();
            } else if ("2".equals(brokerData.getBrokerID()) || "3".equals(brokerData.getBrokerID())) {
                // Brokers two and three open trade position only when already logged in to that
                // same broker; otherwise the broker data is opened through BrokerTradeHelper, and
                // the page changes later when the login event arrives.
                if (BrokerManager.isLogin() && TextUtils.equals(BrokerManager.getCurrentBrokerInfo().getBrokerID(), brokerData.getBrokerID())) {
                    showTradePositionPage(brokerData.getBrokerID());
                } else {
                    BrokerTradeHelper.openBrokerData(brokerData, false, (SystemBasicActivity) getActivity());
                }

            }

            // The report runs for every routed selection, including ids that match no branch, e.g.
            // "tran_A_tran3" for broker "3".
            VivoEventReporter.reportVivoEvent(getContext(), "tran_A_tran" + brokerData.getBrokerID());
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Views are bound here, not in initView, because the layout is inflated lazily.
        contentContainer = getView().findViewById(R.id.fragmentContent);
        openAccountView = getView().findViewById(R.id.hyOpenView);
        openAccountButton = (Button) getView().findViewById(R.id.hyOpenBtn);
        openAccountDesc = (TextView) getView().findViewById(R.id.tvHKDes);
        openAccountButton.setOnClickListener(this::onOpenAccountClick);
        // Broker info is loaded before the first routing, which is the only call that passes
        // isFirst as true.
        BrokerTradeHelper.loadBrokerInfo();
        routeToBroker(true);

        if (UserManager.isLoggedIn()) {
            loginPending = false;
        } else {
            loginPending = true;
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Unregistering on pause means events posted while paused are missed unless they are
        // sticky; sticky ones are delivered again on the next register.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        EventBus.getDefault().register(this);
        // On each resume a logged-out user is forced back to the fallback page, whatever page was
        // shown before.
        if (!UserManager.isLoggedIn()) {
            showFallbackPage();
        }
    }

    @Override
    public void onNetWorkChange(boolean isConnect) {
        super.onNetWorkChange(isConnect);

        notifyChildNetwork(isConnect);
    }

    @Override
    public void updateViewData(int caseId, String resultStr, String resultStr2) {

    }

}
