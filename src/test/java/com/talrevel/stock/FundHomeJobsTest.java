/*
 * Robolectric tests of the real and virtual fund homes, the raising-period fund page, account
 * management, trade-password recovery, the message center, the advisory plans and account
 * cancellation, each run against a backend started per test. page() builds the app's WebActivity
 * on an H5 page and serves as the host from which navigator and bridge calls start screens. open()
 * builds any activity from an "initRequest" extra, and text, list and texts read views back.
 * Several tests reach their starting state through other test classes' setups (signIn,
 * signedAccount, riskTestedAccount, buyingAFundLeavesAnUnpaidOrder) and then follow the started
 * screens with FundProductJobsTest.follow.
 */
package com.talrevel.stock;

import static com.talrevel.stock.FundAccountJobsTest.waitFor;
import static com.talrevel.stock.FundAccountJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.MenuNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindTopData;
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData;
import com.talrevel.stock.data.entity.kotlinData.MessageData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundFindPwdActivity;
import com.talrevel.stock.fund.activity.FundMessageCenterActivity;
import com.talrevel.stock.fund.activity.FundPwdManagerActivity;
import com.talrevel.stock.fund.activity.FundTradeMessageActivity;
import com.talrevel.stock.fund.activity.LogOutActivity;
import com.talrevel.stock.fund.activity.LogOutFinishActivity;
import com.talrevel.stock.fund.activity.telrovan.CreateTrisactionFundListActivity;
import com.talrevel.stock.fund.activity.telrovan.TelrovanListActivity;
import com.talrevel.stock.accountmanage.FundAccountManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fund homes (real and virtual), the fund in its raising period, the account case, trade-password
 * recovery, the message center, the advisory plans and the account cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class FundHomeJobsTest {

    @Before
    public void up() throws Exception {
        // Starts the backend before every test.
        server.Backend.start();
    }

    @After
    public void down() {
        // The session ends before the backend stops, so no test starts signed in.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** An H5 page in the app's web screen, as AppNavigator.openWebUrl opens it; its bridge calls the fund navigation. */
    static WebActivity page() {
        // The request travels as the "initRequest" extra, the key every builder in these tests
        // uses.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(-1);
        request.setUrl("https://h5.example/fund/index.html");
        request.setType(1);
        // setup() runs create, start and resume, so the returned page is live and can start other
        // screens.
        return Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("initRequest", request)).setup().get();
    }

    /**
     * Generic builder: any screen class with its request, returned after setup() has resumed it.
     */
    static <T extends Activity> T open(Class<T> cls, ActivityRequestContext request) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("initRequest", request)).setup().get();
    }

    /** A page's image upload with a photo from the gallery: the page's upload-finished call leaves the photo where it was. */
    @Test
    public void aGalleryPhotoUploadedThroughAPageStaysOnThePhone() throws Exception {
        // Storage access is granted up front so the photo button's flow can reach the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WebActivity web = page();
        WebView view = web.findViewById(R.id.webView);
        // A one-element array, because the lambda below can only assign into an effectively final
        // holder.
        Uri[][] sent = new Uri[1][];
        // Invoked as the web page's file input would invoke it. The callback stores the URIs the
        // app hands back to the page.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> sent[0] = uris, null);
        web.findViewById(R.id.choosePhotoBtn).performClick();
        Intent[] picker = new Intent[1];
        // Intents queued for a result are popped one by one until the ACTION_PICK one appears. Any
        // others are consumed and dropped.
        assertTrue(waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(web).getNextStartedActivityForResult();
            if (next != null && Intent.ACTION_PICK.equals(next.intent.getAction())) {
                picker[0] = next.intent;
            }
            return picker[0] != null;
        }));
        // A real temporary file, so its existence can be checked after the upload.
        java.io.File photo = java.io.File.createTempFile("holiday", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Answers the picker as the gallery would, with the file's URI.
        shadowOf(web).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The page's file callback got exactly the picked photo.
        assertEquals(Uri.fromFile(photo), sent[0][0]);
        web.uploadImageFinished(); // as the page calls it once the upload is done
        // The upload-finished call must not delete the picked photo.
        assertTrue(photo.exists());
    }

    /**
     * Casts to TextView, so it only suits ids that name text views.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the list has no adapter yet, which is why callers check for null before
     * the data.
     */
    static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** The texts shown under root (an assertion's message). */
    static String texts(View root) {
        // A TextView, including its Button and EditText subclasses, ends the descent and yields
        // its text followed by "|".
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        // Groups contribute their children's texts in child order, depth first. Other views add
        // nothing.
        StringBuilder all = new StringBuilder();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void theVirtualFundAccountOpensWithItsStartingCash() throws Exception {
        // A signed-in user is enough for the virtual account.
        FundAccountJobsTest.signIn();
        WebActivity web = page();
        // Passes the signed-in user's id.
        web.toMyVirtualFundAccount("1", UserSession.getUserId(), "0");
        // The virtual home is the screen the web page starts.
        Activity home = FundProductJobsTest.follow(web);
        assertEquals(FundVirtualHomeActivity.class, home.getClass());
        View root = home.getWindow().getDecorView();
        // On failure, the message lists every text on screen. 1000000.00 is the starting cash.
        assertTrue(texts(root), waitFor(() -> withText(root, "1000000.00") != null));
    }

    /** A virtual portfolio's money-fund page (FundVirtualHomeActivity's btn_fund_guide): a reload keeps one chart. */
    @Test
    public void theMoneyFundPageKeepsOneChartWhenReloaded() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("9001");
        request.setType(1000);
        // as the app's start (StartupTask) sets the screen's metrics
        com.talrevel.stock.data.manager.DeviceInfo.initAppInfo(RuntimeEnvironment.getApplication());
        // Opened with id 9001 and type 1000.
        FundMoneyProfileActivity profile = FundProductJobsTest.open(FundMoneyProfileActivity.class, request);
        TextView time = profile.findViewById(R.id.tv_update_time);
        // The update time fills once the first load has finished.
        assertTrue(waitFor(() -> time.length() > 0));
        // Cleared so the next fill proves the reload has finished.
        time.setText("");
        profile.refreshData();
        assertTrue(waitFor(() -> time.length() > 0));
        // After two loads the container still holds one chart, so the reload replaced it rather
        // than adding a second.
        assertEquals(1, ((android.view.ViewGroup) profile.findViewById(R.id.chart_container)).getChildCount());
    }

    /** The unpaid buy of FundAccountJobsTest, then the fund home as the H5 pages' "my fund account" opens it. */
    @Test
    public void theRealFundHomeShowsTheUnpaidBuyAsAnOrder() throws Exception {
        // Called as a plain method, so that test's @Before does not run. The backend started here
        // serves it.
        new FundAccountJobsTest().buyingAFundLeavesAnUnpaidOrder();
        MyApplication app = MyApplication.getInstance();
        // The cached open-account response is cleared, so the wait below sees the fresh one with
        // the new position.
        app.openAccountResponse = null;
        UserSession.refreshOpenAccount();
        // isPosition must be 1 before the home is opened.
        assertTrue(waitFor(() -> app.openAccountResponse != null && app.openAccountResponse.getIsPosition() == 1));
        WebActivity web = page();
        // The bridge call behind the H5 pages' "my fund account".
        web.toFundAccount();
        Activity home = FundProductJobsTest.follow(web);
        assertEquals(FundRealHomeActivity.class, home.getClass());
        // the home's list: its header (assets, the orders' tip), then one row, the order
        ListView list = FundProductJobsTest.find(home.getWindow().getDecorView(), ListView.class);
        int headers = list.getHeaderViewsCount();
        // The adapter counts headers and footers too, so headers + 1 + footers means one data row.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == headers + 1 + list.getFooterViewsCount()));
        // Position 0 is the first header.
        View header = list.getAdapter().getView(0, null, list);
        assertTrue(texts(header), withText(header, "您有1笔交易待支付") != null);
        // Position headers is the first row after the headers, the order.
        View row = list.getAdapter().getView(headers, null, list);
        assertTrue(texts(row), withText(row, "当前委托(1)") != null);
    }

    @Test
    public void theRaisingFundShowsItsTimelineAndAnotherFundIsRefused() throws Exception {
        FundAccountJobsTest.signIn();
        WebActivity page = page();
        // 000109 is the fund in its raising period.
        FundNavigator.openDebutActivity("", "000109", "示例新锐混合A", "1");
        Activity debut = FundProductJobsTest.follow(page);
        // The timeline title is the ready signal.
        assertTrue(waitFor(() -> "认购开始".equals(text(debut, R.id.tv_time_title1))));
        assertEquals("示例新锐混合A", text(debut, R.id.tv_debut_title));
        // Only the end of the tip is checked.
        assertTrue(text(debut, R.id.tv_bottom_tips).endsWith("基金服务由示例机构提供"));

        // A fresh host for the second attempt.
        WebActivity again = page();
        // 000101 is a fund outside its raising period.
        FundNavigator.openDebutActivity("", "000101", "示例成长混合A", "1");
        FundProductJobsTest.follow(again);
        // The refusal is a dialog, found by its text in the latest dialog's window.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该基金不在募集期") != null));
    }

    /** The raising fund's countdown (30 days from the server's start), a day later: a day has 24 hours. */
    @Test
    public void theRaisingFundsCountdownCountsADayAs24Hours() throws Exception {
        FundAccountJobsTest.signIn();
        WebActivity page = page();
        // Same raising fund as above.
        FundNavigator.openDebutActivity("", "000109", "示例新锐混合A", "1");
        Activity debut = FundProductJobsTest.follow(page);
        // Just under 30 days remain at first, so the countdown reads 29 天 23 时.
        assertTrue(waitFor(() -> text(debut, R.id.tv_countdown_time).startsWith("29 天 23 时")));
        // Advances the main looper's clock by 24 hours and runs the timer ticks due in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(24));
        // Exactly one day less, so a day must count as 24 hours.
        assertTrue(text(debut, R.id.tv_countdown_time), text(debut, R.id.tv_countdown_time).startsWith("28 天 23 时"));
    }

    @Test
    public void accountManagementShowsWhatTheAccountStillLacks() throws Exception {
        // An account that is signed but has not taken the risk assessment.
        FundAccountJobsTest.signedAccount();
        FundAccountManageActivity manage = open(FundAccountManageActivity.class, new ActivityRequestContext());
        // Waits for the assessment status, which arrives with the account data.
        assertTrue(waitFor(() -> "未测评".equals(text(manage, R.id.status4))));
        // These statuses stay empty for this account.
        assertEquals("", text(manage, R.id.status2));
        assertEquals("", text(manage, R.id.status3));
        // The service phone shown on the page.
        assertEquals("400-000-0000", text(manage, R.id.tel));
    }

    /** Password management offers the trade-password rows once a trade password exists; recovery checks ID and SMS code. */
    @Test
    public void forgottenTradePasswordIsCheckedAgainstTheIdNumberAndSmsCode() throws Exception {
        // A signed account, which has a trade password.
        FundAccountJobsTest.signedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("1");
        FundPwdManagerActivity manager = open(FundPwdManagerActivity.class, request);
        View forget = manager.findViewById(R.id.forgetTradepwd);
        // The trade-password rows appear only after the account data arrives.
        assertTrue(waitFor(() -> forget.getVisibility() == View.VISIBLE));
        forget.performClick();
        // The started intent is taken off the queue and used to build the recovery page.
        Intent next = shadowOf(manager).getNextStartedActivity();
        FundFindPwdActivity find = Robolectric.buildActivity(FundFindPwdActivity.class, next).setup().get();
        // The masked mobile ends with the account's last four digits.
        assertTrue(waitFor(() -> text(find, R.id.mobileTip).endsWith("8000")));
        find.findViewById(R.id.getCodeBtn).performClick();
        // The SMS code request is confirmed by toast.
        assertTrue(waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) find.findViewById(R.id.idCard)).setText("110105194912310010");
        ((EditText) find.findViewById(R.id.verifyCode)).setText("123456");
        // Submits the entered ID number with code 123456.
        find.findViewById(R.id.submitBtn).performClick();
        // That pair is rejected by the backend.
        assertTrue(waitFor(() -> "身份证号或验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void passwordManagementHidesTheTradePasswordRowsWithoutOne() throws Exception {
        // Signed in only, without a trade password.
        FundAccountJobsTest.signIn();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("1");
        FundPwdManagerActivity manager = open(FundPwdManagerActivity.class, request);
        View trade = manager.findViewById(R.id.tradepwdUpdate);
        // The trade-password rows are hidden, not merely disabled.
        assertTrue(waitFor(() -> trade.getVisibility() == View.GONE));
    }

    /** The unpaid buy leaves a trade message; its category opens the list of that category. */
    @Test
    public void theMessageCenterListsTheBuyUnderTradeMessages() throws Exception {
        // The buy creates the message shown below.
        new FundAccountJobsTest().buyingAFundLeavesAnUnpaidOrder();
        FundMessageCenterActivity center = open(FundMessageCenterActivity.class, new ActivityRequestContext());
        BaseQuickAdapter<?, ?> categories = list(center, R.id.recyclerView);
        // Two categories, with trade messages first.
        assertTrue(waitFor(() -> categories.getData().size() == 2));
        MessageData.MsgCenter trade = (MessageData.MsgCenter) categories.getData().get(0);
        assertEquals("交易消息", trade.getCategoryName());
        // One unread trade message, from the buy.
        assertEquals(1, trade.getCount());
        RecyclerView rows0 = center.findViewById(R.id.recyclerView);
        // The first category row must exist as a child before it can be tapped.
        assertTrue(waitFor(() -> rows0.getChildCount() > 0));
        rows0.getChildAt(0).performClick();
        Activity messages = FundProductJobsTest.follow(center);
        assertEquals(FundTradeMessageActivity.class, messages.getClass());
        BaseQuickAdapter<?, ?> rows = list(messages, R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getData().size() == 1));
        // The buy's message title.
        assertEquals("买入申请已受理", ((MessageData.Record) rows.getData().get(0)).getTitle());
    }

    /** The advisory menu of the find tab: the KYC guide page first, the plans once the questionnaire is done. */
    @Test
    public void advisoryMenuOpensThePlansOnlyAfterTheQuestionnaire() throws Exception {
        FundAccountJobsTest.signIn();
        FindTopData.FindMenu menu = new FindTopData.FindMenu();
        // Menu type 607 is the find tab's advisory entry.
        menu.skiptype = 607;
        WebActivity host = page();
        new MenuNavigator(host).navigate(menu, "投顾");
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        // Before the questionnaire, the menu opens the KYC guide page's URL.
        assertEquals("https://h5.example/appinline/fund-telrovan/guide.html",
                FundProductJobsTest.request(shadowOf(host).getNextStartedActivity()).getUrl());

        // Completes the questionnaire, so the same menu now opens the plans.
        server.FundAccountApi.finishAdvisoryKyc("13800138000");
        new MenuNavigator(host).navigate(menu, "投顾");
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        Activity plans = FundProductJobsTest.follow(host);
        assertEquals(TelrovanListActivity.class, plans.getClass());
        // Two preset plans, with 稳健理财 first.
        assertTrue(waitFor(() -> list(plans, R.id.functionRecyclerView) != null && list(plans, R.id.functionRecyclerView).getData().size() == 2));
        assertEquals("稳健理财", ((FundTelrovanData.PlanData) list(plans, R.id.functionRecyclerView).getData().get(0)).getPlanName());
    }

    /**
     * The questionnaire's result page's 创建 (1052) opens the plan's creation, class by class from the fund pool (1039, 1040):
     * a ticked fund takes the class's share and 下一步 saves it (1043); the empty 商品类 gets a fund through the add dialog
     * (1041, 1042); once every class is saved the plan list (1037) opens and lists the user's own plan.
     */
    @Test
    public void creatingThePlanFromTheQuestionnairesResultListsIt() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        server.FundAccountApi.finishAdvisoryKyc("13800138000");
        WebActivity host = page();
        // Opens the questionnaire result "k1" through the bridge.
        host.goTelrovanKycResult("k1");
        Activity result = FundProductJobsTest.follow(host);
        // The first answer shows the result has loaded.
        assertTrue(waitFor(() -> "1-3年".contentEquals(((TextView) result.findViewById(R.id.answer1)).getText())));
        // Pointed at the result page so its create button's navigation starts from it.
        AppNavigator.activity = (SystemBasicActivity) result;
        result.findViewById(R.id.createFunctionBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(result).peekNextStartedActivity() != null));
        CreateTrisactionFundListActivity create = (CreateTrisactionFundListActivity) FundProductJobsTest.follow(result);
        RecyclerView pool = create.findViewById(R.id.fundPoolRecyclerView);
        // Each pass handles one fund class in the order the page presents them.
        for (String type : new String[]{"偏债类", "偏股类", "商品类"}) {
            // The description names the current class once the page has moved on to it.
            assertTrue(waitFor(() -> text(create, R.id.typeDescription).contains(type) && list(create, R.id.fundPoolRecyclerView) != null));
            // 商品类 starts with an empty pool, so a fund is added through the dialog first.
            if (type.equals("商品类")) {
                create.findViewById(R.id.addFundBtn).performClick();
                assertTrue(waitFor(() -> !create.getSupportFragmentManager().getFragments().isEmpty()));
                // The add dialog is the activity's first fragment.
                View dialog = create.getSupportFragmentManager().getFragments().get(0).getView();
                RecyclerView candidates = dialog.findViewById(R.id.addFundRecyclerView);
                // Four candidate funds.
                assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) candidates.getAdapter()).getData().size() == 4));
                // Laid out so the third candidate exists as a child.
                candidates.measure(0, 0);
                candidates.layout(0, 0, 1000, 2000);
                candidates.getChildAt(2).findViewById(R.id.addStateImg).performClick();
                // The dialog's own add button puts the ticked candidate into the pool.
                dialog.findViewById(R.id.addFundBtn).performClick();
            }
            // Each class's pool holds one fund before it is ticked.
            assertTrue(waitFor(() -> list(create, R.id.fundPoolRecyclerView).getData().size() == 1));
            pool.measure(0, 0);
            pool.layout(0, 0, 1000, 2000);
            ((android.widget.CheckBox) pool.getChildAt(0).findViewById(R.id.checkFund)).setChecked(true);
            // next saves this class. After the last class it opens the plan list.
            create.findViewById(R.id.nextBtn).performClick();
        }
        assertTrue(waitFor(() -> shadowOf(create).peekNextStartedActivity() != null));
        Activity plans = FundProductJobsTest.follow(create);
        assertEquals(TelrovanListActivity.class, plans.getClass());
        // The two presets plus the user's own plan.
        assertTrue(waitFor(() -> list(plans, R.id.functionRecyclerView) != null && list(plans, R.id.functionRecyclerView).getData().size() == 3));
        FundTelrovanData.PlanData own = (FundTelrovanData.PlanData) list(plans, R.id.functionRecyclerView).getData().get(2);
        assertEquals("我的配置方案", own.getPlanName());
        // Three funds, one per class saved in the loop.
        assertEquals(3, own.getFundCount());
    }

    /** The questionnaire's result (1036), as the H5 questionnaire's last page opens it: the answers and the split; 调整比例 saves a new split (1054). */
    @Test
    public void theAdvisoryQuestionnairesResultShowsAndChangesItsSplit() throws Exception {
        FundAccountJobsTest.signIn();
        server.FundAccountApi.finishAdvisoryKyc("13800138000");
        WebActivity host = page();
        host.goTelrovanKycResult("k1");
        Activity result = FundProductJobsTest.follow(host);
        assertTrue(waitFor(() -> "1-3年".contentEquals(((TextView) result.findViewById(R.id.answer1)).getText())));
        android.view.ViewGroup tags = result.findViewById(R.id.pieTagsLayout);
        // The first class takes 60% of the split.
        assertEquals("60%", ((TextView) tags.getChildAt(0).findViewById(R.id.fundTypeValue)).getText().toString());
        // The first tap turns the split into editable fields. The second tap after the edits saves
        // it.
        result.findViewById(R.id.changePercentBtn).performClick();
        ((EditText) result.findViewById(R.id.editLayout1).findViewById(R.id.valuePercentEditText)).setText("50");
        ((EditText) result.findViewById(R.id.editLayout2).findViewById(R.id.valuePercentEditText)).setText("40");
        result.findViewById(R.id.changePercentBtn).performClick();
        // Three tags again after saving, the first now 50%.
        assertTrue(waitFor(() -> tags.getChildCount() == 3 && "50%".contentEquals(((TextView) tags.getChildAt(0).findViewById(R.id.fundTypeValue)).getText())));
    }

    /** Cancelling the user account, as password management opens it with the signed-in mobile. */
    @Test
    public void accountCancellationNeedsTheSmsCode() throws Exception {
        FundAccountJobsTest.signIn();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setUserPhone("13800138000");
        // Opened with the signed-in mobile, as password management opens it.
        LogOutActivity logOut = open(LogOutActivity.class, request);
        EditText code = logOut.findViewById(R.id.codeEdit);
        // A wrong code.
        code.setText("000000");
        logOut.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code only shows a toast; no screen is started.
        assertNull(shadowOf(logOut).peekNextStartedActivity());

        // The right code.
        code.setText("123456");
        logOut.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(logOut).peekNextStartedActivity() != null));
        // The finish page is what opens.
        assertEquals(LogOutFinishActivity.class.getName(), shadowOf(logOut).getNextStartedActivity().getComponent().getClassName());
        assertEquals("注销申请已提交", ShadowToast.getTextOfLatestToast());
    }
}
