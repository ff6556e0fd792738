/*
 * Adapts one untyped delegate to several listener and host interfaces by casting it to whatever
 * each call needs, such as a List for iteration or a suspend function whose NetworkResult is
 * post-processed. fetchAndCachePalWorld runs the delegate and drops a world that has no id. When
 * the signed-in user owns the world, it also stores the world's skin and accessory image URLs. The
 * kind constructor chooses the delegate.
 */
package app.compat2

import app.observer.ObservableListener
import app.net.result.EMPal
import app.AppBootstrap
import app.puzzle.PuzzleListener
import app.soul.SoulPlanetsHost
import app.widget.MenuCallback
import app.widget.RefreshListener
import analytics.fetchPalInfo
import emmo.diary.app.EmmoApplication
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import java.util.Stack

open class MultiInterfaceAdapter(var delegate: Any?) : RefreshListener,PuzzleListener,ObservableListener,MenuCallback,SoulPlanetsHost {

    override fun onPageChanged(position: Int) {}

    override fun iterator3(): Iterator<*> {
        // The delegate must be a non-null List, otherwise the cast throws.
        return (delegate as List<*>).iterator()
    }

    override fun castToString(value: Any?): Any? {
        return value as String?
    }

    override fun onSelected(position: Int) {}

    // Loads the world info and remembers its loading skin and accessory for the current owner
    suspend fun fetchAndCachePalWorld(): NetworkResult<EMPal?> {
        @Suppress("UNCHECKED_CAST")
        val result = (delegate as suspend () -> Any?).invoke() as NetworkResult<*>
        return when (result) {
            is Ok -> {
                // An invalid world is still returned as Ok, but with null data.
                val world = (result.data as EMPal).takeIf { it.hasId() }
                if (world != null) {
                    val application: EmmoApplication = AppBootstrap.application
                    val userId = AppBootstrap.currentUserId()
                    // Nothing is cached unless a user is signed in and owns the world, and a
                    // missing image URL is stored as an empty string.
                    if (userId.isNotBlank() && world.userId == userId) {
                        AppBootstrap.putString("pal_world_loading_owner", userId)
                        AppBootstrap.putString("pal_world_loading_skin", world.skin.imageURL ?: "")
                        AppBootstrap.putString("pal_world_loading_accessory", world.accessories?.imageURL ?: "")
                    }
                }
                // The result is rewrapped so callers see null data instead of a world with no id,
                // while error results are copied field by field.
                Ok(world, result.msg)
            }
            is BizError -> BizError(result.code, result.message)
            is ExceptionResult -> ExceptionResult(result.code, result.error)
        }
    }

    constructor():this(
        null
    )

    /**
     * Kind 15 takes fetchPalInfo as its delegate. Any other kind gets an empty Stack, as
     * balance requires.
     */
    constructor(kind: Int) : this(when(kind){
        15-> ::fetchPalInfo
        else-> Stack<Any>()
    })

}
