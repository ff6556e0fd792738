/*
 * Serializable record of a pal in which every field has a default, so input missing any key still
 * decodes. createTime and lastActiveTime default to the clock reading taken when each instance is
 * constructed.
 */
package app.net.result

import app.content.User
import kotlinx.serialization.Serializable

@Serializable
data class EMPal(
    val id: String = "",
    @JvmField val userId: String = "",
    val name: String = "pal",
    val userAppellation: String = "",
    val createTime: Long = System.currentTimeMillis(),
    val lastActiveTime: Long = System.currentTimeMillis(),
    val friendType: String = "platonicFriend",
    val mbti: String = "ENFP",
    val chatMode: String = "realityMode",
    val level: Int = 0,
    val exp: Int = 0,
    val streakDays: Int = 0,
    val skin: PalCosmetic = PalCosmetic(),
    val accessories: PalCosmetic? = null,
    val aiPrompt: String = "",
    val userInfo: User? = null,
    val visitTime: String = "",
    val palCommentDiary: String = "0",
    val hasUnreadPalEmail: Int = 0
) {
    /**
     * True only for a non-empty id, so the default empty id gives false.
     */
    fun hasId() = id.length > 0
}
