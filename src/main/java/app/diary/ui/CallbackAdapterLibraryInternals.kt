package app.diary.ui

// Kind 15 of CallbackAdapter: a renamed kotlinx.coroutines completion handler. No app caller builds
// this kind, and the library class it was written against is not in the tree, so this file stays
// on excluded-sources.txt.

/** Kind 15. */
internal fun callbackAdapterCompletion(receiver: Any?, p1: Any?): Any? {
    val error = p1 as Throwable?
    (receiver as Xa.h0_2).k(error)

    return Unit
}
