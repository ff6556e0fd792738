package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** A page of letters from the user's pal. */
@Serializable(with = PalEmailPageSerializer::class)
data class PalEmailPage(
    val records: List<PalEmail> = emptyList(),
    val pages: Int = 0,
    val current: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
) {
    /** For the serializer: bit 0 of [seen] tells that records was read. */
    constructor(seen: Int, records: List<PalEmail>?, pages: Int, current: Int, size: Int, total: Int) :
        this(if (seen and 1 != 0) records!! else emptyList(), pages, current, size, total)

    companion object {
        @Suppress("UNCHECKED_CAST")
        val childSerializers: Array<Lazy<KSerializer<List<Any?>>>> =
            arrayOf(lazy { ListSerializer(PalEmail.serializer()) as KSerializer<List<Any?>> })
    }
}
