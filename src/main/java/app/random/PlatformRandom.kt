/*
 * Adapts a java.util.Random, supplied by a subclass through implStorage, to kotlin.random.Random.
 * Each method reads implStorage once per call.
 */
package app.random

import kotlin.random.Random

public abstract class PlatformRandom : Random() {
    abstract val implStorage: java.util.Random

    /**
     * Keeps the top bitCount bits of one nextInt. For example, bitCount 8 gives the value shifted
     * right by 24, and bitCount 0 gives 0.
     */
    public override fun nextBits(bitCount: Int): Int =
            takeUpperBits(implStorage.nextInt(), bitCount)

    public override fun nextBoolean(): Boolean = implStorage.nextBoolean()

    /**
     * The given array is filled in place and returned.
     */
    public override fun nextBytes(array: ByteArray): ByteArray {
        implStorage.nextBytes(array)
        return array
    }

    public override fun nextDouble(): Double = implStorage.nextDouble()

    public override fun nextFloat(): Float = implStorage.nextFloat()

    public override fun nextInt(): Int = implStorage.nextInt()

    public override fun nextLong(): Long = implStorage.nextLong()

    public override fun nextInt(until: Int): Int = implStorage.nextInt(until)
}
