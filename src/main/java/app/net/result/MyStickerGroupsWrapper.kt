/*
 * Holds a list of StickerStoreGroup, empty by default, plus a lazily built list serializer shared
 * through the companion.
 */
package app.net.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class MyStickerGroupsWrapper(
    val list: List<StickerStoreGroup> = emptyList()
) {
    companion object {
        /**
         * PUBLICATION mode lets concurrent first reads each build a ListSerializer, but only one
         * result is kept.
         */
        val childSerializers = arrayOf(
            lazy(
                LazyThreadSafetyMode.PUBLICATION
            ) { ListSerializer(StickerStoreGroup.serializer()) }
        )
    }
}
