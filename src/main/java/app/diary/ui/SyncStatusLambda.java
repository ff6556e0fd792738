/*
 * Coroutine body that turns one SyncState into a SyncBannerManager banner state and message.
 * invoke builds a fresh copy through create and runs it at once, always returning Unit, and the
 * body never suspends. Each recognised state type has its own branch that ends in a single banner
 * call. Messages come from string resources, and the progress text is formatted through the stored
 * activity.
 */
package app.diary.ui;

import android.content.Context;

import app.sync.SyncCompleted;

import app.sync.SyncIdle;
import app.sync.SyncQueueManager;
import app.sync.SyncSkipped;
import app.sync.SyncState;
import app.sync.SyncStopped;
import app.sync.UploadProgress;
import emmo.diary.app.R;

import java.util.Arrays;

public final class SyncStatusLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SyncState syncState;

    public SyncStatusLambda(SyncState syncState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.syncState = syncState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SyncStatusLambda(this.syncState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SyncStatusLambda lambda = (SyncStatusLambda) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        SyncQueueManager syncQueueManager = SyncQueueManager.INSTANCE;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Unless the onboarding state is exactly "enabled", any running banner job is cancelled
        // and the banner is hidden, whatever the sync state.
        if (!syncQueueManager.getOnboardingState().equals("enabled")) {
            kotlinx.coroutines.Job job = SyncBannerManager.job;
            if (job != null) {
                job.cancel(null);
            }
            String message = SyncBannerManager.message;
            SyncBannerManager.hide();
            return unit;
        }
        SyncState syncState = this.syncState;
        String text = "";
        // An idle state hides the banner with empty text.
        if (syncState instanceof SyncIdle) {
            String message = SyncBannerManager.message;
            SyncBannerManager.setState(BannerState.HIDDEN, "");
            return unit;
        }
        // A stopped state shows the syncing banner with the pending-network message.
        if (syncState instanceof SyncStopped) {
            String message = SyncBannerManager.message;
            SyncBannerManager.setState(BannerState.SYNCING, SyncBannerManager.getStringOrEmpty(R.string.sync_pending_network));
            return unit;
        }
        // A skipped state shows the upload text at a fixed 50 percent.
        if (syncState instanceof SyncSkipped) {
            String message = SyncBannerManager.message;
            Object[] args = {new Integer(50)};
            Context context = SyncBannerManager.activity;
            // With no activity or a null string the text stays empty, but the banner still
            // switches to syncing.
            if (context != null) {
                String string = context.getString(R.string.sync_uploading_progress, Arrays.copyOf(args, 1));
                if (string != null) {
                    text = string;
                }
            }
            SyncBannerManager.setState(BannerState.SYNCING, text);
            return unit;
        }
        if (syncState instanceof UploadProgress) {
            UploadProgress uploadProgress = (UploadProgress) syncState;
            int total = uploadProgress.total;
            // Uploads report between 51 and 99 percent; 50 when the total is unknown
            int percent = total > 0 ? kotlin.ranges.RangesKt.coerceIn((uploadProgress.current * 100) / total, 51, 99) : 50;
            String message = SyncBannerManager.message;
            Object[] args = {new Integer(percent)};
            Context context = SyncBannerManager.activity;
            if (context != null) {
                String string = context.getString(R.string.sync_uploading_progress, Arrays.copyOf(args, 1));
                if (string != null) {
                    text = string;
                }
            }
            SyncBannerManager.setState(BannerState.SYNCING, text);
            return unit;
        }
        // A completed sync shows the idle banner with the all-data-up message.
        if (syncState instanceof SyncCompleted) {
            String message = SyncBannerManager.message;
            SyncBannerManager.setState(BannerState.IDLE, SyncBannerManager.getStringOrEmpty(R.string.sync_all_data_up));
            return unit;
        }
        // A state that matches no branch, including the error type, throws
        // NoWhenBranchMatchedException; the error type itself gets the failure message below.
        if (!(syncState instanceof SyncState.Error)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        String message = SyncBannerManager.message;
        SyncBannerManager.setState(BannerState.ERROR, SyncBannerManager.getStringOrEmpty(R.string.sync_all_data_up_failed));
        return unit;
    }
}
