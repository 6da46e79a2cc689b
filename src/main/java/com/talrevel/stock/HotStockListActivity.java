/*
 * Hosts three `HotStockListFragment` tabs in a ViewPager driven by a `PagerSlidingTabStrip`,
 * giving each fragment a "ListType" argument of 1, 2 or 3. The starting tab comes from the
 * `HOT_STOCK_POSITION` extra set by the static `startActivity` helpers. `onCreate` reads that
 * extra before `initView` builds the tabs, so the pager opens on that tab. The activity sends no
 * requests itself; `refreshData` is empty and `updateViewData` only calls the superclass.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.fragment.HotStockListFragment;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;
import com.talrevel.stock.ui.component.TabPagerController;

/**
 * 类描述: 热门，美股、港股、沪深股通 行情列表
 */
public class HotStockListActivity extends SystemBasicSubActivity {


    /**
     * Titles are matched by index to `fragArray` in `initData`: index 0 is ListType 1, 1 is
     * ListType 2, 2 is ListType 3.
     */
    private static String[] tabTitles = new String[]{"美股", "港股", "沪深股通"};
    /**
     * Index of the selected tab, updated from `onPageSelected`.
     */
    int currentPosition;

    RelativeLayout backButtonLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Tab to show first, from the intent extra; defaults to 0.
     */
    private int position;
    public static final String HOT_STOCK_POSITION = "hot_stock_position";


    //初始化页面内容与数据信息
    private void initData() {
        Fragment usFragment = HotStockListFragment.newInstance();
        Bundle bundleUs = new Bundle();
        bundleUs.putInt("ListType", 1);
        usFragment.setArguments(bundleUs);

        Fragment hkFragment = HotStockListFragment.newInstance();
        Bundle bundleHk = new Bundle();
        bundleHk.putInt("ListType", 2);
        hkFragment.setArguments(bundleHk);

        Fragment stockThroughFragment = HotStockListFragment.newInstance();
        Bundle bundleSt = new Bundle();
        bundleSt.putInt("ListType", 3);
        stockThroughFragment.setArguments(bundleSt);

        Fragment[] fragArray = new Fragment[]{usFragment, hkFragment, stockThroughFragment};//tabTitles长度要和此array相同
        TabPagerController controller = new TabPagerController(getApplicationContext(), getSupportFragmentManager(), fragArray, tabTitles, viewPager, tabStrip);
        controller.setupTabs();
        // Called after `setupTabs` so the pager already has its pages. ViewPager clamps an
        // out-of-range index to the first or last tab.
        viewPager.setCurrentItem(position);
        tabStrip.setOnPageChangeListener(new PageChangeListener());
    }

    private void initView() {
        titleNameView.setText("热门股票");
        backButtonLayout = findViewById(R.id.HSHKTitleBackBtn);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // `initData` must run after the views are found, because it passes `viewPager` and
        // `tabStrip` to the controller.
        initData();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_hot_stock_list);
    }

    @Override
    protected void updateViewData(final int caseId, final String result) {
        super.updateViewData(caseId, result);

    }

    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, HotStockListActivity.class);
        // `FLAG_ACTIVITY_NEW_TASK` lets callers start this from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(HOT_STOCK_POSITION, position);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra gives 0, the first tab.
            position = getIntent().getIntExtra(HOT_STOCK_POSITION, 0);
        }

        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
