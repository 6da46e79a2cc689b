/*
 * Helpers for a response cache. A cache key is built from the request URL plus any POST form
 * fields, hashed and then encoded by CacheHelper. A cached body string is turned back into a typed
 * object with the converter factories registered on the Retrofit instance.
 */
package app.network2;

import android.util.Log;

import com.bramevan.library.BaseApplication;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.cache.CacheHelper;

public final class CacheCall {

    public static String buildCacheKey(Request request) {
        String url = request.url().url().toString();
        // Empty for any non-POST or non-form request, so such keys depend only on the URL.
        String params = encodeFormBody(request);
        return CacheHelper.getInstance(BaseApplication.getContext()).encode(CacheHelper.hash(url + params));
    }

    public static String encodeFormBody(Request request) {
        if (!"POST".equals(request.method()))
            return "";
        StringBuilder sb = new StringBuilder();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            if (body == null) {
                return "";
            }
            // Joins the encoded pairs with commas, for example fields a=1 and b=2 become
            // "a=1,b=2"; field order therefore changes the key.
            for (int i = 0; i < body.size(); i++) {
                sb.append(body.encodedName(i));
                sb.append("=").append(body.encodedValue(i)).append(",");
            }
            // drop the trailing comma
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            String encode = sb.toString();
            sb.delete(0, sb.length());
            return encode;
        } else {
            return "";
        }
    }

    public static <T> T convertCachedBody(Retrofit retrofit, Type type, Annotation[] annotations, String cachedBody) {
        // Factories are tried in registration order, and the first converter that parses the body
        // wins. An IOException or NullPointerException is logged and the next factory is tried.
        for (Converter.Factory converterFactory : retrofit.converterFactories()) {
            if (converterFactory != null) {
                Converter<ResponseBody, ?> responseConverter = converterFactory.responseBodyConverter(type, annotations, retrofit);
                if (responseConverter != null) {
                    try {
                        // The body is created with no media type.
                        ResponseBody body = ResponseBody.create(null, cachedBody);
                        return (T) responseConverter.convert(body);
                    } catch (IOException | NullPointerException e) {
                        Log.e("CacheCall", "", e);
                    }
                }
            }
        }

        // Reached when no factory offers a converter or every conversion failed, so callers must
        // handle null.
        return null;
    }
}
