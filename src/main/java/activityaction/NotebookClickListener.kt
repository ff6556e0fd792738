/*
 * Maps each notebook-screen button, picked by action code, to a NotebookViewModel call or a
 * dialog. The actions are: start or cancel a build, step pages, export, share or open the made
 * file, jump to a page, or pick a year. Most branches read uiState first and act only for a given
 * screen or when preparingLog is false. Export and the file actions also need
 * refreshIfAccountChanged to return true. The export job is kept in loadJob, which codes 2, 13 and
 * 15 cancel.
 */
package activityaction

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.DatePickerBinding3
import ui.showToast
import app.content.NotebookData
import emmo.diary.app.R
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.view.dialog.DatePickerDialog
import app.diary.media.ShareUtils
import kotlinx.coroutines.launch
import picker.DatePoint
import app.AppBootstrap
import app.reflect.ActivityNavigator
import app.util2.setClickAction
import app.sync2.BuildStatus
import app.sync2.NotebookViewModel

class NotebookClickListener(
    val activity: DiaryNotebookActivity,
    val action: Int
) : View.OnClickListener {
	override fun onClick(v: View) {
		with(activity) {
			when (action) {
				0 -> (viewModel as NotebookViewModel).startBuild()
				1 -> {
					// Runs only on the SELECT screen; the returned flag is not used here.
					if ((viewModel as NotebookViewModel).uiState.value!!.screen == BuildStatus.SELECT) {
						(viewModel as NotebookViewModel).refreshIfAccountChanged()
					}
				}

				2 -> (viewModel as NotebookViewModel).loadJob?.cancel()
				3 -> {
					val adapter = pageAdapter
					// With no pages, no dialog is shown.
					if (adapter.itemCount != 0) {
						val et = EditText(this@with).also {
							it.inputType = InputType.TYPE_CLASS_NUMBER
							// The pager index is zero-based and the field shows it one-based, so
							// item 0 shows "1".
							it.setText((bindingHolder.binding.viewPager.currentItem + 1).toString())
							it.selectAll()
						}
						AlertDialog.Builder(this@with)
							.setTitle(R.string.jumpPage)
							.setMessage(getString(R.string.jumpPageAlert, adapter.itemCount))
							.setView(et)
							.setNegativeButton(R.string.cancel, null)
							.setPositiveButton(R.string.ok, null)
							.create()
							.apply {
								// Both buttons were given null listeners; the dialog, the field
								// and the activity are handed to NotebookDialogListener when the
								// dialog shows.
								setOnShowListener(NotebookDialogListener(this, et, this@with))
							}
							.show()
					}
				}

				4 -> {
					val model = viewModel as NotebookViewModel
					// Switching to BINDING needs loaded pages and no log being prepared.
					if (model.pagesState.value != null) {
						val state = model.uiState
						if (!state.value!!.preparingLog) {
							state.value = state.value!!.copy(screen = BuildStatus.BINDING)
						}
					}
				}

				// Moves lastLoadedPage back one, then redraws the sheet from it.
				5 -> {
					(viewModel as NotebookViewModel).lastLoadedPage --
					updateSheetView()
				}

				// Moves lastLoadedPage forward one, then redraws the sheet from it.
				6 -> {
					(viewModel as NotebookViewModel).lastLoadedPage ++
					updateSheetView()
				}

				7 -> {
					// Users without membership are sent to VipActivity instead of exporting.
					if (AppBootstrap.isVip()) {
						val model = viewModel as NotebookViewModel
						// Membership is read again after refreshIfAccountChanged returns true,
						// before any export starts.
						if (!model.uiState.value!!.preparingLog && model.refreshIfAccountChanged() && AppBootstrap.isVip()) {
							val data = model.pagesState.value
							if (data != null) {
								val state = model.uiState.value!!
								// The id is taken before launching so a newer export can supersede this one
								val requestId = ++model.requestId
								val format = state.format
								// The format and pages are read before the launch, so the job
								// exports this snapshot.
								model.loadJob = model.viewModelScope.launch { model.exportPdf(format, data, requestId) }
							}
						}
					} else {
						startActivity(Intent(this@with, VipActivity::class.java))
					}
				}

				8 -> {
					if ((viewModel as NotebookViewModel).refreshIfAccountChanged()) {
						(viewModel as NotebookViewModel).tempFile?.let {
							// Any failure while sharing shows the generic exception toast.
							runCatching {
								ShareUtils.shareFile(this@with, it, "application/pdf")
							}.onFailure {
								showToast(this@with, getString(R.string.exception))
							}
						}
					}
				}

				9 -> {
					// Codes 8, 9 and 10 do nothing when refreshIfAccountChanged returns false or
					// no tempFile exists.
					if ((viewModel as NotebookViewModel).refreshIfAccountChanged()) {
						(viewModel as NotebookViewModel).tempFile?.let { pdfLauncher.launch(it.name) }
					}
				}

				10 -> {
					if ((viewModel as NotebookViewModel).refreshIfAccountChanged()) {
						(viewModel as NotebookViewModel).tempFile?.let {
							runCatching {
								ActivityNavigator.openFile(this@with, it, (viewModel as NotebookViewModel).uiState.value!!.format)
							}.onFailure {
								showToast(this@with, getString(R.string.exception))
							}
						}
					}
				}

				11 -> handleBack()
				12 -> handleBack()
				13 -> (viewModel as NotebookViewModel).loadJob?.cancel()
				14 -> {
					val state = (viewModel as NotebookViewModel).uiState.value!!
					if (!state.preparingLog && state.years.isNotEmpty()) {
						dialog?.dismiss()
						val onSelect = (viewModel as NotebookViewModel)::selectYear
						dialog = DatePickerDialog(this@with, null).apply {
							// Years are deduplicated and sorted. For example, [2023, 2021, 2023]
							// becomes [2021, 2023], so the wheel spans 1 Jan 2021 to 31 Dec 2023.
							val years = state.years.map { it.year }.distinct().sorted()
							val wheel = (binding as DatePickerBinding3).dateWheel
							if (years.isNotEmpty()) {
								wheel.setRange(
									DatePoint().apply {
										year = years.first()
										month = 1
										day = 1
									},
									DatePoint().apply {
										year = years.last()
										month = 12
										day = 31
									},
									null
								)
								// A current year missing from the list falls back to the first
								// entry.
								val index = years.indexOf(state.year).takeIf { it >= 0 } ?: 0
								wheel.yearWheelView.also {
									it.items = years
									it.setCurrentItem(index)
								}
							}
							(binding as DatePickerBinding3).imageView2.setClickAction {
								// getOrNull skips an out-of-range wheel index; the dialog closes
								// either way.
								years.getOrNull(wheel.yearWheelView.currentItem)?.let { onSelect(it) }
								dismiss()
							}
						}.also { it.show() }
					}
				}

				15 -> {
					// On the failed screen this button leaves; on any other screen it cancels the
					// running job.
					if ((viewModel as NotebookViewModel).uiState.value!!.screen == BuildStatus.BUILD_FAILED) {
						handleBack()
					} else {
						(viewModel as NotebookViewModel).loadJob?.cancel()
					}
				}

				16 -> (viewModel as NotebookViewModel).startBuild()
				else -> {
					// Any other code runs DiaryExportCoroutine in the activity's lifecycle scope.
					lifecycleScope.launch { DiaryExportCoroutine(this@with)(this) }
				}
			}
		}
	}
}
