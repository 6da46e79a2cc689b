/*
 * OkHttp interceptor that appends packType=1, version=1 and s=ngw to the query string of each
 * request URL and passes the rebuilt request down the chain.
 */
package com.zentalia.futures.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpIntercept implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 拿到本次请求
        Request request = chain.request();
        // 原先request的Url
        String url = request.url().toString();
        // An existing ? means a query is already present, so & joins the new parameters; otherwise
        // ? starts one. Parameters already in the URL are not checked, so they can appear twice.
        if (url.contains("?")) {
            url = url + "&"  + "packType=1&version=" + String.valueOf(1) + "&s=ngw";

        } else {
            url = url + "?"  + "packType=1&version=" + String.valueOf(1) + "&s=ngw";

        }

        Request newRequest = request.newBuilder().url(url).build();
        // 拿到本次网络响应
        return chain.proceed(newRequest);
    }
}
