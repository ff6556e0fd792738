package app.net.result

import kotlinx.serialization.Serializable

/** Unread messages of one category. */
@Serializable
data class MessageCategoryCount(val category: Int = 0, val count: Int = 0)
