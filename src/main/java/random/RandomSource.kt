package random

import java.io.Serializable

import platform.Platform

/**
 * Represents a source of pseudo-random numbers.
 */
public abstract class RandomSource {

    /**
     * Gets the next pseudo-random [Int] number based on [numberOfBits].
     */
    public abstract fun nextBits(numberOfBits: Int): Int

    /**
     * Gets the next random 32 bits.
     */
    public abstract fun nextRaw(): Int

    /**
     * Gets the next pseudo-random [Int] number bounded by the [bound].
     */
    public abstract fun nextIntBounded(bound: Int): Int

    /**
     * Gets the next pseudo-random [Int] number from 0 until the [until].
     *
     * @throws IllegalArgumentException if [until] is not positive
     */
    public open fun nextIntUntil(until: Int): Int {
        val from = 0
        if (until > from) {
            val n = until - from
            // Only reached when until - from overflows; with from fixed at 0 this branch never
            // runs.
            if (n <= 0 && n != Int.MIN_VALUE) {
                var rnd: Int
                do {
                    rnd = nextRaw()
                } while (!(rnd >= from && rnd < until))
                return rnd
            }
            val result: Int
            // Power-of-two check: for n = 8, -n and n is 8, so the low three bits serve directly.
            if ((-n and n) == n) {
                // n is a power of two
                result = nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                var bits: Int
                var value: Int
                do {
                    // Drops the sign bit so bits is in [0, 2^31).
                    bits = nextRaw() ushr 1
                    value = bits % n
                } while (bits - value + (n - 1) < 0)
                result = value
            }
            return from + result
        }
        // Reached for until of zero or below, e.g. until = 0 gives "[0, 0)".
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }

    /**
     * Stores the implementations of [RandomSource].
     */
    public companion object {
        @JvmField
        public val defaultRandom: DefaultRandom = DefaultRandom()

        @JvmField
        public val implementation: RandomSource = Platform.current.createRandom()
    }

    /**
     * Implementation of [RandomSource] that delegates to [implementation].
     */
    public class DefaultRandom : RandomSource(), Serializable {

        override fun nextBits(numberOfBits: Int): Int = implementation.nextBits(numberOfBits)

        override fun nextRaw(): Int = implementation.nextRaw()

        override fun nextIntBounded(bound: Int): Int = implementation.nextIntBounded(bound)

        /**
         * Delegated too, so the platform implementation can override the base rejection sampling.
         */
        override fun nextIntUntil(until: Int): Int = implementation.nextIntUntil(until)
    }
}
