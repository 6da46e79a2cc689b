package com.talrevel.stock.data.manager;

/**
 * Compares dotted version names ("3.10.2" is newer than "3.9"; missing parts count as 0,
 * non-numeric characters in a part are ignored).
 */
public class VersionComparer {

    /** True when remote is a higher version than local. */
    public static boolean isNewer(String local, String remote) {
        return compare(remote, local) > 0;
    }

    public static boolean hasNewVersion(String local, String remote) {
        return isNewer(local, remote);
    }

    /** Negative, zero or positive as a is lower, equal or higher than b. */
    public static int compare(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? part(pa[i]) : 0;
            long vb = i < pb.length ? part(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long part(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
