package app.net.result

import kotlinx.serialization.Serializable

/**
 * records stays null, not empty, when the response omits it.
 */
@Serializable
data class NoticeList(
    var current: Int = 0,
    var optimizeCountSql: Boolean = false,
    var pages: Int = 0,
    var records: List<MessageRecord>? = null,
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
)
