/*
 * Holds the settings for one request: the parameter and extra lists, the success and error
 * callbacks, the response type and its raw class, and many boolean and int flags. The constructor
 * takes the response Type and derives the raw class from it. Every other member starts at its
 * default: empty lists, null callbacks, false flags and zero ints, except enabled, which starts
 * true. Nothing here enforces a call order or checks values, so the object is a plain mutable
 * holder that is filled and later read. The list, callback, type, class, loading and toast groups
 * each share one field across their aliases, while every remaining boolean and int has its own
 * field.
 */
package app.request2;

import com.talrevel.stock.data.entity.KeyValueData;
import com.teldavan.library.network.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 统一接口请求配置
 * <p>
 * Callers reach the same setting under several names (isLoadingShown, showLoading, ...), in
 * property and in getter/setter form, so each name below is an accessor of one field. The flags
 * a caller passes on to RxHttp by position (post, json body, sign, cache, request id) each keep
 * the name the caller gives them. Create one with the Kotlin RequestConfig<T>() factory, which
 * records T so the response parses into it.
 */
public class RequestConfig<T> {
    /** Request parameters. */
    private List<KeyValueData> params = new ArrayList<>();
    /** Path values or extra parameters sent beside params. */
    private List<KeyValueData> headers = new ArrayList<>();
    /** Called with the parsed response. */
    private Function1<T, Unit> successCallback;
    /** Called with the failure. */
    private Function1<ApiException, Unit> errorCallback;
    /** The response type, taken from T by the RequestConfig() factory. */
    private Type genericType;
    /** The raw class of genericType. */
    private Class<T> resultClass;
    /** Whether the caller shows loading dialog 0 while the request runs. */
    private boolean loadingShown;
    /** Whether a failure is shown as a toast. */
    private boolean showToast;
    /**
     * The only flag whose default is true, so a config that is never touched reports isEnabled()
     * as true while every other boolean reads false.
     */
    private boolean enabled = true;
    /**
     * Has its own field, apart from loadingShown, so setShowDialog(true) leaves isShowLoading()
     * false, and the reverse also holds.
     */
    private boolean showDialog;
    private boolean silent;
    private boolean cancelable;
    /**
     * cacheEnabled, enableCache, cache, useCache, cached, cacheResult and useCacheFallback are
     * seven separate fields. Setting one through its setter leaves the other six at false.
     */
    private boolean cacheEnabled;
    private boolean enableCache;
    /**
     * post, postRequest, postMethod and usePost are separate fields, as are getRequest, getMethod
     * and get. None is derived from another, so a config can report a post flag and a get flag as
     * true at the same time.
     */
    private boolean post;
    /**
     * encrypt, encrypted, encryptRequest, encryptParams, needEncrypt and encryptEnabled each hold
     * their own value, and no setter writes more than one of them.
     */
    private boolean encrypt;
    private boolean cache;
    private boolean refresh;
    /**
     * json, jsonBody, jsonRequest and postJson are independent fields. A caller that reads
     * jsonBody does not see a value that was set through setJson.
     */
    private boolean json;
    private boolean jsonBody;
    /**
     * sign, signed, signRequest, signRequired and needSign are five separate fields, each written
     * only by its own setter.
     */
    private boolean sign;
    private boolean secure;
    /**
     * retry, retryEnabled, retryOnFail, retryOnFailure, autoRetry and useRetry are separate
     * booleans. None of them touches the int retryCount.
     */
    private boolean retry;
    private boolean encrypted;
    private boolean postRequest;
    private boolean getRequest;
    private boolean retryEnabled;
    private boolean useCache;
    /**
     * needToken and tokenRequired are separate fields. So are needLogin, login, autoLogin,
     * requiresLogin and checkLogin.
     */
    private boolean needToken;
    private boolean gzip;
    private boolean multipart;
    private boolean signed;
    private boolean sync;
    private boolean jsonRequest;
    private boolean signRequest;
    private boolean encryptRequest;
    private boolean postMethod;
    private boolean upload;
    private boolean handleError;
    private boolean needLogin;
    private boolean signRequired;
    private boolean login;
    private boolean form;
    private boolean fullUrl;
    private boolean https;
    private boolean formBody;
    private boolean newUrl;
    private boolean zip;
    private boolean async;
    private boolean tokenRequired;
    private boolean getMethod;
    private boolean retryOnFail;
    private boolean retryOnFailure;
    private boolean autoRetry;
    private boolean autoLogin;
    private boolean requiresLogin;
    private boolean encryptParams;
    private boolean formEncoded;
    private boolean needSign;
    private boolean needEncrypt;
    private boolean checkLogin;
    private boolean effect;
    private boolean usePost;
    private boolean autoHandleError;
    private boolean encryptEnabled;
    private boolean postJson;
    private boolean cached;
    private boolean cacheResult;
    private boolean enableLog;
    private boolean useCacheFallback;
    private boolean showEmptyView;
    private boolean changeLoad2Progressbar;
    private boolean useRetry;
    /**
     * loadingType and dispatcherType are booleans, so they can hold only two values despite their
     * names.
     */
    private boolean loadingType;
    private boolean dispatcherType;
    private boolean get;
    /**
     * The int fields start at zero and are stored exactly as given, with no range check. A
     * negative or out-of-range value passes through unchanged.
     */
    private int retryCount;
    /**
     * requestId and requestID are two fields whose names differ only in letter case.
     * getRequestId() and getRequestID() therefore return values that are set independently.
     */
    private int requestId;
    private int requestID;
    private int requestCode;
    private int apiCode;
    private int apiKey;
    private int failStop;
    private int endpoint;
    private int requestType;
    private int cacheTime;
    private int entrancePackage;
    /**
     * An int, not a string. It is stored and returned as given.
     */
    private int url;
    private int timeout;
    /**
     * The int field newApi and the boolean field newApiFlag are both written through overloads of
     * setNewApi but read by different getters.
     */
    private int newApi;
    private boolean newApiFlag;

