/*
 * Serializable request body, built on BaseParams, that carries a diary's server id and the comment
 * text to post on it.
 */
package app.net.params

import kotlinx.serialization.Serializable

/**
     * 分享给直接留言日记
     * serverId 日记ServerId
     * content  评论内容
 */
@Serializable
data class DiaryAddDirectCommentParams(val serverId: String,
                                       val content: String) : BaseParams() {
    companion object
}
