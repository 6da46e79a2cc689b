/*
 * Builds a Retrofit instance over an OkHttp client that adds common request parameters, stores
 * responses in a 10 MiB disk cache shared with CachingApiClient, and logs full bodies only in
 * debuggable builds. create(baseUrl) is the public entry point; it always uses the default
 * parameter map and Gson conversion, and createService then returns service proxies from the built
 * Retrofit. Parameters reach each request along two routes: CommonParamsInterceptor receives the
 * map as an application interceptor, and addParams appends a fixed query string as a network
 * interceptor just before the request goes out.
 */
package app.http;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.teldavan.library.network.cache.CacheInterceptor;
import com.bramevan.library.BaseApplication;
import com.bramevan.library.network.decode.DecodeConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.adapter.ApiCallAdapterFactory;
import app.info.InfoProvider;
import app.interceptor.CommonParamsInterceptor;
import app.quote.display.DeviceInfo;
import app.res3.UserTokenHelper;
import app.util.DeviceIdUtil;
import app.util.FileUtil;
import util3.NetworkUtils;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * Fallback host used whenever the constructor receives a null or empty base URL.
     */
    private static String baseUrl = "http://quotes.example/";
    private Retrofit retrofit;

    /**
     * Static, so every instance and CachingApiClient reuse one Cache object once sharedCache has
     * created it.
     */
    private static Cache cache = null;
    private File cacheDir;

    private Interceptor paramInterceptor = chain -> addParams(chain);

    /**
     * Rewrites responses whose Cache-Control header is missing or forbids reuse so that OkHttp may
     * store and serve them for 5000 seconds.
     */
    private final Interceptor cacheInterceptor = new Interceptor() {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            String cacheControl = originalResponse.header("Cache-Control");

            // Substring checks: "private, max-age=0" matches and is rewritten, while "public,
            // max-age=60" matches none of the tests and is returned untouched.
            if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {

                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + 5000)
                        .build();
            } else {
                return originalResponse;
            }
        }
    };

    //没有网络时只使用缓存
    private final Interceptor offlineInterceptor = new Interceptor() {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // With no connection, only-if-cached makes OkHttp answer from the disk cache, or
            // return a 504 response if nothing is stored.
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached")
                        .build();
            }
            return chain.proceed(request);
        }
    };

    private ApiClient(String baseUrl) {
        this(baseUrl, false, null);
    }

    private ApiClient(String baseUrl, boolean useDecode, Map<String, String> params) {

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiClient.baseUrl;
        }

        // The default map is built once, so the token and s value in it are those current when the
        // client is constructed; addParams reads them again on every request.
        if (params == null) {
            params = new HashMap<>();
            params.put("packtype", "1");
            params.put("s", InfoProvider.getInstance().getSParam());
            params.put("version", String.valueOf(DeviceIdUtil.getVersion(BaseApplication.getContext())));
            params.put("userToken", UserTokenHelper.getToken());
            params.put("company", "hy");
            //添加 deviceId
            String deviceId = DeviceInfo.extraInfo;
            // deviceid is sent only when extra device info has been set to a non-empty value.
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("deviceid", deviceId);
            }
        }

        if (cacheDir == null) {
            cacheDir = new File(FileUtil.getCacheDir(BaseApplication.getContext()), "OkHttpCache");
        }
        // Application interceptors run in the order added (CacheInterceptor, then
        // CommonParamsInterceptor); the network interceptors run paramInterceptor before logging,
        // so logged URLs already carry the appended parameters.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cache(sharedCache(cacheDir))
                .addInterceptor(new CacheInterceptor(BaseApplication.getContext()))
                .addInterceptor(new CommonParamsInterceptor(params))
                .addNetworkInterceptor(paramInterceptor);

        clientBuilder
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full body logging only when the app is built debuggable; otherwise logging is switched
        // off.
        logging.setLevel((BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addNetworkInterceptor(logging);

        final OkHttpClient okHttpClient = clientBuilder.build();


        ApiCallAdapterFactory adapterFactory = new ApiCallAdapterFactory();
        // Retrofit tries converters in order, so String and primitive return types are handled by
        // Scalars as raw text before Gson or the decoding converter sees them;
        // ApiCallAdapterFactory likewise gets first chance before the RxJava2 adapter.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(adapterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(useDecode ? DecodeConverterFactory.create() : GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /** The one Cache on the OkHttpCache directory, shared with CachingApiClient. */
    static synchronized Cache sharedCache(File cacheDir) {
        // Synchronized lazy creation: the first caller's directory wins and later cacheDir
        // arguments are ignored; 10 * 1024 * 1024 is 10,485,760 bytes.
        if (cache == null) {
            cache = new Cache(cacheDir, 10 * 1024 * 1024);
        }
        return cache;
    }

    public static ApiClient create(String baseUrl) {
        return new ApiClient(baseUrl);
    }

    /**
     * Adds "?" or "&" depending on whether a query already exists, e.g. ".../list?id=3" becomes
     * ".../list?id=3&packtype=1&version=...&s=...&usertoken=...&company=hy"; values are
     * concatenated directly into the URL string.
     */
    private static Response addParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        url = url + "packtype=1" + "&version=" + DeviceIdUtil.getVersion(BaseApplication.getContext()) + "&s=" + InfoProvider.getInstance().getSParam()
                + "&usertoken=" + UserTokenHelper.getToken() + "&company=" + "hy";

        Request newRequest = request.newBuilder().url(url).build();

        return chain.proceed(newRequest);

    }


    /**
     * Fails fast with a RuntimeException on a null interface instead of passing it to Retrofit.
     */
    public <T> T createService(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

}
