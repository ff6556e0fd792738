/*
 * Calls SocialModeManager.enableNoSocialMode when forceRefresh is true, or restoreSocialMode
 * otherwise, between beginLoading and endLoading. It then sets state.result to Success or Failure,
 * carrying forceRefresh and any exception.
 */
package app.sync2

import android.content.Context
import app.diary.media.SocialModeManager

class LoadAndPublishJob(
    private val state: StatusViewModel3,
    private val forceRefresh: Boolean,
    private val context: Context,
) {
    suspend fun run() {
        state.beginLoading()
        val result = if (forceRefresh) {
            SocialModeManager.enableNoSocialMode(context)
        } else {
            SocialModeManager.restoreSocialMode(context)
        }
        state.endLoading()
        val target = state.result

        if (result.isSuccess) {
            target.value = Success(forceRefresh)
        } else {
            target.value = Failure(forceRefresh, result.exceptionOrNull())
        }
    }
}
