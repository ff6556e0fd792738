package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = PalEmailDetailResponseSerializer::class)
data class PalEmailDetailResponse(
    val item: PalEmail = PalEmail()
) {
    /** For the serializer: an unread item stays empty. */
    constructor(seen: Int, item: PalEmail?) : this(item ?: PalEmail())
}
