/*
 * Two-tab pager for video-live and image-text live. Each tab's fragment is created when first
 * asked for, and the adapter keeps the instances the pager really shows, including ones the
 * FragmentManager restores. onCreate finds the views, builds the pager, shows dialog 0, and every
 * reply closes the dialog. Replies tagged 393 go to the video tab and 394 to the text tab. The tab
 * indicator color is saved under "currentColor" and restored across recreation.
 */
package com.talrevel.stock.chatroom.ui.my_courses;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import app.live.ui.MyWatchLiveFragment;
import app.live.ui.TextCourseFragment;

@Deprecated
public class MyLiveActivity extends SystemBasicSubActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * The tab count and order come from this array; position 0 is video, 1 is image-text.
     */
    private final String[] tabTitles = { "视频直播", "图文直播"};
    /**
     * ARGB value; changeColor updates it so onSaveInstanceState saves the current color.
     */
    private int indicatorColor = 0xffef3c3c;
    private int backgroundColor = 0xffffffff;

    private MyWatchLiveFragment videoFragment;
    private TextCourseFragment imageTextFragment;

    /**
     * 改变tab指示器颜色
     *
     * @param color 颜色
     */
    private void changeColor(int color) {
        tabStrip.setIndicatorColor(color);
        // Storing the color here is what onSaveInstanceState writes out.
        indicatorColor = color;
    }

    private void findViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void initViews() {
        titleNameView.setText("我的直播");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Creates the video fragment up front, so videoFragment is set before the pager asks for
        // it.
        setTabSelection(0);
        // The tab strip is attached after the adapter, so it can read the titles and count.
        tabStrip.setViewPager(viewPager);
        tabStrip.setBackgroundColor(backgroundColor);
        tabStrip.resetDividerColor();
        changeColor(indicatorColor);
    }

    /**
     * getItem hands out the cached fragments and instantiateItem keeps the instances the pager
     * shows, so updateViewData routes to them.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is assumed to be 0 or 1, within tabTitles.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return a restored fragment instead of calling getItem, so the field
            // is updated from what it actually returns.
            Object item = super.instantiateItem(container, position);
            // Keep the instance the pager shows, which may be one restored by the FragmentManager.
            if (position == 0) {
                videoFragment = (MyWatchLiveFragment) item;
            } else if (position == 1) {
                imageTextFragment = (TextCourseFragment) item;
            }
            return item;
        }

    }

    /**
     * 返回指定位置的 Fragment，按需创建
     */
    private Fragment setTabSelection(int position) {
        // Positions other than 0 and 1 give null.
        switch (position) {
            case 0:
                if(videoFragment==null){
                    videoFragment = new MyWatchLiveFragment();
                }
                return videoFragment;
            case 1:
                if(imageTextFragment==null){
                    imageTextFragment = new TextCourseFragment();
                }
                return imageTextFragment;

        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        showDialog(0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, which is a fully transparent color.
        indicatorColor = savedInstanceState.getInt("currentColor");
        changeColor(indicatorColor);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the color survives recreation and is applied again in onRestoreInstanceState.
        outState.putInt("currentColor", indicatorColor);
    }

    @Override
    protected void setLayout() {
        setContentView( R.layout.tab_page_layout);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int requestCode, String value) {
        // The dialog is closed for every reply, even one with an unknown code.
        closeDialog(0);
        if (requestCode == 393) {
            // A reply is dropped if its tab fragment is not attached yet.
            if(videoFragment != null && videoFragment.isAdded()) {
                videoFragment.updateViewData(requestCode, value);
            }
        }else if(requestCode == 394){
            if(imageTextFragment != null && imageTextFragment.isAdded()) {
                imageTextFragment.updateViewData(requestCode, value);
            }
        }
    }

}
