package app.world

import app.reflect.ActivityNavigator
import emmo.diary.app.activity.world.WorldNotificationSettingActivity

/** Title bar icons of [TabsFragment]: kind 0 (left) leaves the screen, kind 1 (right) opens the notification settings. */
class TitleBarClick(private val fragment: TabsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.activity?.finish()
            else -> fragment.context?.let { ActivityNavigator.start(it, WorldNotificationSettingActivity::class.java, null) }
        }
    }
}
