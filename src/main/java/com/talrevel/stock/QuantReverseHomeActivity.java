/*
 * Home screen for the reversal feature. It requests a ranking as request 640 and, once a reply
 * parses, shows the header texts and a horizontal row of ranked stock cards. A ViewPager linked to
 * a TabLayout hosts three QuantReverseFragment pages, created for type codes "0", "1" and "2".
 * onCreate runs initView, initData and refreshData in that order. Every reply that reaches
 * updateViewData is also posted on EventBus as a CodeMessage, so any subscriber receives the raw
 * result. A sticky login event triggers a refresh while the activity is registered, between
 * onStart and onStop.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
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

/**
 * 功能介绍: 反转追击首页
 */
public class QuantReverseHomeActivity extends SystemBasicSubActivity{
    /**
     * Tab的标题
     */
    private static final String[] TAB_TITLES = {"短线", "中线", "长线"};
    private int currentTab = 0;
    View backButton;
    View helpButton;
    TextView titleName;
    View contentContainer;
    TextView columnTitle1, columnTitle2, columnTitle3;
    TextView updateTimeText;
    View searchLayout;
    LinearLayout columnContainer;
    View horizonLayout;
    private TabPagerAdapter pagerAdapter;
    private ViewPager pager;
    private QuantReverseFragment shortFragment;
    private QuantReverseFragment midFragment;
    private QuantReverseFragment longFragment;
    private LayoutInflater inflater;

    /**
     * Paging values sent with the ranking request; this class never changes them, so every request
     * asks for page 1 with size 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Last ranking response that parsed; it is replaced only when a reply parses to a non-null
     * object.
     */
    QuantReverseResponse response;
    List<QuantReverseItemData> rankList;
    /**
     * Help page address taken from the latest shown response; it stays null until the first
     * response is shown.
     */
    private String tipsUrl;

