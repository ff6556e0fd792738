/*
 * Handles three actions on the preference screen, chosen by actionId: 0 stores and applies an
 * appearance mode, 1 shows a mode's label in the checkbox list row, and any other value opens the
 * appearance dialog. The type that invoke casts its argument to depends on actionId, so a caller
 * must pass an AppearanceMode for 0 and 1 and a View otherwise, or the cast throws.
 */
package activityaction

import android.os.Build
import android.view.View
import app.binding.CheckboxListBinding
import app.diary.media.AppearanceMode
import app.diary.media.DiaryUtils
import app.sync2.AppearanceViewModel
import app.task.AppUtils
import com.tencent.mmkv.MMKV
import emmo.diary.app.activity.setting.PreferenceActivity
import emmo.diary.app.view.dialog.AppearanceDialog

class PreferenceSettingHandler(
    val activity: PreferenceActivity,
    val actionId: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> return applyAppearanceMode(value as AppearanceMode)
            1 -> return showAppearanceLabel(value as AppearanceMode)
            else -> return showAppearanceDialog(value as View)
        }
    }

    private fun applyAppearanceMode(mode: AppearanceMode) {
        val viewModel = activity.viewModel as AppearanceViewModel
        val ctx = activity.applicationContext
        // Only on API 29 (Q) and above, and only when the mode differs from the current one, is
        // mode.value written to MMKV and night mode applied; below Q the request changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && DiaryUtils.getAppearanceMode() != mode) {
            val mmkv = MMKV.defaultMMKV()
            mmkv.encode("EMMO.appearanceMode", mode.value)
            DiaryUtils.applyNightMode(ctx, mode)
        }
        // Publishes whatever DiaryUtils reports after the step above, so below Q or on an
        // unchanged mode the live data gets the current mode, not the requested one.
        viewModel.appearanceMode.setValue(DiaryUtils.getAppearanceMode())
        return kotlin.Unit
    }

    private fun showAppearanceLabel(mode: AppearanceMode) {
        val binding = activity.bindingHolder.getBinding() as CheckboxListBinding
        val labelRes = AppUtils.getLabelResId(mode)
        binding.descriptionText.setText(labelRes)
        return kotlin.Unit
    }

    private fun showAppearanceDialog(view: View) {
        // Below API 29 a tap does nothing, which matches applyAppearanceMode refusing to change
        // the mode there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val dialog = activity.appearanceDialog as AppearanceDialog
            dialog.show()
        }
        return kotlin.Unit
    }
}
