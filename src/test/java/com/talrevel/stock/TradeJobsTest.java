package com.talrevel.stock;

import static com.talrevel.stock.LoginJobsTest.waitFor;
import static com.talrevel.stock.SimTradeJobsTest.open;
import static com.talrevel.stock.SimTradeJobsTest.openOrder;
import static com.talrevel.stock.SimTradeJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.TradeCommentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.SecurityPasswordEditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Broker choice from the order page, and the trade password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp") // tall enough to lay out the lists below the account headers
public class TradeJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
        DeviceInfo.initAppInfo(RuntimeEnvironment.getApplication());
        LoginJobsTest.logIn();
    }

    @After
    public void down() {
        UserSession.logout(RuntimeEnvironment.getApplication());
        server.Backend.stop();
    }

    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void realTradeGoesThroughTheBrokerChoiceToTheBrokersTradePage() throws Exception {
        TradeActivity trade = openOrder(0);
        trade.findViewById(R.id.btn_real_trade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(trade).getNextStartedActivity();
        assertEquals(BrokerSelectActivity.class.getName(), next.getComponent().getClassName());

        BrokerSelectActivity select = Robolectric.buildActivity(BrokerSelectActivity.class, next).setup().get();
        assertTrue(SimTradeJobsTest.dump(select.getWindow().getDecorView()), waitFor(() -> shows(select, "样例证券")));
        ListView brokers = list(select.getWindow().getDecorView());
        for (int i = 0; i < brokers.getChildCount(); i++) {
            View row = brokers.getChildAt(i);
            if (shows(row, "样例证券")) {
                brokers.performItemClick(row, brokers.getPositionForView(row), 0);
            }
        }
        Intent web = shadowOf(select).getNextStartedActivity();
        assertEquals(BrokerWebActivity.class.getName(), web.getComponent().getClassName());
        ActivityRequestContext page = (ActivityRequestContext) web.getSerializableExtra("initRequest");
        assertEquals("样例证券", page.getTitle());
        assertTrue(page.getUrl(), page.getUrl().startsWith("https://trade.stockapp.example/h5/5/buy") && page.getUrl().endsWith("600036"));
    }

    static TradePwdSetResetActivity openPwd(int index) {
        ActivityRequestContext request = new ActivityRequestContext(-1);
        request.setIndex(index);
        request.setBoo(true);
        return open(TradePwdSetResetActivity.class, request);
    }

    static void key(TradePwdSetResetActivity a, String digits) throws Exception {
        SecurityPasswordEditText pwd = a.findViewById(R.id.securityPwd);
        for (char c : digits.toCharArray()) {
            pwd.getSecurityEdit().append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void tradePasswordIsSetOnceAndThenReset() throws Exception {
        TradePwdSetResetActivity set = openPwd(1);
        key(set, "123456");
        assertEquals("再输入一次", ((TextView) set.findViewById(R.id.passwordTip)).getText().toString());
        key(set, "123456");
        assertTrue(waitFor(set::isFinishing));
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());

        TradePwdSetResetActivity again = openPwd(1);
        key(again, "654321");
        key(again, "654321");
        assertTrue(waitFor(() -> "交易密码已设置".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());

        TradePwdSetResetActivity reset = openPwd(3);
        key(reset, "654321");
        key(reset, "654321");
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("交易密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMismatchedRepeatStartsThePasswordOver() throws Exception {
        TradePwdSetResetActivity set = openPwd(1);
        key(set, "123456");
        key(set, "123457");
        TextView result = set.findViewById(R.id.passwordResultTip);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("密码不匹配，请再输一次", result.getText().toString());
        key(set, "111111");
        assertEquals(View.GONE, result.getVisibility());
        assertFalse(set.isFinishing());
    }

    /** A comment sent on a position's page is listed there, opens its detail page and takes a reply. */
    @Test
    public void positionCommentIsListedAndOpensItsDetail() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("1002");
        PositionActivity position = open(PositionActivity.class, request);
        ((EditText) position.findViewById(R.id.msgContent)).setText("逢低加仓");
        position.findViewById(R.id.sendBtn).performClick();
        assertTrue(waitFor(() -> position.tradeCommentAdapter.getDataList().size() == 1));
        TradeCommentData comment = position.tradeCommentAdapter.getItem(0);
        assertEquals("逢低加仓", comment.getContentJson().get(0).getText());

        AppNavigator.openTradeComment(comment.getCommentId()); // what a tap on the comment row does
        Intent next = shadowOf(position).getNextStartedActivity();
        TradeCommentDetailActivity detail = Robolectric.buildActivity(TradeCommentDetailActivity.class, next).setup().get();
        assertTrue(waitFor(() -> detail.commentContentView.getText().toString().equals("逢低加仓")));

        ((EditText) detail.findViewById(R.id.msgContent)).setText("同意");
        detail.findViewById(R.id.sendBtn).performClick();
        assertTrue(waitFor(() -> detail.adapter9.getDataList().size() == 1
                && "同意".equals(detail.adapter9.getItem(0).getContentJson().get(0).getText())));
    }
}
