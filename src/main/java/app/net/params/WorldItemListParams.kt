/*
 * Serializable list request where, if no arguments are given, cateType stays null, current is 1
 * and size is 20.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class WorldItemListParams(
    val cateType: String? = null,
    val current: Int = 1,
    val size: Int = 20,
) : BaseParams() {
    companion object
}
