/*
 * Hosts a three-page pager of MyStockNewFragment pages under a tab strip, with pull-to-refresh, an
 * edit button and a bar shown while the network is down. The pages are created in initView and
 * kept in the fragments array. The adapter serves pages from that array and writes restored pages
 * back into it. Refresh gestures, login events and request results are each passed to the page at
 * the pager's current item. The EventBus subscription starts in onFirstVisible and ends in
 * onDetach, and each handled sticky event is removed so it is not delivered again. On each resume
 * the network state is shown, saved offline title settings are pushed when online, and the current
 * page is asked to load.
 */
package com.talrevel.stock.activity.main.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.MyStockEditActivity;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MyStockNotificationData;
import com.talrevel.stock.data.entity.kotlinData.MyStockTitle;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.fragment.trade.TradeLoginEvent;
import com.talrevel.stock.mystock.MyStockIndexViewDialog;
import com.talrevel.stock.mystock.MyStockNewFragment;
import com.talrevel.stock.ui.component.NoTransViewPager;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import app.model.BoolValue;
import app.model.CodeHolder;
import app.model.IndexValue;

import util3.NetworkUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;

import org.greenrobot.eventbus.ThreadMode;

import ui.recycler.RecyclerScrollSync;

import app.request2.ApiStringCallback;

import json2.JsonParser;

public class MyStockTabFragment extends BaseFragment2 implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {


    @BindView(R.id.myStockViewPager)
    NoTransViewPager myStockViewPager;
    @BindView(R.id.myStockTabLayout)
    TabSegment myStockTabLayout;
    /**
     * The number of titles sets the size of the fragments array, the adapter's page count and the
     * offscreen page limit.
     */
    private String[] tabTitles = new String[]{"基金", "沪深", "全部"};

    /**
     * Slots are filled in initView and may be replaced in instantiateItem; every reader casts them
     * to MyStockNewFragment.
     */
    private Fragment[] fragments = new Fragment[tabTitles.length];

