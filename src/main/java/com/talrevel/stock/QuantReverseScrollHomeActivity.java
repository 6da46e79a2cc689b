/*
 * Hosts a scrolling screen for a reversal-signal stock list. It requests ranking data (request
 * 640) and binds it into a header. The header has a title with the update time, subscribe and
 * unsubscribe buttons, and a horizontal strip of top-ranked stocks. Below sit three fragment tabs,
 * driven both by a hand-built title row and by a ViewPager with a sliding tab strip. Subscription
 * changes go out as request 649, and a success reply triggers a fresh 640 request. onCreate must
 * run initView, then initTabTitles, then initData, before any fragment is selected or data is
 * requested, because each step uses views or fields set by the previous one.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantReverseItemData;
import com.talrevel.stock.data.entity.QuantReverseResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.QuantNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import app.color.QuoteFormatter;
import app.model.CodeMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import json2.JsonParser;
import trade.QuantReverseFragment;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class QuantReverseScrollHomeActivity extends SystemBasicScrollActivity {

    private static final String[] TAB_TITLES = new String[]{"短线", "中线", "长线"};

    TextView titleNameView, updateTimeView, columnTitle1, columnTitle2, columnTitle3;
    View contentContainer, backButton, helpButton, searchLayout, horizonLayout;
    private Button subscribeBtn, unsubscribeBtn;
    LinearLayout hScrollContainer;
    /**
     * Holds the last parsed 640 reply; it stays null until the first non-empty, parseable result
     * arrives.
     */
    QuantReverseResponse response;
    List<QuantReverseItemData> rankTopItems;
    private String tipsUrl;
    /**
     * Filled by initTabTitles with the ids given to each tab view and its bottom line, so
     * setSelectedForMarket can find them again by id.
     */
    private int[] tabViewIds;
    private int[] tabLineIds;
    private String[] tabNames;
    private LinearLayout tabTitleLayout;
    private LayoutInflater inflater;
    private View mockSubscribeBtn;
    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Written by PageChangeListener whenever the ViewPager changes page.
     */
    private int currentPage = 0;
    private TabPagerAdapter pagerAdapter;
    private FrameLayout contentHolder;
    private FragmentManager fragmentManager;
    /**
     * Sent unchanged with every 640 request, so each refresh asks for page 1 with 10 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int tabBackgroundColor = 0xFFF4F5F6;
    /**
     * Starts as a bare placeholder so the first selectTab has something to hide; after that it is
     * always the fragment last shown in the content frame.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Indexed by tab position 0 to 2; entries can be null after a restore when no fragment with
     * that tag was found.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Index of the tab shown in the content frame, saved and restored under the key
     * "STATE_FRAGMENT_SHOW".
     */
    private int selectedTab = 0;
    private QuantReverseFragment firstTabFragment, secondTabFragment, thirdTabFragment;
    private final String[] mTabTitles = new String[]{"短线", "中线", "长线"};

    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_reverse_scroll);
    }

    /**
     * Every reply, whatever its id, first ends the refresh state and is re-posted on EventBus as a
     * CodeMessage so other subscribers see it. After that only ids 640 and 649 are handled here.
     */
    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        setEnd();
        refreshComplete();
        EventBus.getDefault().post(new CodeMessage(requestId, result));
        // An empty or unparseable 640 result returns early, leaving the old header and the hidden
        // or visible container exactly as they were.
        if (requestId == 640) {
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            QuantReverseResponse response = JsonParser.parse(result, QuantReverseResponse.class);
            if (response == null) {
                return;
            }
            this.response = response;
            bindResponse(response);
        } else if (requestId == 649){
            if (StringUtils2.isEmpty(result))
                return;
            CommResponse response = JsonParser.parse(result, CommResponse.class);
            if (response == null) return;
            // Only a result of "1" counts as success; then the data is re-requested so
            // bindResponse can swap the subscribe and unsubscribe buttons.
            if (TextUtils.equals(response.getResult(),"1")) {
                ToastTool.showToast(""+response.getMessage());
                // 刷新数据
                refreshData();
            } else {
                ToastTool.showToast(""+response.getMessage());
            }
        }
    }

    /**
     * Sets up all views and the pager, so it must run before initTabTitles (which needs inflater)
     * and initData (which sets listeners on these views).
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        // DeviceInfo.getRemainingHeight is given 44 and this activity, and its result becomes the
        // fixed height of the pull-to-refresh view.
        pullRefreshView.getLayoutParams().height = DeviceInfo.getRemainingHeight(44, this);
        // The header content is inflated without a parent and added to the scroll view. Once it is
        // added, later findViewById calls on the activity can reach its children as well.
        View contentView = LayoutInflater.from(this).inflate(R.layout.quant_reverse_scroll_content, null);
        scrollView.addView(contentView);

        subscribeBtn = (Button) findViewById(R.id.subScribeBtn);
        unsubscribeBtn = (Button) contentView.findViewById(R.id.unScribeBtn);
        mockSubscribeBtn = contentView.findViewById(R.id.mockScribeBtn);

        horizonLayout = findViewById(R.id.horizonLayout);
        hScrollContainer = (LinearLayout) findViewById(R.id.hScrollView);
        searchLayout = findViewById(R.id.searchTitleLayout);
        updateTimeView = findViewById(R.id.tv_update_time);
        helpButton = findViewById(R.id.titlebar_innerhelp);
        backButton = findViewById(R.id.titlebar_innerback);
        titleNameView = findViewById(R.id.tv_titleName);
        contentContainer = findViewById(R.id.content_container);

        columnTitle1 = findViewById(R.id.tv_column_title1);
        columnTitle2 = findViewById(R.id.tv_column_title2);
        columnTitle3 = findViewById(R.id.tv_column_title3);

        //tab
        tabTitleLayout = (LinearLayout) findViewById(R.id.viewTitleLayout);
        contentHolder = (FrameLayout) findViewById(R.id.contentFrame);

        fragmentManager = getSupportFragmentManager();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager() );
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the current screen; for example, at a density of 2.0 this
        // gives 8 pixels between pages.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabStrip.setViewPager(pager);
        tabStrip.setBackgroundColor(tabBackgroundColor);
        // Moves to page 1 and then back to 0, so the pager ends on the first page.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        tabStrip.setOnPageChangeListener(new PageChangeListener());
        // A limit of 3 is at least the three pages the adapter offers, so every page stays in
        // memory once built.
        pager.setOffscreenPageLimit(3);
    }

    /**
     * Only the selected position matters here; it is stored in currentPage, and the scroll
     * callbacks do nothing.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Fills tabFragments with the three fragments cached by setTabSelection, in tab order, so
     * index i always holds the fragment for tab i.
     */
    private void addTabFragments() {
        tabFragments.clear();
        tabFragments.add(setTabSelection(0));
        tabFragments.add(setTabSelection(1));
        tabFragments.add(setTabSelection(2));
    }

    @Override
    protected void refreshData() {
        requestQuantReverse();
    }

    /**
     * Queues request 640 with the user token and the fixed paging values; the reply comes back
     * through updateViewData.
     */
    private void requestQuantReverse() {
        List<KeyValueData> kvs = new ArrayList<>();
        kvs.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        kvs.add(new KeyValueData("pageIndex", pageIndex));
        kvs.add(new KeyValueData("pageSize", pageSize));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(640);
        activityRequestContext.setKeyValueDatas(kvs);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Hides the data area until the first 640 reply arrives and wires the title bar, search and
     * subscription buttons.
     */
    private void initData() {
        contentContainer.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tipsUrl stays null until a 640 reply has been bound, so a help tap before that
                // passes null.
                QuantNavigator.noOp("pupil_help_click", "");
                FundNavigator.openWebPage("", tipsUrl);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens fund search with request type 103.
                ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
                mActivityRequestContext.setType(103);
                moveNextActivity(FundSearchActivity.class,
                        mActivityRequestContext);
            }
        });
        subscribeBtn.setOnClickListener(view->onSubscribeClick(view));
        unsubscribeBtn.setOnClickListener(view->onUnsubscribeClick(view));
    }

    private void onSubscribeClick(View view) {
        requestSubscribe(true);
    }

    private void onUnsubscribeClick(View view) {
        requestSubscribe(false);
    }

    /**
     * Runs only with a non-null parsed reply; it makes the content visible and stores tipsUrl and
     * rankTopItems for later clicks and for populateRankTop.
     */
    private void bindResponse(QuantReverseResponse response) {
        contentContainer.setVisibility(View.VISIBLE);
        tipsUrl = response.getTipsUrl();
        rankTopItems = response.getRankTop();
        columnTitle1.setText(response.getTopName());
        columnTitle2.setText(response.getTitle());
        // The slogan is wrapped in parentheses, so a null slogan shows as the text "(null)".
        columnTitle3.setText("("+response.getSlogon()+")");
        // Without an update time the title is the plain title text. Otherwise the update time goes
        // on a second line, and it is passed to QuoteFormatter.highlightSubstring with color C4
        // and size 10.
        if (StringUtils2.isEmpty(response.getUpdateTime())) {
            titleNameView.setText("反转追击");
        } else {
            String title = "反转追击"+"\n"+response.getUpdateTime();
            titleNameView.setText(QuoteFormatter.highlightSubstring(title, response.getUpdateTime(), R.color.C4, 10));
        }
        // A subscribe flag of "1" shows only the unsubscribe button. Any other value, including
        // null, shows the subscribe button and its companion view instead.
        if (TextUtils.equals("1",response.getIsSubscribe())){
            subscribeBtn.setVisibility(View.GONE);
            mockSubscribeBtn.setVisibility(View.GONE);
            unsubscribeBtn.setVisibility(View.VISIBLE);
        } else {
            subscribeBtn.setVisibility(View.VISIBLE);
            mockSubscribeBtn.setVisibility(View.VISIBLE);
            unsubscribeBtn.setVisibility(View.GONE);
        }
        populateRankTop();
    }

    /**
     * Rebuilds the horizontal strip from rankTopItems. An empty or null list hides the strip.
     * Otherwise each item is added followed by a spacer, with wider spacers at the ends. For
     * example, three items give seven children: a 15 dp pad, item 0, a 10 dp spacer, item 1, a 10
     * dp spacer, item 2, and a 15 dp spacer.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void populateRankTop() {
        if (StringUtils2.isEmptyList(rankTopItems)) {
            horizonLayout.setVisibility(View.GONE);
            return;
        } else {
            horizonLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated refreshes from adding the items again after the old
            // ones.
            hScrollContainer.removeAllViews();
        }
        for (int i = 0; i < rankTopItems.size(); i++) {
            QuantReverseItemData item = rankTopItems.get(i);
            View itemView = inflater.inflate(R.layout.item_quant_reverse_home_gold,  null);
            TextView emptyPaddingView = new TextView(this);
            emptyPaddingView.setWidth(DeviceInfo.dpToPx(10, this));
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tv_title_tag = (TextView) itemView.findViewById(R.id.tv_title_flag);
            TextView updownrate = (TextView) itemView.findViewById(R.id.tv_updownrate);
            TextView pricetitle_tv = (TextView) itemView.findViewById(R.id.tv_price_title);
            TextView priceInfo = (TextView) itemView.findViewById(R.id.tv_price);
            pricetitle_tv.setText("信号时间");
            titleView.setText(item.getStockName());
            updownrate.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getRatio(),"%",14));
            priceInfo.setText(item.getSignalTime());
            // Because this is an else-if, a single-item list gets the 15 dp left pad but keeps a
            // 10 dp trailing spacer.
            if (i == 0) { // 第一个前面增加view
                TextView leftPadding = new TextView(this);
                leftPadding.setWidth(DeviceInfo.dpToPx(15, this));
                hScrollContainer.addView(leftPadding);
            } else if (i == rankTopItems.size() - 1) { // 最后一个后面增加view
                emptyPaddingView.setWidth(DeviceInfo.dpToPx(15, this));
            }
            tv_title_tag.setText(item.getTypeName());
            // 背景颜色
            if ("0".equals(item.getType())) {
                tv_title_tag.setBackgroundColor(getResColor(R.color.C12));
            } else if ("1".equals(item.getType())) {
                tv_title_tag.setBackgroundColor(getResColor(R.color.C15));
            } else if ("2".equals(item.getType())){
                tv_title_tag.setBackgroundColor(getResColor(R.color.C13));
            }
            hScrollContainer.addView(itemView);
            hScrollContainer.addView(emptyPaddingView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an item opens its detail only when the item has a market; the market
                    // also supplies the type code passed along with it.
                    if (!StringUtils2.isEmpty(item.getMarket()))
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());

                }
            });
        }
    }

    /**
     * Builds one equally weighted title view per entry in mTabTitles and marks tab 0 as selected.
     */
    private void initTabTitles() {
        tabNames = mTabTitles;
        if (tabNames == null) return;
        tabTitleLayout.removeAllViews();
        this.tabViewIds = new int[tabNames.length];
        this.tabLineIds = new int[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            View view = inflater.inflate(R.layout.item_quoteinfo_title, null);
            View bottomLine = view.findViewById(R.id.bottomLine);
            TextView btnText = (TextView) view.findViewById(R.id.btnText);
            bottomLine.setBackgroundColor(getResColor(R.color.C12));
            btnText.setTextColor(getResColor(R.color.C4));

            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            view.setLayoutParams(params);
            // Tab views get ids 0, 1 and 2 and their bottom lines get 10, 11 and 12, so
            // tabClickListener can treat a clicked view's id as the tab index.
            view.setId(i);
            bottomLine.setId(i + 10);
            this.tabViewIds[i] = view.getId();
            this.tabLineIds[i] = bottomLine.getId();
            view.setOnClickListener(tabClickListener);
            btnText.setText(tabNames[i]);
            tabTitleLayout.addView(view);
        }

        setSelectedForMarket(this, 0, tabViewIds, tabLineIds);

    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            setSelectedForMarket(QuantReverseScrollHomeActivity.this, id, tabViewIds, tabLineIds);
            if (id == 0) {
                contentHolder.setVisibility(View.VISIBLE);
                selectTab(0);
            } else if (id == 1) {
                contentHolder.setVisibility(View.VISIBLE);
                selectTab(1);
            } else if (id == 2) {
                contentHolder.setVisibility(View.VISIBLE);
                selectTab(2);
            }
        }
    };

    /**
     * Used after recreation: in one transaction it shows the saved tab's fragment, hides the
     * others and skips null entries.
     */
    private void restoreTabFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == selectedTab) {
                if (tabFragments != null && tabFragments.get(i) != null)
                    transaction.show(tabFragments.get(i));
            } else {
                if (tabFragments != null && tabFragments.get(i) != null)
                    transaction.hide(tabFragments.get(i));
            }
        }
        transaction.commit();
        // tabFragments.get(selectedTab) may be null here when no fragment with that tag was found.
        currentFragment = tabFragments.get(selectedTab);
    }

    /**
     * Looks each tab view and line up by id in the activity, so it needs the id arrays from
     * initTabTitles and attached views. The chosen index gets a visible line and color C1; every
     * other index gets a hidden line and color C4.
     */
    public static void setSelectedForMarket(Activity activity, int position, int[] tabViewIds, int[] tabLineIds) {
        for (int i = 0; i < tabViewIds.length; i++) {
            View view = activity.findViewById(tabViewIds[i]);
            TextView btnText = (TextView) view.findViewById(R.id.btnText);
            if (position == i) { // 选中状态
                activity.findViewById(tabLineIds[i]).setVisibility(View.VISIBLE);
                btnText.setTextColor(activity.getResources().getColor(R.color.C1));
            } else {
                btnText.setTextColor(activity.getResources().getColor(R.color.C4));
                activity.findViewById(tabLineIds[i]).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the content frame to one tab in a single transaction. It hides the previous
     * fragment, then adds the chosen one if it is not yet added or shows it if it is.
     */
    private void selectTab(int selectedTab) {
        this.selectedTab = selectedTab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding currentFragment first keeps only one tab fragment visible in the shared frame.
        if (currentFragment != null) transaction.hide(currentFragment);
        Fragment showFragment = tabFragments.get(this.selectedTab);
        // A null entry, such as one left by a restore that found no tagged fragment, is filled
        // from setTabSelection's cache.
        if (showFragment == null) {
            showFragment = setTabSelection(this.selectedTab);
            tabFragments.set(this.selectedTab, showFragment);
        }
        if (!tabFragments.isEmpty()) {
            // The tag is the tab index as a string ("0", "1", "2"), and onCreate uses the same
            // tags to find the fragments again after recreation.
            if ((showFragment != null) && (!showFragment.isAdded())) {
                transaction.add(
                        R.id.contentFrame, showFragment,
                        String.valueOf(this.selectedTab));
            } else {
                transaction.show(showFragment);
            }
        } else {
            transaction.add(R.id.contentFrame, showFragment,
                    String.valueOf(this.selectedTab));
        }
        currentFragment = showFragment;
        transaction.commit();
    }

    /**
     * One instance is cached per position and reused on later calls, so tabFragments keeps the
     * same fragments. Positions outside 0 to 2 return null.
     */
    private Fragment setTabSelection(int position) {
        Fragment selectFragment = null;
        // Each tab fragment gets its own position as a string argument, "0", "1" or "2".
        switch (position) {
            case 0:
                if (firstTabFragment == null) selectFragment = QuantReverseFragment.newInstance("0");
                else selectFragment = firstTabFragment;
                firstTabFragment = (QuantReverseFragment) selectFragment;
                break;
            case 1:
                if (secondTabFragment == null) selectFragment = QuantReverseFragment.newInstance("1");
                else selectFragment = secondTabFragment;
                secondTabFragment = (QuantReverseFragment) selectFragment;
                break;
            case 2:
                if (thirdTabFragment == null) selectFragment = QuantReverseFragment.newInstance("2");
                else selectFragment = thirdTabFragment;
                thirdTabFragment = (QuantReverseFragment) selectFragment;
                break;
        }

        return selectFragment;
    }

    /**
     * Backs the ViewPager and tab strip with three pages titled from TAB_TITLES; positions come
     * from the pager, so they run from 0 to 2.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // This builds a new instance, separate from the ones setTabSelection caches for the
            // content frame.
            return QuantReverseFragment.newInstance(String.valueOf(position));
        }

    }

    /**
     * On a fresh start the cached fragments fill tabFragments. After recreation the fragments are
     * found by their tags and the saved tab is shown. Both paths then show tab 0 and request data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTabTitles();
        initData();
        // Rebuilds the list from fragments the FragmentManager re-attached under tags "0" to "2",
        // so it does not create duplicates over them.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("STATE_FRAGMENT_SHOW",
                    0);
            tabFragments.clear();
            tabFragments.add(fragmentManager.findFragmentByTag(
                    String.valueOf( 0)));
            tabFragments.add(fragmentManager.findFragmentByTag(
                    String.valueOf( 1)));
            tabFragments.add(fragmentManager.findFragmentByTag(
                    String.valueOf( 2)));
            restoreTabFragments();
        } else {
            addTabFragments();
        }
        // selectTab(0) runs after either path, so tab 0 is the one left visible, and the title row
        // highlight set in initTabTitles matches it.
        contentHolder.setVisibility(View.VISIBLE);
        selectTab(0);
        refreshData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the content frame's tab so onCreate can restore which fragment was shown.
        outState.putInt("STATE_FRAGMENT_SHOW", selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /** 请求订阅 */
    private void requestSubscribe(boolean isSubscribe){
        // Returns early, sending nothing, when UserSession.checkLoginOrBind returns true.
        if (UserSession.checkLoginOrBind(this))
            return;
        List<KeyValueData> kvs = new ArrayList<>();
        kvs.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        // The state value is inverted from the flag: subscribing sends "0" and unsubscribing sends
        // "1".
        kvs.add(new KeyValueData("state", isSubscribe ? "0" : "1"));
        ActivityRequestContext reqContext = new ActivityRequestContext();
        reqContext.setRequestID(649);
        reqContext.setKeyValueDatas(kvs);
        addRequestToRequestCache(reqContext);
    }

    /**
     * Registering in onStart and unregistering in onStop limits login events to the time the
     * activity is visible.
     */
    @Override
    public void onStart(){
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the event is sticky, a login posted while the activity was stopped is delivered on
     * the next register in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(UserLoginEvent event) {
        refreshData();
        // Removing the sticky event after refreshing keeps the same login from triggering another
        // refresh on a later onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
