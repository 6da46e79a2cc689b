package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Log in and register: the app's own login screen against the backend stand-in's user. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        logOut();
        server.Backend.stop();
    }

    /**
     * Signs out with no screen set, so the sign-out sends no device registration (369): its late reply could sign
     * the next login out again, or lay out an old screen while the next test's app is not yet set up.
     */
    public static void logOut() {
        com.talrevel.stock.data.manager.AppNavigator.activity = null;
        UserSession.logout(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (and the io threads) until the condition holds or about 3 s pass. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** The login screen as AppNavigator.moveToLoginActivity opens it (type 1: close again after the login). */
    public static LoginNewActivity openLogin() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setCurPage(1);
        request.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class).putExtra("initRequest", request);
        return Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
    }

    /** Types into a field as the user does (the screen's watcher stores the text of the focused field). */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Logs in through the app's own login screen (account tab) as the stand-in's user 13800138000 / 123456;
     * other parts' tests call this to start behind the login wall.
     */
    public static void logIn() throws InterruptedException {
        logIn("13800138000", "123456");
    }

    /** Logs in on the account tab of the login screen with that number and password. */
    public static void logIn(String mobile, String password) throws InterruptedException {
        // signed out first: a session left in the app by an earlier test is unknown to this test's fresh data set
        logOut();
        LoginNewActivity login = openLogin();
        login.loginTypeGroup.check(1);
        type(login.userNameEdit, mobile);
        type(login.passwordEdit, password);
        login.readCheckBox.setChecked(true);
        login.rightSubmitButton.performClick();
        if (!waitFor(UserSession::isLoggedIn) && !waitFor(UserSession::isLoggedIn)) { // a loaded machine answers late
            throw new AssertionError("login through LoginNewActivity failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest, whatever an earlier class left
        LoginNewActivity login = openLogin();
        login.findViewById(R.id.tv_right_verify).performClick(); // 忘记密码
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        FindPwdNewActivity find = Robolectric.buildActivity(FindPwdNewActivity.class, next).setup().get();
        type(find.findViewById(R.id.edit_first_up), "13800138000");
        find.findViewById(R.id.tv_first_verify).performClick();
        assertTrue(waitFor(() -> "验证码已下发".equals(ShadowToast.getTextOfLatestToast())));
        type(find.findViewById(R.id.edit_first_down), "111111");
        find.findViewById(R.id.btnFirstSubmit).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        type(find.findViewById(R.id.edit_first_down), "123456");
        find.findViewById(R.id.btnFirstSubmit).performClick();
        assertTrue(waitFor(() -> find.findViewById(R.id.second_container).getVisibility() == android.view.View.VISIBLE));
        type(find.findViewById(R.id.edit_second_up), "abc12345");
        find.findViewById(R.id.btnSecondSubmit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(find::isFinishing));

        logIn("13800138000", "abc12345");
        assertEquals("100001", UserSession.getUserId());
    }

    @Test
    public void aNewNumberRegistersWithItsSmsCodeAndSetsAFirstPassword() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest, whatever an earlier class left
        LoginNewActivity login = openLogin();
        login.findViewById(R.id.registerBtn).performClick(); // 注册账号
        assertTrue(login.isRegisterMode());
        type(login.mobileEdit, "13900139000");
        login.readCheckBox.setChecked(true);
        login.leftVerifyButton.performClick();
        type(login.codeEdit, "123456");
        login.leftSubmitButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(UserSession::isLoggedIn));
        assertEquals("13900139000", UserSession.getUserPhone());

        // 帐号与安全 offers the new account a first password
        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
        TextView row = manager.findViewById(R.id.loginPwdState);
        assertTrue(waitFor(() -> "设置登录密码".equals(row.getText().toString())));
        manager.findViewById(R.id.loginPwdUpdate).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        SetLoginPwd set = Robolectric.buildActivity(SetLoginPwd.class, next).setup().get();
        ((EditText) set.findViewById(R.id.et_verifyCode)).setText("123456");
        ((EditText) set.findViewById(R.id.newPwd)).setText("abc12345");
        set.findViewById(R.id.btn_finish).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(set::isFinishing));

        logIn("13900139000", "abc12345");
        assertEquals("13900139000", UserSession.getUserPhone());
    }

    @Test
    public void passwordLoginSignsInAndClosesTheScreen() throws Exception {
        LoginNewActivity login = openLogin();
        assertTrue(waitFor(() -> "https://h5.stockapp.example/privacy".equals(login.privacyText))); // the agreement links arrived
        login.loginTypeGroup.check(1);
        type(login.userNameEdit, "13800138000");
        type(login.passwordEdit, "123456");
        login.readCheckBox.setChecked(true);
        login.rightSubmitButton.performClick();

        assertTrue(waitFor(UserSession::isLoggedIn));
        assertEquals("100001", UserSession.getUserId());
        assertTrue(UserSession.getUserToken().startsWith("usr-100001-"));
        assertTrue(login.isFinishing());
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog of the login stays shown", d.getOwnerActivity() == login && d.isShowing());
        }
    }

    @Test
    public void smsCodeLoginSignsIn() throws Exception {
        LoginNewActivity login = openLogin();
        type(login.mobileEdit, "13800138000");
        login.readCheckBox.setChecked(true);
        login.leftVerifyButton.performClick();
        type(login.codeEdit, "123456");
        login.leftSubmitButton.performClick();

        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(UserSession::isLoggedIn));
        assertEquals("13800138000", UserSession.getUserPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest, whatever an earlier class left
        LoginNewActivity login = openLogin();
        login.loginTypeGroup.check(1);
        type(login.userNameEdit, "13800138000");
        type(login.passwordEdit, "654321");
        login.readCheckBox.setChecked(true);
        login.rightSubmitButton.performClick();

        assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void nothingIsSentBeforeTheAgreementIsTicked() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest, whatever an earlier class left
        LoginNewActivity login = openLogin();
        login.loginTypeGroup.check(1);
        type(login.userNameEdit, "13800138000");
        type(login.passwordEdit, "123456");
        login.rightSubmitButton.performClick();

        waitFor(() -> false);
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void shortPasswordIsRejectedOnTheScreen() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest, whatever an earlier class left
        LoginNewActivity login = openLogin();
        login.loginTypeGroup.check(1);
        type(login.userNameEdit, "13800138000");
        type(login.passwordEdit, "12345");
        login.readCheckBox.setChecked(true);
        login.rightSubmitButton.performClick();

        assertEquals("请输入6到16位密码", ShadowToast.getTextOfLatestToast());
        waitFor(() -> false);
        assertFalse(UserSession.isLoggedIn());
    }
}
