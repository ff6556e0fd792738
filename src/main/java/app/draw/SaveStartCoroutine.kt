package app.draw

import emmo.diary.app.activity.EmjDrawActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The start of a drawing save: the dialog flag is set, so the save button stays disabled until
 * DrawActivityStopCoroutine clears it.
 */
internal class SaveStartCoroutine(
    private val activity: EmjDrawActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.dialogShowing = true
        activity.updateSaveState()
    }
}
