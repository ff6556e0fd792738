/*
 * Lets the user save all diaries to a zip file they choose, restore from a picked zip after a
 * preview, and share picked zips through the system share sheet. Button clicks start
 * activity-result launchers. Each launcher's callback passes the chosen URI to the view model or
 * to a dialog. The view model then reports back through uiState, either as a finished operation or
 * as an inspected backup awaiting confirmation. At most one preview dialog and one share dialog
 * are held at a time: each is closed before being replaced, and both are closed in onDestroy.
 */
package emmo.diary.app.activity.setting

import androidx.activity.result.contract.ActivityResultContracts
import android.graphics.Paint
import android.view.Gravity
import androidx.activity.OnBackPressedCallback
import app.base.BaseActivity
import app.binding.TitleBarPageBinding2
import emmo.diary.app.R
import emmo.diary.app.view.dialog.RestorePreviewDialog
import emmo.diary.app.view.dialog.ShareDialog
import androidx.core.graphics.Insets
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.diary.ui.BlendMode
import app.util2.setClickAction
import app.sync2.BackupViewModel
import app.util.ArrayUtils
import android.content.Intent
import android.net.Uri
import viewmodel.clickWithShapeAnimation

/**
 * 数据备份与恢复页面
 */
class BackupActivity : BaseActivity<TitleBarPageBinding2, BackupViewModel>() {

    /**
     * Holds the open restore preview dialog from either path, the picker callback or the Inspected
     * state, so a new preview first closes the old one.
     */
    var primaryDisposable: RestorePreviewDialog? = null
    var secondaryDisposable: ShareDialog? = null

    /**
     * Launchers are property initializers so they are registered during construction, before the
     * activity is started, as registerForActivityResult requires; a cancelled picker yields null
     * and returns silently.
     */
    val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { result ->
        val uri = result ?: return@registerForActivityResult
        // A null inspection means the picked file could not be read as a backup, so only a toast
        // is shown and no restore can start.
        val inspection = viewModel.inspectBackup(this, uri)
        if (inspection == null) {
            ArrayUtils.showToast(this, R.string.backup_restore_invalid_file)
            return@registerForActivityResult
        }
        primaryDisposable?.close()
        // Restoring starts only when the user confirms in the preview; the lambda captures the
        // same URI that was inspected.
        primaryDisposable = RestorePreviewDialog.show(this, inspection) {
            viewModel.restoreBackup(this, uri)
        }
    }

    /**
     * The argument passed to launch is the suggested file name; the created document's URI is
     * where backupAllDiaries writes the archive.
     */
    private val createZipLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { result ->
        val uri = result ?: return@registerForActivityResult
        viewModel.backupAllDiaries(this, uri)
    }

    /**
     * A cancelled multi-picker gives an empty list, which is treated the same as no selection.
     */
    val pickDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { result ->
        if (result.isNullOrEmpty()) {
            ArrayUtils.showToast(this, R.string.backup_no_file_selected)
            return@registerForActivityResult
        }
        secondaryDisposable?.close()
        secondaryDisposable = showNativeShareDialog(result)
    }

    /**
     * Created disabled, so it takes no back presses until something sets isEnabled to true; until
     * then back presses fall through to the default handling.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData2() {
        viewModel.uiState.observe(this) { state ->
            when (state) {
                // Idle is the resting state and needs no UI change.
                BackupUiState.Idle -> Unit
                is BackupUiState.Completed -> {
                    // The loading indicator is cleared before either outcome is shown.
                    dismissLoading()
                    if (state.success) {
                        // Success shows the view model's message start-aligned in a dialog whose
                        // confirm action does nothing beyond closing.
                        showListenerDialog(getString(R.string.operate_success), state.message,Gravity.START ,frameColor = null,bgRes = R.drawable.bg_input_basic,picRes = R.drawable.pic_fox_happy) {
                        }
                    } else {
                        ArrayUtils.showToast(this, state.message)
                    }
                }

                is BackupUiState.Inspected -> {
                    // This path confirms through confirmBackupImport with the stored URI and
                    // preview, not through restoreBackup as the picker path does.
                    dismissLoading()
                    primaryDisposable?.close()
                    primaryDisposable = RestorePreviewDialog.show(this, state.preview) {
                        viewModel.confirmBackupImport(this, state.uri, state.preview)
                    }
                }


            }
        }
    }

    override fun initObserver() {
        listOf(
            bindingHolder.requireBinding().backupButton,
            bindingHolder.requireBinding().restoreButton,
            bindingHolder.requireBinding().closeButton
        ).forEach { button ->
            button.clickWithShapeAnimation(500)
        }

        bindingHolder.requireBinding().backupButton.setTextColor(BlendMode.DARKEN.resolveColor())
         bindingHolder.requireBinding().restoreButton.paintFlags = bindingHolder.requireBinding().restoreButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Tying the callback to this lifecycle owner removes it automatically when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this,backPressCallback)
        bindingHolder.requireBinding().titleBar.setLeftIconClick {
            finish()
        }
        bindingHolder.requireBinding().backupButton.setClickAction {
            // The millisecond timestamp gives each press a different suggested file name.
            createZipLauncher.launch("backup_${System.currentTimeMillis()}.zip")
        }
        bindingHolder.requireBinding().restoreButton.setClickAction {
            // The generic binary type is accepted too, so zip files that a provider labels only as
            // binary can still be chosen.
            openDocumentLauncher.launch(arrayOf("application/zip", "application/octet-stream"))
        }
        bindingHolder.requireBinding().importText.paintFlags = bindingHolder.requireBinding().importText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        bindingHolder.requireBinding().importText.setClickAction {
            pickDocumentLauncher.launch(arrayOf("application/zip"))
        }
        bindingHolder.requireBinding().closeButton.setClickAction {
            finish()
        }
    }
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.requireBinding().root.applyTopPaddingInset(insets)
        bindingHolder.requireBinding().root.applyBottomPaddingInset(insets)
    }

    /**
     * Both dialogs are closed and cleared before super.onDestroy so neither outlives the
     * activity's window.
     */
    override fun onDestroy() {
        secondaryDisposable?.close()
        secondaryDisposable = null
        primaryDisposable?.close()
        primaryDisposable = null
        super.onDestroy()
    }

    /** Offers the picked backup files to other apps through the system share sheet. */
    fun showNativeShareDialog(uris: List<Uri>): ShareDialog = ShareDialog(this, null).also { dialog ->
        dialog.onShare = {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "application/zip"
                // putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                // Without this grant the receiving app could not open the content URIs returned by
                // the picker.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, getString(R.string.backup_action_share)))
        }
        // The dialog is shown at once, but the chooser opens only when the dialog invokes onShare.
        dialog.show()
    }

    companion object {
    }
}
