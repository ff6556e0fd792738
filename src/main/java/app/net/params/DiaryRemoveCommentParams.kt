package app.net.params

import kotlinx.serialization.Serializable

/**
 * 手帐删除评论接口参数
 */
@Serializable
data class DiaryRemoveCommentParams(
    /**
     * 服务端id
     */
    val serverId: String,
    /**
     * 评论id
     */
    val commentId: String
) : BaseParams()
