/*
 * Looks up key in repository.buffer and returns the unwrapped value; run ignores its scope and
 * just calls invoke.
 */
package app.sync2

class FetchResultCoroutine(
    private val repository: StoreViewModel,
    private val key: String?
) {
    suspend operator fun invoke(): Any? {
        val result = repository.buffer.fetchByName(key)
        return result.unwrapOrThrow()
    }

    suspend fun run(@Suppress("UNUSED_PARAMETER") scope: kotlinx.coroutines.CoroutineScope): Any? = invoke()
}
