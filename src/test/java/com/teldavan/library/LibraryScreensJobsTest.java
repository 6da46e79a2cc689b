package com.teldavan.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talrevel.stock.LoginJobsTest;
import com.talrevel.stock.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldavan.library.data.model.MashupDLP;
import com.teldavan.library.mashup.MashupActivity;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.data.model.ATStockImageEntity;
import com.teldavan.library.ui.stock.QuoteDetailStockActivity;
import com.teldavan.library.ui.stock.QuoteDetailsTopInfoView;
import com.teldavan.library.ui.stock.TradeForeignBuyDTActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mashup's day-trading rank, and the library's stock screen as its rows open it (TradeRankFragment.openStockDetail): it shows the live quote. */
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
        QuoteDetailStockActivity screen = openQuote();
        TextView price = screen.findViewById(R.id.titlePrice);
        assertTrue(waitFor(() -> price.getText().toString().matches("4\\d\\.\\d\\d")));
    }

    /** A quote push (code 104, from the socket's own thread) shows its high and low and its best ask. */
    @Test
    public void quotePushShowsOnPage() throws Exception {
        QuoteDetailStockActivity screen = openQuote();
        android.view.View top = screen.findViewById(R.id.top_detail_view);
        assertTrue(waitFor(() -> ((TextView) top.findViewById(R.id.newPrice)).getText().length() > 0));
        quote2.QuoteStockData push = new quote2.QuoteStockData();
        push.setCode(104);
        push.setNewPrice("42.00");
        push.setUpdown("0.50");
        push.setUpdownRate("1.20%");
        push.setHighestPrice("42.30");
        push.setLowestPrice("39.99");
        com.talrevel.stock.data.entity.TradePositionData best = new com.talrevel.stock.data.entity.TradePositionData();
        best.setBidp("41.98");
        best.setAskp("42.01");
        push.getFiveList().add(best);
        push.setBuyRatio("55%");
        push.setSellRatio("45%");
        Thread socket = new Thread(() -> eventbus.EventBus.getDefault().post(104, push));
        socket.start();
        socket.join();
        TextView low = top.findViewById(R.id.lowPrice);
        assertTrue(low.getText().toString(), waitFor(() -> low.getText().toString().contains("39.99")));
        assertTrue(((TextView) screen.findViewById(R.id.tv_sell_one)).getText().toString().contains("42.01"));
    }

    /** On the full buy screen, once its page reply shows the price, a quote push (code 105, from the socket's own thread) shows its change rate and best bid/ask. */
    @Test
    public void buyScreenShowsQuotePush() throws Exception {
        RequestContext stock = new RequestContext();
        stock.setInnerCode("1007");
        stock.setStockCode("AAPL");
        stock.setStockName("苹果");
        stock.setStockMark("7");
        stock.setBsType("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeForeignBuyDTActivity.class).putExtra("initRequest", stock);
        TradeForeignBuyDTActivity screen = Robolectric.buildActivity(TradeForeignBuyDTActivity.class, intent).setup().get();
        screen.showBuyData(new com.google.gson.Gson().fromJson("{\"stockName\":\"苹果\",\"symbol\":\"AAPL\",\"market\":\"7\","
                + "\"lastPrice\":\"194.96\",\"updownRate\":\"0.50%\",\"updownPirce\":\"0.97\",\"priceStep\":\"0.01\",\"currency\":\"USD\","
                + "\"qtyList\":[],\"clossLossRateList\":[]}", com.talrevel.stock.data.entity.ForeignBuyPageData.class)); // the buy page reply
        quote2.QuoteStockData push = new quote2.QuoteStockData();
        push.setCode(105);
        push.setNewPrice("195.10");
        push.setUpdown("1.10");
        push.setUpdownRate("0.57%");
        com.talrevel.stock.data.entity.TradePositionData best = new com.talrevel.stock.data.entity.TradePositionData();
        best.setBidp("195.05");
        best.setAskp("195.15");
        push.getFiveList().add(best);
        push.setBuyRatio("55%");
        push.setSellRatio("45%");
        Thread socket = new Thread(() -> eventbus.EventBus.getDefault().post(105, push));
        socket.start();
        socket.join();
        TextView rate = screen.findViewById(R.id.updownRate);
        assertTrue(rate.getText().toString(), waitFor(() -> "0.57%".contentEquals(rate.getText())));
        assertTrue(((TextView) screen.findViewById(R.id.tv_sell_one)).getText().toString().contains("195.15"));
        assertEquals("45%", ((TextView) screen.findViewById(R.id.tv_buy_sell_per)).getText().toString());
    }

    /** Signed in, 买入 opens the quick-trade panel (JalteRelFragment); its 详细设置 opens the full buy screen. */
    @Test
    public void buyOpensQuickTradePanelAndFullBuyScreen() throws Exception {
        LoginJobsTest.logIn();
        QuoteDetailStockActivity screen = openQuote();
        screen.findViewById(R.id.btn_buy).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View panel = screen.getSupportFragmentManager().findFragmentByTag("tqs").getView();
        assertEquals("买入", ((TextView) panel.findViewById(R.id.operateCustomButton)).getText().toString());
        android.view.ViewGroup tips = panel.findViewById(R.id.Flyaout); // its last child is the loading tip, which the status reply ends
        assertTrue(waitFor(() -> tips.getChildAt(tips.getChildCount() - 1).getVisibility() == android.view.View.GONE));
        panel.findViewById(R.id.openDetailSetBtn).performClick();
        assertEquals(TradeForeignBuyDTActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The quick-trade panel's margin is the order amount over the leverage in cents: 100 at 12.51 with leverage 5 is 1251.00, margin 250.20. */
    @Test
    public void quickTradeMarginKeepsCents() throws Exception {
        LoginJobsTest.logIn();
        QuoteDetailStockActivity screen = openQuote();
        screen.findViewById(R.id.btn_buy).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        jalterel.JalteRelFragment panel = (jalterel.JalteRelFragment) screen.getSupportFragmentManager().findFragmentByTag("tqs");
        panel.updatePageData(parser.ForeignDataParser.parseBuyPageData( // the trade page (request 22) of an opened account
                "{\"errorNo\":0,\"mktprice\":\"12.51\",\"leverage\":\"5\",\"qtyList\":[\"100\",\"200\"]}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView margin = panel.getView().findViewById(R.id.marginTxt);
        assertEquals("1251.00", ((TextView) panel.getView().findViewById(R.id.orderPriceTxt)).getText().toString());
        assertEquals("250.20", margin.getText().toString());
    }

    /** The chart's touch readout (ChartInfoView, shown while a finger rests on a bar) is placed above the chart and laid out. */
    @Test
    public void chartTouchReadoutShowsAboveChart() throws Exception {
        QuoteDetailStockActivity screen = openQuote();
        com.teldavan.library.chart.ChartInfoView info = screen.findViewById(R.id.chartInfoView);
        info.setTouchInfoVisible(true, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View box = info.findViewById(R.id.k_line_touch_llayout);
        assertEquals(android.view.View.VISIBLE, box.getVisibility());
        assertTrue(box.getWidth() > 0);
    }

    /** A US stock's top grid: the cell titled 市盈率 holds its P/E (30.20), not the turnover. */
    @Test
    public void usQuoteShowsPeRatio() throws Exception {
        TextView pe = openQuote("1007", "AAPL", "苹果", "7").findViewById(R.id.xsb_shishangNum);
        assertTrue(pe.getText().toString(), waitFor(() -> "30.20".contentEquals(pe.getText())));
    }

    /** A US index (mark 8, request 17) has its own grid: no third row, and the cell titled 成交量 holds the volume. */
    @Test
    public void usIndexTopGrid() throws Exception {
        QuoteDetailsTopInfoView top = openQuote().findViewById(R.id.top_detail_view);
        RequestContext index = new RequestContext();
        index.setRequestID(17);
        index.setStockCode("DJI");
        index.setStockName("道琼斯");
        index.setStockMark("8");
        top.bindRequestContext(index);
        ATStockImageEntity quote = new ATStockImageEntity(0);
        quote.setStockMarkt("8");
        quote.setNewPrice("38000.00");
        quote.setTotalVol("2.85亿");
        top.updateStockInfo(0, quote, null);
        assertEquals("成交量", ((TextView) top.findViewById(R.id.hsTitleView)).getText().toString());
        assertEquals("2.85亿", ((TextView) top.findViewById(R.id.hsValue)).getText().toString());
        assertEquals(android.view.View.GONE, top.findViewById(R.id.quoteInfollayout3Layout).getVisibility());
    }

    private static QuoteDetailStockActivity openQuote() {
        return openQuote("1002", "600036", "招商银行", "1");
    }

    private static QuoteDetailStockActivity openQuote(String innerCode, String code, String name, String mark) {
        RequestContext stock = new RequestContext();
        stock.setInnerCode(innerCode);
        stock.setStockCode(code);
        stock.setStockName(name);
        stock.setStockMark(mark);
        stock.setTimeType(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", stock);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuoteDetailStockActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(QuoteDetailStockActivity.class, intent).setup().get();
    }

    /** The liquidity-pool reply's user rank fills the horizontal user list. */
    @Test
    public void mashupShowsPoolUsers() throws Exception {
        MashupActivity screen = Robolectric.buildActivity(MashupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MashupActivity.class)).setup().get();
        screen.onDLPListData(new com.google.gson.Gson().fromJson(
                "{\"dlpurl\":\"https://h5.stockapp.example/dlp\",\"itemlist\":[{\"imgurl\":\"\",\"dk\":1},{\"imgurl\":\"\",\"dk\":0}]}", MashupDLP.class));
        androidx.recyclerview.widget.RecyclerView users = screen.findViewById(R.id.hListUsers);
        assertEquals(2, users.getAdapter().getItemCount());
    }

    /** The rank lists the HK and US stocks by change (highest first, as a tap on 涨跌幅 asks); a row opens that stock's quote page. */
    @Test
    public void mashupRankOpensStockQuote() throws Exception {
        MashupActivity screen = Robolectric.buildActivity(MashupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MashupActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.listStock);
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4));
        screen.findViewById(R.id.priceLimit).performClick(); // 涨跌幅: lowest first
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(waitFor(() -> "苹果".equals(((MashupDLP.TradeRankList) rows.getData().get(0)).getStockname())));
        rows.getOnItemClickListener().onItemClick(rows, null, 0);
        Intent quote = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuoteDetailStockActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("AAPL", ((RequestContext) quote.getSerializableExtra("initRequest")).getStockCode());
    }
}
