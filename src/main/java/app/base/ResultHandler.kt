package app.base

/** Receives the granted and denied entries of a permission request. */
interface ResultHandler {
    fun handleSelection(args: ArrayList<Any?>, extra: ArrayList<Any?>)
}
