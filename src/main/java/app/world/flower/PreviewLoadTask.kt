package app.world.flower

import coil3.request.Disposable
import emmo.diary.app.activity.world.ShareUserCardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

/** Waits for the card's work images and its avatar to load, then lets the preview be shared. */
class PreviewLoadTask(
    private val cards: List<Job>,
    private val avatar: Disposable,
    private val activity: ShareUserCardActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result is a new list with cards first and the avatar's load after.
        (cards + avatar.job).joinAll()
        activity.preview.ready = true
    }
}
