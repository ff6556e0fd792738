package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** A sticker pack of the store: what it is, its price options and its stickers. */
@Serializable(with = StickerStoreGroupSerializer::class)
data class StickerStoreGroup(
    val id: String = "",
    @JvmField val title: String = "",
    val subtitle: String = "",
    val author: String? = null,
    val remark: String? = null,
    val type: String = "",
    val coverUrl: String = "",
    val unlockOptions: List<StickerStoreUnlockOption> = emptyList(),
    val stickers: List<StickerStoreItem> = emptyList(),
    @JvmField val colorConfig: String = "",
    val sort: Int = 0,
    val isOwn: Int = 0,
) {
    /** For the serializer: bit i of [seen] tells that element i was read; the others take their defaults. */
    constructor(
        seen: Int, id: String?, title: String?, subtitle: String?, author: String?, remark: String?, type: String?,
        coverUrl: String?, unlockOptions: List<StickerStoreUnlockOption>?, stickers: List<StickerStoreItem>?,
        colorConfig: String?, sort: Int, isOwn: Int,
    ) : this(
        if (seen and 1 != 0) id!! else "",
        if (seen and 2 != 0) title!! else "",
        if (seen and 4 != 0) subtitle!! else "",
        author, remark,
        if (seen and 0x20 != 0) type!! else "",
        if (seen and 0x40 != 0) coverUrl!! else "",
        if (seen and 0x80 != 0) unlockOptions!! else emptyList(),
        if (seen and 0x100 != 0) stickers!! else emptyList(),
        if (seen and 0x200 != 0) colorConfig!! else "",
        sort, isOwn,
    )

    /** The store-detail screen's form: [desc] is the subtitle, [skin] the owned flag (1 or 0). */
    constructor(
        id: String, title: String, desc: String, author: String?, type: String, coverUrl: String,
        unlockOptions: List<StickerStoreUnlockOption>, colorConfig: String, skin: Int,
    ) : this(id, title, desc, author, null, type, coverUrl, unlockOptions, emptyList(), colorConfig, 0, skin)

    /** The remark when there is one, else the subtitle. */
    /** True once the pack is owned: its row shows the owned state instead of the buy button. */
    fun isRecent(): Boolean = isOwn == 1

    val remarkOrSubtitle: String get() = remark?.takeIf { it.isNotBlank() } ?: subtitle

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val options = lazy { ListSerializer(StickerStoreUnlockOption.serializer()) as KSerializer<List<Any?>> }
        @Suppress("UNCHECKED_CAST")
        private val items = lazy { ListSerializer(StickerStoreItem.serializer()) as KSerializer<List<Any?>> }

        /** For the serializer, which reads the list serializers at element indices 7 and 8. */
        val childSerializers: Array<Lazy<KSerializer<List<Any?>>>> = Array(9) { if (it == 8) items else options }

        /** The same pack, now owned by the user. */
        fun markOwn(group: StickerStoreGroup): StickerStoreGroup = group.copy(isOwn = 1)
    }
}
