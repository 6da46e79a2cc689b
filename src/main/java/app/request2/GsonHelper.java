/*
 * Reads a value of any reflective Type from a JsonReader using the shared Gson from GsonProvider.
 * Every Gson read made by ResponseParser therefore uses the Date adapter configured there.
 */
package app.request2;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonHelper {

    private static Gson getGson() {
        return GsonProvider.getGson();
    }

    public static <T> T fromReader(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, typeOfT);
    }

}
