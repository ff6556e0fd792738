/*
 * Serializable paging request (current, size) that carries its own version default and does not
 * extend BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class WorldCommentListParams(
    val userWorldId: String,
    val userId: String,
    val current: Int,
    val size: Int,
    val version: String = "3.2.0"
) {
    companion object
}
