package app.operator

import android.widget.CompoundButton
import app.AppBootstrap
import app.diary.media.DiaryUtils
import emmo.diary.app.activity.world.WorldNotificationSettingActivity

/**
 * The diary reminder switch (kind 5): stores the choice, reschedules the reminder and redraws the
 * settings; turning it on while notifications are blocked asks for the permission.
 */
class ToggleListener(private val activity: WorldNotificationSettingActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        DiaryUtils.initDiaryReminderSettings()
        AppBootstrap.putBoolean2("emmo.diaryReminder.enabled", checked)
        DiaryUtils.scheduleDiaryReminder(activity)
        if (checked && !DiaryUtils.canShowNotification(activity)) activity.requestNotificationPermission()
        activity.render(activity.viewModel.uiState.value ?: app.sync2.NoticeSettingsState())
    }
}
