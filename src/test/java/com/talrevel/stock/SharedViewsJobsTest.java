package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.fenvalor.xcomponentlib.TimeTextView;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.UpDownDetailData;
import com.talrevel.stock.fund.activity.FundScheduleManageActivity;
import com.talrevel.stock.fund.activity.TradeFundDetailsActivity;
import com.talrevel.stock.openaccount.FundOpenAccountActivity;
import com.talrevel.stock.ui.component.ColorArcProgressBar;
import com.talrevel.stock.ui.component.CountdownTextView;
import com.talrevel.stock.ui.component.UpADownTraceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The views that many screens share: the base screen's title bar, the emotion gauge, the SMS code countdown. */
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

    /** The emotion gauge (ColorArcProgressBar) inflated with a current value shows that value. */
    @Test
    public void arcGaugeShowsTheValueItIsInflatedWith() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColorArcProgressBar gauge = new ColorArcProgressBar(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.current_value, "30").addAttribute(R.attr.is_need_content, "true").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));  // its 2 s animation
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        gauge.draw(canvas);
        assertEquals("30", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /** The SMS code countdown started with no time left finishes at once. */
    @Test
    public void countdownStartedWithNoTimeLeftFinishes() {
        CountdownTextView countdown = new CountdownTextView(RuntimeEnvironment.getApplication(), null);
        boolean[] finished = {false};
        countdown.setOnFinish(() -> finished[0] = true);
        countdown.start(0, 60f);
        assertTrue(finished[0]);
    }

    /** The limit-up/down trace chart refreshed with the same list keeps that list's rows. */
    @Test
    public void traceChartRefreshedWithTheSameListKeepsIt() {
        UpADownTraceView chart = new UpADownTraceView(RuntimeEnvironment.getApplication());
        List<UpDownDetailData.DataBean.TracedataBean> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            UpDownDetailData.DataBean.TracedataBean row = new UpDownDetailData.DataBean.TracedataBean();
            row.limitup = 10 + i;
            row.time = "09:3" + i;
            rows.add(row);
        }
        chart.setData(rows);
        chart.setData(rows);
        assertEquals(2, rows.size());
    }

    /** The fund debut countdown, once finished, starts again when it is given a new time. */
    @Test
    public void debutCountdownStartsAgainAfterItFinished() {
        TimeTextView countdown = new TimeTextView(RuntimeEnvironment.getApplication());
        countdown.setTimes(1);
        countdown.setTimes(5);
        assertEquals("00 天 00 时 00 分 04 秒 ", countdown.getText().toString());
    }

    /** The fund debut countdown given no time left (the raising period is over) finishes instead of counting below zero. */
    @Test
    public void debutCountdownWithNoTimeLeftFinishes() {
        TimeTextView countdown = new TimeTextView(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};
        countdown.setOnFinish(() -> finished[0] = true);
        countdown.setTimes(0);
        assertTrue(countdown.getText().toString(), finished[0]);
    }
}
