package app.sync2

import app.AppBootstrap
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    suspend fun SyncStatusJob2(owner: HomeViewModel2) {
        // Uid, token and login state are captured before the slow load so a later change can be
        // detected.
        val operatorUid = AppBootstrap.currentUid()
        val sessionToken = UserSessionManager.currentUser.token
        val loggedIn = UserSessionManager.isLoggedIn()
        val stats = if (loggedIn) {
            withContext(Dispatchers.IO) { LoadUserStatsWork(operatorUid) }
        } else null
        // If the user, token or login state changed during the load, the stats are stale and
        // nothing is published.
        if (AppBootstrap.currentUid() != operatorUid
            || sessionToken != UserSessionManager.currentUser.token
            || UserSessionManager.isLoggedIn() != loggedIn) return

        // 使用租户统计数据，若登出则为0
        val st = stats ?: UserStats(0, 0, 0, 0)
        owner.pageData.setValue(
            if (UserSessionManager.isLoggedIn()) {
                val tenant = UserSessionManager.currentUser

                UserUiState(
                    if (tenant.userName.isNullOrEmpty()) "" else tenant.userName ?: "",
                    if (tenant.personalSignature.isNullOrEmpty()) "" else tenant.personalSignature ?: "",
                    ShareUtils.decodeUrlOrDefault(tenant.avatar),
                    AppBootstrap.isVip(),
                    st.firstCount,
                    st.secondCount,
                    st.thirdCount,
                    st.fourthCount,
                    if (tenant.invitationCode.isNullOrEmpty()) "" else tenant.invitationCode ?: "",
                    tenant.isNew == "1")
            } else {
                // When logged out, stats were never loaded, so all four counts are 0.
                UserUiState("", "", "", false, st.firstCount, st.secondCount, st.thirdCount, st.fourthCount, "", false)
            }
        )
    }
