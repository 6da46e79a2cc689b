/*
 * Lazily builds one TrafficApi service on the traffic host through CachingApiClient and returns
 * that same client on later calls.
 */
package app.request2;

import app.http.CachingApiClient;

public class ApiClientHolder {

    public static TrafficApi client;

    public static TrafficApi getClient() {
        if(client == null) {
            client = CachingApiClient.create("https://traffic.stockapp.example").createService(TrafficApi.class);
        }
        return client;
    }

}
