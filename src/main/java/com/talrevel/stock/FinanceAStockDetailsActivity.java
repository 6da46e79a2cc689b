/*
 * Shows one stock's detailed financial statement, of the report kind held in type and the
 * reporting period held in timeType, as swipeable pages. onCreate runs initView, then initData,
 * which reads the launch request and builds the period tabs, then refreshData, which queues a
 * request whose ID (426, 427 or 428) depends on the report kind. updateViewData parses the
 * matching reply and rebuilds pages and pageTitles, two parallel lists that PageAdapter and the
 * dot indicator both read. Picking another period tab stores the new timeType, clears every
 * fragment and reopens the view through AppNavigator.openFinanceDetail. onNewIntent re-reads the
 * request and fetches again.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FinanceAStockDetailsResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;

import app.ui2.AppLog;
import json2.JsonParser;
import trade.FinanceDetailsFragment;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chosen report kind and period, and the page list that each reply rebuilds.
 */
public class FinanceAStockDetailsActivity extends SystemBasicSubActivity {
    RadioGroup dotIndexGroup;
    /**
     * Indexed by type to build page titles. Each multi-column reply appends a column label in
     * parentheses.
     */
    String[] reportNames = {"利润表", "资产负债表", "现金流量表"};
    /**
     * The index into this array is the timeType value, the RadioButton id in buildTimeTabs and the
     * "type" parameter of the request.
     */
    String[] timeTypeNames = {"最新", "年报", "中报", "一季报", "三季报"};
    private String title;
    private int type;//0利润表，1资产负债表，2现金流量表
    private int timeType;//0最新，1年报，2中报, 3一季报，4三季报
    /**
     * pages and pageTitles are filled together, one entry each per page, so equal indexes always
     * describe the same page.
     */
    List<FinanceDetailsFragment> pages;
    List<String> pageTitles;
    RadioGroup timeTypeGroup;
    /**
     * Reset to 0 on every reply and updated by PageChangeListener when the user swipes.
     */
    private int currentPage = 0;

