/*
 * Handles a choice from an item list dialog on the export screen, with the chosen index arriving
 * as the second argument. Both kinds dismiss the dialog first and act only when the view model's
 * stopTracking() returns true. Kind 0 shares the PDF for index 0 and for any other index asks the
 * create-document launcher to save it under its file name; other kinds scroll the page list to the
 * page stored for the chosen month.
 */
package activityaction

import app.binding.PageListBinding
import app.diary.export.ExportOutput
import app.diary.media.ShareUtils
import app.sync2.PeriodViewModel
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.view.dialog.ItemListDialog
import app.util.ArrayUtils
import emmo.diary.app.R

class DiaryExportDialogLambda(private val dialog: ItemListDialog, private val activity: DiaryExportActivity, private val exportFile: ExportOutput, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(value1: Any?, value: Any?): Any? {
        val i = value as Int
        when (kind) {
            0 -> {
                dialog.dismiss()
                val viewModel = activity.viewModel as PeriodViewModel
                if (viewModel.stopTracking()) {
                    if (i == 0) {
                        // A failure during sharing is caught and shown as a toast instead of
                        // propagating.
                        val result = runCatching {
                            ShareUtils.shareFile(activity, exportFile.file, "application/pdf")
                        }
                        if (result.exceptionOrNull() != null) {
                            ArrayUtils.showToast(activity, activity.getString(R.string.export_open_failed))
                        }
                    } else {
                        val pdfFileName = exportFile.file.name
                        activity.createPdfLauncher.launch(pdfFileName)
                    }
                }
            }
            else -> {
                dialog.dismiss()
                val viewModel = activity.viewModel as PeriodViewModel
                if (viewModel.stopTracking()) {
                    val binding = activity.bindingHolder.binding as PageListBinding
                    val listView = binding.listView
                    // months[i].second holds the page position as a Number; an index outside
                    // months throws.
                    val position = (exportFile.months[i].second as Number).toInt()
                    listView.scrollToPosition(position)
                }
            }
        }
        return Unit
    }
}
