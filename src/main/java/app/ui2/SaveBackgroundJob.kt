package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Hands a newly chosen background to every themed screen through the app's event stream. */
class SaveBackgroundJob(
    private val background: BackgroundStyle,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        streamBackgroundStyle(background)
    }
}
