package app.world.flower

import coil3.request.Disposable
import emmo.diary.app.activity.world.ShareUserCardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

/**
 * Waits for the card's work images ([imageJobs]) and its avatar, then lets the page share the card.
 * [unused] is the continuation slot of the launch form.
 */
class PreviewLoadTask(
    private val imageJobs: List<Job>,
    private val avatar: Disposable,
    private val activity: ShareUserCardActivity,
    private val unused: Any?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        imageJobs.joinAll()
        avatar.job.await()
        activity.preview.ready = true
    }
}
