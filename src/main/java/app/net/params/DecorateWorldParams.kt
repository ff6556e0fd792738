/*
 * Holds the request values thumbnailsUrl, worldId and list on top of BaseParams, each with a
 * default so an instance can be built with no arguments. Equality, hashing and text form use only
 * these three fields and never read anything inherited. The companion array holds the lazily built
 * list serializer that DecorateWorldParamsSerializer reads at slot 2, both when writing and when
 * reading.
 */
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
class DecorateWorldParams constructor(
    val thumbnailsUrl: String = "",
    val worldId: String? = null,
        val list: List<String> = emptyList()
) : BaseParams() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DecorateWorldParams) return false
        val other: DecorateWorldParams? = o
        if (this.list != other!!.list) return false
        if (this.thumbnailsUrl != other!!.thumbnailsUrl) return false
        if (this.worldId != other!!.worldId) return false
        return true
    }

    override fun hashCode(): Int {
        // With all defaults, the empty list hashes to 1 and "" to 0, giving 31 * 1 + 0 = 31, then
        // 31 * 31 + 0 = 961 because a null worldId adds 0.
        var result = 31 * this.list.hashCode() + thumbnailsUrl.hashCode()
        result = result * 31 + (worldId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "DecorateWorldParams(list=$list, thumbnailsUrl=$thumbnailsUrl, worldId=$worldId)"
    companion object {
        // Serializers by element index, created on first use; only "list" needs one
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null,
            null
        )
    }
}
