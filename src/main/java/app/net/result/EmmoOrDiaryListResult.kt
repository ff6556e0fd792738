package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** A page of emmo works and diaries (liked, linked or by a user). */
@Serializable(with = EmmoOrDiaryListResultSerializer::class)
data class EmmoOrDiaryListResult(val emmoList: EmmoOrDiaryList = EmmoOrDiaryList()) {
    /** For the serializer: bit 0 of [seen] tells that emmoList was read. */
    constructor(seen: Int, emmoList: EmmoOrDiaryList?) : this(if (seen and 1 != 0) emmoList!! else EmmoOrDiaryList())

    @Serializable(with = EmmoOrDiaryListSerializer::class)
    data class EmmoOrDiaryList(
        val records: List<EmmoOrDiaryRecord> = emptyList(),
        val total: Int = 0,
        val pages: Int? = null,
    ) {
        /** The name the list screens read [records] under. */
        val items: List<EmmoOrDiaryRecord> get() = records

        companion object {
            val childSerializers: Array<Lazy<KSerializer<List<EmmoOrDiaryRecord>>>> =
                arrayOf(lazy { ListSerializer(EmmoOrDiaryRecordSerializer) })
        }
    }
}
