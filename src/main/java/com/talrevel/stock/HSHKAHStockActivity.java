/*
 * Shows four tabbed pages. The first three are HkStockFragment instances created with types 1, 2
 * and 3, and the fourth is an HkAhStockFragment created with type 4. initView finds the tab strip,
 * pager and back button before initData hands them to TabPagerController to build the tabs. A page
 * listener records the selected tab index, and the back button closes the screen.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;
import com.talrevel.stock.ui.component.TabPagerController;

import trade.HkAhStockFragment;
import trade.HkStockFragment;

public class HSHKAHStockActivity extends SystemBasicSubActivity {
    /**
     * Tab titles by index. Their order must match the fragments array built in initData.
     */
    private static String[] tabTitles = new String[]{"沪股通", "深股通", "港股通","AH股"};
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    int selectedPage;

    @Override
    protected void setLayout() {
        setContentView(R.layout.h_s_hk_stock);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
    }

    @Override
    public void updateViewData(int requestID, String Result) {
        // Only forwards the response to the base class. The screen itself shows nothing from it.
        super.updateViewData(requestID, Result);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.HSHKTitleBackBtn) {
                HSHKAHStockActivity.this.finish();
            }
        }
    };

    private void initData() {
        // Slot i of fragments pairs with tabTitles[i]. Slot 3 uses the AH fragment type, not
        // HkStockFragment.
        Fragment[] fragments = new Fragment[4];
        HkStockFragment shareHolding = HkStockFragment.newInstance(1);
        HkStockFragment share01 = HkStockFragment.newInstance(2);
        HkStockFragment newShares = HkStockFragment.newInstance(3);
        HkAhStockFragment newShares2 = HkAhStockFragment.newInstance(4);
        fragments[0] = shareHolding;
        fragments[1] = share01;
        fragments[2] = newShares;
        fragments[3] = newShares2;
        TabPagerController adapter = new TabPagerController(
                getApplicationContext(), getSupportFragmentManager(),
                fragments, tabTitles, viewPager, tabStrip);
        adapter.setupTabs();
        // Registered after setupTabs, so selectedPage stays at its default 0 until the user
        // changes tab.
        tabStrip.setOnPageChangeListener(new HSHKAHPageListener());
    }

    private void initView() {
        // The back button is kept only as a local, since it is needed just to attach the listener.
        RelativeLayout backButtonLayout = (RelativeLayout) findViewById(R.id.HSHKTitleBackBtn);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        backButtonLayout.setOnClickListener(clickListener);
    }

    class HSHKAHPageListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Records the index of the selected tab, from 0 to 3.
            selectedPage = arg0;
        }
    }
}
