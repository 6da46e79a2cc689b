/*
 * Robolectric tests that drive fund selling, conversion, advisory-group buys and sells, 三分法 plan
 * buys and cancels, and portfolio follows against a local backend that each test starts and stops.
 * Each test either calls a navigator (FundNavigator, AppNavigator, MenuNavigator) and picks up the
 * started screen through next() or FundProductJobsTest.follow, or builds the activity itself with
 * an "initRequest" extra. It then types into views, taps buttons, enters the trade password with
 * typeTradePassword and checks the result page. waitFor polls until the asynchronous responses
 * have filled the views. AppNavigator.activity is shared static state that next() reads as the
 * starting screen, so tests point it at the page they are about to tap. One test reruns another on
 * the same instance and reads the telrovanResult field that the other leaves behind.
 */
package com.talrevel.stock;

import static com.talrevel.stock.FundAccountJobsTest.type;
import static com.talrevel.stock.FundAccountJobsTest.typeTradePassword;
import static com.talrevel.stock.FundAccountJobsTest.view;
import static com.talrevel.stock.FundAccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse;
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.FundRiskChecker;
import com.talrevel.stock.fund.activity.FundGroupFollowRecordActivity;
import com.talrevel.stock.fund.activity.FundGroupPostionListActivity;
import com.talrevel.stock.fund.activity.FundGroupSellActivity;
import com.talrevel.stock.fund.activity.FundGroupTradeRecordDetailsActivity;
import com.talrevel.stock.fund.activity.FundGroupTradeWithInvestmentActivity;
import com.talrevel.stock.fund.activity.telrovan.TelrovanBuyActivity;
import com.talrevel.stock.fund.activity.telrovan.TelrovanSellActivity;
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentBuyActivity;
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentSellActivity;
import com.talrevel.stock.fund.activity.FundSellOrTransferMiddleActivity;
import com.talrevel.stock.fund.activity.FundTransferActivity;
import com.talrevel.stock.fund.activity.PayResultFundGroupFollowActivity;
import com.talrevel.stock.fund.activity.PayResultFundGroupInvestmentSellActivity;
import com.talrevel.stock.fund.activity.PayResultFundGroupSellActivity;
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Selling and converting held fund shares, and the investment-advisory groups: buying and selling a group.
 * The demo account holds 1200 shares of 000101 and 5000 yuan of the group S0001 (the stand-in's data set).
 */
@RunWith(RobolectricTestRunner.class)
public class FundGroupJobsTest {

    /**
     * Runs before every test, so each flow below starts with the backend already answering.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        // Ends the session before the backend goes down, so the next test does not inherit a
        // signed-in user.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** The next screen the current activity started, opened as Android would. */
    static Activity next() throws Exception {
        // Captured into a local before the wait, so the lambda keeps checking this screen even if
        // a tap later reassigns AppNavigator.activity.
        Activity from = AppNavigator.activity;
        // Fails the test if the screen never starts another activity within waitFor's polling.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // FundProductJobsTest.follow turns the started intent into a live activity and returns it.
        return FundProductJobsTest.follow(from);
    }

    /** A held fund's sell button (openBuyFlow with type 2): the held cards (1074), then the sell / convert page. */
    static FundSellOrTransferMiddleActivity openSell() throws Exception {
        // The sell route runs against the account that FundAccountJobsTest.riskTestedAccount
        // prepares, so that call must come before routing.
        FundAccountJobsTest.riskTestedAccount();
        // Type 2 routes to the held-card query and then to the sell / convert page. The other
        // arguments are passed exactly as the held fund's button passes them.
        FundNavigator.openBuyFlowByCode("5001", "000101", "示例成长混合A", "19", 2, 1001);
        FundSellOrTransferMiddleActivity middle = (FundSellOrTransferMiddleActivity) next();
        // The fund name appears only once the sell fragment has loaded the holding, so waiting on
        // it means the page is ready for input.
        assertTrue(waitFor(() -> "示例成长混合A(000101)".contentEquals(((TextView) sellView(middle, R.id.fundName)).getText())));
        return middle;
    }

    /**
     * Searches only the sell fragment's own view. getView() is null until that fragment has
     * created its view, so this helper is only usable after openSell has returned.
     */
    static <T extends View> T sellView(FundSellOrTransferMiddleActivity middle, int id) {
        return middle.sellFragment.getView().findViewById(id);
    }

    @Test
    public void sellingHeldSharesLeavesAConfirmingSell() throws Exception {
        FundSellOrTransferMiddleActivity middle = openSell();
        // Typing 600 of the 1200 held shares is within the holding, so the tip line only states
        // what can be sold.
        type(sellView(middle, R.id.editMoney), "600");
        assertEquals("可卖出1200.00份", ((TextView) sellView(middle, R.id.errorTips)).getText().toString());
        // The sell button opens the password dialog, which typeTradePassword fills and submits.
        sellView(middle, R.id.sellBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(middle).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(middle);
        assertEquals(PayResultFundPurchaseActivity.class, result.getClass());
        assertTrue(waitFor(() -> "确认中".contentEquals(((TextView) view(result, R.id.resultState)).getText())));
        // the sold shares have left the holding: the sell page now offers the rest
        FundNavigator.openBuyFlowByCode("5001", "000101", "示例成长混合A", "19", 2, 1001);
        FundSellOrTransferMiddleActivity again = (FundSellOrTransferMiddleActivity) next();
        // String.valueOf guards against a null hint. 1200 held minus 600 sold leaves the 600.00
        // the hint should offer.
        assertTrue(waitFor(() -> "最多可卖600.00份".equals(String.valueOf(((TextView) sellView(again, R.id.editMoney)).getHint()))));
    }

    /** The sell page's own checks (more than is held, a rest below the shares that must stay) never reach the password; a wrong password is refused. */
    @Test
    public void aSellAboveTheHoldingOrLeavingTooFewSharesIsRefusedOnThePage() throws Exception {
        FundSellOrTransferMiddleActivity middle = openSell();
        TextView tips = sellView(middle, R.id.errorTips);
        // 1500 is more than the 1200 shares held, so the page caps it with the maximum.
        type(sellView(middle, R.id.editMoney), "1500");
        assertEquals("最多卖出1200.00份", tips.getText().toString());
        // 1195 would leave 1200 − 1195 = 5 shares, which the page treats as below the shares that
        // must remain, so it asks for a full sale instead.
        type(sellView(middle, R.id.editMoney), "1195");
        assertEquals("交易后账面份额低于保留份额，请全部交易", tips.getText().toString());
        // The page's own check disables the button rather than relying on the server.
        assertFalse(sellView(middle, R.id.sellBtn).isEnabled());
        // The button is tapped anyway, to show the click leads nowhere even when forced.
        sellView(middle, R.id.sellBtn).performClick();
        // Draining the main looper lets any dialog the click posted be shown before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog);
        // a wrong trade password: the server refuses (417), the page offers a retry and opens nothing
        type(sellView(middle, R.id.editMoney), "600");
        sellView(middle, R.id.sellBtn).performClick();
        // A password other than FundAccountJobsTest.PASSWORD.
        typeTradePassword("000000");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundConfirmDialog));
        assertTrue(FundAccountJobsTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交易密码错误，请重试") != null);
        // The refusal dialog is the only outcome: no result page has been queued.
        assertTrue(shadowOf(middle).peekNextStartedActivity() == null);
    }

    /** The convert tab of the sell page: a fund picked from the list, shares converted into it. */
    @Test
    public void convertingHeldSharesIntoAnotherFund() throws Exception {
        // Reuses the held 000101 from openSell as the source of the conversion.
        FundSellOrTransferMiddleActivity middle = openSell();
        // the page selects its first tab again 300 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((TabLayout) middle.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        // Runs the tab switch so the convert fragment creates its view and starts loading its
        // targets.
        shadowOf(Looper.getMainLooper()).idle();
        // The convert tab's target list lives in fundTransferPreFragment's view, not in the sell
        // fragment's.
        RecyclerView targets = middle.fundTransferPreFragment.getView().findViewById(R.id.recommendListView);
        // The backend offers three target funds. The adapter is checked for null first, because it
        // is attached only after the response arrives.
        assertTrue(waitFor(() -> targets.getAdapter() != null && ((BaseQuickAdapter<?, ?>) targets.getAdapter()).getData().size() == 3));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) targets.getAdapter();
        // The item-child listener is called directly with a View carrying transferInBtn's id and
        // position 0, as a tap on the first row's 转入 would pass them. This skips laying out the
        // list.
        View transferIn = new View(middle);
        transferIn.setId(R.id.transferInBtn);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, transferIn, 0);
        // The first target row opens FundTransferActivity for that fund.
        FundTransferActivity convert = (FundTransferActivity) next();
        // The target name is filled asynchronously, and containing 示例稳健债券A shows that row 0 was
        // the fund picked.
        assertTrue(waitFor(() -> ((TextView) view(convert, R.id.targetFundName)).getText().toString().contains("示例稳健债券A")));
        // 500 of the 1200 held shares are converted.
        type(view(convert, R.id.editMoney), "500");
        ((CheckBox) view(convert, R.id.readCheckBox)).setChecked(true);
        // The agreement box must be ticked above, or the transfer button does not proceed to the
        // password.
        view(convert, R.id.transferBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(convert).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(convert);
        assertEquals(PayResultFundPurchaseActivity.class, result.getClass());
        // The result page's request is titled with the target fund, not the source fund.
        assertEquals("示例稳健债券A", FundProductJobsTest.request(result.getIntent()).getTitle());
        assertTrue(waitFor(() -> "确认中".contentEquals(((TextView) view(result, R.id.resultState)).getText())));
    }

    /** A quick-share button of the convert page writes the shares with a decimal point in any language. */
    @Test
    public void aConvertQuickShareButtonWritesAPointInAnyLocale() throws Exception {
        // Reuses the held 000101 from openSell as the fund to convert from.
        FundSellOrTransferMiddleActivity middle = openSell();
        // what the convert tab's 转入 of 示例稳健债券A opens
        middle.initRequest.setId("000102");
        // initRequest is the held fund's request, mutated in place, so the transfer page gets it
        // with only the target id changed.
        FundNavigator.openTransferActivity(middle.initRequest);
        FundTransferActivity convert = (FundTransferActivity) next();
        android.view.ViewGroup quick = view(convert, R.id.quickSellLayout);
        // The four quick-share buttons are added only once the page has loaded the holding.
        assertTrue(waitFor(() -> quick.getChildCount() == 4));
        // The default locale is saved so the finally block can restore it even if checking the
        // button throws, and later tests keep their locale.
        java.util.Locale before = java.util.Locale.getDefault();
        // Germany formats decimals with a comma, so a locale-dependent formatter would write
        // 600,00 here.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ((android.widget.RadioButton) quick.getChildAt(2)).setChecked(true);
        } finally {
            java.util.Locale.setDefault(before);
        }
        // With 1200 shares held, the third quick button fills 600.00, written with a point despite
        // the German default locale.
        assertEquals("600.00", ((TextView) view(convert, R.id.editMoney)).getText().toString());
    }

    /**
     * The minimal group record the risk match needs: S0001's code and name, nothing else set.
     */
    static FundRealCompoundData group() {
        FundRealCompoundData group = new FundRealCompoundData();
        group.setFundcode("S0001");
        group.setFundname("示例稳健投顾组合");
        return group;
    }

    /**
     * The advisory menu (604: the KYC check 995, then the groups 990) opens a group's page (991-993), whose 一键买入 runs the risk
     * match: the amount, the bank-pay notice, the password; the page's 调仓记录 lists the group's rebalances.
     */
    @Test
    public void buyingAnAdvisoryGroupLeavesAnUnpaidOrder() throws Exception {
        // The account needs its risk assessment before the group page's buy runs the risk match.
        FundAccountJobsTest.riskTestedAccount();
        // Signing the advisory agreement for the demo mobile lets the risk match continue to the
        // buy page rather than the sign page.
        server.FundGroupApi.signAdvisory("13800138000");
        com.talrevel.stock.data.entity.FindTopData.FindMenu menu = new com.talrevel.stock.data.entity.FindTopData.FindMenu();
        menu.skiptype = 604;
        // A WebActivity serves as the host, because MenuNavigator is built on a
        // SystemBasicActivity.
        Activity host = FundHomeJobsTest.page();
        new app.nav.MenuNavigator((com.talrevel.stock.activity.basic.SystemBasicActivity) host).navigate(menu, "基金投顾");
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        Activity groups = FundProductJobsTest.follow(host);
        RecyclerView list = view(groups, R.id.recyclerView);
        // One group in the advisory list. The adapter is checked for null first, because it is
        // attached after the response.
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        // A RecyclerView creates no child rows until it is measured and laid out, so a 1000×1000
        // layout is forced before getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Activity page = FundProductJobsTest.follow(groups);
        // Name, rule title and position list come from separate requests, so all three must be in
        // place before the buy button is tapped.
        assertTrue(waitFor(() -> "示例稳健投顾组合".contentEquals(((TextView) view(page, R.id.fundGroupName)).getText())
                && "买入".contentEquals(((TextView) view(page, R.id.ruleTitle1)).getText())
                && ((RecyclerView) view(page, R.id.positionRecyclerView)).getAdapter() != null));
        // next() reads AppNavigator.activity, so it is pointed at the group page before its buy
        // button starts the next screen.
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) page;
        view(page, R.id.buyBtn).performClick();
        FundGroupWithInvestmentBuyActivity buy = (FundGroupWithInvestmentBuyActivity) next();
        // The bank card loads asynchronously, and the buy cannot proceed without it.
        assertTrue(waitFor(() -> "示例工商银行(3446)".contentEquals(((TextView) view(buy, R.id.bankName)).getText())));
        assertEquals("示例稳健投顾组合", ((TextView) view(buy, R.id.fundName)).getText().toString());
        // A 2000 amount for the group buy.
        type(view(buy, R.id.inputNumEditText), "2000");
        ((CheckBox) view(buy, R.id.readCheckBox)).setChecked(true);
        // With the agreement box ticked, the tap shows the notice dialog first, not the password.
        view(buy, R.id.buyBtn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogWithBuilderMode));
        // The notice's right-hand button continues to the password dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(buy);
        assertEquals(PayResultFundPurchaseActivity.class, result.getClass());
        // A bank-paid buy stays 待支付 (unpaid), not 确认中.
        assertTrue(waitFor(() -> "待支付".contentEquals(((TextView) view(result, R.id.resultState)).getText())));
        // the group's rebalance records from its page: the latest opened, two fund classes
        view(page, R.id.recordMore).performClick();
        Activity records = FundProductJobsTest.follow(page);
        RecyclerView rows = view(records, R.id.recyclerView);
        // The rebalance list for S0001 has three entries.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3));
    }

    /** A 三分法 plan (the plan list's row opens its details, 1038): its fund types, then a buy of an amount (1044, 1070, 1045, 1046), left unpaid. */
    @Test
    public void buyingATelrovanPlanLeavesAnUnpaidOrder() throws Exception {
        // Both the risk assessment and the advisory KYC must be done before the plan detail opens
        // its buy.
        FundAccountJobsTest.riskTestedAccount();
        // Completes the advisory questionnaire on the backend for the demo mobile.
        server.FundAccountApi.finishAdvisoryKyc("13800138000");
        // Opens the details of plan "p1".
        AppNavigator.openTelrovanDetail("p1");
        Activity plan = next();
        RecyclerView types = view(plan, R.id.typeRecyclerView);
        // The plan holds two fund types, and the buy is tapped only after they have loaded.
        assertTrue(waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2));
        // Pointed at the plan page so next() follows from it.
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) plan;
        view(plan, R.id.buyBtn).performClick();
        Activity buy = next();
        // The buy page names the plan, not a single fund.
        assertTrue(waitFor(() -> "稳健理财".contentEquals(((TextView) view(buy, R.id.fundName)).getText())));
        // Only the bank's name prefix is checked.
        assertTrue(waitFor(() -> ((TextView) view(buy, R.id.bankName)).getText().toString().startsWith("示例工商银行")));
        // A 1000 amount, which the order detail later shows as 1000.00元.
        type(view(buy, R.id.inputNumEditText), "1000");
        // a second tap within a second of the plan page's is dropped (StringUtils2.isClickAllowed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap opens a confirm page rather than a dialog.
        view(buy, R.id.buyBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Activity confirm = FundProductJobsTest.follow(buy);
        ((CheckBox) view(confirm, R.id.readCheckBox)).setChecked(true);
        view(confirm, R.id.buyBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(confirm);
        assertEquals(PayResultFundPurchaseActivity.class, result.getClass());
        assertTrue(waitFor(() -> "待支付".contentEquals(((TextView) view(result, R.id.resultState)).getText())));
        // Kept for aTelrovanPlanOrdersDetailListsItsFundsAndCancels, which runs this test on its
        // own instance and continues from this page.
        telrovanResult = result;
    }

    /**
     * Set only at the end of buyingATelrovanPlanLeavesAnUnpaidOrder. JUnit makes a new instance
     * per test, so it is null in every test that does not call that method first.
     */
    private Activity telrovanResult;

    /** The plan's buy page shown again (resumed): a tapped quick amount fills the box and stays checked. */
    @Test
    public void aTelrovanBuyPagesQuickAmountStaysCheckedAfterAResume() throws Exception {
        // Same setup as the plan buy: risk assessment and advisory KYC done.
        FundAccountJobsTest.riskTestedAccount();
        server.FundAccountApi.finishAdvisoryKyc("13800138000");
        AppNavigator.openTelrovanDetail("p1");
        Activity plan = next();
        // The buy is tapped only after the fund types have loaded.
        assertTrue(waitFor(() -> ((RecyclerView) view(plan, R.id.typeRecyclerView)).getAdapter() != null));
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) plan;
        view(plan, R.id.buyBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(plan).peekNextStartedActivity() != null));
        // Built through an ActivityController rather than follow, so the test can pause and resume
        // the same page.
        ActivityController<?> page = Robolectric.buildActivity(TelrovanBuyActivity.class, shadowOf(plan).getNextStartedActivity()).setup();
        RadioGroup quick = view(page.get(), R.id.quickBuyLayout);
        assertTrue(waitFor(() -> quick.getChildCount() > 0));
        // The first quick button before the resume, kept to tell whether the row is rebuilt.
        View first = quick.getChildAt(0);
        // Pausing and resuming makes the page lay out its quick amounts again.
        page.pause().resume();
        // Waits until the group holds new children, so the button tapped below belongs to the
        // rebuilt row.
        assertTrue(waitFor(() -> quick.getChildCount() > 0 && quick.getChildAt(0) != first));
        RadioButton amount = (RadioButton) quick.getChildAt(0);
        // A tap on the rebuilt button must both fill the amount and remain the checked one.
        amount.performClick();
        assertEquals(amount.getText().toString(), ((TextView) view(page.get(), R.id.inputNumEditText)).getText().toString());
        // Checks by identity that the button was not replaced again after the tap.
        assertTrue(quick.getChildAt(0) == amount && amount.isChecked());
    }

    /** The plan order's detail (1051): the buy's result page's 完成 lists the plan's records, whose row shows each fund's share; 撤单 (1033, 1053) cancels it. */
    @Test
    public void aTelrovanPlanOrdersDetailListsItsFundsAndCancels() throws Exception {
        // Runs the plan buy on this instance, which leaves its result page in telrovanResult.
        buyingATelrovanPlanLeavesAnUnpaidOrder();
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) telrovanResult;
        // The result page's button leads to the plan's records.
        telrovanResult.findViewById(R.id.talkBtn).performClick();
        Activity records = FundProductJobsTest.follow(telrovanResult);
        RecyclerView rows = view(records, R.id.recordRecyclerView);
        // Only the one order just placed.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1));
        // Laid out so that row 0 exists as a child view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The row joins the plan type and plan name.
        assertEquals("三分法 | 稳健理财", ((TextView) rows.getChildAt(0).findViewById(R.id.fundName)).getText().toString());
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) records;
        rows.getChildAt(0).performClick();
        Activity detail = FundProductJobsTest.follow(records);
        assertTrue(waitFor(() -> "稳健理财".contentEquals(((TextView) view(detail, R.id.fundName)).getText())));
        // The 1000 typed on the buy page, to two decimals.
        assertEquals("1000.00元", ((TextView) view(detail, R.id.operateValue)).getText().toString());
        assertEquals("待支付", ((TextView) view(detail, R.id.tradeStatus)).getText().toString());
        // Two fund rows, one per fund type the plan showed.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) view(detail, R.id.tradeDetailsRecyclerView)).getAdapter()).getData().size());
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) detail;
        // On the detail page the same button id starts the cancel.
        detail.findViewById(R.id.talkBtn).performClick();
        // isShowing is checked because the latest dialog may be an earlier, dismissed one.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogWithBuilderMode && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        // The status changes in place on the detail page once the cancel succeeds.
        assertTrue(waitFor(() -> "已撤单".contentEquals(((TextView) view(detail, R.id.tradeStatus)).getText())));
    }

    /** Without the advisory agreement signed, the risk match sends the user to the agreement page, not to the buy page. */
    @Test
    public void anUnsignedAdvisoryAgreementOpensTheSignPageInstead() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        // Run without signAdvisory, so the agreement is still unsigned.
        FundRiskChecker.requestRiskMatch(group(), 1);
        Activity from = AppNavigator.activity;
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the queued intent, unlike the peek above.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        ActivityRequestContext request = FundProductJobsTest.request(next);
        // The web page opened is the portfolio sign page.
        assertEquals("https://h5.fundapp.example/portfolio/sign", request.getUrl());
        // The operate value passed to the sign page is "1".
        assertEquals("1", request.getOperate());
    }

    /** A held group's sell button (queryShareCardsAndRoute type 2): half of it sold, the result page names the card; the positions and the group's page hold the rest. */
    @Test
    public void sellingHalfOfAHeldGroup() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        // Only the stock code is needed for the held-card query.
        request.setStockCode("S0001");
        // Type 2 routes to the group's sell page after the held cards are queried.
        FundNavigator.queryShareCardsAndRoute("S0001", request, 2);
        FundGroupWithInvestmentSellActivity sell = (FundGroupWithInvestmentSellActivity) next();
        assertTrue(waitFor(() -> "示例稳健投顾组合".contentEquals(((TextView) view(sell, R.id.fundName)).getText())));
        // 50 on the 5000 yuan holding. The 2500.00 checked below shows it is taken as half.
        type(view(sell, R.id.inputNumEditText), "50");
        view(sell, R.id.sellBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(sell).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(sell);
        assertEquals(PayResultFundGroupInvestmentSellActivity.class, result.getClass());
        // The result names the bank card the proceeds go to.
        assertEquals("示例工商银行(3446)", ((TextView) view(result, R.id.account)).getText().toString());
        assertTrue(((TextView) view(result, R.id.doneValue)).getText().toString().contains("示例稳健投顾组合"));
        // the positions (the trade tab's group entry) hold the rest
        Activity positions = Robolectric.buildActivity(FundGroupPostionListActivity.class,
                new Intent(result, FundGroupPostionListActivity.class)).setup().get();
        // 5000 held minus half leaves 2500.00.
        assertTrue(waitFor(() -> "2500.00".contentEquals(((TextView) view(positions, R.id.tv_total_sum)).getText())));
        RecyclerView list = view(positions, R.id.fundRecyclerView);
        // S0001 is the first and only group position.
        assertEquals("S0001", ((FundPostionAllBean.FundData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getCode());
        // its row opens the held group's page (999): its value today
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Activity held = FundProductJobsTest.follow(positions);
        // The held group's own page agrees with the position list.
        assertTrue(waitFor(() -> "2500.00".contentEquals(((TextView) view(held, R.id.totalValue)).getText())));
    }

    /** A held group's holding page: its 卖出 takes the 三分法 sell route (1079, 1049, 1050), as the first commit's bottom bar sends it; 40% sold, the result page reads it. */
    @Test
    public void sellingFromAHeldGroupsPageGoesThroughThePlanSellPage() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("S0001");
        // Built directly with an S0001 request, as the positions row would open it.
        Activity held = Robolectric.buildActivity(FundGroupTradeWithInvestmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundGroupTradeWithInvestmentActivity.class).putExtra("initRequest", request)).setup().get();
        // The full 5000.00 before any sale.
        assertTrue(waitFor(() -> "5000.00".contentEquals(((TextView) view(held, R.id.totalValue)).getText())));
        // Pointed at the holding page so the sell button's navigation starts from it.
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) held;
        view(held, R.id.sellBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(held).peekNextStartedActivity() != null));
        Activity sell = FundProductJobsTest.follow(held);
        // The sell goes to the plan sell page, not FundGroupWithInvestmentSellActivity.
        assertEquals(TelrovanSellActivity.class, sell.getClass());
        assertTrue(waitFor(() -> "示例稳健投顾组合".contentEquals(((TextView) view(sell, R.id.fundName)).getText())));
        // 40, with the page's unit, is the 40% sold.
        type(view(sell, R.id.inputNumEditText), "40");
        // Moved to the sell page before its button is tapped, as for every tap here that leads to
        // a new screen.
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) sell;
        view(sell, R.id.sellBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(sell).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(sell);
        assertEquals(PayResultFundPurchaseActivity.class, result.getClass());
        // This route's result page shows 确认中, unlike the group sell page's result.
        assertTrue(waitFor(() -> "确认中".contentEquals(((TextView) view(result, R.id.resultState)).getText())));
    }

    /** A followed portfolio's rebalance (openGroupFollowBuy): followed with the trade password; a second follow is refused on the page. */
    @Test
    public void followingAPortfoliosRebalanceOnce() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        // Opens the follow page with its agreement already ticked.
        Activity follow = openFollow();
        view(follow, R.id.followBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(follow).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(follow);
        // A follow has its own result page class.
        assertEquals(PayResultFundGroupFollowActivity.class, result.getClass());
        assertTrue(waitFor(() -> "调仓申请已提交，确认中".contentEquals(((TextView) view(result, R.id.status)).getText())));
        // the follow records (the group page's 跟投记录 button passes the group's own request) mark it followed
        ActivityRequestContext request = new ActivityRequestContext();
        // The same portfolio, P0001, that openFollow used.
        request.setStockCode("P0001");
        // Built directly with P0001's request, as the group page's 跟投记录 button does.
        Activity records = Robolectric.buildActivity(FundGroupFollowRecordActivity.class,
                new Intent(result, FundGroupFollowRecordActivity.class).putExtra("initRequest", request)).setup().get();
        RecyclerView dates = view(records, R.id.dateRecyclerView);
        // One date row, the rebalance just followed.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) dates.getAdapter()).getData().size() == 1));
        // isAdjust marks that row as followed.
        assertTrue(((FundGroupResponse.FundGroupFollowBuyResponse) ((BaseQuickAdapter<?, ?>) dates.getAdapter()).getData().get(0)).isAdjust());

        // Opens the same rebalance a second time.
        Activity again = openFollow();
        view(again, R.id.followBtn).performClick();
        // The page refuses with a toast before asking for the password.
        assertEquals("您已跟投本次调仓", ShadowToast.getTextOfLatestToast());
        // Draining the looper first means a dialog posted by the tap would already be visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof FundPayPwdDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens P0001's follow page, waits for its name to load and ticks the agreement. Callers set
     * up the account first and tap followBtn on the returned page.
     */
    private static Activity openFollow() throws Exception {
        FundNavigator.openGroupFollowBuy("P0001");
        Activity follow = next();
        assertTrue(waitFor(() -> "示例均衡跟投组合".contentEquals(((TextView) view(follow, R.id.fundGroupName)).getText())));
        ((CheckBox) view(follow, R.id.readCheckBox)).setChecked(true);
        return follow;
    }

    /** A followed portfolio's dividend row in the trade records (category 2 opens the detail with isBoo): the dividend detail opens. */
    @Test
    public void aFollowedPortfoliosDividendDetailOpens() throws Exception {
        // The dividend detail is the same activity as the trade detail. Only the request's boo
        // flag selects it.
        FundAccountJobsTest.riskTestedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("P0001");
        request.setBoo(true);
        Activity detail = Robolectric.buildActivity(FundGroupTradeRecordDetailsActivity.class,
                new Intent(AppNavigator.activity, FundGroupTradeRecordDetailsActivity.class).putExtra("initRequest", request)).setup().get();
        // The title alone marks the dividend variant.
        assertEquals("交易明细(分红)", ((TextView) view(detail, R.id.titleName)).getText().toString());
    }

    /** After half is picked, a fund row's 全部 puts that fund's whole holding into the sell. */
    @Test
    public void allSharesOnEachRowSellsTheWholeFollowedPortfolio() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("P0001");
        // Built with P0001's request, as the group page's sell button opens it.
        Activity sell = Robolectric.buildActivity(FundGroupSellActivity.class,
                new Intent(AppNavigator.activity, FundGroupSellActivity.class).putExtra("initRequest", request)).setup().get();
        // Waits for the portfolio's name before choosing half.
        assertTrue(waitFor(() -> "示例均衡跟投组合".contentEquals(((TextView) view(sell, R.id.title1)).getText())));
        ((android.widget.CompoundButton) view(sell, R.id.halfRadio)).setChecked(true);
        // One row per fund in the portfolio.
        RecyclerView list = view(sell, R.id.buyDetailsFundRecyclerView);
        // Drains the looper so the rows are bound after the half choice;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's 全部 replaces that fund's half with its whole holding.
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.allShares).performClick();
        }
        view(sell, R.id.sellBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(sell).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(sell);
        // A followed-portfolio sell has its own result class.
        assertEquals(PayResultFundGroupSellActivity.class, result.getClass());
        // The whole holding comes to about twice the 1500 half of the next test. Per-fund rounding
        // can land on 2999.xx, 3000.xx or 3001.xx.
        assertTrue(waitFor(() -> ((TextView) view(result, R.id.doneValue)).getText().toString().matches("300[01]\\.\\d\\d|2999\\.\\d\\d")));
    }

    /** A followed portfolio's sell button (the group page opens FundGroupSellActivity with its request): half of each fund sold. */
    @Test
    public void sellingHalfOfAFollowedPortfolio() throws Exception {
        // Same setup as the test above, without the row taps.
        FundAccountJobsTest.riskTestedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("P0001");
        Activity sell = Robolectric.buildActivity(FundGroupSellActivity.class,
                new Intent(AppNavigator.activity, FundGroupSellActivity.class).putExtra("initRequest", request)).setup().get();
        assertTrue(waitFor(() -> "示例均衡跟投组合".contentEquals(((TextView) view(sell, R.id.title1)).getText())));
        ((android.widget.CompoundButton) view(sell, R.id.halfRadio)).setChecked(true);
        // With half chosen and nothing else changed, each fund sells half.
        view(sell, R.id.sellBtn).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(sell).peekNextStartedActivity() != null));
        Activity result = FundProductJobsTest.follow(sell);
        // The same result class as the full sale.
        assertEquals(PayResultFundGroupSellActivity.class, result.getClass());
        // each fund's half, as its row shows it (to the cent), at today's net value
        assertTrue(waitFor(() -> ((TextView) view(result, R.id.doneValue)).getText().toString().matches("1500\\.0[01]")));
    }
}
