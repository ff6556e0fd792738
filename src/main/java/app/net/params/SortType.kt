/*
 * Feed sort order, sent as "time" or "hot"; lazySerializer builds the generated serializer on
 * first use, and concurrent first calls may race.
 */
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Order of the diary feed. */
@Serializable
enum class SortType {
    @SerialName("time") TIME,
    @SerialName("hot") HOT;

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<SortType>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
