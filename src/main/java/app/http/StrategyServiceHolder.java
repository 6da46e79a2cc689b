/*
 * Lazily creates one StrategyApi service through a CachingApiClient on the first getService call,
 * then returns that same instance.
 */
package app.http;

import network.api.StrategyApi;

public class StrategyServiceHolder {

    public static StrategyApi service;

    public static StrategyApi getService() {
        if (service == null) {
            CachingApiClient baseClient = CachingApiClient.create("https://algo.example/");
            service = baseClient.createService(StrategyApi.class);
        }
        return service;
    }
}
