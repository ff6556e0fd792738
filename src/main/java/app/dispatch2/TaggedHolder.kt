package app.dispatch2

/** A set of pending items plus a flag; the tag tells the holders apart (8: ads in progress). */
class TaggedHolder(val tag: Int) {
    val value = LinkedHashSet<Any>()
    var flag = false
}
