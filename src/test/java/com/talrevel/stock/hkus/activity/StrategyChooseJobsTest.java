package com.talrevel.stock.hkus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.pick.activity.StrategyDetailActivity;
import com.talrevel.stock.quotes.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Strategy stock choosing (技术选股 / 财务选股), against the stand-in's strategies and their picks. */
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
}
