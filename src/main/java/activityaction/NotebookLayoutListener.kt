/*
 * Resizes one view of the notebook screen each time the view it watches changes layout. Kind 0
 * sizes topSpace, kind 1 pageView, and any other kind secondScrollView. Each height is the new
 * height minus a reserved amount, clamped to a range. layoutParams is reassigned only when the
 * height differs, so an unchanged size requests no new layout.
 */
package activityaction

import android.view.View
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import app.sync2.BuildStatus
import app.sync2.NotebookViewModel

class NotebookLayoutListener(
	val activity: DiaryNotebookActivity,
	val kind: Int
) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		v: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		with(activity) {
			when (kind) {
				0 -> {
					// For example, a 600dp tall view gives 250dp, which is clamped to 140dp. Any
					// height under 382dp gives 32dp.
					val height = (bottom - top - dpToPx(350)).coerceIn(dpToPx(32), dpToPx(140))
					with(bindingHolder.binding.topSpace) {
						if (layoutParams.height != height) {
							layoutParams = layoutParams.apply {
								this.height = height
							}
						}
					}
				}

				1 -> {
					// The failed screen reserves 410dp instead of 290dp, which leaves pageView
					// less room before the 100dp floor.
					val height = ((viewModel as NotebookViewModel).uiState.value!!.let { if (it.screen == BuildStatus.BUILD_FAILED) 410 else 290 }).let { (bottom - top - dpToPx(it)).coerceIn(dpToPx(100), dpToPx(240)) }
					with(bindingHolder.binding.pageView) {
						if (layoutParams.height != height) {
							layoutParams = layoutParams.apply {
								this.height = height
							}
						}
					}
				}

				else -> {
					// Space taken by the rest of the layout besides the scroll view
					val otherHeight = bindingHolder.binding.secondLayout.measuredHeight - bindingHolder.binding.secondScrollView.measuredHeight
					// 32dp plus the other content are reserved, and the rest is clamped to
					// 48–216dp.
					val height = (bottom - top - dpToPx(32) - otherHeight).coerceIn(dpToPx(48), dpToPx(216))
					with(bindingHolder.binding.secondScrollView) {
						if (layoutParams.height != height) {
							layoutParams = layoutParams.apply {
								this.height = height
							}
						}
					}
				}
			}
		}
	}
}
