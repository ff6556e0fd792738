/*
 * Handles a click on a world list row by starting a user screen for the row's bound user. It
 * implements a function from the clicked View, but it takes its Context from the binding, not from
 * that view.
 */
package emmo.diary.app.adapter

import android.os.Bundle
import android.view.View
import app.content.User
import app.binding.WorldListItemBinding
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import app.reflect.ActivityNavigator

/**
 * actionId 0 opens WorldUserActivity with the user's id under "user_id". Any other value opens the
 * user's pal world.
 */
class ProfileClickListener(
    val binding: WorldListItemBinding,
    val user: User,
    val actionId: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (actionId) {
            0 -> {
                // The start context comes from frameTop, while the other branch uses the binding's
                // root.
                ActivityNavigator.startActivity(
                    binding.frameTop.context,
                    WorldUserActivity::class.java,
                    Bundle().apply {
                        putString("user_id", user.userId)
                    }
                )
            }

            else -> {
                val context = binding.root.context

                PalWorldActivity.start(context, user.userId)
            }
        }
    }
}
