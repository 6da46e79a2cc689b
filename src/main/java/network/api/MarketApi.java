/*
 * Retrofit GET declarations for market data. Each returns an RxJava Observable; getDlpList sends
 * its two ints as query parameters and getOpenInfo yields the raw body as a String.
 */
package network.api;

import com.teldavan.library.data.model.MashupBanner;
import com.teldavan.library.data.model.MashupDLP;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @description: 行情模块Api
 */
public interface MarketApi {
    /**
     * 获取DLP列表
     * @param sorttype 排序类型
     * @param risetype 排序方向
     */
    @GET("usquote/dlp/dlplist.ashx")
    Observable<MashupDLP> getDlpList(@Query("sorttype") int sorttype, @Query("risetype") int risetype);

    @GET("api/rineibao.ashx")
    Observable<MashupBanner> getBanner();

    /**
     * 获取市场开市信息
     */
    @GET("tr/2016/openinfo001.ashx")
    Observable<String> getOpenInfo();
}
