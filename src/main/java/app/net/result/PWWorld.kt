/*
 * Holds one world's settings, each with a default, and is serialized by PWWorldSerializer. The
 * extra constructor reads a mask in which bit i marks element i as read. A mask of 9 takes id and
 * defaultWorld from its arguments and defaults the rest. ownedWorlds is passed on whatever the
 * mask says, and a set bit paired with a null argument throws NullPointerException.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * 世界对象
 */
@Serializable(with = PWWorldSerializer::class)
data class PWWorld(
    val id: String = "",
    val name: String="",
    val worldBackgroundUrl:String="",
    val defaultWorld:String="1",
    val worldAccessPermission:WorldAccessPermission= WorldAccessPermission.PUBLIC_ALL,
    val remark:String="",       //备注信息
    val palVisitNotification:String="0",
    val ownedWorlds: List<OwnedWorld>? = null
) {
    /**
     * Returns a copy and leaves the receiver unchanged.
     */
    fun withWorldAccessPermission(worldAccessPermission: WorldAccessPermission): PWWorld =
        copy(worldAccessPermission = worldAccessPermission)

    /** For the serializer: bit i of [seen] tells that element i was read; the others take their defaults. */
    constructor(
        seen: Int, id: String?, name: String?, worldBackgroundUrl: String?, defaultWorld: String?,
        permission: WorldAccessPermission?, remark: String?, palVisitNotification: String?, ownedWorlds: List<Any>?,
    ) : this(
        if (seen and 1 != 0) id!! else "",
        if (seen and 2 != 0) name!! else "",
        if (seen and 4 != 0) worldBackgroundUrl!! else "",
        if (seen and 8 != 0) defaultWorld!! else "1",
        if (seen and 16 != 0) permission!! else WorldAccessPermission.PUBLIC_ALL,
        if (seen and 32 != 0) remark!! else "",
        if (seen and 64 != 0) palVisitNotification!! else "0",
        @Suppress("UNCHECKED_CAST") (ownedWorlds as List<OwnedWorld>?),
    )

    companion object {
        private val text: Lazy<KSerializer<*>> = lazy { String.serializer() }
        // Lazy serializers in element order, with one String serializer shared by the six text
        // slots. Index 4 is the permission and index 7 the owned-world list.
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            text, text, text, text, lazy { WorldAccessPermission.serializer() }, text, text,
            lazy { ListSerializer(OwnedWorld.serializer()) },
        )
    }
}
