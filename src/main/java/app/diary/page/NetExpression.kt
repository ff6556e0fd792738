package app.diary.page

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key may be absent when decoding.
 */
@Serializable
data class NetExpression(
    var imageName: String = "",
    var sourceType: Int = 0,
    var url: String = "",
    var score: Int? = null,
    var describe: String? = null,
    var workId: String? = null,
    var authorId: String? = null,
    var downloadedAt: Long? = null,
)
