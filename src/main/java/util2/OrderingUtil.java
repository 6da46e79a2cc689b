/*
 * Static wrappers over Kotlin's comparison helpers, returning raw natural and reverse Comparators.
 */
package util2;

import java.util.Comparator;

/** Natural / reverse ordering helpers (Kotlin's comparisons). */
public final class OrderingUtil {
    /**
     * Kotlin's compareValues ranks null below any non-null value and treats two nulls as equal.
     */
    public static int compareNatural(Comparable c, Comparable c2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(c, c2);
    }

    public static Comparator naturalOrder() {
        return kotlin.comparisons.ComparisonsKt.naturalOrder();
    }

    public static Comparator reverseOrder() {
        return kotlin.comparisons.ComparisonsKt.reverseOrder();
    }
}
