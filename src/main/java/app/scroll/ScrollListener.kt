package app.scroll

/** Follows a horizontal scroller: progress, rest, and whether either edge is reached. */
interface ScrollListener {
    fun onScrolled(position: Int, offset: Float)
    fun onIdle()
    fun isAtStart(): Boolean
    fun isAtEnd(): Boolean
}
