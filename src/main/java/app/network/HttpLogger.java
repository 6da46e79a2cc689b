/*
 * Forwards each OkHttp logging-interceptor message to Logger2.info under the tag HttpLogInfo.
 */
package app.network;

import okhttp3.logging.HttpLoggingInterceptor;

import util.Logger2;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Logger2.info("HttpLogInfo", message);
    }
}
