/*
 * Routes a WebView's traffic through OkHttp so that pages on hosts accepted by
 * GMWebViewUtils.containsHost are fetched with the client built in GMSSL or AUTO mode and other
 * hosts with the GJSSL client. The WebView callbacks choose between bundled assets under www,
 * OkHttp responses, a plain URLConnection and the WebView's own loading, which a null return
 * leaves in charge. Because WebResourceRequest exposes no POST body, nextMessageIsAjaxRequest and
 * nextMessageIsFormRequest store a body that the next intercepted POST sends. HTML responses pass
 * through JsBridge.processHtml before reaching the WebView.
 */
package cn.zalreria.gmtls;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cn.zalreria.gmtls.utils.HTTP_CODE_MESSAGE;
import cn.zalreria.gmtls.utils.IOUtils;
import cn.zalreria.gmtls.utils.MimeTypeUtils;
import cn.zalreria.gmtls.utils.PersistenceCookieJar;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.CookieJar;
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

public class WebNetWorkEngine {
    /**
     * Platform-default TLS socket factory built once when the class loads; it stays null if setup
     * throws, since the exception is swallowed.
     */
    public static SSLSocketFactory sslSocketFactory;
    public Context context;
    /**
     * Chosen for hosts that GMWebViewUtils.containsHost accepts; stays null if initGmsslClient
     * fails, because that method only prints the exception.
     */
    public OkHttpClient gmsslClient;
    public OkHttpClient gjsslClient;
    public boolean autoSsl;
    /**
     * Pending bodies for the next intercepted POST; ajaxRequest is checked first, so when both are
     * set the form fields are ignored.
     */
    public JsBridge.FormRequest formRequest = null;
    public JsBridge.AjaxRequest ajaxRequest = null;

