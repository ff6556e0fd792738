/*
 * Serializable BaseParams subclass holding a comment id and a like value, both as strings.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class CommentLikeOrCancelParams(
    val commentId: String,
    val like: String
) : BaseParams() {
    companion object
}
