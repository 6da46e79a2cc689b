/*
 * Hosts a two-page ViewPager for bank-to-securities and securities-to-bank transfers. Both pages
 * are BrokerTransferFragment instances, told apart by a "type" argument of 0 or 1 that follows the
 * TITLES order. The activity keeps a reference to each fragment and routes server replies and
 * dialog confirmations to them. Replies are routed by request ID, and dialog clicks go to the page
 * currently shown. A title-bar link opens the transfer history screen.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.fragment.BrokerTransferFragment;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

public class BrokerTransferActivity extends SystemBasicSubActivity {
    /**
     * Holds the page-0 fragment, set either by setTabSelection or by instantiateItem when the
     * pager reuses an existing fragment.
     */
    private BrokerTransferFragment transferinFragment;
    private BrokerTransferFragment transferoutFragment;
    private static final String[] TITLES = new String[] {
            "银行转证券", "证券转银行"
    };

    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;

    private ViewPager pager;
    /**
     * Indicator colour for the selected tab, applied once through changeColor.
     */
    private int currentColor = 0xffef3c3c;
    private int indicatorBgColor = 0xFFFFFFFF;
    private TextView titleRightName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setEvent();
        refreshData();
    }

    private void setEvent() {
        titleRightName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moveNextActivity(BrokerTransferFlowActivity.class, null);
            }
        });
    }

    private void initData() {
        titleNameView.setText("银证转账");

        tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        pager = (ViewPager)findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the page gap; at a density of 2.0 this gives 8 px.
        final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setBackgroundColor(indicatorBgColor);
        // Moving to page 1 and back to page 0 happens before the page listener is attached, so
        // neither switch calls onSelected on a fragment.
        pager.setCurrentItem(1);

        changeColor(currentColor);
        pager.setCurrentItem(0);
        tabs.setOnPageChangeListener(new PageChangeListener());
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user swipes
        // between them.
        pager.setOffscreenPageLimit(2);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // setTabSelection returns the fragment that is already cached, so the instance gets
            // notified instead of a new one.
            BrokerTransferFragment fragment = (BrokerTransferFragment)setTabSelection(position);// 选中的fragment
            fragment.onSelected();// 选中时的处理
        }

    }

    /**
     * 改变被选中的indicator颜色
     */
    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        currentColor = newColor;
    }

    /**
     * getItem creates fragments lazily through setTabSelection. instantiateItem then records
     * whichever fragment the FragmentManager actually attaches, which may be a restored one.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            if (position == 0) {
                transferinFragment = (BrokerTransferFragment)fragment;
            }
            else if (position == 1) {
                transferoutFragment = (BrokerTransferFragment)fragment;
            }
            return fragment;
        }
    }

    @Override
    public void onDialogClick() {
        // Only the fragment on the current page handles the confirmation.
        if (pager != null) {
            if (pager.getCurrentItem() == 0) {
                transferinFragment.onDialogClick();
            }
            else if (pager.getCurrentItem() == 1) {
                transferoutFragment.onDialogClick();
            }
        }

    }

    /**
     * Builds each page's fragment once, with a "type" argument of 0 for page 0 and 1 for page 1.
     * Any other position returns null.
     */
    private Fragment setTabSelection(int position) {
        if (position == 0) {
            if (transferinFragment == null) {
                transferinFragment = new BrokerTransferFragment();
                Bundle data = new Bundle();
                data.putInt("type", 0);
                transferinFragment.setArguments(data);
            }
            return transferinFragment;
        }
        else if (position == 1) {
            if (transferoutFragment == null) {
                transferoutFragment = new BrokerTransferFragment();
                Bundle data = new Bundle();
                data.putInt("type", 1);
                transferoutFragment.setArguments(data);
            }
            return transferoutFragment;
        }

        return null;
    }

    private void initView() {

        titleRightName = (TextView)findViewById(R.id.titleRightName);
        titleRightName.setText("转账记录");
    }

    @Override
    public void refreshData() {
    }

    @Override
    protected void updateViewData(int requestID, String jsonString) {
        super.updateViewData(requestID, jsonString);
        TradeDataParseUtil.getBasicData(jsonString);

        // Request 23 and 22 replies go to the transfer-in page, 28 to the transfer-out page, and
        // 20 to both; other IDs are not forwarded.
        if (requestID == 23) {
            transferinFragment.updateViewData(requestID, jsonString);
        }
        else if (requestID == 28) {
            transferoutFragment.updateViewData(requestID, jsonString);
        }
        else if (requestID == 20) {
            transferinFragment.updateViewData(requestID, jsonString);
            transferoutFragment.updateViewData(requestID, jsonString);
        }
        else if (requestID == 22) {

            transferinFragment.updateViewData(requestID, jsonString);
        }

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_transfer);
    }

}
