/*
 * Retrofit declarations for quote data: five-level depth, K-line and stock share requests, each in
 * a Hong Kong and a US form, plus a risk confirmation POST. Every method returns an RxJava
 * Observable. The five-level calls are converted to DetailFiveData, while the rest yield the raw
 * body as a String. Two default methods give the five-level calls market-named aliases.
 */
package network.api;

import com.teldavan.library.data.model.DetailFiveData;
import com.teldavan.library.network.RequestContext;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 行情数据接口
 */
public interface QuoteApi {

    /**
     * 获取港股五档数据
     * @param code 代码
     * @param step 步长
     * @param start 起点时间
     * @param end 终点时间
     * @param stockMarket 市场代码
     * @param strictDevice 判重标记
     * @param deviceId 机器码
     */
    @GET("hkquote/quotedata/getdishbystep.ashx")
    Observable<DetailFiveData> getDishByStep(
            @Query("code") String code,
            @Query("step") int step,
            @Query("start") int start,
            @Query("end") int end,
            @Query("stockMarket") String stockMarket,
            @Query("strictDevice") int strictDevice,
            @Query("deviceid") String deviceId);


    /**
     * 获取美股K线数据
     * @param count: 取多少个数据点
     * @param code: 代码
     * @param type: 类型
     * @param exright: 复权类型
     * @param start: 起点
     */
    @GET("/usquote/quotedata/kline.ashx")
    Observable<String> getKline(
            @Query("count") int count,
            @Query("code") String code,
            @Query("type") int type,
            @Query("ex") int exright,
            @Query("start") String start);

    /**
     * Like getKline, this path starts with "/", so Retrofit resolves it from the host root and
     * drops any path in the base URL, unlike the Hong Kong variants. It also sends an "auto"
     * parameter that getStockShare lacks.
     */
    @GET("/usquote/quotedata/stockshare.ashx")
    Observable<String> getUsStockShare(
            @Query("code") String code,
            @Query("type") int type,
            @Query("deviceid") String deviceid,
            @Query("strictDevice") int strictDevice,
            @Query("auto") int auto
    );


    /**
     * 获取港股股票数据
     */
    @GET("hkquote/quotedata/stockshare.ashx")
    Observable<String> getStockShare(
            @Query("code") String code,
            @Query("type") int type,
            @Query("deviceid") String deviceid,
            @Query("strictDevice") int strictDevice
    );

    /**
     * Sends the RequestContext as the request body, encoded by whichever converter the Retrofit
     * instance was built with. The path is relative to the base URL.
     */
    @POST("dlp/dlpriskconfirm.ashx")
    Observable<String> riskConfirm(@Body RequestContext context);

    /**
     * 获取港股K线数据
     */
    @GET("hkquote/quotedata/kline.ashx")
    Observable<String> getHkKline(
            @Query("count") int count,
            @Query("code") String code,
            @Query("type") int type,
            @Query("ex") int exright,
            @Query("start") String start);
    /**
     * 获取美股五档数据
     */
    @GET("usquote/quotedata/getdishbystep.ashx")
    Observable<DetailFiveData> getUsDishByStep(
            @Query("code") String code,
            @Query("step") int step,
            @Query("start") int start,
            @Query("end") int end,
            @Query("stockMarket") String stockMarket,
            @Query("strictDevice") int strictDevice,
            @Query("deviceid") String deviceId);

    /** US five-level quotes (same call as getUsDishByStep). */
    default Observable<DetailFiveData> getUsDetailFive(String code, int step, int start, int end,
                                                       String stockMarket, int strictDevice, String deviceId) {
        // Retrofit calls default methods directly instead of turning them into requests, so this
        // alias adds no HTTP call of its own and passes every argument through in order.
        return getUsDishByStep(code, step, start, end, stockMarket, strictDevice, deviceId);
    }

    /** HK five-level quotes (same call as getDishByStep). */
    default Observable<DetailFiveData> getHkDetailFive(String code, int step, int start, int end,
                                                       String stockMarket, int strictDevice, String deviceId) {
        // getDishByStep, with no market prefix, is the Hong Kong request under hkquote.
        return getDishByStep(code, step, start, end, stockMarket, strictDevice, deviceId);
    }
}
