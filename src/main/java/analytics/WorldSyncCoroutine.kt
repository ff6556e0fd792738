/*
 * Loads a world's placed items. It returns a cached snapshot when the time reported for that world
 * still matches the snapshot's token; otherwise it fetches fresh data and caches it under the
 * world id that the reply reports.
 */
package analytics

import app.diary.draft.DiaryRepository
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWTimeWrapper
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.syncWorld(
    useCache: Boolean,
    worldId: String?,
    repo: DiaryRepository,
    herUserId: String?,
): NetworkResult<*> {
    val cached = if (useCache && worldId != null) repo.owner.loadSnapshot(worldId) else null
    // A cached token of zero or less is never compared, so such a snapshot always leads to a fresh
    // fetch.
    if (worldId != null && cached != null && cached.timestampToken > 0) {
        val timeResult = repo.extra(worldId)
        // Throws if the scope was cancelled during the request, so a cancelled sync never returns
        // a result.
        ensureActive()
        if (timeResult is Ok &&
            (timeResult.data as PWTimeWrapper).timestamp == cached.timestampToken
        ) {
            return Ok(cached, "")
        }
    }

    val result = repo.data(herUserId, worldId)
    ensureActive()
    if (result is Ok) {
        val resolvedWorldId = (result.data as PWPlacedItemListWrapper)
            .worldInfo
            .id
            .takeIf { !it.isBlank() }
        // A reply for a different world than the one requested is rejected rather than cached. A
        // blank reply id skips both this check and the save.
        if (worldId != null && resolvedWorldId != null && resolvedWorldId != worldId) {
            return ExceptionResult(-1, IllegalStateException())
        }
        if (useCache && resolvedWorldId != null) {
            repo.owner.saveSnapshot(resolvedWorldId, result.data as PWPlacedItemListWrapper)
        }
    }
    return result
}

/** Runs [syncWorld] with the arguments the world load passes; [herUserId] is the world owner's user id (null for the own world). */
class WorldSyncCoroutine(
    private val useCache: Boolean,
    private val worldId: String?,
    private val repo: DiaryRepository,
    private val herUserId: String?,
) {
    /**
     * Non-Ok results from the fetch come back unchanged.
     */
    suspend fun run(scope: CoroutineScope): NetworkResult<*> = scope.syncWorld(useCache, worldId, repo, herUserId)
}
