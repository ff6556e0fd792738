package image

import kotlinx.coroutines.Deferred

/** A pending content load that a view waits on before it is drawn into a bitmap. */
fun interface ContentSource {
    fun deferred(): Deferred<*>
}
