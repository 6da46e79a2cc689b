/*
 * Lazily builds one Gson with pretty printing and Gson's DateTypeAdapter for Date fields, then
 * returns it on every later call.
 */
package app.request2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class GsonProvider {

    private static Gson gson;

    public static Gson getGson() {
        // Pretty printing only changes output; parsing accepts compact and indented JSON alike.
        if(gson == null) {
            gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
        }
        return gson;
    }

    /** The shared Gson (same as getGson). */
    public static Gson getInstance() {
        return getGson();
    }

}
