/*
 * One listener class serves several overlay, touch and back callbacks, and an integer kind picks
 * what onDismiss does to the object held in target. A lazily created shared instance reuses target
 * to cache whether a navigation bar takes screen height. A static helper clears the
 * light-status-bar flag on a puzzle selector window.
 */
package app.support

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.view.galretec.ui.PuzzleSelectorActivity
import app.back.BackListener
import app.overlay.OverlayListener
import app.touch.TouchListener
import emmo.diary.base.BaseBindingBubbleDialog

class MultiTypeHolder : OverlayListener, TouchListener,
    BackListener {
    val kind: Int
    var target: Any? = null

    /**
     * The flag argument is ignored and target starts as null.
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

        @JvmStatic
        fun getInstance(): MultiTypeHolder? {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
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
            // ANDing with the inverted bit clears only the light-status-bar flag and keeps every
            // other visibility flag.
            val flags = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.decorView.systemUiVisibility = flags
        }

    }

    fun isNavigationBarShown(activity: Activity): Boolean {
        // A null target means the check has not run yet. After the first call the cached Boolean
        // is returned without measuring again.
        if (this.target as Boolean? == null) {
            val usableHeight: Int = activity.resources.displayMetrics.heightPixels
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            val realHeight: Int = displayMetrics.heightPixels
            // With a real height of 2400 and a usable height of 2280, the gap is 120, so this
            // stores true.
            target = realHeight - usableHeight > 0
        }
        return target as Boolean
    }

    override fun onDismiss() {
        // Kind 10 clears the dialog on EmjDrawActivity. Any other kind clears it on
        // SettingsActivity.
        when (kind) {
            // A tap outside a bubble dialog closes it.
            4 -> (target as BaseBindingBubbleDialog<*>).dismiss()

            // Kind 10 clears the activity's confirmDialog reference.
            10 -> (target as EmjDrawActivity).confirmDialog = null

            else -> (target as SettingsActivity).messageDialog = null
        }
    }

}
