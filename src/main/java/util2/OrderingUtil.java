package util2;

import java.util.Comparator;

public final class OrderingUtil extends OrderingBase {
    public static int compareNatural(Comparable c, Comparable c2) {
        return Comparisons.compareValues(c, c2);
    }

    public static Comparator naturalOrder() {
        return Comparisons.naturalOrder();
    }

    public static Comparator reverseOrder() {
        return Comparisons.reverseOrder();
    }
}
