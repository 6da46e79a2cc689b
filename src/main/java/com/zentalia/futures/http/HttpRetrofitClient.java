/*
 * Builds Retrofit instances over OkHttp and supplies RxJava transformers that callers compose onto
 * the observables those APIs return. The constructor resolves the base URL and fills a default
 * header map when none is given. It opens the shared disk cache once and configures an
 * OkHttpClient with a BaseInterceptor over those headers, an HttpIntercept and DEFAULT_TIMEOUT.
 * create then builds service proxies from that Retrofit. The transformers unwrap ResultBean or
 * BaseBean replies and turn a failed reply into a RuntimeException whose message is an
 * ApiException as Gson JSON. They route errors through ErrorResumeFunction and RetryFunction and
 * deliver results on the Android main thread.
 */
package com.zentalia.futures.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldavan.library.AppContext;
import com.teldavan.library.UserManager;
import com.teldavan.library.base.BaseBean;
import com.teldavan.library.data.model.ResultBean;
import error.ErrorResumeFunction;
import com.bramevan.library.network.RetryFunction;
import com.teldavan.library.network.exception.ApiException;
import com.bramevan.library.utils.AppUtils;
import com.bramevan.library.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds one Retrofit per instance. Only the no-argument getInstance shares a single instance;
 * every other overload builds a new client and Retrofit on each call. All share one cache.
 */
public class HttpRetrofitClient {
    //超时时间
    private static final int DEFAULT_TIMEOUT = 20;


    /**
     * Assigned once by the constructor; create depends on it.
     */
    private Retrofit retrofit;
    /**
     * Used when the url passed in is null or empty, and by each overload that takes no url.
     */
    private static String baseUrl = "https://api.example/";

    /**
     * Never read by the constructor; it only stores URLs for callers. getAllBaseUrlFromSP swaps in
     * the caller's map object itself, so later setBaseUrlToMap calls write into that same map.
     * getBaseUrlForKey gives null for a missing key.
     */
    private static HashMap<String, String> baseUrlMap = new HashMap<>();

    public static void getAllBaseUrlFromSP(HashMap<String, String> map){
        baseUrlMap = map;
    }

    public static void setBaseUrlToMap(String key,String value){
        baseUrlMap.put(key,value);
    }

    public static String getBaseUrlForKey(String key){
        return baseUrlMap.get(key);
    }

    /**
     * Static so every instance shares it; created lazily under the class lock in the constructor.
     */
    private static Cache cache = null;
    private static File httpCacheDirectory;
    /*构造方法私有*/
    private HttpRetrofitClient(String url, boolean isGSONProduce, Map<String, String> headers) {
        // TextUtils.isEmpty covers both null and empty, so either falls back to baseUrl.
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }

