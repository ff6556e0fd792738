/*
 * Finishes a QQ login. It builds the graph.qq.com get_user_info URL from the access token, the app
 * id and the openid, fetches the profile on the IO dispatcher, and reads nickname and
 * figureurl_qq_2. On success it starts a RefreshSyncJob in the JoinActivity's ViewModel scope with
 * AuthLoginParams tagged "diary_qq". On failure it calls onLoginFailed. Both paths cast the
 * listener's host target to JoinActivity.
 */
package app.diary.media

import androidx.lifecycle.viewModelScope
import app.login.callbacks.JoinActivityCallback
import app.net.params.AuthLoginParams
import app.sync2.RefreshSyncJob
import app.constants.Constants
import app.util2.AppUtils
import emmo.diary.app.R
import emmo.diary.app.activity.login.JoinActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QqUserInfoLoader(
    private val accessToken: String,
    private val openId: String,
    private val listener: JoinLoginListener
) {

    suspend fun load() {

        val appId = AppUtils.getFormattedString(R.string.app_id11)
        val userInfoUrl = buildString {
            append("https://graph.qq.com/user/get_user_info?access_token=")
            append(accessToken)
            append("&oauth_consumer_key=")
            append(appId)
            append("&openid=")
            append(openId)
        }

        var nickname = ""
        var avatar = ""

        // ===== 请求用户信息（只做网络请求） =====
        try {
            val userInfo = withContext(Dispatchers.IO) {
                TencentUserInfoRequest(userInfoUrl).request()
            }

            // A null reply is not treated as a failure, and the login goes on with an empty
            // nickname and avatar.
            if (userInfo != null) {
                Constants.cache.info("info:$userInfo")
                nickname = userInfo.getString("nickname")
                avatar = userInfo.getString("figureurl_qq_2")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed request or a reply without nickname or avatar ends this login as failed.
            Constants.cache.info("info failed: ${e.message}")
            listener.host?.let { (it.target as JoinActivity).onLoginFailed() }
            return
        }

        // If the host is gone by this point, the login ends without any callback.
        val host = listener.host ?: return
        Constants.cache.info("openId:$openId nickname:$nickname avatar:$avatar")
        val activity = host.target as JoinActivity
        val viewModel = activity.viewModel

        // The sync runs in the ViewModel's own scope, so it continues after load returns.
        viewModel.viewModelScope.launch {
            RefreshSyncJob(
                viewModel,
                AuthLoginParams(
                    "diary_qq",
                    openId,
                    nickname,
                    avatar
                ),
                JoinActivityCallback(activity, 1) as () -> Unit
            ).run()
        }
    }
}
