/*
 * Sends DELETE, GET and POST calls for a BaseRequest through HttpUtil and stores the returned
 * bytes back on the request. Each send method first fills {key} placeholders in the URL from the
 * request's path pairs, then appends the shared query string of channel, version and pack type,
 * adding the night flag in skin mode. A call that returns without throwing writes state 0 and the
 * response bytes through ResultState.applyTo. Socket timeouts become ApplicationTimeOutException
 * and every other failure becomes ApplicationException. The pendingResult field is set during a
 * call and reset to null in every finally block.
 */
package app.network;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.exception.ApplicationTimeOutException;

import app.ui2.AppLog;
import util3.StringUtils2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpRequestDispatcher {

    /**
     * Holds one call's outcome. Code starts at -1 and is set to 0 before the network call. applyTo
     * copies code and bytes onto the request only after the call returns without throwing, so a
     * failed call leaves the request's state as it was.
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
     * Returns the fixed string 4.6.6 for request IDs 374 and 405, and DeviceInfo.versionName for
     * every other ID. Within this class it is reached only from sendGet, through
     * buildVersionedQuery.
     */
    public static String getVersion(int requestID) {
        return (requestID == 374 || requestID == 405) ? "4.6.6" : DeviceInfo.versionName;
    }

    /**
     * Without skin mode this gives s=<channel>&version=<versionName>&packtype=<appStatus>. With
     * skin mode the same string ends with &night=<SKIN_MODE>.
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
    public void sendDelete(String url, BaseRequest baseRequest) throws ApplicationException, ApplicationTimeOutException {
        if (StringUtils2.isEmpty(url)) return;

        try {
            // Replaces each {key} placeholder with its value; for example, /items/{id} with key id
            // and value 7 becomes /items/7. A pair with an empty key or empty value is skipped,
            // and its placeholder stays in the URL.
            if (!StringUtils2.isEmptyList(baseRequest.getPathValueDatas())) {
                for (KeyValueData kv : baseRequest.getPathValueDatas()) {
                    if (!StringUtils2.isEmpty(kv.getValue()) && !StringUtils2.isEmpty(kv.getKey())) {
                        url = url.replace("{" + kv.getKey() + "}", kv.getValue());
                    }
                }
            }
            String allURL = url + "?" + buildBaseQuery(baseRequest.isSkinMode());

            MediaType mediaType = MediaType.parse("application/json");
            String jsonBody = "";
            String data = baseRequest.getRequestData();
            if (!StringUtils2.isEmpty(data)) {
                baseRequest.getRequestID();
                jsonBody = data;
                AppLog.logDebugTagged("deleteurl", allURL + "?" + jsonBody);
            }
            RequestBody requestBody = RequestBody.create(mediaType, jsonBody);
            pendingResult = new ResultState();
            pendingResult.code = 0;
            pendingResult.tempData = HttpUtil.delete(allURL, requestBody, baseRequest.getRequestID());
            pendingResult.applyTo(baseRequest);

        } catch (SocketTimeoutException e) {
            // Only the message is carried over, not the caught exception itself. The same holds
            // for ApplicationException below, for unknown hosts and for all other exceptions.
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

        String data = baseRequest.getRequestData();
        if (!StringUtils2.isEmptyList(baseRequest.getPathValueDatas())) {
            for (KeyValueData kv : baseRequest.getPathValueDatas()) {
                if (!StringUtils2.isEmpty(kv.getValue()) && !StringUtils2.isEmpty(kv.getKey())) {
                    url = url.replace("{" + kv.getKey() + "}", kv.getValue());
                }
            }
        }

        // Request ID 140 gets only its own data as the query, with no channel or version
        // parameters, and gets no ? at all when its data is empty. Other IDs with data get
        // data&<versioned query>, for example ?a=1&s=...&version=.... Without data they get just
        // the base query.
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

        // Here URL building sits outside the try, so only failures from the call itself are mapped
        // to application exceptions.
        try {
            pendingResult = new ResultState();
            pendingResult.code = 0;
            pendingResult.tempData = HttpUtil.get(url, baseRequest.getRequestID());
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

            // One-element arrays let the anonymous callback change these values, since the locals
            // it captures must be effectively final. The media type defaults to form encoding.
            final MediaType[] mediaType = {MediaType.parse("application/x-www-form-urlencoded")};
            final String[] jsonBody = {""};
            final IOException[] postError = {null};

            // getRequestData hands the body string to onResult, which builds and sends the POST.
            // An IOException there is caught inside onResult, kept in postError, and rethrown if
            // it is set by the time getRequestData returns.
            baseRequest.getRequestData(new RxHttp.ResultCallback<String>() {
                @Override
                public boolean isFirst() {
                    return ResultUtil.isCacheFirst(this);
                }

                @Override
                public void onResult(String data) {
                    if (!StringUtils2.isEmpty(data)) {
                        baseRequest.getRequestID();
                        // A body starting with { switches the type to JSON: {"a":1} is sent as
                        // application/json, while a=1 stays form-encoded. Empty data leaves an
                        // empty form-encoded body.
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
                        // On IOException the trace is printed and onResult returns before applyTo.
                        // The request keeps its previous state, and the error waits for the check
                        // after getRequestData.
                        pendingResult.tempData = HttpUtil.post(allURL, requestBody, baseRequest.getRequestID());
                    } catch (IOException e) {
                        e.printStackTrace();
                        postError[0] = e;
                        return;
                    }
                    pendingResult.applyTo(baseRequest);
                }
            });
            // Catch matches the runtime type, so a stored SocketTimeoutException still reaches the
            // timeout branch below. Any other IOException becomes ApplicationException.
            if (postError[0] != null) throw postError[0];

        } catch (SocketTimeoutException e) {
            // As with DELETE and GET, timeouts get their own exception type.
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
