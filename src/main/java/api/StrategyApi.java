package api;

import com.hz.hkus.entity.DiscoveryHomeEntity;
import com.hz.hkus.entity.JsonEntity;
import com.hz.hkus.entity.StockUserEntity;
import com.hz.hkus.entity.StockUserPredictEntity;
import com.hz.hkus.entity.StrategyEntity;

import app.network2.CallEnqueuer;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StrategyApi {


    /**
     * Relative paths resolve against the Retrofit base URL. This call returns a CallEnqueuer
     * rather than an Observable.
     */
    @GET("hq/getinteractionlist.ashx")
    @Headers("cache:true")
    CallEnqueuer<DiscoveryHomeEntity> getInteractionList();


    /**
     * 策略详情
     *
     * @param sid 策略id
     */
    @Headers("cache:true")
    @GET("strategy/strategydetail.ashx")
    Observable<JsonEntity<StrategyEntity>> getStrategyDetail(@Query("sid") String sid);


    /**
     * 获取策略列表
     *
     * @param type 类型
     * @param page     当前页码
     * @param pageSize 每页记录数
     */
    @Headers("cache:true")
    @GET("strategy/strategystock.ashx")
    Observable<JsonEntity<List<StrategyEntity>>> getStrategyStocks(@Query("type") int type, @Query("page") int page, @Query("size") int pageSize);


    /**
     * 订阅策略
     *
     * @param usertoken 用户token
     * @param sid       策略id
     */
    @POST("strategy/strategysubscribe.ashx")
    @FormUrlEncoded
    Observable<JsonEntity<StrategyEntity>> subscribeStrategy(@Field("usertoken") String usertoken, @Field("sid") String sid, @Field("type") int state);


    /**
     * 用户预测涨跌
     */
    @POST("hq/predictupdown.ashx")
    @FormUrlEncoded
    Observable<StockUserPredictEntity> predictUpDown(@Field("direction") int updown, @Field("detailedMarket") String detailedMarket);

    /**
     * 通过股票代码、innercode、市场、拿到个股个股信息
     */
    @Headers("cache:true")
    @POST("hq/individualpage.ashx")
    @FormUrlEncoded
    Observable<StockUserEntity> getIndividualPage(@Field("stockCode") String code,
                                                             @Field("innerCode") String innercode, @Field("detailedMarket") String detailedMarket);

    /** The stock's individual page (user predictions etc.). */
    default Observable<StockUserEntity> requestStockUser(String code, String innerCode, String detailedMarket) {
        return getIndividualPage(code, innerCode, detailedMarket);
    }

    /** Sends the user's up (1) / down (-1) prediction. */
    default Observable<StockUserPredictEntity> submitPredict(int upDown, String detailedMarket) {
        return predictUpDown(upDown, detailedMarket);
    }
}
