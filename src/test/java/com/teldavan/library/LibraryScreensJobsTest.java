package com.teldavan.library;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talrevel.stock.LoginJobsTest;
import com.talrevel.stock.R;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.stock.QuoteDetailStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's stock screen as the trade-rank list opens it (TradeRankFragment.openStockDetail): it shows the live quote. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensJobsTest {

    /** LoginJobsTest.waitFor with room for a slow machine: up to about 9 s, back as soon as the condition holds. */
    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done);
    }

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        server.Backend.stop();
    }

    @Test
    public void quoteDetailShowsLivePrice() throws Exception {
        RequestContext stock = new RequestContext();
        stock.setInnerCode("1002");
        stock.setStockCode("600036");
        stock.setStockName("招商银行");
        stock.setStockMark("1");
        stock.setTimeType(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", stock);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuoteDetailStockActivity.class).putExtras(bundle);
        QuoteDetailStockActivity screen = Robolectric.buildActivity(QuoteDetailStockActivity.class, intent).setup().get();
        TextView price = screen.findViewById(R.id.titlePrice);
        assertTrue(waitFor(() -> price.getText().toString().matches("4\\d\\.\\d\\d")));
    }
}
