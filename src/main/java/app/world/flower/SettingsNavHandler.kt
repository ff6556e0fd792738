package app.world.flower

import emmo.diary.app.activity.world.WorldNotificationSettingActivity

/** The notification settings' title bar: kind 1 is the back icon, which closes the screen. */
class SettingsNavHandler(private val activity: WorldNotificationSettingActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.finish()
}
