/*
 * Click action for a comment in FeedItemAdapter, chosen by mode: modes 0 and 1 first require a
 * logged-in user and otherwise open JoinActivity instead, then call onTagClick or onItemClick with
 * the record; any other mode opens WorldUserActivity for the comment's author without a login
 * check.
 */
package emmo.diary.app.adapter

import android.os.Bundle
import android.view.View
import app.AppBootstrap
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.world.WorldUserActivity
import app.content.CommentRecord
import app.reflect.ActivityNavigator
import app.diary.media.UserSessionManager

class ItemClickAction(
    val owner: FeedItemAdapter,
    val item: CommentRecord,
    val mode: Int
) : (View) -> Unit
{

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // In compact mode an invalid record ignores this click entirely, before the login
                // check, so no join screen is shown for it.
                if (owner.compact && !item.isValid) {
                    return
                }
                AppBootstrap.application
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.startActivity(owner.context, JoinActivity::class.java, null as Bundle?)
                    return
                }
                val handler = owner.onTagClick
                if (handler == null) {
                    return
                }
                handler.invoke(item)
            }
            1 -> {
                AppBootstrap.application
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.startActivity(owner.context, JoinActivity::class.java, null as Bundle?)
                    return
                }
                val handler = owner.onItemClick
                if (handler == null) {
                    return
                }
                handler.invoke(item)
            }
            else -> {
                val context = owner.context
                val bundle = Bundle()
                // WorldUserActivity receives the author only as the "user_id" string in this
                // bundle.
                bundle.putString("user_id", item.userId)
                ActivityNavigator.startActivity(context, WorldUserActivity::class.java, bundle)
            }
        }
    }

}
