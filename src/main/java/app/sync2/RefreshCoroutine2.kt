/*
 * Hands the current user session to submitActivity.
 */
package app.sync2

import app.diary.media.UserSessionManager

internal suspend fun RecordsFragment.refreshCoroutine2() {
    submitActivity(UserSessionManager.currentSession())
}
