package app.net.result

import app.content.EmjWork
import kotlinx.serialization.Serializable

/** A page of emmo works. */
@Serializable
data class EmmoList(
    val records: List<EmjWork> = emptyList(),
    val total: Int = 0,
    val pages: Int? = null,
)
