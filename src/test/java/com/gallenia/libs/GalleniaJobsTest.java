package com.gallenia.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenia.libs.bar.BarMenuTextItem;
import com.gallenia.libs.bar.TitleBar;
import com.gallenia.libs.bar.ToolBar;
import com.gallenia.libs.bar.WheelBar;
import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.chart.layers.ColumnarLayer;
import com.gallenia.libs.chart.layers.LineLayer;
import com.gallenia.libs.db.core.AbstractFinder;
import com.gallenia.libs.db.core.DBFinder;
import com.gallenia.libs.guide.flag.view.FlagTextView;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.adapter.CommonAdapter;
import com.gallenia.libs.tangram.adapter.Wrapper;
import com.gallenia.libs.tangram.parser.PageConfigParser;
import com.gallenia.libs.widget.BannerSwitcher;
import com.talrevel.stock.LoginJobsTest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrira.page.InfoNetManager;

/** The gallenia library's jobs: its chart engine, its server-driven page parser and its network layer. */
@RunWith(RobolectricTestRunner.class)
public class GalleniaJobsTest {

    /** LoginJobsTest.waitFor with room for a slow machine: up to about 9 s, back as soon as the condition holds. */
    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done);
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        server.Backend.stop();
    }

    /** A line layer drawn by a chart view: drawing prepares the layer, which takes its value range from the data. */
    @Test
    public void chartDrawsLineLayer() {
        ChartView chart = new ChartView(context);
        LineLayer line = new LineLayer(context);
        line.setMaxCount(4);
        for (float v : new float[]{12f, 9f, 5f, 1f}) {
            line.addValue(v);
        }
        chart.addLayer(line);
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(12f, line.getAvailMaxValue(), 0f);
        assertEquals(1f, line.getAvailMinValue(), 0f);
    }

    private static void drawView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        view.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
    }

    /** A column chart scrolled to its latest values labels the visible maximum with its value, not 0. */
    @Test
    public void columnChartLabelsVisibleMaximum() {
        ChartView chart = new ChartView(context);
        ColumnarLayer columns = new ColumnarLayer(context);
        columns.setFixMaxCount(true);
        columns.setMaxCount(3);
        for (float v : new float[]{4f, 9f, 12f, 6f, 7f}) {
            columns.addValue(new ColumnarLayer.ColumnarAtom(v));
        }
        columns.showMaxValue(true);
        List<Float> labels = new ArrayList<>();
        columns.setOnFormatDataListener((paint, value) -> {
            labels.add(value);
            return String.valueOf(value);
        });
        chart.addLayer(columns);
        drawView(chart);
        assertEquals("[12.0]", labels.toString());
    }

    /** A flat line's free cross label shows the line's value, not Infinity or NaN. */
    @Test
    public void flatLineFreeCrossLabelShowsValue() {
        ChartView chart = new ChartView(context);
        LineLayer line = new LineLayer(context);
        line.setMaxCount(4);
        for (int i = 0; i < 4; i++) {
            line.addValue(5f);
        }
        line.setCheckStyle("cross_free");
        line.setOnActionListener(new ChartLayer.OnActionListener() {
            public void onActionDown(ChartLayer layer, int pos) { }
            public void onActionPress(ChartLayer layer, int pos) { }
            public void onActionUp(ChartLayer layer) { }
            public void onActionMove(ChartLayer layer, int pos) { }
        });
        List<Float> labels = new ArrayList<>();
        line.setOnDrawCheckListener(new LineLayer.OnDrawCheckListener() {
            public String onFormatX(int data) { return String.valueOf(data); }
            public String onFormatY(float data) { labels.add(data); return String.valueOf(data); }
            public void onDrawCheckX(Canvas canvas, Paint paint, RectF rect) { }
            public void onDrawCheckY(Canvas canvas, Paint paint, RectF rect) { }
        });
        chart.addLayer(line);
        drawView(chart);
        long t = SystemClock.uptimeMillis();
        assertTrue(line.onActionPress(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 60f, 0)));
        drawView(chart);
        assertEquals("[5.0]", labels.toString());
    }

    /** A vertical tool bar shows all its items, so a tap on the one at the "more" slot selects it instead of crashing. */
    @Test
    public void verticalToolBarTapOnMoreSlotSelectsItem() {
        ToolBar bar = new ToolBar(context);
        bar.setItemOrientation(LinearLayout.VERTICAL);
        bar.setMaxVisiableItemCount(3);
        for (int i = 0; i < 5; i++) {
            bar.addMenuItem(new BarMenuTextItem(i + 1, "item" + i));
        }
        bar.notifyBarSetChanged();
        bar.getItem(2).getItemView().performClick();
        assertEquals(2, bar.getCurrentItem());
    }

    /** A wheel bar with items but no selection yet draws its mask without crashing. */
    @Test
    public void wheelBarDrawsBeforeSelection() {
        WheelBar bar = new WheelBar(context);
        for (int i = 0; i < 3; i++) {
            bar.addMenuItem(new BarMenuTextItem(i + 1, "0" + (i + 1)));
        }
        bar.notifyBarSetChanged();
        drawView(bar);
        assertEquals(-1, bar.getCurrentItem());
    }

    /** A title bar puts each menu item in its side's group; an item without a side is built but not shown. */
    @Test
    public void titleBarPlacesItemsBySide() {
        TitleBar bar = new TitleBar(context);
        String[][] items = {{"返回", "left"}, {"行情", "center"}, {"分享", "right"}, {"更多", null}};
        for (int i = 0; i < items.length; i++) {
            BarMenuTextItem item = new BarMenuTextItem(i + 1, items[i][0]);
            item.setItemPosition(items[i][1]);
            bar.addMenuItem(item);
        }
        bar.notifyBarSetChanged();
        ViewGroup frame = (ViewGroup) bar.getChildAt(0);
        ViewGroup left = (ViewGroup) frame.getChildAt(0);
        ViewGroup right = (ViewGroup) frame.getChildAt(1);
        ViewGroup center = (ViewGroup) frame.getChildAt(2);
        assertEquals("返回", ((TextView) left.getChildAt(0)).getText().toString());
        assertEquals("分享", ((TextView) right.getChildAt(0)).getText().toString());
        assertEquals("行情", ((TextView) center.getChildAt(0)).getText().toString());
        assertEquals(3, left.getChildCount() + right.getChildCount() + center.getChildCount());
    }

    /** A centred bar item with its icon on the right: the icon is drawn inside the item, just after the text. */
    @Test
    public void centredItemDrawsItsRightIconInsideTheItem() {
        FlagTextView item = new FlagTextView(context);
        item.setGravity(Gravity.CENTER);
        item.setText("分享");
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(20, 20);
        item.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        item.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        item.layout(0, 0, 300, 50);
        item.draw(new Canvas(Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888)));
        Drawable right = item.getCompoundDrawables()[2];
        // TextView draws the right icon at width - paddingRight - iconWidth, shifted by its bounds.
        float iconLeft = 300 - 20 + right.getBounds().left;
        assertTrue("icon at " + iconLeft, iconLeft >= 0 && iconLeft + 20 <= 300);
    }

    private static List<Map<String, Object>> rows(String... titles) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String title : titles) {
            Map<String, Object> row = new HashMap<>();
            row.put("title", title);
            rows.add(row);
        }
        return rows;
    }

    /** A banner reloaded as a packer reloads it (clear, update, notify) shows the new item, not the old page. */
    @Test
    public void bannerReloadShowsNewData() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BannerSwitcher banner = new BannerSwitcher(host);
        host.setContentView(banner);
        banner.addViewResourceId(android.R.layout.simple_list_item_1);
        banner.setMakeViewFactory((position, view, map) -> {
            ((TextView) view).setText((String) map.get("title"));
            return view;
        });
        banner.updateData(rows("旧闻"));
        banner.notifyDataSetChanged();
        drawView(banner);
        banner.clearData();
        banner.updateData(rows("新闻"));
        banner.notifyDataSetChanged();
        drawView(banner);
        assertEquals(1, banner.getChildCount());
        assertEquals("新闻", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    /** A looping banner of two items, moved to its next page, still shows the first item on the page beside it. */
    @Test
    public void loopingBannerKeepsThePageBesideTheShownOne() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BannerSwitcher banner = new BannerSwitcher(host);
        host.setContentView(banner);
        banner.addViewResourceId(android.R.layout.simple_list_item_1);
        banner.setMakeViewFactory((position, view, map) -> {
            ((TextView) view).setText((String) map.get("title"));
            return view;
        });
        banner.setSupportLoop(true);
        banner.updateData(rows("头条", "快讯"));
        banner.notifyDataSetChanged();
        drawView(banner);
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        drawView(banner);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            shown.add(((TextView) banner.getChildAt(i)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("头条") && shown.contains("快讯"));
    }

    /** A local model without annotations is stored and found again, even with a method like reset() beside its setters. */
    @Test
    public void finderStoresAPlainModel() {
        DBFinder finder = DBFinder.create(context);
        Memo memo = new Memo();
        memo.setTitle("买入提醒");
        assertTrue(finder.insert(memo));
        assertEquals("买入提醒", finder.findFirst(Memo.class).getTitle());
    }

    public static class Memo extends AbstractFinder {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void reset() {
            title = null;
        }
    }

    /** A server-driven page: the parser builds the tree, Blocks take the page theme unless they set one, Dialogs stay apart. */
    @Test
    public void tangramPageParsed() {
        PageConfigParser.getInstance().parse("jobs_demo",
                "<Tangram class=\"com.gallenia.libs.tangram.TangramPage\" theme=\"dark\">"
                        + "<Block tag=\"head\"><View id=\"line\" height=\"1\" /></Block>"
                        + "<Block tag=\"body\" theme=\"light\" />"
                        + "<Dialog name=\"confirm\" width=\"0.8\"><View id=\"ok\" /></Dialog>"
                        + "</Tangram>");
        ViewDescriber page = PageConfigParser.getInstance().getPageDescriber("jobs_demo");
        assertEquals("Tangram", page.getTagName());
        assertEquals("com.gallenia.libs.tangram.TangramPage", page.getAttr("class", null));
        assertEquals(2, page.getItems().size());
        ViewDescriber head = page.getItems().get(0);
        assertEquals("dark", head.getAttr("theme", null));
        assertEquals("light", page.getItems().get(1).getAttr("theme", null));
        assertEquals("View", head.getItems().get(0).getTagName());
        assertTrue(PageConfigParser.getInstance().getDialogDescriber("jobs_demo").hasDialog("confirm"));
    }

    /** A page whose root is a Block keeps that root when a Block is nested in it. */
    @Test
    public void blockRootPageKeepsNestedBlock() {
        PageConfigParser.getInstance().parse("jobs_block_root",
                "<Block tag=\"root\"><View id=\"top\" /><Block tag=\"inner\" /></Block>");
        ViewDescriber page = PageConfigParser.getInstance().getPageDescriber("jobs_block_root");
        assertEquals("root", page.getAttr("tag", null));
        assertEquals(2, page.getItems().size());
        assertEquals("inner", page.getItems().get(1).getAttr("tag", null));
    }

    /** Rows inserted from a server array whose first element is not an object: the others go in at the head, in order. */
    @Test
    public void listInsertSkipsNonObjectElement() throws Exception {
        CommonAdapter adapter = new CommonAdapter(context, new ArrayList<>(), new ArrayList<>());
        Wrapper wrapper = new Wrapper(adapter);
        wrapper.insertData(new JSONArray("[1, {\"name\":\"a\"}, {\"name\":\"b\"}]"));
        assertEquals(2, adapter.getData().size());
        assertEquals("a", adapter.getData().get(0).get("name"));
        assertEquals("b", adapter.getData().get(1).get("name"));
    }

    private static String[] fetch(String url) throws InterruptedException {
        AtomicReference<String> text = new AtomicReference<>();
        AtomicInteger failure = new AtomicInteger(0);
        HttpModel model = new HttpModel(url);
        model.setCacheType(0);
        InfoNetManager.getInstance().requestTextData(model, new HttpTextResponseHandler() {
            @Override
            public void onRequestSuccess(HttpModel httpModel, String responseString) {
                text.set(responseString);
            }

            @Override
            public void onRequestFailure(int errorCode, String data) {
                failure.set(errorCode == 0 ? -1 : errorCode);
            }
        });
        waitFor(() -> text.get() != null || failure.get() != 0);
        return new String[]{text.get(), String.valueOf(failure.get())};
    }

    /** The network layer (as the trade host page's InfoNetManager uses it): a text request gets the server's answer. */
    @Test
    public void networkTextRequest() throws Exception {
        String[] r = fetch("https://gateway.fundapp.example/optional/v1/Skin/Get");
        assertNotNull(r[1], r[0]);
        assertTrue(r[0], r[0].contains("\"result\":1"));
    }

    /** Its error path: a host whose certificate does not check out ends in onRequestFailure with a code, not in success. */
    @Test
    public void networkFailureReported() throws Exception {
        String[] r = fetch("https://authcenter.ixrira.net/auth/check");
        assertNull(r[0]);
        assertFalse("0".equals(r[1]));
    }
}
