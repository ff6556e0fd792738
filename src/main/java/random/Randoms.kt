package random

import kotlin.random.Random

/** The app's shared source of random numbers for animations. */
object Randoms {
    @JvmField
    val generator = Generator(Random.Default)

    class Generator(private val random: Random) {
        /** A number from [from] up to, not including, [until]. */
        fun between(from: Int, until: Int): Int = random.nextInt(from, until)

        fun below(bound: Int): Int = random.nextInt(bound)

        /** Extra milliseconds so animations started together do not end together (range chosen here: 0-399). */
        fun nextJitter(): Long = random.nextLong(400L)
    }
}
