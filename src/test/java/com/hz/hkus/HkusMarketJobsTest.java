/*
 * Drives the HK/US market screens in Robolectric against server.Backend, which is started before
 * each test and stopped after it. Screen tests build an activity, poll with waitFor until the list
 * adapter holds the expected number of rows, and then check the first row and the header texts.
 * Two widget tests draw into a Canvas subclass that records the coordinates passed to drawLine or
 * drawText, with no bitmap behind it. rowWith finds the clickable row around a shown text, so the
 * concept-list test can click through to a plate's page.
 */
package com.hz.hkus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hz.hkus.entity.HKETFBean;
import com.hz.hkus.entity.HotIndustrySpecificData;
import com.hz.hkus.entity.LindDataEntity;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.quotes.activity.HKUSHotConceptActivity;
import com.hz.hkus.quotes.activity.HotHKETFActivity;
import com.hz.hkus.quotes.activity.HotUSETFActivity;
import com.hz.hkus.quotes.activity.PanRisingActivity;
import com.hz.hkus.quotes.fragment.HkEtfFragment;
import com.hz.hkus.widget.AutoScrollCrosswiseTextView;
import com.hz.hkus.widget.MarkLineChart;
import com.talrevel.stock.LoginJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The HK/US market pages: the hot-ETF screens, the US pre-market risers and a hot plate's page with its header and stocks. */
@RunWith(RobolectricTestRunner.class)
public class HkusMarketJobsTest {

    /** LoginJobsTest.waitFor with room for a slow machine: up to about 9 s, back as soon as the condition holds. */
    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Returns false only when all three bounded waits time out.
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
        // At least two fragments must exist before the loop below picks the first HkEtfFragment in
        // fragment-manager order; the first == null check ignores later ones.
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
        // The first row must be 02800, the largest change once the list is sorted.
        HKETFBean.ListsBean top = (HKETFBean.ListsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("02800", top.getStockcode());
    }

