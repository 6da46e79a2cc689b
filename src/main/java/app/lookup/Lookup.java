/*
 * Maps a string key to a map of string pairs.
 */
package app.lookup;

import java.util.Map;

public interface Lookup {
    Map<String, String> get(String str);
}
