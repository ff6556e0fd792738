/*
 * Serializable parameters pairing an emmo id with unchecked current and size integers.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class TippingListParams(
    val emmoId: String,
    val current: Int,
    val size: Int,
) : BaseParams() {
    companion object
}
