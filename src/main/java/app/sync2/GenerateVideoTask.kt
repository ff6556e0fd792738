/*
 * Renders a drawing-process video and saves it to the gallery, reporting each stage through
 * stateLive as GENERATING, SAVING and SAVED. An existing outputFile is reused, so a retry after a
 * failed save skips rendering. Rendering runs on Dispatchers.Default and saving runs on
 * Dispatchers.IO.
 */
package app.sync2

import android.content.Context
import app.constants.Constants
import app.diary.media.SaveVideoToGallery
import app.diary.media.VideoExporter
import app.doodle.FrameRenderer
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GenerateVideoTask(
    private val viewModel: ExportViewModel,
    private val context: Context,
    private val repository: FrameRenderer,
) {
    suspend fun run() {
        // Stays true until a video file is ready, so earlier failures report GENERATE_FAILED
        var isGenerate = true
        try {
            val file = viewModel.outputFile
            // A file that is still set but no longer on disk, for example one removed from the
            // cache, is rendered again.
            if (file == null || !file.exists()) {
                viewModel.stateLive.value = GenerateState.GENERATING
                val createTempFile = File.createTempFile(
                    "emmo_draw_process_",
                    ".mp4",
                    context.cacheDir
                )
                viewModel.outputFile = createTempFile
                try {
                    withContext(Dispatchers.Default, VideoExporter(
                        renderer = repository,
                        outputFile = createTempFile,
                        callback = null
                    ))
                } catch (e: Exception) {
                    // The partial temp file is removed and outputFile is reset, so the next run
                    // renders again instead of saving a broken video.
                    createTempFile.delete()
                    viewModel.outputFile = null
                    throw e
                }
            }
            // From here on, failures are reported as SAVE_FAILED and the rendered file is kept for
            // a retry.
            isGenerate = false
            viewModel.stateLive.value = GenerateState.SAVING
            val fileSave = checkNotNull(viewModel.outputFile)
            withContext(Dispatchers.IO, SaveVideoToGallery(context, fileSave, null) as suspend CoroutineScope.() -> Any?)
            viewModel.stateLive.value = GenerateState.SAVED
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = "Drawing process video failed: " + e
            Constants.cache.log(message, *arrayOfNulls(0))
            viewModel.stateLive.value = if (isGenerate) GenerateState.GENERATE_FAILED else GenerateState.SAVE_FAILED
        }
    }
}
