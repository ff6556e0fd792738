/*
 * Holds one page of MessageRecord entries together with its paging counters, all mutable and
 * defaulted, with its JSON form handled by NoticeListSerializer.
 */
package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = NoticeListSerializer::class)
data class NoticeList(
    var current: Int = 0,
    var optimizeCountSql: Boolean = false,
    var pages: Int = 0,
    var records: List<MessageRecord>? = null,
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) {
    companion object {
        /**
         * A single lazy is shared by every slot below, so the list serializer is built once, on
         * the first access through any index.
         */
        private val records = lazy { ListSerializer(MessageRecord.serializer()) }

        /** For the serializer, which reads the records serializer at element index 3. */
        val childSerializers: Array<Lazy<KSerializer<List<MessageRecord>>>> = Array(7) { records }
    }
}
