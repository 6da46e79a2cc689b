package com.fenvalor.xlibkit.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson parsing with one extra type adapter (a serializer, deserializer, TypeAdapter or
 * InstanceCreator for adapterType), e.g. to read polymorphic list entries.
 */
public class GsonUtil {

    /** Null when json is null or cannot be parsed. */
    public static <T> T fromJson(String json, Class<T> cls, Type adapterType, Object typeAdapter) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(adapterType, typeAdapter).create();
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
