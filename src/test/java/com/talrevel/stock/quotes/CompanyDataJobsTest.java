/*
 * Robolectric tests that open each company data screen with a stock request built by stock(),
 * while server.Backend answers its requests. Each test opens a page through QuoteScreens.open,
 * then polls with QuoteScreens.waitFor until an expected text appears among the visible texts read
 * by QuoteScreens.of. The texts are joined with "|", so one check can also test that two texts sit
 * next to each other.
 */
package com.talrevel.stock.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Company data pages reached from a stock's info tab (QuotesDetailsInfoFragment). */
@RunWith(RobolectricTestRunner.class)
public class CompanyDataJobsTest {

    @Before
    public void up() throws Exception {
        // The backend has to be running before a page opens, because each page sends its request
        // during setup.
        server.Backend.start();
    }

    @After
    public void down() {
        // Stopping after every test keeps a running server from carrying over into the next test.
        server.Backend.stop();
    }

    /** The request QuotesDetailsInfoFragment.openCompanyIntroduction passes. */
    static ActivityRequestContext stock(String innerCode, String market, String name) {
        ActivityRequestContext request = new ActivityRequestContext();
        // The name set here reappears in the page titles asserted below, such as "腾讯控股-公司简介".
        request.setInnerCode(innerCode);
        request.setStockMark(market);
        request.setStockName(name);
        return request;
    }

    @Test
    public void companyIntroductionShowsTheProfileAndManagers() throws Exception {
        CompanyIntroductionDetailsActivity page = QuoteScreens.open(CompanyIntroductionDetailsActivity.class,
                stock("1006", "5", "腾讯控股"));
        // The wait's result is not asserted here; the asserts below read the texts again and put
        // them in the failure message.
        QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(page)).contains("马化腾"));
        String shown = String.join("|", QuoteScreens.of(page));
        assertTrue(shown, shown.contains("马化腾"));
        assertTrue(shown, shown.contains("腾讯控股-公司简介"));
        assertTrue(shown, shown.contains("社交、游戏、金融科技与云服务"));
        // A hidden empty layout shows that the loaded profile took its place.
        assertEquals(View.GONE, page.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void mainHoldersListTheHoldersAndCapitalChanges() throws Exception {
        MainHolderDetialActivity page = QuoteScreens.open(MainHolderDetialActivity.class, stock("1006", "5", "腾讯控股"));
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(page)).contains("Naspers Limited")));
        assertTrue(String.join("|", QuoteScreens.of(page)).contains("股本变动"));
    }

    /** A pull-down refresh's answer replaces the holders and capital changes shown before. */
    @Test
    public void mainHoldersShowTheRefreshedAnswer() throws Exception {
        MainHolderDetialActivity page = QuoteScreens.open(MainHolderDetialActivity.class, stock("1006", "5", "腾讯控股"));
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(page)).contains("Naspers Limited")));
        // The first load must finish before this call, or its late reply could overwrite this one.
        // The reply holds one holder table and one capital change table, each starting with a
        // header row.
        page.updateViewData(513, "{\"result\":1,\"mainholder\":{\"MainHolder\":[{\"date\":\"2025-06-30\",\"list\":"
                + "[[\"股东名称\",\"持股数(亿股)\",\"持股比例\",\"变动(亿股)\"],[\"Prosus N.V.\",\"22.10\",\"24.00%\",\"-0.53\"]]}],"
                + "\"EquityChange\":[[[\"日期\",\"总股本(亿股)\",\"变动原因\"],[\"2025-06-30\",\"91.50\",\"回购注销\"]]]}}");
        String shown = String.join("|", QuoteScreens.of(page));
        // Checking that "Naspers Limited" is gone shows the new rows replaced the old ones instead
        // of being appended.
        assertTrue(shown, shown.contains("Prosus N.V.") && shown.contains("91.50") && !shown.contains("Naspers Limited"));
    }

    @Test
    public void keyIndicatorsShowTheUsStocksFigures() throws Exception {
        OuterKeyIndicatorActivity page = QuoteScreens.open(OuterKeyIndicatorActivity.class, stock("1007", "7", "苹果"));
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(page)).contains("937.36")));
        assertTrue(String.join("|", QuoteScreens.of(page)).contains("苹果-关键指标"));
    }

    /** The statement a HK/US stock's finance section opens (type 1 利润表), then the tab of the income statement. */
    @Test
    public void financeStatementShowsEachPeriodsFiguresByTab() throws Exception {
        ActivityRequestContext request = stock("1006", "5", "腾讯控股");
        request.setType(1);
        FinanceStockDetailsActivity page = QuoteScreens.open(FinanceStockDetailsActivity.class, request);
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(page)).contains("6603.00")));
        // The adjacent "利润表|腾讯控股" shows the statement type and the stock name side by side.
        assertTrue(String.join("|", QuoteScreens.of(page)).contains("利润表|腾讯控股"));
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab_title);
        // Tab 1 holds other figures, so the page shows "3493.00" only after the new tab has
        // loaded.
        tabs.getTabAt(1).select();
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(page)).contains("3493.00")));
    }
}
