/*
 * Builds Retrofit clients that share ApiClient's OkHttp disk cache and add an auto flag to each
 * request, along with RxJava transformers for polling and for threading. The static autoRefresh
 * string is state shared by all of them: each constructor resets it to "0", pollUntilUpdated sets
 * it from every polled response's update value, and addRequestParams reads it when it rewrites
 * each outgoing URL. A typical use creates a service through create or createWithDecode, then
 * composes pollUntilUpdated and applySchedulers onto the observables it returns.
 */
package app.http;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.teldavan.library.data.model.DetailFiveData;
import com.teldavan.library.data.model.StopPoolModel;
import com.teldavan.library.network.cache.CacheInterceptor;
import com.bramevan.library.BaseApplication;
import com.bramevan.library.network.decode.DecodeConverterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.adapter.ApiCallAdapterFactory;
import app.info.InfoProvider;
import app.interceptor.CommonParamsInterceptor;
import app.res3.UserTokenHelper;
import codec.ParamEncoder;
import app.util.DeviceIdUtil;
import app.util.FileUtil;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CachingApiClient {

    /**
     * Fallback host used when the constructor receives a null or empty base URL.
     */
    private static String baseUrl = "http://quotes.example/";

    private Retrofit retrofit;
    /**
     * Static and written from polling callbacks, so its value applies to requests from every
     * instance; it stays "1" until a constructor runs.
     */
    public static String autoRefresh = "1";

    private static Retrofit.Builder builderTemplate = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl);

    private File cacheDir;

    public OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))

            .connectTimeout(20, TimeUnit.SECONDS);
    /**
     * Network interceptor that appends the query string built by addRequestParams to every
     * request.
     */
    private Interceptor offlineInterceptor = chain -> addRequestParams(chain);

    private final int timeoutSeconds = 20;

    private CachingApiClient(String baseUrl) {
        this(baseUrl, false, null);
    }

    private CachingApiClient(String baseUrl, boolean useDecode) {
        this(baseUrl, useDecode, null);
    }

    private CachingApiClient(String baseUrl, boolean useDecode, Map<String, String> params) {

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = CachingApiClient.baseUrl;
        }

        // The default map is built once per client and always carries auto=0; the live auto value
        // travels separately through addRequestParams.
        if (params == null) {
            params = new HashMap<>();
            params.put("packtype", "1");
            params.put("s", InfoProvider.getInstance().getSParam());
            params.put("version", String.valueOf(DeviceIdUtil.getVersion(BaseApplication.getContext())));
            params.put("userToken", UserTokenHelper.getToken());
            params.put("auto", "0");
        }
        // Because the field is static, building any client resets the auto flag for requests made
        // by all clients.
        autoRefresh = "0";

        if (cacheDir == null) {
            cacheDir = new File(FileUtil.getCacheDir(BaseApplication.getContext()), "OkHttpCache");
        }
        // Application interceptors run CommonParamsInterceptor, then CacheInterceptor, then
        // DeviceInfoInterceptor, which is added further down but still runs after these two; on
        // the network side the parameter interceptor runs before logging.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cache(ApiClient.sharedCache(cacheDir))
                .addInterceptor(new CommonParamsInterceptor(params))
                .addInterceptor(new CacheInterceptor(BaseApplication.getContext())).addNetworkInterceptor(offlineInterceptor)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full body logging only for debuggable builds.
        boolean debuggable = (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addNetworkInterceptor(logging);
        DeviceInfoInterceptor deviceInfo = new DeviceInfoInterceptor();
        clientBuilder.addInterceptor(deviceInfo);
        final OkHttpClient okHttpClient = clientBuilder.build();
        ApiCallAdapterFactory adapterFactory = new ApiCallAdapterFactory();
        // Scalars is registered first, so String return types arrive as raw text; pollUntilUpdated
        // relies on this when it parses String items as JSON.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(adapterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(useDecode ? DecodeConverterFactory.create() : GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static CachingApiClient create(String baseUrl) {
        return new CachingApiClient(baseUrl);
    }

    public static CachingApiClient createWithDecode(String baseUrl, boolean useDecode) {
        return new CachingApiClient(baseUrl, useDecode);
    }

    /**
     * Reads autoRefresh at request time, e.g. after a polled response with update 2 the next URL
     * ends "...&auto=1&usertoken=...".
     */
    private static Response addRequestParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        url = url + "packType=1" + "&version=" + DeviceIdUtil.getVersion(BaseApplication.getContext())
                + "&s=" + InfoProvider.getInstance().getSParam() + "&auto=" + autoRefresh + "&usertoken="
                + UserTokenHelper.getToken();

        Request newRequest = request.newBuilder().url(url).build();
        return chain.proceed(newRequest);

    }

    /**
     * repeatWhen resubscribes upstream after each completion, which for a Retrofit observable
     * issues a fresh request; takeUntil emits the item whose update is 0 and then completes,
     * ending the polling.
     */
    public static <T> ObservableTransformer<T, T> pollUntilUpdated(final long intervalSeconds, final boolean isDecode) {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> notifications) throws Exception {
                        // Each completion notification is delayed, e.g. intervalSeconds 5 starts
                        // the next request 5 seconds after the previous one finished.
                        return notifications.delay(intervalSeconds, TimeUnit.SECONDS);
                    }
                }).takeUntil(new Predicate<T>() {
                    @Override
                    public boolean test(T t) throws Exception {
                        boolean result = false;
                        try {
                            int update;
                            if (t instanceof String) {
                                // With isDecode the raw String is first passed through
                                // ParamEncoder.decode, and the result is then parsed as JSON.
                                String returnValue = isDecode ? ParamEncoder.decode((String) t) : (String) t;
                                StopPoolModel stopPoolModel = new StopPoolModel();
                                JSONObject jsonObject = new JSONObject(returnValue);
                                // isNull is true both for a missing key and for a JSON null, and
                                // in either case update keeps StopPoolModel's own initial value.
                                if (!jsonObject.isNull("update")) {
                                    stopPoolModel.update = jsonObject.getInt("update");
                                }
                                update = stopPoolModel.update;
                            } else if (t instanceof DetailFiveData) {

                                String update2 = ((DetailFiveData) t).getUpdate();
                                if (update2 == null) {
                                    // A null update becomes -1, so polling continues.
                                    update2 = "-1";
                                }
                                // A non-numeric string makes parseInt throw; the catch below then
                                // leaves result false.
                                update = Integer.parseInt(update2);
                            } else {
                                update = -1;
                            }
                            // Any non-zero update, including the -1 used for unknown types, makes
                            // the next polled request send auto=1.
                            if (update == 0) {
                                autoRefresh = "0";
                            } else {

                                autoRefresh = "1";
                            }
                            if (update == 0) {
                                result = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                }).filter(new Predicate<T>() {
                    @Override
                    public boolean test(T o) throws Exception {

                        return true;
                    }
                });
            }
        };
    }

    /**
     * Subscribes and disposes on the io scheduler and delivers items on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public <T> T createService(final Class<T> service) {
        //最终获得是service实例，而不是builder实例
        if (service == null) {
            // Fails fast on a null interface instead of passing it to Retrofit.
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }


}
