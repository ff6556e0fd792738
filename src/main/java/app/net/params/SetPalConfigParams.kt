/*
 * Serializable request holding a list of PalConfigAnswer items, an Int palCommentDiary and a
 * userAppellation. Its companion keeps an array of element serializers that
 * SetPalConfigParamsSerializer reads by index.
 */
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class SetPalConfigParams(
    val answers: List<PalConfigAnswer>,
    val palCommentDiary: Int,
    val userAppellation: String
) : BaseParams() {
    companion object {
        // Per-element serializers; only "answers" needs its own, created on first use
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<Any>>?> = (arrayOf<Lazy<KSerializer<*>>?>(null,
        null, lazy(LazyThreadSafetyMode.PUBLICATION) {
            // PUBLICATION mode lets concurrent first reads each build a list serializer, but
            // afterwards they all use one stored instance.
            ListSerializer(PalConfigAnswer.serializer()) },
        null,
        null
    ) as Array<Lazy<KSerializer<Any>>?>)
    }
}
