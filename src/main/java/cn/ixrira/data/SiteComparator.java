package cn.ixrira.data;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the rows of the trade site speed test by measured time ("time_val", in ms), fastest
 * first; rows without a number go last.
 */
public class SiteComparator implements Comparator<Map<String, Object>> {

    @Override
    public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
        return Long.compare(timeOf(lhs), timeOf(rhs));
    }

    private static long timeOf(Map<String, Object> item) {
        Object value = item.get("time_val");
        if (value == null) {
            return Long.MAX_VALUE;
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
