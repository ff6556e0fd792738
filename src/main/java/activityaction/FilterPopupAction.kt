/*
 * Serves the notebook screen's title-bar actions. Code 0 goes back. Any other code opens a popup
 * with one checkbox per page element except LOCATION, each checked when the element is not hidden.
 * Every box gets a CheckedChangeListener with code 0, so a tap updates the hidden set in
 * NotebookViewModel. The popup is kept on the activity, and the next open dismisses it first.
 */
package activityaction

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import emmo.diary.app.R
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import app.codec.ElementType
import app.reflect.ActivityNavigator
import app.diary.ui.BlendMode
import app.sync2.NotebookViewModel
import kotlin.jvm.functions.Function0

class FilterPopupAction(
	val activity: DiaryNotebookActivity,
	val action: Int
) : Function0<Unit> {
	override fun invoke() {
		with(activity) {
			when (action) {
				0 -> handleBack()
				else -> {
					// Dismissing the earlier popup keeps at most one on screen.
					popup?.dismiss()
					// Boxes are set from this snapshot; later state changes don't re-check them
					// while the popup is open.
					val state = (viewModel as NotebookViewModel).uiState.value!!
					val content = LinearLayout(this@with).apply {
						orientation = LinearLayout.VERTICAL
						setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
						background = GradientDrawable().apply {
							cornerRadius = dpToPx(16).toFloat()
							setColor(ActivityNavigator.toColorValue(BlendMode.LIGHTEN))
						}
					}
					content.addView(DiaryNotebookActivity.createTextView(this@with, R.string.pageElements, 13f))
					ElementType.entries.filter { it != ElementType.LOCATION }.forEach { element ->
						val cb = CheckBox(this@with).apply {
							text = getString(element.titleRes)
							textSize = 16f
							isChecked = element !in state.options.hiddenElements
							setTextColor(ContextCompat.getColor(this@with, R.color.text)) // 统一文字颜色
							// Checked boxes are tinted with the text color. The empty state array
							// matches every other state, so unchecked boxes use the disable color.
							buttonTintList = ColorStateList(
								arrayOf(
									intArrayOf(android.R.attr.state_checked),
									intArrayOf()
								),
								intArrayOf(ContextCompat.getColor(this@with, R.color.text), ContextCompat.getColor(this@with, R.color.disable))
							)
							setOnCheckedChangeListener(CheckedChangeListener(this@with, element, 0))
						}
						content.addView(cb, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44)))
					}
					content.addView(DiaryNotebookActivity.createTextView(this@with, R.string.pageElementsHint, 11f))
					// The popup is 244dp wide and focusable, and it closes on outside touch. The
					// transparent window background lets the rounded drawable's corners show.
					val popup = PopupWindow(content, dpToPx(244), ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
						setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
						elevation = dpToPx(12).toFloat()
						isOutsideTouchable = true
					}
					// Drops below the title bar's right icon, aligned to its end edge.
					popup.showAsDropDown(bindingHolder.binding.titleBar.rightIcon, 0, 0, Gravity.END)
					this@with.popup = popup
				}
			}
		}
	}
}
