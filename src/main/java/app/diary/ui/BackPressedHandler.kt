/*
 * Back-press callback whose behaviour is picked by a type tag, with the stored object cast to the
 * class that tag expects. Some branches close a panel or dialog. Others step back inside a screen,
 * such as an onboarding step, web history, edit mode or a pending export. The rest finish the
 * activity. While the callback is enabled it consumes the back press even when its branch does
 * nothing.
 */
package app.diary.ui

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.base.BeautyDialogView
import app.binding.MainScreenBinding3
import app.binding.PageListBinding
import app.binding.WebViewPageBinding
import viewmodel.DiaryExportViewModel
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.game.EmmoGameActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.SelectEmjPanel

class BackPressedHandler : OnBackPressedCallback {
    private val `object`: Any
    private val type: Int

    /**
     * Starts disabled, so the owner must enable it before it receives back presses.
     */
    constructor(`object`: Any, type: Int) : super(false) {
        this.`object` = `object`
        this.type = type
    }

    /**
     * Defaults to type 0, the save emoji panel, and starts disabled.
     */
    constructor(`object`: Any) : this(`object`, 0)

    /**
     * The enabled argument is ignored. This form always starts enabled and otherwise matches the
     * first constructor.
     */
    constructor(`object`: Any, enabled: Boolean, type: Int) : super(true) {
        this.`object` = `object`
        this.type = type
    }

    override fun handleOnBackPressed() {
        when (type) {
            0 -> {
                (`object` as SaveEmjPanel).dismiss()
            }
            1 -> {
                (`object` as SelectEmjPanel).hide()
            }
            2 -> {
                val it = `object` as EmjDrawActivity
                it.onColorDialogResult(null)
            }
            3 -> {
                val act = `object` as EmmoGameActivity
                // While the game's settings are open, a synthetic Escape keydown is sent to the
                // page so the page can close its own settings. Otherwise the content dialog is
                // shown instead of leaving.
                if (act.settingsVisible) {
                    act.evaluateScript(
                        "document.dispatchEvent(new KeyboardEvent('keydown',{key:'Escape',bubbles:true}))",
                        null
                    )
                } else {
                    act.showContentDialog()
                }
            }
            4 -> {
                (`object` as PalOnboardingActivity).goToPreviousStep()
            }
            5 -> {
                val it = `object` as PalWorldActivity
                // Order matters: an open sheet is closed first, then edit mode is left, and only
                // then does the activity finish. From edit mode with the sheet open, this takes
                // three presses.
                if (it.isEditMode && (it.bindingHolder.get() as MainScreenBinding3).frameSecond.getVisibility() == View.VISIBLE) {
                    it.hideSheet()
                } else if (it.isEditMode) {
                    it.setEditMode(false, true)
                } else {
                    it.finish()
                }
            }
            6 -> {
                val it = `object` as DiaryExportActivity
                // During a pending export, back returns the page to its initial export state
                // instead of leaving. Any open dialogs are dismissed and the list and empty views
                // are hidden again.
                if (it.exportPending) {
                    val exportDialog = it.exportDialog
                    if (exportDialog != null) {
                        exportDialog.dismiss()
                    }
                    val shareDialog = it.shareDialog
                    if (shareDialog != null) {
                        shareDialog.dismiss()
                    }
                    (it.viewModel as DiaryExportViewModel).stopped = false
                    it.exportPending = false

                    (it.bindingHolder.get() as PageListBinding).scrollView.visibility = View.VISIBLE
                    (it.bindingHolder.get() as PageListBinding).listView.visibility = View.GONE
                    (it.bindingHolder.get() as PageListBinding).titleBar.title = it.getString(R.string.setting_item_export_diary)
                    (it.bindingHolder.get() as PageListBinding).titleBar.updateRightIcon(0, null)
                    (it.bindingHolder.get() as PageListBinding).emptyImage.setVisibility(View.GONE)
                    (it.bindingHolder.get() as PageListBinding).root.findViewById<View>(R.id.months_label).setVisibility(View.GONE)
                } else {
                    // Before finishing, any running collection job is cancelled so it does not
                    // outlive the screen.
                    val collectJob = (it.viewModel as DiaryExportViewModel).collectJob
                    if (collectJob != null) {
                        collectJob.cancel(null)
                    }
                    it.finish()
                }
            }
            7 -> {
                (`object` as DiaryNotebookActivity).handleBack()
            }
            8 -> {
                val it = `object` as MembershipPromotionActivity
                // Web history is consumed before the activity closes. The load state is reset
                // before goBack starts the next load.
                if ((it.bindingHolder.get() as WebViewPageBinding).webView.canGoBack()) {
                    it.resetLoadState()
                    (it.bindingHolder.get() as WebViewPageBinding).webView.goBack()
                } else {
                    it.finish()
                }
            }
            else -> {
                val dialogView: BeautyDialogView<*> = `object` as BeautyDialogView<*>
                // When canBack is false, the press is still consumed and the dialog stays open.
                if (dialogView.canBack) {
                    dialogView.dismiss()
                }
            }
        }
    }
}
