package com.talrevel.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.fund.activity.FundScheduleManageActivity;
import com.talrevel.stock.fund.activity.TradeFundDetailsActivity;
import com.talrevel.stock.openaccount.FundOpenAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The views that many screens share: the base screen's title bar. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() throws InterruptedException {
        LoginJobsTest.waitFor(() -> false); // let the screens' requests finish inside this test
        server.Backend.stop();
    }

    private static Activity open(Class<? extends Activity> cls, ActivityRequestContext request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("initRequest", request);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Screens with their own title bar (the fund bars) or none in their layout: the base's back closes them. */
    @Test
    public void titleBarBackClosesTheScreensOfTheSubActivityBase() {
        ActivityRequestContext fund = new ActivityRequestContext();
        fund.setStockCode("000101");
        fund.setStockName("示例成长混合A");
        fund.setInnerCode("5001");
        Activity[] screens = {
                open(FundScheduleManageActivity.class, new ActivityRequestContext()),
                open(TradeFundDetailsActivity.class, fund),
                open(FundOpenAccountActivity.class, new ActivityRequestContext()),
        };
        for (Activity screen : screens) {
            screen.findViewById(R.id.titleBackBtn).performClick();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
