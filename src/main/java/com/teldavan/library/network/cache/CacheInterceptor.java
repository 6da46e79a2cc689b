package com.teldavan.library.network.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline support of the Retrofit clients: without a network the request is served from the
 * OkHttp cache only (stale answers up to four weeks old are accepted); with a network the answer
 * may be cached for a minute.
 */
public class CacheInterceptor implements Interceptor {

    private static final int ONLINE_MAX_AGE = 60;
    private static final int OFFLINE_MAX_STALE = 60 * 60 * 24 * 28;

    private final Context context;

    public CacheInterceptor(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private boolean isConnected() {
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + OFFLINE_MAX_STALE)
                    .build();
        }
        Response response = chain.proceed(request);
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + ONLINE_MAX_AGE)
                .build();
    }
}
