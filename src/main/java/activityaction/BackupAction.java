/*
 * Backup-screen actions share one Function0, where the int kind picks the branch that invoke runs
 * and every branch returns Unit. Kind 0 starts an export into a cache zip, 1 discards a pending
 * preview and resets the UI state, 2 starts a restore from that preview, 3 closes the screen, and
 * any other kind opens a create-file picker. The export branch acts only when the view model's
 * current operation is IDLE, and the restore branch only when it is CONFIRMING. The view model's
 * workerJob field carries the preview into the restore or discard branch.
 */
package activityaction;

import app.AppBootstrap;

import emmo.diary.app.EmmoApplication;
import emmo.diary.app.activity.setting.BackupActivity;

import app.sync2.BackupViewModel;
import app.sync2.ShareTaskState;
import app.sync2.ExportStatus;
import app.sync2.ShareFileJob;
import app.sync2.SyncProgressCoroutine;

import app.backup.Account;
import app.backup.Preview;

import cleanup.Cleaner;

import kotlin.Unit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class BackupAction implements Function0 {
    public final int kind;
    public final BackupActivity activity;

    public BackupAction(BackupActivity backupActivity, int i) {
        this.kind = i;
        this.activity = backupActivity;
    }

    @Override
    public final Object invoke() {
        BackupViewModel backupViewModel;
        BackupActivity backupActivity = this.activity;
        // Each branch reads the view model fresh from the activity, and this object keeps nothing
        // beyond the activity and kind.
        switch (kind) {
            case 0:
                int defaultFlag = BackupActivity.DEFAULT_FLAG;
                backupViewModel = (BackupViewModel) backupActivity.getViewModel();
                ExportStatus exportStatus = ExportStatus.EXPORTING;
                ShareTaskState shareTaskState = (ShareTaskState) backupViewModel.uiState.getValue();
                // A null state compares unequal to IDLE, so no export starts until a state has
                // been published.
                if ((shareTaskState != null ? shareTaskState.operation : null) == ExportStatus.IDLE) {
                    Account account;
                    try {
                        account = new Account();
                    } catch (Exception e) {
                        // If the Account constructor fails, the error is reported under the
                        // CAPTURE_ACCOUNT tag and account stays null, which skips the export
                        // below.
                        backupViewModel.reportError("CAPTURE_ACCOUNT", e);
                        account = null;
                    }
                    if (account != null) {
                        backupViewModel.account = account;
                        EmmoApplication application = AppBootstrap.application;
                        File cacheDir = AppBootstrap.requireApplication().getCacheDir();
                        // A random UUID gives each export its own zip name inside the
                        // local-backup-shares folder of the cache directory, so repeated exports
                        // do not collide.
                        String name = "local-backup-shares/EMMO-Backup-" + UUID.randomUUID() + ".zip";
                        File file = new File(cacheDir, name);
                        // The account is stored on the view model before the job starts, and the
                        // job receives that same account, the target file and the view model.
                        backupViewModel.startOperation(exportStatus, new ShareFileJob(account, file, backupViewModel, null));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                int defaultFlag2 = BackupActivity.DEFAULT_FLAG;
                backupViewModel = (BackupViewModel) backupActivity.getViewModel();
                Preview pending = backupViewModel.workerJob;
                // Any pending preview's content is cleaned before the reference is dropped. With
                // no preview, only the state reset below happens.
                if (pending != null) {
                    Cleaner.clean(pending.content);
                }
                backupViewModel.workerJob = null;
                // Replaces the UI state with a freshly built ShareTaskState, whatever operation
                // was active before.
                backupViewModel.uiState.setValue(new ShareTaskState(null, null, 0, 0, null, null, null, 127));
                return Unit.INSTANCE;
            case 2:
                int defaultFlag3 = BackupActivity.DEFAULT_FLAG;
                backupViewModel = (BackupViewModel) backupActivity.getViewModel();
                ShareTaskState shareTaskState2 = (ShareTaskState) backupViewModel.uiState.getValue();
                if ((shareTaskState2 != null ? shareTaskState2.operation : null) == ExportStatus.CONFIRMING) {
                    Preview preview = backupViewModel.workerJob;
                    if (preview != null) {
                        // workerJob is cleared before the restore starts, so a later discard (kind
                        // 1) finds no preview to clean while the restore holds it.
                        backupViewModel.workerJob = null;
                        backupViewModel.startOperation(ExportStatus.RESTORING, new SyncProgressCoroutine(preview, backupViewModel, null));
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // Closes the screen only when the back-press callback is disabled. While it is
                // enabled, this action does nothing.
                if (!backupActivity.backPressCallback.enabled) {
                    backupActivity.finish();
                }
                return Unit.INSTANCE;
            default:
                int defaultFlag4 = BackupActivity.DEFAULT_FLAG;
                // beginPick(true) decides whether a pick may start, and when it returns false the
                // picker is not opened.
                if (((BackupViewModel) backupActivity.getViewModel()).beginPick(true)) {
                    try {
                        // The suggested name uses a yyyyMMdd-HHmmss stamp (eight digits, a hyphen,
                        // six digits) formatted with Locale.US, so the digits stay ASCII under any
                        // device locale. A launch failure is reported under OPEN_FILE_PICKER
                        // instead of propagating.
                        backupActivity.createZipLauncher.launch("EMMO-Backup-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".zip");
                    } catch (Exception e) {
                        ((BackupViewModel) backupActivity.getViewModel()).reportError("OPEN_FILE_PICKER", e);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
