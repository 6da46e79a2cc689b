/*
 * Plugs into Retrofit as a converter factory. Every response body is read in full as text, passed
 * through ParamEncoder.decode, and then returned as-is for a String target or parsed by Gson into
 * the declared type. Request bodies are serialised to JSON by the same Gson instance.
 */
package com.bramevan.library.network.decode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import codec.ParamEncoder;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter of the services whose answers come encoded: the body text is decoded
 * ({@link ParamEncoder#decode}) and then given as the String itself or read with Gson into the
 * declared type. Request bodies are written as JSON.
 */
public class DecodeConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private DecodeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static DecodeConverterFactory create() {
        return new DecodeConverterFactory(new Gson());
    }

    public static DecodeConverterFactory create(Gson gson) {
        // A null Gson falls back to a default instance, so the converters below never dereference
        // null.
        return new DecodeConverterFactory(gson == null ? new Gson() : gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // value.string() reads the whole body into memory. decode returns text that is
                    // not Base64 unchanged, so a plain JSON reply passes straight on to Gson.
                    String text = ParamEncoder.decode(value.string());
                    if (type == String.class) {
                        return text;
                    }
                    return gson.fromJson(text, TypeToken.get(type).getType());
                } finally {
                    // Closing in finally releases the body even when Gson throws on malformed
                    // JSON.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Every request value is written through toJson, including a String, which
                // therefore goes out as a quoted JSON string.
                return RequestBody.create(JSON, gson.toJson(value));
            }
        };
    }
}
