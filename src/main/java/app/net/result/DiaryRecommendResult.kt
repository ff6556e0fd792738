/*
 * Turns one page of recommended feed entries into display items. toDiaryItems walks list in order,
 * keeps ad entries as placeholders and diary entries as completed DiaryContent, and drops
 * everything else. The cursor and hasMore fields travel with the page and are not read here.
 */
package app.net.result

import app.content.DiaryContent
import app.content.EmjWork
import app.content.EmmoContent
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

@Serializable
data class DiaryRecommendResult(
    val list: List<DiaryDetailResult> = emptyList(),
    val nextCursor: JsonElement? = null,
    val hasMore: Boolean? = null,
) {

    // Ads become placeholder entries; diaries are deduplicated by id and completed from the item's user data
    fun toDiaryItems(): ArrayList<Any> {
        // Holds the server ids seen so far. The set is local to one call, so duplicates are
        // removed only within this page, not across pages.
        val diaryIds = mutableSetOf<String?>()

        return ArrayList(list.mapNotNull { item ->
            when {
                item.type.equals("AD", ignoreCase = true) -> {
                    EmmoContent(EmjWork())
                }
                // A missing type is treated as a diary.
                item.type == null || item.type.equals("DIARY", ignoreCase = true) -> {
                    item.diary?.let {
                        // The first entry with a given serverId wins, because add returns false
                        // for a repeat: a second entry with id 7 gives null and is dropped. A null
                        // or blank id is dropped before it reaches the set.
                        val d = if (it.serverId.isNullOrBlank() || !diaryIds.add(it.serverId)) {
                            null
                        } else {
                            val userId = if (it.userId.isNullOrBlank()) item.user?.userId else it.userId
                            val userName = it.userName.takeUnless { it.isNullOrEmpty() } ?: item.user?.userName
                            val avatarUrl = it.avatarUrl.takeUnless { it.isNullOrEmpty() } ?: item.user?.avatarUrl
                            val isVip = item.user?.isVip.takeUnless { it.isNullOrEmpty() } ?: item.user?.isUserVip.takeUnless { it.isNullOrEmpty() } ?: it.isVip
                            // Like state prefers the diary's own flag, while the two link flags
                            // below prefer the item's. liked is true if any one of its three
                            // sources says so.
                            val likeFlag = it.isLike ?: item.isLike
                            val liked = it.liked || item.liked || item.isLike == "1"
                            val isLink = item.isLink ?: it.isLink
                            val heLinkMe = item.heLinkMe ?: it.heLinkMe

                            it.copy(userId = userId, isLike = likeFlag, liked = liked, isVip = isVip, avatarUrl = avatarUrl, userName = userName, isLink = isLink, heLinkMe = heLinkMe)
                        }
                        d?.let { DiaryContent(it) }
                    }
                }
                else -> {
                    // Entries of any other type produce no item.
                    null
                }
            }
        })
    }

    companion object {
        /** Element serializers by index, built on first use, for DiaryRecommendResultSerializer. */
        val childSerializers = arrayOf(lazy { ListSerializer(DiaryDetailResult.serializer()) })
    }
}
