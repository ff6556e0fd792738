/*
 * Holds a world item's catalog data, with a default for every field so an item can be built from
 * nothing, and turns its action string into a PhotoType. Encoding goes through
 * PalWorldItemSerializer, which takes the unlock-list serializer from the companion's array.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = PalWorldItemSerializer::class)
data class PalWorldItem(
    val id: String = "" ,
    val cateType: PWItemCategory = PWItemCategory(),
    val name: String = "",
    val imageUrl: String? = null,
    val assetsUrl: String? = null,
    val routeUrl: String? = null,
    val width: Double = 60.0,
    val height: Double = 60.0,
    val unlockoptionJSON: String? = null,
    val unlockOptions: List<PWPlacedUnlock> = listOf(),
    val actionType: String? = null,
    val tag: String? = null,
) {
    /**
     * "text" maps to TEXT and "url" to URL; null or any other string gives NORMAL.
     */
    val actionTypeValue: PhotoType
        get() {
            return when (this.actionType) {
                "text" -> PhotoType.TEXT
                "url" -> PhotoType.URL
                else -> PhotoType.NORMAL
            }
        }

    companion object {
        /**
         * All ten slots share this one Lazy, so the list serializer is built once, on first access
         * through any index.
         */
        private val unlocks = lazy { ListSerializer(PWPlacedUnlock.serializer()) }

        /** For the serializer, which reads the unlockOptions serializer at element index 9. */
        val childSerializers: Array<Lazy<KSerializer<List<PWPlacedUnlock>>>> = Array(10) { unlocks }
    }
}