    /** The US ETF page shows its kinds in the grid and the ETF brief. */
    @Test
    public void usHotEtfShowsKindsAndBrief() throws Exception {
        HotUSETFActivity screen = Robolectric.buildActivity(HotUSETFActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotUSETFActivity.class)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.gridRecyclerview);
        // The grid's adapter is expected from setup on; the wait ends when it holds exactly one
        // kind.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1));
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.briefinfo_tv)).getText().toString().contains("美股ETF"));
    }

    /** A trend chart (the HK/US smart-stock rows) that first had no points, then gets a flat price line, draws that line. */
    @Test
    public void trendChartDrawsFlatLineAfterEmptyData() {
        // The drawing size comes from the XcanvasWidth and XcanvasHeight attributes given in px,
        // because the chart is drawn straight onto a canvas without measure or layout.
        MarkLineChart chart = new MarkLineChart(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(com.talrevel.stock.R.attr.XcanvasWidth, "300px")
                .addAttribute(com.talrevel.stock.R.attr.XcanvasHeight, "100px").build());
        // An empty list first, so the later data arrives after the empty state that the test name
        // describes.
        chart.setData(new ArrayList<LindDataEntity>());
        List<LindDataEntity> points = new ArrayList<>();
        for (String date : new String[]{"06-01", "06-02"}) {
            LindDataEntity point = new LindDataEntity();
            point.setDate(date);
            // Both points share the price 12.50, which gives a price range of zero, the flat case
            // the test checks.
            point.setPrice("12.50");
            point.setTradeType("0");
            point.setText("买入");
            points.add(point);
        }
        chart.setData(points);
        List<Float> ys = new ArrayList<>();
        // Only drawLine is overridden: each call adds its start y and stop y, and every other draw
        // call goes to the plain Canvas.
        chart.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ys.add(startY);
                ys.add(stopY);
            }
        });
        // A non-empty list makes the NaN loop below meaningful; with no lines drawn, it would pass
        // vacuously.
        assertFalse(ys.isEmpty());
        for (float y : ys) {
            assertFalse(ys.toString(), Float.isNaN(y));
        }
    }

    /** The HK/US day-trade ticker draws its text centred in its height: the text from ascent to descent is centred on the middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the text's ascent and descent
    public void tickerTextIsCentredVertically() {
        AutoScrollCrosswiseTextView ticker = new AutoScrollCrosswiseTextView(RuntimeEnvironment.getApplication());
        ticker.setText("港股通 day trade");
        ticker.measure(android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(60, android.view.View.MeasureSpec.EXACTLY));
        ticker.layout(0, 0, 300, 60);
        List<Float> baselines = new ArrayList<>();
        // Records the baseline y of each drawText(String, float, float, Paint) call; other
        // drawText overloads are not captured.
        ticker.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                baselines.add(y);
            }
        });
        // A fresh Paint with the ticker's text size gives the ascent (negative) and descent
        // (positive) that the expected baseline is built from.
        Paint paint = new Paint();
        paint.setTextSize(ticker.getTextSize());
        // Worked example: with height 60, ascent -20 and descent 5, the baseline is 30 - (-15) / 2
        // = 37.5, so the text spans 17.5 to 42.5, centred on 30.
        assertEquals(30f - (paint.ascent() + paint.descent()) / 2, baselines.get(0), 0.01f);
    }

    /** Pre-market risers: each US stock's pre-market price against its close, biggest rise first, under the pre-market title. */
    @Test
    public void preMarketRisersByChange() throws Exception {
        PanRisingActivity screen = Robolectric.buildActivity(PanRisingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PanRisingActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(AppResources.IdRes.recycler_view);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
        MarketStock top = (MarketStock) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // AAPL must come first as the biggest pre-market rise, with its last price kept as the
        // string 196.50.
        assertEquals("AAPL", top.getStockcode());
        assertEquals("196.50", top.getLastpx());
        assertEquals("盘前涨幅榜", ((android.widget.TextView) screen.findViewById(AppResources.IdRes.titleName)).getText().toString());
    }

    /** A HK hot plate (an industry of the hot-industry list) shows its name, its risers / fallers / unchanged (one stock), and its stocks: HK ones only (股票ETF holds a US one too). */
    @Test
    public void hotPlateShowsHeaderAndStocks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HKUSHotConceptActivity.class)
                .putExtra(HKUSHotConceptActivity.BUNDLE_PLATEID, "股票ETF").putExtra(HKUSHotConceptActivity.BUNDLE_HKORUS, 0);
        HKUSHotConceptActivity screen = Robolectric.buildActivity(HKUSHotConceptActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(AppResources.IdRes.recycler_view);
        // Exactly one row, because the plate's US stock must not appear on the HK page.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        HotIndustrySpecificData.HotlistsBean.ListsBean row = (HotIndustrySpecificData.HotlistsBean.ListsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("02800", row.getHotcode());
        assertEquals("股票ETF", ((android.widget.TextView) screen.findViewById(R.id.platename)).getText().toString());
        // The three counts are parsed as ints and summed, so each text must be a plain integer;
        // the total must be the plate's single stock.
        assertEquals("1", String.valueOf(Integer.parseInt(((android.widget.TextView) screen.findViewById(R.id.upnum)).getText().toString())
                + Integer.parseInt(((android.widget.TextView) screen.findViewById(R.id.downnum)).getText().toString())
                + Integer.parseInt(((android.widget.TextView) screen.findViewById(R.id.equalnum)).getText().toString())));
    }

    /** The concept list (HotIndustryActivity type 4, request 800) lists the data set's plates; a plate's row opens its page with its stocks. */
    @Test
    public void conceptListOpensAPlateWithItsStocks() throws Exception {
        com.talrevel.stock.activity.basic.ActivityRequestContext request = new com.talrevel.stock.activity.basic.ActivityRequestContext();
        request.setType(4);
        request.setHKOrUS(2);
        com.talrevel.stock.HotIndustryActivity plates = Robolectric.buildActivity(com.talrevel.stock.HotIndustryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.talrevel.stock.HotIndustryActivity.class).putExtra("initRequest", request)).setup().get();
        // Waits until a shown text 白酒 appears; the click then goes to the nearest ancestor of that
        // text that has a click listener.
        assertTrue(waitFor(() -> rowWith(plates.getWindow().getDecorView(), "白酒") != null));
        rowWith(plates.getWindow().getDecorView(), "白酒").performClick();
        // Robolectric records the started intent without launching it, so the test builds the next
        // screen itself from the same intent, carrying plate id 8001.
        Intent next = org.robolectric.Shadows.shadowOf(plates).getNextStartedActivity();
        assertEquals("8001", next.getStringExtra(HKUSHotConceptActivity.BUNDLE_PLATEID));
        HKUSHotConceptActivity screen = Robolectric.buildActivity(HKUSHotConceptActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(AppResources.IdRes.recycler_view);
        // The plate's page must list two stocks, under the plate name taken from the row that was
        // clicked.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
        assertEquals("白酒", ((android.widget.TextView) screen.findViewById(R.id.platename)).getText().toString());
    }

    /** The clickable row that holds a shown text. */
    static android.view.View rowWith(android.view.View v, String text) {
        // A match needs both the exact text and isShown, so hidden copies of the same text are
        // skipped.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
            // Climbs from the matched text view to the nearest view with a click listener, which
            // may be the text view itself.
            while (!v.hasOnClickListeners()) {
                v = (android.view.View) v.getParent();
            }
            return v;
        }
        // Depth-first in child order; leaf views fail the ViewGroup test and skip the loop, and
        // the first match found is returned.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View row = rowWith(((android.view.ViewGroup) v).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        // Null when no shown text matches, which the waitFor conditions treat as not ready yet.
        return null;
    }
}
