package app.net.result

import app.content.EmjWork
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** The emmo works of a ranking, best first. */
@Serializable(with = EmmoRankListResultSerializer::class)
data class EmmoRankListResult(val emmoList: List<EmjWork> = emptyList()) {
    /** For the serializer: bit 0 of [seen] tells that emmoList was read. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, emmoList: List<Any>?) : this(if (seen and 1 != 0) emmoList as List<EmjWork> else emptyList())

    companion object {
        @Suppress("UNCHECKED_CAST")
        val childSerializers: Array<Lazy<KSerializer<List<Any>>>> =
            arrayOf(lazy { ListSerializer(EmjWork.serializer()) as KSerializer<List<Any>> })
    }
}
