/*
 * Plain Robolectric checks of the shared data layer: answer envelopes, quotes and k-line or
 * intraday series parse into entities, and request parameters survive ParamEncoder. They also
 * check count formatting, equality of watchlist quotes, and how a stored login string becomes
 * UserSession state. The tests call static parsers and factories directly and start no activity.
 * The plain Application in Config keeps the app's own application class from being created.
 * EntityFactory.cachedData and UserSession are static, so the tests that touch them set the state
 * they need inside the test.
 */
package com.talrevel.stock.data;

import android.app.Application;
import android.content.Context;

import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.StockImageEntity;
import com.talrevel.stock.data.entity.kotlinData.StockData;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.color.QuoteFormatter;
import codec.ParamEncoder;
import json2.EntityFactory;
import json2.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the shared data layer rests on: response envelopes and quotes parse into entities,
 * parameters survive the gateway encoding, and the stored login becomes the session state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCoreTest {

    @Test
    public void responseEnvelopeParsesIntoCommonData() {
        CommonData data = JsonParser.parse("{\"result\":1,\"info\":\"ok\",\"action\":\"save\"}");
        // "result":1 is what marks the envelope as a success.
        assertTrue(data.isSuccessBoo());
        assertEquals("ok", data.getInfo());
        assertEquals("save", data.getAction());
        // An envelope with only error_no 0 and an error_info is not counted as a success.
        assertFalse(JsonParser.isSuccess("{\"error_no\":0,\"error_info\":\"failed\"}"));
    }

    @Test
    public void paramEncodingRoundTrips() {
        // Non-ASCII text and the '&' and '=' separators are part of the round trip.
        String params = "code=600000&name=浦发银行";
        assertEquals(params, ParamEncoder.decode(ParamEncoder.encode(params)));
    }

    @Test
    public void quoteAnswerFillsTheStockEntity() {
        IEntityData quote = EntityFactory.createStockDataRequest(5,
                "{\"data\":{\"code\":\"600000\",\"name\":\"浦发银行\",\"market\":\"1\",\"price\":\"10.25\",\"preclose\":\"10.00\"}}",
                StockImageEntity.DATA_TYPE_RT, "1");
        // Code, name and prices come back as the exact strings of the answer, with no
        // reformatting.
        assertEquals("600000", quote.stockCode());
        assertEquals("浦发银行", quote.stockName());
        assertEquals("10.25", quote.newPrice());
        assertEquals("10.00", quote.lastClosePriceStr());
    }

    @Test
    public void klineAnswerBuildsTheChartSeries() {
        StockImageEntity series = EntityFactory.parseImageEntity(10,
                "{\"list\":[[\"20240102\",\"10.00\",\"10.50\",\"9.80\",\"10.20\",\"1200\"],"
                        + "[\"20240103\",\"10.20\",\"10.60\",\"10.10\",\"10.40\",\"900\"]]}",
                StockImageEntity.DATA_TYPE_KL);
        assertEquals(2, series.size());
        // Prices are held as longs in hundredths: the second bar's close "10.40" becomes 1040, and
        // bars keep the order of the list.
        assertEquals(1040L, series.elementAt(1).getClose());
        assertEquals(1200L, series.elementAt(0).getVol());
    }

    /** A k-line page given as the array under "data"; a page that follows a refresh (cachedData cleared) adds no bars from before it. */
    @Test
    public void klineUnderDataAndNoBarsFromBeforeARefresh() {
        EntityFactory.createStockImageRequest(10, "{\"data\":[[\"20240103\",\"10.20\",\"10.60\",\"10.10\",\"10.40\",\"900\"]]}",
                "1002", StockImageEntity.DATA_TYPE_KL, 1);
        // cachedData is a public static field; setting it to "" stands for a refresh between page
        // 1 and page 2.
        EntityFactory.cachedData = "";
        StockImageEntity series = EntityFactory.createStockImageRequest(10,
                "{\"data\":[[\"20240102\",\"10.00\",\"10.50\",\"9.80\",\"10.20\",\"1200\"]]}", "1002", StockImageEntity.DATA_TYPE_KL, 2);
        // Only the page-2 bar is in the series: its close "10.20" gives 1020.
        assertEquals(1, series.size());
        assertEquals(1020L, series.elementAt(0).getClose());
    }

    /** An intraday chart whose first minute has no trade yet keeps its floor at the traded prices. */
    @Test
    public void intradayChartFloorSkipsAnUntradedFirstMinute() {
        StockImageEntity series = EntityFactory.parseImageEntity(9,
                "{\"preclose\":\"10.00\",\"list\":[[\"0930\",\"0.00\",\"0.00\",\"0\"],"
                        + "[\"0931\",\"10.20\",\"10.20\",\"100\"],[\"0932\",\"10.40\",\"10.30\",\"100\"]]}",
                StockImageEntity.DATA_TYPE_RT);
        assertEquals(3, series.size());
        // The asserted bounds lie symmetric about preclose: the highest trade 10.40 is 0.40 above
        // 10.00, so the floor is 10.00 minus 0.40, 9.60, or 960; the 0.00 minute would otherwise
        // pull the floor to 0.
        assertEquals(960L, series.minPrice());
        assertEquals(1040L, series.maxPrice());
    }

    /** The K-line chart's volume label (IndexView) prints counts in 万 and 亿 with their decimals. */
    @Test
    public void volumeCountKeepsItsDecimalsInWanAndYi() {
        // 12340 is 1.234万 and prints with two decimals; 150000000 is 1.5亿 with its trailing zero
        // dropped; 3000000000 needs a long and prints as a whole 30亿.
        assertEquals("1.23万", QuoteFormatter.formatCountWan(12340));
        assertEquals("1.5亿", QuoteFormatter.formatCountWan(150000000));
        assertEquals("30亿", QuoteFormatter.formatCountWan(3000000000L));
    }

    /** Two watchlist quotes of one stock at different prices are equal, so a hash set keeps one entry for the stock. */
    @Test
    public void twoQuotesOfOneStockAreOneHashEntry() {
        // %s and the %<s references fill nowprice, nowpxtxt and highp with the one given price, so
        // the two rows differ only in price.
        String row = "{\"innercode\":\"1002\",\"fid\":\"\",\"market\":\"1\",\"rankmarket\":1,\"stockcode\":\"600036\",\"stockname\":\"招商银行\","
                + "\"delay\":\"0\",\"nowprice\":\"%s\",\"updown\":\"\",\"updownrate\":\"\",\"nowpxtxt\":\"%<s\",\"updownratetxt\":\"\","
                + "\"updownrateshow\":\"\",\"suspend\":\"0\",\"totalvalue\":\"\",\"beforetradingstatus\":0,\"uspqphshow\":\"0\",\"uspx\":\"\","
                + "\"usupdownrate\":\"\",\"qratio\":\"\",\"realtotalvalue\":\"\",\"turnoverrate\":\"\",\"tradingvolume\":\"\",\"tradingamount\":\"\","
                + "\"preclose\":\"10.00\",\"highp\":\"%<s\",\"openp\":\"10.00\",\"lowp\":\"10.00\",\"innervol\":\"\",\"outervol\":\"\","
                + "\"fiveraiserate\":\"\",\"amplitude\":\"\",\"wb\":\"\",\"monthupdownrate\":\"\",\"yearupdownrate\":\"\",\"addtime\":\"\","
                + "\"addpx\":\"\",\"addupdownrate\":\"\",\"dpe\":\"--\"}";
        StockData first = JsonParser.fromJson(String.format(row, "10.25"), StockData.class);
        StockData later = JsonParser.fromJson(String.format(row, "10.40"), StockData.class);
        // Equality ignores the price, and the set test shows hashCode agrees with it.
        assertEquals(first, later);
        java.util.Set<StockData> stocks = new java.util.HashSet<>();
        stocks.add(first);
        stocks.add(later);
        assertEquals(1, stocks.size());
        assertTrue(stocks.contains(later));
    }

    @Test
    public void storedLoginBecomesTheSession() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored login is a comma-separated string whose second field is the token; the
        // remaining fields are left empty.
        SharedPreferencesManager.putString(context, "save_userInfo", "u1,tok1,Tom,,,,,,");
        UserSession.loadUser(context);
        assertTrue(UserSession.isLogin());
        assertEquals("tok1", UserSession.getUserToken());

        // An empty stored string, once loaded, leaves no login.
        SharedPreferencesManager.putString(context, "save_userInfo", "");
        UserSession.loadUser(context);
        assertFalse(UserSession.isLogin());
    }
}
