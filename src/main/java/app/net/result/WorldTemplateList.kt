package app.net.result

import kotlinx.serialization.Serializable

/**
 * A missing "list" key decodes to an empty list rather than null.
 */
@Serializable
data class WorldTemplateList(
    val list: List<WorldTemplateEntry> = emptyList()
)
