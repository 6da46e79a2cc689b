/*
 * Sends DELETE, GET and POST calls for a BaseRequest through HttpClientUtil, which receives the
 * whole request rather than just its ID, and stores the returned bytes back on the request. URL
 * placeholders, the channel, version and pack-type query, and the night flag are built the same
 * way as in HttpRequestDispatcher. DELETE and POST obtain their body through getRequestData's
 * callback and carry an IOException out of it in a one-element array. GET first makes sure the
 * request holds a key from GuomiCipher. Socket timeouts map to ApplicationTimeOutException, other
 * failures map to ApplicationException, and pendingResult is cleared in every finally block.
 */
package app.network;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.exception.ApplicationTimeOutException;

import app.callbacks.GuomiCipher;
import app.ui2.AppLog;
import util3.StringUtils2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignedRequestDispatcher {

    /**
     * Code starts at -1 and is set to 0 just before the call. applyTo copies code and bytes to the
     * request only when the HttpClientUtil call returns, so a failure leaves the request's state
     * untouched.
     */
    private class ResultState {
        int code = -1;
        byte[] tempData = null;

        void applyTo(BaseRequest request) {
            request.setState(code);
            request.setTempData(tempData);
        }
    }

    private ResultState pendingResult = null;

    /**
     * Returns the fixed string 4.6.6 for request IDs 374 and 405, and DeviceInfo.versionName
     * otherwise. Only the GET path with non-empty data reaches it here, through
     * buildVersionedQuery.
     */
    public static String getVersion(int requestID) {
        return (requestID == 374 || requestID == 405) ? "4.6.6" : DeviceInfo.versionName;
    }

    /**
     * For example, s=<channel>&version=<versionName>&packtype=<appStatus>, followed by
     * &night=<SKIN_MODE> when skin mode is on. buildVersionedQuery differs only in taking the
     * version from getVersion.
     */
    private static String buildBaseQuery(boolean isSkinMode) {
        return isSkinMode
                ? "s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus + "&night=" + MyApplication.SKIN_MODE
                : "s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
    }

    private static String buildVersionedQuery(boolean isSkinMode, int requestID) {
        return isSkinMode
                ? "s=" + DeviceInfo.channel + "&version=" + getVersion(requestID) + "&packtype=" + DeviceInfo.appStatus + "&night=" + MyApplication.SKIN_MODE
                : "s=" + DeviceInfo.channel + "&version=" + getVersion(requestID) + "&packtype=" + DeviceInfo.appStatus;
    }

    /**
     * DELETE请求
     */
    public void sendDelete(String url, final BaseRequest baseRequest) throws ApplicationException, ApplicationTimeOutException {
        // An empty URL returns at once, with no call and no change to baseRequest.
        if (StringUtils2.isEmpty(url)) return;

        try {
            // /items/{id} with key id and value 7 becomes /items/7. A pair whose key or value is
            // empty is skipped, leaving its placeholder in the URL.
            if (!StringUtils2.isEmptyList(baseRequest.getPathValueDatas())) {
                for (KeyValueData kv : baseRequest.getPathValueDatas()) {
                    if (!StringUtils2.isEmpty(kv.getValue()) && !StringUtils2.isEmpty(kv.getKey())) {
                        url = url.replace("{" + kv.getKey() + "}", kv.getValue());
                    }
                }
            }
            final String allURL = url + "?" + buildBaseQuery(baseRequest.isSkinMode());

            // Unlike POST, DELETE keeps application/json whatever the data looks like. With no
            // data the body is the empty string.
            final MediaType mediaType = MediaType.parse("application/json");
            final String[] jsonBody = {""};
            final IOException[] failure = {null};

            // The body arrives through onResult, which builds and sends the DELETE. onResult
            // catches any IOException and stores it in failure so it can be rethrown after
            // getRequestData returns.
            baseRequest.getRequestData(new RxHttp.ResultCallback<String>() {
                @Override
                public boolean isFirst() {
                    return ResultUtil.isCacheFirst(this);
                }

                @Override
                public void onResult(String data) {
                    if (!StringUtils2.isEmpty(data)) {
                        baseRequest.getRequestID();
                        jsonBody[0] = data;
                        AppLog.logDebugTagged("deleteurl", allURL + "?" + data);
                    }

                    RequestBody requestBody = RequestBody.create(mediaType, jsonBody[0]);
                    pendingResult = new ResultState();
                    pendingResult.code = 0;
                    try {
                        // applyTo sits inside the try, so an IOException from
                        // HttpClientUtil.delete skips it.
                        pendingResult.tempData = HttpClientUtil.delete(allURL, requestBody, baseRequest);
                        pendingResult.applyTo(baseRequest);
                    } catch (IOException e) {
                        failure[0] = e;
                    }
                }
            });
            // Catch matches the runtime type, so a stored SocketTimeoutException still lands in
            // the timeout branch. Other IOExceptions become ApplicationException.
            if (failure[0] != null) throw failure[0];

        } catch (SocketTimeoutException e) {
            // Only the message travels into the new exception; the caught one is not attached.
            throw new ApplicationTimeOutException(e.getMessage());
        } catch (UnknownHostException e) {
            throw new ApplicationException(e.getMessage());
        } catch (Exception e) {
            throw new ApplicationException(e.getMessage());
        } finally {
            pendingResult = null;
        }

    }

    /**
     * GET请求
     */
    public void sendGet(String url, BaseRequest baseRequest) throws ApplicationException, ApplicationTimeOutException {
        if (StringUtils2.isEmpty(url)) return;
        // A key from GuomiCipher.INSTANCE.randomBytes() is assigned only when getSm4Key is null,
        // so an existing key is kept. This runs before the URL is built, so the request handed to
        // HttpClientUtil.get always carries one.
        if (baseRequest.getSm4Key() == null) baseRequest.setSm4Key(GuomiCipher.INSTANCE.randomBytes());

        String data = baseRequest.getRequestData();
        if (!StringUtils2.isEmptyList(baseRequest.getPathValueDatas())) {
            for (KeyValueData kv : baseRequest.getPathValueDatas()) {
                if (!StringUtils2.isEmpty(kv.getValue()) && !StringUtils2.isEmpty(kv.getKey())) {
                    url = url.replace("{" + kv.getKey() + "}", kv.getValue());
                }
            }
        }

        // Request ID 140 sends only its own data as the query, and no ? when that data is empty.
        // Other IDs with data get data&<versioned query>, for example ?a=1&s=...&version=....
        // Without data they get the base query alone.
        if (baseRequest.getRequestID() == 140) {
            if (!StringUtils2.isEmpty(data)) {
                url = url + "?" + data;
            }
        } else if (!StringUtils2.isEmpty(data)) {
            url = url + "?" + data + "&" + buildVersionedQuery(baseRequest.isSkinMode(), baseRequest.getRequestID());
        } else {
            url = url + "?" + buildBaseQuery(baseRequest.isSkinMode());
        }
        AppLog.logDebugTagged("geturl", url);

        // Only the network call is inside this try; URL building above it is not wrapped.
        try {
            pendingResult = new ResultState();
            pendingResult.code = 0;
            pendingResult.tempData = HttpClientUtil.get(url, baseRequest);
            pendingResult.applyTo(baseRequest);
        } catch (SocketTimeoutException e) {
            throw new ApplicationTimeOutException(e.getMessage());
        } catch (UnknownHostException e) {
            throw new ApplicationException(e.getMessage());
        } catch (Exception e) {
            throw new ApplicationException(e.getMessage());
        } finally {
            pendingResult = null;
        }
    }

    /**
     * POST请求
     */
    public void sendPost(String url, final BaseRequest baseRequest) throws ApplicationException, ApplicationTimeOutException {
        if (StringUtils2.isEmpty(url)) return;

        try {
            if (!StringUtils2.isEmptyList(baseRequest.getPathValueDatas())) {
                for (KeyValueData kv : baseRequest.getPathValueDatas()) {
                    if (!StringUtils2.isEmpty(kv.getValue()) && !StringUtils2.isEmpty(kv.getKey())) {
                        url = url.replace("{" + kv.getKey() + "}", kv.getValue());
                    }
                }
            }
            final String allURL = url + "?" + buildBaseQuery(baseRequest.isSkinMode());

            // One-element arrays let the anonymous callback update these captured values. The
            // media type starts as form encoding.
            final MediaType[] mediaType = {MediaType.parse("application/x-www-form-urlencoded")};
            final String[] jsonBody = {""};
            final IOException[] failure = {null};

            baseRequest.getRequestData(new RxHttp.ResultCallback<String>() {
                @Override
                public boolean isFirst() {
                    return ResultUtil.isCacheFirst(this);
                }

                @Override
                public void onResult(String data) {
                    if (!StringUtils2.isEmpty(data)) {
                        baseRequest.getRequestID();
                        // {"a":1} switches the body to application/json, while a=1 stays
                        // form-encoded. Empty data sends an empty form-encoded body.
                        if (data.startsWith("{")) {
                            mediaType[0] = MediaType.parse("application/json");
                        }
                        jsonBody[0] = data;
                        AppLog.logDebugTagged("posturl", allURL + "?" + data);
                    }

                    RequestBody requestBody = RequestBody.create(mediaType[0], jsonBody[0]);
                    pendingResult = new ResultState();
                    pendingResult.code = 0;
                    try {
                        // The whole request goes to HttpClientUtil.post. An IOException skips
                        // applyTo and is kept in failure.
                        pendingResult.tempData = HttpClientUtil.post(allURL, requestBody, baseRequest);
                        pendingResult.applyTo(baseRequest);
                    } catch (IOException e) {
                        failure[0] = e;
                    }
                }
            });
            // A stored SocketTimeoutException reaches the timeout branch; any other IOException
            // falls through to ApplicationException.
            if (failure[0] != null) throw failure[0];

        } catch (SocketTimeoutException e) {
            throw new ApplicationTimeOutException(e.getMessage());
        } catch (UnknownHostException e) {
            throw new ApplicationException(e.getMessage());
        } catch (Exception e) {
            throw new ApplicationException(e.getMessage());
        } finally {
            pendingResult = null;
        }

    }
}
