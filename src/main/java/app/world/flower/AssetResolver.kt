package app.world.flower

import emmo.diary.app.activity.world.WorldNotificationSettingActivity

/**
 * Right button of the reminder explanation dialog (kind 0): reminders arrive only as notifications,
 * so it asks for the notification permission (or opens the system settings), as the row's warning does.
 */
class AssetResolver(private val activity: WorldNotificationSettingActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.requestNotificationPermission()
    }
}
