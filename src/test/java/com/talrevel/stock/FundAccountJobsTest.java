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
import com.talrevel.stock.data.entity.FindFundKeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.kotlinData.BankCardData;
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.fund.activity.FundBuyActivity;
import com.talrevel.stock.fund.activity.FundSmsCheckActivity;
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity;
import com.talrevel.stock.fund.activity.PayResultScheduleFinishActivity;
import com.talrevel.stock.fund.activity.ScheduleBuyActivity;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening the fund account: the bind steps (identity, bank card, trade password) and the SMS signing after them. */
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
        UserSession.logout(RuntimeEnvironment.getApplication());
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

    /** Step one: name, ID number, end date, address and the profession picked from its list. */
    static FundBindStepsActivity identity(String idNumber) throws InterruptedException {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setIndex(MyApplication.getInstance().FUND_IDENTIFY_STEP);
        FundBindStepsActivity steps = Robolectric.buildActivity(FundBindStepsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundBindStepsActivity.class).putExtra("initRequest", request)).setup().get();
        type(view(steps, R.id.et_realName), "张示例");
        type(view(steps, R.id.et_IDNumber), idNumber);
        ((TextView) view(steps, R.id.et_IDEndData)).setText("2040-12-31");
        type(view(steps, R.id.et_IDAddress), "北京市海淀区示例路1号");
        view(steps, R.id.et_profession).performClick();
        Intent picked = shadowOf(steps).getNextStartedActivityForResult().intent;
        FindFundKeyValueData profession = new FindFundKeyValueData();
        profession.setKey("1");
        profession.setValue("企业职员");
        shadowOf(steps).receiveResult(picked, Activity.RESULT_OK, new Intent().putExtra("result", profession));
        view(steps, R.id.submitIdBtn).performClick();
        return steps;
    }

    /**
     * Opens the signed-in user's fund account through the bind steps as a user does; other fund tests
     * begin behind this wall. Returns the SMS-signing screen the last step starts.
     */
    public static FundSmsCheckActivity openAccount() throws InterruptedException {
        MyApplication app = signIn();
        FundBindStepsActivity steps = identity("11010519491231002X");
        assertTrue(waitFor(() -> app.FUND_IDENTIFY_STEP == 2));
        // step two: the card (its bank looked up), the region picker, then a branch from the dropdown
        type(view(steps, R.id.et_bankNo), CARD);
        assertTrue("toast=" + ShadowToast.getTextOfLatestToast(),
                waitFor(() -> "示例工商银行".contentEquals(((TextView) view(steps, R.id.tv_bank_name)).getText())));
        type(view(steps, R.id.et_phoneNo), "13800138000");
        view(steps, R.id.openBankArea).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        type(view(steps, R.id.et_BankOpen), "营");
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        RecyclerView branches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quick_login_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) branches.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        view(steps, R.id.secondCardInfoBtn).performClick();
        assertTrue(waitFor(() -> app.FUND_IDENTIFY_STEP == 3));
        // step three: the trade password twice
        type(view(steps, R.id.et_third_pwd1), PASSWORD);
        type(view(steps, R.id.et_third_pwd2), PASSWORD);
        view(steps, R.id.thirdSubmitBtn).performClick();
        assertTrue(waitFor(() -> app.FUND_IDENTIFY_STEP == 4));
        Intent next = shadowOf(steps).getNextStartedActivity();
        assertEquals(FundSmsCheckActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FundSmsCheckActivity.class, next).setup().get();
    }

    /** The account opened and SMS-signed through the app's screens, the fund account state reloaded (request 916). */
    public static MyApplication signedAccount() throws InterruptedException {
        FundSmsCheckActivity sms = openAccount();
        type(view(sms, R.id.etCode), "123456");
        view(sms, R.id.nextBtn).performClick();
        assertTrue(waitFor(sms::isFinishing));
        assertEquals("短信签约成功", ShadowToast.getTextOfLatestToast());
        MyApplication app = MyApplication.getInstance();
        app.openAccountResponse = null;
        UserSession.refreshOpenAccount();
        assertTrue(waitFor(() -> app.openAccountResponse != null && app.openAccountResponse.getSmsSign() == 1));
        AppNavigator.activity = sms;
        // the screens the bind steps started (the profession list, ...) are not followed further
        while (shadowOf(sms).getNextStartedActivity() != null) {
            continue;
        }
        return app;
    }

    @Test
    public void bindStepsOpenTheAccountAndSmsSigningFinishesIt() throws Exception {
        MyApplication app = signedAccount();
        // the server now holds the opened, signed account with the card of step two
        assertEquals(4, app.FUND_IDENTIFY_STEP);
        assertEquals(1, app.openAccountResponse.getSmsSign());
        assertEquals(CARD, app.openAccountResponse.getBankcard());
        assertEquals(1, app.openAccountResponse.getNeedMakeUpRiskTest());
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

    /** The signed account after the risk questionnaire (an H5 page the stand-in does not rebuild: the test's own call). */
    static void riskTestedAccount() throws InterruptedException {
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
    }

    /** Buys a fund as its detail page's buy button does (FundNavigator.openBuyFlow) and types the trade password. */
    @Test
    public void buyingAFundLeavesAnUnpaidOrder() throws Exception {
        FundBuyActivity buy = startBuy("1000");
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
    }

    @Test
    public void aWrongIdNumberKeepsStepOne() throws Exception {
        MyApplication app = signIn();
        FundBindStepsActivity steps = identity("110105194912310021");
        // the server's refusal, not the loading dialog shown while it is asked
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.talrevel.stock.ui.component.CustomDialog));
        assertEquals(0, app.FUND_IDENTIFY_STEP);
        assertEquals(View.VISIBLE, view(steps, R.id.fund_bind_step_container1).getVisibility());
    }
}
