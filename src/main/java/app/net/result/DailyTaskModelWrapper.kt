package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** The daily tasks (or check-in days) of the user. */
@Serializable(with = DailyTaskModelWrapperSerializer::class)
data class DailyTaskModelWrapper(val list: List<DailyTaskModel> = emptyList()) {
    /** For the serializer: bit 0 of [seen] tells that list was read. */
    constructor(seen: Int, list: List<DailyTaskModel>?) : this(if (seen and 1 != 0) list!! else emptyList())

    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { ListSerializer(DailyTaskModel.serializer()) })
    }
}
