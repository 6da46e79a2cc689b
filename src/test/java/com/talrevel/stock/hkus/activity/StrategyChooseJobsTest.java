package com.talrevel.stock.hkus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.HKUSStrategyActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.pick.activity.StrategyDetailActivity;
import com.talrevel.stock.quotes.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Strategy stock choosing (技术选股 / 财务选股) and an HK/US strategy's subscription, against the stand-in's strategies. */
@RunWith(RobolectricTestRunner.class)
public class StrategyChooseJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        server.Backend.stop();
    }

    @Test
    public void tabsListTheirKindOfStrategiesAndAStrategyOpensItsDetail() throws Exception {
        // DiscoveryHkusBaseFragment's strategy entry starts it with no extras
        StrategyChooseStockActivity screen = QuoteScreens.open(StrategyChooseStockActivity.class, null);
        assertTrue(String.join("|", QuoteScreens.of(screen)),
                QuoteScreens.waitFor(5000, () -> QuoteScreens.of(screen).contains("均线多头")));
        // the first tab (技术选股) lists the technical strategies only
        ViewPager pager = screen.findViewById(com.talrevel.stock.R.id.viewpager);
        RecyclerView first = pager.getChildAt(0).findViewById(com.talrevel.stock.R.id.recycler_view);
        String technical = String.join("|", QuoteScreens.of(first));
        assertTrue(technical, technical.contains("放量上涨"));
        assertFalse(technical, technical.contains("低估值蓝筹"));

        pager.setCurrentItem(1);
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(screen).contains("低估值蓝筹")));

        // a strategy's header row opens its detail page with its id
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StrategyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(StrategyDetailActivity.BUNDLE_STRATEGY_ID));
    }

    @Test
    public void eachStrategysPicksFollowItsHeaderAndItsLastPickClosesTheBlock() throws Exception {
        StrategyChooseStockActivity screen = QuoteScreens.open(StrategyChooseStockActivity.class, null);
        ViewPager pager = screen.findViewById(com.talrevel.stock.R.id.viewpager);
        RecyclerView list = pager.getChildAt(0).findViewById(com.talrevel.stock.R.id.recycler_view);
        assertTrue(QuoteScreens.waitFor(5000, () -> list.getAdapter().getItemCount() > 2));
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        StringBuilder types = new StringBuilder();
        for (Object item : adapter.getData()) {
            types.append(((com.chad.library.adapter.base.entity.MultiItemEntity) item).getItemType());
        }
        // 7 = a strategy, 5 = one of its picks, 6 = its last pick; the two technical strategies, each closed
        assertTrue(types.toString(), types.toString().matches("(7(5*6)?){2}"));
        assertTrue(types.toString(), types.indexOf("6") > 0);
        assertTrue(((com.hz.hkus.entity.StrategyEntity) adapter.getData().get(0)).isTopPadding());
    }

    /** 港股趋势's 订阅: without an HK/US account it offers the broker's opening page; with the account opened it subscribes and shows the positions. */
    @Test
    public void hkStrategySubscriptionNeedsTheHkUsAccountThenShowsThePositions() throws Exception {
        com.talrevel.stock.LoginJobsTest.logIn();
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's start reads the account state (310)
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(4); // ForeignTradeManager.openHkUsStrategy
        HKUSStrategyActivity strategy = QuoteScreens.open(HKUSStrategyActivity.class, request);
        android.view.View subscribe = strategy.findViewById(R.id.subscribedBtn);
        assertTrue(QuoteScreens.waitFor(5000, () -> {
            subscribe.performClick();
            return ShadowDialog.getLatestDialog() != null && QuoteScreens.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即开户");
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        QuoteScreens.waitFor(200, () -> false);
        Intent web = Shadows.shadowOf(strategy).getNextStartedActivity();
        assertEquals("https://openaccount.stockapp.example/kh/5", ((ActivityRequestContext) web.getSerializableExtra("initRequest")).getUrl());

        server.Backend.openHkusAccount("13800138000"); // the broker's H5 page (not rebuilt)
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's next start reads the account state again
        HKUSStrategyActivity again = QuoteScreens.open(HKUSStrategyActivity.class, request);
        assertTrue(String.join("|", QuoteScreens.of(again)), QuoteScreens.waitFor(5000, () -> {
            if (!QuoteScreens.of(again).contains("已订阅")) {
                again.findViewById(R.id.subscribedBtn).performClick(); // acts once the strategy (563) and the account state have come
            }
            return QuoteScreens.of(again).contains("已订阅") && QuoteScreens.of(again).contains("腾讯控股");
        }));
    }
}
