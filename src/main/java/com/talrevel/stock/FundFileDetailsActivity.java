/*
 * Shows a tabbed fund archive. onCreate reads innerCode and stockMark, then picks the tab titles:
 * "20" gives three tabs without dividends, any other mark gives four. It then binds TabSegment to
 * a ViewPager driven by FundPagerAdapter. The adapter builds fragments lazily through
 * setTabSelection and, in instantiateItem, records whichever instance the FragmentManager returns.
 * updateViewData routes request 217 to the fragment at currentTabIndex and request 174 to the
 * notice fragment.
 */
package com.talrevel.stock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.fragment.FundDistributionFragment;
import com.talrevel.stock.fragment.FundNoticeFragment;
import com.talrevel.stock.fund.fragment.FundAssetFragment;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

import androidx.core.content.ContextCompat;
import trade.FundFeeFragment;

/**
 * 基金档案 tab
 */
public class FundFileDetailsActivity extends SystemBasicSubActivity {


    /**
     * tab
     */
    private static String[] tabTitles = new String[]{"概况&费率","资产配置","分红配送","公告"};

    private TabSegment tabSegment;


    /**
     * Saved and restored through instance state under the key "currentColor".
     */
    private int currentColor = 0xFF20202A;
    private int defaultColor = 0xffffffff;

    private ViewPager viewPager;
    private FundPagerAdapter pagerAdapter;

    /**
     * Updated by the tab listener and used to route request 217 results.
     */
    private int currentTabIndex = 0;
    private String stockMark;
    /**
     * Set to 1 when stockMark is "20"; position 2 then shows notices instead of dividends.
     */
    private int fundKind = 0;


    /**
     * Page positions. Several names share a value (FUND_ASSET and FUND_MANAGER are both 1), so a
     * switch can use only one name per value; setTabSelection uses the profile, asset, dividend
     * and notice names.
     */
    public static final int FUND_PROFILE = 0;


    public static final int FUND_ASSET = 1;
    public static final int FUND_MANAGER = 1;

    public static final int FUND_Dividend_distribution = 2;
    public static final int FUND_COMPANY = 2;

    public static final int FUND_NOTICE = 3;
    public static final int FUND_INFO = 3;


    /**
     * Set either when setTabSelection creates a fragment or when instantiateItem receives an
     * existing one.
     */
    private FundFeeFragment profileFragment;
    private FundAssetFragment assetFragment;

    private FundDistributionFragment distributionFragment;

    private FundNoticeFragment noticeFragment;


    public class FundPagerAdapter extends FragmentPagerAdapter {

        public FundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return a fragment the FragmentManager already holds, such
            // as after a restore, without calling getItem. Capturing it by type keeps the fields
            // pointing at the attached instances that updateViewData calls.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FundFeeFragment) {
                profileFragment = (FundFeeFragment) item;
            } else if (item instanceof FundAssetFragment) {
                assetFragment = (FundAssetFragment) item;
            } else if (item instanceof FundDistributionFragment) {
                distributionFragment = (FundDistributionFragment) item;
            } else if (item instanceof FundNoticeFragment) {
                noticeFragment = (FundNoticeFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Follows tabTitles, which onCreate replaces before the adapter is created and set.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    private Fragment setTabSelection(int index) {
        // When fundKind is 0, positions 0 to 3 map to fee, asset, distribution and notice. When
        // fundKind is 1, there are three tabs, and position 2 returns the notice fragment. Any
        // other index returns null.
        switch (index) {
            case FUND_PROFILE:
                if (profileFragment == null) {
                    profileFragment = new FundFeeFragment(innerCode);
                }
                return profileFragment;
            case FUND_ASSET:
                if (assetFragment == null) {
                    assetFragment = FundAssetFragment.Companion.newInstance(innerCode);
                }
                return assetFragment;
            case FUND_Dividend_distribution:
                if (fundKind == 1) {
                    if (noticeFragment == null) {
                        noticeFragment = FundNoticeFragment.Companion.create(innerCode);
                    }
                    return noticeFragment;
                } else {
                    if (distributionFragment == null) {
                        distributionFragment = FundDistributionFragment.Companion.newInstance(innerCode);
                    }
                    return distributionFragment;
                }


            case FUND_NOTICE:
                if (noticeFragment == null) {
                    noticeFragment = FundNoticeFragment.Companion.create(innerCode);
                }
                return noticeFragment;
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleRefreshBtn.setVisibility(View.GONE);
        titleNameView.setText("基金档案");
        innerCode = initRequest.getInnerCode();

        stockMark = initRequest.getStockMark();
        // Example: stockMark "20" yields the titles for profile, assets and notices, so getCount
        // returns 3.
        if ("20".equals(stockMark)) {
            fundKind = 1;
            tabTitles = new String[]{"概况&费率","资产配置","公告"};

        } else {
            fundKind = 0;
            tabTitles = new String[]{"概况&费率","资产配置","分红配送","公告"};
        }


        viewPager = (ViewPager) findViewById(R.id.pager);
        tabSegment = findViewById(R.id.tabs);


        tabSegment.setMode(1);
        tabSegment.setTypefaceProvider(new TabSegment.TabSegmentStyle() {
            @Override
            public boolean isSelectedBold() {
                return false;
            }

            @Override
            public boolean isUnselectedBold() {
                return true;
            }
        });
        Drawable indicator = ContextCompat.getDrawable(this, R.drawable.homepage_indicator_drawable);
        tabSegment.setIndicatorDrawable(indicator);
        tabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                super.onTabSelected(index);
                currentTabIndex = index;
            }

        });
        pagerAdapter = new FundPagerAdapter(getSupportFragmentManager());
        // A limit of 4 keeps every page alive once it has been created, since there are at most
        // four pages.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabSegment.setupWithViewPager(viewPager, true, false);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.subquote2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentColor = savedInstanceState.getInt("currentColor");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void updateViewData(final int requestID, String result) {
        super.updateViewData(requestID, result);

        try {

            // Result 217 goes to the fragment at currentTabIndex. Tab 3 receives nothing, and with
            // fundKind 1, tab 2 targets the distribution field.
            if (requestID == 217) {

                if (currentTabIndex == 0) {
                    profileFragment.updateViewData(requestID, result);

                } else if (currentTabIndex == 1) {
                    assetFragment.updateViewData(requestID, result);

                } else if (currentTabIndex == 2) {
                    distributionFragment.updateViewData(requestID, result);

                }

            } else if (requestID == 174) {
                noticeFragment.updateViewData(requestID, result);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
