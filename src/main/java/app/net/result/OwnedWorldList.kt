package app.net.result

import kotlinx.serialization.Serializable

/**
 * 已解锁世界列表包装体。
 */
@Serializable(with = OwnedWorldListSerializer::class)
data class OwnedWorldList(
    val list: List<OwnedWorld> = emptyList()
) {
    /** For the serializer: an unread list stays empty. */
    constructor(seen: Int, list: List<OwnedWorld>?) : this(list ?: emptyList())
}
