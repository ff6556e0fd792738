/*
 * Loads all parts of a world scene for a StoreViewModel and stores them as pendingState. It first
 * starts the world request, the count update and an optional world fetch concurrently in the given
 * scope. Next it resolves the world id and syncs placed items on the IO dispatcher. It then
 * fetches the pal and the visitors through the owner's buffer, updating one score per ScoreKind
 * after each step. Nothing is published if owner.generation no longer equals requestToken, and a
 * world whose id differs from the requested token throws WorldMismatchException.
 */
package app.sync2

import analytics.WorldSyncCoroutine
import app.AppBootstrap
import app.net.result.EMPal
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWWorld
import app.net.result.PalListWrapper
import app.phrase.ScoreCategory as ScoreKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class WorldLoadJob(private val requestToken: Long, private val owner: StoreViewModel) {
    suspend fun run(scope: CoroutineScope) {
        // A null selectedId falls back to the current user's id.
        val uid: String = owner.selectedId ?: AppBootstrap.getCurrentUid()
        val worldRequest: Deferred<*> =
            scope.async { WorldRequestCoroutine(owner, uid, requestToken).run(this) };
        val statsRequest: Deferred<*> =
            scope.async { CountUpdateJob(requestToken, owner).run(this) };
        val currentToken: String? = owner.currentToken;
        // The world is fetched only when autoLoad is set; otherwise worldFetch is null and the
        // world comes from the placed items.
        val worldFetch: Deferred<*>? = if (owner.autoLoad) scope.async {
            FetchResultCoroutine(owner, currentToken).run(this)
        } else null;
        // A known currentToken is used directly without waiting. Otherwise the code waits for the
        // fetch, and a missing fetch, a null world or a blank id all give null.
        val worldToken: String? = if (currentToken != null) currentToken else {
            val fetchedWorld = worldFetch?.await() as PWWorld?;
            if (fetchedWorld == null) null else {
                val fetchedId: String = fetchedWorld.id;
                if (fetchedId.isBlank()) null else fetchedId
            }
        };
        val buffer = owner.buffer;
        val selectedId: String? = owner.selectedId;
        val autoLoad: Boolean = owner.autoLoad;
        val syncResult = withContext(Dispatchers.IO) {
            WorldSyncCoroutine(autoLoad, worldToken, buffer, selectedId).run(this)
        }
        val placedItems: PWPlacedItemListWrapper = AwaitUnwrapCoroutine.unwrapOrThrow(syncResult) as PWPlacedItemListWrapper;
        // Each ensureActive throws if the scope was cancelled, so no score is reported for a load
        // that has been abandoned.
        scope.ensureActive();
        owner.updateScore(requestToken, ScoreKind.FURNITURE, 1.0);
        // The fetched world is preferred, and both a missing fetch and a null fetch result fall
        // back to placedItems.worldInfo.
        val world: PWWorld = if (worldFetch == null) placedItems.worldInfo else worldFetch.await() as PWWorld? ?: placedItems.worldInfo;
        // the loaded world has to match the requested token
        if (currentToken == null || world.id == currentToken) {
            scope.ensureActive();
            owner.updateScore(requestToken, ScoreKind.WORLD, 1.0);
            val pal: EMPal = AwaitUnwrapCoroutine.unwrapOrThrow(owner.buffer.fetchByKey(owner.selectedId)) as EMPal;
            scope.ensureActive();
            owner.updateScore(requestToken, ScoreKind.PAL, 1.0);
            val visitors: PalListWrapper = AwaitUnwrapCoroutine.unwrapOrThrow(owner.buffer.fetchItem(uid)) as PalListWrapper;
            scope.ensureActive();
            owner.updateScore(requestToken, ScoreKind.VISITORS, 1.0);
            // await rethrows a failure from either background request before anything is
            // published.
            worldRequest.await();
            statsRequest.await();
            // A newer request has changed the generation, so this stale result is dropped.
            if (requestToken != owner.generation) return;
            if (currentToken == null) {
                val worldId: String = world.id;
                // A blank world id is cached as null.
                owner.cachedName = if (worldId.isBlank()) null else worldId;
            }
            if (owner.autoLoad) {
                val currentUid: String = AppBootstrap.getCurrentUid()
                // The loading-screen values are saved only when the pal belongs to the current,
                // non-blank user, and null image URLs are saved as empty strings.
                if (!currentUid.isBlank() && pal.userId == currentUid) {
                    AppBootstrap.putString("pal_world_loading_owner", currentUid)
                    var skinUrl: String? = pal.skin.imageURL
                    if (skinUrl == null) {
                        skinUrl = ""
                    }
                    AppBootstrap.putString("pal_world_loading_skin", skinUrl)
                    var accessoryUrl: String? = null
                    val accessories = pal.accessories
                    if (accessories != null) {
                        accessoryUrl = accessories.imageURL
                    }
                    if (accessoryUrl == null) {
                        accessoryUrl = ""
                    }
                    AppBootstrap.putString("pal_world_loading_accessory", accessoryUrl)
                }
            }
            owner.pendingState = WorldScene(world, pal, placedItems, visitors.list)
            val stateLive = owner.stateLive
            // The current state is copied with its error fields cleared; if stateLive has no
            // value, null is posted.
            stateLive.postValue(stateLive.value?.copy(errorCode = null, errorMessage = null))
        } else {
            // The mismatch is reported with code -1 and no cause.
            throw WorldMismatchException(-1, null as Throwable?);
        }
    }
}

/** The world that was loaded is not the one requested. */
class WorldMismatchException(val code: Int, cause: Throwable?) : IllegalStateException(cause)
