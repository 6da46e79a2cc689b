/*
 * Retrofit declarations for strategy data: main info and return-rate history, each wrapped in
 * BaseNetBean around a DataBean, plus two default aliases that delegate to them unchanged. Both
 * paths start with "/", so they resolve from the host root, not from the base URL's path.
 */
package network.api;

import app.base2.BaseNetBean;

import com.teldavan.library.data.model.HKUSStrategyChartData;
import com.teldavan.library.data.model.HKUSStrategyData;

import io.reactivex.Observable;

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
    Observable<BaseNetBean<HKUSStrategyData.DataBean>> getStrategyMainInfo(@Query("strategyId") int strategyId, @Query("niuguId") String niuguId);

    /**
     * Takes the same identifiers as getStrategyMainInfo plus an int period query parameter.
     */
    @GET("/HKUSAPI/HKUS/GetReturnRateHistory.ashx")
    Observable<BaseNetBean<HKUSStrategyChartData.DataBean>> getReturnRateHistory(@Query("strategyId") int strategyId,@Query("niuguId") String niuguId,
                                                                          @Query("period") int period);

    /** The strategy's main info (same call as getStrategyMainInfo). */
    default Observable<BaseNetBean<HKUSStrategyData.DataBean>> getStrategyDetail(int strategyId, String niuguId) {
        return getStrategyMainInfo(strategyId, niuguId);
    }

    /** The return-rate chart of a period (same call as getReturnRateHistory). */
    default Observable<BaseNetBean<HKUSStrategyChartData.DataBean>> getStrategyChart(int strategyId, String niuguId, int period) {
        // Adds no request of its own; Retrofit invokes this default body directly.
        return getReturnRateHistory(strategyId, niuguId, period);
    }
}
