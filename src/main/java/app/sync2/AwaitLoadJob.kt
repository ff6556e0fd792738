package app.sync2

class AwaitLoadJob(
    private val state: LoaderViewModel,
) {
    /**
     * Suspends until the loader finishes and returns its value untyped.
     */
    suspend fun run(): Any? = state.loader.await()
}
