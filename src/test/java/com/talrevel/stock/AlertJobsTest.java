package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.quotes.QuoteScreens;
import com.talrevel.stock.ui.component.SlipButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Price alerts (AlertStockActivity): set, saved on the account, shown again; the rules of the input. */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

    /**
     * Started before each test so that the screens' requests, such as the quote that openAlerts
     * waits for, get answers.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** The alert page of 贵州茅台 as the search page's alert button opens it, once the stock's price is shown. */
    static AlertStockActivity openAlerts() throws Exception {
        // The pattern accepts four digits starting 14 or 15 with a decimal part, for example
        // 1500.25. The wait therefore ends only when a price in that range is shown, and the
        // assertion fails once 5000 ms pass without one.
        AlertStockActivity alerts = QuoteScreens.open(AlertStockActivity.class,
                ActivityRequestFactory.newStockRequest(-1, "1001", "600519", "贵州茅台", "1"));
        TextView price = alerts.findViewById(R.id.newPriceView);
        assertTrue(QuoteScreens.waitFor(5000, () -> price.getText().toString().matches("1[45]\\d\\d\\.\\d+")));
        return alerts;
    }

    /**
     * Checks the upper-price switch, types the value and submits without waiting, so callers must
     * poll for the resulting toast themselves.
     */
    static void setUpperPrice(AlertStockActivity alerts, String price) {
        ((SlipButton) alerts.findViewById(R.id.upSplitbutton)).setCheck(true);
        ((EditText) alerts.findViewById(R.id.editText1)).setText(price);
        alerts.findViewById(R.id.submitBtn).performClick();
    }

    /**
     * Same as openAlerts but for the second stock, and the wait only needs some non-empty price
     * text.
     */
    static AlertStockActivity openZhaoshang() {
        AlertStockActivity alerts = QuoteScreens.open(AlertStockActivity.class,
                ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", "1"));
        assertTrue(QuoteScreens.waitFor(5000, () -> ((TextView) alerts.findViewById(R.id.newPriceView)).getText().length() > 0));
        return alerts;
    }

    /**
     * Clearing earlier toasts first keeps a success toast from a previous save from satisfying
     * this wait, which matters when two saves run back to back.
     */
    static void save(AlertStockActivity alerts, String price) {
        ShadowToast.reset();
        setUpperPrice(alerts, price);
        assertTrue(QuoteScreens.waitFor(5000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void alertIsSavedOnTheAccountAndShownAgain() throws Exception {
        LoginJobsTest.logIn();
        // 2000 lies above the 14xx–15xx price that openAlerts waits for, so the upper price is not
        // refused as below the current one.
        setUpperPrice(openAlerts(), "2000");
        assertTrue(QuoteScreens.waitFor(5000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));

        // A fresh page must load the saved alert back: the field reads 2000 and the upper switch
        // is on.
        AlertStockActivity again = openAlerts();
        assertTrue(QuoteScreens.waitFor(3000,
                () -> "2000".equals(((EditText) again.findViewById(R.id.editText1)).getText().toString())));
        assertTrue(((SlipButton) again.findViewById(R.id.upSplitbutton)).isChecked());
    }

    @Test
    public void alertListShowsTheSetAlertsAndDeletesThem() throws Exception {
        LoginJobsTest.logIn();
        setUpperPrice(openAlerts(), "2000");
        assertTrue(QuoteScreens.waitFor(5000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));

        // 管理 opens the list; its 沪深 page lists the account's A-share alerts (request 722)
        UserAlertListActivity list = QuoteScreens.open(UserAlertListActivity.class, null);
        // A one-element array lets the lambda hand out the page it finds; every poll rechecks all
        // fragments until one of them shows 贵州茅台.
        android.view.View[] page = new android.view.View[1];
        assertTrue(QuoteScreens.waitFor(5000, () -> {
            for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && QuoteScreens.of(f.getView()).contains("贵州茅台")) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        }));
        // a row's 删除 removes the alert from the account (request 723): the alert page shows none
        page[0].findViewById(R.id.deleteText).performClick();
        // Each poll opens a new alert page, so the check passes only once the deletion has reached
        // the account and a reload shows an empty field. The lambda cannot throw openAlerts'
        // checked exception, so it is rethrown as an AssertionError.
        assertTrue(QuoteScreens.waitFor(5000, () -> {
            try {
                return ((EditText) openAlerts().findViewById(R.id.editText1)).getText().length() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** In 编辑, a row unchecked after checking all stays out of 删除; an alert cleared on its page leaves the list on return. */
    @Test
    public void alertListDeletesOnlyCheckedRowsAndDropsClearedAlerts() throws Exception {
        LoginJobsTest.logIn();
        // Two alerts on two stocks give the list two rows; each save waits for its own success
        // toast, so both exist before the list loads.
        save(openAlerts(), "2000");
        save(openZhaoshang(), "900");
        // Built through a controller so that the test can later pause and resume the list.
        ActivityController<UserAlertListActivity> list = Robolectric.buildActivity(UserAlertListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.alertList);
        // Requiring the second stock's name and exactly two children makes sure both rows are laid
        // out before rows are indexed by position.
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(rows).contains("招商银行") && rows.getChildCount() == 2));
        String kept = ((TextView) rows.getChildAt(0).findViewById(R.id.stockName)).getText().toString();
        list.get().findViewById(R.id.titleRightBtn).performClick(); // 编辑
        // Clicks row 0, row 1, then row 0 again: both get checked, then the first is unchecked, so
        // only row 1 is marked when delete is pressed.
        for (int row : new int[]{0, 1, 0}) {
            rows.getChildAt(row).findViewById(R.id.stockBox).performClick();
        }
        list.get().findViewById(R.id.deleteBtn).performClick();
        // On failure the message prints the list's texts; success needs the kept name still
        // present with one row left.
        assertTrue(QuoteScreens.of(rows).toString(),
                QuoteScreens.waitFor(3000, () -> QuoteScreens.of(rows).contains(kept) && rows.getChildCount() == 1));

        // Saving an empty price on the kept stock's page clears its alert; the ternary picks that
        // page by the name read earlier.
        save("贵州茅台".equals(kept) ? openAlerts() : openZhaoshang(), "");
        // Pausing and resuming the list stands in for returning to it, after which the cleared
        // alert's row must be gone.
        list.pause().resume();
        assertTrue(QuoteScreens.waitFor(3000, () -> !QuoteScreens.of(rows).contains(kept)));
    }

    @Test
    public void switchesSavedOffAreShownOff() throws Exception {
        // Unlike the other tests there is no logIn here; the switches are read as soon as the
        // price has appeared.
        AlertStockActivity alerts = openAlerts(); // no alert set: the report, notice and stock switches come as "0"
        assertFalse(((SlipButton) alerts.findViewById(R.id.reportSplitbtn)).isChecked());
        assertFalse(((SlipButton) alerts.findViewById(R.id.notieSlipBtn)).isChecked());
        assertFalse(((SlipButton) alerts.findViewById(R.id.stockSplitbtn)).isChecked());
    }

    @Test
    public void upperPriceBelowThePriceIsRefused() throws Exception {
        LoginJobsTest.logIn();
        // 100 is below the shown price, so submitting it is refused. The toast is read at once,
        // with no wait.
        setUpperPrice(openAlerts(), "100");
        assertEquals("第1项小于现价", ShadowToast.getTextOfLatestToast());

        AlertStockActivity again = openAlerts(); // the saved alerts come with the price (request 19)
        // The reopened field is empty, which shows the refused price was not saved.
        assertEquals("", ((EditText) again.findViewById(R.id.editText1)).getText().toString());
    }
}
