/*
 * Plugs a CallEnqueuer return type into Retrofit: get picks the service methods that declare it,
 * and adapt wraps each Retrofit Call so that enqueue runs it. A successful body is stored as text
 * under a key derived from the request, and results are posted to the main looper. When the
 * network call fails, the stored text for the same key is converted back with Retrofit's
 * converters and delivered through onSuccess; with nothing stored, the failure goes through. The
 * returned CallHandle cancels the underlying call, which suppresses any posted callback.
 */
package app.adapter;

import android.os.Handler;
import android.os.Looper;

import com.bramevan.library.BaseApplication;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.cache.CacheHelper;
import app.call.CallHandle;
import app.network2.ApiCallback;
import app.network2.CacheCall;
import app.network2.CallEnqueuer;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves service methods that return {@link CallEnqueuer}&lt;T&gt;: enqueue(ApiCallback) runs the
 * call and reports on the main thread. A successful body is cached per request (url + form
 * parameters); when the call fails, a cached body of the same request is delivered instead.
 */
public class ApiCallAdapterFactory extends CallAdapter.Factory {

    /**
     * One handler on the main looper, shared by every call, moves all callbacks to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory for other return types.
        if (getRawType(returnType) != CallEnqueuer.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CallEnqueuer must have a type argument, e.g. CallEnqueuer<Foo>");
        }
        // For CallEnqueuer<Foo> this is Foo, the type the converter must produce.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new EnqueuerAdapter<>(responseType, annotations, retrofit);
    }

    private static final class EnqueuerAdapter<R> implements CallAdapter<R, CallEnqueuer<R>> {
        private final Type responseType;
        private final Annotation[] annotations;
        private final Retrofit retrofit;

        EnqueuerAdapter(Type responseType, Annotation[] annotations, Retrofit retrofit) {
            this.responseType = responseType;
            this.annotations = annotations;
            this.retrofit = retrofit;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CallEnqueuer<R> adapt(final Call<R> call) {
            return new CallEnqueuer<R>() {
                @Override
                public CallHandle enqueue(final ApiCallback<R> apiCallback) {
                    // The key is computed from the request before the call runs, so the success
                    // write and the failure read use the same key.
                    final String cacheKey = CacheCall.buildCacheKey(call.request());
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(final Call<R> c, final Response<R> response) {
                            // Only successful responses with a body are stored, and an error
                            // status still reaches onResponse without touching the cache. Bodies
                            // are stored in their Gson JSON form unless they are already a String.
                            if (response.isSuccessful() && response.body() != null) {
                                R body = response.body();
                                String text = body instanceof String ? (String) body : new Gson().toJson(body);
                                CacheHelper.getInstance(BaseApplication.getContext()).put(cacheKey, text);
                            }
                            // The cache write happens on the callback's thread before posting. The
                            // cancel check inside runs on the main thread, so a cancel made after
                            // the response arrived still keeps the callback from firing.
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!c.isCanceled()) {
                                        apiCallback.onResponse(c, response);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(final Call<R> c, final Throwable t) {
                            // A canceled call skips the disk read entirely.
                            String cached = c.isCanceled() ? null
                                    : CacheHelper.getInstance(BaseApplication.getContext()).get(cacheKey);
                            final R cachedBody = cached == null ? null
                                    : CacheCall.<R>convertCachedBody(retrofit, responseType, annotations, cached);
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (c.isCanceled()) {
                                        return;
                                    }
                                    // A cached body goes to onSuccess rather than onResponse,
                                    // since no HTTP response exists for it.
                                    if (cachedBody != null) {
                                        apiCallback.onSuccess(cachedBody);
                                    } else {
                                        apiCallback.onFailure(c, t);
                                    }
                                }
                            });
                        }
                    });
                    return new CallHandle() {
                        @Override
                        public void cancel() {
                            call.cancel();
                        }

                        @Override
                        public boolean isCanceled() {
                            return call.isCanceled();
                        }
                    };
                }
            };
        }
    }
}
