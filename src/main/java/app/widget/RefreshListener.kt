package app.widget

/** Told when a paged view settles on another page. */
interface RefreshListener {
    fun onPageChanged(position: Int)
}
