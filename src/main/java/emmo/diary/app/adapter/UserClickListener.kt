/*
 * Handles clicks on a work's row by kind: 0 shows the work through host.viewFactory, 1 wraps it in
 * EmmoContent for host.callback, and 2 or any other value opens WorldUserActivity with the work's
 * userId under "user_id". A null viewFactory or callback makes that click do nothing.
 */
package emmo.diary.app.adapter

import android.os.Bundle
import android.view.View
import app.content.EmjWork
import app.content.EmmoContent
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.world.WorldUserActivity
import app.diary.media.UserSessionManager
import app.reflect.ActivityNavigator

class UserClickListener(
    private val host: DiaryItemAdapter2,
    private val user: EmjWork,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            DEFAULT_TYPE -> host.viewFactory?.showWork(user)
            1 -> {
                // Guests are sent to the sign-in screen first
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.start(host.context, JoinActivity::class.java, null)
                } else {
                    // A new EmmoContent is built on every click rather than once per bind.
                    host.callback?.invoke(EmmoContent(user))
                }
            }
            2 -> {
                val bundle = Bundle()
                bundle.putString("user_id", user.userId)
                ActivityNavigator.start(host.context, WorldUserActivity::class.java, bundle)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("user_id", user.userId)
                ActivityNavigator.start(host.context, WorldUserActivity::class.java, bundle)
            }
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
