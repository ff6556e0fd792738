/*
 * Declares a callback resumed through resumeWith, carrying a standard CoroutineContext.
 */
package coroutine.context

interface Continuation<in T> {
    val context: kotlin.coroutines.CoroutineContext

    fun resumeWith(result: Any?)
}
