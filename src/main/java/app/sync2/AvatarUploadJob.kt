/*
 * Uploads a local avatar file for DiaryStubViewModel and, once the upload succeeds, hands the
 * returned URL and the caller's callback to updateUserAvatar in a new coroutine. A missing file, a
 * failed upload or any other exception shows an error and calls dismiss, and on those paths the
 * callback is not invoked here.
 */
package app.sync2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.constants.Constants
import app.diary.media.CosUploader
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.AppBootstrap
import emmo.diary.app.R

suspend fun DiaryStubViewModel.uploadAvatar(
    fileUri: Uri,
    callback: (success: Boolean, avatarUrl: String?) -> Unit
) {
    try {
        val sourceFile = File(fileUri.path ?: "")
        if (!sourceFile.exists()) {
            showError(AppBootstrap.getApplication().getString(R.string.hint_file_not_exists))
            dismiss()
            return
        }

        val uploadResult = CosUploader.upload2(sourceFile.absolutePath)
        if (uploadResult.success) {
            val url = uploadResult.url
            Constants.cache.v("上传成功，url: $url")

            // Launched in viewModelScope, so this function does not wait for the avatar update to
            // finish before returning.
            viewModelScope.launch {
                updateUserAvatar(url, callback)
            }
        } else {
            Constants.cache.v("上传失败: ${uploadResult.message}")
            showError(uploadResult.message)
            dismiss()
        }
    } catch (ex: CancellationException) {
        // Rethrown so that cancelling the coroutine stops it instead of being shown as an upload
        // failure.
        throw ex
    } catch (ex: Exception) {
        Constants.cache.error("上传头像异常: " + ex.message)
        showError(AppBootstrap.getApplication().getString(R.string.upload_failed_reason, ex.message))
        dismiss()
    }
}
