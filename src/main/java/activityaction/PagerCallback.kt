/*
 * Pager callback for the notebook screen with two uses. Code 0 turns one page in the given
 * PageDirection. Any other code puts new NotebookData into the adapter, restores the saved page,
 * clears the pending page and offset, and renders the current uiState.
 */
package activityaction

import androidx.core.view.OneShotPreDrawListener
import app.content.NotebookData
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import app.diary.ui.PageDirection
import app.sync2.NotebookViewModel
import kotlin.jvm.functions.Function1

class PagerCallback(
	val activity: DiaryNotebookActivity,
	val action: Int
) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		with(activity) {
			when (action) {
				0 -> {
					// Out of range, such as NEXT on the last page or PREVIOUS on the first,
					// returns without moving.
					val page = (bindingHolder.binding.viewPager.currentItem + if (p1 as PageDirection == PageDirection.NEXT) 1 else -1).takeIf { it >= 0 && it < pageAdapter.itemCount }
							?: return
					bindingHolder.binding.viewPager.setCurrentItem(page, true)
				}

				else -> {
					p1 as NotebookData?
					val previousYear = (viewModel as NotebookViewModel).lastLoadedPage
					pageAdapter.apply {
						notebook = p1
						notifyDataSetChanged()
					}
					p1?.let {
						// The saved index is capped at the last page, so 7 with five pages goes to
						// 4. updateSheetView waits for the next pre-draw so the pager has laid out
						// the new pages.
						bindingHolder.binding.viewPager.setCurrentItem(previousYear.coerceAtMost(it.pages.lastIndex), false)
						val pager = bindingHolder.binding.viewPager
						OneShotPreDrawListener.add(pager) { updateSheetView() }
					}
					// Cleared whether the data is null or not, before the render.
					pendingPage = null
					pendingOffset = null
					render((viewModel as NotebookViewModel).uiState.value!!)
				}
			}
		}
	}
}
