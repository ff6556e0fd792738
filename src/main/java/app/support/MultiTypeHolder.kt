package app.support

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.lifecycleScope
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.game.GameRankActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.view.galretec.ui.PuzzleSelectorActivity
import emmo.diary.app.view.wheelpicker.widget.TimeWheelLayout
import app.back.BackListener
import app.base.ResultHandler
import app.binder.BindingHolder
import app.binding.DiaryEditBinding
import app.click.ClickListener
import coroutines.CoroutineLauncher
import app.diary.edit.AudioStopCoroutine
import app.diary.edit.DiaryEditCallback
import app.overlay.OverlayListener
import app.picker.TimePickerHolder
import app.reflect.ActivityHelper
import app.text.TextConcat
import app.touch.TouchListener
import app.util2.AppUtils
import emmo.diary.base.BaseBindingBubbleDialog

/**
 * The value of kind picks the role, and target holds the object that role works on. Each method
 * casts target to its own type, so calling a method from another role throws ClassCastException.
 */
class MultiTypeHolder : ClickListener, OverlayListener, TouchListener,
    ResultHandler, BackListener {
    val kind: Int
    var target: Any? = null

    /**
     * Only kind is set here, and target stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * The outer check skips the lock once the instance exists. The inner check stops two
         * racing threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): MultiTypeHolder? {
            if (instance == null) {
                synchronized(MultiTypeHolder::class.java) {
                    if (instance == null) {
                        val holder = MultiTypeHolder(0, false)
                        holder.target = null
                        instance = holder
                    }
                }
            }
            return instance
        }

        fun clearLightStatusBar(activity: PuzzleSelectorActivity) {
            val window = activity.window
            // Only the light-status-bar bit is cleared, and all other visibility flags are kept.
            val flags = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.decorView.systemUiVisibility = flags
        }

    }

    override fun handleSelection(
        args: ArrayList<Any?>,
        extra: ArrayList<Any?>,
    ) {
        // Any non-empty result counts as granted.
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
            // On denial, the title, content and check callback are all set before the permission
            // view is shown.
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

    fun isNavigationBarShown(activity: Activity): Boolean {
        // The result is stored in target after the first call, so later calls return it without
        // measuring again. A positive gap between the real display height and the usable height
        // counts as a shown bar.
        if (this.target as Boolean? == null) {
            val usableHeight: Int = activity.resources.displayMetrics.heightPixels
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            val realHeight: Int = displayMetrics.heightPixels
            target = realHeight - usableHeight > 0
        }
        return target as Boolean
    }

    override fun onDismiss() {
        // Kind 10 clears the dialog on EmjDrawActivity and kind 14 on GameRankActivity. Any other
        // kind clears it on SettingsActivity.
        when (kind) {
            // A tap outside a bubble dialog closes it.
            4 -> (target as BaseBindingBubbleDialog<*>).dismiss()

            10 -> (target as EmjDrawActivity).confirmDialog = null

            14 -> (target as GameRankActivity).dialog = null

            else -> (target as SettingsActivity).messageDialog = null
        }
    }

    override fun formatHourText(o: Any?): String {
        var hour = o as Int
        if ((((target as TimePickerHolder) as BindingHolder).host as TimeWheelLayout).isTwelveHourMode()) {
            // In 12-hour mode, 0 becomes 24 and then 12, and 13 to 23 become 1 to 11. In 24-hour
            // mode, 0 stays 0.
            if (hour == 0) hour = 24
            if (hour > 12) hour -= 12
        }
        // Hours below 10 are joined with a "0".
        return TextConcat.concat(hour, if (hour < 10) "0" else "")
    }

}
