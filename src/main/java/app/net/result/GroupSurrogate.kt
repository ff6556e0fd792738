package app.net.result

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so an empty object decodes to a blank title and no items.
 */
@Serializable
data class GroupSurrogate(
    val title: String = "",
    val items: List<String> = emptyList(),
){

}
