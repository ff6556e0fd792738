package app.net.result

import kotlinx.serialization.Serializable

/**
 * 世界对象
 */
@Serializable
internal data class PWWorld(
    val id: String = "",
    val name: String="",
    val worldBackgroundUrl:String="",
    val defaultWorld:String="1",
    val worldAccessPermission:WorldAccessPermission= WorldAccessPermission.PUBLIC_ALL,
    val remark:String="",       //备注信息
    val palVisitNotification:String="0",
    val ownedWorlds: List<NoticeListDo>? = null
) {
    /**
     * This returns a modified copy. The original instance keeps its permission, since all
     * properties are val.
     */
    fun withWorldAccessPermission(worldAccessPermission: WorldAccessPermission): PWWorld =
        copy(worldAccessPermission = worldAccessPermission)
}
