/*
 * Builds the home page's user state. When the user is logged in it loads user stats on the IO
 * dispatcher, then publishes a UserUiState to pageData. The uid, token and login flag are captured
 * first and compared again after the load, so a result that arrives after the session changed is
 * dropped.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    suspend fun SyncStatusJob2(owner: HomeViewModel2) {
        val operatorUid = AppBootstrap.currentUid()
        val sessionToken = UserSessionManager.currentUser.token
        val loggedIn = UserSessionManager.isLoggedIn()
        val stats = if (loggedIn) {
            withContext(Dispatchers.IO) { LoadUserStatsWork(operatorUid) }
        } else null
        // Any change among the three discards the result. For example, a logout during the load
        // flips isLoggedIn from true to false and returns without touching pageData.
        if (AppBootstrap.currentUid() != operatorUid
            || sessionToken != UserSessionManager.currentUser.token
            || UserSessionManager.isLoggedIn() != loggedIn) return

        // 使用租户统计数据，若登出则为0
        val st = stats ?: UserStats(0, 0, 0, 0)
        owner.pageData.setValue(
            if (UserSessionManager.isLoggedIn()) {
                val user = UserSessionManager.currentUser

                // A null or empty name, signature or invitation code becomes the empty string, and
                // isNew is true only when the field equals "1".
                UserUiState(
                    if (user.userName.isNullOrEmpty()) "" else user.userName ?: "",
                    if (user.personalSignature.isNullOrEmpty()) "" else user.personalSignature ?: "",
                    ShareUtils.decodeUrlOrDefault(user.avatar),
                    AppBootstrap.isVip(),
                    st.firstCount,
                    st.secondCount,
                    st.thirdCount,
                    st.fourthCount,
                    if (user.invitationCode.isNullOrEmpty()) "" else user.invitationCode ?: "",
                    user.isNew == "1")
            } else {
                // The logged-out state always carries zero counts, because stats is null whenever
                // the captured login flag was false.
                UserUiState("", "", "", false, st.firstCount, st.secondCount, st.thirdCount, st.fourthCount, "", false)
            }
        )
    }
