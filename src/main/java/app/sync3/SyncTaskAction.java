/*
 * Action for SyncActivity. Action 0 disables sync, and any other value starts a sync. Each path
 * reports failure through the view model's showError with a localized string. On success it clears
 * pendingRefresh and publishes a new SyncProgress on stateLive, so observers see the new state.
 * Every path returns VoidResult.value.
 */
package app.sync3;

import app.AppBootstrap;
import kotlin.jvm.functions.Function0;
import app.diary.media.UserSessionManager;
import app.sync.SyncQueueManager;
import app.sync2.SyncProgress;
import app.sync2.SyncState;
import app.sync2.SyncViewModel;
import app.util.kotlinsupport.VoidResult;

import emmo.diary.app.R;
import emmo.diary.app.activity.sync.SyncActivity;

public final class SyncTaskAction implements Function0 {

  // 0 disables sync, any other value starts a sync
  public final int action;
  public final SyncActivity activity;

  public SyncTaskAction(final SyncActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    VoidResult result = VoidResult.value;
    SyncActivity activity = this.activity;
    switch (action) {
      case 0: {
        int index = SyncActivity.defaultIndex;
        SyncViewModel s = (SyncViewModel) activity.getViewModel();
        // A refused change to disabled is treated as busy. The screen stays open, and neither
        // pendingRefresh nor the published state changes.
        if (!SyncQueueManager.instance
          .setOnboardingState("disabled")) {
          s.showError(AppBootstrap.getApplication().getString(R.string.new_sync_error_busy));
          break;
        } else {
          // pendingRefresh is cleared before the DISABLED progress is published, and the activity
          // finishes only after that.
          s.pendingRefresh = false;
          s.stateLive.publish(new SyncProgress(SyncState.DISABLED, 0, null, null, 14));
          activity.finish();
          break;
        }
      }
      default: {
        int index = SyncActivity.defaultIndex;
        SyncViewModel s2 = (SyncViewModel) activity.getViewModel();
        // Without a logged-in session, the method returns early: nothing in SyncQueueManager is
        // touched and only the auth error shows.
        if (!UserSessionManager.isLoggedIn()) {
          s2.showError(AppBootstrap.getApplication().getString(R.string.new_sync_error_no_auth));
          return result;
        }
        SyncQueueManager syncQueueManager = SyncQueueManager.instance;
        // The busy check comes before syncAll2, so a running sync yields the busy message and no
        // second start is attempted.
        if (syncQueueManager.isBusy()) {
          s2.showError(AppBootstrap.getApplication().getString(R.string.new_sync_error_busy));
        } else if (!syncQueueManager.syncAll2(false, true, true)) {
          s2.showError(AppBootstrap.getApplication().getString(R.string.new_sync_error_start));
        } else {
          // Reached only when the sync started. SYNCING is published so the screen reflects it
          // without waiting for a refresh.
          s2.pendingRefresh = false;
          s2.stateLive.publish(new SyncProgress(SyncState.SYNCING, 0, null, null, 14));
        }
        break;
      }
    }
    return result;
  }
}
