package app.sync2

class AwaitLoadJob(
    private val state: CalendarViewModel3,
) {
    /**
     * Suspends until the pal settings load and returns the result untyped.
     */
    suspend fun run(): Any? = state.cache.fetchSettings()
}
