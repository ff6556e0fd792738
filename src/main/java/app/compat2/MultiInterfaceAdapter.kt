package app.compat2

import androidx.recyclerview.widget.RecyclerView
import app.bytes.ByteBlock
import app.holder.AppLogger
import app.observer.ObservableListener
import app.pal.PalWorldInfo
import app.prefs.AppPrefs
import app.puzzle.PuzzleListener
import app.scroll.ScrollListener
import app.soul.SoulPlanetsHost
import app.widget.MenuCallback
import app.widget.RefreshListener
import analytics.WorldFetchCoroutine
import emmo.diary.app.EmmoApplication
import emmo.diary.app.network.ApiError
import emmo.diary.app.network.ApiFailure
import emmo.diary.app.network.ApiResult
import emmo.diary.app.network.ApiSuccess
import java.util.Stack

open class MultiInterfaceAdapter(var delegate: Any?) : RefreshListener,PuzzleListener,ObservableListener,MenuCallback,SoulPlanetsHost ,ScrollListener {

    override fun onPageChanged(position: Int) {}

    override fun iterator3(): Iterator<*> {
        // The delegate must be a List. Otherwise this throws ClassCastException.
        return (delegate as List<*>).iterator()
    }

    override fun castToString(value: Any?): Any? {
        // Null passes through. A non-String value throws ClassCastException.
        return value as String?
    }

    override fun onSelected(position: Int) {}

    override fun isAtStart(): Boolean {
        // canScrollHorizontally(-1) is false only at the left edge. The delegate's view must be a
        // RecyclerView.
        return !((delegate as AppLogger).view as RecyclerView).canScrollHorizontally(-1)
    }

    override fun onIdle() {}

    override fun isAtEnd(): Boolean {
        return !((delegate as AppLogger).view as RecyclerView).canScrollHorizontally(1)
    }

    override fun onScrolled(position: Int, offset: Float) {}

    // Loads the world info and remembers its loading skin and accessory for the current owner
    suspend fun loadPalWorld(): ApiResult {
        @Suppress("UNCHECKED_CAST")
        val result = (delegate as suspend () -> Any?).invoke() as ApiResult
        return when (result) {
            is ApiSuccess -> {
                // An invalid world is still returned as ApiSuccess, but with null data.
                val world = (result.data as PalWorldInfo).takeIf { it.isValid() }
                if (world != null) {
                    val application: EmmoApplication = AppPrefs.application
                    val userId = AppPrefs.currentUserId()
                    // Prefs are written only when a user is signed in and owns this world. A
                    // missing URL is stored as an empty string.
                    if (userId.isNotBlank() && world.ownerId == userId) {
                        AppPrefs.putString("pal_world_loading_owner", userId)
                        AppPrefs.putString("pal_world_loading_skin", world.skin.url ?: "")
                        AppPrefs.putString("pal_world_loading_accessory", world.accessory?.url ?: "")
                    }
                }
                ApiSuccess(world, result.message)
            }
            is ApiFailure -> ApiFailure(result.code, result.message)
            is ApiError -> ApiError(result.error, result.message)
        }
    }

    constructor():this(
        null
    )

    /**
     * Kind 15 builds a WorldFetchCoroutine delegate. Any other kind gets an empty Stack, as
     * balance requires.
     */
    constructor(kind: Int) : this(when(kind){
        15-> WorldFetchCoroutine(1, null)
        else-> Stack<ByteBlock>()
    })

}
