package emmo.diary.app.adapter

/**
 * Comment part of a Header: which label to use, whether it shows, and the comment count.
 */
data class CommentsState(
    val hasServerId: Boolean,
    val hasText: Boolean,
    val count: Int,
)
