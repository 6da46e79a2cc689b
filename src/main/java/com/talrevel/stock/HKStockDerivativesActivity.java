/*
 * Shows two tabbed pages, each a HkDerivativesFragment created with its own type (1 and 2).
 * initView must run before initData, because initData hands viewPager and tabStrip to
 * TabPagerController, which sets up the tabs. The back button closes the screen, and a page
 * listener records the selected tab index.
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

import trade.HkDerivativesFragment;

public class HKStockDerivativesActivity extends SystemBasicSubActivity {
    private static String[] tabTitles = new String[]{"窝轮", "牛熊证"};
    RelativeLayout backButtonLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private HkDerivativesFragment firstFragment;
    private HkDerivativesFragment secondFragment;
    /**
     * Type codes passed to newInstance. Index 0 of fragments and tabTitles gets firstType and
     * index 1 gets secondType, so the order of these arrays must match.
     */
    private int firstType = 1;
    private int secondType = 2;
    int selectedPage;

    @Override
    protected void setLayout() {
        setContentView(R.layout.hk_stock_derivatives);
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

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the title back button closes the activity. Any other view sharing this listener
            // is ignored.
            if (id == R.id.HSHKTitleBackBtn) {
                HKStockDerivativesActivity.this.finish();
            }
        }
    };


    private void initData() {
        Fragment[] fragments = new Fragment[2];
        firstFragment=HkDerivativesFragment.newInstance(firstType);
        secondFragment=HkDerivativesFragment.newInstance(secondType);
        fragments[0] = firstFragment;
        fragments[1] = secondFragment;
        TabPagerController adapter = new TabPagerController(
                getApplicationContext(), getSupportFragmentManager(),
                fragments, tabTitles, viewPager, tabStrip);
        adapter.setupTabs();
        // The listener is set on the tab strip after setupTabs, so it only reports page changes
        // that happen after setup.
        tabStrip.setOnPageChangeListener(new HKStockDerivativesPageListener());
    }

    private void initView() {
        backButtonLayout = (RelativeLayout) findViewById(R.id.HSHKTitleBackBtn);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        backButtonLayout.setOnClickListener(backClickListener);
    }

    class HKStockDerivativesPageListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Stores the index of the newly selected tab, 0 or 1.
            selectedPage = arg0;
        }
    }

}
