/*
 * Stamps each outgoing OkHttp request with device headers before passing it on, replacing any
 * headers of the same name that are already set. Text values are stripped to printable ASCII
 * first.
 */
package app.http;

import android.os.Build;

import com.bramevan.library.BaseApplication;

import java.io.IOException;

import app.util.DeviceIdUtil;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device headers to every request: device id, model, Android version and the app's
 * version code.
 */
public class DeviceInfoInterceptor implements Interceptor {

    private static String safe(String value) {
        if (value == null) {
            return "";
        }
        // header values must be printable ASCII
        StringBuilder sb = new StringBuilder();
        // Characters outside space to '~' are dropped rather than replaced, so a model name with
        // non-ASCII letters keeps only its ASCII part. OkHttp rejects header values that contain
        // such characters.
        for (char c : value.toCharArray()) {
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("deviceid", safe(DeviceIdUtil.getDeviceId()));
        builder.header("devicemodel", safe(Build.MODEL));
        builder.header("osversion", safe(Build.VERSION.RELEASE));
        // The version code is a number, so its text needs no filtering.
        builder.header("appversion", String.valueOf(DeviceIdUtil.getVersion(BaseApplication.getContext())));
        builder.header("platform", "android");
        return chain.proceed(builder.build());
    }
}
