/*
 * Hosts the new-share subscription module as three pager tabs (subscription, allotment query and
 * winning-lot query), each backed by a fragment created on first use. Responses delivered to
 * updateViewData are routed by request id: 1, 2 and 26 to the subscription fragment, 24 to the
 * allotment fragment and 25 to the winning-lot fragment. Batch subscription starts in onBuyNew,
 * which stores the chosen stocks in BuyNewStockDialog and sends request 40. A request 31 response
 * passes the result to the trade token update and sends request 40 again with those stored stocks,
 * and tapping the tab already shown asks its fragment to refresh.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.entity.NewStockData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.factory.CommonResponse;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.dialog.BuyNewStockDialog;
import com.tordevik.trade.fragment.BrokerLuckyFragment;
import com.tordevik.trade.fragment.BrokerMatchInfoFragment;
import com.tordevik.trade.fragment.BrokerNewStockFragment;
import util3.NotifyCallback;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import java.util.List;

/**
 * 打新模块
 */
public class BrokerNewBuyActivity extends SystemBasicSubActivity implements
    NotifyCallback , BuyNewStockDialog.EventListener {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Indicator color, applied in initData through changeColor.
     */
    private int currentColor = 0xffef3c3c;
    private int indicatorBgColor = 0xffffffff;
    private MyPagerAdapter adapter;

    /**
     * The order fixes the page indexes: 0 subscription, 1 allotment, 2 winning lots, which
     * setTabSelection, instantiateItem and onNotify all rely on.
     */
    private static String[] TITLES = {"新股申购", "配号查询", "中签查询"};
    private BrokerNewStockFragment newStockFragment;
    private BrokerMatchInfoFragment matchInfoFragment;
    private BrokerLuckyFragment luckyFragment;
    private BuyNewStockDialog mNewStockDialog;

    /**
     * Serves fragments through setTabSelection, so the pager and updateViewData work on the same
     * instances.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored fragment is returned here without getItem, so the fields follow it.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                newStockFragment = (BrokerNewStockFragment) item;
            } else if (position == 1) {
                matchInfoFragment = (BrokerMatchInfoFragment) item;
            } else if (position == 2) {
                luckyFragment = (BrokerLuckyFragment) item;
            }
            return item;
        }

    }

    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        // Kept so currentColor always matches the indicator.
        currentColor = newColor;
    }

    /**
     * 数据初始化
     */
    private void initData() {
        titleNameView.setText("打新");
        titleBackBtn.setVisibility(View.VISIBLE);
        titleRefreshBtn.setVisibility(View.GONE);

        // 设置tab
        setTabSelection(0);
        // The first fragment already exists from setTabSelection(0), and the pager gets its
        // adapter before the tab strip is linked to it below.
        pager.setAdapter(adapter);

        // 4 dp converted to pixels for the screen's density.
        final int pageMargin = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setBackgroundColor(indicatorBgColor);
        tabs.setDivider();
        changeColor(currentColor);
        pager.setCurrentItem(0,true);
        // Tab taps come back through onNotify.
        tabs.setOnPageClickNotifyListener(this);
    }

    private void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // initView must run before initData, which attaches this adapter to the pager.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // One dialog instance serves the activity and reports back through the EventListener
        // methods below.
        mNewStockDialog = new BuyNewStockDialog(this);
        mNewStockDialog.setEventListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initView();
            initData();
            showDialog(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_tab_page_layout);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int requestId, String result) {
        try {
            super.updateViewData(requestId, result);

            // Subscription-tab responses; the fragment is created if the pager has not made it
            // yet, so the result still has a receiver.
            if (requestId == 2
                || requestId == 1
                    || requestId == 26) {
                if (newStockFragment == null) {
                    newStockFragment = new BrokerNewStockFragment();
                }
                newStockFragment.updateViewData(requestId, result);

            } else if (requestId == 24) {
                if (matchInfoFragment == null) {
                    matchInfoFragment = new BrokerMatchInfoFragment();
                }
                matchInfoFragment.updateViewData(requestId, result);
            } else if (requestId == 25) {
                if (luckyFragment == null) {
                    luckyFragment = new BrokerLuckyFragment();
                }
                luckyFragment.updateViewData(requestId, result);
            } else if (requestId == 31) {
                // Request 31: when handleErrorNo returns false, the response goes to
                // updateTradeToken, the alert closes, and the stocks stored by onBuyNew are sent
                // again as request 40.
                TradeBasicData basicData = TradeDataParseUtil
                    .getBasicData(result);
                if (TradeManager.handleErrorNo(basicData, this,
                    null)) {
                    return;
                } else {
                    BrokerManager.updateTradeToken(result, this);
                    alertDialog.cancel();
                    if (mNewStockDialog != null)
                    {
                        //自动重新发起申购
                        requestBuyNew(mNewStockDialog.getNewStocks());
                        mNewStockDialog.showWaitState();
                    }
                }
            } else if (requestId == 40) {
                // Request 40: if handleErrorNo returns true, the waiting dialog is closed;
                // otherwise the parsed list is shown in the dialog and passed to the subscription
                // fragment, but only when its error number is 0.
                TradeBasicData basicData = TradeDataParseUtil.getBasicData(result);
                if (TradeManager.handleErrorNo(basicData, this,
                    null)) {
                    if (basicData != null && mNewStockDialog != null && mNewStockDialog.isShowing())
                    {
                        mNewStockDialog.dismiss();
                    }

                }else {
                    CommonResponse<List<NewStockData>> commonResponse = TradeDataParseUtil.parseNewStockResponse(result);
                    if (mNewStockDialog != null && commonResponse.getErrorNo() == 0)
                    {
                        mNewStockDialog.showResponse(commonResponse.getData());
                        if (newStockFragment == null) {
                            newStockFragment = new BrokerNewStockFragment();
                        }
                        newStockFragment.updateViewData(requestId,result);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击当前所在的标签时刷新对应页面
     */
    @Override
    public void onNotify(int newIndex) {
        // Refreshes only when the tapped tab is already the current page; a tap that switches
        // pages does nothing here.
        if (newIndex == 0) {
            if (pager.getCurrentItem() == 0) {
                newStockFragment.refreshData();
            }
        } else if (newIndex == 1) {
            if (pager.getCurrentItem() == 1) {
                matchInfoFragment.refreshData();
            }
        } else if (newIndex == 2) {
            if (pager.getCurrentItem() == 2) {
                luckyFragment.refreshData();
            }
        }
    }

    /**
     * Returns the cached fragment for the index, creating it on first use; an index outside 0 to 2
     * gives null.
     */
    private Fragment setTabSelection(int index) {
        if (index == 0) {
            if (newStockFragment == null) {
                newStockFragment = new BrokerNewStockFragment();
            }
            return newStockFragment;
        } else if (index == 1) {
            if (matchInfoFragment == null) {
                matchInfoFragment = new BrokerMatchInfoFragment();
            }
            return matchInfoFragment;
        } else if (index == 2) {
            if (luckyFragment == null) {
                luckyFragment = new BrokerLuckyFragment();
            }
            return luckyFragment;
        }
        return null;
    }

    @Override
    public void onBuyNew(List<NewStockData> stocks) {
        // Nothing is sent for a null or empty selection.
        if(stocks == null || stocks.isEmpty())
        {
            return;
        }
        if (mNewStockDialog == null)
        {
            mNewStockDialog = new BuyNewStockDialog(this);
        }
        // Stored in the dialog so a request 31 response can resend the same stocks.
        mNewStockDialog.setNewStocks(stocks);
        requestBuyNew(stocks);
        mNewStockDialog.showWaitState();
    }

    private void requestBuyNew(List<NewStockData> stocks)
    {
        //调用批量申购逻辑
        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(40);
        request.setNewStocks(stocks);
        addRequestToRequestCache(request);
    }

    @Override
    public void onCheckNewEntrust() {
        // Opens the day's order history, passing id -1, the title and type 2 to
        // TradeRealDateHistoryActivity.
        BrokerRequestContext context = new BrokerRequestContext(
            -1);
        context.setTitle("当日委托");
        context.setType(2);
        moveNextActivity(TradeRealDateHistoryActivity.class, context);
    }

    @Override
    public void onCancelNew() {

    }

    @Override
    public void onDialogClick() {
    }
}
