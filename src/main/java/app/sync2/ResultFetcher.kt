/*
 * Fetches sticker groups from the host's repository and posts their list, or posts an empty list
 * on any non-Ok result.
 */
package app.sync2

import app.net.result.MyStickerGroupsWrapper
import emmo.diary.app.network.Ok

class ResultFetcher(private val host: DiaryViewModel2) {
    suspend fun fetch() {
        when (val result = host.repository.fetchMyStickerGroups()) {
            is Ok<*> -> host.stickerGroups.postValue((result.data as MyStickerGroupsWrapper).list)
            else -> host.stickerGroups.postValue(emptyList())
        }
    }
}
