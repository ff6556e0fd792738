/*
 * Wraps the QQ SDK for login and logout through one shared Tencent instance. initTencent must run
 * before any other call, because getTencent reads a lateinit field that throws until it is set.
 * login passes the caller's listener and activity to a shared CustomUiListener before starting the
 * SDK login. On completion, that listener loads the user profile and reports success, failure or
 * cancel back to the caller.
 */
package emmo.diary.app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.L
import emmo.diary.app.F
import emmo.diary.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 实体名称：QQ平台帮助类
 */
object QQPlatformHelper {

    private lateinit var mTencent: Tencent

    /**
     * A single listener instance is reused for every login, so each call to login replaces the
     * listener and activity stored by the previous call.
     */
    private var uiListener = CustomUiListener()

    fun initTencent() {
        Tencent.setIsPermissionGranted(true)

        mTencent = Tencent.createInstance(
            loadStringRes(R.string.qq_appkey),
            F.applicationContext,
            "${F.applicationContext.packageName}.FileProvider"
        )
    }

    fun getTencent(): Tencent {
        return mTencent
    }

    /**
     * 登录
     * @param activity AppCompatActivity
     */
    fun login(activity: AppCompatActivity, listener: QQLoginListener) {
        val tencent = getTencent()
        // When a session is already valid, no login starts and the caller's listener is never
        // called.
        if (!tencent.isSessionValid) {
            uiListener.qqLoginListener = listener
            uiListener.activity = activity
            tencent.login(activity, "all", uiListener)
        }
    }

    /**
     * 退出登录
     * @param activity AppCompatActivity
     */
    fun logout(activity: AppCompatActivity) {
        getTencent().logout(activity)
    }

    /**
     * QQ登录监听
     */
    interface QQLoginListener {
        /**
         * 授权成功
         * @param openId String 授权的QQ用户openId
         * @param nickname String 授权的QQ用户昵称
         * @param avatar String 授权的QQ用户头像
         */
        fun onSuccess(openId: String, nickname: String, avatar: String)

        /**
         * 授权失败
         * @param message String 错误提示信息
         */
        fun onFail(message: String)

        /**
         * 授权取消
         */
        fun onCancel()
    }

    class CustomUiListener : IUiListener {

        var qqLoginListener: QQLoginListener? = null
        var activity: AppCompatActivity? = null

        override fun onComplete(response: Any?) {
            L.d("登录成功")
            // The response must be a JSONObject that holds openid and access_token; these are used
            // to build the profile request.
            val json = response as JSONObject
            val resOpenid = json.getString("openid")
            val accessToken = json.getString("access_token")

            // The profile request runs in the activity's lifecycle scope, so it stops when the
            // activity is destroyed; if activity is null, no request runs and no callback fires.
            activity?.lifecycleScope?.launch {
                val url = "https://graph.qq.com/user/get_user_info" +
                        "?access_token=$accessToken" + "&oauth_consumer_key=${loadStringRes(R.string.qq_appkey)}" +
                        "&openid=${resOpenid}"
                var openUserNick = ""
                var openUserAvatar = ""
                try {
                    // The network request runs on the IO dispatcher so the main thread is not
                    // blocked; the result comes back to the launching context.
                    val info = withContext(Dispatchers.IO) {
                        getTencent().request(url, null, "GET")
                    }
                    // If the request returns null, success is still reported, with an empty
                    // nickname and avatar.
                    if (null != info) {
                        L.d("info:$info")
                        openUserNick = info.getString("nickname")
                        openUserAvatar = info.getString("figureurl_qq_2")
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    L.d("登录失败：${e.message}")
                    qqLoginListener?.onFail("${e.message}")
                    return@launch
                }
                qqLoginListener?.onSuccess(resOpenid, openUserNick, openUserAvatar)
            }
        }

        override fun onError(error: UiError?) {
            L.d("登录失败：${error?.errorMessage}")
            qqLoginListener?.onFail("${error?.errorMessage}")
        }

        override fun onCancel() {
            L.d("登录失败：cancel")
            qqLoginListener?.onCancel()
        }

        override fun onWarning(p0: Int) {}
    }
}
