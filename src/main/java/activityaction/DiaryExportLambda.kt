/*
 * Drives the diary export screen, chosen by kind: setting the period, opening the period picker,
 * starting and cancelling the export, rendering progress state, and showing the finished PDF.
 * Period and progress pass through the view model's periodState; kind 2 marks it busy and launches
 * a collector in viewModelScope whose Job kind 3 cancels, and kind 4 renders each ProgressState
 * into the buttons, count, progress bar and message. The last branch swaps in a page adapter for
 * the produced file.
 */
package activityaction

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.binding.PageListBinding
import app.callbacks.ActionCallback
import app.diary.export.DiaryExportPeriod
import app.diary.export.ExportOutput
import app.diary.ui.CallbackHandler
import app.sync2.ExportStatusCollector
import app.sync2.ProgressState
import app.util2.CommonUtils
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.adapter.PdfPageAdapter
import emmo.diary.app.view.dialog.DatePeriodDialog
import app.util.ArrayUtils
import kotlinx.coroutines.launch
import emmo.diary.app.R

class DiaryExportLambda(private val activity: DiaryExportActivity, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val item = value as DiaryExportPeriod
                val viewModel = activity.viewModel
                viewModel.setPeriod(item)
            }
            1 -> {
                val dialog = activity.exportDisposable
                // A new picker opens only when none is stored or the stored one is not visible, so
                // repeated taps do not stack dialogs; the picker reports the chosen period back
                // through kind 0.
                if (dialog == null || dialog.visibility != View.VISIBLE) {
                    val viewModel = activity.viewModel
                    // periodState must hold a ProgressState here; a null value throws.
                    val state = viewModel.periodState.value!! as ProgressState
                    val item = DiaryExportLambda(activity, 0)
                    val period = state.period
                    DatePeriodDialog(activity, period, item).apply {
                        this.show()
                        activity.exportDisposable = this
                    }
                }
            }
            2 -> {
                val periodViewModel = activity.viewModel
                val width = (activity.bindingHolder.binding as PageListBinding).background.width
                val periodStateLiveData = periodViewModel.periodState
                val periodState = periodStateLiveData.value as ProgressState?
                if (periodState != null && !periodState.busy) {
                    val exportCount = periodState.count
                    if ((exportCount ?: 0) != 0) {
                        val recorder = periodViewModel.recorder
                        if (recorder != null) {
                            // The state is marked busy with zeroed progress and the preparing text
                            // placed in error before the collector starts, so observers see the
                            // busy state at once.
                            periodStateLiveData.setValue(periodState.copy(busy = true, done = 0, total = 0, error = AppBootstrap.getApplication().getString(R.string.export_preparing)))
                            // The job is stored in collectJob so that kind 3 can cancel it.
                            periodViewModel.collectJob = periodViewModel.viewModelScope.launch { ExportStatusCollector(recorder, periodState, width, periodViewModel).collect() }
                        }
                    }
                }
            }
            3 -> {
                val collectJob = activity.viewModel.collectJob
                collectJob?.cancel()
            }
            4 -> {
                val state = value as ProgressState
                val binding = activity.bindingHolder.binding as PageListBinding
                binding.cancelButton.setText(DiaryExportPeriod.formatLabel(state.period))
                val busy = state.busy
                binding.cancelButton.setEnabled(!busy)
                val message = state.message
                val count = state.count
                // A null count shows a placeholder only when there is no message, zero shows the
                // none text, and any other count is formatted into the count string.
                val countText = if (count == null) {
                    if (message == null) activity.getString(R.string.export_count_placeholder) else ""
                } else if (count == 0) {
                    activity.getString(R.string.export_count_none)
                } else {
                    activity.getString(R.string.export_count, count)
                }
                binding.countText.setText(countText)
                // Export is enabled only when idle with a positive count, and the button is drawn
                // at 45% alpha while disabled.
                binding.exportButton.setEnabled(!busy && (count ?: 0) > 0)
                binding.exportButton.setAlpha(if (binding.exportButton.isEnabled) 1.0f else 0.45f)
                // 0 and 8 are View.VISIBLE and View.GONE.
                binding.loadingView.setVisibility(if (busy) 0 else 8)
                binding.progressBar.setVisibility(if (busy) 0 else 8)
                val total = state.total
                // The maximum is kept at least 1, so a total of 0 gives a maximum of 1.
                binding.progressBar.setMax(if (total < 1) 1 else total)
                val done = state.done
                binding.progressBar.setProgress(done)
                // Completion is reported only while busy with a positive total that done has
                // reached, e.g. done 10 of total 10; every other state resets it.
                if (busy && total > 0 && done >= total) {
                    activity.onExportComplete()
                } else {
                    activity.resetExportComplete()
                }
                binding.messageText.setVisibility(if (message != null) 0 else 8)
                binding.messageText.setText(message)
            }
            else -> {
                val exportFile = value as ExportOutput?
                if (exportFile != null) {
                    val viewModel = activity.viewModel
                    // The pages are shown only when the view model is stopped and stopTracking()
                    // returns true.
                    if (viewModel.stopped && activity.viewModel.stopTracking()) {
                        try {
                            val adapter = PdfPageAdapter(exportFile.file, activity.lifecycleScope, ColorCellHolder(activity, 1))
                            val binding = activity.bindingHolder.binding as PageListBinding
                            // The list is detached from its adapter before the old adapter is
                            // closed and replaced, so the list never holds a closed adapter.
                            binding.listView.setAdapter(null)
                            activity.listAdapter?.close()
                            activity.listAdapter = adapter
                            binding.listView.setAdapter(adapter)
                            activity.exportPending = true
                            binding.progressLayout.setVisibility(android.view.View.GONE)
                            binding.listView.setVisibility(android.view.View.VISIBLE)
                            binding.titleBar.title = activity.getString(R.string.export_done_title)
                            binding.titleBar.setRightButton(R.mipmap.diary_export, ActionCallback(17, activity, exportFile), emmo.diary.app.R.string.detail_more)
                            binding.emptyImage.setVisibility(android.view.View.VISIBLE)
                            binding.root.findViewById<android.view.View>(emmo.diary.app.R.id.months_label).setVisibility(android.view.View.VISIBLE)
                            CommonUtils.setClickAction(binding.emptyImage) { CallbackHandler(25, activity, exportFile)(it) }
                        } catch (e: Exception) {
                            ArrayUtils.showToast(activity, activity.getString(R.string.export_open_failed))
                        }
                    }
                }
            }
        }
        return Unit
    }
}
