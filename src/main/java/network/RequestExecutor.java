package network;

import java.util.List;

import com.talrevel.stock.data.entity.KeyValueData;

import app.network.RxHttp;
import app.request2.ApiStringCallback;
import io.reactivex.disposables.Disposable;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class RequestExecutor extends RxHttp {

    /** RxHttp.requestGeneric under the name these callers use. */
    public static <T> Disposable execute(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag,
            boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list,
            List<KeyValueData> pathValues, ApiStringCallback<T> callback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list,
                pathValues, callback);
    }
}