    static {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // Null key and trust managers with a fresh SecureRandom give the platform-default TLS
            // setup.
            context.init(null, null, new SecureRandom());
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
        }
    }

    public WebNetWorkEngine(Context context, WebView webView, boolean autoSsl, String[] ciphers) {
        this.context = context;
        this.autoSsl = autoSsl;
        JsBridge webJs = new JsBridge(this);
        // JavaScript must be on for page scripts to reach the bridge object registered next under
        // the name interception.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(webJs, "interception");
        // With no cookie jar given, each client builds its own PersistenceCookieJar.
        initGmsslClient(ciphers, null);
        initGjsslClient(ciphers, null);
    }

    public WebNetWorkEngine(Context context, WebView webView, boolean autoSsl, String[] ciphers, CookieJar cookieJar) {
        this.context = context;
        this.autoSsl = autoSsl;
        JsBridge webJs = new JsBridge(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(webJs, "interception");
        // The same given jar goes to both clients, so cookies stored through one are sent by the
        // other.
        initGmsslClient(ciphers, cookieJar);
        initGjsslClient(ciphers, cookieJar);
    }

    public final void initGmsslClient(String[] ciphers, CookieJar cookieJar) {
        try {
            // With autoSsl the client is built in AUTO mode instead of GMSSL.
            OkHttpClient.Builder okhttpBuilder = OkHttpClientBuilder.createOkHttpClientBuilder(autoSsl ? SSL_TYPE.AUTO : SSL_TYPE.GMSSL, ciphers, null);
            if (cookieJar == null) {
                cookieJar = new PersistenceCookieJar(context);
            }
            okhttpBuilder.cookieJar(cookieJar).retryOnConnectionFailure(true);
            gmsslClient = okhttpBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initGjsslClient(String[] ciphers, CookieJar cookieJar) {
        // Unlike initGmsslClient, failures here are not caught and reach the constructor.
        OkHttpClient.Builder okhttpBuilder = OkHttpClientBuilder.createOkHttpClientBuilder(SSL_TYPE.GJSSL, ciphers, null);
        if (cookieJar == null) {
            cookieJar = new PersistenceCookieJar(context);
        }
        okhttpBuilder.cookieJar(cookieJar).retryOnConnectionFailure(true);
        gjsslClient = okhttpBuilder.build();
    }

    public final OkHttpClient clientFor(String host) {
        return GMWebViewUtils.containsHost(host) ? gmsslClient : gjsslClient;
    }

    /**
     * Unlike shouldInterceptRequest(String), URLs that are neither assets nor listed https hosts
     * are opened here through openUrl instead of being left to the WebView; a malformed URL gives
     * null.
     */
    public WebResourceResponse fallback(WebView view, String url) {
        WebResourceResponse webResourceResponse = null;
        try {
            URL page_url = new URL(url);
            String host = page_url.getAuthority();
            if (TextUtils.equals("android_intercept_asset", host)) {
                return loadAsset(view.getContext(), url);
            }
            if (GMWebViewUtils.containsHost(host) && TextUtils.equals("https", Uri.parse(url).getScheme())) {
                return fetchWithClient(view.getContext(), url, clientFor(host));
            }
            return openUrl(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return webResourceResponse;
    }

    /**
     * This class never resets the field, so the body applies to every later POST until replaced.
     */
    public void nextMessageIsAjaxRequest(JsBridge.AjaxRequest request) {
        this.ajaxRequest = request;
    }

    public void nextMessageIsFormRequest(JsBridge.FormRequest request) {
        this.formRequest = request;
    }

    /**
     * Injects www/interceptheader.js from the app assets into bundled asset pages and pages on
     * listed hosts as they start loading.
     */
    public void onPageStarted(WebView view, String url) {
        try {
            URL page_url = new URL(url);
            // getHost drops the port, unlike the getAuthority checks elsewhere; file URLs have an
            // empty host and pass only through the prefix test.
            String host = page_url.getHost();
            if (url.startsWith("file:///android_asset/") || GMWebViewUtils.containsHost(host)) {
                InputStream is = view.getContext().getAssets().open("www/interceptheader.js");
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                int len = -1;
                byte[] b = new byte[1024];
                while ((len = is.read(b)) > 0) {
                    os.write(b, 0, len);
                }
                is.close();
                // toString decodes the script bytes with the platform default charset.
                view.evaluateJavascript(os.toString(), null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the asset pseudo-host and listed https hosts are taken over; null lets the WebView load
     * everything else itself.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            URL page_url = new URL(url);
            String host = page_url.getAuthority();
            if (TextUtils.equals("android_intercept_asset", host)) {
                return loadAsset(view.getContext(), url);
            }
            if (GMWebViewUtils.containsHost(host) && TextUtils.equals("https", Uri.parse(url).getScheme())) {
                return fetchWithClient(view.getContext(), url, clientFor(host));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        String method = webResourceRequest.getMethod();
        String scheme = webResourceRequest.getUrl().getScheme();
        String host = webResourceRequest.getUrl().getAuthority();
        if (scheme == null) {
            return null;
        }
        // Schemes other than http and https, such as data, blob or file, return null and load
        // normally.
        if(!scheme.equals("https") && !scheme.equals("http")){
            return null;
        }
        // GET goes to the asset loader or interceptRequest, POST is rebuilt below from the stored
        // body, and any other method is handed to interceptRequest.
        if (method.equalsIgnoreCase("get")) {
            if (TextUtils.equals("android_intercept_asset", host)) {
                return loadAsset(view.getContext(), webResourceRequest.getUrl().toString());
            } else {
                return interceptRequest(view.getContext(), webResourceRequest);
            }
        } else if (method.equalsIgnoreCase("post")) {
            AtomicReference<InputStream> inputStreamAtomicReference = new AtomicReference<>();
            String url = webResourceRequest.getUrl().toString();
            String tempHost = webResourceRequest.getUrl().getAuthority();
            Request.Builder okhttpRequestBuilder = new Request.Builder().url(url);
            // Copies the page's request headers; the body cannot be copied from
            // WebResourceRequest, so it comes from ajaxRequest or formRequest.
            for (String key : webResourceRequest.getRequestHeaders().keySet()) {
                okhttpRequestBuilder.addHeader(key, webResourceRequest.getRequestHeaders().get(key));
            }
            RequestBody requestBody = null;
            if (this.ajaxRequest != null) {
                String data = this.ajaxRequest.body;
                if (TextUtils.isEmpty(data)) {
                    // An empty or null body still becomes an empty form-encoded body, because
                    // OkHttp requires a non-null body for POST.
                    requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), "");
                } else {
                    try {
                        // A body that parses as a JSON object is sent as JSON, anything else as a form
                        new JSONObject(data);
                        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.ajaxRequest.body);
                    } catch (JSONException e) {
                        // Example: a=1&b=2 fails JSON parsing and is sent as a raw form-encoded
                        // string.
                        requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), this.ajaxRequest.body);
                    }
                }
            } else {
                try {
                    MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                    JSONArray params = null;
                    if (this.formRequest != null) {
                        String data = this.formRequest.fields;
                        // fields must be a JSON array of objects with string name and value
                        // entries, e.g. [{"name":"q","value":"x"}] gives the form body q=x;
                        // without a formRequest the form is empty.
                        params = new JSONArray(data);
                    } else {
                        params = new JSONArray();
                    }
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < params.length(); i++) {
                        JSONObject object = params.getJSONObject(i);
                        builder.add(object.getString("name"), object.getString("value"));
                    }
                    requestBody = builder.build();
                } catch (Exception e) {
                    // Any parse failure, such as an entry missing name, returns null so the
                    // WebView sends the POST itself.
                    return null;
                }
            }
            // no-cache makes OkHttp revalidate with the server instead of answering from its
            // cache.
            Request request = okhttpRequestBuilder.post(requestBody).cacheControl(
                    new CacheControl.Builder()
                            .noCache().build()
            ).build();
            WebResourceResponse response = null;
            try {
                Response okhttpResp = clientFor(tempHost).newCall(request).execute();
                inputStreamAtomicReference.set(new BufferedInputStream(okhttpResp.body().byteStream()));
                // WebResourceResponse rejects an empty reason phrase, so HTTP_CODE_MESSAGE
                // supplies one when the server sends none, as with HTTP/2; the encoding argument
                // is the content-encoding header, defaulting to utf-8.
                response = new WebResourceResponse(okhttpResp.header("content-type"),
                        okhttpResp.header("content-encoding", "utf-8"),
                        okhttpResp.code(),
                        TextUtils.isEmpty(okhttpResp.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(okhttpResp.code()) : okhttpResp.message(),
                        headersToMap(okhttpResp.headers()),
                        new StreamBody(this, inputStreamAtomicReference)
                );
            } catch (IOException e) {
                // On any failure response stays null and the WebView loads the request itself.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        } else {
            return interceptRequest(view.getContext(), webResourceRequest);
        }
    }

    public final WebResourceResponse loadAsset(Context context, String url) {
        WebResourceResponse webResourceResponse = null;
        try {
            URL page_url = new URL(url);
            String file = page_url.getPath();
            file = "www" + file;
            InputStream inputStream = context.getAssets().open(file);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            // Unknown extensions default to text/javascript and the charset is the platform
            // default; a missing asset or bad URL gives null.
            webResourceResponse = new WebResourceResponse(mime != null ? mime : "text/javascript",
                    Charset.defaultCharset().toString(),
                    inputStream);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return webResourceResponse;
    }

    /**
     * Fetches the URL as a plain GET with the given client, without copying page headers, for the
     * String-based callbacks.
     */
    public final WebResourceResponse fetchWithClient(Context context, String url, OkHttpClient client) {
        AtomicReference<InputStream> inputStreamAtomicReference = new AtomicReference<InputStream>();
        // The returned streams read through this reference, so whichever stream was set last, the
        // raw body or a buffer of HTML, is the one the WebView consumes.
        final AtomicReference<InputStream> finalInputStreamAtomicReference = inputStreamAtomicReference;
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            inputStreamAtomicReference.set(new BufferedInputStream(response.body().byteStream()));
            String mimetype = null;
            // mimetype is always null at this point, so this block always runs.
            if (TextUtils.isEmpty(mimetype)) {
                mimetype = response.header("Content-Type", "");
                if (mimetype.toLowerCase().contains("charset=utf-8")) {
                    // Example: text/html; charset=UTF-8 becomes text/html; after the
                    // case-insensitive removal, then text/html after the split.
                    mimetype = mimetype.replaceAll("(?i)charset=utf-8", "");
                }
                if (mimetype.contains(";")) {
                    mimetype = mimetype.split(";")[0].trim();
                }
            }
            String data = null;
            // HTML is read whole so JsBridge.processHtml can rewrite it; a null result means the
            // original bytes are served unchanged.
            if (mimetype.equals("text/html")) {
                // Reads the body stream directly; the buffered stream set above is replaced before
                // the returned stream is read.
                byte[] bytes = IOUtils.readFully(response.body().byteStream());
                data = JsBridge.processHtml(bytes);
                if (data == null) {
                    inputStreamAtomicReference.set(new ByteArrayInputStream(bytes));
                    // This three-argument form carries no status code, reason phrase or headers
                    // from the server.
                    return new WebResourceResponse(mimetype, response.header("content-encoding", "utf-8"), new InputStream() {
                        // Only the single-byte read is overridden, so InputStream's default bulk
                        // read pulls one byte per call from the underlying stream.
                        @Override
                        public int read() throws IOException {
                            return finalInputStreamAtomicReference.get().read();
                        }
                    });
                } else {
                    // Rewritten HTML is encoded as UTF-8, while the encoding argument still comes
                    // from the content-encoding header.
                    inputStreamAtomicReference.set(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
                    return new WebResourceResponse(mimetype, response.header("content-encoding", "utf-8"),
                            response.code(),
                            TextUtils.isEmpty(response.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(response.code()) : response.message(),
                            headersToMap(response.headers()),
                            new InputStream() {
                                @Override
                                public int read() throws IOException {
                                    return finalInputStreamAtomicReference.get().read();
                                }
                            }
                    );
                }
            }
            // Non-HTML bodies stream straight through; the charset comes from the body's media
            // type, or utf-8 when it names none.
            return new WebResourceResponse(mimetype, response.body().contentType() != null && response.body().contentType().charset() != null ? response.body().contentType().charset().name() : "utf-8",
                    response.code(),
                    TextUtils.isEmpty(response.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(response.code()) : response.message(),
                    headersToMap(response.headers()),
                    new InputStream() {
                        @Override
                        public int read() throws IOException {
                            return finalInputStreamAtomicReference.get().read();
                        }
                    }
            );
        } catch (IOException e) {
            // Network or read failures give null, so the WebView loads the URL itself.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replays a WebView request with its headers as a GET through the client chosen for its host,
     * and shapes the response by a MIME type guessed from the URL's extension.
     */
    public final WebResourceResponse interceptRequest(Context context, WebResourceRequest webResourceRequest) {
        AtomicReference<InputStream> inputStreamAtomicReference = new AtomicReference<InputStream>();
        String url = webResourceRequest.getUrl().toString();
        String tempHost = webResourceRequest.getUrl().getAuthority();
        Request.Builder okhttpRequestBuilder = new Request.Builder().url(url);
        for (String key : webResourceRequest.getRequestHeaders().keySet()) {
            okhttpRequestBuilder.addHeader(key, webResourceRequest.getRequestHeaders().get(key));
        }
        Request request = okhttpRequestBuilder.get().cacheControl(
                new CacheControl.Builder()
                        .noCache().build()
        ).build();
        String fileext = MimeTypeMap.getFileExtensionFromUrl(url);
        // Example: a URL ending in style.css yields extension css; any non-empty guess other than
        // text/html streams the body untouched without checking for HTML.
        String mime = MimeTypeUtils.getMimeType(fileext,true);
        final AtomicReference<InputStream> finalInputStreamAtomicReference = inputStreamAtomicReference;
        Response response = null;
        try {
            response = clientFor(tempHost).newCall(request).execute();
            inputStreamAtomicReference.set(new BufferedInputStream(response.body().byteStream()));
            if (!TextUtils.isEmpty(mime) && !mime.equalsIgnoreCase("text/html")) {
                // When the body has a media type, the Content-Type header is used, falling back to
                // the media type's top-level type such as text; otherwise the guessed mime is
                // used.
                return new WebResourceResponse(response.body().contentType() != null ? response.header("content-type", response.body().contentType().type()) : mime,
                        response.header("content-encoding", "utf-8"),
                        response.code(),
                        TextUtils.isEmpty(response.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(response.code()) : response.message(),
                        headersToMap(response.headers()),
                        new InputStream() {
                            @Override
                            public int read() throws IOException {
                                return finalInputStreamAtomicReference.get().read();
                            }
                        }
                );
            } else {
                // Reached when the extension gave no MIME type or gave text/html; if the body has
                // no media type, contentType() is null and the exception is caught below, giving
                // null.
                String mimetype = response.header("Content-Type", response.body().contentType().type());
                if (mimetype.toLowerCase().contains("charset=utf-8")) {
                    mimetype = mimetype.replaceAll("(?i)charset=utf-8", "");
                }
                if (mimetype.contains(";")) {
                    // Every semicolon is removed, e.g. text/html; charset=utf-8 becomes text/html;
                    // and then text/html.
                    mimetype = mimetype.replaceAll(";", "").trim();
                }
                String data = null;
                if (mimetype.equals("text/html")) {
                    byte[] bytes = IOUtils.readFully(response.body().byteStream());
                    // Same HTML rewriting as in fetchWithClient: null from processHtml serves the
                    // original bytes.
                    data = JsBridge.processHtml(bytes);
                    if (data == null) {
                        inputStreamAtomicReference.set(new ByteArrayInputStream(bytes));
                        return new WebResourceResponse(mimetype, response.header("content-encoding", "utf-8"), new InputStream() {
                            @Override
                            public int read() throws IOException {
                                return finalInputStreamAtomicReference.get().read();
                            }
                        });
                    } else {
                        inputStreamAtomicReference.set(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
                        return new WebResourceResponse(mimetype, response.header("content-encoding", "utf-8"),
                                response.code(),
                                TextUtils.isEmpty(response.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(response.code()) : response.message(),
                                headersToMap(response.headers()),
                                new InputStream() {
                                    @Override
                                    public int read() throws IOException {
                                        return finalInputStreamAtomicReference.get().read();
                                    }
                                }
                        );
                    }
                }
                // Non-HTML content reached on this path is streamed with the trimmed Content-Type
                // as its MIME type.
                return new WebResourceResponse(mimetype, response.header("content-encoding", "utf-8"),
                        response.code(),
                        TextUtils.isEmpty(response.message()) ? HTTP_CODE_MESSAGE.GET_MESSAGE(response.code()) : response.message(),
                        headersToMap(response.headers()),
                        new InputStream() {
                            @Override
                            public int read() throws IOException {
                                return finalInputStreamAtomicReference.get().read();
                            }
                        }
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the OkHttp response is closed to release its connection before returning
        // null.
        if (response != null) {
            response.close();
        }
        return null;
    }

    /**
     * Opens the URL with the platform HttpURLConnection instead of OkHttp, for fallback's URLs
     * that are neither assets nor listed https hosts; an empty URL or an I/O error gives null.
     */
    public final WebResourceResponse openUrl(String url) {
        WebResourceResponse response = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            InputStream inputStream;
            URL page_url = new URL(url);
            String contentType = null;
            String content_encoding = null;
            if (page_url.getProtocol().equals("https")) {
                final HttpsURLConnection urlConnection = (HttpsURLConnection) page_url.openConnection();
                inputStream = urlConnection.getInputStream();
                contentType = urlConnection.getContentType();
                content_encoding = urlConnection.getContentEncoding();
            } else {
                final HttpURLConnection urlConnection = (HttpURLConnection) page_url.openConnection();
                inputStream = urlConnection.getInputStream();
                contentType = urlConnection.getContentType();
                content_encoding = urlConnection.getContentEncoding();
            }
            if (contentType != null) {
                if (contentType.contains(";")) {
                    // Parameters are dropped, e.g. text/css; charset=utf-8 becomes text/css;
                    // content-encoding is passed as the encoding and may be null.
                    contentType = contentType.split(";")[0].trim();
                }
            }
            response = new WebResourceResponse(contentType, content_encoding, inputStream);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Flattens OkHttp headers into the one-value-per-name Map that WebResourceResponse takes.
     */
    public final Map<String, String> headersToMap(Headers headers) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : headers.names()) {
            // Several Set-Cookie lines are joined into one value, e.g. a=1 and b=2 give a=1; b=2.
            if (key.equals("Set-Cookie")) {
                String value = "";
                for (String temp : headers.values("Set-Cookie")) {
                    if (!TextUtils.isEmpty(value)) {
                        value = value + "; ";
                    }
                    value = value + temp;
                }
                map.put(key, value);
            } else {
                // For other names headers.get keeps only the last value when a name repeats.
                String value = headers.get(key);
                map.put(key, value);
                if (TextUtils.equals("Content-Type", key)) {
                    String[] values = value.split(";");
                    String contentType = values[0];
                    String charset = null;
                    if (values.length > 1) {
                        if (values[1].startsWith("charset")) {
                            String[] temp = values[1].split("=");
                            charset = temp[1];
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Reports every hostname as verified, whatever the session.
     */
    public static class AcceptAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * Both check methods return without throwing for any chain, and no accepted issuers are
     * listed.
     */
    public static class TrustAllX509Manager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
