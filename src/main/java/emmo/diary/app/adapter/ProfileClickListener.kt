package emmo.diary.app.adapter

import android.os.Bundle
import android.view.View
import app.content.User
import app.binding.WorldListItemBinding
import emmo.diary.app.activity.world.WorldUserActivity
import app.pal.ui.ActivityLauncher
import app.reflect.ActivityNavigator

/**
 * actionId 0 opens WorldUserActivity with the user's id under "user_id". Any other value opens the
 * user through ActivityLauncher.openPalWorld.
 */
class ProfileClickListener(
    val binding: WorldListItemBinding,
    val user: User,
    val actionId: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (actionId) {
            0 -> {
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

                ActivityLauncher.openPalWorld(context, user.userId)
            }
        }
    }
}
