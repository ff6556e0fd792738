/*
 * A serializable pair of diaryId and userId. Unlike the BaseParams subclasses, it declares userId
 * as its own field.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class PushPalCommentDiaryParams(
    val diaryId: String,
    val userId: String
) {
    companion object
}
