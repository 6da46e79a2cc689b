/*
 * Wraps one OkHttpClient, built once from a NetworkConfig with timeouts, an optional disk cache
 * whose stored responses get a fixed max-age, and optional custom HTTPS trust, and runs each
 * request method of the adapter through it: downloads, binary posts, image bytes, text, JSON and
 * multipart uploads. Each request method builds a per-call callback that turns start, failure,
 * finish and progress into Messages for a main-looper Handler, posts success results to that
 * Handler as Runnables, and reports byte counts to both the caller's handler and the shared
 * flow-traffic listener. Calls are queued on OkHttp's dispatcher; depending on cache-type bit
 * flags, a method may first run a synchronous cache-only lookup and feed its result to the same
 * callback. Cancellation goes through the dispatcher, and the timeout updates rewrite fields of
 * the built client by reflection.
 */
package com.gallenia.libs.network.okhttp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.HttpDownloadResponseHandler;
import com.gallenia.libs.network.HttpImageResponseHandler;
import com.gallenia.libs.network.HttpJSONResponseHandler;
import com.gallenia.libs.network.HttpResponseHandler;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.HttpUploadResponseHandler;
import com.gallenia.libs.network.HttpsUtils;
import com.gallenia.libs.network.data.JsonData;
import com.gallenia.libs.network.model.BinaryModel;
import com.gallenia.libs.network.model.DownloadModel;
import com.gallenia.libs.network.model.HeaderPair;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.HttpModelParams;
import com.gallenia.libs.network.model.JsonModel;
import com.gallenia.libs.network.model.UploadModel;
import com.gallenia.libs.network.okhttp.callback.ICallbackBinary;
import com.gallenia.libs.network.okhttp.callback.ICallbackByteArray;
import com.gallenia.libs.network.okhttp.callback.ICallbackFile;
import com.gallenia.libs.network.okhttp.callback.ICallbackString;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * RequestHandle For Http Request
 * <ul type="square">
 *     <strong>Actually do Http Network Behaviors:</strong>
 *     <li>GET Requests</li>
 *     <li>POST Requests</li>
 *     <li>Upload Data By Post</li>
 *     <li>Download Files</li>
 *     <li>Parser Response Data</li>
 *     <li>Report Network Traffic</li>
 *     <li>Create cache for Http Request</li>
 *     <li>Cancel Request Handle</li>
 *     <li>Publish Response Callback to UI Thread</li>
 *     <li>HTTPS Certificates Verify</li>
 * </ul>
 * <ul type="square">
 *     <strong>Depending on:</strong>
 *     <li>{@link HttpClientAdapter#mHttpClient}- OkHttp client.</li>
 *     <li>{@link #cancel(Object)} - imply cancel Request via Object tag.</li>
 *     <li>
 *         {@link #requestBinaryData(BinaryModel, HttpDataResponseHandler, NetworkClient)}
 *         - request Binary message for application specific Bytes data.
 *     </li>
 *     <li>
 *         {@link #requestDownload(DownloadModel, HttpDownloadResponseHandler)}
 *         - perform request for network download.
 *     </li>
 *     <li>
 *         {@link #requestJSONData(JsonModel, HttpJSONResponseHandler)}
 *         - Get JSON data via Get or Post request by JsonModel.
 *     </li>
 *     <li>
 *         {@link #requestTextData(HttpModel, HttpTextResponseHandler)}
 *         - Get text message from response message.
 *     </li>
 *     <li>
 *         {@link #requestTextDataWithBody(HttpModel, String, HttpTextResponseHandler)}
 *         - Get Http message with StringBody.
 *     </li>
 *     <li>
 *         {@link #requestImageData(HttpModel, HttpImageResponseHandler)}
 *         - Get Image data from response message.
 *     </li>
 *     <li>
 *         {@link #requestUpload(UploadModel, HttpUploadResponseHandler)}
 *         - Upload Image or text data to server.
 *     </li>
 * </ul>
 */
public class HttpClientAdapter extends AbstractClientAdapter {

    /**
     * Single client behind every request, cancel and timeout update; assigned once at the end of
     * the constructor, so its cache, network interceptor, timeouts and SSL settings apply to each
     * call made here.
     */
    private OkHttpClient mHttpClient = null;

    /**
     * Cache-type bit flags copied from NetworkConfig. Only requestBinaryData reads this field,
     * testing bit 1; the other request methods test their model's own getCacheType instead.
     */
    private int mCacheType = 0;

    /**
     * Message.what codes that handleMessage switches on; they must stay distinct, and a code with
     * no matching case is silently ignored.
     */
    private final int MSG_TRAFFIC_IN = 0;
    private final int MSG_TRAFFIC_OUT = 1;
    private final int MSG_ON_START = 2;
    private final int MSG_ON_FAILURE = 3;
    private final int MSG_ON_FINISH = 4;
    private final int MSG_ON_PROGRESS = 5;

    /**
     * Bundle keys written by the send methods and read back in handleMessage. A key missing from
     * the Bundle reads as null for the message and as 0 for the code and progress values.
     */
    private final String MSG_KEY_CODE = "key_code";
    private final String MSG_KEY_MSG = "key_msg";
    private final String MSG_KEY_PROGRESS_CURR = "key_progress_curr";
    private final String MSG_KEY_PROGRESS_TOTAL = "key_progress_total";

    /**
     * Http Request call back running on Main Thread Handler
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the Handler is bound to the main Looper, so the handler
        // callbacks dispatched here reach callers on the UI thread, whatever thread sent the
        // message. Traffic codes go to the shared listener with the count taken from arg1; the
        // other codes cast msg.obj to the response handler that the matching send method stored
        // there.
        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            Bundle data = msg.getData();
            switch (msgWhat) {
                case MSG_TRAFFIC_IN: {
                    // Read into a local once, so the null check and the call use the same
                    // reference even if the inherited field is reassigned in between.
                    NetworkClient.OnFlowTrafficListener flowTrafficListener = mFlowTrafficListener;
                    if (flowTrafficListener != null) {
                        flowTrafficListener.onTrafficIn(msg.arg1);
                    }
                    break;
                }
                case MSG_TRAFFIC_OUT: {
                    NetworkClient.OnFlowTrafficListener flowTrafficListener = mFlowTrafficListener;
                    if (flowTrafficListener != null) {
                        flowTrafficListener.onTrafficOut(msg.arg1);
                    }
                    break;
                }
                // Unpacks what sendFailureMessage packed; onRequestFailure takes the code first,
                // the reverse of the callbacks' onFailure(message, code) order.
                case MSG_ON_FAILURE: {
                    String errorMessage = data.getString(MSG_KEY_MSG);
                    int errorCode = data.getInt(MSG_KEY_CODE);
                    ((HttpResponseHandler) msg.obj).onRequestFailure(errorCode, errorMessage);
                    break;
                }
                case MSG_ON_FINISH: {
                    ((HttpResponseHandler) msg.obj).onRequestFinish();
                    break;
                }
                // Casts to the download handler type. sendProgressMessage is called only from
                // requestDownload's callback, which passes its HttpDownloadResponseHandler, so the
                // cast holds for each progress message.
                case MSG_ON_PROGRESS : {
                    long currentProgress = data.getLong(MSG_KEY_PROGRESS_CURR);
                    long totalProgress = data.getLong(MSG_KEY_PROGRESS_TOTAL);
                    ((HttpDownloadResponseHandler) msg.obj).onProgess(currentProgress, totalProgress);
                    break;
                }
                case MSG_ON_START: {
                    ((HttpResponseHandler) msg.obj).onRequestStart();
                    break;
                }
            }
        }
    };

    /**
     * Send Network traffic Bytes message callback.
     * @param msg message type.
     * @param trafficBytes current network traffic package bytes.
     */
    private void sendTrafficMessage(int msg, Long trafficBytes) {
        // obtainMessage takes a pooled Message that is already targeted at mUIHandler, so
        // sendMessage delivers it to handleMessage on the main thread.
        Message message = mUIHandler.obtainMessage();
        message.what = msg;
        // obj keeps the full Long, but the listener reads arg1, which gets intValue. Only the low
        // 32 bits survive, so 2147483648 bytes arrive as -2147483648, and a null count becomes 0.
        message.obj = trafficBytes;
        // the flow traffic listener reads the byte count from arg1.
        message.arg1 = trafficBytes == null ? 0 : trafficBytes.intValue();
        mUIHandler.sendMessage(message);
    }

    /**
     * Request start callback messages
     * @param handler response handler to notify.
     */
    private void sendStartMessage(HttpResponseHandler handler) {
        // Every request method calls its callback's onStart before building the request. This
        // message is therefore queued ahead of the traffic messages and the result Runnable that
        // the same request later puts on mUIHandler, which delivers them in order.
        Message message = mUIHandler.obtainMessage();
        message.what = MSG_ON_START;
        message.obj = handler;
        mUIHandler.sendMessage(message);
    }

    /**
     * Request failure message
     * @param what message type.
     * @param msg message for failure.
     * @param code specified code for why failure.
     * @param handler response handler to notify.
     */
    private void sendFailureMessage(int what, int code, String msg, HttpResponseHandler handler) {
        // what picks the message code, and each caller in this class passes MSG_ON_FAILURE. A new
        // Bundle carries the text and the code so that handleMessage can unpack them.
        Message message = mUIHandler.obtainMessage();
        message.what = what;
        message.obj = handler;

        Bundle data = new Bundle();
        data.putString(MSG_KEY_MSG, msg);
        data.putInt(MSG_KEY_CODE, code);
        message.setData(data);

        mUIHandler.sendMessage(message);
    }

    /**
     * Request finishe message callback
     * @param handler response handler to notify.
     */
    private void sendFinishMessage(HttpResponseHandler handler) {
        // Finish is queued on the same handler as the success Runnable. When success is posted
        // first, as in requestDownload's cached-file shortcut, the handler sees onRequestSuccess
        // before onRequestFinish.
        Message message = mUIHandler.obtainMessage();
        message.what = MSG_ON_FINISH;
        message.obj = handler;
        mUIHandler.sendMessage(message);
    }

    /**
     * Progress message listener for download
     * @param handler download response handler to notify.
     * @param cur progressing data bytes.
     * @param total whole data bytes.
     */
    private void sendProgressMessage(HttpResponseHandler handler, long cur, long total) {
        // Progress travels as longs in the Bundle rather than in the int fields arg1 and arg2, so
        // large files keep exact counts; 3000000000 of 4000000000 bytes arrives unchanged.
        Message message = mUIHandler.obtainMessage();
        message.what = MSG_ON_PROGRESS;
        message.obj = handler;

        Bundle data = message.getData();
        if (data == null) {
            data = new Bundle();
        }
        data.putLong(MSG_KEY_PROGRESS_CURR, cur);
        data.putLong(MSG_KEY_PROGRESS_TOTAL, total);
        message.setData(data);

        mUIHandler.sendMessage(message);
    }

    /**
     * Create Api for HTTP Client Request Processor
     *
     * @param networkConfig Http network config info.
     */
    protected HttpClientAdapter(final NetworkConfig networkConfig) {
        // Builds the single client. Everything set here is fixed once build runs, except the three
        // timeouts that the update methods later rewrite by reflection. mCacheType is copied first
        // for use by requestBinaryData.
        mCacheType = networkConfig.getCacheType();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Config timeouts are passed as milliseconds, so a read timeout of 15000 lets a socket
        // read wait 15 seconds before the call fails.
        builder.readTimeout(networkConfig.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(networkConfig.getWriteTimeout(), TimeUnit.MILLISECONDS);
        builder.connectTimeout(networkConfig.getConnectTimeout(), TimeUnit.MILLISECONDS);

        // Lets OkHttp retry certain connection failures, such as a stale pooled connection, before
        // it reports a failure to the callback.
        builder.retryOnConnectionFailure(true);

        // network cache directory and cache size.
        File cache = networkConfig.getCacheDir();
        // Without a cache directory the client gets no Cache. requestDownload then throws, and the
        // FORCE_CACHE lookups in the other methods cannot find stored responses.
        if (cache != null) {
            if (!cache.exists()) {
                cache.mkdirs();
            }
            int cacheSize = networkConfig.getCacheSize();
            // Cache size is in bytes; 10485760 lets the cache grow to 10 MiB before OkHttp evicts
            // the least recently used entries.
            builder.cache(new Cache(cache, cacheSize));

            // cache interceptor to modify response header cache control
            builder.networkInterceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma").removeHeader("Cache-Control")
                            .header("Cache-Control", "max-age=" + networkConfig.getCacheTime())
                            .build();
                }
            });
        }

        // HTTPS Certificates.
        List<InputStream> certs = networkConfig.getHttpsCerts();
        // Custom trust is installed only when the certificate list is non-empty and both helpers
        // return non-null. Otherwise the builder keeps the platform's default SSL socket factory
        // and trust manager.
        if (certs != null && !certs.isEmpty()) {
            X509TrustManager trustManager = HttpsUtils.getX509TrustManager(certs);
            SSLSocketFactory ssfFactory = HttpsUtils.getSSLSocketFactory(trustManager);
            if (trustManager != null && ssfFactory != null) {
                builder.sslSocketFactory(ssfFactory, trustManager);
            }
        }
        mHttpClient = builder.build();
    }

    /**
     * Downloads a resource into a file named by the model inside OkHttp's cache directory, or
     * reports that file at once if it already exists. Lifecycle events travel as main-thread
     * messages, while the file itself is delivered through a posted Runnable, so the handler
     * receives the model together with the file.
     */
    @Override
    public void requestDownload(final DownloadModel downloadModel,
                                final HttpDownloadResponseHandler downloadResponseHandler) {
        // Network download call
        ICallbackFile fileCallback = new ICallbackFile() {
            @Override
            public void onStart() {
                sendStartMessage(downloadResponseHandler);
            }

            // Failures go through the same message path as start and finish, so onRequestFailure
            // also runs on the main thread.
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                sendFailureMessage(MSG_ON_FAILURE, errorCode, errorMsg, downloadResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(downloadResponseHandler);
            }

            @Override
            protected void onProgress(long curr, long total) {
                sendProgressMessage(downloadResponseHandler, curr, total);
            }

            @Override
            public void onSuccess(final File saveFile, final boolean fromCache) {
                // Only network results count as incoming traffic, measured as the saved file's
                // length in bytes. A null file counts as 0, and a cached file counts nothing.
                if (!fromCache) {
                    onTrafficIn(saveFile == null ? 0 : saveFile.length());
                }

                // publish data onto UI thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // fromCache picks onRequestSuccessFromCache over onRequestSuccess; both
                        // receive the same model and file on the main thread.
                        if (fromCache) {
                            downloadResponseHandler.onRequestSuccessFromCache(downloadModel, saveFile);
                        } else {
                            downloadResponseHandler.onRequestSuccess(downloadModel, saveFile);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                // The handler's own onTrafficIn runs on whichever thread called this method, not
                // through mUIHandler; only the shared flow-traffic listener is reached by message.
                downloadResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                downloadResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        // Start is reported before any check, so even the missing-cache branch below reports
        // start, then finish, and then throws.
        fileCallback.onStart();

        Cache cache = mHttpClient.cache();
        // A cache directory exists only if NetworkConfig supplied one, and it doubles as the
        // download folder.
        if (cache != null && cache.directory() != null) {
            File cacheDir = cache.directory();
            String fileName = downloadModel.getFileName();
            // For example, a cache directory /data/cache/http and a file name a.zip give the save
            // path /data/cache/http/a.zip, next to OkHttp's own cache files.
            String savePath = cacheDir.getPath() + File.separator + fileName;
            File saveFile = new File(savePath);
            // The shortcut needs all three conditions. A POST, or a cache type such as 4 or 0
            // whose bit 1 is clear, goes to the network with the same save path even when the file
            // exists.
            if (saveFile.exists() && downloadModel.isGetMethod() &&
                    (downloadModel.getCacheType() & 1) == 1) {
                // if file exists and cache is allowed, then return result.
                fileCallback.onSuccess(saveFile, true);
                // Success was posted as a Runnable and finish goes as a message on the same
                // handler, so the handler sees success first. Returning here means no network call
                // is made.
                fileCallback.onFinish();
                return;
            } else {
                // not cached, download into the save path.
                fileCallback.setFilePath(savePath);
            }
        } else {
            // Finish is sent before throwing, so a handler already told of the start still sees
            // the request end. The IllegalArgumentException then reaches the caller of
            // requestDownload.
            fileCallback.onFinish();
            throw new IllegalArgumentException("no cache directory has been set error!");
        }

        // build request about.
        Request.Builder requestBuilder = new Request.Builder();
        // getHeaders must return a list, possibly empty, because a null list fails in the
        // for-each. addHeader keeps duplicates, so two pairs with the same name send both values.
        List<HeaderPair> requestHeaders = downloadModel.getHeaders();
        for (HeaderPair header : requestHeaders) {
            requestBuilder.addHeader(header.getName(), header.getValue());
        }

        HttpModelParams httpRequestParams = downloadModel.getRequestParams();
        final Request request;
        // POST sends each parameter as a url-encoded form field and reports the encoded body
        // length as outgoing traffic before the call is queued. FormBody.contentLength declares no
        // checked exception, so unlike the RequestBody counts elsewhere it needs no try.
        if (downloadModel.isPostMethod()) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (httpRequestParams != null) {
                Set<Map.Entry<String, String>> params = httpRequestParams.getParams().entrySet();
                for (Map.Entry<String, String> param : params) {
                    bodyBuilder.add(param.getKey(),
                            param.getValue());
                }
            }
            FormBody body = bodyBuilder.build();
            fileCallback.onTrafficOut(body.contentLength());
            // FORCE_NETWORK sends no-cache, so OkHttp will not answer this call from its HTTP
            // cache; the existing-file check above is this method's only cache.
            request = requestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
                    .url(downloadModel.getSourceUrl()).post(body).build();
        } else {
            String urlParams = "";
            // download by get request.
            if (httpRequestParams != null) {
                urlParams = httpRequestParams.toURLParamString();
                if (downloadModel.getSourceUrl().contains("?")) {
                    urlParams = urlParams.replace("?", "&");
                }
            }
            request = requestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
                    .url(downloadModel.getSourceUrl() + urlParams)
                    .get().build();
        }
        // enqueue returns at once. OkHttp's dispatcher runs the call on its own thread and reports
        // the outcome to fileCallback, which was given the save path above.
        mHttpClient.newCall(request).enqueue(fileCallback);
    }

    /**
     * Posts a package's bytes as application/octet-stream and decodes the reply back into that
     * same package object on the main thread. It is the only request in this class that sets a
     * tag, so cancel(tag) can match these calls. Its cache-first lookup depends on the
     * adapter-wide mCacheType rather than on the model.
     */
    @Override
    public void requestBinaryData(BinaryModel binaryModel, final HttpDataResponseHandler dataResponseHandler,
                                  final NetworkClient networkClient) {
        DataPackageImpl dataPackage = binaryModel.getDataPackage();
        // Final copy, so the anonymous callback and its Runnable can capture the package; both
        // names refer to one object.
        final DataPackageImpl finalDataPackage = dataPackage;
        ICallbackBinary binaryCallback = new ICallbackBinary() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, dataResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(dataResponseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(dataResponseHandler);
            }

            @Override
            public void onSuccess(final byte[] data, final boolean fromCache) {
                if (!fromCache) {
                    // Traffic-in is the reply size in bytes, counted only for non-cached replies,
                    // and a null array counts as 0. notifyClientAvailable(true) then runs for
                    // cached and network replies alike, before the decode is posted.
                    onTrafficIn(data == null ? 0 : data.length);
                }
                // publish network availability.
                networkClient.notifyClientAvailable(true);
                //callback datagram on ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding and the success call share one try on the main thread. If
                        // decodeData or the handler throws, the trace is logged, no failure
                        // message is sent, and onRequestSuccess may not have run. fromCache is not
                        // passed on, so cached and network replies both end in onRequestSuccess
                        // with the same package.
                        try {
                            finalDataPackage.decodeData(data);
                            dataResponseHandler.onRequestSuccess(finalDataPackage);
                        } catch (Exception e) {
                            Tracer.printStackTrace(e);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                dataResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                dataResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        Object tag = binaryModel.getTag();
        String url = binaryModel.getUrl();
        dataPackage.setUrl(url);
        // Start goes out before the body is built; the URL was stored on the package just above.
        binaryCallback.onStart();
        // build request about.
        Request.Builder builder = new Request.Builder();
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"),
                dataPackage.getByteArray());
        // http request traffic send.
        try {
            // RequestBody.contentLength declares IOException, hence the try. For a byte-array body
            // it is the array length, so a 512-byte package reports 512 bytes out.
            binaryCallback.onTrafficOut(body.contentLength());
        } catch (IOException e) {
            Tracer.printStackTrace(e);
        }
        builder.post(body);

        List<HeaderPair> headers = binaryModel.getHeaders();
        for (HeaderPair header : headers) {
            builder.addHeader(header.getName(), header.getValue());
        }

        builder.url(url);
        // This tag is what cancel(Object) compares against.
        builder.tag(tag);

        // set cache control
        final Request request = builder.cacheControl(CacheControl.FORCE_NETWORK).build();
        // if the cache flag is set, deliver a cached response first.
        if ((mCacheType & 1) == 1) {
            // When bit 1 of mCacheType is set (for example 1 or 5, but not 4), the same request
            // runs synchronously on the calling thread with FORCE_CACHE. OkHttp answers that from
            // its cache or with a 504 Unsatisfiable Request, which isSuccessful rejects, so only a
            // stored reply reaches onResponse, here called with a null Call. Any exception is
            // logged, and the method carries on.
            try {
                final Response cretaza = mHttpClient.newCall(request.newBuilder().tag(tag)
                        .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
                if (cretaza.isSuccessful()) {
                    binaryCallback.onResponse(null, cretaza);
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
        // The network call is queued whatever the cache lookup gave, so with a stored reply the
        // callback can receive two responses for one request.
        mHttpClient.newCall(request).enqueue(binaryCallback);
    }

    /**
     * Fetches raw image bytes by GET or form POST and posts them to the handler with the model.
     * Bits 1 and 4 of the model's cache type control an optional synchronous cache lookup before
     * the network call, and bit 4 also changes the GET request's own cache control.
     */
    @Override
    public void requestImageData(final HttpModel httpModel,
                                 final HttpImageResponseHandler imageResponseHandler) {
        ICallbackByteArray imageCallback = new ICallbackByteArray() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, imageResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(imageResponseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(imageResponseHandler);
            }

            @Override
            public void onSuccess(final byte[] imageData, final boolean fromCache) {
                if (!fromCache) {
                    // Counts only network replies, as bytes of image data; a null array counts as
                    // 0.
                    onTrafficIn(imageData == null ? 0 : imageData.length);
                }
                //callback datagram on ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // fromCache chooses between the two success callbacks; both run on the
                        // main thread with the request model.
                        if (fromCache) {
                            imageResponseHandler.onRequestSuccessFromCache(httpModel, imageData);
                        } else {
                            imageResponseHandler.onRequestSuccess(httpModel, imageData);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                imageResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                imageResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        imageCallback.onStart();
        // build request about.
        Request.Builder builder = new Request.Builder();
        List<HeaderPair> requestHeaders = httpModel.getHeaders();
        for (HeaderPair header : requestHeaders) {
            builder.addHeader(header.getName(), header.getValue());
        }

        // get params.
        HttpModelParams requestParams = httpModel.getRequestParams();

        final Request request;
        // POST always uses a form body with FORCE_NETWORK; the cache bits change only the GET
        // branch and the lookup below.
        if (httpModel.isPostMethod()) {
            // Post
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (requestParams != null) {
                Set<Map.Entry<String, String>> params = requestParams.getParams().entrySet();
                for (Map.Entry<String, String> param : params) {
                    bodyBuilder.add(param.getKey(),
                            param.getValue());
                }
            }
            FormBody body = bodyBuilder.build();
            imageCallback.onTrafficOut(body.contentLength());
            request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                    .url(httpModel.getSourceUrl()).post(body).build();
        } else {
            String suffix = "";
            // Get
            if (requestParams != null) {
                // Same suffix rule as in requestDownload: when the source URL already has a '?',
                // any '?' in the suffix turns into '&'.
                suffix = requestParams.toURLParamString();
                if (httpModel.getSourceUrl().contains("?")) {
                    suffix = suffix.replace("?", "&");
                }
            }
            // only use the local cache when cache type flag 4 is set.
            if ((httpModel.getCacheType() & 4) == 4) {
                // local-cache if not out of date.
                CacheControl control = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
                // Bit 4 gives a request with Cache-Control max-age=0 and no FORCE_NETWORK. Under
                // HTTP caching rules, a stored reply older than zero seconds is not served as is,
                // so OkHttp may send a conditional request that the server can answer with 304,
                // letting the stored body be used. Request.Builder defaults to GET, so no get()
                // call is needed.
                request = builder.cacheControl(control).url(httpModel.getSourceUrl() + suffix).build();
            } else {
                // Without bit 4 (for example, a cache type of 1), the GET always goes to the
                // network.
                request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                        .url(httpModel.getSourceUrl() + suffix).get().build();
            }
        }
        // if cache type flag 1 or 4 is set, deliver a cached response first.
        if ((httpModel.getCacheType() & 1) == 1 ||
                (httpModel.getCacheType() & 4) == 4) {
            // The lookup runs when either bit is set: 1, 4 and 5 all qualify, while 0 and 2 do
            // not. It executes synchronously on the calling thread with FORCE_CACHE, and only a
            // successful stored reply is handed to the callback, with a null Call.
            try {
                final Response cretaza = mHttpClient.newCall(request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
                if (cretaza.isSuccessful()) {
                    imageCallback.onResponse(null, cretaza);
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
        // Queued regardless of the lookup, so a cached delivery can be followed by a network one.
        mHttpClient.newCall(request).enqueue(imageCallback);
    }

    @Override
    public void requestTextData(final HttpModel httpModel,
                                final HttpTextResponseHandler textResponseHandler) {
        ICallbackString stringCallback = new ICallbackString() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, textResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(textResponseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(textResponseHandler);
            }

            @Override
            public void onSuccess(final String result, final boolean fromCache) {
                if (!fromCache) {
                    // Traffic-in here counts characters of the decoded string, not bytes on the
                    // wire; 'héllo' counts 5, though its UTF-8 form is 6 bytes.
                    onTrafficIn(result == null ? 0 : result.length());
                }
                //callback datagram on ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fromCache) {
                            textResponseHandler.onRequestSuccessFromCache(httpModel, result);
                        } else {
                            textResponseHandler.onRequestSuccess(httpModel, result);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                textResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                textResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        stringCallback.onStart();
        // build request about.
        Request.Builder builder = new Request.Builder();
        List<HeaderPair> requestHeaders = httpModel.getHeaders();
        for (HeaderPair header : requestHeaders) {
            builder.addHeader(header.getName(), header.getValue());
        }

        // get params.
        HttpModelParams requestParams = httpModel.getRequestParams();

        final Request request;
        String contentType = httpModel.getContentType();
        // Only the exact string application/json selects a JSON body. 'application/json;
        // charset=utf-8' or a null content type falls through to the form body.
        boolean isJson = "application/json".equals(contentType);

        if (httpModel.isPostMethod()) {
            // Post
            if (isJson) {
                // With no parameters the body is an empty object, {}. Each parameter becomes a
                // string member, so the map {a=1} gives {"a":"1"}.
                String json = requestParams != null ?
                        new JSONObject(requestParams.getParams()).toString() : new JSONObject().toString();
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), json);
                // The JSON body's contentLength goes through RequestBody, which declares
                // IOException, so the count is wrapped; the form branch below needs no try.
                try {
                    stringCallback.onTrafficOut(body.contentLength());
                } catch (Exception e) {
                    Tracer.printStackTrace(e);
                }
                request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                        .url(httpModel.getSourceUrl()).post(body).build();
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                if (requestParams != null) {
                    Set<Map.Entry<String, String>> params = requestParams.getParams().entrySet();
                    for (Map.Entry<String, String> param : params) {
                        bodyBuilder.add(param.getKey(),
                                param.getValue());
                    }
                }
                FormBody body = bodyBuilder.build();
                stringCallback.onTrafficOut(body.contentLength());
                request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                        .url(httpModel.getSourceUrl()).post(body).build();
            }
        } else {
            String suffix = "";
            // Get
            if (requestParams != null) {
                suffix = requestParams.toURLParamString();
                if (httpModel.getSourceUrl().contains("?")) {
                    suffix = suffix.replace("?", "&");
                }
            }
            // only use the local cache when cache type flag 4 is set.
            if ((httpModel.getCacheType() & 4) == 4) {
                // local-cache if not out of date.
                CacheControl control = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
                // Same bit 4 request as in requestImageData: max-age=0 with an implicit GET.
                request = builder.cacheControl(control).url(httpModel.getSourceUrl() + suffix).build();
            } else {
                request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                        .url(httpModel.getSourceUrl() + suffix).get().build();
            }
        }
        // if cache type flag 1 or 4 is set, deliver a cached response first.
        if ((httpModel.getCacheType() & 1) == 1 ||
                (httpModel.getCacheType() & 4) == 4) {
            // Cache lookup under the same bit rules as requestImageData. On a hit, the callback's
            // onResponse gets a null Call before the network call is queued.
            try {
                final Response cretaza = mHttpClient.newCall(request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
                if (cretaza.isSuccessful()) {
                    stringCallback.onResponse(null, cretaza);
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
        mHttpClient.newCall(request).enqueue(stringCallback);
    }

    /**
     * Sends a caller-supplied string as the body of a POST with text/plain and UTF-8, or, for a
     * GET, ignores the body and appends the model's parameters to the URL. The model's parameters
     * are not used on the POST path, and neither branch reports outgoing traffic.
     */
    public void requestTextDataWithBody(final HttpModel httpModel, final String body, final HttpTextResponseHandler textResponseHandler) {

        ICallbackString stringCallback = new ICallbackString() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, textResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(textResponseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(textResponseHandler);
            }

            @Override
            public void onSuccess(final String result, final boolean fromCache) {
                if(!fromCache) {
                    onTrafficIn(result == null ? 0 : result.length());
                }
                //callback datagram on ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fromCache) {
                            textResponseHandler.onRequestSuccessFromCache(httpModel, result);
                        } else {
                            textResponseHandler.onRequestSuccess(httpModel, result);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                textResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                textResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        stringCallback.onStart();
        // build request about.
        Request.Builder builder = new Request.Builder();
        List<HeaderPair> requestHeaders = httpModel.getHeaders();
        for (HeaderPair header : requestHeaders) {
            builder.addHeader(header.getName(), header.getValue());
        }

        final Request request;

        if (httpModel.isPostMethod()) {
            // Post
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body);
            // The POST sends the body string as text/plain; charset=utf-8, and FORCE_NETWORK keeps
            // it off the HTTP cache.
            request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                    .url(httpModel.getSourceUrl()).post(requestBody).build();
        } else {
            String suffix = "";
            // Parameters are read only here, for the GET branch.
            HttpModelParams requestParams = httpModel.getRequestParams();
            // Get
            if (requestParams != null) {
                suffix = requestParams.toURLParamString();
                if (httpModel.getSourceUrl().contains("?")) {
                    suffix = suffix.replace("?", "&");
                }
            }
            // only use the local cache when cache type flag 4 is set.
            if ((httpModel.getCacheType() & 4) == 4) {
                // local-cache if not out of date.
                CacheControl control = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
                // Bit 4 request with max-age=0, as in requestImageData.
                request = builder.cacheControl(control).url(httpModel.getSourceUrl() + suffix).build();
            } else {
                request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                        .url(httpModel.getSourceUrl() + suffix).get().build();
            }
        }
        // if cache type flag 1 or 4 is set, deliver a cached response first.
        if ((httpModel.getCacheType() & 1) == 1 ||
                (httpModel.getCacheType() & 4) == 4) {
            // Same cache lookup as in requestTextData, run on the calling thread.
            try {
                final Response cretaza = mHttpClient.newCall(request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
                if (cretaza.isSuccessful()) {
                    stringCallback.onResponse(null, cretaza);
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
        mHttpClient.newCall(request).enqueue(stringCallback);
    }

    /**
     * Loads JSON by GET or form POST and turns the reply text into an instance of the class named
     * by the model's clazz field, created by reflection on the main thread. Headers, the URL
     * suffix rule and the cache bits work as in requestTextData, except that POST here always
     * sends a form body.
     */
    @Override
    public void requestJSONData(final JsonModel jsonModel, final HttpJSONResponseHandler jsonResponseHandler) {
        ICallbackString jsonCallback = new ICallbackString() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, jsonResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(jsonResponseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(jsonResponseHandler);
            }

            @Override
            public void onSuccess(final String response, final boolean fromCache) {
                if(!fromCache) {
                    // Counts characters of the reply string, for network replies only.
                    onTrafficIn(response == null ? 0 : response.length());
                }
                //callback datagram to ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // clazz must name a JsonData subclass with an accessible no-argument
                        // constructor. The source URL and the raw string are set before
                        // parseJsonData runs. Only the three reflection exceptions are caught; a
                        // class that is not a JsonData throws a ClassCastException out of run on
                        // the main thread.
                        try {
                            // parse json data class by reflection.
                            String jsonClazz = jsonModel.clazz;
                            Class<?> clazz = Class.forName(jsonClazz);
                            JsonData jsonData = (JsonData) clazz.newInstance();
                            jsonData.setSourceUrl(jsonModel.getSourceUrl());
                            jsonData.setJsonString(response);
                            jsonData.parseJsonData(response);
                            if (fromCache) {
                                jsonResponseHandler.onRequestSuccessFromCache(jsonModel, jsonData);
                            } else {
                                jsonResponseHandler.onRequestSuccess(jsonModel, jsonData);
                            }
                        } catch (ClassNotFoundException e) {
                            // After a reflection failure, the trace is logged and neither success
                            // callback runs; no failure message is sent either.
                            Tracer.printStackTrace(e);
                        } catch (InstantiationException e) {
                            Tracer.printStackTrace(e);
                        } catch (IllegalAccessException e) {
                            Tracer.printStackTrace(e);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                jsonResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                jsonResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        jsonCallback.onStart();
        // build request about.
        Request.Builder builder = new Request.Builder();
        List<HeaderPair> requestHeaders = jsonModel.getHeaders();
        for (HeaderPair header : requestHeaders) {
            builder.addHeader(header.getName(), header.getValue());
        }

        HttpModelParams requestParams = jsonModel.getRequestParams();
        final Request request;
        if (jsonModel.isPostMethod()) {
            // use post method to get json data.
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (requestParams != null) {
                Set<Map.Entry<String, String>> params = requestParams.getParams().entrySet();
                for (Map.Entry<String, String> param : params) {
                    bodyBuilder.add(param.getKey(),
                            param.getValue());
                }
            }
            FormBody body = bodyBuilder.build();
            request = builder.cacheControl(CacheControl.FORCE_NETWORK).url(jsonModel.getSourceUrl()).post(body).build();
            // Reports the form body's encoded length; no try is needed because
            // FormBody.contentLength throws no checked exception.
            jsonCallback.onTrafficOut(body.contentLength());
        } else {
            String suffix = "";
            // use get method to get json data.
            if (requestParams != null) {
                suffix = requestParams.toURLParamString();
                if (jsonModel.getSourceUrl().contains("?")) {
                    suffix = suffix.replace("?", "&");
                }
            }

            // only use the local cache when cache type flag 4 is set.
            if ((jsonModel.getCacheType() & 4) == 4) {
                // local-cache if not out of date.
                CacheControl control = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
                // Bit 4 request, as in requestImageData.
                request = builder.cacheControl(control).url(jsonModel.getSourceUrl() + suffix).build();
            } else {
                request = builder.cacheControl(CacheControl.FORCE_NETWORK).url(
                        jsonModel.getSourceUrl() + suffix).get().build();
            }
        }
        // if cache type flag 1 or 4 is set, deliver a cached response first.
        if ((jsonModel.getCacheType() & 1) == 1 ||
                (jsonModel.getCacheType() & 4) == 4) {
            // Cache lookup on the calling thread; a stored successful reply reaches onResponse
            // with a null Call before the network call is queued.
            try {
                final Response cretaza = mHttpClient.newCall(request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
                if (cretaza.isSuccessful()) {
                    jsonCallback.onResponse(null, cretaza);
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
        mHttpClient.newCall(request).enqueue(jsonCallback);
    }

    /**
     * Posts a caller-supplied string with application/json; charset=utf-8 and parses the reply in
     * the same way as requestJSONData. The request carries none of the model's headers or
     * parameters and reports no outgoing traffic. Only bit 1 of the cache type enables the lookup,
     * so a type of 4 alone skips it.
     */
    @Override
    public void requestJsonDataWithBody(final JsonModel model, String body,
                                        final HttpJSONResponseHandler responseHandler) {
        ICallbackString jsonCallback = new ICallbackString() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, responseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(responseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(responseHandler);
            }

            @Override
            public void onSuccess(final String response, final boolean fromCache) {
                if(!fromCache) {
                    onTrafficIn(response == null ? 0 : response.length());
                }
                //callback datagram to ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parse json data class by reflection.
                            String jsonClazz = model.clazz;
                            Class<?> clazz = Class.forName(jsonClazz);
                            JsonData jsonData = (JsonData) clazz.newInstance();
                            jsonData.setSourceUrl(model.getSourceUrl());
                            jsonData.setJsonString(response);
                            jsonData.parseJsonData(response);
                            if (fromCache) {
                                responseHandler.onRequestSuccessFromCache(model, jsonData);
                            } else {
                                responseHandler.onRequestSuccess(model, jsonData);
                            }
                        } catch (ClassNotFoundException e) {
                            Tracer.printStackTrace(e);
                        } catch (InstantiationException e) {
                            Tracer.printStackTrace(e);
                        } catch (IllegalAccessException e) {
                            Tracer.printStackTrace(e);
                        }
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                responseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                responseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        jsonCallback.onStart();
        // The body string is sent as given, encoded as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // Built without the model's headers; FORCE_NETWORK keeps the network call off the HTTP
        // cache.
        Request request = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK).url(model.getSourceUrl()).post(requestBody).build();

        // if cache type flag 1 is set, deliver a cached response first.
        if ((model.getCacheType() & 1) == 1) {
            // Lookup on the calling thread; a stored successful reply reaches onResponse with a
            // null Call before the network call below.
            try {
                final Response cretaza = mHttpClient.newCall(request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
                if (cretaza.isSuccessful()) {
                    jsonCallback.onResponse(null, cretaza);
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
        mHttpClient.newCall(request).enqueue(jsonCallback);
    }

    /**
     * Uploads form fields and files as one multipart/form-data POST and hands the reply text to
     * the handler with the model. There is no cache lookup, so the call always goes to the
     * network.
     */
    @Override
    public void requestUpload(UploadModel uploadModel, final HttpUploadResponseHandler uploadResponseHandler) {
        // Final copy for the anonymous callback's Runnable.
        final UploadModel model = uploadModel;
        ICallbackString stringCallback = new ICallbackString() {
            @Override
            public void onFailure(String error, int code) {
                sendFailureMessage(MSG_ON_FAILURE, code, error, uploadResponseHandler);
            }

            @Override
            public void onFinish() {
                sendFinishMessage(uploadResponseHandler);
            }

            @Override
            public void onStart() {
                sendStartMessage(uploadResponseHandler);
            }

            @Override
            public void onSuccess(final String result, final boolean fromCache) {
                if(!fromCache) {
                    onTrafficIn(result == null ? 0 : result.length());
                }
                //callback datagram on ui thread.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // fromCache is ignored here; every reply goes to onRequestSuccess.
                        uploadResponseHandler.onRequestSuccess(model, result);
                    }
                });
            }

            @Override
            public void onTrafficIn(long in) {
                uploadResponseHandler.onTrafficIn(in);
                sendTrafficMessage(MSG_TRAFFIC_IN, in);
            }

            @Override
            public void onTrafficOut(long out) {
                uploadResponseHandler.onTrafficOut(out);
                sendTrafficMessage(MSG_TRAFFIC_OUT, out);
            }
        };
        stringCallback.onStart();
        // build request about.
        Request.Builder builder = new Request.Builder();
        // Same header rule as the other requests: the list must not be null, and duplicate names
        // are all sent.
        List<HeaderPair> requestHeaders = uploadModel.getHeaders();
        for (HeaderPair header : requestHeaders) {
            builder.addHeader(header.getName(), header.getValue());
        }

        // get params.
        MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
        // The body is sent as multipart/form-data, and each part carries a form-data
        // Content-Disposition naming its field.
        multiPartBuilder.setType(MultipartBody.FORM);

        // add text params
        HttpModelParams requestParams = uploadModel.getRequestParams();
        // Text fields come first, in the map's iteration order, followed by one file part per
        // media entry.
        if (requestParams != null) {
            Set<Map.Entry<String, String>> params = requestParams.getParams().entrySet();
            for (Map.Entry<String, String> param : params) {
                multiPartBuilder.addFormDataPart(param.getKey(),
                        param.getValue());
            }
        }

        // add media params
        List<UploadModel.MediaInfo> infoList = uploadModel.getMediaInfos();
        UploadModel.MediaInfo mediaInfo;
        RequestBody requestBody;
        // getMediaInfos must return a list. An empty list leaves a body of text fields only, but
        // MultipartBody.Builder.build throws IllegalStateException if no part at all was added.
        for (int i = 0; i < infoList.size(); i++) {
            mediaInfo = infoList.get(i);
            // The file body reads mFilePath only when the request is written, on OkHttp's thread.
            // MediaType.parse returns null for a string it cannot parse, which leaves that part
            // without a Content-Type.
            requestBody = RequestBody.create(MediaType.parse(mediaInfo.mMediaType), new File(mediaInfo.mFilePath));
            // add media body.
            multiPartBuilder.addFormDataPart(mediaInfo.mParamName, mediaInfo.mFileName, requestBody);
        }
        RequestBody body = multiPartBuilder.build();
        // post
        try {
            // MultipartBody.contentLength sums every part, including boundaries and part headers,
            // and a file part's size is the file's length, so the count covers the whole body. It
            // declares IOException, hence the try.
            stringCallback.onTrafficOut(body.contentLength());
        } catch (IOException e) {
            Tracer.printStackTrace(e);
        }
        final Request request = builder.cacheControl(CacheControl.FORCE_NETWORK)
                .url(uploadModel.getSourceUrl()).post(body).build();
        mHttpClient.newCall(request).enqueue(stringCallback);
    }

    /**
     * Cancels calls whose request tag equals the given object, both those waiting in the
     * dispatcher queue and those already running. Only requestBinaryData sets a tag on its
     * requests. A null tag does nothing.
     */
    @Override
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // queuedCalls and runningCalls return snapshot lists, so cancelling inside the loop does
        // not disturb iteration. A call that moves from the queue to running between the two loops
        // is still checked in the second.
        for (Call call : mHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels every queued and running call of the shared client, whatever its tag; OkHttp reports
     * cancelled enqueued calls to their callbacks as failures.
     */
    @Override
    public void cancelAll() {
        // cancel all request.
        mHttpClient.dispatcher().cancelAll();
    }

    /**
     * Only cancels calls; the client, its cache and mUIHandler stay usable, so new requests can
     * still be made afterwards.
     */
    @Override
    public void destory() {
        // cancel all request.
        cancelAll();
    }

    /**
     * Rewrites the built client's connect timeout by reflection. getDeclaredField looks only at
     * the runtime class itself, so if that class declares no field named connectTimeout, the
     * exception is printed and the timeout stays as built.
     */
    @Override
    public void updateConnectTimeout(int mills) {
        Class clz = mHttpClient.getClass();
        try {
            Field field = clz.getDeclaredField("connectTimeout");
            field.setAccessible(true);
            field.setInt(mHttpClient, mills);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflection approach for the field named readTimeout; a missing or inaccessible field is
     * printed and leaves the client unchanged.
     */
    @Override
    public void updateReadTimeout(int mills) {
        Class clz = mHttpClient.getClass();
        try {
            Field field = clz.getDeclaredField("readTimeout");
            field.setAccessible(true);
            field.setInt(mHttpClient, mills);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflection approach for the field named writeTimeout; a missing or inaccessible field
     * is printed and leaves the client unchanged.
     */
    @Override
    public void updateWriteTimeout(int mills) {
        Class clz = mHttpClient.getClass();
        try {
            Field field = clz.getDeclaredField("writeTimeout");
            field.setAccessible(true);
            field.setInt(mHttpClient, mills);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
