package app.net.result

import kotlinx.serialization.Serializable

/** Unread messages per category. */
@Serializable(with = MessageUnreadCountsSerializer::class)
data class MessageUnreadCounts(val system: Int = 0, val comment: Int = 0, val other: Int = 0) {
    /** For the serializer: bit i of [seen] tells that element i was read; the others are 0. */
    constructor(seen: Int, system: Int, comment: Int, other: Int) : this(
        if (seen and 1 != 0) system else 0,
        if (seen and 2 != 0) comment else 0,
        if (seen and 4 != 0) other else 0,
    )

    /** Unread count of the given message tab. */
    fun loadStats(category: app.net.params.MessageCategory): Int = when (category) {
        app.net.params.MessageCategory.SYSTEM -> system
        app.net.params.MessageCategory.COMMENT -> comment
        app.net.params.MessageCategory.OTHER -> other
    }

    companion object {
        /** A copy keeping the counts whose bit is set in [keep] (1 system, 2 comment, 4 other); the rest become 0. */
        fun copyDefaults(counts: MessageUnreadCounts, keep: Int): MessageUnreadCounts = MessageUnreadCounts(keep, counts.system, counts.comment, counts.other)
    }
}
