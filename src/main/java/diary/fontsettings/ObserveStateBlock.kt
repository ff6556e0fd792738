package diary.fontsettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** While the theme tab is started: follows background changes and the app's events. */
internal class ObserveStateBlock(
    private val host: WallpaperEditorHost,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { host.scheduleWallpaper() }
        scope.launch { host.captureWallpaper() }
    }
}