    /**
     * Queues request 640 with the user token and the paging values; the reply arrives in
     * updateViewData.
     */
    private void requestRankList() {
        List<KeyValueData> data = new ArrayList<KeyValueData>();
        data.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        data.add(new KeyValueData("pageIndex", pageIndex));
        data.add(new KeyValueData("pageSize", pageSize));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(640);
        requestContext.setKeyValueDatas(data);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    private void initData() {
        // The content stays hidden until showResponse makes it visible after the first parsed
        // reply.
        contentContainer.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an event name to QuantNavigator.noOp, then hands the current tipsUrl to
                // FundNavigator.openWebPage.
                QuantNavigator.noOp("pupil_help_click", "");
                FundNavigator.openWebPage("", tipsUrl);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens FundSearchActivity with a request context of type 102.
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setType(102);
                moveNextActivity(FundSearchActivity.class, requestContext);
            }
        });
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        horizonLayout = findViewById(R.id.horizonLayout);
        columnContainer = findViewById(R.id.hScrollView);
        searchLayout = findViewById(R.id.searchTitleLayout);
        updateTimeText = findViewById(R.id.tv_update_time);
        helpButton = findViewById(R.id.titlebar_innerhelp);
        backButton = findViewById(R.id.titlebar_innerback);
        titleName = findViewById(R.id.tv_titleName);
        contentContainer = findViewById(R.id.content_container);
        columnTitle1 = findViewById(R.id.tv_column_title1);
        columnTitle2 = findViewById(R.id.tv_column_title2);
        columnTitle3 = findViewById(R.id.tv_column_title3);

        this.pager = this.findViewById(R.id.pager);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        // Converts 4 dp to pixels for the screen density, for example 12 px at density 3.0, and
        // uses it as the gap between pages.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        this.pager.setPageMargin(dp);
        // Selecting page 1 and then page 0 leaves the pager on the first tab.
        this.pager.setCurrentItem(1);
        this.pager.setCurrentItem(0);
        // An offscreen limit of 3 is at least the page count, so all three fragments stay
        // attached.
        this.pager.setOffscreenPageLimit(3);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("短线"));
        tabLayout.addTab(tabLayout.newTab().setText("中线"));
        tabLayout.addTab(tabLayout.newTab().setText("长线"));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the three tabs
        // added above are replaced by tabs taken from TAB_TITLES.
        tabLayout.setupWithViewPager(pager);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void fillRankList() {
        if (!StringUtils2.isEmptyList(rankList)) {
            horizonLayout.setVisibility(View.VISIBLE);
            columnContainer.removeAllViews();
            for (int i = 0; i < rankList.size(); i++) {
                final QuantReverseItemData item = rankList.get(i);
                View itemView = inflater.inflate(R.layout.item_quant_reverse_home_gold, null);
                // Each card is followed by a 10 dp spacer, the first card is preceded by a 15 dp
                // spacer, and the last card's spacer is widened to 15 dp; with a single item the i
                // == 0 branch wins, so its trailing spacer stays at 10 dp.
                TextView view10dp = new TextView(this);
                view10dp.setWidth(DeviceInfo.dpToPx(10, this));
                TextView titleTV = itemView.findViewById(R.id.tv_title);
                TextView titleFlag = itemView.findViewById(R.id.tv_title_flag);
                TextView rateTV = itemView.findViewById(R.id.tv_updownrate);
                TextView rateDescTV = itemView.findViewById(R.id.tv_price_title);
                TextView descTV = itemView.findViewById(R.id.tv_price);
                rateDescTV.setText("信号时间");
                titleTV.setText(item.getStockName());
                rateTV.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getRatio(), "%", 14));
                descTV.setText(item.getSignalTime());
                if (i == 0) {
                    TextView view15dp = new TextView(this);
                    view15dp.setWidth(DeviceInfo.dpToPx(15, this));
                    columnContainer.addView(view15dp);
                } else if (i == rankList.size() - 1) {
                    view10dp.setWidth(DeviceInfo.dpToPx(15, this));
                }

                titleFlag.setText(item.getTypeName());

                // The flag background follows the item type: "0" gives C12, "1" gives C15 and "2"
                // gives C13, and any other type keeps the layout's own background.
                if ("0".equals(item.getType())) {
                    titleFlag.setBackgroundColor(getResColor(R.color.C12));
                } else if ("1".equals(item.getType())) {
                    titleFlag.setBackgroundColor(getResColor(R.color.C15));
                } else if ("2".equals(item.getType())) {
                    titleFlag.setBackgroundColor(getResColor(R.color.C13));
                }
                columnContainer.addView(itemView);
                columnContainer.addView(view10dp);

                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A card opens the stock only when the item has a non-empty market.
                        if(!StringUtils2.isEmpty(item.getMarket())){
                            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());
                        }
                    }
                });
            }
        } else {
            horizonLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the content visible, stores the help URL and the ranking list, and fills the headers
     * with the slogan in parentheses. It also sets a two-line title whose slogan line is
     * highlighted with colour C4 and size 10, then rebuilds the cards.
     */
    private void showResponse(QuantReverseResponse response) {
        contentContainer.setVisibility(View.VISIBLE);
        tipsUrl = response.getTipsUrl();
        rankList = response.getRankTop();
        columnTitle1.setText(response.getTopName());
        columnTitle2.setText(response.getTitle());
        columnTitle3.setText("(" + response.getSlogon() + ")");
        titleName.setText(QuoteFormatter.highlightSubstring("反转追击" + "\n" + response.getSlogon(), response.getSlogon(), R.color.C4, 10));
        fillRankList();
    }

    /**
     * Because the event is sticky, a login posted before registration is still delivered when the
     * activity registers; removing it after the refresh stops it firing again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLogIn(UserLoginEvent event) {
        refreshData();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the period
        // when the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理请求返回的数据
     *
     * @param requestId 返回的 requestId
     * @param result    返回结果
     */
    @Override
    protected void updateViewData(int requestId, String result) {
        // The base handler runs and the result is posted before the id check, so replies for every
        // request id are broadcast, including empty ones.
        super.updateViewData(requestId, result);
        EventBus.getDefault().post(new CodeMessage(requestId, result));
        if (requestId == 640) {
            // An empty or unparsable reply leaves the shown content unchanged.
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            QuantReverseResponse responseItem = JsonParser.fromJson(result, QuantReverseResponse.class);
            if (responseItem == null) {
                return;
            }
            response = responseItem;
            showResponse(response);
        }
    }

    /**
     * 加载页面布局
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_reverse_home);
    }

    /**
     * 进行网络请求，刷新数据
     */
    @Override
    protected void refreshData() {
        requestRankList();
    }

    /**
     * Creates each tab's fragment lazily and caches it, passing "0", "1" or "2"; any index outside
     * 0 to 2 returns null.
     */
    private Fragment setTabSelection(int index) {
        switch (index) {
            case 0:
                if (shortFragment == null) {
                    shortFragment = QuantReverseFragment.newInstance("0");
                }
                return shortFragment;
            case 1:
                if (midFragment == null) {
                    midFragment = QuantReverseFragment.newInstance("1");
                }
                return midFragment;
            case 2:
                if (longFragment == null) {
                    longFragment = QuantReverseFragment.newInstance("2");
                }
                return longFragment;
            default:
                return null;
        }
    }

    /**
     * Pages come from setTabSelection and titles from TAB_TITLES, so the adapter always reports
     * three pages.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
