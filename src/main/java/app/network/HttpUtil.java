package app.network;

import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain (unsigned, not SM-encrypted) HTTP calls of HttpRequestDispatcher: GET / POST / DELETE with
 * the common device headers, tagged with the request id. A non-success status is an IOException;
 * otherwise the whole body is returned.
 */
public final class HttpUtil {

    private static OkHttpClient client;

    private HttpUtil() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private static Request.Builder builder(String url, int requestId) {
        return new Request.Builder()
                .url(url)
                .tag(requestId)
                .addHeader("packtype", "" + DeviceInfo.appStatus)
                .addHeader("s", nn(DeviceInfo.channel))
                .addHeader("version", nn(DeviceInfo.versionName))
                .addHeader("userToken", nn(UserManager.getUserToken()));
    }

    private static byte[] execute(Request request) throws IOException {
        Response response = client().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            return response.body() == null ? new byte[0] : response.body().bytes();
        } finally {
            response.close();
        }
    }

    public static byte[] get(String url, int requestId) throws IOException {
        return execute(builder(url, requestId).get().build());
    }

    public static byte[] post(String url, RequestBody body, int requestId) throws IOException {
        return execute(builder(url, requestId).post(body).build());
    }

    public static byte[] delete(String url, RequestBody body, int requestId) throws IOException {
        return execute(builder(url, requestId).delete(body).build());
    }
}