        // Defaults are built only when headers is null; a caller's map is used as given, with none
        // of these keys added. Version and token are read here, so a client keeps the token that
        // was current when it was built. The shared instance keeps the one from its first use.
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("packtype","1");
            headers.put("s","ngw");
            headers.put("version", String.valueOf(AppUtils.getVersionCode(AppContext.getContext())));
            headers.put("userToken", UserManager.getUserToken());
        }

        // Both fields are shared by all instances, so only one Cache is ever opened on the
        // directory.
        synchronized (HttpRetrofitClient.class) {
            if (httpCacheDirectory == null) {
                httpCacheDirectory = new File(StorageUtils.getCacheDirectory(AppContext.getContext()), "OkHttpCache");
            }

            if (cache == null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes is the size limit handed to the cache.
                cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
            }
        }
        // Each client gets its own HttpIntercept and BaseInterceptor, the shared cache,
        // DEFAULT_TIMEOUT of 20 in three builder settings, and a connection pool that keeps up to
        // 8 idle connections for 15 seconds.
        HttpIntercept httpIntercept = new HttpIntercept();

        //创建OKHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .a(new BaseInterceptor(headers))
                .b(httpIntercept)
                //设置超时时间
                .b(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .a(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .c(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();

        // Retrofit asks converter factories in the order they were added, so the scalars factory
        // handles String and primitive bodies before the JSON one. isGSONProduce picks
        // DecodeConverterFactory, otherwise plain GsonConverterFactory. baseUrl throws if the URL
        // cannot be parsed.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(isGSONProduce ? DecodeConverterFactory.create() : GsonConverterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * The JVM initializes this holder on the first getInstance() call, once and thread-safely,
     * with baseUrl and the default headers.
     */
    private static class SingletonHolder {
        private static final HttpRetrofitClient INSTANCE = new HttpRetrofitClient();
    }

    /**
     * 获取RetrofitClient实例
     */
    public static HttpRetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取RetrofitClient实例
     */
    public static HttpRetrofitClient getInstance(boolean isGSONProduce) {
        return new HttpRetrofitClient(isGSONProduce);
    }

    /**
     * get Retrofit实例
     * 通过baseUrl获取RetrofitClient实例
     *
     * @param url 服务器地址
     * @return RetrofitClient实例
     */
    public static HttpRetrofitClient getInstance(String url) {
        return new HttpRetrofitClient(url);
    }

    /**
     * get Retrofit实例
     * 通过baseUrl获取RetrofitClient实例
     *
     * @param url              服务器地址
     * @param isGSONProduce    是否定制GSON
     * @return RetrofitClient实例
     */
    public static HttpRetrofitClient getInstance(String url, boolean isGSONProduce) {
        return new HttpRetrofitClient(url, isGSONProduce);
    }

    /**
     * get Retrofit实例
     * 通过baseUrl获取RetrofitClient实例
     *
     * @param url 服务器地址
     * @param isGSONProduce 是否定制GSON
     * @param headers       请求头
     * @return RetrofitClient实例
     */
    public static HttpRetrofitClient getInstance(String url, boolean isGSONProduce, Map<String, String> headers) {
        // Passing a headers map skips the default header map entirely.
        return new HttpRetrofitClient(url, isGSONProduce, headers);
    }

    /**
     * Every shorter constructor delegates to the full one with null headers, so each gets the
     * default header map.
     */
    private HttpRetrofitClient() {
        this(baseUrl, false, null);
    }

    private HttpRetrofitClient(boolean isGSONProduce) {
        this(baseUrl, isGSONProduce, null);
    }

    private HttpRetrofitClient(String url) {
        this(url, false, null);
    }

    private HttpRetrofitClient(String url, boolean isGSONProduce) {
        this(url, isGSONProduce, null);
    }

    public MarketHttpService createMarketHttpApi() {
        return create(MarketHttpService.class);
    }

    public NiuguFuturesHttpService createNiuguFuturesHttpApi() {
        return create(NiuguFuturesHttpService.class);
    }

    public <T> T create(final Class<T> service) {
        // Null is rejected with a RuntimeException before Retrofit is asked.
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        // Retrofit rejects a class that is not an interface; the proxy sends calls through this
        // instance's OkHttpClient and converters.
        return retrofit.create(service);
    }

    /**
     * 获取自定义的SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        // Use the platform's default trust managers so certificate chains are validated
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            return sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 统一的线程切换
     */
    public static <T> ObservableTransformer<T, T> toThreadSwitch() {
        // Each call returns a new transformer that delivers items on the Android main thread. The
        // other transformers compose it last, so the thread switch comes after their mapping and
        // retry.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.b()).unsubscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> toThreadSwitch1() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Error mapping comes before retryWhen, so RetryFunction sees what
                // ErrorResumeFunction emits. The scheduler steps that follow match toThreadSwitch
                // without composing it.
                return upstream.onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .subscribeOn(Schedulers.b())
                        .unsubscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * repeatWhen resubscribes upstream each time it completes, after intervalEp seconds. With
     * intervalEp 5 and a call taking 1 second, requests start about every 6 seconds. An error is
     * not repeated, so it ends the polling, and no error mapping or thread switch is applied here.
     */
    public static <T> ObservableTransformer<T, T> toPollRequest(final long intervalEp) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                return objectObservable.delay(intervalEp, TimeUnit.SECONDS);
            }
        }).takeUntil(new Predicate<T>() {
            @Override
            public boolean test(T objectBaseResp) throws Exception {
                return false;
            }
        })
        .filter(new Predicate<T>() {
            @Override
            public boolean test(T objectBaseResp) throws Exception {
                return true;
            }
        });
            }
        };
    }

    /**
     * Unwraps a ResultBean to its data. A reply that is not ok fails with the server code and
     * info. An ok reply with null data fails with code 1008 and the same info, since RxJava 2 map
     * may not emit null. Either failure is a RuntimeException whose message is the ApiException as
     * Gson JSON, and it passes through the same error, retry and thread steps as upstream errors.
     */
    public static <T> ObservableTransformer<ResultBean<T>, T> toTransformer() {
        return new ObservableTransformer<ResultBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResultBean<T>> upstream) {
                return upstream.map(new Function<ResultBean<T>, T>() {
                    @Override
                    public T apply(ResultBean<T> tResultBean) throws Exception {
                        ApiException apiException = new ApiException();
                        if (!tResultBean.isOk()) {
                            apiException.setCode(tResultBean.code);
                            apiException.setMessage(tResultBean.info);
                            throw new RuntimeException(new Gson().toJson(apiException));
                        }
                        if (tResultBean.data() == null) {
                            apiException.setCode(1008);
                            apiException.setMessage(tResultBean.info);
                            throw new RuntimeException(new Gson().toJson(apiException));
                        }
                        return tResultBean.data();
                    }
                }).onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .compose(toThreadSwitch());
            }
        };
    }

    /**
     * Same check as toTransformer, but the whole ResultBean is emitted, so an ok reply with null
     * data passes.
     */
    public static <T> ObservableTransformer<ResultBean<T>, ResultBean<T>> toTransformerResult() {
        return new ObservableTransformer<ResultBean<T>, ResultBean<T>>() {
            @Override
            public ObservableSource<ResultBean<T>> apply(Observable<ResultBean<T>> upstream) {
                return upstream.map(new Function<ResultBean<T>, ResultBean<T>>() {
                    @Override
                    public ResultBean<T> apply(ResultBean<T> tResultBean) throws Exception {
                        ApiException apiException = new ApiException();
                        if (!tResultBean.isOk()) {
                            apiException.setCode(tResultBean.code);
                            apiException.setMessage(tResultBean.info);
                            throw new RuntimeException(new Gson().toJson(apiException));
                        }
                        return tResultBean;
                    }
                }).onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .compose(toThreadSwitch());
            }
        };
    }

    /**
     * Same steps as toTransformerResult.
     */
    public static <T> ObservableTransformer<ResultBean<T>, ResultBean<T>> toTransformerResult1() {
        return new ObservableTransformer<ResultBean<T>, ResultBean<T>>() {
            @Override
            public ObservableSource<ResultBean<T>> apply(Observable<ResultBean<T>> upstream) {
                return upstream.map(new Function<ResultBean<T>, ResultBean<T>>() {
                    @Override
                    public ResultBean<T> apply(ResultBean<T> tResultBean) throws Exception {
                        ApiException apiException = new ApiException();
                        if (!tResultBean.isOk()) {
                            apiException.setCode(tResultBean.code);
                            apiException.setMessage(tResultBean.info);
                            throw new RuntimeException(new Gson().toJson(apiException));
                        }
                        return tResultBean;
                    }
                }).onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .compose(toThreadSwitch());
            }
        };
    }

    /**
     * Casts each item to BaseBean, so an item of another type raises ClassCastException inside
     * map, which then follows the error path. A reply that is not ok fails with error_no and
     * error_info as its code and message.
     */
    public static <T> ObservableTransformer<T, T> toTransformers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.map(new Function<T, T>() {
                    @Override
                    public T apply(T tBaseResp) throws Exception {
                        BaseBean baseResp = (BaseBean)tBaseResp;
                        if (!baseResp.isOk()) {
                            ApiException apiException = new ApiException();
                            apiException.setCode(baseResp.error_no);
                            apiException.setMessage(baseResp.error_info);
                            throw new RuntimeException(new Gson().toJson(apiException));
                        }
                        return tBaseResp;
                    }
                }).onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .compose(toThreadSwitch());
            }
        };
    }

    /**
     * Fails only when error_no is negative and never calls isOk: -1 fails, while 0 or 5 pass.
     */
    public static <T> ObservableTransformer<T, T> toTransformersForCode() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.map(new Function<T, T>() {
                    @Override
                    public T apply(T tBaseResp) throws Exception {
                        BaseBean baseBean = (BaseBean)tBaseResp;
                        if (baseBean.error_no < 0) {
                            ApiException apiException = new ApiException();
                            apiException.setCode(baseBean.error_no);
                            apiException.setMessage(baseBean.error_info);
                            throw new RuntimeException(new Gson().toJson(apiException));
                        }
                        return tBaseResp;
                    }
                }).onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .compose(toThreadSwitch());
            }
        };
    }

    /**
     * No reply check: items pass unchanged, with only error mapping, retry and the thread switch
     * applied.
     */
    public static <T> ObservableTransformer<T, T> toKeepTransformers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryFunction())
                        .compose(toThreadSwitch());
            }
        };
    }
}
