package app.observer

/** Gives the observed items one by one. */
interface ObservableListener {
    fun iterator3(): Iterator<*>
}
