package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The settings screen's "clear cache": empties [cacheDir] on IO, then the size is measured again
 * into [viewModel]'s text and [onCleared] runs (on the caller's thread).
 */
class WallpaperFileLoadJob(
    private val viewModel: CacheSizeViewModel,
    private val onCleared: () -> Unit,
    private val cacheDir: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
        LoadFileCoroutine(viewModel, cacheDir)()
        onCleared()
    }
}
