/*
 * Adds headers read from AppConfig to every OkHttp request before passing it down the chain:
 * Authorization gets the token and packageName gets the package name.
 */
package app.file;

import java.io.IOException;

import util.AppConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // An appId of "00" sends the bare package name; any other appId is appended after an
        // underscore, so "a.b" with "07" gives "a.b_07".
        return "00".equals(AppConfig.get("appId")) ? chain.proceed(request.newBuilder().header("packageName", AppConfig.get("packageName")).header("Authorization", AppConfig.get("token")).method(request.method(), request.body()).build()) : chain.proceed(request.newBuilder().header("packageName", AppConfig.get("packageName") + "_" + AppConfig.get("appId")).header("Authorization", AppConfig.get("token")).method(request.method(), request.body()).build());
    }
}
