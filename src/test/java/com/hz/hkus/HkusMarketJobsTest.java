package com.hz.hkus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hz.hkus.entity.HKETFBean;
import com.hz.hkus.quotes.activity.HotHKETFActivity;
import com.hz.hkus.quotes.fragment.HkEtfFragment;
import com.talrevel.stock.LoginJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HK/US market pages: the hot-ETF screen that the HK market page's "etf" entry opens (HotHKETFActivity.createActivity). */
@RunWith(RobolectricTestRunner.class)
public class HkusMarketJobsTest {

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
    public void hotEtfListsOnePagePerListType() throws Exception {
        HotHKETFActivity screen = Robolectric.buildActivity(HotHKETFActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotHKETFActivity.class)).setup().get();
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().getFragments().size() >= 2));
        HkEtfFragment first = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HkEtfFragment && first == null) {
                first = (HkEtfFragment) f;
            }
        }
        RecyclerView list = first.getView().findViewById(AppResources.IdRes.recycler_view);
        // the first list type has two ETFs, sorted by change (largest first)
        assertTrue(waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
        HKETFBean.ListsBean top = (HKETFBean.ListsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("02800", top.getStockcode());
    }
}
