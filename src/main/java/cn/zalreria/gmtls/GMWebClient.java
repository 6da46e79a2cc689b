/*
 * Serves a WebView's http and https loads through OkHttp, so that hosts accepted by
 * GMWebViewUtils.containsHost use gmSslClient and all other hosts use gjSslClient. Each
 * WebViewClient callback first consults a GMWebViewClientProvider looked up lazily by
 * ensureProvider. In shouldInterceptRequest the client does its own fetch only when the provider
 * returns nothing. GET requests go through buildResponse, which may rewrite HTML via
 * JsBridge.rewriteHtml. POST bodies come from the shared formFields and jsonBody fields, which
 * each POST consumes. onPageStarted injects a bundled script into matching pages, and a JavaScript
 * interface named interception is registered at construction.
 */
package cn.zalreria.gmtls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zalreria.gmtls.provider.GMWebViewClientProvider;
import cn.zalreria.gmtls.utils.HTTP_CODE_MESSAGE;
import cn.zalreria.gmtls.utils.IOUtils;
import cn.zalreria.gmtls.utils.MimeTypeUtils;
import cn.zalreria.gmtls.utils.PersistenceCookieJar;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMWebClient extends WebViewClient {
    public final Context context;
    /**
     * Null until ensureProvider finds one; nothing in this class resets it afterwards.
     */
    public GMWebViewClientProvider provider;
    /**
     * Pending form fields for the next intercepted POST, held as a JSON array of name/value
     * objects in fields. It is cleared once that POST is built and on every
     * shouldOverrideUrlLoading(String) call.
     */
    public JsBridge.FormRequest formFields = null;
    /**
     * Pending raw POST body; when non-null it takes precedence over formFields and is cleared at
     * the same points.
     */
    public JsBridge.AjaxRequest jsonBody = null;
    /**
     * Cipher list passed to both client builders, read only when a client is created, so changing
     * it takes effect only after createGmSslClient or createGjSslClient runs again.
     */
    public String[] sslCiphers;
    /**
     * Used for every host GMWebViewUtils.containsHost rejects.
     */
    public OkHttpClient gjSslClient;
    /**
     * Used for hosts containsHost accepts; it stays null if building it throws, because that
     * exception is only printed.
     */
    public OkHttpClient gmSslClient;
    public GMWebClient(Context context, WebView webView) {
        this.context = context;
        // The bridge receives this client, and pages reach it as the global object named
        // interception.
        webView.addJavascriptInterface(new JsBridge(this), "interception");
        // sslCiphers has not been assigned yet at this point, so both clients are first built with
        // null ciphers.
        createGmSslClient(); // 初始化一个国密协商的HttpClient
        createGjSslClient(); // 初始化一个国际协商的HttpClient
    }

    /**
     * Caches the provider only once a lookup succeeds, so a null result makes every later callback
     * repeat the lookup. The return value tells the caller whether a provider is available now.
     */
    public final boolean ensureProvider() {
        if (provider != null) {
            return true;
        }
        provider = (GMWebViewClientProvider)GMWebViewUtils.getProvider(GMWebViewClientProvider.class.getName());
        return provider != null;
    }

    public final void createGmSslClient() {
        try {
            // Each client gets its own PersistenceCookieJar instance built on the same context.
            gmSslClient = OkHttpClientBuilder.createOkHttpClientBuilder(SSL_TYPE.GMSSL, sslCiphers, null)
                    .cookieJar(new PersistenceCookieJar(context))
                    .retryOnConnectionFailure(true).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createGjSslClient() {
        gjSslClient = OkHttpClientBuilder.createOkHttpClientBuilder(SSL_TYPE.GJSSL, sslCiphers, null)
                .cookieJar(new PersistenceCookieJar(context))
                .retryOnConnectionFailure(true).build();
    }

    /**
     * This callback and several others below only forward to the provider; when no provider is
     * found they do nothing and do not call the superclass.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (ensureProvider()) {
            provider.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (ensureProvider()) {
            provider.onFormResubmission(view, dontResend, resend);
        }
    }

    /**
     * Unlike the plain forwarders, this falls back to the superclass when no provider is found.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        if (ensureProvider()) {
            provider.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (ensureProvider()) {
            provider.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (ensureProvider()) {
            provider.onPageStarted(view, url, favicon);
        }
        // Script injection runs whether or not a provider exists.
        try {
            String host = new URL(url).getHost();
            // Only bundled asset pages and hosts that containsHost accepts get the script; every
            // other page returns here. For a file URL the host is empty, so the prefix test is
            // what lets asset pages through.
            if (!url.startsWith("file:///android_asset/") && !GMWebViewUtils.containsHost(host)) {
                return;
            }
            // Reads the whole asset in 1 KB chunks and evaluates it as one script;
            // outputStream.toString() decodes the bytes with the platform default charset.
            InputStream open = view.getContext().getAssets().open("www/interceptheader.js");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = open.read(buffer);
                // read returns -1 at end of stream; a zero-byte read is also taken as the end.
                if (read <= 0) {
                    open.close();
                    view.evaluateJavascript(outputStream.toString(), null);
                    return;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // A malformed URL or a missing asset is only logged, and the page keeps loading
            // without the script.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (ensureProvider()) {
            provider.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (ensureProvider()) {
            provider.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (ensureProvider()) {
            provider.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (ensureProvider()) {
            provider.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (ensureProvider()) {
            provider.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (ensureProvider()) {
            provider.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (ensureProvider()) {
            provider.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * Returns the response WebView should use, or null to let WebView load the URL itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse interceptRequest;
        if (!ensureProvider()) {
            interceptRequest = null;
        } else {
            interceptRequest = provider.shouldInterceptRequest(view, request);
        }
        // A response from the provider wins and skips all of the client's own handling.
        if (interceptRequest != null) {
            return interceptRequest;
        }
        String method = request.getMethod();
        String scheme = request.getUrl().getScheme();
        String host = request.getUrl().getAuthority();
        // Only http and https are fetched through OkHttp; other schemes such as file or data fall
        // back to WebView.
        if (scheme == null || !(scheme.equals("https") || scheme.equals("http"))) {
            return null;
        }
        if (method.equalsIgnoreCase("get")) {
            // GETs to the pseudo-host android_intercept_asset are served from the app's assets
            // instead of the network; every other GET goes through buildResponse.
            if (!TextUtils.equals("android_intercept_asset", host)) {
                return buildResponse(request);
            }
            try {
                String url = request.getUrl().toString();
                String path = new URL(url).getFile();
                return new WebResourceResponse("text/javascript",
                        Charset.defaultCharset().toString(),
                        context.getAssets().open(path.replaceFirst("/", "www/")));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A bad URL or a missing asset yields null, so WebView tries the load itself.
            return null;
        }
        if (method.equalsIgnoreCase("post")) {
            // Holds the network stream that ResponseStreamSupplier is given together with this
            // client.
            AtomicReference<InputStream> reference = new AtomicReference<>();
            String url = request.getUrl().toString();
            String host1 = request.getUrl().getAuthority();
            Request.Builder builder = new Request.Builder().url(url);
            Map<String, String> headers = request.getRequestHeaders();
            // WebResourceRequest exposes headers but no body, which is why the body has to come
            // from jsonBody or formFields.
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
            RequestBody requestBody;
            // Body choice: jsonBody first, then formFields, otherwise an empty urlencoded body.
            if (jsonBody != null) {
                String layload = jsonBody.body;
                // OkHttp's post() needs a body, so an empty payload still sends an empty
                // urlencoded one.
                if (TextUtils.isEmpty(layload)) {
                    requestBody = RequestBody.create(MediaType
                            .parse("application/x-www-form-urlencoded; charset=utf-8"), "");
                } else {
                    try {
                        // Parsing only tests the text. A JSON object such as {"a":1} goes out as
                        // application/json, while a=1&b=2, or a JSON array, fails to parse and is
                        // sent unchanged as urlencoded text.
                        new JSONObject(layload);
                        requestBody = RequestBody.create(MediaType
                                .parse("application/json; charset=utf-8"), jsonBody.body);
                    } catch (JSONException e) {
                        requestBody = RequestBody.create(MediaType
                                        .parse("application/x-www-form-urlencoded; charset=utf-8"),
                                jsonBody.body);
                    }
                }

            } else if (formFields == null) {
                requestBody = RequestBody.create(MediaType
                        .parse("application/x-www-form-urlencoded; charset=utf-8"), "");
            } else {
                try {
                    MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                    // fields must be a JSON array of objects with string name and value;
                    // [{"name":"q","value":"x"}] becomes q=x, and FormBody does the URL encoding.
                    JSONArray array = new JSONArray(formFields.fields);
                    FormBody.Builder builder1 = new FormBody.Builder();
                    for (int i=0; i< array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        builder1.add(object.getString("name"), object.getString("value"));
                    }
                    requestBody = builder1.build();
                } catch (Exception e) {
                    // Any parse error is rethrown unchecked and leaves shouldInterceptRequest,
                    // since the catch blocks below do not cover this step.
                    throw new RuntimeException(e);
                }
            }
            // Cleared before sending, so each stored body is used by one POST only, even if that
            // request then fails.
            jsonBody = null;
            formFields = null;
            // noCache makes OkHttp revalidate with the server instead of serving a stored copy.
            Request requestPost = builder.post(requestBody)
                    .cacheControl(new CacheControl.Builder().noCache().build()).build();
            try {
                OkHttpClient client;
                // containsHost receives the authority, so any port in the URL is part of the value
                // checked.
                if (GMWebViewUtils.containsHost(host1)) {
                    client = gmSslClient;
                } else {
                    client = gjSslClient;
                }
                // Blocks until the response headers arrive; the body stays open and is read later
                // through reference.
                Response execute = client.newCall(requestPost).execute();
                reference.set(new BufferedInputStream(execute.body().byteStream()));
                // The type comes from the Content-Type header, falling back to the body's primary
                // type only (text for text/html). The encoding argument comes from
                // Content-Encoding, defaulting to utf-8. An empty OkHttp message is replaced by
                // HTTP_CODE_MESSAGE's text for the code, because WebResourceResponse rejects an
                // empty reason phrase.
                return new WebResourceResponse(execute.header("content-type", execute.body().contentType().type()),
                        execute.header("content-encoding", "utf-8"),
                        execute.code(),
                        TextUtils.isEmpty(execute.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(execute.code()) : execute.message(),
                        toHeaderMap(execute.headers()),
                        new ResponseStreamSupplier(this, reference));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception; null hands the request back to WebView.
            return null;
        }
        // Any other method is handed to buildResponse.
        return buildResponse(request);
    }

    /**
     * Older URL-only entry point, which only the provider can answer.
     */
    @Deprecated
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (ensureProvider()) {
            return provider.shouldInterceptRequest(view, url);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (ensureProvider()) {
            return provider.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!ensureProvider()) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        return provider.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Re-sends the request as a no-cache GET with the same headers, through the client chosen by
     * host, and wraps the reply; returns null on any failure. Which branch runs depends on
     * extension1, a MIME type looked up from the URL's file extension.
     */
    public final WebResourceResponse buildResponse(WebResourceRequest request) {
        AtomicReference<InputStream> reference = new AtomicReference<>();
        String url = request.getUrl().toString();
        String host = request.getUrl().getAuthority();
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headers = request.getRequestHeaders();
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        Request requestPost = builder.get()
                .cacheControl(new CacheControl.Builder().noCache().build()).build();
        String extension1 = MimeTypeUtils.getMimeType(MimeTypeMap.getFileExtensionFromUrl(url),
                true);
        try {
            OkHttpClient client;
            if (GMWebViewUtils.containsHost(host)) {
                client = gmSslClient;
            } else {
                client = gjSslClient;
            }
            Response execute = client.newCall(requestPost).execute();
            // Wraps the live body; the anonymous streams below read through reference, so its
            // source can still be swapped before returning.
            reference.set(new BufferedInputStream(execute.body().byteStream()));
            // An empty or text/html guess means the response's own type must be checked before
            // deciding whether to rewrite.
            if (TextUtils.isEmpty(extension1)
                    || extension1.equalsIgnoreCase("text/html")) {
                // Header first, then the body's type, then the guess or an empty string, so type
                // is never null here.
                String type = execute.header("Content-Type", execute.body().contentType() != null
                        ? execute.body().contentType().type() : (extension1 != null ? extension1 : ""));
                // Normalising example: text/html; charset=UTF-8 loses charset=utf-8 (matched
                // case-insensitively) and becomes text/html; , then dropping the semicolon and
                // trimming leaves text/html.
                if (type.toLowerCase().contains("charset=utf-8")) {
                    type = type.replaceAll("(?i)charset=utf-8", "");
                }
                if (type.contains(";")) {
                    type = type.replaceAll(";", "").trim();
                }
                // Only an exact text/html goes through rewriting.
                if (type.equals("text/html")) {
                    // The whole HTML body is buffered here, so reference is pointed at in-memory
                    // bytes in both outcomes below.
                    byte[] bytes = IOUtils.readFully(execute.body().byteStream());
                    String formatJs = JsBridge.rewriteHtml(bytes);
                    // A null from rewriteHtml means the page stays as it is: the original bytes
                    // are served through the short constructor, which passes on no status or
                    // headers.
                    if (formatJs == null) {
                        reference.set(new ByteArrayInputStream(bytes));
                        return new WebResourceResponse(type,
                                execute.header("content-encoding", "utf-8"),
                                new InputStream() {
                                    // Each read() returns one byte from whatever reference holds;
                                    // close() closes the OkHttp response and releases its
                                    // connection.
                                    @Override
                                    public int read() throws IOException {
                                        return reference.get().read();
                                    }

                                    @Override
                                    public void close() throws IOException {
                                        execute.close();
                                    }
                                });
                    }
                    // Rewritten HTML is re-encoded as UTF-8 and served with the response's status,
                    // reason phrase and headers.
                    reference.set(new ByteArrayInputStream(formatJs.getBytes(StandardCharsets.UTF_8)));
                    return new WebResourceResponse(type,
                            execute.header("content-encoding", "utf-8"),
                            execute.code(),
                            TextUtils.isEmpty(execute.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(execute.code()) : execute.message(),
                            toHeaderMap(execute.headers()),
                            new InputStream() {
                                @Override
                                public int read() throws IOException {
                                    return reference.get().read();
                                }

                                @Override
                                public void close() throws IOException {
                                    execute.close();
                                }
                            });
                } else {
                    // Any other normalised type streams straight from the network body.
                    return new WebResourceResponse(type,
                            execute.header("content-encoding", "utf-8"),
                            execute.code(),
                            TextUtils.isEmpty(execute.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(execute.code()) : execute.message(),
                            toHeaderMap(execute.headers()),
                            new InputStream() {
                                @Override
                                public int read() throws IOException {
                                    return reference.get().read();
                                }

                                @Override
                                public void close() throws IOException {
                                    execute.close();
                                }
                            });
                }
            } else {
                // With a known non-HTML guess, the Content-Type header is used when the body has a
                // type; otherwise the extension-based guess is used.
                String type;
                if (execute.body().contentType() != null) {
                    type = execute.header("content-type", execute.body().contentType().type());
                } else {
                    type = extension1;
                }
                return new WebResourceResponse(type,
                        execute.header("content-encoding", "utf-8"),
                        execute.code(),
                        TextUtils.isEmpty(execute.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(execute.code()) : execute.message(),
                        toHeaderMap(execute.headers()),
                        new InputStream() {
                            @Override
                            public int read() throws IOException {
                                return reference.get().read();
                            }

                            @Override
                            public void close() throws IOException {
                                execute.close();
                            }
                        });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure ends here with null, so WebView loads the URL itself.
        return null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (ensureProvider()) {
            provider.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Clearing here keeps a body stored before this navigation from being attached to a later
        // POST.
        formFields = null;
        jsonBody = null;
        if (ensureProvider()) {
            return provider.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    //转成WebResourceResponse能接收的HeaderMap
    public final Map<String, String> toHeaderMap(Headers headers) {
        // WebResourceResponse takes one value per header name, so repeated headers are collapsed.
        Map<String, String> headerMap = new HashMap<>();
        for (String name : headers.names()) {
            String value = "";
            // Set-Cookie values are joined with "; ", so cookies a=1 and b=2 become a=1; b=2. The
            // match is on that exact spelling.
            if (name.equals("Set-Cookie")) {  //处理Cookie
                for (String cookie : headers.values("Set-Cookie")) {
                    if (!TextUtils.isEmpty(value)) {
                        value += "; ";
                    }
                    value += cookie;
                }
                headerMap.put(name, value);
            } else {
                // For any other repeated name, OkHttp's Headers.get keeps only the last value.
                value = headers.get(name);
                headerMap.put(name, value);
            }
            if (TextUtils.equals("Content-Type", name)) {
                String[] split = value.split(";");
                String mimeType = split[0];
                String charset;
                if (split.length > 1 && split[1].startsWith("charset")) {
                    charset = split[1].split("=")[1];
                }
            }
        }
        return headerMap;
    }
}
