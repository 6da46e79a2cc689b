package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.quotes.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Market boards, rankings and the stock search, against the backend stand-in's quotes. */
@RunWith(RobolectricTestRunner.class)
public class MarketListsJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        server.Backend.stop();
    }

    static String shown(android.app.Activity screen) {
        return String.join("|", QuoteScreens.of(screen));
    }

    @Test
    public void connectBoardListsItsMarketsStocks() throws Exception {
        // HKUSUiProvider.openShSzHkConnect starts the board with no extras; its first tab is 沪股通
        HSHKAHStockActivity board = QuoteScreens.open(HSHKAHStockActivity.class, null);
        assertTrue(shown(board), QuoteScreens.waitFor(5000, () -> shown(board).contains("贵州茅台")));
        String text = shown(board);
        assertTrue(text, text.contains("招商银行"));
        assertFalse(text, text.contains("平安银行")); // a Shenzhen stock belongs to 深股通
    }

    @Test
    public void plateRankingListsThePlatesStocks() throws Exception {
        // a plate link (TopicListAdapter / ServiceCenterActivity): request 4 for the plate, sorted
        ActivityRequestContext request = ActivityRequestFactory.newPagedRequest(4, 8001, 0, 45, 1, 15);
        request.setMainTitleName("白酒");
        request.setRankingIndex(1);
        StockRankingActivity ranking = QuoteScreens.open(StockRankingActivity.class, request);
        assertTrue(QuoteScreens.waitFor(5000, () -> shown(ranking).contains("五粮液")));
        String text = shown(ranking);
        assertTrue(text, text.contains("贵州茅台"));
        assertFalse(text, text.contains("招商银行"));
    }

    @Test
    public void searchListsTheMatchingStocks() throws Exception {
        LocalSearchActivity search = QuoteScreens.open(LocalSearchActivity.class, null);
        EditText box = search.findViewById(R.id.searchTextView);
        box.setText("茅台");
        assertTrue(QuoteScreens.waitFor(5000, () -> shown(search).contains("贵州茅台")));
        assertEquals(View.GONE, search.findViewById(R.id.emptyDataLayout).getVisibility());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyNotice() throws Exception {
        LocalSearchActivity search = QuoteScreens.open(LocalSearchActivity.class, null);
        EditText box = search.findViewById(R.id.searchTextView);
        box.setText("zzzz");
        assertTrue(QuoteScreens.waitFor(5000, () -> search.findViewById(R.id.emptyDataLayout).getVisibility() == View.VISIBLE));
    }
}
