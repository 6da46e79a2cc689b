/*
 * Checks the member screens (coupons, invites, point records, paying a course with NiuBao points,
 * subscription lists) against the data served by server.Backend, with a logged-in user. Each test
 * opens a screen through LiveJobsTest.open with an ActivityRequestContext built by type() or
 * idRequest(), then reads the shown text with shows() and texts(). The NiuBao test also drives the
 * pay form: an empty phone number is rejected first, and a filled form then meets a too-few-points
 * reply that leaves the course locked.
 */
package com.talrevel.stock;

import static com.talrevel.stock.chatroom.LiveJobsTest.open;
import static com.talrevel.stock.chatroom.LiveJobsTest.shows;
import static com.talrevel.stock.chatroom.LiveJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.bullbao.BullBaoCouponActivity;
import com.talrevel.stock.activity.bullbao.BullBaoInviteActivity;
import com.talrevel.stock.activity.bullbao.BullBaoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member points (coupons, invites, records, paying a course with NiuBao) and subscriptions against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /**
     * Backend is started before logIn() so that logging in runs with it up; down() undoes both in
     * the reverse order.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
        LoginJobsTest.logIn();
    }

    @After
    public void down() {
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /**
     * Builds a request that carries only a type, which the invite and record screens read to
     * choose what they list.
     */
    private static ActivityRequestContext type(int type) {
        ActivityRequestContext r = new ActivityRequestContext();
        r.setType(type);
        return r;
    }

    @Test
    public void couponsShowTheUsersValidCoupons() throws Exception {
        BullBaoCouponActivity coupons = open(BullBaoCouponActivity.class, new ActivityRequestContext());
        assertTrue(shows(coupons, "课程抵扣券"));
        assertTrue(texts(coupons.getWindow().getDecorView()).contains("本券有效期至：2027-01-31"));
    }

    @Test
    public void inviteShowsTheInvitedFriendsAndTheirPoints() throws Exception {
        BullBaoInviteActivity invite = open(BullBaoInviteActivity.class, type(0));
        assertTrue(shows(invite, "小王"));
        assertTrue(texts(invite.getWindow().getDecorView()).contains("|100|"));
    }

    /**
     * The same record screen is opened twice; the exchange view must not contain the sign-in row,
     * so the type filters the rows rather than the screen showing both lists.
     */
    @Test
    public void recordsShowPointsOrExchangesByType() throws Exception {
        BullBaoRecordActivity points = open(BullBaoRecordActivity.class, type(BullBaoRecordActivity.TYPE_MULTI));
        assertTrue(shows(points, "每日签到"));
        BullBaoRecordActivity exchanges = open(BullBaoRecordActivity.class, type(BullBaoRecordActivity.TYPE_CONVERT));
        assertTrue(shows(exchanges, "兑换课程抵扣券"));
        assertTrue(!texts(exchanges.getWindow().getDecorView()).contains("每日签到"));
    }

    @Test
    public void niuBaoPayShowsThePricesAndTooFewPointsKeepTheCourseLocked() throws Exception {
        // Built from the activity's own start intent for course "7001", so the same course can be
        // opened afterwards to see whether it was unlocked.
        NiuBaoPayActivity pay = Robolectric.buildActivity(NiuBaoPayActivity.class,
                NiuBaoPayActivity.getStartIntent(RuntimeEnvironment.getApplication(), "7001", "1")).setup().get();
        assertTrue(shows(pay, "2000牛宝 确认兑换"));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("3个月"));

        TextView submit = pay.findViewById(R.id.exchangeBtn);
        ((EditText) pay.findViewById(R.id.phoneNum)).setText("");
        // With the phone field emptied, submitting must stop at the phone-number toast.
        submit.performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.phoneNum)).setText("13800138000");
        ((CheckBox) pay.findViewById(R.id.payWay)).setChecked(true);
        ((CheckBox) pay.findViewById(R.id.agreeCheckBox)).setChecked(true);
        // Phone, pay way and agreement are all set so the form passes its checks and reaches the
        // points check, which reports too few points.
        submit.performClick();
        assertTrue(LoginJobsTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的牛宝不足")));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is still up and the pay screen is not finishing, so a failed exchange keeps
        // the user on this screen.
        assertTrue(d.isShowing() && !pay.isFinishing());

        // Course 7001 still offers 立即订阅, so the failed exchange did not unlock it.
        CourseDetailActivity1 course = open(CourseDetailActivity1.class, idRequest("7001"));
        assertTrue(shows(course, "立即订阅"));
    }

    private static ActivityRequestContext idRequest(String id) {
        ActivityRequestContext r = new ActivityRequestContext();
        r.setId(id);
        return r;
    }

    @Test
    public void subscriptionsListTheHostsTheUserSubscribesTo() throws Exception {
        assertTrue(shows(open(SubscribeActivity.class, new ActivityRequestContext()), "牛人甲"));
    }

    @Test
    public void othersSubscriptionPageListsTheSubscribersUnderItsTitle() throws Exception {
        // The same screen titles its list 订阅Ta的 for id 200001 and 订阅我的 for 100001, the id the test
        // opens as mine.
        OtherSubscribeActivity others = open(OtherSubscribeActivity.class, idRequest("200001"));
        assertTrue(shows(others, "示例用户"));
        assertTrue(texts(others.getWindow().getDecorView()).contains("订阅Ta的"));
        OtherSubscribeActivity mine = open(OtherSubscribeActivity.class, idRequest("100001"));
        assertTrue(shows(mine, "订阅我的"));
    }
}