    /**
     * Needed because the raw type is cast to Class<T> below, and that cast cannot be checked at
     * run time.
     */
    @SuppressWarnings("unchecked")
    public RequestConfig(Type genericType) {
        this.genericType = genericType;
        // A parameterized type is reduced to its raw type. For Map<String, Foo> this gives
        // Map.class. Any other Type passes through unchanged.
        Type raw = genericType instanceof ParameterizedType ? ((ParameterizedType) genericType).getRawType() : genericType;
        // Type variables, wildcards and generic array types are not Class instances, and neither
        // is null. In those cases resultClass stays null while genericType keeps what was passed.
        if (raw instanceof Class) {
            // For List<Foo>, T is List<Foo>, but the stored value is the erased List.class, which
            // is why the cast is unchecked.
            this.resultClass = (Class<T>) raw;
        }
    }

    /**
     * Returns the live list rather than a copy. Adding to the list returned by getParams()
     * therefore changes what every params alias returns.
     */
    public List<KeyValueData> getParams() { return params; }
    /**
     * Replaces the list reference. A null argument is stored as given, and after that every params
     * getter returns null.
     */
    public void setParams(List<KeyValueData> value) { params = value; }
    public List<KeyValueData> getParamList() { return params; }
    public void setParamList(List<KeyValueData> value) { params = value; }
    public List<KeyValueData> getParamsList() { return params; }
    public void setParamsList(List<KeyValueData> value) { params = value; }
    public List<KeyValueData> getKeyValueDatas() { return params; }
    public void setKeyValueDatas(List<KeyValueData> value) { params = value; }
    public List<KeyValueData> getNormalParams() { return params; }
    public void setNormalParams(List<KeyValueData> value) { params = value; }
    public List<KeyValueData> getData() { return params; }
    public void setData(List<KeyValueData> value) { params = value; }
    /**
     * Starts as its own empty list, separate from params. Each header alias, including the file
     * and picture names, reads and writes this one list.
     */
    public List<KeyValueData> getHeaders() { return headers; }
    public void setHeaders(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getExtraParams() { return headers; }
    public void setExtraParams(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getHeaderList() { return headers; }
    public void setHeaderList(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getExtraParamsList() { return headers; }
    public void setExtraParamsList(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getFileParams() { return headers; }
    public void setFileParams(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getFiles() { return headers; }
    public void setFiles(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getPicList() { return headers; }
    public void setPicList(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getHeaderParams() { return headers; }
    public void setHeaderParams(List<KeyValueData> value) { headers = value; }
    public List<KeyValueData> getExtraKeyValueDatas() { return headers; }
    public void setExtraKeyValueDatas(List<KeyValueData> value) { headers = value; }
    /**
     * Null until some alias sets it. Only one success callback is kept, so a later setOnSuccess,
     * success or onSuccess call replaces an earlier one.
     */
    public Function1<T, Unit> getSuccessCallback() { return successCallback; }
    public void setSuccessCallback(Function1<T, Unit> value) { successCallback = value; }
    public Function1<T, Unit> getOnSuccess() { return successCallback; }
    public void setOnSuccess(Function1<T, Unit> value) { successCallback = value; }
    public Function1<T, Unit> getSuccess() { return successCallback; }
    public void setSuccess(Function1<T, Unit> value) { successCallback = value; }
    public Function1<T, Unit> getSuccessListener() { return successCallback; }
    public void setSuccessListener(Function1<T, Unit> value) { successCallback = value; }
    public Function1<T, Unit> getCallMsgSuccess() { return successCallback; }
    public void setCallMsgSuccess(Function1<T, Unit> value) { successCallback = value; }
    public Function1<T, Unit> getOnSuccessGeneric() { return successCallback; }
    public void setOnSuccessGeneric(Function1<T, Unit> value) { successCallback = value; }
    /**
     * Null until set. setErrorCallback, setFail, onFail, error, onError and the other aliases all
     * overwrite this one field, so the last write wins.
     */
    public Function1<ApiException, Unit> getErrorCallback() { return errorCallback; }
    public void setErrorCallback(Function1<ApiException, Unit> value) { errorCallback = value; }
    public Function1<ApiException, Unit> getOnError() { return errorCallback; }
    public void setOnError(Function1<ApiException, Unit> value) { errorCallback = value; }
    public Function1<ApiException, Unit> getError() { return errorCallback; }
    public void setError(Function1<ApiException, Unit> value) { errorCallback = value; }
    public Function1<ApiException, Unit> getErrorListener() { return errorCallback; }
    public void setErrorListener(Function1<ApiException, Unit> value) { errorCallback = value; }
    public Function1<ApiException, Unit> getCallBackError() { return errorCallback; }
    public void setCallBackError(Function1<ApiException, Unit> value) { errorCallback = value; }
    public Function1<ApiException, Unit> getFail() { return errorCallback; }
    public void setFail(Function1<ApiException, Unit> value) { errorCallback = value; }
    public Function1<ApiException, Unit> getFailureCallback() { return errorCallback; }
    public void setFailureCallback(Function1<ApiException, Unit> value) { errorCallback = value; }
    /**
     * Changes only genericType. resultClass is derived just once, in the constructor, so after
     * setType(Bar.class) on a config built with List<Foo>, getResultClass() still returns
     * List.class.
     */
    public Type getGenericType() { return genericType; }
    public void setGenericType(Type value) { genericType = value; }
    public Type getType() { return genericType; }
    public void setType(Type value) { genericType = value; }
    public Type getResponseType() { return genericType; }
    public void setResponseType(Type value) { genericType = value; }
    public Type getResultType() { return genericType; }
    public void setResultType(Type value) { genericType = value; }
    public Type getDataType() { return genericType; }
    public void setDataType(Type value) { genericType = value; }
    /**
     * Changes only resultClass. genericType keeps whatever the constructor or a type setter last
     * stored.
     */
    public Class<T> getResultClass() { return resultClass; }
    public void setResultClass(Class<T> value) { resultClass = value; }
    public Class<T> getClazz() { return resultClass; }
    public void setClazz(Class<T> value) { resultClass = value; }
    public Class<T> getResponseClass() { return resultClass; }
    public void setResponseClass(Class<T> value) { resultClass = value; }
    public Class<T> getDataClass() { return resultClass; }
    public void setDataClass(Class<T> value) { resultClass = value; }
    public Class<T> getClassType() { return resultClass; }
    public void setClassType(Class<T> value) { resultClass = value; }
    public Class<T> getResClz() { return resultClass; }
    public void setResClz(Class<T> value) { resultClass = value; }
    /**
     * Each of the four names (loadingShown, showLoading, showLoadingDialog, showProgressDialog)
     * comes in is, get and set forms, and all twelve methods read or write this one field.
     */
    public boolean isLoadingShown() { return loadingShown; }
    public boolean getLoadingShown() { return loadingShown; }
    public void setLoadingShown(boolean value) { loadingShown = value; }
    public boolean isShowLoading() { return loadingShown; }
    public boolean getShowLoading() { return loadingShown; }
    public void setShowLoading(boolean value) { loadingShown = value; }
    public boolean isShowLoadingDialog() { return loadingShown; }
    public boolean getShowLoadingDialog() { return loadingShown; }
    public void setShowLoadingDialog(boolean value) { loadingShown = value; }
    public boolean isShowProgressDialog() { return loadingShown; }
    public boolean getShowProgressDialog() { return loadingShown; }
    public void setShowProgressDialog(boolean value) { loadingShown = value; }
    /**
     * Seven names, each with is, get and set forms, share this field. For example,
     * setToastOnError(true) makes isShowErrorMessage() return true.
     */
    public boolean isShowToast() { return showToast; }
    public boolean getShowToast() { return showToast; }
    public void setShowToast(boolean value) { showToast = value; }
    public boolean isShowErrorToast() { return showToast; }
    public boolean getShowErrorToast() { return showToast; }
    public void setShowErrorToast(boolean value) { showToast = value; }
    public boolean isErrorToastShown() { return showToast; }
    public boolean getErrorToastShown() { return showToast; }
    public void setErrorToastShown(boolean value) { showToast = value; }
    public boolean isShowCustomToast() { return showToast; }
    public boolean getShowCustomToast() { return showToast; }
    public void setShowCustomToast(boolean value) { showToast = value; }
    public boolean isToastError() { return showToast; }
    public boolean getToastError() { return showToast; }
    public void setToastError(boolean value) { showToast = value; }
    public boolean isToastOnError() { return showToast; }
    public boolean getToastOnError() { return showToast; }
    public void setToastOnError(boolean value) { showToast = value; }
    public boolean isShowErrorMessage() { return showToast; }
    public boolean getShowErrorMessage() { return showToast; }
    public void setShowErrorMessage(boolean value) { showToast = value; }
    public boolean isEnabled() { return enabled; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public boolean isShowDialog() { return showDialog; }
    public boolean getShowDialog() { return showDialog; }
    public void setShowDialog(boolean value) { showDialog = value; }
    public boolean isSilent() { return silent; }
    public boolean getSilent() { return silent; }
    public void setSilent(boolean value) { silent = value; }
    public boolean isCancelable() { return cancelable; }
    public boolean getCancelable() { return cancelable; }
    public void setCancelable(boolean value) { cancelable = value; }
    public boolean isCacheEnabled() { return cacheEnabled; }
    public boolean getCacheEnabled() { return cacheEnabled; }
    public void setCacheEnabled(boolean value) { cacheEnabled = value; }
    public boolean isEnableCache() { return enableCache; }
    public boolean getEnableCache() { return enableCache; }
    public void setEnableCache(boolean value) { enableCache = value; }
    public boolean isPost() { return post; }
    public boolean getPost() { return post; }
    public void setPost(boolean value) { post = value; }
    public boolean isEncrypt() { return encrypt; }
    public boolean getEncrypt() { return encrypt; }
    public void setEncrypt(boolean value) { encrypt = value; }
    public boolean isCache() { return cache; }
    public boolean getCache() { return cache; }
    public void setCache(boolean value) { cache = value; }
    /**
     * This flag has an is form and a setter, but no get form.
     */
    public boolean isRefresh() { return refresh; }
    public void setRefresh(boolean value) { refresh = value; }
    public boolean isJson() { return json; }
    public boolean getJson() { return json; }
    public void setJson(boolean value) { json = value; }
    public boolean isJsonBody() { return jsonBody; }
    public boolean getJsonBody() { return jsonBody; }
    public void setJsonBody(boolean value) { jsonBody = value; }
    public boolean isSign() { return sign; }
    public boolean getSign() { return sign; }
    public void setSign(boolean value) { sign = value; }
    public boolean isSecure() { return secure; }
    public boolean getSecure() { return secure; }
    public void setSecure(boolean value) { secure = value; }
    public boolean isRetry() { return retry; }
    public boolean getRetry() { return retry; }
    public void setRetry(boolean value) { retry = value; }
    public boolean isEncrypted() { return encrypted; }
    public boolean getEncrypted() { return encrypted; }
    public void setEncrypted(boolean value) { encrypted = value; }
    public boolean isPostRequest() { return postRequest; }
    public boolean getPostRequest() { return postRequest; }
    public void setPostRequest(boolean value) { postRequest = value; }
    public boolean isGetRequest() { return getRequest; }
    public boolean getGetRequest() { return getRequest; }
    public void setGetRequest(boolean value) { getRequest = value; }
    public boolean isRetryEnabled() { return retryEnabled; }
    public boolean getRetryEnabled() { return retryEnabled; }
    public void setRetryEnabled(boolean value) { retryEnabled = value; }
    public boolean isUseCache() { return useCache; }
    public boolean getUseCache() { return useCache; }
    public void setUseCache(boolean value) { useCache = value; }
    public boolean isNeedToken() { return needToken; }
    public boolean getNeedToken() { return needToken; }
    public void setNeedToken(boolean value) { needToken = value; }
    public boolean isGzip() { return gzip; }
    public boolean getGzip() { return gzip; }
    public void setGzip(boolean value) { gzip = value; }
    public boolean isMultipart() { return multipart; }
    public boolean getMultipart() { return multipart; }
    public void setMultipart(boolean value) { multipart = value; }
    public boolean isSigned() { return signed; }
    public boolean getSigned() { return signed; }
    public void setSigned(boolean value) { signed = value; }
    public boolean isSync() { return sync; }
    public boolean getSync() { return sync; }
    public void setSync(boolean value) { sync = value; }
    public boolean isJsonRequest() { return jsonRequest; }
    public boolean getJsonRequest() { return jsonRequest; }
    public void setJsonRequest(boolean value) { jsonRequest = value; }
    public boolean isSignRequest() { return signRequest; }
    public boolean getSignRequest() { return signRequest; }
    public void setSignRequest(boolean value) { signRequest = value; }
    public boolean isEncryptRequest() { return encryptRequest; }
    public boolean getEncryptRequest() { return encryptRequest; }
    public void setEncryptRequest(boolean value) { encryptRequest = value; }
    public boolean isPostMethod() { return postMethod; }
    public boolean getPostMethod() { return postMethod; }
    public void setPostMethod(boolean value) { postMethod = value; }
    public boolean isUpload() { return upload; }
    public boolean getUpload() { return upload; }
    public void setUpload(boolean value) { upload = value; }
    public boolean isHandleError() { return handleError; }
    public boolean getHandleError() { return handleError; }
    public void setHandleError(boolean value) { handleError = value; }
    public boolean isNeedLogin() { return needLogin; }
    public boolean getNeedLogin() { return needLogin; }
    public void setNeedLogin(boolean value) { needLogin = value; }
    public boolean isSignRequired() { return signRequired; }
    public boolean getSignRequired() { return signRequired; }
    public void setSignRequired(boolean value) { signRequired = value; }
    public boolean isLogin() { return login; }
    public boolean getLogin() { return login; }
    public void setLogin(boolean value) { login = value; }
    public boolean isForm() { return form; }
    public boolean getForm() { return form; }
    public void setForm(boolean value) { form = value; }
    public boolean isFullUrl() { return fullUrl; }
    public boolean getFullUrl() { return fullUrl; }
    public void setFullUrl(boolean value) { fullUrl = value; }
    public boolean isHttps() { return https; }
    public boolean getHttps() { return https; }
    public void setHttps(boolean value) { https = value; }
    public boolean isFormBody() { return formBody; }
    public boolean getFormBody() { return formBody; }
    public void setFormBody(boolean value) { formBody = value; }
    public boolean isNewUrl() { return newUrl; }
    public boolean getNewUrl() { return newUrl; }
    public void setNewUrl(boolean value) { newUrl = value; }
    public boolean isZip() { return zip; }
    public boolean getZip() { return zip; }
    public void setZip(boolean value) { zip = value; }
    public boolean isAsync() { return async; }
    public boolean getAsync() { return async; }
    public void setAsync(boolean value) { async = value; }
    public boolean isTokenRequired() { return tokenRequired; }
    public boolean getTokenRequired() { return tokenRequired; }
    public void setTokenRequired(boolean value) { tokenRequired = value; }
    public boolean isGetMethod() { return getMethod; }
    public boolean getGetMethod() { return getMethod; }
    public void setGetMethod(boolean value) { getMethod = value; }
    public boolean isRetryOnFail() { return retryOnFail; }
    public boolean getRetryOnFail() { return retryOnFail; }
    public void setRetryOnFail(boolean value) { retryOnFail = value; }
    public boolean isRetryOnFailure() { return retryOnFailure; }
    public boolean getRetryOnFailure() { return retryOnFailure; }
    public void setRetryOnFailure(boolean value) { retryOnFailure = value; }
    public boolean isAutoRetry() { return autoRetry; }
    public boolean getAutoRetry() { return autoRetry; }
    public void setAutoRetry(boolean value) { autoRetry = value; }
    public boolean isAutoLogin() { return autoLogin; }
    public boolean getAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean value) { autoLogin = value; }
    public boolean isRequiresLogin() { return requiresLogin; }
    public boolean getRequiresLogin() { return requiresLogin; }
    public void setRequiresLogin(boolean value) { requiresLogin = value; }
    public boolean isEncryptParams() { return encryptParams; }
    public boolean getEncryptParams() { return encryptParams; }
    public void setEncryptParams(boolean value) { encryptParams = value; }
    public boolean isFormEncoded() { return formEncoded; }
    public boolean getFormEncoded() { return formEncoded; }
    public void setFormEncoded(boolean value) { formEncoded = value; }
    public boolean isNeedSign() { return needSign; }
    public boolean getNeedSign() { return needSign; }
    public void setNeedSign(boolean value) { needSign = value; }
    public boolean isNeedEncrypt() { return needEncrypt; }
    public boolean getNeedEncrypt() { return needEncrypt; }
    public void setNeedEncrypt(boolean value) { needEncrypt = value; }
    public boolean isCheckLogin() { return checkLogin; }
    public boolean getCheckLogin() { return checkLogin; }
    public void setCheckLogin(boolean value) { checkLogin = value; }
    public boolean isEffect() { return effect; }
    public boolean getEffect() { return effect; }
    public void setEffect(boolean value) { effect = value; }
    public boolean isUsePost() { return usePost; }
    public boolean getUsePost() { return usePost; }
    public void setUsePost(boolean value) { usePost = value; }
    public boolean isAutoHandleError() { return autoHandleError; }
    public boolean getAutoHandleError() { return autoHandleError; }
    public void setAutoHandleError(boolean value) { autoHandleError = value; }
    public boolean isEncryptEnabled() { return encryptEnabled; }
    public boolean getEncryptEnabled() { return encryptEnabled; }
    public void setEncryptEnabled(boolean value) { encryptEnabled = value; }
    public boolean isPostJson() { return postJson; }
    public boolean getPostJson() { return postJson; }
    public void setPostJson(boolean value) { postJson = value; }
    public boolean isCached() { return cached; }
    public boolean getCached() { return cached; }
    public void setCached(boolean value) { cached = value; }
    public boolean isCacheResult() { return cacheResult; }
    public boolean getCacheResult() { return cacheResult; }
    public void setCacheResult(boolean value) { cacheResult = value; }
    public boolean isEnableLog() { return enableLog; }
    public boolean getEnableLog() { return enableLog; }
    public void setEnableLog(boolean value) { enableLog = value; }
    public boolean isUseCacheFallback() { return useCacheFallback; }
    public boolean getUseCacheFallback() { return useCacheFallback; }
    public void setUseCacheFallback(boolean value) { useCacheFallback = value; }
    public boolean isShowEmptyView() { return showEmptyView; }
    public boolean getShowEmptyView() { return showEmptyView; }
    public void setShowEmptyView(boolean value) { showEmptyView = value; }
    public boolean isChangeLoad2Progressbar() { return changeLoad2Progressbar; }
    public boolean getChangeLoad2Progressbar() { return changeLoad2Progressbar; }
    public void setChangeLoad2Progressbar(boolean value) { changeLoad2Progressbar = value; }
    public boolean isUseRetry() { return useRetry; }
    public boolean getUseRetry() { return useRetry; }
    public void setUseRetry(boolean value) { useRetry = value; }
    public boolean isLoadingType() { return loadingType; }
    public boolean getLoadingType() { return loadingType; }
    public void setLoadingType(boolean value) { loadingType = value; }
    public boolean isDispatcherType() { return dispatcherType; }
    public boolean getDispatcherType() { return dispatcherType; }
    public void setDispatcherType(boolean value) { dispatcherType = value; }
    public boolean isGet() { return get; }
    public boolean getGet() { return get; }
    public void setGet(boolean value) { get = value; }
    /**
     * Written both by setRetryCount and by the method form retryCount(int).
     */
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int value) { retryCount = value; }
    public int getRequestId() { return requestId; }
    public void setRequestId(int value) { requestId = value; }
    public int getRequestID() { return requestID; }
    public void setRequestID(int value) { requestID = value; }
    public int getRequestCode() { return requestCode; }
    public void setRequestCode(int value) { requestCode = value; }
    public int getApiCode() { return apiCode; }
    public void setApiCode(int value) { apiCode = value; }
    public int getApiKey() { return apiKey; }
    public void setApiKey(int value) { apiKey = value; }
    public int getFailStop() { return failStop; }
    public void setFailStop(int value) { failStop = value; }
    public int getEndpoint() { return endpoint; }
    public void setEndpoint(int value) { endpoint = value; }
    public int getRequestType() { return requestType; }
    public void setRequestType(int value) { requestType = value; }
    /**
     * Both cacheTime and timeout are stored as raw ints with no unit conversion and no check here.
     */
    public int getCacheTime() { return cacheTime; }
    public void setCacheTime(int value) { cacheTime = value; }
    public int getEntrancePackage() { return entrancePackage; }
    public void setEntrancePackage(int value) { entrancePackage = value; }
    public int getUrl() { return url; }
    public void setUrl(int value) { url = value; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int value) { timeout = value; }

    // Method forms some callers use to fill the config.
    public void retryCount(int value) { retryCount = value; }
    /**
     * Replaces the params list in the same way as setParams. The same holds for params(...)
     * further down.
     */
    public void buildParams(List<KeyValueData> value) { params = value; }
    public void onFail(Function1<ApiException, Unit> value) { errorCallback = value; }
    /**
     * Writes the same field as setSuccess and the other success aliases, so whichever of them runs
     * last decides the callback.
     */
    public void success(Function1<T, Unit> value) { successCallback = value; }
    public void error(Function1<ApiException, Unit> value) { errorCallback = value; }
    /**
     * Writes loadingShown, the same field as setShowLoading and the other loading aliases.
     */
    public void showLoading(boolean value) { loadingShown = value; }
    public void retry(int value) { requestId = value; }
    /**
     * A setter despite its name. getOnSuccess() reads back the callback passed here.
     */
    public void onSuccess(Function1<T, Unit> value) { successCallback = value; }
    /**
     * Writes errorCallback, just as onFail(...) and error(...) do.
     */
    public void onError(Function1<ApiException, Unit> value) { errorCallback = value; }
    public void params(List<KeyValueData> value) { params = value; }
    /**
     * Java chooses the overload from the argument's static type. setNewApi(1) writes newApi, and
     * setNewApi(true) writes newApiFlag, so neither call changes what the other one stored.
     */
    public void setNewApi(int value) { newApi = value; }
    /**
     * Reads only the int field. A boolean passed to setNewApi does not change it.
     */
    public int getNewApi() { return newApi; }
    /**
     * Reads only the boolean flag. It stays false after setNewApi(1).
     */
    public boolean isNewApi() { return newApiFlag; }
    public void setNewApi(boolean value) { newApiFlag = value; }
}
