/*
 * Carries out the actions of the diary reminder settings screen, chosen by caseIndex, against one
 * WorldNotificationSettingActivity. Cases 1 and 2 change the stored reminder message and time,
 * reschedule through DiaryUtils, and then re-render from the view model's current
 * NoticeSettingsState. Case 3 opens the message editor, and its confirm button calls a new
 * instance of this class with case 1. Case 2 shares two Ref.IntRef boxes between the time picker's
 * change listener and WorldNotificationDismissListener, which saves the time once the picker
 * closes. Case 4 shows an info dialog that can carry a tappable line asking for exact alarm
 * permission.
 */
package app.world.flower

import app.AppBootstrap
import app.binding.EditTextRowBinding
import app.binding.ThemeTextBinding
import app.binding.TimeWheelBinding
import app.diary.media.DiaryUtils
import app.diary.ui.ActionClickSpan
import app.diary.ui.TimePickerView
import app.holder.TimeChangeListener
import picker.TimePoint
import app.reflect.ActivityNavigator
import app.sync2.ItemListViewModel
import app.sync2.NoticeSettingsState
import android.app.AlarmManager
import android.os.Build
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.EditTextDialog
import kotlin.jvm.internal.Ref
import emmo.diary.app.R

class WorldNotificationActions(
    val activity: WorldNotificationSettingActivity,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(
        value: Any?
    ): Any? {
        return when(caseIndex) {
            0 -> {
                activity.requestNotificationPermission()
                Unit
            }
            1 -> {
                // Case 1 gets the edited message as a String; any other type throws here.
                value as String
                DiaryUtils.initDiaryReminderSettings()
                // The message is trimmed and cut to 80 characters, matching the input filter of
                // case 3; for example "  Write today  " is stored as "Write today".
                val message = value.trim().take(80)
                // Text equal to the default reminder message is stored as an empty string instead
                // of being copied into storage.
                AppBootstrap.putString2(
                    "emmo.diaryReminder.message",
                    if(message == activity.getString(R.string.diary_reminder_default_message))
                        ""
                    else
                        message
                )
                DiaryUtils.scheduleDiaryReminder(activity)
                // A null uiState renders a new NoticeSettingsState, so render always gets a value.
                val items = (activity.viewModel as
                    ItemListViewModel).uiState.value
                    as NoticeSettingsState?
                    ?: NoticeSettingsState()
                activity.render(items)
                Unit
            }
            2 -> {
                value as View
                DiaryUtils.initDiaryReminderSettings()
                val settings = DiaryUtils.loadDiaryReminderSettings(activity)
                // The boxes start at the saved time; TimeChangeListener writes each wheel change
                // into them, and the dismiss listener reads them after the picker closes.
                val hourRef = Ref.IntRef()
                hourRef.element = settings.hour
                val minuteRef = Ref.IntRef()
                minuteRef.element = settings.minute
                val timePicker = TimePickerView(activity)
                val hour = hourRef.element
                val minute = minuteRef.element
                val timeBinding = timePicker.binding as TimeWheelBinding
                // The wheel opens at the saved hour and minute with zero seconds.
                val initialTime = TimePoint.target(
                    hour,
                    minute,
                    0
                )
                timeBinding.wheelLayout.setDefaultValue(initialTime)
                timePicker.timeListener =
                    TimeChangeListener(hourRef, minuteRef)
                // The dismiss listener is given the settings loaded above, so it can tell whether
                // the pick differs from the saved time.
                timePicker.setOnDismissListener(
                    WorldNotificationDismissListener(
                        hourRef,
                        settings,
                        minuteRef,
                        activity
                    )
                )
                // The picker is placed against the View that was tapped.
                timePicker.showAnchoredTo(value)
                Unit
            }
            3 -> {
                val dialog = EditTextDialog(activity)
                dialog.setTitle(activity.getString(R.string.diary_reminder_message_title))
                dialog.setHint(activity.getString(R.string.diary_reminder_message_hint))
                // The 80-character filter bounds typed and pasted text, and case 1 cuts it to 80
                // again after trimming.
                dialog.setMultiline(true)
                (dialog.binding as EditTextRowBinding)
                    .inputText
                    .setFilters(
                        arrayOf<InputFilter>(
                            InputFilter.LengthFilter(80)
                        )
                    )
                DiaryUtils.initDiaryReminderSettings()
                // The field opens with the saved message.
                dialog.setText(
                    DiaryUtils
                        .loadDiaryReminderSettings(activity)
                        .message
                )
                (dialog.binding as EditTextRowBinding)
                    .leadingIcon
                    .setContentDescription(
                        activity.getString(R.string.callback_left_text)
                    )
                (dialog.binding as EditTextRowBinding)
                    .trailingIcon
                    .setContentDescription(
                        activity.getString(R.string.diary_reminder_message_save)
                    )
                // Confirming sends the text through case 1, so saving, rescheduling and
                // re-rendering happen in one place.
                dialog.onConfirm = { text ->
                    WorldNotificationActions(activity, 1)(text)
                }
                dialog.showDialog()
                Unit
            }
            4 -> {
                val dialog = ConfirmDialogView(activity)
                dialog.setTitle(activity.getString(R.string.diary_reminder_info_title))
                dialog.setContent(activity.getString(R.string.diary_reminder_info_content))
                // Exact alarm access can only be checked from API 31 (S) on; below that the
                // content is shown as is.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val alarmManager = activity.getSystemService("alarm")
                        as AlarmManager
                    // Without exact alarm permission, append a clickable hint to the content
                    if(!alarmManager.canScheduleExactAlarms()) {
                        // The builder starts from the text already in text3, so the hint is added
                        // after the info content, not in its place.
                        val builder = SpannableStringBuilder(
                            (dialog.binding as ThemeTextBinding)
                                .text3
                                .getText()
                        )
                        builder.append("\n")
                        val alarmText = activity.getString(R.string.diary_reminder_alarm_permission)
                        val enableText = activity.getString(
                            R.string.diary_reminder_alarm_hint,
                            alarmText
                        )
                        // offset is read before enableText is appended, so spanStart lands inside
                        // the new text: with "ABC\n" (offset 4) and alarmText found at index 4 of
                        // enableText, the span covers 8 to 9 for a one-character alarmText.
                        val offset = builder.length
                        val spanStart = enableText.indexOf(alarmText) + offset
                        builder.append(enableText)
                        // The click span covers only the alarmText part of the sentence.
                        builder.setSpan(
                            ActionClickSpan(1, dialog, activity),
                            spanStart, alarmText.length + spanStart, 33
                        )
                        (dialog.binding as ThemeTextBinding)
                            .text3
                            .setText(builder)
                    }
                }
                val body = (dialog.binding as ThemeTextBinding).text3
                body.setGravity(Gravity.START)
                // Content is limited to half the screen height, so a long text scrolls inside the
                // dialog.
                val screenHeight = body.getResources()
                    .getDisplayMetrics()
                    .heightPixels / 2
                body.setMaxHeight(screenHeight)
                body.setLinkTextColor(
                    ContextCompat.getColor(
                        body.getContext(), R.color.diary_item_color
                    )
                )
                // LinkMovementMethod is what makes the ActionClickSpan above respond to taps.
                body.setMovementMethod(LinkMovementMethod.getInstance())
                dialog.setLeftButtonText(activity.getString(R.string.callback_left_text))
                dialog.setRightButtonText(activity.getString(R.string.diary_reminder_allow_notifications))
                // The right button runs AssetResolver case 0 with the activity.
                dialog.setOnRightClick(AssetResolver(activity, 0))
                dialog.showDialog()
                Unit
            }
            5 -> {
                activity.requestNotificationPermission()
                Unit
            }
            6 -> {
                ActivityNavigator.startActivity(
                    activity,
                    JoinActivity::class.java,
                    null
                )
                Unit
            }
            else -> {
                (activity.viewModel as ItemListViewModel).refresh()
                Unit
            }
        }
    }
}
