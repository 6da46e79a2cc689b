/*
 * Robolectric tests of the fund detail screen and the screens it opens, run against
 * server.Backend, which is started before each test and stopped after it. openDetail opens a fund
 * the way a list row does: it sets AppNavigator's static activity to a search screen, asks
 * AppNavigator to open the fund, and follows the started intent to the detail screen. It then
 * waits until the name and history rows have loaded. Most tests then tap a view and follow the
 * next started activity, polling with waitFor because data arrives asynchronously. The file and
 * theme tests open their screens directly.
 */
package com.talrevel.stock.fund.activity;

import static com.talrevel.stock.FundProductJobsTest.follow;
import static com.talrevel.stock.FundProductJobsTest.open;
import static com.talrevel.stock.FundProductJobsTest.request;
import static com.talrevel.stock.FundProductJobsTest.rows;
import static com.talrevel.stock.FundAccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.FundAccountJobsTest;
import com.talrevel.stock.FundFileDetailsActivity;
import com.talrevel.stock.FundHistoryValueActivity;
import com.talrevel.stock.FundManagerActivity;
import com.talrevel.stock.FundProductJobsTest;
import com.talrevel.stock.FundSearchBuyActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundProfileData;
import com.talrevel.stock.data.entity.kotlinData.FundThemeResponse;
import com.talrevel.stock.data.manager.AppNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Fund detail (quote, history, profile), its company and manager pages, and the industry themes. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        server.Backend.stop();
    }

    /** The fund page as a list row opens it (AppNavigator.openFundDetail: the fund code as stockCode). */
    private static FundDetailsNewActivity openDetail(String code) throws Exception {
        // AppNavigator starts its screens from this static field, so it must be set before
        // openFundDetail is called.
        AppNavigator.activity = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        AppNavigator.openFundDetail(code, "");
        FundDetailsNewActivity detail = (FundDetailsNewActivity) follow(AppNavigator.activity);
        TextView name = detail.findViewById(R.id.fundName);
        // Waiting for both the name and the history rows means callers get a page whose answers
        // have all been applied.
        assertTrue(waitFor(() -> name.getText().length() > 0 && rows(detail, R.id.historyResultRecyclerView) > 0));
        return detail;
    }

    @Test
    public void detailShowsNetValueAndPeriodReturns() throws Exception {
        FundDetailsNewActivity detail = openDetail("000101");
        assertEquals("示例成长混合A", ((TextView) detail.findViewById(R.id.fundName)).getText().toString());
        assertEquals("000101", ((TextView) detail.findViewById(R.id.fundCode)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.newValue)).getText().toString().startsWith("1.84"));
        // The history block shows five rows of net values.
        assertEquals(5, rows(detail, R.id.historyResultRecyclerView));
        // the trading rules: an order placed today, its confirmation and its result on the next trading days
        TextView firstRule = detail.findViewById(R.id.rulesTopText1);
        // The trading rules are filled in later than the name, so they are polled separately.
        assertTrue(waitFor(() -> "买入提交".contentEquals(firstRule.getText())));
        assertEquals("确认份额", ((TextView) detail.findViewById(R.id.rulesTopText2)).getText().toString());
    }

    @Test
    public void historyButtonOpensNetValuesByDayPageByPage() throws Exception {
        FundDetailsNewActivity detail = openDetail("000102");
        detail.findViewById(R.id.moreValue2).performClick();
        Activity history = follow(detail);
        assertEquals(FundHistoryValueActivity.class, history.getClass());
        // The fund code reaches the history page in the request carried by its intent.
        assertEquals("000102", request(history.getIntent()).getStockCode());
        RecyclerView list = FundProductJobsTest.find(history.getWindow().getDecorView(), RecyclerView.class);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<Object, ?> adapter = (BaseQuickAdapter<Object, ?>) list.getAdapter();
        // The first page holds twenty daily rows once loaded.
        assertTrue(waitFor(() -> adapter.getData().size() == 20));
        assertEquals("2025-06-30", ((com.talrevel.stock.data.entity.kotlinData.FundDetailsResponse.HistoryInfoData) adapter.getData().get(0)).getDate());
    }

    @Test
    public void profileRowsOpenTheFundsCompanyAndManager() throws Exception {
        FundDetailsNewActivity detail = openDetail("000101");
        android.view.View root = detail.getWindow().getDecorView();
        // The profile rows are found by their view tags, which exist only after the profile answer
        // has been bound.
        assertTrue(waitFor(() -> root.findViewWithTag("company") != null && root.findViewWithTag("manager") != null));

        root.findViewWithTag("company").performClick();
        Activity company = follow(detail);
        assertEquals("000101", request(company.getIntent()).getStockCode());
        TextView companyName = company.findViewById(R.id.fundCompanyName);
        assertTrue(waitFor(() -> "示例基金管理有限公司".contentEquals(companyName.getText())));
        // Two rows are listed on the fund company's page.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) company.findViewById(R.id.recyclerView)).getAdapter()).getData().size());

        root.findViewWithTag("manager").performClick();
        // follow reads the next launch from detail again, now the manager page.
        Activity manager = follow(detail);
        assertEquals(FundManagerActivity.class, manager.getClass());
        TextView managerName = manager.findViewById(R.id.managerName);
        assertTrue(waitFor(() -> "林一".contentEquals(managerName.getText())));
    }

    @Test
    public void fileButtonOpensTheProfileAndFees() throws Exception {
        FundDetailsNewActivity detail = openDetail("000101");
        detail.findViewById(R.id.fundProfileLayout).performClick();
        Activity file = follow(detail);
        assertEquals(FundFileDetailsActivity.class, file.getClass());
        ListView list = FundProductJobsTest.find(file.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(() -> {
            // The check succeeds only when the 申购费率 row exists and holds "0.15%"; with no such row
            // yet it returns false and polling goes on.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof FundProfileData && ((FundProfileData) row).getKeyValue() != null
                        && "申购费率".equals(((FundProfileData) row).getKeyValue().getKey())) {
                    return "0.15%".equals(((FundProfileData) row).getKeyValue().getValue());
                }
            }
            return false;
        }));

        // a tab's tap shows its own page at once: the asset report, with the profile moved off screen
        FundAccountJobsTest.withText(file.getWindow().getDecorView(), "资产配置").performClick();
        assertTrue(waitFor(() -> {
            View stock = FundAccountJobsTest.withText(file.getWindow().getDecorView(), "贵州茅台");
            // getGlobalVisibleRect is true only while part of the view is on screen.
            return stock != null && stock.getGlobalVisibleRect(new Rect());
        }));
        // The profile list is still attached but no longer visible after the tab switch.
        assertFalse(list.getGlobalVisibleRect(new Rect()));
    }

    /** A money fund's file (mark 20) has no 分红配送 tab; a fund's file opened after it still has all four. */
    @Test
    public void fileAfterAMoneyFundsFileShowsAllFourTabs() throws Exception {
        ActivityRequestContext money = new ActivityRequestContext();
        money.setInnerCode("000101");
        money.setStockMark("20");
        // The money fund's file is built, used and destroyed first, so the following screen would
        // show any tab state it left behind.
        org.robolectric.Robolectric.buildActivity(FundFileDetailsActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), FundFileDetailsActivity.class).putExtra("initRequest", money))
                .setup().pause().stop().destroy();   // opened, then left with Back
        ActivityRequestContext fund = new ActivityRequestContext();
        fund.setInnerCode("000101");
        fund.setStockMark("");
        FundFileDetailsActivity file = open(FundFileDetailsActivity.class, fund);
        androidx.viewpager.widget.ViewPager pager = file.findViewById(R.id.pager);
        // The ordinary fund's file has four pages, with 分红配送 as the third.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("分红配送", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void themeListOpensTheThemesFundsBestFirst() throws Exception {
        FundThemeListActivity themes = open(FundThemeListActivity.class, new ActivityRequestContext());
        RecyclerView list = themes.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FundThemeResponse.FundTheme, ?> adapter = (BaseQuickAdapter<FundThemeResponse.FundTheme, ?>) list.getAdapter();
        // Three themes arrive, with 新能源 first.
        assertTrue(waitFor(() -> adapter.getData().size() == 3));
        assertEquals("新能源", adapter.getData().get(0).getIndustryname());

        // The first row's holder must be laid out before it can be tapped.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(themes);
        assertEquals(FundThemeDetailsActivity.class, detail.getClass());
        RecyclerView funds = detail.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FundThemeResponse.FundThemeDetailsData, ?> fundsAdapter = (BaseQuickAdapter<FundThemeResponse.FundThemeDetailsData, ?>) funds.getAdapter();
        assertTrue(waitFor(() -> fundsAdapter.getData().size() == 2));
        // The theme's page lists two funds, with 000104 first.
        assertEquals("000104", fundsAdapter.getData().get(0).getFundcode());
    }
}
