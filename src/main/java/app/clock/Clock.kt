package app.clock

/** A source of the current time in milliseconds ([WallClock]: epoch time, [ElapsedRealtimeClock]: since boot). */
interface Clock {
    fun currentMillis(): Long
}
