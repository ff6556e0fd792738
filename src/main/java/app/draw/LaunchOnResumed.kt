/*
 * Gives EmjDrawActivity a suspend block that calls onSaveTrigger(SaveExitMode.AUTO) every
 * AUTO_SAVE_INTERVAL_MS.
 */
package app.draw

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import emmo.diary.app.activity.EmjDrawActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private const val AUTO_SAVE_INTERVAL_MS = 10_000L

/** 每 10 秒触发一次自动保存（仅 RESUMED 时执行） */
internal class LaunchOnResumed(private val activity: EmjDrawActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels the loop below RESUMED and restarts it on resume, so each wait
        // starts over.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (isActive) {
                delay(AUTO_SAVE_INTERVAL_MS)
                activity.onSaveTrigger(SaveExitMode.AUTO)
            }
        }
    }
}
