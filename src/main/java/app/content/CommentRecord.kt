/*
 * Holds one comment with its author, reply target and like data as mutable JVM fields;
 * CommentRecordSerializer reads and writes it, and treats the no-arg constructor's values as the
 * defaults it leaves out.
 */
package app.content

import kotlinx.serialization.Serializable

@Serializable(with = CommentRecordSerializer::class)
data class CommentRecord(
    @JvmField var avatarUrl: String,
    @JvmField var commentId: String,
    @JvmField var content: String,
    @JvmField var createTime: Long,
    @JvmField var emmoId: String,
    @JvmField var gmtCreate: String,
    @JvmField var isLike: String,
    @JvmField var likes: Int,
    @JvmField var replyCommentId: String,
    @JvmField var replyUserId: String,
    @JvmField var replyUserName: String,
    @JvmField var userId: String?,
    @JvmField var userName: String,
    @JvmField var location: String,
    @JvmField var isVip: String
) {

    constructor() : this("", "", "", 0, "", "", "", 0, "", "", "", null, "", "", "0")

    /**
     * False when userId is null or blank, or when commentId is blank.
     */
    val isValid: Boolean
        get() = !userId.isNullOrBlank() && !commentId.isBlank()

}
