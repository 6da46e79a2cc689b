package app.random

/**
 * Ranges are half-open [from, until), so equal bounds count as empty.
 */
fun rangeErrorMessage(from: Any, until: Any): String =
        "Random range is empty: [$from, $until)."

/**
 * An empty range, such as from 5 until 5, throws IllegalArgumentException with this message.
 */
inline fun checkRangeDouble(from: Double, until: Double) {
    require(until > from) { rangeErrorMessage(from, until) }
}

inline fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { rangeErrorMessage(from, until) }
}

inline fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { rangeErrorMessage(from, until) }
}

/**
 * Returns the floor of the base-2 logarithm of [value].
 */
fun floorLog2(value: Int): Int {
    // For example, 8 has 28 leading zeros, giving 3, and 0 gives -1.
    return 31 - value.countLeadingZeroBits()
}

/**
 * Take [bitCount] higher bits from the given [value].
 */
fun takeUpperBits(value: Int, bitCount: Int): Int {
    // mod 32 not needed since shr operator takes only 5 lowest bits of the shift argument
    return (value ushr (32 - bitCount)) and (-bitCount shr 31)
}
