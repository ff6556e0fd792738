package app.sync2

import app.core.AppGlobals
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    private suspend fun SyncStatusJob2(owner: HomeViewModel2) {
        // Uid, token and login state are captured before the slow load so a later change can be
        // detected.
        val operatorUid = AppGlobals.currentUid()
        val sessionUid = UserSessionManager.currentUser.token
        val loggedIn = UserSessionManager.isLoggedIn()
        val stats = if (loggedIn) {
            withContext(Dispatchers.IO) { LoadUserStatsWork(operatorUid) }
        } else null
        // If the user, token or login state changed during the load, the stats are stale and
        // nothing is published.
        if (AppGlobals.currentUid() != operatorUid
            || sessionUid != UserSessionManager.currentUser.token
            || UserSessionManager.isLoggedIn() != loggedIn) return

        // 使用租户统计数据，若登出则为0
        val st = stats ?: UserStats(0, 0, 0, 0)
        owner.userState.j(
            if (UserSessionManager.isLoggedIn()) {
                val tenant = UserSessionManager.currentUser

                UserUiState(
                    ShareUtils.decodeUrlOrDefault(tenant.avatar),
                    if (tenant.nickname.isNullOrEmpty()) "" else tenant.nickname ?: "",
                    if (tenant.signature.isNullOrEmpty()) "" else tenant.signature ?: "",
                    AppGlobals.isLoggedIn(),
                    st.firstCount,
                    st.secondCount,
                    st.thirdCount,
                    st.fourthCount,
                    if (tenant.label.isNullOrEmpty()) "" else tenant.label ?: "",
                    tenant.statusFlag == "1")
            } else {
                // When logged out, stats were never loaded, so all four counts are 0.
                UserUiState("", "", "", false, st.firstCount, st.secondCount, st.thirdCount, st.fourthCount, "", false)
            }
        )
    }
