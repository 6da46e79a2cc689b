/*
 * Hosts the four event tabs: a TabLayout linked to a ViewPager whose adapter creates one
 * EventFragment per title, with the title index as the message type. initView wires the adapter,
 * keeps every page alive offscreen, links the tabs and, after layout, sets each tab's width and
 * margins and bolds the selected title by reflecting on the tab view's private mTextView field.
 * The main-looper handler has its callbacks removed in onDestroyView.
 */
package com.talrevel.stock.mystock.event;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;

import java.lang.reflect.Field;

import pager.TabPagerAdapter;

/**
 * 事件 tab fragment
 */
public class EventTabsFragment extends Fragment {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mystock_event_tabs_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after bind so mTabLayout and viewPager are set.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        EventPagerAdapter pagerAdapter = new EventPagerAdapter(getChildFragmentManager(), getContext(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (4), so every EventFragment stays alive while tabs are
        // switched.
        viewPager.setOffscreenPageLimit(pagerAdapter.getTabCount());
        mTabLayout.setupWithViewPager(viewPager);
        // The adapter also listens to page scrolls and activates the tab for the scrolled
        // position.
        viewPager.addOnPageChangeListener(pagerAdapter);
        adjustTabPadding(mTabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private void updateBold(TabLayout.Tab tab) {
                setTabBold(mTabLayout, tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Posted so the bold change runs after the TabLayout has finished handling the
                // selection.
                mTabLayout.post(() -> updateBold(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //默认设置第一个为粗体
        mTabLayout.post(() -> applyDefaultBold());
    }

    /**
     * Bolds tab 0, the page shown first; initView posts this so it runs after layout.
     */
    private void applyDefaultBold() {
        setTabBold(mTabLayout, 0);
    }

    private void setTabBold(TabLayout tabLayout, int position) {
        try {
            // Expects the TabLayout's first child to be the strip of tab views; any failure, such
            // as a wrong cast or missing field, is swallowed and leaves the bold state unchanged.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int j = 0; j < tabStrip.getChildCount(); j++) {
                View tabView = tabStrip.getChildAt(j);
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                Paint paint = mTextView.getPaint();
                // Exactly one tab gets fake bold; the others are cleared so the previous selection
                // loses it.
                if (j == position) {
                    paint.setFakeBoldText(true);
                } else {
                    paint.setFakeBoldText(false);
                }
                mTextView.invalidate();
            }
        } catch (Exception ignored) {
        }
    }

    private void adjustTabPadding(TabLayout tabs) {
        // Posted so the tabs exist and may be laid out when widths are read.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
                    for (int j = 0; j < tabStrip.getChildCount(); j++) {
                        View tabView = tabStrip.getChildAt(j);
                        // 通过反射取得 tab 的标题 TextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        // 取标题文字的宽度，未布局时先测量
                        int width = mTextView.getWidth();
                        // Width 0 means the text is not laid out yet; measure(0, 0) uses
                        // unspecified specs and gives the natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        int tabCount = tabs.getTabCount();
                        // Half of the leftover screen width per tab, using this tab's text width
                        // for all tabs; with 1080 px, 4 tabs and width 100 it is ((1080 - 400) /
                        // 4) / 2 = 85 px on each side, with integer division.
                        int margin = ((getResources().getDisplayMetrics().widthPixels - tabCount * width) / tabCount) / 2;

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Padding was zeroed above, so the tab view is exactly as wide as its
                        // text.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the four EventFragment pages, registering itself with each one, and supplies the
     * titles; scroll callbacks activate the matching tab.
     */
    static class EventPagerAdapter extends TabPagerAdapter implements ViewPager.OnPageChangeListener {
        public static final String[] TITLES = new String[]{"全部", "异动", "新闻", "公告"};

        public EventPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager pager) {
            super(fragmentManager, TITLES.length, context, pager);

            for (int i = 0; i < TITLES.length; i++) {
                // The index doubles as the message type, so the titles map in order to types 0 to
                // 3.
                BaseFragment fragment = EventFragment.newInstance(i);
                fragment.setPagerAdapter(this);
                tabs[i] = fragment;
            }
        }

        public int getTabCount() {
            return TITLES.length;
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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every scroll step with the position of the leftmost visible page.
            activateTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
