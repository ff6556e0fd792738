package app.diary.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import emmo.diary.app.view.WorldUniverseCanvasView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The flower field's lifecycle job: the earlier jobs are cancelled first, then the sway animations
 * are brought up to date each time the owner is resumed.
 */
class WorldLifecycleCoroutine(
    private val previousJobs: List<Job>,
    private val owner: LifecycleOwner,
    private val view: WorldUniverseCanvasView,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previousJobs.forEach { it.cancel(null) }
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            view.updateFlowerAnimations()
        }
    }
}
