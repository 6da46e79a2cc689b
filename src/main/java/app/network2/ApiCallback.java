/*
 * Adapts Retrofit's callback into two outcomes, onSuccess and onError. Transport failures, non-2xx
 * responses, 2xx responses with no body or code 204, and exceptions thrown while dispatching all
 * reach onError as an ApiException. The showLoading flag is only stored and exposed to callers.
 */
package app.network2;

import com.teldavan.library.network.exception.ApiException;
import com.teldavan.library.network.exception.ServerException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    private boolean showLoading;

    public ApiCallback(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ApiException mApiException);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(ApiException.handleException(t));
    }
    
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                // A 2xx response with a null body, or with code 204, is reported as a
                // ServerException, so onSuccess is never given null.
                if (response.body() == null || response.code() == 204) {
                    onError(ApiException.handleException(new ServerException(response.code(), response.message())));
                    return;
                }
                onSuccess(response.body());
            } else {
                onError(ApiException.handleException(new ServerException(response.code(), response.message())));
            }
        } catch (Exception throwable) {
            // This also catches exceptions thrown inside onSuccess itself, so those reach onError
            // instead of escaping the callback.
            onError(ApiException.handleException(throwable));
        }
    }
}
