package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.kotlinData.BankCardData;
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean;
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.fund.activity.FundBuyActivity;
import com.talrevel.stock.fund.activity.FundSmsCheckActivity;
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity;
import com.talrevel.stock.fund.activity.PayResultScheduleFinishActivity;
import com.talrevel.stock.fund.activity.ScheduleBuyActivity;
import com.talrevel.stock.accountmanage.SelectAreaActivity;
import com.talrevel.stock.openaccount.FundOpenAccountActivity;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening the fund account on its opening page (identity, bank card with the SMS signing, trade password), then the account's jobs. */
@RunWith(RobolectricTestRunner.class)
public class FundAccountJobsTest {

    public static final String CARD = "6222020200112233446";
    public static final String PASSWORD = "147258";

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** LoginJobsTest.waitFor, up to three times as long (the account steps chain several answers on a loaded machine). */
    public static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done);
    }

    static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** The first view under root showing the text (a dialog's or popup's button). */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Signs in and loads the fund account state as the trade tab does (request 916). */
    public static MyApplication signIn() throws InterruptedException {
        LoginJobsTest.logIn();
        MyApplication app = MyApplication.getInstance();
        app.openAccountResponse = null;
        UserSession.refreshOpenAccount();
        assertTrue(waitFor(() -> app.openAccountResponse != null));
        return app;
    }

    /** The opening page as the Trade tab's 定投 entry opens it for a user without a fund account (FundNavigator.openScheduleManage). */
    static FundOpenAccountActivity openingPage() throws Exception {
        signIn();
        // screens an earlier test started and did not follow
        while (shadowOf(AppNavigator.activity).getNextStartedActivity() != null) {
            continue;
        }
        FundNavigator.openScheduleManage();
        return (FundOpenAccountActivity) FundProductJobsTest.follow(AppNavigator.activity);
    }

    /** Picks the first row of the list dialog that a form field opens (profession 876, tax-resident type 920). */
    static void pickFromList(View field) throws InterruptedException {
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        field.performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /**
     * Step one of the opening page, typed in (the ID photo's recognition is an outside service): name, ID
     * number, expiry date, the area from its picker, the address, a profession and a tax-resident type.
     */
    static void identity(FundOpenAccountActivity page, String idNumber) throws InterruptedException {
        type(view(page, R.id.et_name), "张示例");
        type(view(page, R.id.et_idnum), idNumber);
        ((TextView) view(page, R.id.idEndTime)).setText("2040-12-31");
        view(page, R.id.et_province).performClick();
        Intent area = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectAreaActivity.class.getName(), area.getComponent().getClassName());
        shadowOf(page).receiveResult(area, Activity.RESULT_OK,
                new Intent().putExtra("province", "北京市").putExtra("city", "北京市").putExtra("third", "海淀区"));
        type(view(page, R.id.et_address), "示例路1号");
        pickFromList(view(page, R.id.et_job));
        pickFromList(view(page, R.id.et_tax_type));
        ((android.widget.CheckBox) view(page, R.id.conmfirmRadio)).setChecked(true);
        view(page, R.id.nextBtn).performClick();
    }

    /**
     * Opens the signed-in user's fund account through the opening page as a user does: identity, bank card
     * with the SMS signing it leads to, trade password; other fund tests begin behind this wall. Returns the
     * page, at its finish step.
     */
    public static FundOpenAccountActivity openAccount() throws Exception {
        FundOpenAccountActivity page = openingPage();
        identity(page, "11010519491231002X");
        assertTrue("toast=" + ShadowToast.getTextOfLatestToast(), waitFor(() -> view(page, R.id.et_bankcard_no) != null));
        // step two: the card (its bank looked up) and the bank's reserved phone
        type(view(page, R.id.et_bankcard_no), CARD);
        assertTrue(waitFor(() -> ((TextView) view(page, R.id.bankName)).getText().toString().contains("示例工商银行")));
        type(view(page, R.id.et_mobile), "13800138000");
        ((android.widget.CheckBox) view(page, R.id.conmfirmCheck)).setChecked(true);
        // a user pauses after the bank shows (the page ignores a reply within a second of the lookup, by the wall clock)
        Thread.sleep(1100);
        view(page, R.id.nextBtn).performClick();
        assertTrue("toast=" + ShadowToast.getTextOfLatestToast(), waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogWithBuilderMode && ShadowDialog.getLatestDialog().isShowing()));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续验证").performClick();
        FundSmsCheckActivity sms = (FundSmsCheckActivity) FundProductJobsTest.follow(page);
        type(view(sms, R.id.etCode), "123456");
        view(sms, R.id.nextBtn).performClick();
        assertTrue(waitFor(sms::isFinishing));
        assertEquals("短信签约成功", ShadowToast.getTextOfLatestToast());
        // step three: the trade password twice
        assertTrue(waitFor(() -> view(page, R.id.et_password) != null));
        type(view(page, R.id.et_password), PASSWORD);
        type(view(page, R.id.et_confirm_password), PASSWORD);
        view(page, R.id.nextBtn).performClick();
        assertTrue(waitFor(() -> view(page, R.id.recommandView) != null));
        return page;
    }

    /**
     * The account opened and SMS-signed through the app's screens, the finish step's risk-test prompt put off,
     * the fund account state reloaded (request 916).
     */
    public static MyApplication signedAccount() throws Exception {
        FundOpenAccountActivity page = openAccount();
        view(page, R.id.nextBtn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogWithBuilderMode && ShadowDialog.getLatestDialog().isShowing()));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后再说").performClick();
        assertTrue(page.isFinishing());
        MyApplication app = MyApplication.getInstance();
        app.openAccountResponse = null;
        UserSession.refreshOpenAccount();
        assertTrue(waitFor(() -> app.openAccountResponse != null && app.openAccountResponse.getSmsSign() == 1));
        AppNavigator.activity = page;
        // the screens the opening page started (the area picker, ...) are not followed further
        while (shadowOf(page).getNextStartedActivity() != null) {
            continue;
        }
        return app;
    }

    @Test
    public void theOpeningPageOpensAndSignsTheAccount() throws Exception {
        MyApplication app = signedAccount();
        // the server now holds the opened, signed account with the card of step two
        assertEquals(4, app.FUND_IDENTIFY_STEP);
        assertEquals(1, app.openAccountResponse.getSmsSign());
        assertEquals(CARD, app.openAccountResponse.getBankcard());
        assertEquals(1, app.openAccountResponse.getNeedMakeUpRiskTest());
    }

    /** Step two of FundBindStepsActivity (878): the card typed in its grouped field is kept without the spaces. */
    @Test
    public void bindStepsKeepTheCardWithoutItsGroupingSpaces() throws Exception {
        FundOpenAccountActivity opening = openingPage();
        identity(opening, "11010519491231002X");
        assertTrue(waitFor(() -> view(opening, R.id.et_bankcard_no) != null));
        ActivityRequestContext request = new ActivityRequestContext();
        request.setIndex(2);
        Activity page = AccountJobsTest.open(FundBindStepsActivity.class, request);
        type(view(page, R.id.et_bankNo), CARD);
        assertEquals("6222 0202 0011 2233 446", ((TextView) view(page, R.id.et_bankNo)).getText().toString());
        assertTrue(waitFor(() -> "示例工商银行".contentEquals(((TextView) view(page, R.id.tv_bank_name)).getText())));
        type(view(page, R.id.et_phoneNo), "13800138000");
        Dialog before = ShadowDialog.getLatestDialog();
        view(page, R.id.openBankArea).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick(); // 北京市 北京市
        type(view(page, R.id.et_BankOpen), "中");
        assertTrue(waitFor(() -> popupRow("示例工商银行北京市中关村支行") != null));
        popupRow("示例工商银行北京市中关村支行").performClick();
        view(page, R.id.secondCardInfoBtn).performClick();
        assertTrue("toast=" + ShadowToast.getTextOfLatestToast(), waitFor(() -> view(page, R.id.fund_bind_step_container3).getVisibility() == View.VISIBLE));
        assertEquals(CARD, MyApplication.getInstance().openAccountResponse.getBankcard());
    }

    /** The clickable row showing the text in a window of its own (a drop-down popup). */
    private static View popupRow(String text) {
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View row = clickable(root, text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** The cash home (908): an answer with an error code shows the no-data panel, a later refresh that succeeds hides it. */
    @Test
    public void cashHomeHidesTheNoDataPanelOnceARefreshSucceeds() throws Exception {
        signedAccount();
        LoginJobsTest.logOut();
        org.robolectric.android.controller.ActivityController<FundCashHomeActivity> home = Robolectric.buildActivity(FundCashHomeActivity.class,
                new Intent(MyApplication.getInstance(), FundCashHomeActivity.class).putExtra("initRequest", new ActivityRequestContext())).setup();
        View noData = view(home.get(), R.id.no_found_container);
        assertTrue(waitFor(() -> noData.getVisibility() == View.VISIBLE));
        LoginJobsTest.logIn();
        home.pause().resume();
        assertTrue(waitFor(() -> "0.00".contentEquals(((TextView) view(home.get(), R.id.tv_fund_value)).getText())));
        assertEquals(View.GONE, noData.getVisibility());
    }

    /** The first view showing the text, or its nearest clickable parent (a tab, a row). */
    static View clickable(View root, String text) {
        View v = withText(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The Trade tab's fund page (MainActivity's 交易 tab): once the account is open, its cash account's row opens the cash home. */
    @Test
    public void theTradeTabsFundPageShowsTheCashAccountOnceOpen() throws Exception {
        signedAccount();
        com.talrevel.stock.activity.main.MainActivity main = Robolectric.buildActivity(com.talrevel.stock.activity.main.MainActivity.class).setup().get();
        clickable(main.getWindow().getDecorView(), "交易").performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.tradeTabRecyclerView) != null));
        RecyclerView rows = main.findViewById(R.id.tradeTabRecyclerView);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3));
        FundPostionAllBean.FundTypeData cash = (FundPostionAllBean.FundTypeData) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertEquals("现金宝", cash.getTitle());
        // the funds the user held before, at today's net value
        FundPostionAllBean.FundTypeData held = (FundPostionAllBean.FundTypeData) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(1);
        assertEquals("公募基金", held.getTitle());
        assertEquals("2211.00", held.getAssets());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        assertEquals(com.talrevel.stock.fund.activity.FundCashHomeNewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bankCardListShowsTheCardBoundWhenOpening() throws Exception {
        signedAccount();
        FundNavigator.openBankCardList();
        Activity cards = FundProductJobsTest.follow(AppNavigator.activity);
        RecyclerView list = view(cards, R.id.bankRecyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        BankCardData card = (BankCardData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("示例工商银行", card.getBankname());
        assertTrue(card.getEncryptCard(), card.getEncryptCard().endsWith("3446"));
    }

    /** 更换银行卡 (FundPayChannelActivity's change-card row): the new card, its bank looked up, the SMS code; the account then holds the new card's number. */
    @Test
    public void changingTheCardKeepsTheNewCardsNumber() throws Exception {
        MyApplication app = signedAccount();
        Activity page = Robolectric.buildActivity(com.talrevel.stock.fund.activity.FundAddBankCardActivity.class).setup().get();
        assertEquals(CARD, ((TextView) view(page, R.id.tvCard)).getText().toString());
        type(view(page, R.id.etNewCard), "6217000200112233440");
        assertTrue(waitFor(() -> "示例建设银行".contentEquals(((TextView) view(page, R.id.tvBankName)).getText())));
        type(view(page, R.id.etOpenCardPhone), "13800138000");
        type(view(page, R.id.etCode), "123456");
        view(page, R.id.nextBtn).performClick();
        assertTrue("toast=" + ShadowToast.getTextOfLatestToast(), waitFor(page::isFinishing));
        assertEquals("6217000200112233440", app.openAccountResponse.getBankcard());
    }

    /** A second card page that closes leaves the first page's bank lookup as the user types on. */
    @Test
    public void closingASecondCardPageKeepsTheFirstPagesBankLookup() throws Exception {
        LoginJobsTest.logIn();
        Activity page = Robolectric.buildActivity(com.talrevel.stock.fund.activity.FundAddBankCardActivity.class).setup().get();
        type(view(page, R.id.etNewCard), CARD);
        assertTrue(waitFor(() -> "示例工商银行".contentEquals(((TextView) view(page, R.id.tvBankName)).getText())));
        org.robolectric.android.controller.ActivityController<?> second = Robolectric.buildActivity(com.talrevel.stock.fund.activity.FundAddBankCardActivity.class).setup();
        type(view(second.get(), R.id.etNewCard), CARD);
        second.pause().stop().destroy();
        type(view(page, R.id.etNewCard), "6217000200112233440");
        assertTrue(waitFor(() -> "示例建设银行".contentEquals(((TextView) view(page, R.id.tvBankName)).getText())));
    }

    /** The signed account after the risk questionnaire (an H5 page the stand-in does not rebuild: the test's own call). */
    static void riskTestedAccount() throws Exception {
        MyApplication app = signedAccount();
        server.FundAccountApi.finishRiskTest("13800138000", "C3");
        app.openAccountResponse = null;
        UserSession.refreshOpenAccount();
        assertTrue(waitFor(() -> app.openAccountResponse != null && app.openAccountResponse.getNeedMakeUpRiskTest() == 0));
    }

    @Test
    public void cashHomeShowsTheMoneyFundsYieldAndNoIncomeBeforeAPayment() throws Exception {
        riskTestedAccount();
        FundNavigator.openCashHome();
        Activity cash = FundProductJobsTest.follow(AppNavigator.activity);
        TextView rate = view(cash, R.id.sevenDayRate);
        assertTrue(waitFor(() -> "1.852%".contentEquals(rate.getText())));
        assertEquals("暂无收益", ((TextView) view(cash, R.id.profitTag)).getText().toString());
        assertEquals("0.00", ((TextView) view(cash, R.id.totalAssetValue)).getText().toString());
        assertTrue(!view(cash, R.id.transferOut).isEnabled());
    }

    /** The cash home's 转入: the transfer-in page, an amount and the trade password leave an unpaid transfer-in in the cash records. */
    @Test
    public void aTransferIntoTheCashAccountIsListedUnpaid() throws Exception {
        riskTestedAccount();
        FundNavigator.openCashHome();
        Activity cash = FundProductJobsTest.follow(AppNavigator.activity);
        view(cash, R.id.transferIn).performClick();
        Activity in = FundProductJobsTest.follow(cash);
        assertTrue(waitFor(() -> ((TextView) view(in, R.id.bankName)).getText().toString().contains("示例工商银行")));
        type(view(in, R.id.editMoney), "100");
        view(in, R.id.buyBtn).performClick();
        typeTradePassword(PASSWORD);
        assertTrue(waitFor(() -> shadowOf(in).peekNextStartedActivity() != null));
        assertEquals(PayResultFundPurchaseActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());

        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) cash;
        FundNavigator.openCashRecordList();
        Activity records = FundProductJobsTest.follow(cash);
        RecyclerView list = view(records, R.id.recordRecyclerView);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        FundGroupResponse.TotalTradeRecord row = (FundGroupResponse.TotalTradeRecord) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("转入", row.getTradeCategory());
        assertEquals("待支付", row.getTradeStatusDesc());
    }

    /** Types the trade password into the pay-password dialog, key by key. */
    static void typeTradePassword(String password) throws InterruptedException {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog));
        EditText pwd = ((FundPayPwdDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sdk2_pwd_edit_simple);
        for (char c : password.toCharArray()) {
            pwd.append(String.valueOf(c));
        }
    }

    /** A weekly plan made as a fund's "定投" entry opens it (FundNavigator.openScheduleBuy), then the schedules list. */
    @Test
    public void aRegularInvestmentPlanShowsInTheSchedules() throws Exception {
        riskTestedAccount();
        FundRealCompoundData fund = new FundRealCompoundData();
        fund.setFundcode("000101");
        fund.setFundname("示例成长混合A");
        FundNavigator.openScheduleBuy(fund, 1);
        ScheduleBuyActivity plan = (ScheduleBuyActivity) FundProductJobsTest.follow(AppNavigator.activity);
        TextView period = view(plan, R.id.dateText);
        // the periods (887) and the fund's limits with the card after them (886, 1030) arrive independently
        assertTrue(waitFor(() -> "每周周一".contentEquals(period.getText())
                && ((TextView) view(plan, R.id.bankName)).getText().toString().contains("示例工商银行")));
        type(view(plan, R.id.inputNumEditText), "500");
        ((android.widget.CheckBox) view(plan, R.id.readCheckBox)).setChecked(true);
        view(plan, R.id.submitBtn).performClick();
        typeTradePassword(PASSWORD);
        assertTrue(waitFor(() -> shadowOf(plan).peekNextStartedActivity() != null));
        assertEquals(PayResultScheduleFinishActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

        FundNavigator.openScheduleManage();
        Activity schedules = FundProductJobsTest.follow(AppNavigator.activity);
        RecyclerView list = view(schedules, R.id.scheduleRecyclerView);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        FundRealCompoundData row = (FundRealCompoundData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("500.00", row.getAmount());
        assertEquals("每周周一", row.getDay());

        // the plan's page (894), paused from its 修改方案 menu with the trade password (955)
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Activity page = FundProductJobsTest.follow(schedules);
        assertTrue(waitFor(() -> "500.00元".contentEquals(((TextView) view(page, R.id.value1)).getText())));
        view(page, R.id.talkBtn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂停") != null));
        clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂停").performClick();
        typeTradePassword(PASSWORD);
        assertTrue(waitFor(() -> view(page, R.id.statusText).getVisibility() == View.VISIBLE
                && "已暂停".contentEquals(((TextView) view(page, R.id.statusText)).getText())));
    }

    /** Buys a fund as its detail page's buy button does (FundNavigator.openBuyFlow) and types the trade password. */
    @Test
    public void buyingAFundLeavesAnUnpaidOrder() throws Exception {
        FundBuyActivity buy = startBuy("1000");
        // the fee at the fund's 0.15% rate
        assertTrue(((TextView) view(buy, R.id.buyTips)).getText().toString().startsWith("预估购买费用：1.50元"));
        typeTradePassword(PASSWORD);
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(buy);
        assertEquals(PayResultFundPurchaseActivity.class, result.getClass());
        assertEquals("1000", FundProductJobsTest.request(result.getIntent()).getMoneyValue());
        TextView state = view(result, R.id.resultState);
        assertTrue(waitFor(() -> "待支付".contentEquals(state.getText())));
    }

    @Test
    public void aWrongTradePasswordOffersARetryAndPlacesNoOrder() throws Exception {
        FundBuyActivity buy = startBuy("1000");
        typeTradePassword("000000");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundConfirmDialog));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "交易密码错误，请重试") != null);
        ((View) withText(dialog, "重试").getParent()).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog));
        assertTrue(shadowOf(buy).peekNextStartedActivity() == null);
    }

    /** A password pasted with one digit too many, then backspace: the pay-password dialog stays up. */
    @Test
    public void backspaceAfterAPastedOverlongPasswordKeepsTheDialog() throws Exception {
        startBuy("1000");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = dialog.findViewById(R.id.sdk2_pwd_edit_simple);
        pwd.append("1234567");   // pasted: one change
        pwd.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DEL));
        assertTrue(dialog.isShowing());
    }

    /** The buy page of a fund as its detail page's buy button opens it, the amount typed, the agreement ticked, buy tapped. */
    static FundBuyActivity startBuy(String amount) throws Exception {
        riskTestedAccount();
        FundNavigator.openBuyFlowByCode("", "000101", "示例成长混合A", "19", 1, 1001);
        FundBuyActivity buy = (FundBuyActivity) FundProductJobsTest.follow(AppNavigator.activity);
        // the fund's buy rules and the bound card have arrived
        assertTrue(waitFor(() -> ((TextView) view(buy, R.id.bankName)).getText().toString().contains("示例工商银行")
                && "示例成长混合A(000101)".contentEquals(((TextView) view(buy, R.id.fundName)).getText())));
        type(view(buy, R.id.editMoney), amount);
        ((android.widget.CheckBox) view(buy, R.id.readCheckBox)).setChecked(true);
        view(buy, R.id.buyBtn).performClick();
        return buy;
    }

    /** The buy page's agreement line opens the fund's documents (982): contract, summary and prospectus. */
    @Test
    public void theBuyPagesAgreementLineListsTheFundsDocuments() throws Exception {
        FundBuyActivity buy = startBuy("5");
        TextView agreement = view(buy, R.id.agreementText);
        assertTrue(waitFor(() -> agreement.getText().toString().contains("《基金合同》")));
        agreement.performClick();
        Activity docs = FundProductJobsTest.follow(buy);
        RecyclerView list = view(docs, R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3));
        com.talrevel.stock.data.entity.KeyValueData first = (com.talrevel.stock.data.entity.KeyValueData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("基金合同", first.getName());
        assertEquals("https://h5.example/fund/docs/000101/contract.pdf", first.getValue());
    }

    @Test
    public void anAmountBelowTheCardsMinimumNeverAsksForThePassword() throws Exception {
        FundBuyActivity buy = startBuy("5");
        assertEquals("10元起申购", ((TextView) view(buy, R.id.errorTips)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog));
    }

    /** The buy of the test above, then the trade records as the fund home's records entry opens them. */
    @Test
    public void tradeRecordsListTheUnpaidBuy() throws Exception {
        buyingAFundLeavesAnUnpaidOrder();
        FundNavigator.openTradeAllRecordDefault();
        Activity records = FundProductJobsTest.follow(AppNavigator.activity);
        RecyclerView list = view(records, R.id.recordRecyclerView);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        FundGroupResponse.TotalTradeRecord order = (FundGroupResponse.TotalTradeRecord) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("000101", order.getFundCode());
        assertEquals("待支付", order.getTradeStatusDesc());
        // the unpaid buy counts as in transit, yet records that list it stay on 全部
        assertEquals(0, ((com.google.android.material.tabs.TabLayout) view(records, R.id.tabsLayout)).getSelectedTabPosition());
    }

    /** The real fund home's 交易记录 (FundRealHomeActivity's go_trade_record, 307 getdealremark): the unpaid buy under 委托记录, and its detail (883). */
    @Test
    public void realTradeRecordsListTheUnpaidBuyAndItsDetail() throws Exception {
        buyingAFundLeavesAnUnpaidOrder();
        FundNavigator.openRealRecord(0);
        Activity records = FundProductJobsTest.follow(AppNavigator.activity);
        android.widget.ListView list = FundProductJobsTest.find(records.getWindow().getDecorView(), android.widget.ListView.class);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0 && withText(list.getAdapter().getView(0, null, list), "示例成长混合A") != null));
        View row = list.getAdapter().getView(0, null, list);
        // unpaid, so it can still be cancelled: the row shows its cancel button
        assertTrue(row.findViewById(R.id.btn_operate).getVisibility() == View.VISIBLE && withText(row, "1000.00元") != null);
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) records;
        row.performClick();
        Activity detail = FundProductJobsTest.follow(records);
        assertTrue(waitFor(() -> "示例成长混合A".contentEquals(((TextView) view(detail, R.id.tv_title)).getText())));
        assertEquals("1000.00元", ((TextView) view(detail, R.id.tv_money)).getText().toString());
    }

    /** The held funds' list (1060), a held fund's page (956) and the list's 收益明细 (964): the fund the user held before, and its income by day. */
    @Test
    public void holdingsListTheHeldFundAndItsIncomeByDay() throws Exception {
        signedAccount();
        Activity holdings = Robolectric.buildActivity(com.talrevel.stock.fund.activity.FundTradePublicPositionListActivity.class).setup().get();
        RecyclerView funds = view(holdings, R.id.fundRecyclerView);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) funds.getAdapter()).getData().size() == 1));
        assertEquals("000101", ((FundPostionAllBean.FundData) ((BaseQuickAdapter<?, ?>) funds.getAdapter()).getData().get(0)).getCode());
        assertEquals("2211.00", ((TextView) view(holdings, R.id.tv_total_sum)).getText().toString());
        // its row opens the held fund's page (956): its shares
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) holdings;
        funds.measure(0, 0);
        funds.layout(0, 0, 1000, 1000);
        funds.getChildAt(0).performClick();
        Activity held = FundProductJobsTest.follow(holdings);
        assertTrue(waitFor(() -> "1200.00".contentEquals(((TextView) view(held, R.id.detailsLeftValue2)).getText())));
        view(holdings, R.id.profitDetailsBtn).performClick();
        Activity income = Robolectric.buildActivity(com.talrevel.stock.fund.activity.FundTradeProfitDetailsActivity.class,
                shadowOf(holdings).getNextStartedActivity()).setup().get();
        RecyclerView days = view(income, R.id.profitRecyclerView);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) days.getAdapter()).getData().size() == 21));
    }

    @Test
    public void aWrongIdNumberKeepsStepOne() throws Exception {
        FundOpenAccountActivity page = openingPage();
        identity(page, "110105194912310021");
        // the server's refusal, not the loading dialog shown while it is asked
        assertTrue(waitFor(() -> "身份信息有误，请核对姓名和身份证号".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, MyApplication.getInstance().FUND_IDENTIFY_STEP);
        assertTrue(view(page, R.id.et_bankcard_no) == null);
    }

    /** An ID card valid for life (its expiry reads 长期): a tap on the expiry opens the date picker, the text kept. */
    @Test
    public void aLifelongIdExpiryStillOpensTheDatePicker() throws Exception {
        FundOpenAccountActivity page = openingPage();
        TextView expiry = view(page, R.id.idEndTime);
        expiry.setText("长期");
        expiry.performClick();
        assertEquals("长期", expiry.getText().toString());
    }
}
