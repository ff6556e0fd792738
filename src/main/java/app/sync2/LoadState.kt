package app.sync2

/** State of a load shown by a LoadStateView: loading, empty, an error or content. */
abstract class LoadState

/** Loading is under way. */
object EmptyItem : LoadState()

/** The load finished with nothing to show. */
object EmptyLoadState : LoadState()

/** The load failed; [message] is null when there is nothing to tell. */
data class ErrorLoadState(val message: String?) : LoadState()

/** Nothing has been loaded yet. */
object IdleLoadState : LoadState()

/** The load finished with content to show. */
object ReadyState : LoadState()
