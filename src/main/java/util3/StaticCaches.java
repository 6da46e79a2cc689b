package util3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide in-memory caches. The stock code table holds one entry per security as two marker
 * characters followed by comma-separated fields: "xx" + innerCode,code,?,name,type(,...). Web pages and
 * trade screens look codes up in it. All four names refer to the same list.
 */
public final class StaticCaches {

    /** The stock code table (see class comment). */
    public static final List<String> names = new CopyOnWriteArrayList<>();
    public static final List<String> NAMES = names;
    public static final List<String> stockList = names;
    public static final List<String> stockInfoList = names;

    private StaticCaches() {
    }

    /** Replaces the stock code table. */
    public static void setStockTable(List<String> entries) {
        names.clear();
        if (entries != null) {
            names.addAll(entries);
        }
    }

    public static void clear() {
        names.clear();
    }
}
