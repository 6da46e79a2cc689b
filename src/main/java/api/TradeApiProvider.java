package api;

import app.http.CachingApiClient;
import app.market.dayTrade.DayTradeData;
import app.market.dayTrade.RankingData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The day-trade (日内交易) market service: the market overview and the stock ranking.
 */
public class TradeApiProvider {

    private static Service service;

    public static Service getInstance() {
        if (service == null) {
            service = CachingApiClient.create("https://trade.broker.example/nztradeproxy/").createService(Service.class);
        }
        return service;
    }

    public interface Service {
        @GET("dlp/daytrade.ashx")
        Observable<DayTradeData> requestDayTrade();

        /**
         * The ranking of a market (5 HK, else US) at a leverage ratio, sorted by sortType
         * (descending when sortDesc is 1); etfFlag 1 lists ETFs.
         */
        @GET("dlp/dayranking.ashx")
        Observable<RankingData> requestRankingList(@Query("page") int page, @Query("market") int marketType,
                                                   @Query("ratio") int ratio, @Query("sorttype") int sortType,
                                                   @Query("sortdesc") int sortDesc, @Query("etf") int etfFlag);
    }
}
