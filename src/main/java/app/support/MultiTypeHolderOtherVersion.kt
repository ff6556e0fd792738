// Roles of MultiTypeHolder written for another version of the app: no caller in this tree constructs
// a MultiTypeHolder for them (the permission result on DiaryEditActivity, the time wheel's hour text,
// kind 14's GameRankActivity dialog); kept out of the build (README).
package app.support

import androidx.lifecycle.lifecycleScope
import emmo.diary.app.R
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.game.GameRankActivity
import emmo.diary.app.view.wheelpicker.widget.TimeWheelLayout
import app.base.ResultHandler
import app.binder.BindingHolder
import app.binding.DiaryEditBinding
import app.click.ClickListener
import coroutines.CoroutineLauncher
import app.diary.edit.AudioStopCoroutine
import app.diary.edit.DiaryEditCallback
import app.picker.TimePickerHolder
import app.reflect.ActivityHelper
import app.text.TextConcat
import app.util2.AppUtils

/**
 * One target per instance serves both interfaces. Each method casts the target to the type its
 * role needs, so an instance must be built with the matching target.
 */
internal class MultiTypeHolderOtherVersion(val kind: Int, var target: Any?) : ClickListener, ResultHandler {
    override fun handleSelection(
        args: ArrayList<Any?>,
        extra: ArrayList<Any?>,
    ) {
        // Any non-empty list counts as granted. On grant, the activity's grant step runs and an
        // AudioStopCoroutine is launched in its lifecycle scope. Otherwise the permission view
        // gets the microphone title, the notification text and a DiaryEditCallback, and is then
        // shown.
        val granted = args.isNotEmpty()
        val value: DiaryEditActivity = target as DiaryEditActivity
        if (granted) {
            ActivityHelper.onGranted(value)
            CoroutineLauncher.launch(
                value.lifecycleScope,
                null,
                null,
                AudioStopCoroutine(value, null),
                3,
            )
        } else {
            val b: DiaryEditBinding = value.bindingHolder.binding() as DiaryEditBinding
            val str: String =
                AppUtils.getFormattedString(R.string.microphone_permission_request)
            b.permissionView.setTitle(str)
            val holder = value.bindingHolder
            val b2: DiaryEditBinding = holder.binding() as DiaryEditBinding
            val str2: String = AppUtils.getFormattedString(R.string.noti_permission)
            b2.permissionView.setContent(str2)
            val b3: DiaryEditBinding = holder.binding() as DiaryEditBinding
            val cal: DiaryEditCallback = DiaryEditCallback(value, 13, 0.toByte())
            b3.permissionView.setOnCheck(cal)
            (holder.binding() as DiaryEditBinding).permissionView.show()
        }
    }

    override fun formatHourText(o: Any?): String {
        var hour = o as Int
        // In twelve-hour mode 0 becomes 24 and anything above 12 drops by 12, so 0 shows as 12 and
        // 13 as 1. Twenty-four-hour mode keeps the hour.
        if ((((target as TimePickerHolder) as BindingHolder).host as TimeWheelLayout).isTwelveHourMode()) {
            if (hour == 0) hour = 24
            if (hour > 12) hour -= 12
        }
        // Hours below 10 are passed with "0", and all others with an empty string.
        return TextConcat.concat(hour, if (hour < 10) "0" else "")
    }

    fun otherVersionKind14() {
        when (kind) {
            // Only kind 14 clears the rank activity's dialog; every other kind does nothing.
            14 -> (target as GameRankActivity).dialog = null
        }
    }
}
