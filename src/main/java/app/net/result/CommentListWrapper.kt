/*
 * Serializable page of CommentRecord entries plus total, size, current and pages counters, all
 * empty or zero by default; the properties are var because CommentListWrapperSerializer assigns
 * them after building a default instance.
 */
package app.net.result

import app.content.CommentRecord
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

@kotlinx.serialization.Serializable
data class CommentListWrapper(
    var records: List<CommentRecord> = emptyList(),
    var total: Long = 0,
    var size: Int = 0,
    var current: Int = 0,
    var pages: Int = 0
) {
    /**
     * Array slots match descriptor element indices 0 to 4.
     */
    companion object {
        // Serializers of the properties, created on first use; only records needs one
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf<Lazy<KSerializer<*>>?>(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CommentRecord.serializer()) },
            null,
            null,
            null,
            null
        )
    }
}
