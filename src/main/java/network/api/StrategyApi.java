package network.api;

import app.base2.BaseNetBean;

import com.teldavan.library.data.model.HKUSStrategyChartData;
import com.teldavan.library.data.model.HKUSStrategyData;

import io.reactivex.m_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 港美股策略接口
 */
public interface StrategyApi {

    /**
     * 获取策略主要信息
     */
    @GET("/HKUSAPI/HKUS/GetStrategyMainInfo.ashx")
    m_2<BaseNetBean<HKUSStrategyData.DataBean>> getStrategyMainInfo(@Query("strategyId") int strategyId, @Query("niuguId") String niuguId);

    /**
     * The leading slash makes Retrofit resolve this from the host root, ignoring any path in the
     * base URL. period is sent as a plain int.
     */
    @GET("/HKUSAPI/HKUS/GetReturnRateHistory.ashx")
    m_2<BaseNetBean<HKUSStrategyChartData.DataBean>> getReturnRateHistory(@Query("strategyId") int strategyId,@Query("niuguId") String niuguId,
                                                                          @Query("period") int period);
}
