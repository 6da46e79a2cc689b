package api;

import com.hz.hkus.entity.HKETFBean;
import com.hz.hkus.entity.HotIndustrySpecificData;
import com.hz.hkus.entity.MarketETFEntity;
import com.hz.hkus.entity.MarketInnerStockEntity;
import com.hz.hkus.entity.PanRisingEntity;

import io.reactivex.m_2;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MarketApi {

    /**
     * Absolute URLs bypass the Retrofit base URL. This is the same endpoint and parameters as
     * getEtfList, but parsed into a different entity.
     */
    @Headers("cache:true")
    @GET("https://shqhk.stockapp.example/hkquote/quotedata/etflist.ashx")
    m_2<HKETFBean> getHkEtfList(@Query("type") int type, @Query("sorttype") int sorttype,
                                    @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * Same path as getMarketEtfs, relative to the base URL, but with a plateid parameter.
     */
    @Headers("cache:true")
    @GET("usquote/quotedata/quotepage1121.ashx")
    m_2<HotIndustrySpecificData> getUsQuotePage(@Query("type") int type, @Query("plateid") String plateid,
                                            @Query("dir") int dir, @Query("page") int page, @Query("pagesize") int pagesize);


    @Headers("cache:true")
    @GET("https://shqhk.stockapp.example/hkquote/quotedata/quotepage1121.ashx")
    m_2<HotIndustrySpecificData> getHkQuotePage(@Query("type") int type, @Query("plateid") String plateid,
                                             @Query("dir") int dir, @Query("page") int page, @Query("pagesize") int pagesize);


    /**
     * The host differs from the other absolute URLs in this interface.
     */
    @Headers("cache:true")
    @GET("https://hqhk.stockapp.example/hkquote/quotedata/quotepageconcept.ashx")
    m_2<HotIndustrySpecificData> getConceptQuotes(@Query("plateid") String plateid, @Query("dir") int dir,
                                               @Query("promotenum") int promotenum, @Query("page") int page, @Query("pagesize") int pagesize);
    @Headers("cache:true")
    @GET("usquote/quotedata/quotepage1121.ashx")
    m_2<MarketETFEntity> getMarketEtfs(@Query("type") int type, @Query("dir") int dir, @Query("page") int page, @Query("pagesize") int pagesize);
    @Headers("cache:true")
    @GET("https://shqhk.stockapp.example/hkquote/quotedata/etflist.ashx")
    m_2<MarketInnerStockEntity> getEtfList(@Query("type") int type, @Query("sorttype") int sorttype, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * The argument order is sorttype, pagesize, page, so pagesize comes before page, unlike the
     * other methods.
     */
    @Headers("cache:true")
    @GET("usquote/quotedata/exrankinglist.ashx")
    m_2<PanRisingEntity> getExRankingList(@Query("sorttype") int sorttype, @Query("pagesize") int pagesize, @Query("page") int page);
}
