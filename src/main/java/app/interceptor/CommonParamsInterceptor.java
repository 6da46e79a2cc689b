package app.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Adds the common parameters (package type, channel, version, user token...) to every request:
 * to the query of a GET, and to the form of a form-encoded POST (other bodies get them in the
 * query). A parameter the request already has is not added again.
 */
public class CommonParamsInterceptor implements Interceptor {

    private final Map<String, String> params;

    public CommonParamsInterceptor(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (params.isEmpty()) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && (body instanceof FormBody || (body != null && body.contentLength() == 0))) {
            FormBody.Builder form = new FormBody.Builder();
            StringBuilder existing = new StringBuilder("&");
            if (body instanceof FormBody) {
                FormBody fb = (FormBody) body;
                for (int i = 0; i < fb.size(); i++) {
                    form.addEncoded(fb.encodedName(i), fb.encodedValue(i));
                    existing.append(fb.name(i)).append("&");
                }
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (existing.indexOf("&" + e.getKey() + "&") < 0) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            request = request.newBuilder().post(form.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (request.url().queryParameter(e.getKey()) == null) {
                    url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }

    /** The body as text (for logging). */
    static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
