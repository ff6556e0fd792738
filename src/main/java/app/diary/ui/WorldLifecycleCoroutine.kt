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
@Suppress("FunctionName")
fun WorldLifecycleCoroutine(
    previousJobs: List<Job>,
    owner: LifecycleOwner,
    view: WorldUniverseCanvasView,
): suspend CoroutineScope.() -> Unit = {
    previousJobs.forEach { it.cancel(null) }
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        view.updateFlowerAnimations()
    }
}
