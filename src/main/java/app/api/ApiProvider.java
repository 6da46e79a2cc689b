package app.api;

import api.MarketApi;
import api.StrategyApi;
import app.http.CachingApiClient;

public class ApiProvider {
    private static StrategyApi strategyApi;
    private static MarketApi marketApi;

    /**
     * Built on the first call and cached in the static field; later calls return the cached
     * instance.
     */
    public static StrategyApi getStrategyApi() {
        if (strategyApi == null) {
            strategyApi = CachingApiClient.
                    create("https://api.strategy.example/").createService(StrategyApi.class);
        }
        return strategyApi;
    }

    /** The market service under the name the list screens use. */
    public static MarketApi getService() {
        return getMarketApi();
    }

    /** The stock-user (prediction) calls, which live on the strategy service. */
    public static StrategyApi getHuanyingService() {
        return getStrategyApi();
    }

    public static MarketApi getMarketApi() {
        if (marketApi == null) {
            marketApi = CachingApiClient.
                    create("https://quotes.market.example/").createService(MarketApi.class);
        }
        return marketApi;
    }
}
