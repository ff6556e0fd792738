/*
 * Builds a picker dialog that lists each appearance mode as a tappable row and marks the currently
 * stored mode each time it is shown. setupContent inflates one row per entry of
 * AppearanceMode.modes into linearLayout, in list order. show later walks the same list and
 * re-binds each child by position, so both loops rely on linearLayout holding exactly those rows
 * in that order. Taps are routed to ClickActionHandler with code 25, this dialog and the row's
 * mode.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import activityaction.ClickActionHandler
import activityaction.PreferenceSettingHandler
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import app.diary.media.AppearanceMode
import app.task.AppUtils
import app.util2.CommonUtils
import com.tencent.mmkv.MMKV
import emmo.diary.app.R

class AppearanceDialog(context: Context?, val listener: PreferenceSettingHandler) : BeautyDialogView<ConstraintDetailBinding>(context, null) {
    override fun setupContent() {
        binding.secondText.setText(R.string.appearance)
        binding.relativeLayout.setVisibility(View.GONE)
        for (mode in AppearanceMode.modes) {
            val inflater: LayoutInflater = LayoutInflater.from(getContext())
            val item: FrameTextBinding3 = FrameTextBinding3.inflate(inflater, binding.linearLayout, false)
            val labelResId: Int = AppUtils.getLabelResId(mode)
            item.text.setText(labelResId)
            val view: FrameLayout = item.getRoot()
            CommonUtils.setClickAction(view, ClickActionHandler(25, this, mode))
            binding.linearLayout.addView(view)
        }
    }

    override fun show() {
        var index = 0
        for (mode in AppearanceMode.modes) {
            // Binds to an existing child instead of inflating, so child index must match the
            // mode's position from setupContent.
            val item: FrameTextBinding3 = FrameTextBinding3.bind((binding.linearLayout.getChildAt(index)))
            // Below API 29 the light mode is always shown as the selected one
            val scheme: AppearanceMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Reads the saved mode from the default MMKV store on every iteration of the loop.
                AppearanceMode.fromValue(MMKV.defaultMMKV().decodeString("EMMO.appearanceMode"))
            } else {
                AppearanceMode.LIGHT
            }
            // Compares by reference, so the row is marked only when fromValue returns the same
            // instance held in modes.
            val selected: Boolean = scheme === mode
            val view: FrameLayout = item.getRoot()
            view.isSelected = selected
            var visibility: Int = View.VISIBLE
            if (!selected) visibility = View.GONE
            item.image.setVisibility(visibility)
            // Unselected rows get their background cleared, so a row highlighted on an earlier
            // show is reset.
            view.setBackground(if (selected) ContextCompat.getDrawable(getContext(), R.drawable.bg_selected) else null)
            index++
        }
        // Row states are set before the dialog becomes visible.
        super.show()
    }

    companion object {
        const val ID: Int = 0
    }

}
