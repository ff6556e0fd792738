/*
 * Receives QQ login callbacks for the join screen. On success it reads openid and access_token
 * from the JSON reply and starts QqUserInfoLoader in the owner's lifecycle scope. On error or
 * cancel it tells the host's JoinActivity that login failed. owner and host are read when the
 * callback fires, so they hold whatever values were last set.
 */
package app.diary.media

import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import app.constants.Constants
import app.delegate.TaggedDelegate
import app.util.HashUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import emmo.diary.app.activity.login.JoinActivity
import kotlinx.coroutines.launch
import org.json.JSONObject

class JoinLoginListener : IUiListener {
    var owner: AppCompatActivity? = null
    var host: TaggedDelegate? = null
    override fun onComplete(response: Any?) {
        Constants.cache.v(HashUtils.format("", response?.toString(), "any"))
        // The cast and the getString calls throw if the reply is not a JSONObject with both keys.
        val json = response as JSONObject
        val openId = json.getString("openid")
        val accessToken = json.getString("access_token")
        owner?.let {
            // The load is tied to the owner's lifecycle, so it is cancelled when the owner is
            // destroyed; with no owner, nothing loads.
            it.lifecycleScope.launch {
                QqUserInfoLoader(
                    accessToken,
                    openId,
                    this@JoinLoginListener).load()
            }
        }
    }

    override fun onError(error: UiError?) {
        Constants.cache.v(HashUtils.format("", error?.errorMessage, "any"))
        host?.let {
            val activity = it.target as JoinActivity
            activity.onLoginFailed()
        }
    }

    override fun onWarning(warning: Int) {
    }

    override fun onCancel() {
        Constants.cache.v("")
        host?.let {
            val activity = it.target as JoinActivity
            activity.onLoginFailed()
        }
    }
}

private val sharedLoginListener = JoinLoginListener()

/** The one QQ login listener, handed the caller and screen before each login. */
internal val DiaryUtils.lock: JoinLoginListener
    get() = sharedLoginListener
