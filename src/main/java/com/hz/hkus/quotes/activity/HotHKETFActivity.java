/*
 * Lists hot HK ETFs in tabs. initView wires the views and calls loadData, which requests the ETF
 * list and, for each title-list entry, adds one HkEtfFragment keyed by its list type plus a tab
 * name. The fragments and titles lists stay parallel by index and are read by the inner pager
 * adapter. That adapter is rebuilt on every response before the sliding tab layout is bound to the
 * pager.
 */
package com.hz.hkus.quotes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiProvider;
import app.api.RetryTransformers;
import com.hz.hkus.quotes.fragment.HkEtfFragment;
import app.res.LayoutIds;
import app.res.ViewIds;
import api.MarketApi;
import app.ui.ToastUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.hz.hkus.base.BaseActivity;
import com.hz.hkus.entity.HKETFBean;
import com.bramevan.library.network.exception.ResponeThrowable;
import com.bramevan.library.network.exception.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HotHKETFActivity extends BaseActivity {


    ImageView backImg;
    TextView titleView;
    SlidingTabLayout mTabLayout;
    ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;

    public static void createActivity(Context context) {
        Intent intent = new Intent(context, HotHKETFActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_hk_etf;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backImg = findViewById(ViewIds.titleBackImg);
        titleView = findViewById(ViewIds.titleName);
        mTabLayout = findViewById(ViewIds.tbl_uk_etf);
        viewPager = findViewById(ViewIds.vp_hk_etf);

        titleView.setText("热门ETF");
        // Keeps up to five pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(5);

        //返回
        backImg.setOnClickListener(v -> {
            onBackClick(v);
        });

        // The loading state is shown before the request starts; onNext or onError then replaces
        // it.
        initStateView(viewPager);
        showLoading();
        loadData();

    }

    @Override
    protected void loadData() {
        MarketApi manage = ApiProvider.getMarketApi();
        manage.getHkEtfList(0, 0, 0, 20)
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(new ResponseSubscriber<HKETFBean>() {
                    @Override
                    public void onError(ResponeThrowable throwable) {
                        showNetworkError();
                        ToastUtils.showToast("网络异常");
                    }

                    @Override
                    public void onNext(HKETFBean hketfBean) {
                        // Content is shown before the null check, so a null body leaves an empty
                        // content view rather than an error.
                        showContent();
                        if (hketfBean == null) {
                            return;
                        }
                        List<HKETFBean.TitlelistBean> titlelist = hketfBean.getTitlelist();
                        if (titlelist != null) {
                            // The lists are created on the first response and appended to
                            // afterwards, so each successful call adds its entries after any
                            // earlier ones.
                            if (fragments == null) {
                                fragments = new ArrayList<>();
                            }
                            if (titles == null) {
                                titles = new ArrayList<>();
                            }
                            for (int i = 0; i < titlelist.size(); i++) {
                                HKETFBean.TitlelistBean titlelistBean = titlelist.get(i);
                                fragments.add(HkEtfFragment.createFragment(titlelistBean.getListtype()));
                                titles.add(titlelistBean.getListname());
                            }
                        } else {
                            // A missing title list only shows a toast. The adapter is still set
                            // below, with zero pages if nothing was loaded before.
                            ToastUtils.showToast("网络异常");
                        }

                        // A fresh adapter is set each time, then setViewPager lets the tab strip
                        // read the new page titles.
                        viewPager.setAdapter(new HKETFPagerAdapter(getSupportFragmentManager()));
                        mTabLayout.setViewPager(viewPager);
                    }
                });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Reads the activity's fragments and titles by the same index; getItem and getPageTitle rely
     * on both lists having been filled together in onNext.
     */
    private class HKETFPagerAdapter extends FragmentPagerAdapter {
        public HKETFPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // no tabs were loaded when the response carried no title list
            return HotHKETFActivity.this.fragments == null ? 0 : HotHKETFActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return HotHKETFActivity.this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return HotHKETFActivity.this.titles.get(position);
        }
    }
}
