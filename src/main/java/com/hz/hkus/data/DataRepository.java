/*
 * Retrofit service interfaces for the quote and community endpoints, each created on first request
 * and then held in a static field for the life of the process. getQuoteService and quoteApi both
 * return QuoteService but bound to different base URLs, so the accessor, not the method called,
 * decides which host a request reaches. Each accessor is synchronized on the class, so concurrent
 * first calls build only one instance.
 */
package com.hz.hkus.data;

import com.hz.hkus.entity.DayTradeEntity;
import com.hz.hkus.entity.HKETFBean;
import com.hz.hkus.entity.MarketHKEntity;
import com.hz.hkus.entity.MarketUSEntity;

import app.http.CachingApiClient;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The HK/US market pages' server interfaces, built once over the app's caching client.
 */
public class DataRepository {

    private static final String HK_QUOTE_URL = "https://shqhk.stockapp.example/";
    private static final String US_QUOTE_URL = "https://quotes.market.example/";
    private static final String COMMUNITY_URL = "https://swww.stockapp.example/";

    /**
     * Null until the matching accessor first runs; read and written only inside synchronized
     * static methods.
     */
    private static QuoteService hkQuoteService;
    private static QuoteService usQuoteService;
    private static CommunityService communityService;

    /** Quotes of the HK and US market pages. */
    public interface QuoteService {

        /** HK market home: indices, new-stock tips, icons, hot plates and board lists. */
        @GET("hkquote/quotedata/quotehomelist.ashx")
        Observable<MarketHKEntity> getHkMarket(@Query("type") int type, @Query("sorttype") int sortType,
                                               @Query("page") int page, @Query("pagesize") int pageSize,
                                               @Query("update") int update, @Query("usertoken") String userToken);

        /** US market home. */
        @GET("usquote/quotedata/quotehomelist.ashx")
        Observable<MarketUSEntity> getMarketData(@Query("pagesize") int pageSize);

        /** One HK ETF list, sorted by price (sorttype). */
        @GET("hkquote/quotedata/etflist.ashx")
        Observable<HKETFBean> getEtfList(@Query("type") int type, @Query("sorttype") int sortType,
                                         @Query("page") int page, @Query("pagesize") int pageSize);
    }

    /** The community's day-trade zone. */
    public interface CommunityService {

        @GET("community/daytrade/interactionlist.ashx")
        Observable<DayTradeEntity> getDayTrade();
    }

    public static synchronized QuoteService getQuoteService() {
        if (hkQuoteService == null) {
            hkQuoteService = CachingApiClient.create(HK_QUOTE_URL).createService(QuoteService.class);
        }
        return hkQuoteService;
    }

    /**
     * Same interface as getQuoteService but bound to the US base URL, so getMarketData called
     * through this instance goes to the US host.
     */
    public static synchronized QuoteService quoteApi() {
        if (usQuoteService == null) {
            usQuoteService = CachingApiClient.create(US_QUOTE_URL).createService(QuoteService.class);
        }
        return usQuoteService;
    }

    public static synchronized CommunityService getCommunityService() {
        if (communityService == null) {
            communityService = CachingApiClient.create(COMMUNITY_URL).createService(CommunityService.class);
        }
        return communityService;
    }

    /**
     * Not synchronized itself; the lock is taken inside getCommunityService.
     */
    public static CommunityService commonApi() {
        return getCommunityService();
    }
}
