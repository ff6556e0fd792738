/*
 * A BaseParams subclass carrying a diaryId, an integer amount and a hidden string, all of which
 * its serializer requires.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class TippingDiaryParams(
    val diaryId: String,
    val amount: Int,
    val hidden: String
) : BaseParams() {
    companion object
}
