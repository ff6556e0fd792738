package app.net.params

import kotlinx.serialization.Serializable

/**
 * 删除评论接口参数
 */
@Serializable
data class RemoveCommentParams(
    /**
     * 评论id
     */
    val commentId: String
) : BaseParams()
