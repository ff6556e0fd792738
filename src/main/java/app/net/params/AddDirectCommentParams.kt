/*
 * Serializable request body pairing an emmo id with comment text.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class AddDirectCommentParams(
    val emmoId: String,
    val content: String,
) : BaseParams() {
    companion object
}
