package app.net.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = MyStickerGroupsWrapperSerializer::class)
data class MyStickerGroupsWrapper(
    val list: List<MyStickerGroup> = emptyList()
) {
    companion object {
        /**
         * Index 0 serves the list element. PUBLICATION may build the serializer twice, but only
         * one instance is published.
         */
        val childSerializers = arrayOf(
            lazy(
                LazyThreadSafetyMode.PUBLICATION
            ) { ListSerializer(MyStickerGroupSerializer) }
        )
    }
}
