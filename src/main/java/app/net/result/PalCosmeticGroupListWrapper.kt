/*
 * Carries a list of PalCosmeticGroup values for its attached serializer. The secondary constructor
 * turns an unread list into an empty one.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = PalCosmeticGroupListWrapperSerializer::class)
data class PalCosmeticGroupListWrapper(val cosmeticList: List<PalCosmeticGroup> = emptyList()) {
    /** For the serializer: an unread list stays empty. */
    constructor(seen: Int, cosmeticList: List<PalCosmeticGroup>?) : this(cosmeticList ?: emptyList())

    companion object {
        // Created lazily and kept. Under contention the initializer may run more than once, but
        // only one ListSerializer is kept.
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PalCosmeticGroup.serializer()) }
        )
    }
}
