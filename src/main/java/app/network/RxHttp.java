/*
 * Runs KeyValueRequest calls inside RxJava Observables. Each Observable.create hands its emitter
 * to one of the private emit methods. That method builds a request from an id, a key/value list
 * and flags, sends it through RequestUrlBuilder and emits the response string. When the network is
 * down, it emits a copy saved in SharedPreferencesManager under a key derived from the request
 * URL. The subscribe methods run that work on Schedulers.io, deliver on the Android main thread,
 * and pass the string, or a Gson-parsed object, to a ResultCallback and failures to an optional
 * ErrorCallback. The remaining public methods only fill in default flags and forward to
 * subscribeObject, subscribeString or subscribeStringBytes.
 */
package app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.callbacks.GuomiCipher;
import app.request2.ApiStringCallback;
import app.request2.GsonProvider;
import app.ui2.AppLog;

import codec.ParamEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;

import util3.NetworkUtils;

public class RxHttp {
    /**
     * Emits exactly one value and completes, or signals one error. Offline it replays the cached
     * string; online it emits getData() unchanged, with no decryption step, unlike emitString. The
     * disposal check first means a subscriber that is already gone never causes a request to be
     * built or sent.
     */
    private static void emitJson(final int requestId, final List list, final boolean primaryFlag, final boolean secondaryFlag, final boolean cacheResult, ObservableEmitter<String> emitter) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }
        KeyValueRequest keyValueRequest = new KeyValueRequest(requestId, list, primaryFlag, secondaryFlag);
        if (!NetworkUtils.isNetworkAvailable()) {
            // Called with false before getRequestUrl is read, so the URL used for the cache key
            // comes from this request's id, list and flags.
            RequestUrlBuilder.buildAndSend(keyValueRequest, false);
            String cachedResult = SharedPreferencesManager.getCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""));
            // With no cached copy the subscribers get an error.
            if (TextUtils.isEmpty(cachedResult)) {
                emitter.onError(new IOException("Network unavailable"));
                return;
            }
            emitter.onNext(cachedResult);
            emitter.onComplete();
            AppLog.logDebugTagged("RxHttp", "rxCache\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
            return;
        }
        // The answer is read from getData right after send returns, so this path relies on send
        // having filled it in synchronously on this io thread.
        RequestUrlBuilder.send(keyValueRequest);
        String response = (String) keyValueRequest.getData();
        emitter.onNext(response);
        emitter.onComplete();
        // Only requests with cacheResult set are stored, and only after onComplete, so the value
        // has already been handed on before the write.
        if (cacheResult) {
            SharedPreferencesManager.putCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""), response);
        }
        AppLog.logDebugTagged("RxHttp", "rxUrl\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
    }

    /**
     * Both flags and caching are off. No schedulers are applied, so the request runs on whichever
     * thread subscribes.
     */
    public static <T> Observable<T> getObservable(int requestId, List<KeyValueData> list, Class<T> cls) {
        return createObservable(false, false, requestId, list, false, cls);
    }

    /**
     * Uses a fresh Gson for each call, unlike parseJsonWithGson, which uses GsonProvider's
     * instance. A body that does not fit cls throws here, inside map, and reaches onError.
     */
    private static <T> T parseJson(Class<T> cls, String response) throws Exception {
        AppLog.logDebugTagged("RxHttp", "rxResponse\n" + response);
        return new Gson().fromJson(response, cls);
    }

    /**
     * emitJson and parsing are chained, but no subscribeOn or observeOn is set, so the caller
     * picks the threads; a network call on the main thread is left to the caller to avoid.
     */
    public static <T> Observable<T> createObservable(final boolean primaryFlag, final boolean secondaryFlag, final int requestId, final List<KeyValueData> list, final boolean cacheResult, final Class<T> cls) {
        return Observable.<String>create(emitter -> RxHttp.emitJson(requestId, list, primaryFlag, secondaryFlag, cacheResult, emitter))
                .map(response -> RxHttp.parseJson(cls, response));
    }

    /**
     * Passes no error callback, so failures are only printed by subscribeObject.
     */
    public static <T> Disposable request(int requestId, List<KeyValueData> list, Class<T> cls, ResultCallback<? super T> resultCallback) {
        return subscribeObject(false, false, requestId, list, false, cls, resultCallback, null);
    }

    public static <T> Disposable requestWithError(int requestId, List<KeyValueData> list, Class<T> cls, ResultCallback<? super T> resultCallback, ErrorCallback errorCallback) {
        return subscribeObject(false, false, requestId, list, false, cls, resultCallback, errorCallback);
    }

    public static Disposable requestString(int requestId, List<KeyValueData> list, ResultCallback<? super String> resultCallback) {
        return requestStringWithCache(false, false, requestId, list, false, resultCallback, null);
    }

    /**
     * Reaches requestStringWithCache with caching off, both leading flags false and the given
     * error callback.
     */
    public static Disposable requestStringWithError(int requestId, List<KeyValueData> list, ResultCallback<? super String> resultCallback, ErrorCallback errorCallback) {
        return requestStringWithFirst(false, false, requestId, list, resultCallback, errorCallback);
    }

    /**
     * useCache both stores the fresh answer and allows a stored one to be emitted first, the
     * latter only when the callback's isFirst returns true.
     */
    public static Disposable requestStringWithFlag(int requestId, List<KeyValueData> list, boolean useCache, ResultCallback<? super String> resultCallback) {
        return requestStringWithCache(false, false, requestId, list, useCache, resultCallback, null);
    }

    public static <T> Disposable requestWithFirst(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, Class<T> cls, ResultCallback<? super T> resultCallback) {
        return requestWithFirstError(primaryFlag, secondaryFlag, requestId, list, cls, resultCallback, null);
    }

    /**
     * Uses emitString, which decrypts, then parseJsonWithGson, on Schedulers.io with callbacks on
     * the main thread. The returned Disposable lets the caller cancel; disposing before the
     * emitter runs makes emitString return without sending.
     */
    public static <T> Disposable subscribeObject(final boolean primaryFlag, final boolean secondaryFlag, final int requestId, final List<KeyValueData> list, final boolean cacheResult, final Class<T> cls, final ResultCallback<? super T> resultCallback, final ErrorCallback errorCallback) {
        return Observable.<String>create(emitter -> RxHttp.emitString(requestId, list, primaryFlag, secondaryFlag, cacheResult, emitter))
                .map(response -> RxHttp.parseJsonWithGson(cls, response))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T result) throws Exception {
                // A null parse result is dropped rather than passed to onResult.
                if (result != null) {
                    resultCallback.onResult(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The trace is printed before the optional error callback; with no errorCallback
                // the failure only shows in the log.
                throwable.printStackTrace();
                ErrorCallback callback = errorCallback;
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        });
    }

    public static <T> Disposable requestWithFirstError(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, Class<T> cls, ResultCallback<? super T> resultCallback, ErrorCallback errorCallback) {
        return subscribeObject(primaryFlag, secondaryFlag, requestId, list, false, cls, resultCallback, errorCallback);
    }

    public static Disposable requestStringWithFirst(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, ResultCallback<? super String> resultCallback, ErrorCallback errorCallback) {
        return requestStringWithCache(primaryFlag, secondaryFlag, requestId, list, false, resultCallback, errorCallback);
    }

    /**
     * Fixes the tertiary flag to false and passes no path values.
     */
    public static Disposable requestStringWithCache(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, boolean useCache, ResultCallback<? super String> resultCallback, ErrorCallback errorCallback) {
        return subscribeString(primaryFlag, secondaryFlag, false, requestId, list, null, useCache, resultCallback, errorCallback);
    }

    /**
     * Built on emitStringWithFirst, so onResult can be called twice, first with a cached string
     * and then with the fresh one, when useCache is set and isFirst returns true.
     */
    public static Disposable subscribeString(final boolean primaryFlag, final boolean secondaryFlag, final boolean tertiaryFlag, final int requestId, final List<KeyValueData> list, final List<KeyValueData> pathValues, final boolean useCache, final ResultCallback<? super String> resultCallback, final ErrorCallback errorCallback) {
        return Observable.<String>create(emitter -> RxHttp.emitStringWithFirst(requestId, list, primaryFlag, secondaryFlag, tertiaryFlag, pathValues, useCache, resultCallback, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                if (response != null) {
                    resultCallback.onResult(response);
                    AppLog.logDebugTagged("RxHttp", "rxResponse\n" + response);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike subscribeObject, the error callback runs before the stack trace is
                // printed.
                ErrorCallback callback = errorCallback;
                if (callback != null) {
                    callback.onError(throwable);
                }
                throwable.printStackTrace();
            }
        });
    }

    /**
     * apiStringCallback is passed as both the result and the error callback, so ApiStringCallback
     * must implement both interfaces. The call goes through subscribeStringBytes to emitWithCache,
     * the only emit path that waits for a signature.
     */
    public static <T> Disposable requestGeneric(final boolean primaryFlag, final boolean secondaryFlag, final boolean tertiaryFlag, boolean ignoredFlag, final boolean useCache, final int requestId, final List<KeyValueData> list, final List<KeyValueData> pathValues, ApiStringCallback<T> apiStringCallback) {
        return subscribeStringBytes(primaryFlag, secondaryFlag, tertiaryFlag, requestId, list, pathValues, null, useCache, apiStringCallback, apiStringCallback);
    }

    /** requestGeneric under the name most callers use. */
    public static <T> Disposable request(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list, List<KeyValueData> pathValues, ApiStringCallback<T> apiStringCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list, pathValues, apiStringCallback);
    }

    /** request for a callback that takes the parsed value and the failure apart. */
    public static <T> Disposable request(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list, List<KeyValueData> pathValues, app.network.ResultCallback<T> resultCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list, pathValues, resultCallback.toStringCallback());
    }

    /** requestGeneric under the name the configured requests (RequestConfig) use. */
    public static <T> Disposable execute(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list, List<KeyValueData> pathValues, ApiStringCallback<T> apiStringCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list, pathValues, apiStringCallback);
    }

    /** requestGeneric under the name the fund pages use. */
    public static <T> Disposable postRequest(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list, List<KeyValueData> pathValues, ApiStringCallback<T> apiStringCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list, pathValues, apiStringCallback);
    }

    /** requestGeneric under another name. */
    public static <T> Disposable subscribeObject(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list, List<KeyValueData> pathValues, ApiStringCallback<T> apiStringCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list, pathValues, apiStringCallback);
    }

    /** A request with the two leading flags only; the answer is parsed by the callback. */
    public static <T> Disposable requestWithOptions(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, ApiStringCallback<T> apiStringCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, false, false, false, requestId, list, null, apiStringCallback);
    }

    /** getObservable under another name (cold: nothing is sent until subscribed). */
    public static <T> Observable<T> requestObservable(int requestId, List<KeyValueData> list, Class<T> cls) {
        return getObservable(requestId, list, cls);
    }

    /**
     * Same as requestStringWithError, under the overloaded name requestString.
     */
    public static Disposable requestString(int requestId, List<KeyValueData> list, ResultCallback<? super String> resultCallback, ErrorCallback errorCallback) {
        return requestStringWithError(requestId, list, resultCallback, errorCallback);
    }

    /** Sends a prepared request synchronously on the calling thread; its answer is then in request.getData(). */
    public static void execute(BaseRequest request) throws Exception {
        RequestUrlBuilder.send(request);
    }

    /**
     * Like subscribeString, but it emits through emitWithCache.
     */
    public static Disposable subscribeStringBytes(final boolean primaryFlag, final boolean secondaryFlag, final boolean tertiaryFlag, final int requestId, final List<KeyValueData> list, final List<KeyValueData> pathValues, final byte[] bytes, final boolean useCache, final ResultCallback<? super String> resultCallback, final ErrorCallback errorCallback) {
        return Observable.<String>create(emitter -> RxHttp.emitWithCache(requestId, list, primaryFlag, secondaryFlag, tertiaryFlag, pathValues, useCache, resultCallback, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                if (response != null) {
                    resultCallback.onResult(response);
                    AppLog.logDebugTagged("RxHttp", "rxResponse\n" + response);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ErrorCallback callback = errorCallback;
                if (callback != null) {
                    callback.onError(throwable);
                    // This log line is written only when an error callback exists; without one the
                    // failure is only printed.
                    AppLog.logDebugTagged("RxHttp", "rxResponseException\n" + throwable.getMessage());
                }
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Can emit up to two values: a cached copy when cache-first applies, then either the fresh
     * decoded answer or, offline, nothing more.
     */
    private static void emitStringWithFirst(int requestId, List list, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, List<KeyValueData> pathValues, boolean useCache, ResultCallback<? super String> resultCallback, ObservableEmitter<String> emitter) throws Exception {
        boolean emittedCache = false;
        if (emitter.isDisposed()) {
            return;
        }
        KeyValueRequest keyValueRequest = new KeyValueRequest(requestId, list, primaryFlag, secondaryFlag, tertiaryFlag);
        // Set right after construction, before the first buildAndSend or send, so every URL built
        // below includes the path values.
        keyValueRequest.setPathValueDatas(pathValues);
        // On the first call, emit the cached response before the network result
        if (useCache && resultCallback.isFirst()) {
            // ResultCallback.isFirst defaults to ResultUtil.isCacheFirst, which returns false, so
            // this branch runs only for callbacks that override isFirst.
            RequestUrlBuilder.buildAndSend(keyValueRequest, false);
            String cachedResult = SharedPreferencesManager.getCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""));
            if (!TextUtils.isEmpty(cachedResult)) {
                emitter.onNext(cachedResult);
                emittedCache = true;
            }
        }
        // Offline outcomes: if a cached copy was already emitted, the stream just completes; if
        // not and a stored copy exists, that copy is emitted; if neither, an IOException ends the
        // stream. For example, useCache true, isFirst true and stored "X" emits "X" once and
        // completes.
        if (!NetworkUtils.isNetworkAvailable()) {
            RequestUrlBuilder.buildAndSend(keyValueRequest, false);
            String offlineResult = SharedPreferencesManager.getCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""));
            if (!emittedCache && TextUtils.isEmpty(offlineResult)) {
                emitter.onError(new IOException("Network unavailable"));
                return;
            }
            if (!emittedCache) {
                emitter.onNext(offlineResult);
            }
            emitter.onComplete();
            AppLog.logDebugTagged("RxHttp", "rxCache\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
            return;
        }
        RequestUrlBuilder.send(keyValueRequest);
        String response = (String) keyValueRequest.getData();
        // If the request carries a key and its URL contains the fixed gateway address, GuomiCipher
        // decrypts with that key. Otherwise, when MyApplication.encryptType is 0 and the URL
        // contains RequestUrlBuilder.gatewayHost, ParamEncoder.decode is applied. Any other
        // response is emitted as sent.
        if (keyValueRequest.getSm4Key() != null && keyValueRequest.getRequestUrl().contains("https://gatewaym.example:4433")) {
            response = GuomiCipher.INSTANCE.decryptWithKey(keyValueRequest.getSm4Key(), response);
        } else if (MyApplication.encryptType == 0 && keyValueRequest.getRequestUrl().contains(RequestUrlBuilder.gatewayHost)) {
            response = ParamEncoder.decode(response);
        }
        emitter.onNext(response);
        emitter.onComplete();
        // The decoded string is what gets cached, so a later offline or cache-first replay emits
        // it without decoding again.
        if (useCache) {
            SharedPreferencesManager.putCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""), response);
        }
        AppLog.logDebugTagged("RxHttp", "rxUrl\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
    }

    private static <T> T parseJsonWithGson(Class<T> cls, String response) throws Exception {
        AppLog.logDebugTagged("RxHttp", "rxResponse\n" + response);
        return GsonProvider.getGson().fromJson(response, cls);
    }

    /**
     * Follows emitStringWithFirst, with the online branch first and two differences. After send it
     * waits for the signature and the data. It decrypts for either of two gateway addresses
     * without first checking that a key is set.
     */
    private static void emitWithCache(int requestId, List list, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, List<KeyValueData> pathValues, boolean useCache, ResultCallback<? super String> resultCallback, ObservableEmitter<String> emitter) throws Exception {
        boolean emittedCache = false;
        if (emitter.isDisposed()) {
            return;
        }
        KeyValueRequest keyValueRequest = new KeyValueRequest(requestId, list, primaryFlag, secondaryFlag, tertiaryFlag);
        keyValueRequest.setPathValueDatas(pathValues);
        // On the first call, emit the cached response before the network result
        if (useCache && resultCallback.isFirst()) {
            RequestUrlBuilder.buildAndSend(keyValueRequest, false);
            String cachedResult = SharedPreferencesManager.getCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""));
            if (!TextUtils.isEmpty(cachedResult)) {
                emitter.onNext(cachedResult);
                emittedCache = true;
            }
        }
        System.currentTimeMillis();
        if (NetworkUtils.isNetworkAvailable()) {
            RequestUrlBuilder.send(keyValueRequest);
            // Busy-wait until the request is signed and its response has arrived
            if (keyValueRequest.isNeedPostSignData()) {
                while (keyValueRequest.getSignature() == null) {
                }
            }
            while (keyValueRequest.getData() == null) {
            }
            String data = (String) keyValueRequest.getData();
            // Either gateway address selects GuomiCipher with the request's key. Otherwise the
            // same encryptType and gatewayHost test as the other emit methods chooses
            // ParamEncoder.decode.
            if (keyValueRequest.getRequestUrl().contains("https://gatewaym.example:4433") || keyValueRequest.getRequestUrl().contains("https://testgatewaym.example:4434")) {
                data = GuomiCipher.INSTANCE.decryptWithKey(keyValueRequest.getSm4Key(), data);
            } else if (MyApplication.encryptType == 0 && keyValueRequest.getRequestUrl().contains(RequestUrlBuilder.gatewayHost)) {
                data = ParamEncoder.decode(data);
            }
            // Logs the URL, the request data and the decoded body under its own tag, before the
            // value is emitted.
            AppLog.logDebugTagged("guomi_解密", keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData() + "\r\n" + data);
            emitter.onNext(data);
            emitter.onComplete();
            if (useCache) {
                SharedPreferencesManager.putCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""), data);
            }
            AppLog.logDebugTagged("RxHttp", "rxUrl\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
            return;
        }
        // Offline outcomes match emitStringWithFirst: complete after an earlier cached emit, else
        // emit the stored copy, else raise an IOException.
        RequestUrlBuilder.buildAndSend(keyValueRequest, false);
        String offlineResult = SharedPreferencesManager.getCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""));
        if (!emittedCache && TextUtils.isEmpty(offlineResult)) {
            emitter.onError(new IOException("Network unavailable"));
            return;
        }
        if (!emittedCache) {
            emitter.onNext(offlineResult);
        }
        emitter.onComplete();
        AppLog.logDebugTagged("RxHttp", "rxCache\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
    }

    /**
     * Receives any throwable from the chain, including network, decoding and Gson parse failures.
     */
    public interface ErrorCallback {
        void onError(Throwable throwable);
    }

    /**
     * isFirst decides whether a stored answer is emitted before the network one. Its default
     * returns false through ResultUtil, so callers opt in by overriding it.
     */
    public interface ResultCallback<T> {
        default boolean isFirst() {
            return ResultUtil.isCacheFirst(this);
        }

        void onResult(T result);
    }

    /**
     * Same flow as emitJson, plus the decryption step before emitting; subscribeObject depends on
     * it.
     */
    private static void emitString(int requestId, List list, boolean primaryFlag, boolean secondaryFlag, boolean cacheResult, ObservableEmitter<String> emitter) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }
        KeyValueRequest keyValueRequest = new KeyValueRequest(requestId, list, primaryFlag, secondaryFlag);
        if (!NetworkUtils.isNetworkAvailable()) {
            RequestUrlBuilder.buildAndSend(keyValueRequest, false);
            String cachedResult = SharedPreferencesManager.getCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""));
            if (TextUtils.isEmpty(cachedResult)) {
                emitter.onError(new IOException("Network unavailable"));
                return;
            }
            emitter.onNext(cachedResult);
            emitter.onComplete();
            AppLog.logDebugTagged("RxHttp", "rxCache\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
            return;
        }
        RequestUrlBuilder.send(keyValueRequest);
        String response = (String) keyValueRequest.getData();
        // Same decryption choice as emitStringWithFirst: GuomiCipher needs both a key and the one
        // fixed gateway address, and otherwise ParamEncoder.decode applies when encryptType is 0
        // and the URL contains gatewayHost.
        if (keyValueRequest.getSm4Key() != null && keyValueRequest.getRequestUrl().contains("https://gatewaym.example:4433")) {
            response = GuomiCipher.INSTANCE.decryptWithKey(keyValueRequest.getSm4Key(), response);
        } else if (MyApplication.encryptType == 0 && keyValueRequest.getRequestUrl().contains(RequestUrlBuilder.gatewayHost)) {
            response = ParamEncoder.decode(response);
        }
        emitter.onNext(response);
        emitter.onComplete();
        if (cacheResult) {
            SharedPreferencesManager.putCachedResult(AppNavigator.activity, keyValueRequest.getRequestUrl().replaceAll("\"(?<=usertoken=|userToken=)[^\\\\?\\\\&#]*\"", "").replaceAll("[^\\w]+", ""), response);
        }
        AppLog.logDebugTagged("RxHttp", "rxUrl\n" + keyValueRequest.getRequestUrl() + "?" + keyValueRequest.getRequestData());
    }
}
