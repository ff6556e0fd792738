/*
 * Author details and two flags; as a data class, equality compares all six fields.
 */
package emmo.diary.app.adapter

data class Author(
    val userId: String?,
    val avatarUrl: String?,
    val userName: String?,
    val vip: Boolean,
    val displayTime: Long,
    val showAuthorInfo: Boolean,
)
