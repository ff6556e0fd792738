/*
 * Saves a drawn bitmap as a timestamped PNG in the app image directory, loads it through
 * FileLoader and uploads it with CosUploader. It then either publishes the uploaded URL or saves
 * the drawing on the activity. Each UI step is switched onto the main thread. Failures other than
 * cancellation are logged and shown on the main thread. A final stop step runs on the main thread
 * in every case.
 */
package app.draw

import analytics.WarehouseRepository
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.constants.Constants
import app.diary.media.CosUploader
import app.diary.media.DiaryUtils
import app.diary.ui.EmmoPublishOptions
import common.DrawDataRefresh
import app.sync2.SwitchFunction
import kotlinx.coroutines.CoroutineScope
import app.AppBootstrap
import emmo.diary.app.activity.EmjDrawActivity
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.FileLoader

class SaveDrawingJob(
    private val bitmap: Bitmap,
    private val activity: EmjDrawActivity,
    private val options: EmmoPublishOptions
) {
    suspend fun run() {
        try {
            // The start step runs on the main thread before any disk or network work.
            withContext(Dispatchers.Main, SaveStartCoroutine(activity, null))
            // The name comes from the current millisecond, giving a form such as emj_<millis>.png.
            val filename = "emj_${System.currentTimeMillis()}.png"
            DiaryUtils.saveBitmap(bitmap, AppBootstrap.imageDir, filename)
            // Rebuilds the path saveBitmap wrote to, so the same location reaches FileLoader and
            // the save coroutine.
            val savedPath = AppBootstrap.imageDir + "/" + filename
            val file = File(savedPath)
            val file2 = FileLoader.loadFile(activity, file, SwitchFunction(27))
            val pathResult = CosUploader.upload2(file2.path)
            // The upload result reaches the main-thread step even when it failed. Only after that
            // does a failed upload end the run, which still passes through finally.
            withContext(Dispatchers.Main) { SaveDrawingCoroutine(pathResult, activity, savedPath, options).run() }

            if (!pathResult.success) {
                return
            }

            val drawingPath = pathResult.url

            // Public drawings are published with the uploaded URL, and the flag step runs only
            // when publishing returns true.
            if (options.isPublic) {
                val published = EmjDrawActivity.publishDrawing(
                    activity,
                    options.description,
                    options.talk,
                    drawingPath,
                    options.rate,
                    options.isOriginal,
                    options.crystalDownloadAmount
                )
                if (published) {
                    withContext(Dispatchers.Main, DrawFlagCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
                }
            } else {
                // Private drawings are saved on the activity, and the source is recorded and
                // flushed. The view model refresh is launched in its own scope and not awaited.
                activity.saveDrawing()
                WarehouseRepository.recordSource(activity.source)
                WarehouseRepository.flush()
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(block = DrawDataRefresh(viewModel, null))
                withContext(Dispatchers.Main, DrawFlagResetCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not logged or shown as a failed save.
            throw e
        } catch (e: Exception) {
            Constants.cache.log("Save drawing failed: $e")
            withContext(Dispatchers.Main, DrawActivityToastCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
        } finally {
            // Runs on the main thread even when the job has been cancelled
            withContext(NonCancellable + Dispatchers.Main, DrawActivityStopCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
