/*
 * Hides the loading indicator, then opens the world share screen with the captured image path and
 * a title that names the current pal draft. If no image file was captured, it shows a
 * capture-failed toast and returns instead.
 */
package app.pal.ui

import android.content.Intent
import app.net.result.EMPal
import app.sync2.StoreViewModel
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.pal.PalWorldShareActivity
import java.io.File

class WorldShareLauncher(
    private val activity: PalWorldActivity,
    private val imageFile: File?,
) {
    fun launch() {
        activity.hideLoading()
        val file = imageFile ?: run {
            ArrayUtils.showToast(activity, activity.getString(R.string.error_capture_failed))
            return
        }
        val draft = (activity.viewModel as StoreViewModel).draftLive.value
        // With no draft, or a draft whose name is null, the title uses "Pal".
        val palName = (draft as EMPal?)?.name ?: "Pal"
        Intent(activity, PalWorldShareActivity::class.java).apply {
            putExtra("extra_image_path", file.absolutePath)
            putExtra("extra_title",
                activity.getString(R.string.pal_world_shared, palName))
            activity.startActivity(this)
        }
    }
}
