package app.sync2

import analytics.DiaryNetworkService
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.MediaPlatform
import app.diary.media.UserSessionManager
import app.net.params.PromotionSubmitParams
import app.net.result.PromotionHistoryResult
import app.net.result.PromotionRecord as WorkItem
import emmo.diary.app.R
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch

/**
 * ViewModel for submitting a social media work link with its pictures and for paging the submitted works.
 * The form state is kept in the saved state and reset when the logged-in user changes.
 */
class SocialViewModel(
    state: SavedStateHandle = SavedStateHandle(),
) : BillingViewModel() {
    var hasNext = false
    var pageNumber = 0
    val repository = DiaryNetworkService()
    /** The session user at the time this ViewModel was created. */
    val sessionUser = UserSessionManager.currentSession()
    val socialPlatformTypes = listOf(MediaPlatform.INSTAGRAM, MediaPlatform.TIKTOK)
    val platformLive = state.getLiveData("platform", socialPlatformTypes.first().value)
    val workLinkLive = state.getLiveData("workLink", "")
    val profilePictureUrlLive = state.getLiveData("profilePictureUrl", "")
    val pictureUrlLive = state.getLiveData("pictureUrl", "")
    /** Source whose picture is being uploaded, or null when no upload runs. */
    val selectedUri = MutableLiveData<ImportSource?>(null)
    val isBusyLive = MutableLiveData(false)
    val submittedLive = state.getLiveData("submitted", false)
    val workListLive = MutableLiveData<List<WorkItem>>(emptyList())
    val loadingLive = MutableLiveData(false)

    init {
        // A saved form belonging to another user id, or to no user, is cleared. The current id is
        // stored so that later restores keep the form.
        if (state.get<String>("owner") != sessionUser?.userId) {
            state["owner"] = sessionUser?.userId
            workLinkLive.value = ""
            profilePictureUrlLive.value = ""
            pictureUrlLive.value = ""
            submittedLive.value = false
        }
        // A saved platform that is no longer in socialPlatformTypes falls back to the first entry.
        if (socialPlatformTypes.none { it.value == platformLive.value }) {
            platformLive.value = socialPlatformTypes.first().value
        }
    }

    /**
     * Determines whether current ViewModel instance is still bound to the current login session.
     */
    fun isSessionOwner(): Boolean {
        val user = sessionUser
        // A null session is never the owner. Ownership ends once currentSession no longer equals
        // the session captured at creation.
        return user != null && UserSessionManager.currentSession() == user
    }

    /**
     * Paginated loading of the submitted works.
     * @param append true = append next page (scroll to bottom), false = refresh from the first page (pull to refresh)
     */
    fun loadWork(append: Boolean) {
        // A running load or a changed session starts no request. Appending stops once a page came
        // back short.
        if (loadingLive.value == true) return
        if (!ensureLoggedIn()) return
        if (append && !hasNext) return

        // Refresh always restarts at page 1. Append asks for the page after the last one loaded.
        val page = if (append) pageNumber + 1 else 1
        loadingLive.value = true
        if (!append) billingClient.updateSelection(false)
        viewModelScope.launch {
            val result = repository.fetchThirdPartyPromotions(page, 10, sessionUser!!)
            // Errors while appending are not shown; only refresh errors are posted. loadingLive is
            // reset after every outcome.
            when (result) {
                is Ok<*> -> {
                    val works = (result.data as PromotionHistoryResult).list.records
                    // A full page of 10 means more may follow, while 7 items marks the last page.
                    hasNext = works.size >= 10
                    pageNumber = page
                    val prev = workListLive.value.orEmpty()
                    workListLive.value = if (append) prev + works else works
                }
                is BizError -> if (!append) postError(result.msg)
                is ExceptionResult -> if (!append) postError(result.throwable.message ?: "")
            }
            loadingLive.value = false
        }
    }

    /**
     * Clear the corresponding image field.
     */
    fun clearField(source: ImportSource) {
        // Fields cannot be cleared while an upload runs or isBusyLive is true.
        if (selectedUri.value != null || isBusyLive.value == true) return
        when (source) {
            ImportSource.PROFILE_PICTURE -> profilePictureUrlLive.value = ""
            ImportSource.PICTURE -> pictureUrlLive.value = ""
        }
    }

    /**
     * Returns whether the login session is unchanged; otherwise shows an error and returns false.
     */
    fun ensureLoggedIn(): Boolean {
        if (isSessionOwner()) return true
        postError(AppBootstrap.application.getString(R.string.user_logged_out_error))
        return false
    }

    /**
     * Uploads the picture and stores its URL in the field for the given source.
     */
    fun uploadPicture(uri: Uri, source: ImportSource) {
        if (selectedUri.value != null || isBusyLive.value == true) return
        if (!ensureLoggedIn()) return
        // selectedUri acts as the upload lock that is checked above and in clearField.
        selectedUri.value = source
        viewModelScope.launch {
            // A URL that arrives after the session changed is dropped.
            when (val result = repository.uploadPicture(AppBootstrap.application, uri)) {
                is Ok -> if (isSessionOwner()) {
                    when (source) {
                        ImportSource.PROFILE_PICTURE -> profilePictureUrlLive.value = result.data
                        ImportSource.PICTURE -> pictureUrlLive.value = result.data
                    }
                }
                is BizError -> postError(result.msg)
                is ExceptionResult -> postError(result.throwable.message ?: "")
            }
            // After a session change the lock stays set, so this instance accepts no further
            // uploads or clears.
            if (!isSessionOwner()) return@launch
            selectedUri.value = null
        }
    }
    /**
     * Sends the work link with its two pictures for review; on success the form counts as
     * submitted. The link goes as code, the platform as channel, the work picture as source and
     * the profile picture as memo. The caller sets isBusyLive before launching.
     */
    suspend fun submitPromotion(url: String, workImage: String, profileImage: String, platform: MediaPlatform) {
        val session = sessionUser
        try {
            if (session == null || !ensureLoggedIn()) return
            val params = PromotionSubmitParams(url, platform.value, workImage, profileImage)
            when (val result = repository.submitThirdPartyPromotion(params, session)) {
                is Ok -> if (isSessionOwner()) submittedLive.value = true
                is BizError -> postError(result.msg)
                is ExceptionResult -> postError(result.throwable.message ?: "")
            }
        } finally {
            isBusyLive.value = false
        }
    }
}
