/*
 * Carries message counts and unread breakdowns. Every field has a default, so any field may be
 * missing from input.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class MessageCountResult(
    val count: Int? = null,
    val unreadTotal: Int? = null,
    val unreadCategories: List<MessageCategoryCount> = emptyList(),
    val unreadCounts: MessageUnreadCounts? = null
) {
    companion object
}
