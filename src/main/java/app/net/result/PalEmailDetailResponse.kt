package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PalEmailDetailResponse(
    val item: PalEmail = PalEmail()
)
