package app.sync2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.activity.callback.EditProfileAction
import app.activity.callback.UploadCallback
import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.net.params.EditAvatarParams
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The profile editor's model: the signed-in user's profile, its avatar and background uploads and
 * the logout.
 */
class DiaryStubViewModel : BillingViewModel() {

    /** The signed-in user's id as a number, 0 until it is known; the editor waits for it to bind. */
    val currentUserId = MutableStateFlow(sessionUserId())

    private fun sessionUserId(): Long = UserSessionManager.currentUser.userId?.toLongOrNull() ?: 0L

    /** Loads the user of [token]: [onSuccess] gets the User, [onError] the message. */
    fun fetchUserInfo(token: String, onSuccess: EditProfileAction, onError: EditProfileAction) {
        viewModelScope.launch {
            FetchUserTask(token, onSuccess, onError).run()
            currentUserId.value = sessionUserId()
        }
    }

    /** Uploads the cropped avatar at [uri]; [callback] gets the outcome. */
    fun uploadAvatar(uri: Uri, callback: UploadCallback) {
        viewModelScope.launch { uploadAvatar(uri) { ok, url -> callback(ok, url) } }
    }

    /** Uploads the cropped background at [uri]; [callback] gets the outcome. */
    fun uploadBackground(uri: Uri, callback: UploadCallback) {
        viewModelScope.launch { BackgroundUploadJob(uri, this@DiaryStubViewModel, callback).run() }
    }

    /** Stores the uploaded avatar [url] on the profile; [callback] gets the outcome. */
    suspend fun updateUserAvatar(url: String, callback: (Boolean, String?) -> Unit) {
        val result = executeApi { apiService.modifyAvatarInfo(EditAvatarParams(url)) }
        val ok = result is Ok
        if (ok) {
            UserSessionManager.currentUser.avatar = url
            UserSessionManager.currentUser.avatarUrl = url
            UserSessionManager.saveUserInfo()
        } else {
            showError((result as? BizError)?.msg)
        }
        dismiss()
        callback(ok, url)
    }

    fun showError(message: String?) = showMessage(message)

    /** Ends an upload: the screen's loading dialog is dismissed. */
    fun dismiss() = loadingState.postValue(false)

    fun finishUpload() = dismiss()

    /** The local session ends (after the server logout). */
    fun clearState() = UserSessionManager.onLogout()
}
