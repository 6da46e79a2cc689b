package request;

import com.teldavan.library.network.exception.ApiException;

import java.lang.reflect.Type;

import app.request2.ApiStringCallback;

/**
 * Result callback of the configured requests (RequestConfig / RequestBuilder): the answer text is
 * parsed into T with the given Type (or Class) and handed to onSuccess; every failure arrives at
 * {@link #onError(ApiException)}. It is ApiStringCallback with the error hook under this name.
 */
public abstract class RequestCallback<T> extends ApiStringCallback<T> {

    public RequestCallback() {
        super();
    }

    public RequestCallback(Type type, Class<?> classType) {
        super(type, classType);
    }

    /** Called with the mapped failure (network, server or parse error). */
    public void onError(ApiException e) {
    }

    @Override
    public void onApiError(ApiException e) {
        onError(e);
    }
}
