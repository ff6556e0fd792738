package app.util

/** An insertion-ordered set of items; the tag tells the holders apart (17: started activities). */
class ActivityStack(val tag: Int) {
    val items = LinkedHashSet<Any>()
}
