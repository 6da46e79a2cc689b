/*
 * Converts a JSON string into a value of a target type chosen at construction, either a Class or a
 * reflective Type. When neither is given, it falls back to the subclass's generic argument. parse
 * dispatches on the kind of Type: plain classes get String, JSONObject and JSONArray shortcuts
 * before Gson, parameterized types special-case ResultBean<Void>, and anything else goes straight
 * to Gson. Every branch returns null for empty input.
 */
package app.request2;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.talrevel.stock.fund.remote.SimpleApiResult;
import com.teldavan.library.data.model.ResultBean;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser<T> {

    private Type type;
    private Class<T> classType;

    public ResponseParser(Type type) {
        this.type = type;
    }

    public ResponseParser(Class<T> classType) {
        this.classType = classType;
    }

    private T parseClass(String json, Class<?> classType) throws Exception {
        if(classType == null) {
            return null;
        }
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        // These three targets skip Gson. For example, classType JSONArray with "[1,2]" yields a
        // two-element JSONArray, and String returns the input unchanged.
        if(classType == String.class) {
            return (T) json;
        } else if(classType == JSONObject.class) {
            return (T) new JSONObject(json);
        } else if(classType == JSONArray.class) {
            return (T) new JSONArray(json);
        }
        JsonReader reader = new JsonReader(new StringReader(json));
        return GsonHelper.fromReader(reader, classType);
    }

    private T parseParameterized(String json, ParameterizedType type) throws Exception {
        if(type == null) {
            return null;
        }
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(json));
        Type rawType = type.getRawType();
        // Only the first type argument is inspected; for ResultBean<List<Foo>> it is List<Foo>,
        // which takes the ordinary Gson path.
        Type typeArgument = type.getActualTypeArguments()[0];

        if(rawType == ResultBean.class) {
            // A ResultBean<Void> body is read as SimpleApiResult and returned through
            // toLzyResponse instead of a Gson-built ResultBean.
            if(typeArgument == Void.class) {
                SimpleApiResult simpleApiResult = GsonHelper.fromReader(reader, SimpleApiResult.class);
                return (T) simpleApiResult.toLzyResponse();
            } else {
                return GsonHelper.fromReader(reader, type);
            }
        } else {
            return GsonHelper.fromReader(reader, type);
        }
    }

    private T parseGeneric(String json, Type type) throws Exception {
        if(type == null) {
            return null;
        }
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(json));
        return GsonHelper.fromReader(reader, type);
    }

    public T parse(String json) throws Throwable {
        if(type == null) {
            if(classType != null) {
                return parseClass(json, classType);
            }
            // Same fallback as ApiStringCallback: the first generic argument of an anonymous
            // subclass is resolved once and kept in type for later calls.
            Type superClass = getClass().getGenericSuperclass();
            type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
        if(type instanceof ParameterizedType) {
            return parseParameterized(json,(ParameterizedType) type);
        } else if(type instanceof Class) {
            return parseClass(json, (Class<?>) type);
        } else {
            return parseGeneric(json,type);
        }
    }
}
