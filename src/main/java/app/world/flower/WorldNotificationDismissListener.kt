/*
 * Saves the reminder time picked in the case 2 time picker of WorldNotificationActions, once that
 * picker is dismissed. It reads the hour and minute boxes the picker's change listener wrote to
 * and compares them with the settings loaded when the picker opened. A changed time within range
 * is stored and the reminder rescheduled, and the screen re-renders when the pick differs from the
 * saved time. A pick equal to the saved time writes nothing and does not re-render.
 */
package app.world.flower

import android.content.DialogInterface
import app.AppBootstrap
import app.diary.media.DiaryReminderSettings
import app.diary.media.DiaryUtils
import app.sync2.ItemListViewModel
import app.sync2.NoticeSettingsState
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import kotlin.jvm.internal.Ref

class WorldNotificationDismissListener(
    val hourRef: Ref.IntRef,
    val savedTime: DiaryReminderSettings,
    val minuteRef: Ref.IntRef,
    val activity: WorldNotificationSettingActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(
        dialog: DialogInterface
    ) {
        val selectedHour = hourRef.element
        val selectedMinute = minuteRef.element
        if(selectedHour != savedTime.hour
            || selectedMinute != savedTime.minute
        ) {
            val minute = minuteRef.element
            // The range check guards only the write: a changed but out-of-range pick still
            // re-renders, yet stores nothing. For example saved 21:00 and picked 21:30 passes,
            // stores 21 and 30 and reschedules.
            if(selectedHour in 0..23 && minute in 0..59) {
                DiaryUtils.initDiaryReminderSettings()
                AppBootstrap.putInt2(
                    "emmo.diaryReminder.hour",
                    selectedHour
                )
                AppBootstrap.putInt2(
                    "emmo.diaryReminder.minute",
                    minute
                )
                DiaryUtils.scheduleDiaryReminder(activity)
            }
            val items = (activity.viewModel as
                ItemListViewModel).uiState.value
                as NoticeSettingsState?
                ?: NoticeSettingsState()
            activity.render(items)
        }
    }
}
