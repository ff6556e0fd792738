/*
 * Serializable holder for one PalWorldItemList, which is null when the key is absent.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PalWorldItemListWrapper(val list: PalWorldItemList? = null,) {
    companion object {}
}
