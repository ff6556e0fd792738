/*
 * Mutable data holder for one comment; strings default to empty, createTime to 0.
 */
package emmo.diary.app.model

data class Comment(
        var commentId: String? = "",
        var emmoId: String? = "",
        var replyCommentId: String? = "",
        var userId: String? = "",
        var userName: String?="",
        var avatarUrl: String?="",
        var content: String?="",
        var replyUserName: String?="",
        var replyUserId: String?="",
        var gmtCreate: String?="",
        var gmtModified: String?="",
        var createTime: Long = 0
) {
    /**
     * Appends the thumbnail rule with & when avatarUrl already has a query (contains ?), otherwise
     * starts one with ?; a null avatarUrl yields "null?imageMogr2/thumbnail/!30p".
     */
    fun avatarUrl30p(): String =
            if (avatarUrl?.contains("?") == true) {
                "$avatarUrl&imageMogr2/thumbnail/!30p"
            } else {
                "$avatarUrl?imageMogr2/thumbnail/!30p"
            }
}
