/*
 * Shows derivative lists for one stock as pager tabs chosen by its market code: warrants, ETF
 * lists, or both. onCreate reads the stock fields and the preferred tab from the intent, then
 * initView picks titles and fragments for that market. With one page it hides the segmented tab
 * and shows a plain title; with several it binds the tab to the pager. The static startActivity
 * overloads write the extras that onCreate reads.
 */
package com.talrevel.stock.hkus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

import java.util.Arrays;

import market.stocklist.MarketStockListFragment;
import pager.FragmentListAdapter;
import trade.RankingFragment;
import trade.WarrantHomeFragment;

/**
 * 描述：热点衍生品页面
 */
public class HotspotDerivativesActivity extends SystemBasicSubActivity implements View.OnClickListener {
    /**
     * Intent extra for the preferred tab; FRAGMENT_STOCK_ETF selects the second tab when two are
     * shown.
     */
    public static final String BUNDLE_STRATEGY_LIST_TYPE = "bundle_strategy_list_type";
    public static final int FRAGMENT_STOCK_DEFALUT = 0;
    public static final int FRAGMENT_STOCK_LUN_ZHENG = 1;// 轮证
    public static final int FRAGMENT_STOCK_ETF = 2; //ETF
    /**
     * Defaults to the default type, so a launch without the extra opens on the first tab.
     */
    private int strategyListType = FRAGMENT_STOCK_DEFALUT;
    private String stockCode;
    private String innerCode;
    private String stockMarket;
    private String stockName;

    private ImageButton backButton;
    private SegmentedTab segmentedTab;
    private ViewPager viewPager;
    private TextView titleView;

    /**
     * True when the market extra is non-empty; a missing or empty market leaves the page without
     * tabs.
     */
    private boolean hasStockMarket() {
        return !TextUtils.isEmpty(stockMarket);
    }

    private void initView() {
        backButton = findViewById(R.id.titleBack);
        segmentedTab = findViewById(R.id.segmentedTab);
        viewPager = findViewById(R.id.viewpager);
        titleView = findViewById(com.talrevel.stock.R.id.title);

        backButton.setOnClickListener(this);
        // Without a market only the back button is wired; the pager and tabs stay unset.
        if (!hasStockMarket()) {
            return;
        }

        String[] titles = null;
        Fragment[] fragments = null;
        switch (stockMarket) {
            case "6":
                // Two tabs appear only when the inner code equals
                // StockMarketUtils.defaultPeriodText; any other inner code in this market gets the
                // warrant tab alone.
                if (StockMarketUtils.defaultPeriodText.equals(innerCode)) {
                    titles = new String[]{"轮证", "ETF"};
                    fragments = new Fragment[]{
                            WarrantHomeFragment.newInstance(innerCode, stockName, stockMarket),
                            MarketStockListFragment.newInstance()
                    };
                } else {
                    titles = new String[]{"轮证"};
                    fragments = new Fragment[]{
                            WarrantHomeFragment.newInstance(innerCode, stockName, stockMarket),
                    };
                }
                break;
            case "5":
                titles = new String[]{"轮证"};
                fragments = new Fragment[]{
                        WarrantHomeFragment.newInstance(innerCode, stockName, stockMarket)
                };
                break;
            // Markets 7 and 8 each show a single ETF ranking and differ only in RankingFragment's
            // first argument, 2 versus 1.
            case "7":
                titles = new String[]{"ETF"};
                fragments = new Fragment[]{
                        RankingFragment.newInstance(2,
                                1,
                                innerCode, stockCode, stockName, stockMarket)
                };
                break;
            case "8":
                titles = new String[]{"ETF"};
                fragments = new Fragment[]{
                        RankingFragment.newInstance(1,
                                1,
                                innerCode, stockCode, stockName, stockMarket)
                };
                break;
            // Any other market leaves titles and fragments null, so the check below skips setup
            // and the page stays empty.
            default:
                break;
        }

        int tabSize = titles == null ? 0 : titles.length;
        // Setup runs only when titles and fragments match in count; for example, market 6 with the
        // default inner code gives 2 and 2.
        if (fragments != null && tabSize == fragments.length) {
            // Keeps the fragment for every tab alive, so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(tabSize);
            viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
            // A single tab hides the segmented control and shows that tab's title in the title
            // view instead.
            if (tabSize == 1) {
                segmentedTab.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titles[0]);
            } else {
                segmentedTab.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                segmentedTab.setupWithViewPager(viewPager);
                segmentedTab.setup(Arrays.asList(titles));
                // The ETF preference applies only on the two-tab path, where ETF is index 1; a
                // single-tab page ignores it.
                if (strategyListType == FRAGMENT_STOCK_ETF) {
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_hotspot_derivatives);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to 0, the default type, which opens the first tab.
        strategyListType = intent.getIntExtra(BUNDLE_STRATEGY_LIST_TYPE, 0);
        stockCode = intent.getStringExtra("EXTRA_STOCK_CODE");
        innerCode = intent.getStringExtra("EXTRA_INNER_CODE");
        // Must be read before initView, which uses it to choose the tabs.
        stockMarket = intent.getStringExtra("EXTRA_STOCK_MARKET");
        stockName = intent.getStringExtra("EXTRA_STOCK_NAME");
        initView();
    }

    @Override
    protected void refreshData() {

    }

    public static void startActivity(Context context, String stockCode, String innerCode, String market, String stockName, int itemType) {
        Intent intent = new Intent(context, HotspotDerivativesActivity.class);
        intent.putExtra(BUNDLE_STRATEGY_LIST_TYPE, itemType);
        intent.putExtra("EXTRA_STOCK_CODE", stockCode);
        intent.putExtra("EXTRA_INNER_CODE", innerCode);
        intent.putExtra("EXTRA_STOCK_MARKET", market);
        intent.putExtra("EXTRA_STOCK_NAME", stockName);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String stockCode, String innerCode, String market, String stockName) {
        // Overload without a tab preference; the page opens on the first tab.
        startActivity(context, stockCode, innerCode, market, stockName, FRAGMENT_STOCK_DEFALUT);
    }
}
