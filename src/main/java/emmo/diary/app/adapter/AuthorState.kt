package emmo.diary.app.adapter

/**
 * Author part of a Header: who wrote the diary and when, and whether the author row is shown.
 */
data class AuthorState(
    val userId: String?,
    val avatarUrl: String?,
    val userName: String?,
    val hasServerId: Boolean,
    val count: Long,
    val showAuthorInfo: Boolean,
)
