/*
 * Lookup that ignores its key and returns a new, empty, mutable map.
 */
package app.lookup;

import java.util.HashMap;
import java.util.Map;

public class DefaultLookup implements Lookup {
    @Override
    public Map<String, String> get(String str) {
        return new HashMap<>();
    }
}
