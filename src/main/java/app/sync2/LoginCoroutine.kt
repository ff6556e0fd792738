/*
 * Rebinds the phone behind a loading indicator. A non-null user has the phone stored on the
 * session, saved and recorded as the last login, and sync is scheduled before onSuccess runs.
 */
package app.sync2

import app.AppBootstrap
import app.content.User
import app.diary.media.UserSessionManager

internal suspend fun PhoneInputFragment.loginCoroutine(phone: String, password: String, onSuccess: () -> Unit) {
    showLoading()
    val user = request { requestCoroutine(phone, password) } as User?
    hideLoading()
    if (user != null) {
        UserSessionManager.currentUser.phone = phone
        UserSessionManager.saveCurrentUser()
        UserSessionManager.scheduleSync()
        AppBootstrap.putString2("last_login_account_phone", phone)
        onSuccess()
    }
}
