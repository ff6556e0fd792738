package app.net.params

import kotlinx.serialization.Serializable

/**
 * @param [source] 消息来源
 * @param [noticeId] 消息Id
 * @param [category] 分类
 */
@Serializable
public data class MessageActionParams(
    public val source: String,
    public val noticeId: String,
    public val category: Int
) {

    /**
     * This is not a BaseParams subclass, so it has no version or userId.
     */
    public companion object
}
