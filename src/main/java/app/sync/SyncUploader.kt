/*
 * Pushes one request per distinct trimmed uuid among the upload items that SyncFilter kind 0
 * accepts, each sent with the given uid. Before each send it checks for cancellation, checks
 * canSync, and checks that the current uid still matches. A BizError or ExceptionResult calls
 * onFailure and the loop goes on.
 */
package app.sync

import app.AppBootstrap
import app.net.params.PushPalCommentDiaryParams
import app.net.result.DiarySyncUploadItem
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class SyncUploader(
    callback: () -> Unit,
    private val canSync: () -> Boolean,
    private val sender: suspend (PushPalCommentDiaryParams) -> NetworkResult<*>,
    private val onFailure: () -> Unit,
) {
    suspend fun uploadAll(allowedTags: Set<String>, items: List<DiarySyncUploadItem>, uid: String) {
        // A blank uid returns before any filtering or network call.
        if (uid.isBlank()) return
        val tagFilter = SyncFilter(0, allowedTags)
        items.asSequence()
            .filter { tagFilter(it) as Boolean }
            .map { it.uuid.trim() }
            .distinct()
            .forEach { tag ->
                currentCoroutineContext().ensureActive()
                // This return leaves uploadAll from the inline forEach, so the remaining tags are
                // not sent.
                if (!canSync() || AppBootstrap.getCurrentUid() != uid) return

                val result = sender(PushPalCommentDiaryParams(tag, uid))
                currentCoroutineContext().ensureActive()
                when (result) {
                    is Ok -> Unit
                    is BizError, is ExceptionResult -> onFailure()
                }
            }
    }
}