    @BindView(R.id.edit_stock)
    ImageView edit_stock;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.network_unavailable_bar)
    LinearLayout networkUnavailableBar;

    private final int fragmentCount = 2;

    MyStockIndexViewDialog indexViewDialog;

    /**
     * Pushes the hide and sort settings that were saved in preferences while offline, but only
     * when the sort value is non-empty. They are sent as request 872 with the user token. Only a
     * "success" status clears both keys; a failed or non-success reply leaves them for the next
     * time the network comes back. It is called from onNetWorkChange(true).
     */
    private void syncOfflineTitles() {
        String off_net_hid = SharedPreferencesManager.getString2(baseActivity, "MYSTOCK_TITLES_OFF_NET_HIDE");
        String off_net_so = SharedPreferencesManager.getString2(baseActivity, "MYSTOCK_TITLES_OFF_NET_SORT");
        if (!TextUtils.isEmpty(off_net_so)) {
            List<KeyValueData> keyValueDatas = new ArrayList<>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(872);
            keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueDatas.add(new KeyValueData("hide", off_net_hid));
            keyValueDatas.add(new KeyValueData("sort", off_net_so));
            requestContext.setKeyValueDatas(keyValueDatas);
            RxHttp.requestGeneric(false, false, false, true, false, 872
                    , keyValueDatas, null, new ApiStringCallback<MyStockTitle.Info>() {
                        @Override
                        public void onSuccess(MyStockTitle.Info result) {
                            if (result.getStatus().equals("success")) {
                                SharedPreferencesManager.putString(baseActivity, "MYSTOCK_TITLES_OFF_NET_HIDE", "");
                                SharedPreferencesManager.putString(baseActivity, "MYSTOCK_TITLES_OFF_NET_SORT", "");
                            }
                        }
                    });
        }
    }

    /**
     * The last page is the data source here: if its stock list is empty, nothing opens. Otherwise
     * every added page has its ranking cancelled. The edit activity then receives the last page's
     * auto-rank flag and auto number.
     */
    private void onEditStockClick(View view) {
        if (myStockViewPager == null
                || fragments == null
                || fragments.length == 0) {
            return;
        }
        MyStockNewFragment stockFragment = ((MyStockNewFragment) fragments[fragments.length - 1]);
        if (stockFragment == null || StringUtils2.isEmpty(stockFragment.getStockContexts())) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            MyStockNewFragment fragment = (MyStockNewFragment) fragments[i];
            if (fragment != null && fragment.isAdded()) {
                fragment.cancelRank();
            }
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUserId(UserSession.getUserId());
        requestContext.setBoo(stockFragment.isAutoRank());
        requestContext.setType(stockFragment.getAutoNum());
        baseActivity.moveNextActivity(MyStockEditActivity.class, requestContext);
    }

    public static MyStockTabFragment newInstance() {
        Bundle args = new Bundle();
        MyStockTabFragment fragment = new MyStockTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the index dialog only once and hands the same instance to all three pages, so it
     * depends on initView having already filled fragments[0..2]. It then asks the current page to
     * load hold data with -1.
     */
    private void initData() {
        if (null == indexViewDialog) {
            indexViewDialog = new MyStockIndexViewDialog(baseActivity);
        }
        ((MyStockNewFragment) fragments[0]).setIndexViewDialog(indexViewDialog);
        ((MyStockNewFragment) fragments[1]).setIndexViewDialog(indexViewDialog);
        ((MyStockNewFragment) fragments[2]).setIndexViewDialog(indexViewDialog);
        int currentPage = myStockViewPager.getCurrentItem();
        if (currentPage >= 0 && currentPage < 4) {
            ((MyStockNewFragment) fragments[currentPage]).requestHoldData(-1);
        }
        //是否禁止右滑手势
        myStockViewPager.setNoScroll(true);
    }

    /**
     * 设置事件
     */
    private void setEvent() {
        // Runs from onFirstVisible, so the refresh and edit listeners are attached when the
        // fragment is first shown.
        refreshLayout.setOnRefreshListener(this);
        edit_stock.setOnClickListener(this::onEditStockClick);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    public void finishRefreshing() {
        // finishRefresh(int) on SmartRefreshLayout takes a delay in milliseconds, so the spinner
        // closes 5 ms later.
        refreshLayout.finishRefresh(5);
    }

    /**
     * Only request codes 32 and 458 are handled: the current page is told of the timeout and the
     * refresh spinner is closed. Other codes change nothing.
     */
    public void onRequestResult(int requestCode) {
        if (myStockViewPager != null && fragments.length > 0 && (requestCode == 32 || requestCode == 458)) {
            int pos = myStockViewPager.getCurrentItem();
            ((MyStockNewFragment) fragments[pos]).onRequestTimeout(requestCode);
            finishRefreshing();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mystockfragment;
    }

    @Override
    protected void initView(View view) {

        // Each page gets a different argument (4, 1, 0), matched to the tabs in array order.
        fragments[0] = MyStockNewFragment.Companion.newInstance(4);
        fragments[1] = MyStockNewFragment.Companion.newInstance(1);
        fragments[2] = MyStockNewFragment.Companion.newInstance(0);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        myStockViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages created, which the shared-dialog
        // setup in initData relies on.
        myStockViewPager.setOffscreenPageLimit(tabTitles.length);
        myStockTabLayout.setupWithViewPager(myStockViewPager);
        myStockViewPager.addOnPageChangeListener(new TabPageChangeListener());
    }

    @OnClick(R.id.network_unavailable_bar)
    public void onClickNetWorkBarClick() {
        baseActivity.moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }

    @Override
    public void requestData() {
        // Forwards the load to the current page only; the other pages are not touched.
        if (myStockViewPager == null || fragments == null || fragments.length <= 0) {
            return;
        }
        int pos = myStockViewPager.getCurrentItem();
        ((MyStockNewFragment) fragments[pos]).onFragmentResume();
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Settled frames report offset 0 and are skipped. During a drag, position is the
            // left-hand page: dragging from page 0 toward 1 at offset 0.4 calls
            // fragments[0].resetType(0).
            if (fragments == null || fragments.length <= 1 || positionOffset == 0) {
                return;
            }
            MyStockNewFragment stockFragment = (MyStockNewFragment) fragments[position];
            if (stockFragment != null) {
                stockFragment.resetType(position);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only once the pager is idle, telling the page now showing its own index through
            // setActiveType.
            if (fragments == null || fragments.length <= 1 || state != ViewPager.SCROLL_STATE_IDLE) {
                return;
            }
            int pos = myStockViewPager.getCurrentItem();
            MyStockNewFragment stockFragment = (MyStockNewFragment) fragments[pos];
            if (stockFragment != null) {
                stockFragment.setActiveType(pos);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same static scroll-sync state is also cleared in onFirstVisible, so it does not
        // carry across instances.
        RecyclerScrollSync.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with register in onFirstVisible.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEnableRefreshState(BoolValue b) {
        setRefreshEnabled(b.getFlag());
        EventBus.getDefault().removeStickyEvent(b);
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        EventBus.getDefault().register(this);
        setEvent();
        RecyclerScrollSync.clear();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        baseActivity.stopRefresh(651);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The network check runs before initData, so the offline title sync is sent before the
        // current page starts loading.
        onNetWorkChange(NetworkUtils.isNetworkAvailable());
        initData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMystockGuideEvent(IndexValue mystockGuideEvent) {
        if (mystockGuideEvent.getIndex() == 1) {
            myStockViewPager.setCurrentItem(2);
            if (myStockTabLayout.getVisibility() == View.VISIBLE) {
                myStockTabLayout.setVisibility(View.GONE);
                edit_stock.setVisibility(View.GONE);
            }
            EventBus.getDefault().removeStickyEvent(mystockGuideEvent);
        } else if (mystockGuideEvent.getIndex() == 2) {
            myStockViewPager.setNoScroll(true);
            int visible = myStockTabLayout.getVisibility();
            EventBus.getDefault().removeStickyEvent(mystockGuideEvent);
        } else if (mystockGuideEvent.getIndex() == 3) {
            finishRefreshing();
            EventBus.getDefault().removeStickyEvent(mystockGuideEvent);
        }
    }

    @Override
    public void onNetWorkChange(boolean isNetWork) {
        super.onNetWorkChange(isNetWork);
        if (isNetWork) {
            networkUnavailableBar.setVisibility(View.GONE);
            syncOfflineTitles();
        } else {
            networkUnavailableBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A pull-down refresh reloads only the visible page, chosen by the pager's current item.
        MyStockNewFragment fragment = (MyStockNewFragment) fragments[myStockViewPager.getCurrentItem()];
        if (fragment != null) {
            fragment.pullDownRefresh();
        }
    }

    @Subscribe(priority = 500, threadMode = ThreadMode.MAIN)
    public void onSkinChange(CodeHolder codeHolder) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(TradeLoginEvent event) {
        MyStockNewFragment fragment = (MyStockNewFragment) fragments[myStockViewPager.getCurrentItem()];
        if (fragment != null) {
            fragment.pullDownRefresh();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(UserLoginEvent event) {
        // Here the sticky event is removed before the current page is refreshed.
        EventBus.getDefault().removeStickyEvent(event);
        MyStockNewFragment fragment = (MyStockNewFragment) fragments[myStockViewPager.getCurrentItem()];
        if (fragment != null) {
            fragment.pullDownRefresh();
        }
    }

    @Override
    public void responseErrorCallBack(int requestCode, Exception ex) {
        super.responseErrorCallBack(requestCode, ex);
        // Error callbacks reuse onRequestResult, so codes 32 and 458 also end the spinner on
        // failure.
        onRequestResult(requestCode);
    }

    @Override
    public void updateViewData(int requestCode, String result, String type) {
        // Successful replies to 458 or 32 close the spinner.
        switch (requestCode) {
            case 458:
            case 32:
                finishRefreshing();
                break;
            case 651:
                MyStockNotificationData res = JsonParser.fromJson(result, MyStockNotificationData.class);
                break;

            default:
                break;
        }
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it has no live fragment for the slot,
            // so it returns the instance built in initView.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After a restore the pager hands back its saved page, so the slot is pointed at it.
            fragments[position] = fragment;
            return fragment;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不用销毁
        }
    }
}
