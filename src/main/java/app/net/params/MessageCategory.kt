package app.net.params

/** The message tabs, in tab order; [code] is the `category` the message endpoints take. */
enum class MessageCategory(val code: Int) {
    SYSTEM(1),
    COMMENT(2),
    OTHER(3);

    val typeId: Int get() = code
}
