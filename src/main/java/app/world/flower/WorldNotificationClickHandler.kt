package app.world.flower

import app.reflect.ActivityNavigator
import emmo.diary.app.activity.world.WorldNotificationActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity

/** Title bar of the notification screen: kind 0 closes it, kind 1 opens the notification settings. */
class WorldNotificationClickHandler(private val activity: WorldNotificationActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) activity.finish()
        else ActivityNavigator.navigate(activity, WorldNotificationSettingActivity::class.java, null)
    }
}
