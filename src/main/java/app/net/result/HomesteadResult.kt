package app.net.result

import app.content.CommentRecord
import kotlinx.serialization.Serializable

/**
 * total is an Int here, while CommentListWrapper holds it as a Long.
 */
@Serializable
data class HomesteadResult(
    val records: List<CommentRecord> = emptyList(),
    val total: Int = 0,
    val current: Int = 0,
    val size: Int = 0,
    val pages: Int = 0
)
