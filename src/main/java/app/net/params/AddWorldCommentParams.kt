package app.net.params

import kotlinx.serialization.Serializable

/**
 * 添加评论接口参数
 */
@Serializable
data class AddWorldCommentParams(
    /**
     * 评论的用户世界id
     */
    val userWorldId: String,
    /**
     * 评论的内容
     */
    val content: String,
    /**
     * 如果是回复他人评论，要在此传入原评论id
     */
    val replyCommentId: String? = null,
    /**
     * 如果是回复他人评论，要在此传入原评论的用户id
     */
    val replyUserId: String? = null,
    /**
     * 如果是回复他人评论，要在此传入原评论的用户昵称
     */
    val replyUserName: String? = null
) : BaseParams()
