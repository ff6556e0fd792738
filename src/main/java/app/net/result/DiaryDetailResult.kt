/*
 * Serializable response for one diary's detail: the diary item, its author as a nested
 * DiaryDetailUser, and flags mostly kept as nullable strings. Every field has a default, so any of
 * them may be missing from input.
 */
package app.net.result

import app.diary.net2.NetDiaryItem
import kotlinx.serialization.Serializable

@Serializable
data class DiaryDetailResult(
    val diary: NetDiaryItem? = null,
    val user: DiaryDetailUser? = null,
    val isLink: String? = null,
    val isLike: String? = null, // 是否喜欢
    val liked: Boolean = false, // 用户是否已点赞
    val heLinkMe: String? = null, // 他是否关注了我
    val type: String? = null,
) {

    @Serializable
    data class DiaryDetailUser(
        var userId: String? = null,
        var userName: String? = null,
        var avatarUrl: String? = null,
        var isUserVip: String? = null,
        var isVip: String? = null,
    )
}
