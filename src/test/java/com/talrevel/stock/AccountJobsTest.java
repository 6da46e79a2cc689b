/*
 * Exercises the app's account screens end to end under Robolectric against the local
 * `server.Backend`, which `up` starts before each test and `down` stops after logging out. Each
 * test builds a screen through `open`, or from the intent a previous screen started, then fills
 * and taps views. Because most results arrive asynchronously, each test then polls with
 * `LoginJobsTest.waitFor` until a toast, a list count, a finishing screen or a server-side field
 * (read through `server.AccountApi.userField`) shows the outcome. The helpers `listOf`/`rows`
 * count list rows, `choose` drives the shared choice dialog, `tapLater` passes the app's tap
 * guard, and `uploadPhoto` feeds a picked photo back into the non-mainland form.
 */
package com.talrevel.stock;

import static com.talrevel.stock.LoginJobsTest.logIn;
import static com.talrevel.stock.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.gm.SetCertificatePinActivity;
import com.talrevel.stock.openaccount.FundOpenAccountHomeActivity;
import com.talrevel.stock.ui.component.FundPayPwdDialog;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: passwords, profile and settings, messages, services, opening an account, the certificate PIN, contact us. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every screen under test sends its requests to this backend, so it must be running before any
     * test opens a screen.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        // The session is cleared first and the backend stopped second, so no test begins with a
        // logged-in user left by another.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /**
     * The activity is built with the intent carrying the request under "initRequest" when one is
     * given; with a null request no extra is added and the screen uses its own default. `setup()`
     * runs the lifecycle through to visible, so the views exist and any loads started on creation
     * are already under way when the caller gets the activity.
     */
    static <T extends Activity> T open(Class<T> cls, ActivityRequestContext request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (request != null) {
            intent.putExtra("initRequest", request);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list of a SystemBasicListActivity screen (its pull-to-refresh list's own ListView). */
    static ListView listOf(Activity screen) {
        // Casts the view to `PullToRefreshListView`, so calling this on a screen whose
        // `dataListView` is another view type throws `ClassCastException`.
        return ((PullToRefreshListView) screen.findViewById(R.id.dataListView)).getRefreshableView();
    }

    /** The rows a ListView shows, without its header and footer views. */
    static int rows(ListView list) {
        // Returns -1 while no adapter is set, so a `waitFor` on an exact count keeps polling until
        // data arrives. Example: an adapter count of 5 with one header and one footer gives 3
        // rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Both fields are set before the click because the screen reads and validates them when
     * `finishBtn` is pressed.
     */
    private static void changePassword(Activity screen, String old, String fresh) {
        ((EditText) screen.findViewById(R.id.oldPw)).setText(old);
        ((EditText) screen.findViewById(R.id.newPw)).setText(fresh);
        screen.findViewById(R.id.finishBtn).performClick();
    }

    @Test
    public void passwordUpdateChangesTheAccountsPasswordAndTheNewOneLogsIn() throws Exception {
        logIn();
        // Settings › 帐号与安全 › 修改登录密码: the account has a password, so the row opens the change screen
        PwdManagerActivity manager = open(PwdManagerActivity.class, new ActivityRequestContext());
        // This row opens the change screen only when the account already has a password, which the
        // logged-in test account does.
        manager.findViewById(R.id.loginPwdUpdate).performClick();
        // `getNextStartedActivity` removes the intent from the shadow's queue; the exact intent is
        // then used to build the screen, so any extras the manager added reach it.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(PwUpdateActivity.class.getName(), next.getComponent().getClassName());
        PwUpdateActivity screen = Robolectric.buildActivity(PwUpdateActivity.class, next).setup().get();
        changePassword(screen, "123456", "654321");

        // The latest toast is the assertion message, so a failure shows what the server answered
        // instead of a bare false.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(screen::isFinishing));
        // Logging in with the new password and getting the same user id proves the server stored
        // the change, not just the screen.
        LoginJobsTest.logIn("13800138000", "654321");
        assertEquals("100001", UserSession.getUserId());
    }

    @Test
    public void passwordUpdateWithAWrongOldPasswordIsRefused() throws Exception {
        logIn();
        PwUpdateActivity screen = open(PwUpdateActivity.class, new ActivityRequestContext());
        changePassword(screen, "000000", "654321");

        // The refusal comes back from the server as a toast, so the test polls for it rather than
        // checking straight after the click.
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        // The server-side password is still the old one, so a refused change leaves the account
        // untouched.
        assertEquals("123456", server.AccountApi.userField("100001", "password"));

        changePassword(screen, "123456", "12345");
        // A five-character password is refused locally. The toast is checked right after the click
        // with no polling, so this check happens before any request is sent.
        assertEquals("请输入6到16位密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheUserAndARenameReachesTheAccount() throws Exception {
        logIn();
        // as AppNavigator.openUserSetting(67, userId, true) opens it
        ActivityRequestContext request = new ActivityRequestContext();
        // Request id 67 and the user's id are what the profile screen expects when opened for the
        // logged-in user's own profile.
        request.setRequestID(67);
        request.setUserId(UserSession.getUserId());
        UserSettingActivity profile = open(UserSettingActivity.class, request);
        TextView name = profile.findViewById(R.id.userName);
        // The name comes from a server load, so the test waits until it replaces whatever the view
        // shows first.
        assertTrue(waitFor(() -> "示例用户".equals(name.getText().toString())));

        UpdateUserNameActivity rename = open(UpdateUserNameActivity.class, null);
        ((EditText) rename.findViewById(R.id.et_username)).setText("新名字");
        // On this screen `talkBtn` is the save button.
        rename.findViewById(R.id.talkBtn).performClick();
        assertTrue(waitFor(rename::isFinishing));
        // The stored nickname is polled separately because the screen may finish before the server
        // has applied the rename.
        assertTrue(waitFor(() -> "新名字".equals(server.AccountApi.userField("100001", "nickName"))));
    }

    @Test
    public void messageCenterListsTheNoticeChannelsAndOpensStockAlerts() throws Exception {
        logIn();
        MessageCenterActivity center = open(MessageCenterActivity.class, null);
        ListView list = AccountJobsTest.listOf(center);
        // Exactly three notice channels are expected once the list loads.
        assertTrue(waitFor(() -> rows(list) == 3));

        // The channel that opens the stock-alert screen.
        center.itemClick(1); // the second channel: stock alerts (relation 11)
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(StockNoticeActivity.class.getName(), next.getComponent().getClassName());

        // The channel that opens the adviser's conversation.
        center.itemClick(2); // the adviser's conversation (type 7): its history, oldest first
        next = shadowOf(center).getNextStartedActivity();
        ServiceCenterActivity talk = Robolectric.buildActivity(ServiceCenterActivity.class, next).setup().get();
        ListView history = talk.findViewById(R.id.msgListView);
        // The conversation history holds two messages once loaded.
        assertTrue(waitFor(() -> history.getAdapter().getCount() == 2));
        assertEquals("互动沟通", ((TextView) talk.findViewById(R.id.titleName)).getText().toString());
        // Item 0 is the oldest message, which is the greeting.
        assertTrue(((MessageData) history.getAdapter().getItem(0)).getMsgContent().startsWith("您好"));
    }

    @Test
    public void adviserChatsFaceDeleteKeyRemovesALoneClosingBracket() throws Exception {
        logIn();
        MessageCenterActivity center = open(MessageCenterActivity.class, null);
        assertTrue(waitFor(() -> rows(AccountJobsTest.listOf(center)) == 3));
        center.itemClick(2); // the adviser's conversation
        ServiceCenterActivity talk = Robolectric.buildActivity(ServiceCenterActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        EditText input = talk.findViewById(R.id.msgContent);
        // The text ends in a lone ']' and the cursor sits at its end. The delete key must remove
        // just that character rather than treat the bracket as the end of a face code.
        input.setText("好]");
        input.setSelection(input.length());
        talk.findViewById(R.id.faceBtn).performClick();
        ViewPager pager = talk.findViewById(R.id.face_viewpager);
        // `instantiateItem` returns the first page's `GridView` directly, and its adapter is then
        // searched for the delete key.
        GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        int delete = 0;
        // Scans the faces by drawable id until it finds the delete key. If the page had no delete
        // key, the index would run past the adapter's end and fail.
        while (((app.face.FaceItem) page.getAdapter().getItem(delete)).getResId() != R.drawable.face_delete_select) {
            delete++;
        }
        // No child view is passed; the position and the id are both the delete key's index.
        page.performItemClick(null, delete, delete);
        assertEquals("好", input.getText().toString());
    }

    @Test
    public void aNewUserNamedAfterAThirdPartyLoginSendsTheRegistration() throws Exception {
        // as ThirdPartyLoginActivity.promptUserNameUpdate opens it when the server suggests no name: type 1 with the login's parameters
        ActivityRequestContext request = new ActivityRequestContext();
        // Type 1, together with the login's openid and oauthtype parameters, puts the rename
        // screen into third-party registration mode.
        request.setType(1);
        java.util.List<com.talrevel.stock.data.entity.KeyValueData> params = new java.util.ArrayList<>();
        params.add(new com.talrevel.stock.data.entity.KeyValueData("openid", "o1"));
        params.add(new com.talrevel.stock.data.entity.KeyValueData("oauthtype", "1"));
        request.setKeyValueDatas(params);
        UpdateUserNameActivity rename = open(UpdateUserNameActivity.class, request);
        ((EditText) rename.findViewById(R.id.et_username)).setText("新用户");
        // Earlier toasts are cleared so that a non-zero count afterwards can only come from this
        // click's registration reply.
        ShadowToast.reset();
        rename.findViewById(R.id.talkBtn).performClick();
        // the registration (371) goes out and its answer is shown (the stand-in holds no third-party login: it refuses)
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0));
    }

    /** The first order row of the MyServiceFragment of that type ("t"), once its list has loaded. */
    private static android.view.View serviceRow(MyServiceActivity services, String type) {
        // Scans all fragments of the activity, because the service pages live in a pager and only
        // some of them may have a view yet.
        for (androidx.fragment.app.Fragment f : services.getSupportFragmentManager().getFragments()) {
            // Matches on the fragment's "type" argument and skips fragments without a view.
            // `getArguments()` is assumed non-null for every `MyServiceFragment`.
            if (f instanceof com.talrevel.stock.fragment.MyServiceFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.dataListView);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Only order rows contain `text8`, so other children of the list are skipped.
                    if (list.getChildAt(i).findViewById(R.id.text8) != null) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        // Null means the page or its rows have not loaded yet, which is what the caller's
        // `waitFor` polls on.
        return null;
    }

    @Test
    public void aBoughtServiceShowsItsEndDateAndTakesAnAfterSaleRequest() throws Exception {
        logIn();
        // Marks course 7001 as bought on the backend, so the current-services page has an order to
        // show.
        server.Backend.unlock("7001"); // the course is bought (the stand-in takes no payment)
        MyServiceActivity services = open(MyServiceActivity.class, null);
        ((androidx.viewpager.widget.ViewPager) services.findViewById(R.id.viewPager)).setCurrentItem(2); // 当前服务
        // Waits for the "2" page's fragment to load its list; the row is then looked up again
        // because the lambda's result is not kept.
        assertTrue(waitFor(() -> serviceRow(services, "2") != null));
        android.view.View row = serviceRow(services, "2");
        // Checks only the label and the century prefix of the end date, so the exact date does not
        // matter.
        assertTrue(((TextView) row.findViewById(R.id.text8)).getText().toString().startsWith("到期时间：20"));

        // `btn2` on an order row starts the after-sale screen for that order.
        row.findViewById(R.id.btn2).performClick(); // 申请售后
        Intent next = shadowOf(services).getNextStartedActivity();
        com.talrevel.stock.mine.activity.ApplyForAfterSaleActivity sale =
                Robolectric.buildActivity(com.talrevel.stock.mine.activity.ApplyForAfterSaleActivity.class, next).setup().get();
        TextView name = sale.findViewById(R.id.order_name);
        // The order name is loaded by the after-sale screen itself, hence the wait.
        assertTrue(waitFor(() -> "趋势交易入门".equals(name.getText().toString())));
        ((EditText) sale.findViewById(R.id.et_content)).setText("课程内容与介绍不符");
        sale.findViewById(R.id.submit_btn).performClick();
        TextView progress = sale.findViewById(R.id.order_progress_text);
        // After submitting, the screen switches to the progress view and echoes the request's text
        // in it.
        assertTrue(waitFor(() -> progress.getText().toString().startsWith("售后申请已提交")));
        assertEquals("课程内容与介绍不符", ((TextView) sale.findViewById(R.id.sale_content)).getText().toString());
    }

    /** Taps the row with that text in the open choice dialog (ChooseDataCommonDialog), then its 确定 where it has one. */
    private static void choose(androidx.fragment.app.FragmentActivity screen, String text) throws InterruptedException {
        // The lookup is re-run on every poll because both the dialog fragment and its rows appear
        // asynchronously. It gives null while the dialog, its view or the matching row is missing.
        java.util.function.Supplier<android.view.View> row = () -> {
            androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("choose_dialog");
            RecyclerView list = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.recyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            return null;
        };
        // The wanted text is the assertion message, so a failure names the missing choice.
        assertTrue(text, waitFor(() -> row.get() != null));
        // The dialog's view is kept before the row is tapped, because a tap that closes the dialog
        // would make a later lookup by tag return null.
        android.view.View dialogView = screen.getSupportFragmentManager().findFragmentByTag("choose_dialog").getView();
        row.get().performClick();
        // Only some choice dialogs show a confirm button; where it is visible, the choice takes
        // effect only after it is pressed.
        if (dialogView.findViewById(R.id.confirmBtn).getVisibility() == android.view.View.VISIBLE) {
            dialogView.findViewById(R.id.confirmBtn).performClick();
        }
        // Waits for the dialog to close; the result is not asserted, so a dialog that stays open
        // does not fail the test here.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("choose_dialog") == null);
    }

    /** A tap after the app's tap guard interval (StringUtils2.isClickAllowed, on the looper's clock) has passed. */
    private static void tapLater(android.view.View view) {
        // Advancing the main looper's clock by two seconds runs due tasks and lets enough time
        // pass since the previous tap, so the click is not dropped by the guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.performClick();
    }

    /** Picks a photo for a document slot of the non-mainland form and waits for its upload. */
    private static void uploadPhoto(com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity form, int slot, int pic)
            throws Exception {
        tapLater(form.findViewById(slot));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The permission explanation appears only on the first upload; later calls find no showing
        // `AlertDialog` and skip this step.
        if (ask instanceof androidx.appcompat.app.AlertDialog && ask.isShowing()) { // the permission explanation, once
            ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The photo picker is started for a result, possibly after posted work, so the test polls
        // until it is queued.
        assertTrue(waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // A small temporary file stands for the chosen photo; only its path is handed to the form.
        java.io.File photo = java.io.File.createTempFile("document", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()));
        // The result is delivered with the picked paths under "select_result", as the picker
        // returns them, which starts the upload.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The slot's "take picture" placeholder is hidden once the upload has finished.
        assertTrue(waitFor(() -> form.findViewById(pic).getVisibility() == android.view.View.GONE)); // uploaded
    }

    @Test
    public void aNonMainlandResidentOpensTheAccountWithDocumentPhotosAndTheSmsCode() throws Exception {
        logIn();
        // Granting storage access up front means picking a photo never waits on a system
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // as the identity step's "non-mainland resident" link opens it
        com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity form =
                open(com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity.class, null);
        uploadPhoto(form, R.id.idcard1Bg, R.id.takePic1);
        uploadPhoto(form, R.id.idcard2Bg, R.id.takePic2);

        // Each choice list is loaded by its own request, so each tap goes through `choose`, which
        // waits for the rows.
        tapLater(form.findViewById(R.id.et1)); // document types (1080)
        choose(form, "护照");
        tapLater(form.findViewById(R.id.etGender)); // genders (1083)
        choose(form, "女");
        tapLater(form.findViewById(R.id.etNation)); // nationalities (1081)
        choose(form, "中国香港");
        // the date pickers, the area screen, the profession list and the tax declaration are other screens' jobs
        ((TextView) form.findViewById(R.id.et3)).setText("2030-01-01");
        ((TextView) form.findViewById(R.id.et6)).setText("1990-01-01");
        ((TextView) form.findViewById(R.id.etRegion)).setText("广东省/深圳市/南山区");
        TextView profession = form.findViewById(R.id.et7);
        profession.setText("金融业");
        profession.setTag("1");
        ((TextView) form.findViewById(R.id.et11)).setText("已填写");
        ((EditText) form.findViewById(R.id.et2)).setText("E12345678");
        ((EditText) form.findViewById(R.id.et4)).setText("CHAN TAI MAN");
        ((EditText) form.findViewById(R.id.et8)).setText("深圳市南山区科技园1号");
        ((EditText) form.findViewById(R.id.et9)).setText("chan@example.com");
        ((EditText) form.findViewById(R.id.et12)).setText(FundAccountJobsTest.CARD);
        ((EditText) form.findViewById(R.id.et13)).setText("13800138000");
        // The SMS code request needs the fields filled above; the toast confirms the code was sent
        // to the bank-reserved phone.
        tapLater(form.findViewById(R.id.sendSmsCodeText)); // 1082
        assertTrue(waitFor(() -> "验证码已发送至银行预留手机".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) form.findViewById(R.id.et14)).setText("123456");
        ((android.widget.CheckBox) form.findViewById(R.id.conmfirmRadio)).setChecked(true);
        // The next button is enabled only after every field is filled and the confirmation box is
        // ticked, as asserted here.
        assertTrue(form.findViewById(R.id.nextBtn).isEnabled());
        tapLater(form.findViewById(R.id.nextBtn)); // 1089
        // The latest toast is the message, so a refused submission shows why the form stayed open.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(form::isFinishing));

        // the account's opening facts (924) fill the form when it opens again
        com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity again =
                open(com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity.class, null);
        // The reopened form fills itself from the server, so waiting on one field means the saved
        // data has arrived.
        assertTrue(waitFor(() -> "CHAN TAI MAN".equals(((EditText) again.findViewById(R.id.et4)).getText().toString())));
        assertEquals("护照", ((TextView) again.findViewById(R.id.et1)).getText().toString());
        assertEquals(FundAccountJobsTest.CARD, ((EditText) again.findViewById(R.id.et12)).getText().toString());
    }

    @Test
    public void anIdTypeTappedButNotConfirmedIsNotTaken() throws Exception {
        logIn();
        com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity form =
                open(com.talrevel.stock.openaccount.OutMainlandOpenAccountActivity.class, null);
        // Here a row is tapped and then the dialog is cancelled, so the document type must stay
        // unset.
        tapLater(form.findViewById(R.id.et1)); // document types (1080): one tapped, then 取消
        java.util.function.Supplier<android.view.View> dialog = () -> {
            androidx.fragment.app.Fragment f = form.getSupportFragmentManager().findFragmentByTag("choose_dialog");
            return f == null ? null : f.getView();
        };
        // Polls until the dialog exists and has at least one row to tap.
        assertTrue(waitFor(() -> dialog.get() != null && ((RecyclerView) dialog.get().findViewById(R.id.recyclerView)).getChildCount() > 0));
        ((RecyclerView) dialog.get().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        dialog.get().findViewById(R.id.cancelBtn).performClick();
        ((EditText) form.findViewById(R.id.et13)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et4)).setText("CHAN TAI MAN");
        tapLater(form.findViewById(R.id.sendSmsCodeText));
        // Checked straight after the tap: the form's own validation asks for a document type
        // first, so no SMS request is made.
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountsOpeningFactsAreShownAndItsAddressChanged() throws Exception {
        com.talrevel.stock.openaccount.FundOpenAccountActivity page = FundAccountJobsTest.openingPage();
        // The identity step of the fund account flow stores the ID number and the address that the
        // info screen later shows.
        FundAccountJobsTest.identity(page, "11010519491231002X");
        // The bank card step appearing is the sign that the identity was accepted.
        assertTrue(waitFor(() -> FundAccountJobsTest.view(page, R.id.et_bankcard_no) != null)); // the card step: the identity is in
        // 开户资料, as the account management page opens it
        com.talrevel.stock.accountmanage.OpenAccountInfoActivity info =
                open(com.talrevel.stock.accountmanage.OpenAccountInfoActivity.class, new ActivityRequestContext());
        TextView name = info.findViewById(R.id.nameText);
        // The info screen loads the account's opening facts, hence the wait.
        assertTrue(waitFor(() -> "张示例".equals(name.getText().toString()))); // 924
        assertEquals("身份证", ((TextView) info.findViewById(R.id.idTypeText)).getText().toString());
        assertEquals("示例路1号", ((EditText) info.findViewById(R.id.et_address)).getText().toString()); // as the identity step gave it

        ((EditText) info.findViewById(R.id.et_address)).setText("北京市海淀区示例路2号");
        ((android.widget.CheckBox) info.findViewById(R.id.confirmText)).setChecked(true);
        // Saving needs the confirmation box ticked above; the screen finishes once the server
        // accepts the change.
        info.findViewById(R.id.nextBtn).performClick(); // 925
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(info::isFinishing));

        com.talrevel.stock.accountmanage.OpenAccountInfoActivity again =
                open(com.talrevel.stock.accountmanage.OpenAccountInfoActivity.class, new ActivityRequestContext());
        // Reopening and finding the new address shows the change was stored on the server.
        assertTrue(waitFor(() -> "北京市海淀区示例路2号".equals(((EditText) again.findViewById(R.id.et_address)).getText().toString())));
    }

    /** A fund buy's trade-password dialog › 忘记密码: the account's ID number and the SMS code, then a new password, which the buy takes. */
    @Test
    public void aForgottenTradePasswordIsResetFromTheBuyAndTheNewOnePays() throws Exception {
        com.talrevel.stock.fund.activity.FundBuyActivity buy = FundAccountJobsTest.startBuy("1000");
        // Starting the buy shows the trade-password dialog once the order is ready.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog));
        FundPayPwdDialog pay = (FundPayPwdDialog) ShadowDialog.getLatestDialog();
        // `clickable` finds the tappable view with that text inside the dialog's decor view.
        FundAccountJobsTest.clickable(pay.getWindow().getDecorView(), "忘记密码").performClick();
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        // `follow` builds the activity the buy screen started.
        ForgetTradePwdActivity find = (ForgetTradePwdActivity) FundProductJobsTest.follow(buy);
        ((EditText) find.findViewById(R.id.idCard)).setText("11010519491231002X");
        find.findViewById(R.id.getCodeBtn).performClick(); // 1094
        // The toast shows the account's phone with its middle digits masked.
        assertTrue(waitFor(() -> "验证码已发送至138****8000".equals(ShadowToast.getTextOfLatestToast())));
        EditText code = find.findViewById(R.id.verifyCode);
        // A wrong code is submitted first to check the refusal, then the right one.
        code.setText("111111");
        find.findViewById(R.id.submitBtn).performClick(); // 1008
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        code.setText("123456");
        find.findViewById(R.id.submitBtn).performClick();
        // The find screen finishes and hands over to the reset screen, which `follow` then builds
        // from its started intent.
        assertTrue(waitFor(find::isFinishing));

        TradePwdSetResetActivity reset = (TradePwdSetResetActivity) FundProductJobsTest.follow(find);
        EditText pwd = reset.findViewById(R.id.sdk2_pwd_edit_simple);
        pwd.setText("258369");
        // After the first six digits the tip changes to ask for them again, so the second entry
        // counts as the confirmation.
        assertTrue(waitFor(() -> "再输入一次".contentEquals(((TextView) reset.findViewById(R.id.passwordTip)).getText())));
        pwd.setText("258369");
        // A matching second entry submits by itself, with no button; the screen finishes once the
        // reset is accepted.
        assertTrue(waitFor(reset::isFinishing)); // 1010
        assertEquals("交易密码重置成功", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.sdk2_pwd_edit_simple)).setText("258369");
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        // A purchase result screen starting shows that the new password was accepted for payment.
        assertEquals(com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity.class.getName(),
                shadowOf(buy).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceMenuGroupsTheServicesInPairs() throws Exception {
        ServiceMenuActivity menu = open(ServiceMenuActivity.class, null);
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // group 1: header, pair, single; group 2: header, pair; then the footer
        assertTrue(waitFor(() -> list.getAdapter() instanceof LRecyclerViewAdapter
                && ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 6));
    }

    @Test
    public void openAccountHomeStartsTheFlowAtItsFirstStep() throws Exception {
        logIn();
        FundOpenAccountHomeActivity home = open(FundOpenAccountHomeActivity.class, null);
        TextView start = home.findViewById(R.id.startKaihuBtn);
        // The start button's click reads `openAccountResponse` on `MyApplication`, so the test
        // waits for that load before tapping.
        assertTrue(waitFor(() -> MyApplication.getInstance().openAccountResponse != null)); // the click reads the step 916 loads
        assertEquals("马上开户", start.getText().toString());

        start.performClick();
        // Only checks that some screen is started, not which one.
        assertTrue(shadowOf(home).getNextStartedActivity() != null);
    }

    @Test
    public void certificatePinResetAsksForTheCodeAndTwoMatchingPins() throws Exception {
        // as SettingsActivity's "reset PIN" row opens it (type 1 = RESET_PIN, the user's phone)
        ActivityRequestContext request = new ActivityRequestContext();
        // Type 1 with the user's phone opens the screen in reset mode, which the button label and
        // the masked phone hint confirm.
        request.setType(1);
        request.setUserPhone("13800138000");
        SetCertificatePinActivity pin = open(SetCertificatePinActivity.class, request);
        assertEquals("重置", ((TextView) pin.findViewById(R.id.commitBtn)).getText().toString());
        assertEquals("关联138****8000", ((EditText) pin.findViewById(R.id.codeEdit)).getHint().toString());

        ((EditText) pin.findViewById(R.id.firstNumPwd)).setText("135790");
        ((EditText) pin.findViewById(R.id.confirmNumPwd)).setText("135791");
        // The two PINs differ in their last digit, so the screen refuses on the spot and stays
        // open.
        pin.findViewById(R.id.commitBtn).performClick();
        assertEquals("两次安全码不一致！", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void contactUsListsTheServiceContacts() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class, null);
        ListView list = contact.findViewById(R.id.contact_list);
        // Two contacts are expected once loaded.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // `getView` builds row 0 directly, so the check does not depend on the list having been
        // laid out.
        TextView phone = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_number);
        assertEquals("400-000-0000", phone.getText().toString());
    }

    @Test
    public void deletingAMessageChannelRemovesItForThisAccount() throws Exception {
        logIn();
        MessageCenterActivity center = open(MessageCenterActivity.class, null);
        ListView list = listOf(center);
        assertTrue(waitFor(() -> rows(list) == 3));

        // The first data row sits after any header views, so the position is offset by the header
        // count.
        int first = list.getHeaderViewsCount();
        // The long-click listener is called directly, with no item view, to show the row's action
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, first, first);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the dialog is the delete action.
        shadowOf(dialog).clickOnItem(0); // 删除
        assertTrue(waitFor(() -> rows(list) == 2));

        MessageCenterActivity again = open(MessageCenterActivity.class, null);
        ListView reopened = listOf(again);
        // A freshly opened center also shows two rows, so the deletion was stored for the account,
        // not just removed from this list.
        assertTrue(waitFor(() -> rows(reopened) == 2));
    }

    @Test
    public void openAccountHomeSendsAGuestToTheLogin() throws Exception {
        // Logs out directly rather than relying on `down`, so this test is a guest even if an
        // earlier test class left a session.
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest, whatever an earlier class left
        FundOpenAccountHomeActivity home = open(FundOpenAccountHomeActivity.class, null);
        // Opened as a guest, the home screen starts the login screen instead of the flow.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void renameWithoutANameStaysOnTheScreen() throws Exception {
        logIn();
        UpdateUserNameActivity rename = open(UpdateUserNameActivity.class, null);
        ((EditText) rename.findViewById(R.id.et_username)).setText(""); // it opens with the current name
        rename.findViewById(R.id.talkBtn).performClick();
        assertTrue(waitFor(() -> "请输入修改的用户名".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(rename.isFinishing());
        // The server's nickname is unchanged, so an empty name never reaches the account.
        assertEquals("示例用户", server.AccountApi.userField("100001", "nickName"));
    }

    @Test
    public void settingsLogoutEndsTheSession() throws Exception {
        logIn();
        SettingsActivity settings = open(SettingsActivity.class, new ActivityRequestContext());
        settings.findViewById(R.id.quitBtn).performClick();
        // Logout finishes asynchronously, so the session check is polled, while the screen is
        // already finishing.
        assertTrue(waitFor(() -> !UserSession.isLoggedIn()));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void taxResidentDeclarationIsMadeAndShownAgain() throws Exception {
        logIn();
        // The tax screen relies on the open-account state that the home screen loads into
        // `MyApplication`.
        open(FundOpenAccountHomeActivity.class, null); // loads the open-account state (request 916)
        MyApplication app = MyApplication.getInstance();
        assertTrue(waitFor(() -> app.openAccountResponse != null));
        com.talrevel.stock.openaccount.OutMainLandTaxInfoActivity tax =
                open(com.talrevel.stock.openaccount.OutMainLandTaxInfoActivity.class, null);
        android.widget.RadioGroup types = tax.findViewById(R.id.taxTypeRadioGroup);
        // its page (1084) and the declaration types (920) loaded
        assertTrue(waitFor(() -> types.getChildCount() == 3 && ((TextView) tax.findViewById(R.id.info1)).getText().toString().startsWith("根据")));
        assertFalse(tax.isFinishing());
        ((android.widget.RadioButton) types.getChildAt(0)).setChecked(true); // China only
        tax.findViewById(R.id.commitBtn).performClick();
        // The submission finishes the screen, and the reloaded open-account state then reports the
        // declaration as made.
        assertTrue(waitFor(() -> tax.isFinishing() && app.openAccountResponse.getTaxInfoStatus() == 1)); // 1088, then 916 again
        com.talrevel.stock.openaccount.OutMainLandTaxInfoActivity again =
                open(com.talrevel.stock.openaccount.OutMainLandTaxInfoActivity.class, null);
        // The reopened screen shows the declaration already made instead of the choice.
        assertTrue(waitFor(() -> "仅为中国税收居民".equals(((TextView) again.findViewById(R.id.taxTypeText)).getText().toString()))); // 1085
    }
}
