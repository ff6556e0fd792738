package app.sync2

/**
 * Paging state of a server feed: the request [params] (carrying the next page's cursor), whether
 * more pages remain ([dirty]) and the request in flight ([pending]), which a newer one replaces.
 */
class RecordFile<T : Any> {
    lateinit var params: T
    var dirty = false
    var pending: TaggedHolder<T>? = null
}

/** One feed request: the [data] it sends, and whether it starts the list over ([fullReload]) or adds a page. */
class TaggedHolder<T>(val data: T, val fullReload: Boolean)
