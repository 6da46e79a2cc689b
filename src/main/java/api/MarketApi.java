/*
 * Declares Retrofit GET endpoints for market quote lists, each returning an RxJava Observable of a
 * parsed entity. Every declared request sends a "cache:true" header. Paths written as full URLs
 * bypass the Retrofit base URL, while relative paths resolve against it, so getUsQuotePage and
 * getHkQuotePage call the same file name on different bases. The default method
 * getMarketInnerStocks only forwards to getEtfList.
 */
package api;

import com.hz.hkus.entity.HKETFBean;
import com.hz.hkus.entity.HotIndustrySpecificData;
import com.hz.hkus.entity.MarketETFEntity;
import com.hz.hkus.entity.MarketInnerStockEntity;
import com.hz.hkus.entity.PanRisingEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MarketApi {

    /**
     * This uses the same endpoint and query parameters as getEtfList; only the entity the response
     * is parsed into differs.
     */
    @Headers("cache:true")
    @GET("https://shqhk.stockapp.example/hkquote/quotedata/etflist.ashx")
    Observable<HKETFBean> getHkEtfList(@Query("type") int type, @Query("sorttype") int sorttype,
                                    @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * This shares its relative path with getMarketEtfs, adds a plateid query and parses the
     * response into HotIndustrySpecificData.
     */
    @Headers("cache:true")
    @GET("usquote/quotedata/quotepage1121.ashx")
    Observable<HotIndustrySpecificData> getUsQuotePage(@Query("type") int type, @Query("plateid") String plateid,
                                            @Query("dir") int dir, @Query("page") int page, @Query("pagesize") int pagesize);


    @Headers("cache:true")
    @GET("https://shqhk.stockapp.example/hkquote/quotedata/quotepage1121.ashx")
    Observable<HotIndustrySpecificData> getHkQuotePage(@Query("type") int type, @Query("plateid") String plateid,
                                             @Query("dir") int dir, @Query("page") int page, @Query("pagesize") int pagesize);


    /**
     * Adds a promotenum query parameter that the other list calls do not send.
     */
    @Headers("cache:true")
    @GET("https://hqhk.stockapp.example/hkquote/quotedata/quotepageconcept.ashx")
    Observable<HotIndustrySpecificData> getConceptQuotes(@Query("plateid") String plateid, @Query("dir") int dir,
                                               @Query("promotenum") int promotenum, @Query("page") int page, @Query("pagesize") int pagesize);
    /**
     * The same path as getUsQuotePage, without plateid, parsed into MarketETFEntity.
     */
    @Headers("cache:true")
    @GET("usquote/quotedata/quotepage1121.ashx")
    Observable<MarketETFEntity> getMarketEtfs(@Query("type") int type, @Query("dir") int dir, @Query("page") int page, @Query("pagesize") int pagesize);
    @Headers("cache:true")
    @GET("https://shqhk.stockapp.example/hkquote/quotedata/etflist.ashx")
    Observable<MarketInnerStockEntity> getEtfList(@Query("type") int type, @Query("sorttype") int sorttype, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * The parameter order here is sorttype, pagesize, page, with pagesize before page unlike the
     * other methods, so positional callers must follow it.
     */
    @Headers("cache:true")
    @GET("usquote/quotedata/exrankinglist.ashx")
    Observable<PanRisingEntity> getExRankingList(@Query("sorttype") int sorttype, @Query("pagesize") int pagesize, @Query("page") int page);

    /** The inner-market stock list page (the etf list endpoint: type, sort, page, page size). */
    default Observable<MarketInnerStockEntity> getMarketInnerStocks(int type, int sorttype, int page, int pagesize) {
        // No mapping of its own: the arguments pass straight through in the same order.
        return getEtfList(type, sorttype, page, pagesize);
    }
}
