/*
 * Sends the chosen background URL to the profile API through the view model's request wrapper. On
 * success it copies the URL into the signed-in user's session; on failure it shows the server's
 * message.
 */
package app.sync2

import app.activity.callback.UploadCallback
import app.diary.media.UserSessionManager
import app.net.params.EditBackgroundParams
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

/** Stores the uploaded background [url] on the profile, then tells [listener] and ends the upload. */
class ThumbnailDecoder(
    private val url: String,
    private val view: DiaryStubViewModel,
    private val listener: UploadCallback,
) {
    suspend fun run() {
        val result = view.executeApi { view.apiService.modifyBackgroundInfo(EditBackgroundParams(url)) }
        val ok = result is Ok
        if (ok) {
            UserSessionManager.currentUser.background = url
            UserSessionManager.currentUser.backgroundUrl = url
            UserSessionManager.saveUserInfo()
        } else {
            view.showError((result as? BizError)?.msg)
        }
        // The upload ends on both paths, before the listener is told whether the URL was saved.
        view.finishUpload()
        listener(ok, url)
    }
}
