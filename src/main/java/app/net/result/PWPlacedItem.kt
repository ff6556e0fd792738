package app.net.result

import kotlinx.serialization.Serializable

/** One item of a pal world: the catalogue [item] and where and how it is placed. */
@Serializable(with = PWPlacedItemSerializer::class)
data class PWPlacedItem(
    val id: String = "",
    val item: PalWorldItem = PalWorldItem(),
    val isPlacedInWorld: Boolean = false,
    val positionX: Double = 0.0,
    val positionY: Double = 0.0,
    val flipX: Boolean = false,
    val isLocked: Boolean = false,
    val isHidden: Boolean = false,
    @JvmField val createTime: Long? = null,
    val placedAt: Long? = null,
    val zIndex: Int = 0,
    val transform: PWTransformDTO = PWTransformDTO(),
)
