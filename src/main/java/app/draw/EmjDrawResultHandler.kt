/*
 * Handles activity results for the drawing activity, with kind choosing how the result is read.
 * Kind 1 expects a Boolean success flag, and the other kinds take an ActivityResult without
 * inspecting its contents.
 */
package app.draw

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.AppBootstrap
import app.diary.ui.CallbackHandler
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity

/**
 * [EmjDrawActivity] 的结果回调。
 */
class EmjDrawResultHandler(@JvmField val activity: EmjDrawActivity, @JvmField val kind: Int) :
    ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val result = result as ActivityResult
                DrawActivityAction(activity, 0)()
            }

            1 -> {
                val success = result as Boolean
                // On success, export starts with the application context; on failure, a toast is
                // shown and the exit confirmation opens.
                if (success) {
                    activity.viewModel.startExport(activity.applicationContext)
                } else {
                    ArrayUtils.showToastRes(activity, R.string.export_failed)
                    activity.showExitConfirm(null)
                }
            }

            else -> {
                val result = result as ActivityResult
                // Export goes ahead only for a logged-in user; otherwise the exit confirmation is
                // shown.
                if (AppBootstrap.isLoggedIn()) {
                    activity.exportImage()
                } else {
                    activity.showExitConfirm(null)
                }
            }
        }
    }
}
