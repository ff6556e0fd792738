package app.net.result

import kotlinx.serialization.Serializable

/**
 * hasMore defaults to false, so a response without it reads as the last page.
 */
@Serializable(with = DiaryPullResultSerializer::class)
data class DiaryPullResult(
    val list: String = "",

    val nextCursor:Long = 0,

    val hasMore: Boolean = false,     //是否还有下一页   为true表示数据不完整，还有下一页数据

){
    /** For the serializer: unread fields keep their defaults. */
    constructor(nextCursor: Long, seen: Int, list: String?, hasMore: Boolean) : this(list ?: "", nextCursor, hasMore)

    companion object {

    }
}
