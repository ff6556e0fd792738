/*
 * Uploads a local background image with CosUploader and, on success, starts ThumbnailDecoder with
 * the returned URL in the view model's scope. The missing-file, failed-upload and exception paths
 * each show an error and call finishUpload on the view model. The success path here never calls
 * finishUpload itself.
 */
package app.sync2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.activity.callback.UploadCallback as ActivityCallback
import app.diary.media.CosUploader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.io.File
import app.AppBootstrap
import emmo.diary.app.R

public class BackgroundUploadJob(
        val uri: Uri,
        val view: DiaryStubViewModel,
        val listener: ActivityCallback,
) {
    public suspend fun run() {
        try {
            // 上传背景图
            val fileUri = uri
            val filePath = fileUri.path

            // A null path becomes a File with an empty path, which does not exist, so it goes to
            // the missing-file branch.
            val file = File(filePath ?: "")
            if (!file.exists()) {
                view.showError(AppBootstrap.getApplication().getString(R.string.hint_file_not_exists))
                view.finishUpload()
                return
            }

            val absolutePath = file.getAbsolutePath()

            val result = CosUploader.upload2(absolutePath)
            if (result.success) {
                val url = result.url
                val successLog = "上传成功，url: " + url
                business.BusinessData.log(successLog)

                // The decoder is launched rather than awaited, so run returns without waiting for
                // it to finish.
                view.viewModelScope.launch {
                    ThumbnailDecoder(url, view, listener).run()
                }
            } else {
                val msg = result.message
                val failureLog = "上传失败: " + msg
                business.BusinessData.log(failureLog)
                view.showError(msg)
                view.finishUpload()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as an upload
            // failure.
            throw e
        } catch (e: Exception) {
            val fmt = "上传背景图异常: " + e.message
            business.BusinessData.logError(fmt)
            view.showError(AppBootstrap.getApplication().getString(R.string.upload_failed_reason, e.message))
            view.finishUpload()
        }
    }
}