    /**
     * Removes every fragment held by the support FragmentManager, then reopens the detail view
     * with the current type, timeType, innerCode and title.
     */
    private void reloadFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state has been saved, where a plain commit would throw IllegalStateException.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }

        AppNavigator.openFinanceDetail(type,timeType, innerCode,title);
    }

    /**
     * Rebuilds one 6dp dot per page title, colors the selected dot red and shows that page's title
     * in the title bar. It runs after each reply and on each page change.
     */
    private void buildDotIndicator(int selected) {
        dotIndexGroup.removeAllViews();
        for (int i = 0; i < pageTitles.size(); i++) {
            RadioButton bt = new RadioButton(this);
            bt.setPadding(0, 0, 0, 0);
            RadioGroup.LayoutParams layouParams = new RadioGroup.LayoutParams(DeviceInfo.dpToPx(6, this), DeviceInfo.dpToPx(6, this));
            layouParams.setMargins(DeviceInfo.dpToPx(6, this), DeviceInfo.dpToPx(4, this), 0, 0);
            // The first dot gets no left margin, so the row starts flush and the other dots sit
            // 6dp apart.
            if (i == 0) {
                layouParams.setMargins(0, DeviceInfo.dpToPx(4, this), 0, 0);
            }
            bt.setLayoutParams(layouParams);
            bt.setGravity(Gravity.CENTER);
            // The background is later cast to GradientDrawable to recolor it, so this shape
            // resource must inflate to that class or the cast throws.
            bt.setBackgroundResource(R.drawable.shape_base_rounded);
            if(selected == i) {
                titleNameView.setText(pageTitles.get(selected));
                ((GradientDrawable) bt.getBackground()).setColor(getResColor(R.color.hot_red));
                bt.setChecked(true);
            } else {
                ((GradientDrawable) bt.getBackground()).setColor(getResColor(R.color.color_normal_bg));
                bt.setChecked(false);
            }
            // The dot's id equals its page index.
            bt.setId(i);
            bt.setText(pageTitles.get(i));
            dotIndexGroup.addView(bt);
            // Recolors the dot whenever its checked state flips.
            bt.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        titleNameView.setText(pageTitles.get(selected));
                        ((GradientDrawable) compoundButton.getBackground()).setColor(getResColor(R.color.hot_red));
                    } else {
                        ((GradientDrawable) compoundButton.getBackground()).setColor(getResColor(R.color.color_normal_bg));
                    }
                }
            });
        }
    }

    /**
     * Copies the title, code, period and report kind from initRequest. The local type is clamped
     * before it is stored in the field, so a request type of 7 becomes 0.
     */
    private void initData() {
        titleRefreshBtn.setVisibility(View.GONE);
        title = initRequest.getTitle();
        innerCode = initRequest.getInnerCode();
        timeType = initRequest.getTimeType();
        int type = initRequest.getType();
        if(type > reportNames.length) {
            type = 0;
        }
        this.type = type;
        // The tabs are rebuilt here, so a new request also moves the highlight to its period.
        buildTimeTabs(timeType);
    }

    private void initView() {
        dotIndexGroup = findViewById(R.id.rg_dot_index);
        timeTypeGroup = findViewById(R.id.rg_time_type);
    }

    /**
     * Adds one weight-1 button per period name, each followed by a 1px divider, so the group holds
     * button/divider pairs. The selected button is red with white text and the rest are gray with
     * black text.
     */
    private void buildTimeTabs(int selected) {
        timeTypeGroup.removeAllViews();
        for (int i = 0; i < timeTypeNames.length; i++) {
            RadioButton bt = new RadioButton(this);
            // Hides the radio circle so the button looks like a tab.
            bt.setButtonDrawable(android.R.color.transparent);
            bt.setPadding(15, 15, 15, 15);
            bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bt.setGravity(Gravity.CENTER);
            if (selected == i) {
                bt.setBackgroundColor(getResColor(R.color.color_standard_red));
                bt.setTextColor(getResColor(R.color.white));
                // The button is checked before its listener is attached, so building the tabs
                // never triggers reloadFragments.
                bt.setChecked(true);
            } else {
                bt.setBackgroundColor(getResColor(R.color.gray_f2));
                bt.setTextColor(getResColor(R.color.black));
                bt.setChecked(false);
            }
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            bt.setLayoutParams(lp);
            // The listener writes this id straight back into timeType.
            bt.setId(i);
            bt.setText(timeTypeNames[i]);
            timeTypeGroup.addView(bt);

            // 添加分割线
            View divider = new View(this);
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
            divider.setLayoutParams(dividerLayoutParams);
            divider.setBackgroundColor(getResColor(R.color.b_color_new_line));
            timeTypeGroup.addView(divider);
            // When a tab becomes checked, it restyles itself, sets timeType to its id and calls
            // reloadFragments. The tab that loses the check returns to gray.
            bt.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        compoundButton.setBackgroundColor(getResColor(R.color.color_standard_red));
                        compoundButton.setTextColor(getResColor(R.color.white));
                        timeType = compoundButton.getId();
                        reloadFragments();
                    } else {
                        compoundButton.setBackgroundColor(getResColor(R.color.gray_f2));
                        compoundButton.setTextColor(getResColor(R.color.black));
                    }
                }
            });
        }
    }

    /**
     * Sends two parameters, "code" (innerCode) and "type" (the period index), and picks the
     * request ID from the report kind: 0→426, 1→427, 2→428. updateViewData accepts only these
     * three IDs.
     */
    protected void requestFinanceData() {
        ActivityRequestContext atr = new ActivityRequestContext();
        List<KeyValueData> keyValueDataList = new ArrayList<KeyValueData>();
        KeyValueData data = new KeyValueData("code", innerCode);
        keyValueDataList.add(data);
        data = new KeyValueData("type", timeType);
        keyValueDataList.add(data);
        switch (type) {
            case 0:
                atr.setRequestID(426);
                break;
            case 1:
                atr.setRequestID(427);
                break;
            case 2:
                atr.setRequestID(428);
                break;
        }
        atr.setKeyValueDatas(keyValueDataList);
        addRequestToRequestCache(atr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData's buildTimeTabs uses timeTypeGroup.
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // When the new intent carries a request, it is queued as is. initData then replaces the
        // activity's fields from it, and refreshData sends the finance request.
        initRequest = (ActivityRequestContext) bundle.getSerializable("initRequest");
        if (initRequest != null) {
            addRequestToRequestCache(initRequest);
        }
        initData();
        refreshData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void refreshData() {
        requestFinanceData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.finance_astock_details);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void updateViewData(int unm, final String txt) {
        super.updateViewData(unm, txt);
        // Replies other than the three finance requests are left to the superclass.
        if (unm != 426 &&
                unm != 427 &&
                unm != 428) {
            return;
        }
        FinanceAStockDetailsResponse data = JsonParser.parse(txt, FinanceAStockDetailsResponse.class);
        // An unparseable reply leaves the pages already shown in place.
        if (data == null) {
            return;
        }
        pages = new ArrayList<>();
        pageTitles = new ArrayList<>();
        // 当前显示的页面 默认0
        currentPage = 0;
        // If the reply has no name list or no value list, a single placeholder fragment is added
        // with a null payload and the bare report name as its title.
        if (StringUtils2.isEmpty(data.getNamelist()) || StringUtils2.isEmpty(data.getVallist())) {
            pages.add(new FinanceDetailsFragment(this, currentPage, unm, null));
            pageTitles.add(reportNames[type]);
        } else {
            for (int i = 0; i < data.getVallist().size(); i++) {
                // Each value column gets its own fragment, which receives its index, the request
                // ID and the full reply text.
                pages.add(new FinanceDetailsFragment(this, i, unm, txt));
                // The title is the report name followed by the first cell of that column, so each
                // column's list needs at least one element.
                pageTitles.add(reportNames[type] + "(" + data.getVallist().get(i).getList().get(0) + ")");
            }
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // A new adapter is set on every reply, so the pager always reflects the latest lists.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        // Converts a 4dp page gap to pixels for the current display density.
        viewPager.setPageMargin((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics()));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(currentPage);
        // Dots appear only when there is more than one page. INVISIBLE keeps their space in the
        // layout, so the pager does not shift.
        if(null != pageTitles && pageTitles.size() > 1) {
            dotIndexGroup.setVisibility(View.VISIBLE);
        } else {
            dotIndexGroup.setVisibility(View.INVISIBLE);
        }
        buildDotIndicator(currentPage);
    }

    /**
     * Serves pages straight from the activity's lists. getCount uses pageTitles, which stays the
     * same length as pages because both are appended together.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }

    /**
     * Only page selection matters here: it records the page and rebuilds the dots, which also
     * updates the title bar.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            AppLog.logDebugTagged("onPageSelected", "onPageSelected " + position);
            buildDotIndicator(position);
        }
    }
}
