package app.random

/**
 * Combines two integers into double precision floating-point value.
 *
 * @param high higher 26 bits.
 * @param low lower 27 bits.
 */
fun bitsToDouble(high: Int, low: Int) =
        ((high.toLong() shl 27) + low) / (1L shl 53).toDouble()
