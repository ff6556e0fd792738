/*
 * Routes a click on the join screen by mode. Mode 0 shows the upgrade dialog and mode 1 opens mail
 * login. Mode 2 sends a WeChat SendAuth request and mode 3 starts a DiaryUtils.mTencent login. Any
 * other mode opens phone login.
 */
package app.login.callbacks

import android.view.View
import app.delegate.TaggedDelegate
import app.diary.media.DiaryUtils
import app.diary.media.lock
import app.diary.media.WxApiHolder
import app.reflect.ActivityNavigator
import com.tencent.mm.opensdk.modelmsg.SendAuth
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.MailLoginActivity
import emmo.diary.app.activity.login.PhoneLoginActivity

internal class JoinClickHandler(
    val activity: JoinActivity,
    val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                activity.showUpgradeDialog(false)
            }
            1 -> {
                ActivityNavigator.start(activity, MailLoginActivity::class.java, null)
            }
            2 -> {
                // The flag and the loading indicator are set before sending. If sendReq returns
                // false, both are rolled back here; if it returns true, they stay set.
                activity.upgradePromptShown = true
                activity.showLoading()
                val wxApi = WxApiHolder.api
                val req = SendAuth.Req()
                // Requests the user-info scope. The state value is echoed back in the
                // authorization response.
                req.scope = "snsapi_userinfo"
                req.state = "wx_cc"
                if (!wxApi.sendReq(req)) {
                    activity.upgradePromptShown = false
                    activity.dismissLoading()
                }
            }
            3 -> {
                activity.showLoading()
                val listener = TaggedDelegate(activity, 16)
                val tencent = DiaryUtils.mTencent
                // Login only runs when the session is not valid. Before that, host and owner on
                // DiaryUtils.lock are set, and the lock is then passed as the login listener.
                if (!tencent.isSessionValid) {
                    val l = DiaryUtils.lock
                    l.host = listener
                    l.owner = activity
                    tencent.login(activity, "all", l)
                }
            }
            else -> {
                ActivityNavigator.start(activity, PhoneLoginActivity::class.java, null)
            }
        }
    }
}
