/*
 * Exports diary pages to PDF, either for a chosen period or for everything. It lists the pages as
 * a preview and lets the user save the result to a chosen document or share it. Buttons and
 * dialogs start work in the view model; its periodState, trackerState, exportProgress and
 * exportResult LiveData drive the dialogs and the loading indicator. exportPending and
 * backPressCallback decide whether a back press closes the screen. onDestroy dismisses every
 * dialog and releases the page adapter.
 */
package emmo.diary.app.activity.setting

import activityaction.DiaryExportLambda
import android.graphics.Paint
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.PageListBinding
import app.diary.ui.BackPressedHandler
import emmo.diary.app.adapter.PdfPageAdapter
import emmo.diary.app.view.dialog.DatePeriodDialog
import emmo.diary.app.view.dialog.ItemListDialog
import androidx.core.graphics.Insets
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import titlebar.IconType
import app.util2.setClickAction
import listeners2.MultiTypeListener
import viewmodel.DiaryExportViewModel
import viewmodel.clickWithShapeAnimation
import viewmodel.Idle
import emmo.diary.app.R

/**
 * 日记导出为PDF文档
 */
class DiaryExportActivity : BaseActivity<PageListBinding, DiaryExportViewModel>() {

    /**
     * These dialogs are only dismissed or closed here in onDestroy so none outlives the activity.
     */
    var exportDialog: ItemListDialog?=null
    var shareDialog: ItemListDialog?=null
    var exportDisposable: DatePeriodDialog?=null

    /** The share/save menu of the export preview (same as [shareDialog]). */
    var sharePopup: ItemListDialog?
        get() = shareDialog
        set(value) { shareDialog = value }
    /**
     * A PDF save result is ignored while this is null; onDestroy releases it after detaching it
     * from the list.
     */
    var listAdapter: PdfPageAdapter? = null

    /**
     * Cleared whenever progress or result returns to Idle; while true, the enabled back callback
     * swallows presses.
     */
    var exportPending: Boolean = false

    override fun initView() {
    }

    override fun initListener() {
        // The period export: its label opens the period dialog; start and cancel run and stop the export.
        bindingHolder.requireBinding().cancelButton.setClickAction { DiaryExportLambda(this, 1)(it) }
        bindingHolder.requireBinding().confirmButton.setClickAction { DiaryExportLambda(this, 2)(it) }
        bindingHolder.requireBinding().deleteButton.setClickAction { DiaryExportLambda(this, 3)(it) }
    }

    override fun initData2() {
        viewModel.periodState.observe(this) { DiaryExportLambda(this, 4)(it) }
        // A finished export (a period or all) shows its preview.
        viewModel.trackerState.observe(this) { DiaryExportLambda(this, 5)(it) }
        // Idle is matched by identity as a single object; any other snapshot shows progress as
        // done/pageCount, for example 3 of 10 pages as "3/10".
        viewModel.exportProgress.observe(this) { snapshot ->
            if (snapshot === Idle) {
                exportPending = false
                dismissLoading()
                return@observe
            }
            loadingProgressDialog(
                title = getString(R.string.loading), text = "${snapshot.done}/${snapshot.pageCount}")

        }
        // Any non-Idle result only hides the loading indicator; exportPending is reset only on
        // Idle.
        viewModel.exportResult.observe(this) { snapshot ->
            if(snapshot === Idle){
                exportPending = false
                dismissLoading()
                return@observe
            }
            dismissLoading()

        }
    }

    override fun initObserver() {
        // Back leaves the preview for the period page, else ends the screen; the screen's own callback goes first.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(this, true, 6))
        // The dispatcher asks the most recently added enabled callback first, so this one gets
        // presses before the BackPressedHandler whenever it is enabled.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        bindingHolder.requireBinding().titleBar.setIconAction(IconType.BACK) {
            finish()
        }
        bindingHolder.requireBinding().exportButton.paintFlags = bindingHolder.requireBinding().exportButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        listOf(
            bindingHolder.requireBinding().exportButton,
            bindingHolder.requireBinding().shareButton
        ).forEach { button ->
            button.clickWithShapeAnimation(500)
        }
        bindingHolder.requireBinding().exportButton.setClickAction {
            // The timestamp gives each save a different suggested PDF name.
            createPdfLauncher.launch("diary-export-${System.currentTimeMillis()}.pdf")
        }
        bindingHolder.requireBinding().shareButton.setClickAction {
            viewModel.sharePages(this@DiaryExportActivity)
        }
        bindingHolder.requireBinding().exportAllButton.setClickAction {
            //- 导出所有内容 -
            showListenerDialog(title = "",subtitle = getString(R.string.export_all_confirm_message), supportCustomTheme = false,tip = getString(R.string.export_all_confirm_tip)
                , confirmText = getString(R.string.export_all_confirm_start), onConfirm = {
                    viewModel.loadPdf()
                })

        }
        // Only the layout manager is set here; the adapter is assigned elsewhere and held in
        // listAdapter.
        bindingHolder.requireBinding().pageList.layoutManager = LinearLayoutManager(this)

    }

    /**
     * A property initializer registers the launcher during construction, even though it is
     * declared below initObserver; a cancelled save returns a null URI.
     */
    val createPdfLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        if (uri == null) return@registerForActivityResult
        listAdapter ?: return@registerForActivityResult
        MultiTypeListener(this, 21).onActivityResult(uri)
    }
    /**
     * Starts disabled, so presses go to the BackPressedHandler until onExportComplete enables it.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // While an export is pending, the press is consumed and the screen stays open.
            if (exportPending) return
            finish()
        }
    }

    /** A finished period export lets back presses through the callback (and exportPending). */
    fun onExportComplete() {
        backPressCallback.isEnabled = true
    }

    fun resetExportComplete() {
        // Returns back presses to the BackPressedHandler.
        backPressCallback.isEnabled = false
    }

    override fun onDestroy() {
        dismissLoading()
        exportDialog?.dismiss()
        shareDialog?.dismiss()
        exportDisposable?.close()
        // The adapter is detached from the RecyclerView before release so the list no longer uses
        // what is freed.
        bindingHolder.requireBinding().pageList.adapter = null
        listAdapter?.release()
        listAdapter = null
        super.onDestroy()
    }

    override fun applyInsets(
        imeBottom: Int,
        insets: Insets
    ) {
        bindingHolder.requireBinding().root.applyTopPaddingInset(insets)
        bindingHolder.requireBinding().root.applyBottomPaddingInset(insets)
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
