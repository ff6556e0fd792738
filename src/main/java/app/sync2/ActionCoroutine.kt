/*
 * Suspending callable that returns whatever the owner's source function yields.
 */
package app.sync2

class ActionCoroutine(private val owner: LoadOnceViewModel) {
    suspend operator fun invoke(): Any? {
        return owner.source()
    }
}
